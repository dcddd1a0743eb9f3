/*
 * Carries one product record as plain fields with getters and setters. Each setter stores its
 * value unchanged, with no validation and no derived fields.
 */
package br.zenrotec.entidades.selfcheckout.itec;

public class ProdutoExportacao {

	private String Id;
	private int cdProd;
	private String dsProd;
	private String dsUsual;
	/**
	 * Kept as a String, so any leading zeros in the value survive.
	 */
	private String nrNcm;
	/**
	 * Also a String, so barcode digits are kept exactly as given rather than parsed as a number.
	 */
	private String cdBarra;
	/**
	 * Category id is an int and is paired with the text in descCategMerc; nothing here checks that
	 * the two agree.
	 */
	private int idCategMerc;
	private String descCategMerc;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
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
	public String getDsUsual() {
		return dsUsual;
	}
	public void setDsUsual(String dsUsual) {
		this.dsUsual = dsUsual;
	}
	public String getNrNcm() {
		return nrNcm;
	}
	public void setNrNcm(String nrNcm) {
		this.nrNcm = nrNcm;
	}
	public String getCdBarra() {
		return cdBarra;
	}
	public void setCdBarra(String cdBarra) {
		this.cdBarra = cdBarra;
	}	
	
	public int getIdCategMerc() {
		return idCategMerc;
	}
	public void setIdCategMerc(int idCategMerc) {
		this.idCategMerc = idCategMerc;
	}
	public String getDescCategMerc() {
		return descCategMerc;
	}
	public void setDescCategMerc(String descCategMerc) {
		this.descCategMerc = descCategMerc;
	}
}
