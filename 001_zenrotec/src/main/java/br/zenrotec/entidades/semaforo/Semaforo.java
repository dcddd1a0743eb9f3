/*
 * Holds a branch code, one profitability percentage and a list of Lucratividade entries, all
 * through plain accessors.
 */
package br.zenrotec.entidades.semaforo;

import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;
import java.util.List;

public class Semaforo extends Entidade {
	private int cdFilial;
	/**
	 * Starts at BigDecimal.ZERO, so the getter returns a non-null value unless the setter is given
	 * null.
	 */
	private BigDecimal percLucratividade = BigDecimal.ZERO;
	/**
	 * Null until setLucratividades is called; the setter keeps the reference it is given.
	 */
	private List<Lucratividade> lucratividades;

	public int getCdFilial() {
		return cdFilial;
	}

	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}

	public BigDecimal getPercLucratividade() {
		return percLucratividade;
	}

	public void setPercLucratividade(BigDecimal percLucratividade) {
		this.percLucratividade = percLucratividade;
	}

	public List<Lucratividade> getLucratividades() {
		return lucratividades;
	}

	public void setLucratividades(List<Lucratividade> lucratividades) {
		this.lucratividades = lucratividades;
	}
}
