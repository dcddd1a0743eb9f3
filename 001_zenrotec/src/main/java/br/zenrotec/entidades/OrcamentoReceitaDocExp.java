/*
 * Holds a code, a description and a last-change date as a plain bean that does not extend
 * Entidade. The constructor starts dsOrcExp as an empty string, while cdOrgExp starts at 0 and
 * dtUltAlt stays null until set.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class OrcamentoReceitaDocExp {

    private int cdOrgExp;
    private String dsOrcExp;
    private Date dtUltAlt;

    public OrcamentoReceitaDocExp() {
        this.dsOrcExp = "";
    }

    public int getCdOrgExp() {
        return cdOrgExp;
    }

    public void setCdOrgExp(int cdOrgExp) {
        this.cdOrgExp = cdOrgExp;
    }

    public String getDsOrcExp() {
        return dsOrcExp;
    }

    public void setDsOrcExp(String dsOrcExp) {
        this.dsOrcExp = dsOrcExp;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

}
