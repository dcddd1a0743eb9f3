/*
 * Mutable holder built on Entidade with an int cdOperacao and a text dsOperacao. Unlike several
 * sibling types in this package, it has no toString override.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class SistemaOperacao extends Entidade {

    private int cdOperacao;
    private String dsOperacao;

    public int getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(int cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public String getDsOperacao() {
        return dsOperacao;
    }

    public void setDsOperacao(String dsOperacao) {
        this.dsOperacao = dsOperacao;
    }

}
