/*
 * Mutable bean extending Entidade that pairs two integer codes (cdPrt, cdGvt) with their
 * description strings, plus an endereco string and a boolean flag. It overrides neither equals nor
 * hashCode, and Entidade declares neither, so two instances are equal only when they are the same
 * object.
 */
package br.zenrotec.entidades;

public class Enderecamento extends Entidade {

	private int cdPrt;
	private int cdGvt;
	private String dsPrt;
	private String dsGvt;
	private String endereco;
	private boolean flagIntegracaoRobo;

	public int getCdGvt() {
		return cdGvt;
	}

	public void setCdGvt(int cdGvt) {
		this.cdGvt = cdGvt;
	}

	public int getCdPrt() {
		return cdPrt;
	}

	public void setCdPrt(int cdPrt) {
		this.cdPrt = cdPrt;
	}

	public String getDsGvt() {
		return dsGvt;
	}

	public void setDsGvt(String dsGvt) {
		this.dsGvt = dsGvt;
	}

	public String getDsPrt() {
		return dsPrt;
	}

	public void setDsPrt(String dsPrt) {
		this.dsPrt = dsPrt;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public boolean isFlagIntegracaoRobo() {
		return flagIntegracaoRobo;
	}

	public void setFlagIntegracaoRobo(boolean flagIntegracaoRobo) {
		this.flagIntegracaoRobo = flagIntegracaoRobo;
	}
	
	

}
