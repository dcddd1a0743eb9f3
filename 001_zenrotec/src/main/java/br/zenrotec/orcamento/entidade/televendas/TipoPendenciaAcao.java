/*
 * Mutable holder built on Entidade with an int cdTipoAcao, a text dsTipoAcao and a boolean ativo.
 * toString joins only the first two with a dash.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class TipoPendenciaAcao extends Entidade {

    private int cdTipoAcao;
    private String dsTipoAcao;
    private boolean ativo;

    public int getCdTipoAcao() {
        return cdTipoAcao;
    }

    public void setCdTipoAcao(int cdTipoAcao) {
        this.cdTipoAcao = cdTipoAcao;
    }

    public String getDsTipoAcao() {
        return dsTipoAcao;
    }

    public void setDsTipoAcao(String dsTipoAcao) {
        this.dsTipoAcao = dsTipoAcao;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    @Override
    public String toString() {
        // For cdTipoAcao 7 and dsTipoAcao "Ligar" this returns "7-Ligar". The ativo flag is never
        // shown, and a null dsTipoAcao prints as "7-null".
        return cdTipoAcao + "-" + dsTipoAcao;
    }

}
