/*
 * Pairs a sequence number with a maximum percentage held as a BigDecimal. Both fields are set and
 * read only through plain accessors.
 */
package br.zenrotec.entidades.semaforo;

import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;

public class Lucratividade extends Entidade {

	private int cdSeq;
	/**
	 * Null until setPercMax is called.
	 */
	private BigDecimal percMax;

	public int getCdSeq() {
		return cdSeq;
	}

	public void setCdSeq(int cdSeq) {
		this.cdSeq = cdSeq;
	}

	public BigDecimal getPercMax() {
		return percMax;
	}

	public void setPercMax(BigDecimal percMax) {
		this.percMax = percMax;
	}
}
