/*
 * Plain holder pairing a saida code with a return timestamp. cdSaida reads 0 and dthrRetorno reads
 * null until set, and nothing is derived.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class SaidaRetornoEntregador {
	
	private int cdSaida;
	private Date dthrRetorno;
	
	public int getCdSaida() {
		return cdSaida;
	}
	public void setCdSaida(int cdSaida) {
		this.cdSaida = cdSaida;
	}
	public Date getDthrRetorno() {
		return dthrRetorno;
	}
	public void setDthrRetorno(Date dthrRetorno) {
		this.dthrRetorno = dthrRetorno;
	}

}
