/*
 * Stores cdCtr, cdCtrCred, a date, an amount and the cdEmp and cdDoc codes, exposed through
 * getters and setters with no checks.
 */
package br.zenrotec.orcamento.entidade.fatura;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class RcCrediarioParcCred extends Entidade {

    /**
     * cdCtr, cdCtrCred and cdEmp are the field names that RcCrediarioParcCredBcLanc also carries
     * alongside its cdBcLanc.
     */
    private int cdCtr;
    private int cdCtrCred;
    private Date dtCred;
    /**
     * A double that starts at 0.0, so an unset amount cannot be told apart from a real zero.
     */
    private double vlrCred;
    private int cdEmp;
    private int cdDoc;

    public int getCdDoc() {
        return cdDoc;
    }

    public void setCdDoc(int cdDoc) {
        this.cdDoc = cdDoc;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public int getCdCtrCred() {
        return cdCtrCred;
    }

    public void setCdCtrCred(int cdCtrCred) {
        this.cdCtrCred = cdCtrCred;
    }

    public Date getDtCred() {
        return dtCred;
    }

    public void setDtCred(Date dtCred) {
        this.dtCred = dtCred;
    }

    public double getVlrCred() {
        return vlrCred;
    }

    public void setVlrCred(double vlrCred) {
        this.vlrCred = vlrCred;
    }
}
