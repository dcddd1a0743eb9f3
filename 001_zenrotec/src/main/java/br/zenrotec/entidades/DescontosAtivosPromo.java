/*
 * Serializable holder for one row with three groups of fields: product data (cdProd, dsProd,
 * valorUnitProd); a titulo group (isTitulo, titulo and the three per-tipo BigDecimal totals); and
 * a promotion group (tipo, nomePromo, pontos, desconto, total, checked and a linked
 * OrcamentoItem). Nothing here enforces which group is filled or keeps any total consistent with
 * the others. Every value is stored exactly as set, and BigDecimal fields start null. It
 * implements Serializable directly instead of extending Entidade, so the Jackson and JAXB
 * annotations on that class do not reach it.
 */
package br.zenrotec.entidades;

import br.zenrotec.core.enums.TipoDescontoAtivoEnum;

import java.io.Serializable;
import java.math.BigDecimal;

public class DescontosAtivosPromo implements Serializable {

	private int cdProd;
	private String dsProd;
	private BigDecimal valorUnitProd;

	/**
	 * Bean introspection reads the accessors isIsTitulo and setIsTitulo as a property named
	 * isTitulo, so that is the name serializers such as Jackson expose.
	 */
	private boolean isTitulo;
	private String titulo;
	private BigDecimal totalPontosTipo;
	private BigDecimal descontosTipo;
	private BigDecimal totalTipo;

	private TipoDescontoAtivoEnum tipo;
	private String nomePromo;
	private BigDecimal pontos;
	private BigDecimal desconto;
	private BigDecimal total;
	private boolean checked;
	/**
	 * Held by reference; toString prints it through OrcamentoItem's own toString.
	 */
	private OrcamentoItem oi;

	public TipoDescontoAtivoEnum getTipo() {
		return tipo;
	}

	public void setTipo(TipoDescontoAtivoEnum tipo) {
		this.tipo = tipo;
	}

	public String getNomePromo() {
		return nomePromo;
	}

	public void setNomePromo(String nomePromo) {
		this.nomePromo = nomePromo;
	}

	public BigDecimal getPontos() {
		return pontos;
	}

	public void setPontos(BigDecimal pontos) {
		this.pontos = pontos;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	/**
	 * Uses the get prefix for a boolean, which JavaBeans introspection still accepts as the read
	 * method of the checked property.
	 */
	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getCdProd() {
		return cdProd;
	}

	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}

	public String getDsProd() {
		return dsProd;
	}

	public void setDsProd(String dsProd) {
		this.dsProd = dsProd;
	}

	public BigDecimal getValorUnitProd() {
		return valorUnitProd;
	}

	public void setValorUnitProd(BigDecimal valorUnitProd) {
		this.valorUnitProd = valorUnitProd;
	}

	public boolean isIsTitulo() {
		return isTitulo;
	}

	public void setIsTitulo(boolean isTitulo) {
		this.isTitulo = isTitulo;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public BigDecimal getTotalPontosTipo() {
		return totalPontosTipo;
	}

	public void setTotalPontosTipo(BigDecimal totalPontosTipo) {
		this.totalPontosTipo = totalPontosTipo;
	}

	public BigDecimal getDescontosTipo() {
		return descontosTipo;
	}

	public void setDescontosTipo(BigDecimal descontosTipo) {
		this.descontosTipo = descontosTipo;
	}

	public BigDecimal getTotalTipo() {
		return totalTipo;
	}

	public void setTotalTipo(BigDecimal totalTipo) {
		this.totalTipo = totalTipo;
	}

	public OrcamentoItem getOi() {
		return oi;
	}

	public void setOi(OrcamentoItem oi) {
		this.oi = oi;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order; null references print as "null" and BigDecimal
		// values use their own toString.
		final StringBuilder sb = new StringBuilder();
		sb.append("DescontosAtivosPromo{");
		sb.append("cdProd=").append(cdProd);
		sb.append(", dsProd=").append(dsProd);
		sb.append(", valorUnitProd=").append(valorUnitProd);
		sb.append(", isTitulo=").append(isTitulo);
		sb.append(", titulo=").append(titulo);
		sb.append(", totalPontosTipo=").append(totalPontosTipo);
		sb.append(", descontosTipo=").append(descontosTipo);
		sb.append(", totalTipo=").append(totalTipo);
		sb.append(", tipo=").append(tipo);
		sb.append(", nomePromo=").append(nomePromo);
		sb.append(", pontos=").append(pontos);
		sb.append(", desconto=").append(desconto);
		sb.append(", total=").append(total);
		sb.append(", checked=").append(checked);
		sb.append(", oi=").append(oi);
		sb.append('}');
		return sb.toString();
	}

}
