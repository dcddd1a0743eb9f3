/*
 * Mutable holder of seven values with no checks: each getter returns its field and each setter
 * stores the argument as given, so the String fields stay null and the int fields stay 0 until
 * they are set.
 */
package br.zenrotec.entidades.selfcheckout.itec;

public class ColaboradorExportacao {

	private String id;
	private int cdUsu;
	private int cdFilial;
	private String nmUsu;
	private String senha;
	private String email;
	/**
	 * ativo is kept as an int rather than a boolean, so any number that is set is returned
	 * unchanged.
	 */
	private int ativo;

	public String getId() {
	    return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCdUsu() {
		return cdUsu;
	}

	public void setCdUsu(int cdUsu) {
		this.cdUsu = cdUsu;
	}

	public int getCdFilial() {
	    return cdFilial;
	}

	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}

	public String getNmUsu() {
		return nmUsu;
	}

	public void setNmUsu(String nmUsu) {
		this.nmUsu = nmUsu;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
	    this.email = email;
	}

	public int getAtivo() {
		return ativo;
	}

	public void setAtivo(int ativo) {
		this.ativo = ativo;
	}
}
