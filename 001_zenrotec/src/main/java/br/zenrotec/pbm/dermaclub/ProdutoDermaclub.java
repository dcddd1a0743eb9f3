/*
 * Plain record of one product entry: BigDecimal codes, text descriptions, a barcode string and an
 * int project code. Setters store values unchanged, and toString renders every field for
 * inspection.
 */
package br.zenrotec.pbm.dermaclub;

import java.math.BigDecimal;

public class ProdutoDermaclub {
	
	/**
	 * The codes are BigDecimal, so a caller comparing them with equals depends on scale, since 1
	 * and 1.0 are not equal under equals.
	 */
	private BigDecimal cd_conv;
	private BigDecimal cd_prod;
	private String ds_conv;
	private String ds_prod;
	private String cd_barra;
	private int cd_projeto_ext;
	
	public BigDecimal getCd_conv() {
		return cd_conv;
	}
	public void setCd_conv(BigDecimal cd_conv) {
		this.cd_conv = cd_conv;
	}
	public BigDecimal getCd_prod() {
		return cd_prod;
	}
	public void setCd_prod(BigDecimal cd_prod) {
		this.cd_prod = cd_prod;
	}
	public String getDs_conv() {
		return ds_conv;
	}
	public void setDs_conv(String ds_conv) {
		this.ds_conv = ds_conv;
	}
	public String getDs_prod() {
		return ds_prod;
	}
	public void setDs_prod(String ds_prod) {
		this.ds_prod = ds_prod;
	}
	public String getCd_barra() {
		return cd_barra;
	}
	public void setCd_barra(String cd_barra) {
		this.cd_barra = cd_barra;
	}
	public int getCd_projeto_ext() {
		return cd_projeto_ext;
	}
	public void setCd_projeto_ext(int cd_projeto_ext) {
		this.cd_projeto_ext = cd_projeto_ext;
	}
	
	@Override
	public String toString() {
		// Builds one "NAME: value" line per field, each ended by the platform line separator. A
		// null field prints as "null", and an unset cd_projeto_ext prints 0. For example, cd_barra
		// "789" yields "CD_BARRA: 789" followed by the separator.
		String retorno = "";
		retorno += "CD_CONV: " + cd_conv + System.lineSeparator();
		retorno += "CD_PROD: " + cd_prod + System.lineSeparator();
		retorno += "DS_CONV: " + ds_conv + System.lineSeparator();
		retorno += "DS_PROD: " + ds_prod + System.lineSeparator();
		retorno += "CD_BARRA: " + cd_barra + System.lineSeparator();
		retorno += "CD_PROJETO_EXT: " + cd_projeto_ext + System.lineSeparator();
		return retorno;
	}
	
}
