package br.zenrotec.entidades;

public class OrcamentoGestaoDePedidos extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdNf;

    public int getCdEmp() {
        return cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public int getCdNf() {
        return cdNf;
    }
}
