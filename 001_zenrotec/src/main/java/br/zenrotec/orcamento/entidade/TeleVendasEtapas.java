/*
 * Holds three integer key fields and a start and end timestamp as a mutable record with plain
 * accessors.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class TeleVendasEtapas extends Entidade {
    
    private int cdEmp;
    private int cdFilial;
    private int cdPedVd;
    /**
     * Each Date is stored and returned by reference, so mutating a returned Date changes this
     * record. Both are null until set, and nothing here checks that the end is not before the
     * start.
     */
    private Date dtHrIniConfec;
    private Date dtHrFimConfec;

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

    public int getCdPedVd() {
        return cdPedVd;
    }

    public void setCdPedVd(int cdPedVd) {
        this.cdPedVd = cdPedVd;
    }

    public Date getDtHrIniConfec() {
        return dtHrIniConfec;
    }

    public void setDtHrIniConfec(Date dtHrIniConfec) {
        this.dtHrIniConfec = dtHrIniConfec;
    }

    public Date getDtHrFimConfec() {
        return dtHrFimConfec;
    }

    public void setDtHrFimConfec(Date dtHrFimConfec) {
        this.dtHrFimConfec = dtHrFimConfec;
    }
    
}
