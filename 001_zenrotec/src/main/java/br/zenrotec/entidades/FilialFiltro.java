/*
 * Pairs an int cdFilial with a nomeFilial string; cdFilial reads 0 until set, so a zero cannot be
 * told apart from an unset value.
 */
package br.zenrotec.entidades;

public class FilialFiltro extends Entidade {

    private int cdFilial;
    private String nomeFilial;

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public String getNomeFilial() {
        return nomeFilial;
    }

    public void setNomeFilial(String nomeFilial) {
        this.nomeFilial = nomeFilial;
    }
}
