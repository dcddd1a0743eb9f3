/*
 * Plain pairing of a cdFuncao code with a cdOperacao code. Both default to 0, and nothing is
 * derived or checked.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class SistemaOperacaoFuncao {
	
	private int cdFuncao;
	private int cdOperacao;

	public int getCdFuncao() {
		return cdFuncao;
	}

	public void setCdFuncao(int cdFuncao) {
		this.cdFuncao = cdFuncao;
	}

	public int getCdOperacao() {
		return cdOperacao;
	}

	public void setCdOperacao(int cdOperacao) {
		this.cdOperacao = cdOperacao;
	} 

}
