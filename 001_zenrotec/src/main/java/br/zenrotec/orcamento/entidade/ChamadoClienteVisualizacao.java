/*
 * Holds five integer codes and a date as a plain record; each setter stores its value unchecked
 * and each getter returns it as stored.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class ChamadoClienteVisualizacao extends Entidade {
	private int cdChamadoVisu;
	private int cdChamado;
	private int cdEmp;
	private int cdFilial;
	private int cdUsu;
	private Date data;
	
	public int getCdChamadoVisu() {
		return cdChamadoVisu;
	}
	public void setCdChamadoVisu(int cdChamadoVisu) {
		this.cdChamadoVisu = cdChamadoVisu;
	}
	public int getCdChamado() {
		return cdChamado;
	}
	public void setCdChamado(int cdChamado) {
		this.cdChamado = cdChamado;
	}
	public int getCdEmp() {
		return cdEmp;
	}
	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}
	public int getCdFilial() {
		return cdFilial;
	}
	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}
	public int getCdUsu() {
		return cdUsu;
	}
	public void setCdUsu(int cdUsu) {
		this.cdUsu = cdUsu;
	}
	/**
	 * The Date is kept by reference, so changing the object passed to setData or returned here
	 * also changes this record.
	 */
	public Date getData() {
		return data;
	}
	public void setData(Date data) {
		this.data = data;
	}		
}
