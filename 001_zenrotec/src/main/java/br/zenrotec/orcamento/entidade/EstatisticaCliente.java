/*
 * Holds three floats, mediaDesconto, valorMedioVenda and quantidade, set and read through plain
 * accessors; none is computed from the others here.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class EstatisticaCliente extends Entidade {

	private float mediaDesconto;
	private float valorMedioVenda;
	private float quantidade;

	/**
	 * Only calls the Entidade constructor, so all three values stay 0 until set.
	 */
	public EstatisticaCliente() {
		super();
	}

	public void setMediaDesconto(float mediaDesconto) {
		this.mediaDesconto = mediaDesconto;
	}

	public float getMediaDesconto() {
		return mediaDesconto;
	}

	public void setValorMedioVenda(float valorMedioVenda) {
		this.valorMedioVenda = valorMedioVenda;
	}

	public float getValorMedioVenda() {
		return valorMedioVenda;
	}

	public void setQuantidade(float quantidade) {
		this.quantidade = quantidade;
	}

	public float getQuantidade() {
		return quantidade;
	}

}
