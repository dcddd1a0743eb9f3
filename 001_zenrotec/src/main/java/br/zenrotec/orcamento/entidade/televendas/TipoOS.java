/*
 * Mutable holder built on Entidade with an int cdTipoOs, a text dsTipoOs and a boolean ativo,
 * which toString leaves out.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class TipoOS extends Entidade {

    private int cdTipoOs;
    private String dsTipoOs;
    private boolean ativo;

    public int getCdTipoOs() {
        return cdTipoOs;
    }

    public void setCdTipoOs(int cdTipoOs) {
        this.cdTipoOs = cdTipoOs;
    }

    public String getDsTipoOs() {
        return dsTipoOs;
    }

    public void setDsTipoOs(String dsTipoOs) {
        this.dsTipoOs = dsTipoOs;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    @Override
    public String toString() {
        // For cdTipoOs 5 and dsTipoOs "Entrega" this returns "5-Entrega". A null dsTipoOs gives
        // "5-null".
        return cdTipoOs + "-" + dsTipoOs;
    }

}
