/*
 * Carries a string value and two flags as a plain holder; unlike the other records here it does
 * not extend Entidade.
 */
package br.zenrotec.orcamento.entidade;

public class ClienteCartaoImpresso {

	private String nrCartao;
	private boolean stsCartao;
        /**
         * Starts false, which is the same as the default for an unset boolean.
         */
        private boolean existeCartao =false;

    public boolean isExisteCartao() {
        return existeCartao;
    }

    public void setExisteCartao(boolean existeCartao) {
        this.existeCartao = existeCartao;
    }
	
	public String getNrCartao() {
		return nrCartao;
	}
	public void setNrCartao(String nrCartao) {
		this.nrCartao = nrCartao;
	}
	public boolean isStsCartao() {
		return stsCartao;
	}
	public void setStsCartao(boolean stsCartao) {
		this.stsCartao = stsCartao;
	}
	
}
