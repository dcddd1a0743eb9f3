/*
 * Pairs an int code cdIns with a description string; both are stored as given with no checks.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class Instituicao extends Entidade {

    private int cdIns;
    private String dsInstituicao;

    public int getCdIns() {
        return cdIns;
    }

    public void setCdIns(int cdIns) {
        this.cdIns = cdIns;
    }

    public String getDsInstituicao() {
        return dsInstituicao;
    }

    public void setDsInstituicao(String dsInstituicao) {
        this.dsInstituicao = dsInstituicao;
    }
}
