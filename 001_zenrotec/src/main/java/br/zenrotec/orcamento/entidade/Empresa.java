/*
 * Groups the data of one Empresa record, including a single Filial, a list of Filial objects, a
 * ParEmpresa and a Cidade, as a mutable bean inheriting from Entidade. Each field is set and read
 * only through its accessor pair, and none is derived from another or checked. Object fields start
 * as null, numeric ones as 0, and flagTransfOrc as false.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Cidade;
import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.ParEmpresa;

import java.util.List;

public class Empresa extends Entidade {
	/**
	 * If instances are serialized, Java compares this value when reading them back, and changing
	 * it makes previously written instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private int cdEmp;
	private String rzEmp;
	private String nmFant;
	private String cgcEmp;
	/**
	 * filial and filiais are kept apart: setting one neither adds to, removes from nor searches
	 * the other, so the single Filial need not be an element of the list.
	 */
	private Filial filial;
	private List<Filial> filiais;

	private int flagNumrCartaoFidelidade;
	private int descontoVerbaEmPrecoDeOferta;
	private boolean flagTransfOrc;
	private String ufEmpresa;
	private ParEmpresa parEmpresa;
	private double vlrCobraTaxaTele;
	private Cidade cidade;
	private int cdCondicaoPgtoPadrao;

	public int getCdEmp() {
		return cdEmp;
	}

	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}

	public String getCgcEmp() {
		return cgcEmp;
	}

	public void setCgcEmp(String cgcEmp) {
		this.cgcEmp = cgcEmp;
	}

	public int getDescontoVerbaEmPrecoDeOferta() {
		return descontoVerbaEmPrecoDeOferta;
	}

	public void setDescontoVerbaEmPrecoDeOferta(int descontoVerbaEmPrecoDeOferta) {
		this.descontoVerbaEmPrecoDeOferta = descontoVerbaEmPrecoDeOferta;
	}

	public List<Filial> getFiliais() {
		return filiais;
	}

	public void setFiliais(List<Filial> filiais) {
		this.filiais = filiais;
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public int getFlagNumrCartaoFidelidade() {
		return flagNumrCartaoFidelidade;
	}

	public void setFlagNumrCartaoFidelidade(int flagNumrCartaoFidelidade) {
		this.flagNumrCartaoFidelidade = flagNumrCartaoFidelidade;
	}

	/**
	 * The boolean accessor uses the is prefix, which JavaBeans introspection accepts, so the
	 * property is still named flagTransfOrc.
	 */
	public boolean isFlagTransfOrc() {
		return flagTransfOrc;
	}

	public void setFlagTransfOrc(boolean flagTransfOrc) {
		this.flagTransfOrc = flagTransfOrc;
	}

	public String getNmFant() {
		return nmFant;
	}

	public void setNmFant(String nmFant) {
		this.nmFant = nmFant;
	}

	public ParEmpresa getParEmpresa() {
		return parEmpresa;
	}

	public void setParEmpresa(ParEmpresa parEmpresa) {
		this.parEmpresa = parEmpresa;
	}

	public String getRzEmp() {
		return rzEmp;
	}

	public void setRzEmp(String rzEmp) {
		this.rzEmp = rzEmp;
	}

	public String getUfEmpresa() {
		return ufEmpresa;
	}

	public void setUfEmpresa(String ufEmpresa) {
		this.ufEmpresa = ufEmpresa;
	}

	public double getVlrCobraTaxaTele() {
		return vlrCobraTaxaTele;
	}

	public void setVlrCobraTaxaTele(double vlrCobraTaxaTele) {
		this.vlrCobraTaxaTele = vlrCobraTaxaTele;
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		this.cidade = cidade;
	}

	public int getCdCondicaoPgtoPadrao() {
		return cdCondicaoPgtoPadrao;
	}

	public void setCdCondicaoPgtoPadrao(int cdCondicaoPgtoPadrao) {
		this.cdCondicaoPgtoPadrao = cdCondicaoPgtoPadrao;
	}
	
}
