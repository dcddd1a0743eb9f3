/*
 * Estimates the per-unit profit margin of a sale and maps it to an integer signal level. The
 * constructor or setters supply the total, item count, tax rates and cost. montaSemaforo then
 * reads the Semaforo registered in RegistryGlobal under its simple class name, plus a branch
 * parameter that decides whether PIS, COFINS and ICMS are deducted. The margin is scaled by the
 * Semaforo's target percentage and compared against its Lucratividade bands to pick the level.
 */
package br.zenrotec.entidades.semaforo;

import br.zenrotec.core.registries.RegistryGlobal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class CalculaLucratividade {

	private BigDecimal valorTotal;
	private int qtdeItens;
	private BigDecimal percPis;
	private BigDecimal percCofins;
	private BigDecimal percIcms;
	/**
	 * When positive, scales the ICMS rate as a percentage of itself; it is exposed through
	 * getPercRedItems and setPercRedItems.
	 */
	private BigDecimal PercRedIcms;
	private BigDecimal valorCusto;

	public CalculaLucratividade(BigDecimal valorTotal, int qtdeItens, BigDecimal percPis, BigDecimal percCofins, BigDecimal percIcms, BigDecimal PercRedItems, BigDecimal valorCusto) {
		super();
		this.valorTotal = valorTotal;
		this.qtdeItens = qtdeItens;
		this.percPis = percPis;
		this.percCofins = percCofins;
		this.percIcms = percIcms;
		this.PercRedIcms = PercRedItems;
		this.valorCusto = valorCusto;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public int getQtdeItens() {
		return qtdeItens;
	}

	public void setQtdeItens(int qtdeItens) {
		this.qtdeItens = qtdeItens;
	}

	public BigDecimal getPercPis() {
		return percPis;
	}

	public void setPercPis(BigDecimal percPis) {
		this.percPis = percPis;
	}

	public BigDecimal getPercCofins() {
		return percCofins;
	}

	public void setPercCofins(BigDecimal percCofins) {
		this.percCofins = percCofins;
	}

	public BigDecimal getPercIcms() {
		return percIcms;
	}

	public void setPercIcms(BigDecimal percIcms) {
		this.percIcms = percIcms;
	}

	public BigDecimal getPercRedItems() {
		return PercRedIcms;
	}

	public void setPercRedItems(BigDecimal PercRedItems) {
		this.PercRedIcms = PercRedItems;
	}

	public BigDecimal getValorCusto() {
		return valorCusto;
	}

	public void setValorCusto(BigDecimal valorCusto) {
		this.valorCusto = valorCusto;
	}

	public int montaSemaforo() {
		final BigDecimal vlrItem;
		BigDecimal vlrCofins;
		BigDecimal vlrIcms;
		BigDecimal vlrPis;
		BigDecimal pSmf = BigDecimal.ZERO;
		int valueSmf = 0;
		List<Lucratividade> lucratividades = null;

		final Semaforo semaforo = ((Semaforo) RegistryGlobal.getRegistro(Semaforo.class.getSimpleName()));

		// A zero item count would make the per-unit division fail, so level 0 is returned instead.
		if ((semaforo == null) || (qtdeItens == 0))
			return valueSmf;
		else {
			lucratividades = semaforo.getLucratividades();
			// The result keeps the scale of valorTotal and rounds up, e.g. 10.00 over 3 items
			// gives 3.34.
			vlrItem = valorTotal.divide(BigDecimal.valueOf(qtdeItens), RoundingMode.CEILING);

			if (semaforo.getPercLucratividade().compareTo(BigDecimal.ZERO) > 0) {

				// Taxes stay zero unless the branch parameter below equals 1.
				vlrIcms = BigDecimal.ZERO;
				vlrPis = BigDecimal.ZERO;
				vlrCofins = BigDecimal.ZERO;

				if (RegistryGlobal.getParamFilial().getAbateImpostoSemaforo() == 1) {
					if (this.percPis != null)
						vlrPis = vlrItem.multiply(this.percPis.divide(new BigDecimal(100)));

					if (this.percCofins != null)
						vlrCofins = vlrItem.multiply(this.percCofins).divide(new BigDecimal(100));

					if (this.percIcms != null) {
						BigDecimal percIcms = this.percIcms;
						if ((this.PercRedIcms != null) && (this.PercRedIcms.compareTo(BigDecimal.ZERO) > 0)) {
							// Example: an ICMS rate of 18 with a reduction of 50 gives an
							// effective rate of 9.
							percIcms = percIcms.multiply(this.PercRedIcms).divide(new BigDecimal(100));
						}

						vlrIcms = vlrItem.multiply(percIcms).divide(new BigDecimal(100));
					}
				}

				if ((this.valorCusto.compareTo(BigDecimal.ZERO) > 0) && (vlrItem.compareTo(BigDecimal.ZERO) != 0)) {
					if (semaforo.getPercLucratividade().compareTo(BigDecimal.ZERO) != 0) {
						// Net margin relative to the target, in percent. Example: price 100 and
						// cost 60 with no taxes give a margin of 0.4; times 10000 is 4000; over a
						// target of 40 this gives 100.
						pSmf = vlrItem.subtract(this.valorCusto).subtract(vlrPis).subtract(vlrCofins).subtract(vlrIcms).divide(vlrItem, 6, RoundingMode.HALF_EVEN)
								.multiply(new BigDecimal(10_000)).divide(semaforo.getPercLucratividade(), 6, RoundingMode.CEILING);
					} else
						pSmf = BigDecimal.ZERO;
				} else
					pSmf = BigDecimal.ZERO;
			}

			// Starts at level 1. Each band whose percMax is exceeded (or every band, when the
			// target is zero) sets the level to its cdSeq plus one. The last matching band in list
			// order wins, but once the level reaches 5 it stays there.
			valueSmf = 0x1;
			if (lucratividades != null) {
				for (final Lucratividade lucratividade : lucratividades) {
					if (valueSmf < 0x5) {
						if ((pSmf.compareTo(lucratividade.getPercMax()) > 0) || (semaforo.getPercLucratividade().compareTo(BigDecimal.ZERO) == 0)) {
							valueSmf = lucratividade.getCdSeq() + 1;
						}
					}
				}
			}

			return valueSmf;
		}
	}
}
