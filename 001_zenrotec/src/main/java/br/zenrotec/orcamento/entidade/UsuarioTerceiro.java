/*
 * Mutable data holder extending Entidade that pairs an int cdUsuTerc with a user name and a
 * password string, all stored exactly as passed to the unchecked setters.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class UsuarioTerceiro extends Entidade {
	private int cdUsuTerc;
	private String nmUsu;
	private String senha;

	public int getCdUsuTerc() {
		return cdUsuTerc;
	}

	public void setCdUsuTerc(int cdUsuTerc) {
		this.cdUsuTerc = cdUsuTerc;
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
}
