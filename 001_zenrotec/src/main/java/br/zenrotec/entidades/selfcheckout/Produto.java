/*
 * Holds one self-checkout product record as plain fields with getters and setters, most of them
 * storing values unchanged. The one exception is the internal code: setting it also recomputes a
 * check digit that has no setter of its own. Several indicator fields start with fixed default
 * letters, so a record built without calling their setters still carries non-null values.
 */
package br.zenrotec.entidades.selfcheckout;

public class Produto {
	
	private int codigoInterno;
	private String codigoExterno;		
	/**
	 * The three indicator flags start as "N" and keep that value unless their setters are called;
	 * the setters accept any string, null included.
	 */
	private String indRestricaoVenda = "N";
	private String indInalante = "N";
	private String indEncomenda = "N";
	private String descricaoCompleta;
	private String descricaoCompacta;
	/**
	 * Starts as "I"; setTipoOperacao replaces it without checking the value.
	 */
	private String tipoOperacao = "I";
	/**
	 * Stays 0 until setCodigoInterno runs, because that setter is the only code that writes this
	 * field.
	 */
	private int digitoVerif = 0;
	private String codigoNcm;
	/**
	 * Starts as "0", and tipoElemento below starts as an empty string rather than null.
	 */
	private String origem = "0";
	private String codAutomacao;
	private String tipoElemento = "";
	private String tipoImposto;
	private double percImposto;
	private int codMercad;
	private String descMercad;

	
	public int getCodigoInterno() {
		return codigoInterno;
	}
	/**
	 * Stores the code and derives the check digit as the remainder of division by 11. For example,
	 * 1234 gives 1234 - 11*112 = 2. Non-negative codes give a digit from 0 to 10. Negative codes
	 * keep their sign, so -5 gives -5.
	 */
	public void setCodigoInterno(int codigoInterno) {
		this.codigoInterno = codigoInterno;
		this.digitoVerif =  (int) (codigoInterno % 11);
	}
	public String getCodigoExterno() {
		return codigoExterno;
	}
	public void setCodigoExterno(String codigoExterno) {
		this.codigoExterno = codigoExterno;
	}
	public String getIndRestricaoVenda() {
		return indRestricaoVenda;
	}
	public void setIndRestricaoVenda(String indRestricaoVenda) {
		this.indRestricaoVenda = indRestricaoVenda;
	}
	public String getIndInalante() {
		return indInalante;
	}
	public void setIndInalante(String indInalante) {
		this.indInalante = indInalante;
	}
	public String getIndEncomenda() {
		return indEncomenda;
	}
	public void setIndEncomenda(String indEncomenda) {
		this.indEncomenda = indEncomenda;
	}
	public String getDescricaoCompleta() {
		return descricaoCompleta;
	}
	public void setDescricaoCompleta(String descricaoCompleta) {
		this.descricaoCompleta = descricaoCompleta;
	}
	public String getDescricaoCompacta() {
		return descricaoCompacta;
	}
	public void setDescricaoCompacta(String descricaoCompacta) {
		this.descricaoCompacta = descricaoCompacta;
	}
	public String getTipoOperacao() {
		return tipoOperacao;
	}
	public void setTipoOperacao(String tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}
	/**
	 * Reflects only the most recent setCodigoInterno call; there is no way to set it directly.
	 */
	public int getDigitoVerif() {
		return digitoVerif;
	}
	public String getCodigoNcm() {
		return codigoNcm;
	}
	public void setCodigoNcm(String codigoNcm) {
		this.codigoNcm = codigoNcm;
	}
	public String getOrigem() {
		return origem;
	}
	public void setOrigem(String origem) {
		this.origem = origem;
	}
	public String getCodAutomacao() {
		return codAutomacao;
	}
	public void setCodAutomacao(String codAutomacao) {
		this.codAutomacao = codAutomacao;
	}
	public String getTipoElemento() {
		return tipoElemento;
	}
	public void setTipoElemento(String tipoElemento) {
		this.tipoElemento = tipoElemento;
	}
	public String getTipoImposto() {
		return tipoImposto;
	}
	public void setTipoImposto(String tipoImposto) {
		this.tipoImposto = tipoImposto;
	}
	public double getPercImposto() {
		return percImposto;
	}
	public void setPercImposto(double percImposto) {
		this.percImposto = percImposto;
	}
	public int getCodMercad() {
		return codMercad;
	}
	public void setCodMercad(int codMercad) {
		this.codMercad = codMercad;
	}
	public String getDescMercad() {
		return descMercad;
	}
	public void setDescMercad(String descMercad) {
		this.descMercad = descMercad;
	}


}
