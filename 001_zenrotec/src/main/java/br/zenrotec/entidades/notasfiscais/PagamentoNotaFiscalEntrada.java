/*
 * Mutable record of five int fields with plain getters and setters. Unlike the other classes in
 * this package, it extends no superclass.
 */
package br.zenrotec.entidades.notasfiscais;

public class PagamentoNotaFiscalEntrada {
    
    private int cdEmp;
    private int cdFilial;
    private int nrDp;
    /**
     * A plain int with no range check, so any value is kept, including 0 or a negative number.
     */
    private int ano;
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

    public int getNrDp() {
        return nrDp;
    }

    public void setNrDp(int nrDp) {
        this.nrDp = nrDp;
    }

    public int getAno() {
        return ano;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public int getCdNf() {
        return cdNf;
    }

    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }
}
