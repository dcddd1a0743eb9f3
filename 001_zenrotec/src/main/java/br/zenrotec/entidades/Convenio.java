/*
 * Mutable bean for a record keyed by cdConv. Callers fill its text, flags, float limits and rates,
 * counts and linked ModeloVenda through the setters. Only cdConv takes part in equals and
 * hashCode, so instances with the same code are interchangeable in hash sets and maps whatever
 * their other fields hold. No setter validates or cross-checks its input, so percRecMinConv may be
 * set above percRecMaxConv.
 */
package br.zenrotec.entidades;

public class Convenio extends Entidade {

	private int cdConv;
	private String dsConv;
	private int cdCliConv;
	/**
	 * Starts as an empty string rather than null, so getInstrucoes returns a non-null value until
	 * a caller passes null to setInstrucoes.
	 */
	private String instrucoes =  "";
	private boolean flagImpProd;
	private boolean flagRequerSenha;
	private boolean flagImpCompr;
	private boolean convHabilitado;
	private boolean flagBlqDescVlr;
	
	private float vlrMinParc;
	private boolean flagRecbtoVlrSubsidio;
	
	private ModeloVenda modeloVenda;
	
	private float percRecMinConv;
	private float percRecMaxConv;
	
	private int tpConv;
	private float vlrTaxaConvenio;
	private int qtdeMaxParcVd;
	private boolean stsCredConv;
	
	/**
	 * Leaves every field at its default: zero, false or null, with instrucoes empty.
	 */
	public Convenio(){

	}
	/**
	 * Sets only the key, which is enough for equals and hashCode to match a fully loaded instance
	 * with the same code.
	 */
	public Convenio(int cdConv){
		this.cdConv = cdConv;
	}

	public int getCdConv() {
		return cdConv;
	}

	public void setCdConv(int cdConv) {
		this.cdConv = cdConv;
	}

	public String getDsConv() {
		return dsConv;
	}

	public void setDsConv(String dsConv) {
		this.dsConv = dsConv;
	}

	public int getCdCliConv() {
		return cdCliConv;
	}

	public void setCdCliConv(int cdCliConv) {
		this.cdCliConv = cdCliConv;
	}

	public String getInstrucoes() {
		return instrucoes;
	}

	public void setInstrucoes(String instrucoes) {
		this.instrucoes = instrucoes;
	}

	public boolean isFlagImpProd() {
		return flagImpProd;
	}

	public void setFlagImpProd(boolean flagImpProd) {
		this.flagImpProd = flagImpProd;
	}

	public boolean isFlagRequerSenha() {
		return flagRequerSenha;
	}

	public void setFlagRequerSenha(boolean flagRequerSenha) {
		this.flagRequerSenha = flagRequerSenha;
	}

	public boolean isFlagImpCompr() {
		return flagImpCompr;
	}

	public void setFlagImpCompr(boolean flagImpCompr) {
		this.flagImpCompr = flagImpCompr;
	}

	public boolean isConvHabilitado() {
		return convHabilitado;
	}

	public void setConvHabilitado(boolean convHabilitado) {
		this.convHabilitado = convHabilitado;
	}

	public boolean isFlagBlqDescVlr() {
		return flagBlqDescVlr;
	}

	public void setFlagBlqDescVlr(boolean flagBlqDescVlr) {
		this.flagBlqDescVlr = flagBlqDescVlr;
	}

	public float getVlrMinParc() {
		return vlrMinParc;
	}

	public void setVlrMinParc(float vlrMinParc) {
		this.vlrMinParc = vlrMinParc;
	}

	public boolean isFlagRecbtoVlrSubsidio() {
		return flagRecbtoVlrSubsidio;
	}

	public void setFlagRecbtoVlrSubsidio(boolean flagRecbtoVlrSubsidio) {
		this.flagRecbtoVlrSubsidio = flagRecbtoVlrSubsidio;
	}

	public ModeloVenda getModeloVenda() {
		return modeloVenda;
	}

	public void setModeloVenda(ModeloVenda modeloVenda) {
		this.modeloVenda = modeloVenda;
	}

	public float getPercRecMinConv() {
		return percRecMinConv;
	}

	public void setPercRecMinConv(float percRecMinConv) {
		this.percRecMinConv = percRecMinConv;
	}

	public float getPercRecMaxConv() {
		return percRecMaxConv;
	}

	public void setPercRecMaxConv(float percRecMaxConv) {
		this.percRecMaxConv = percRecMaxConv;
	}

	public int getTpConv() {
		return tpConv;
	}

	public void setTpConv(int tpConv) {
		this.tpConv = tpConv;
	}

	public float getVlrTaxaConvenio() {
		return vlrTaxaConvenio;
	}

	public void setVlrTaxaConvenio(float vlrTaxaConvenio) {
		this.vlrTaxaConvenio = vlrTaxaConvenio;
	}

	public int getQtdeMaxParcVd() {
		return qtdeMaxParcVd;
	}

	public void setQtdeMaxParcVd(int qtdeMaxParcVd) {
		this.qtdeMaxParcVd = qtdeMaxParcVd;
	}

	public boolean isStsCredConv() {
		return stsCredConv;
	}

	public void setStsCredConv(boolean stsCredConv) {
		this.stsCredConv = stsCredConv;
	}

	@Override
	public String toString() {
		// Pads the code to five digits: cdConv 42 with dsConv "ABC" gives "00042 - ABC". Longer
		// codes print in full, a negative code keeps its sign inside the width (-42 gives
		// "-0042"), and a null description prints as "null".
		return String.format("%05d", cdConv) + " - " + dsConv;
	}

	@Override
	public int hashCode() {
		int hash = 5;
		// Depends only on cdConv, matching equals: 29 * 5 + cdConv, so cdConv 7 gives 152.
		hash = 29 * hash + this.cdConv;
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Comparing runtime classes means a subclass instance never equals a plain Convenio, even
		// with the same code.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Convenio other = (Convenio) obj;
		if (this.cdConv != other.cdConv) {
			return false;
		}
		return true;
	}
	
	
}
