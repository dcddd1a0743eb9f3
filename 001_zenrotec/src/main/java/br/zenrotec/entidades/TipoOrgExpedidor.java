/*
 * Plain holder pairing codOrgExp with the SiglaOrgExp string, with no logic, validation or
 * equality of its own.
 */
package br.zenrotec.entidades;

public class TipoOrgExpedidor {

    private int codOrgExp;
    private String SiglaOrgExp;

    public int getCodOrgExp() {
        return codOrgExp;
    }

    public void setCodOrgExp(int codOrgExp) {
        this.codOrgExp = codOrgExp;
    }

    public String getSiglaOrgExp() {
        return SiglaOrgExp;
    }

    public void setSiglaOrgExp(String SiglaOrgExp) {
        this.SiglaOrgExp = SiglaOrgExp;
    }

}
