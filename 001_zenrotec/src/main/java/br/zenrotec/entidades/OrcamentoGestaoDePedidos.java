/*
 * Holds three int codes, cdEmp, cdFilial and cdNf, each passed through its accessor pair unchanged
 * and reading 0 until set, with no equals or hashCode of its own.
 */
package br.zenrotec.entidades;

public class OrcamentoGestaoDePedidos extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdNf;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdNf() {
        return cdNf;
    }

    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }
}
