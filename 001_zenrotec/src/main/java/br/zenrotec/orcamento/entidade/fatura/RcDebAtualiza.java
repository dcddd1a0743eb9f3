/*
 * Carries cdEmp, cdFilial and cdRcDeb, the same fields RcCred uses apart from cdDpLanc, together
 * with one double, sldDp. There is no logic, so any sldDp value, negatives included, is stored
 * exactly as given.
 */
package br.zenrotec.orcamento.entidade.fatura;

import br.zenrotec.entidades.Entidade;

public class RcDebAtualiza extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdRcDeb;
    private double sldDp;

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

    public double getSldDp() {
        return sldDp;
    }

    public void setSldDp(double sldDp) {
        this.sldDp = sldDp;
    }
}
