/*
 * Mutable holder built on Entidade with an int cdRetorno, a text dsRetorno and a boolean ativo,
 * which toString ignores.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class MotivoRetorno extends Entidade {

    private int cdRetorno;
    private String dsRetorno;
    private boolean ativo;

    public int getCdRetorno() {
        return cdRetorno;
    }

    public void setCdRetorno(int cdRetorno) {
        this.cdRetorno = cdRetorno;
    }

    public String getDsRetorno() {
        return dsRetorno;
    }

    public void setDsRetorno(String dsRetorno) {
        this.dsRetorno = dsRetorno;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    @Override
    public String toString() {
        // For cdRetorno 2 and dsRetorno "Ausente" the text is "2-Ausente". A null dsRetorno yields
        // "2-null".
        return cdRetorno + "-" + dsRetorno;
    }

}
