/*
 * Pairs a key string with an integer code; both fields are package-private, so same-package
 * classes can bypass the accessors.
 */
package br.zenrotec.entidades;

public class InfoDanfe {

	String chaveAutorizador;
	int cdNota;

	public String getChaveAutorizador() {
		return chaveAutorizador;
	}

	public void setChaveAutorizador(String chaveAutorizador) {
		this.chaveAutorizador = chaveAutorizador;
	}

	public int getCdNota() {
		return cdNota;
	}

	public void setCdNota(int cdNota) {
		this.cdNota = cdNota;
	}

}
