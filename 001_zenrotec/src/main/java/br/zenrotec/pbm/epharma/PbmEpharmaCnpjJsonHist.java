/*
 * Row-shaped holder that pairs an int id and branch code with a CNPJ string, a raw JSON payload
 * string and a registration date.
 */
package br.zenrotec.pbm.epharma;

import java.util.Date;

public class PbmEpharmaCnpjJsonHist {
	
	private int id;
	private int cdFilial;
	private String cnpj;
	/**
	 * The JSON is kept as unparsed text, with no structure or validity checks here.
	 */
	private String json;
	private Date dtCadastro;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCdFilial() {
		return cdFilial;
	}
	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}
	public String getCnpj() {
		return cnpj;
	}
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
	public String getJson() {
		return json;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public Date getDtCadastro() {
		return dtCadastro;
	}
	public void setDtCadastro(Date dtCadastro) {
		this.dtCadastro = dtCadastro;
	}
	
	

}
