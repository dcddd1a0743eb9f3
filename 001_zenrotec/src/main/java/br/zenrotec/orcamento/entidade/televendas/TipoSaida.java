/*
 * Mutable holder built on Entidade with an int cdTipoSaida, a text dsTipoSaida and a boolean
 * ativo.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class TipoSaida extends Entidade {

    private int cdTipoSaida;
    private String dsTipoSaida;
    /**
     * ativo starts false until setAtivo(true) runs. With no toString override here, text display
     * falls back to whatever Entidade provides.
     */
    private boolean ativo;

    public int getCdTipoSaida() {
        return cdTipoSaida;
    }

    public void setCdTipoSaida(int cdTipoSaida) {
        this.cdTipoSaida = cdTipoSaida;
    }

    public String getDsTipoSaida() {
        return dsTipoSaida;
    }

    public void setDsTipoSaida(String dsTipoSaida) {
        this.dsTipoSaida = dsTipoSaida;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

}
