/*
 * Plain holder of a saida code, a Date and a cdUsu value, with nothing computed or checked. The
 * ints read 0 and dtHr reads null until set.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class SaidaRetEntregador {
	
	private int cdSaida;
	private Date dtHr;
	private int cdUsu;

	public int getCdSaida() {
		return cdSaida;
	}

	public void setCdSaida(int cdSaida) {
		this.cdSaida = cdSaida;
	}

	public Date getDtHr() {
		return dtHr;
	}

	public void setDtHr(Date dtHr) {
		this.dtHr = dtHr;
	}

	public int getCdUsu() {
		return cdUsu;
	}

	public void setCdUsu(int cdUsu) {
		this.cdUsu = cdUsu;
	} 

}
