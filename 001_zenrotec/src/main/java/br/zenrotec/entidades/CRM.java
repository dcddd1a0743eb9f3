/*
 * Holds a CRM code with its status, company and filial codes, all ints that stay 0 until set; it
 * adds only accessors to what Entidade provides.
 */
package br.zenrotec.entidades;

public class CRM extends Entidade {

    private int cdCrm;
    private int stsCrm;
    private int cdEmp;
    private int cdFilial;

    public int getCdCrm() {
        return cdCrm;
    }

    public void setCdCrm(int cdCrm) {
        this.cdCrm = cdCrm;
    }

    public int getStsCrm() {
        return stsCrm;
    }

    public void setStsCrm(int stsCrm) {
        this.stsCrm = stsCrm;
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

}
