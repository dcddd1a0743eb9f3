/*
 * Holds four int codes (cdEmp, cdFilial, cdVd, cdCtr) in a mutable record that extends Entidade.
 * Each field has one getter and one setter, and the setter stores the value as given.
 */
package br.zenrotec.orcamento.entidade.pdv.importacao;

import br.zenrotec.entidades.Entidade;

public class PdvVdRcVdConv extends Entidade {

    /**
     * Every code reads 0 until its setter is called, and the setters apply no range checks.
     */
    private int cdEmp;
    private int cdFilial;
    private int cdVd;
    private int cdCtr;

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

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

    public int getCdVd() {
        return cdVd;
    }

    public void setCdVd(int cdVd) {
        this.cdVd = cdVd;
    }
}
