package br.zenrotec.entidades;

public class FilialFiltro extends Entidade {

    private int cdFilial;
    private String nomeFilial;

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public void setNomeFilial(String nomeFilial) {
        this.nomeFilial = nomeFilial;
    }
}
