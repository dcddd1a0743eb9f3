/*
 * Pairs an int code with a description text and extends Entidade. Both setters return this, so
 * calls chain, as in new AdministradoraCartao().setCdAdmCartao(1).setDsAdmCartao(text).
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class AdministradoraCartao extends Entidade {
    private int cdAdmCartao;
    private String dsAdmCartao;

    public int getCdAdmCartao() {
        return cdAdmCartao;
    }

    public AdministradoraCartao setCdAdmCartao(int cdAdmCartao) {
        this.cdAdmCartao = cdAdmCartao;
        return this;
    }

    public String getDsAdmCartao() {
        return dsAdmCartao;
    }

    public AdministradoraCartao setDsAdmCartao(String dsAdmCartao) {
        this.dsAdmCartao = dsAdmCartao;
        return this;
    }

    /**
     * Shows only the description, so an instance built without one prints as null.
     */
    @Override
    public String toString() {
        return dsAdmCartao;
    }    
}
