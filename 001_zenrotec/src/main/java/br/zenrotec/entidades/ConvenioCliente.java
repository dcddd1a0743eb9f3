package br.zenrotec.entidades;

public class ConvenioCliente extends Entidade {

	private Integer cdConv;
	private String dsConv;
	private Integer diaFat;
	private Integer qtMaxParc;
	private Double vlrCred;
	private Integer tpLimiteRotativo;
	private Integer flagLiberaLimiteCompra;
	
	
	/**
	 * @return the cdConv
	 */
	public Integer getCdConv() {
		return cdConv;
	}

	/**
	 * @param cdConv the cdConv to set
	 */
	public void setCdConv(Integer cdConv) {
		this.cdConv = cdConv;
	}

	/**
	 * @return the dsConv
	 */
	public String getDsConv() {
		return dsConv;
	}

	/**
	 * @param dsConv the dsConv to set
	 */
	public void setDsConv(String dsConv) {
		this.dsConv = dsConv;
	}

	/**
	 * @return the diaFat
	 */
	public Integer getDiaFat() {
		return diaFat;
	}

	/**
	 * @param diaFat the diaFat to set
	 */
	public void setDiaFat(Integer diaFat) {
		this.diaFat = diaFat;
	}

	/**
	 * @return the qtMaxParc
	 */
	public Integer getQtMaxParc() {
		return qtMaxParc;
	}

	/**
	 * @param qtMaxParc the qtMaxParc to set
	 */
	public void setQtMaxParc(Integer qtMaxParc) {
		this.qtMaxParc = qtMaxParc;
	}

	/**
	 * @return the vlrCred
	 */
	public Double getVlrCred() {
		return vlrCred;
	}

	/**
	 * @param vlrCred the vlrCred to set
	 */
	public void setVlrCred(Double vlrCred) {
		this.vlrCred = vlrCred;
	}

	/**
	 * @return the tpLimiteRotativo
	 */
	public Integer getTpLimiteRotativo() {
		return tpLimiteRotativo;
	}

	/**
	 * @param tpLimiteRotativo the tpLimiteRotativo to set
	 */
	public void setTpLimiteRotativo(Integer tpLimiteRotativo) {
		this.tpLimiteRotativo = tpLimiteRotativo;
	}

	/**
	 * @return the flagLiberaLimiteCompra
	 */
	public Integer getFlagLiberaLimiteCompra() {
		return flagLiberaLimiteCompra;
	}

	/**
	 * @param flagLiberaLimiteCompra the flagLiberaLimiteCompra to set
	 */
	public void setFlagLiberaLimiteCompra(Integer flagLiberaLimiteCompra) {
		this.flagLiberaLimiteCompra = flagLiberaLimiteCompra;
	}

	@Override
	public String toString() {
		return this.cdConv + " - " + this.dsConv;
	}
	
}
