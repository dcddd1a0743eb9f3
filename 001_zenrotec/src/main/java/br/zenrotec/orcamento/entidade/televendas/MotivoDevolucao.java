/*
 * Mutable holder built on Entidade with an int cdMotDev, a text dsMotDev and a boolean ativo;
 * toString shows only the first two.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class MotivoDevolucao extends Entidade {

    private int cdMotDev;
    private String dsMotDev;
    private boolean ativo;

    public int getCdMotDev() {
        return cdMotDev;
    }

    public void setCdMotDev(int cdMotDev) {
        this.cdMotDev = cdMotDev;
    }

    public String getDsMotDev() {
        return dsMotDev;
    }

    public void setDsMotDev(String dsMotDev) {
        this.dsMotDev = dsMotDev;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    @Override
    public String toString() {
        // With cdMotDev 3 and dsMotDev "Avaria" this gives "3-Avaria". A null dsMotDev prints as
        // "3-null".
        return cdMotDev + "-" + dsMotDev;
    }

}
