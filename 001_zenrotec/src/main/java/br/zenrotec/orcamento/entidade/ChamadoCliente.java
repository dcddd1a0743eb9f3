/*
 * Holds a plain record of two integer codes, an opening date and a text, set and read through
 * accessors that store and return values without checks.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class ChamadoCliente extends Entidade{

	/**
	 * Fixes the version that Java serialization would otherwise compute from the class shape, when
	 * the hierarchy is serializable.
	 */
	private static final long serialVersionUID = 1L;
	private int cdChamado;
	private int cdCartao;
	private Date dtAbertura;
	private String texto;
	
	public int getCdChamado() {
		return cdChamado;
	}
	public void setCdChamado(int cdChamado) {
		this.cdChamado = cdChamado;
	}
	public int getCdCartao() {
		return cdCartao;
	}
	public void setCdCartao(int cdCartao) {
		this.cdCartao = cdCartao;
	}
	public Date getDtAbertura() {
		return dtAbertura;
	}
	public void setDtAbertura(Date dtAbertura) {
		this.dtAbertura = dtAbertura;
	}
	public String getTexto() {
		return texto;
	}
	public void setTexto(String texto) {
		this.texto = texto;
	}	
}
