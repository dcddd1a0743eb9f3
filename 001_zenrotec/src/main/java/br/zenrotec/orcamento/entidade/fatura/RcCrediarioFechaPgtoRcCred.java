/*
 * Joins a cdCtrPgto value, as held by RcCrediarioFechaPgto, with the cdEmp, cdFilial, cdRcDeb and
 * cdDpLanc fields that RcCred also holds. It carries only these five ints and has no logic and no
 * equals or hashCode. Two instances with equal values are therefore still distinct.
 */
package br.zenrotec.orcamento.entidade.fatura;

import br.zenrotec.entidades.Entidade;

public class RcCrediarioFechaPgtoRcCred extends Entidade {

    private int cdCtrPgto;
    private int cdEmp;
    private int cdFilial;
    private int cdRcDeb;
    private int cdDpLanc;

    public int getCdCtrPgto() {
        return cdCtrPgto;
    }

    public void setCdCtrPgto(int cdCtrPgto) {
        this.cdCtrPgto = cdCtrPgto;
    }

    public int getCdDpLanc() {
        return cdDpLanc;
    }

    public void setCdDpLanc(int cdDpLanc) {
        this.cdDpLanc = cdDpLanc;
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

    public int getCdRcDeb() {
        return cdRcDeb;
    }

    public void setCdRcDeb(int cdRcDeb) {
        this.cdRcDeb = cdRcDeb;
    }
}
