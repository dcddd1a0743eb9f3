/*
 * Holds return data for an id: two int status codes, the actual start and end dates and a
 * recebedor name. It only stores values through getters and setters. There is no equals or
 * hashCode, and nothing checks that fimReal follows inicioReal.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class OrcLocamotoRetorno {
	private int id;
	private int stsEnvio;
	private int stsConc;
	private Date inicioReal;
	private Date fimReal;
	private String recebedor;

	public Date getFimReal() {
		return fimReal;
	}

	public void setFimReal(Date fimReal) {
		this.fimReal = fimReal;
	}

	public Date getInicioReal() {
		return inicioReal;
	}

	public void setInicioReal(Date inicioReal) {
		this.inicioReal = inicioReal;
	}

	public String getRecebedor() {
		return recebedor;
	}

	public void setRecebedor(String recebedor) {
		this.recebedor = recebedor;
	}

	public int getStsConc() {
		return stsConc;
	}

	public void setStsConc(int stsConc) {
		this.stsConc = stsConc;
	}

	public int getStsEnvio() {
		return stsEnvio;
	}

	public void setStsEnvio(int stsEnvio) {
		this.stsEnvio = stsEnvio;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
