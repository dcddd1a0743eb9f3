/*
 * Mutable bean extending Entidade for a record keyed by cdCli, with name, card number and cpf
 * strings. equals compares only the runtime class and cdCli, and hashCode is 17 * 3 + cdCli, so
 * code 10 gives 61.
 */
package br.zenrotec.entidades;

public class Dependente extends Entidade {

	private int cdCli;
	private String nmCli;
	private String nrCartao;
	private String cpf;

	public int getCdCli() {
		return cdCli;
	}

	public void setCdCli(int cdCli) {
		this.cdCli = cdCli;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getNmCli() {
		return nmCli;
	}

	public void setNmCli(String nmCli) {
		this.nmCli = nmCli;
	}

	public String getNrCartao() {
		return nrCartao;
	}

	public void setNrCartao(String nrCartao) {
		this.nrCartao = nrCartao;
	}

	@Override
	public String toString() {
		// Pads to eight digits: cdCli 123 gives "00000123 - " followed by nmCli.
		return String.format("%08d", cdCli) + " - " + nmCli;
	}

	@Override
	public int hashCode() {
		int hash = 3;
		hash = 17 * hash + this.cdCli;
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Dependente other = (Dependente) obj;
		if (this.cdCli != other.cdCli) {
			return false;
		}
		return true;
	}

}
