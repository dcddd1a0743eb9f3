/*
 * Mutable data holder extending Entidade for a sale: int codes for company, filial, caixa and
 * client, an nrEcf and an nrOper number, the sale date, and a list of VlrParcelamento entries
 * giving amounts and parcel counts.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;
import java.util.List;

public class Venda
extends Entidade {
	private int cdEmp;
	private int cdFilial;
	private int cdCx;
	private int nrEcf;
	private Date dtVD;
	private int nrOper;
	private int cdCli;
	/**
	 * The list reference is stored and returned as is, so caller and entity share it; it stays
	 * null until setVlrParcelamentos is called.
	 */
	private List<VlrParcelamento> vlrParcelamentos;


	public int getCdCli() {
		return this.cdCli;
	}

	public void setCdCli(int cdCli) {
		this.cdCli = cdCli;
	}

	public int getCdCx() {
		return this.cdCx;
	}

	public void setCdCx(int cdCx) {
		this.cdCx = cdCx;
	}

	public int getCdEmp() {
		return this.cdEmp;
	}

	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}

	public int getCdFilial() {
		return this.cdFilial;
	}

	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}

	public Date getDtVD() {
		return this.dtVD;
	}

	public void setDtVD(Date dtVD) {
		this.dtVD = dtVD;
	}

	public int getNrEcf() {
		return this.nrEcf;
	}

	public void setNrEcf(int nrEcf) {
		this.nrEcf = nrEcf;
	}

	public int getNrOper() {
		return this.nrOper;
	}

	public void setNrOper(int nrOper) {
		this.nrOper = nrOper;
	}

	public List<VlrParcelamento> getVlrParcelamentos() {
		return this.vlrParcelamentos;
	}

	public void setVlrParcelamentos(List<VlrParcelamento> vlrParcelamentos) {
		this.vlrParcelamentos = vlrParcelamentos;
	}

	/**
	 * Text form is nrEcf alone, e.g. 3 gives "3", so two sales with the same nrEcf print
	 * identically in any list or log.
	 */
	@Override
	public String toString() {
		return String.valueOf(this.nrEcf);
	}
}
