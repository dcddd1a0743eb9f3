/*
 * Plain value holder pairing a cdOrc with cdEmp, cdFilial and a registration date. Unlike most
 * classes here it does not extend Entidade, and it keeps Object's identity-based equals and
 * hashCode.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class OrcPendencia {
    private int cdOrc;
    private int cdEmp;
    private int cdFilial;
    /**
     * Null until set; the int fields default to 0.
     */
    private Date dtRegistro;

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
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


    public Date getDtRegistro() {
        return dtRegistro;
    }

    public void setDtRegistro(Date dtRegistro) {
        this.dtRegistro = dtRegistro;
    }
}
