/*
 * Holds a code, a description and a last-change date as a plain bean with no superclass. The
 * constructor sets DsTpDocumento to an empty string, while cdTpDoc starts at 0 and dtUltAlt stays
 * null. Setters store values unchecked, so null can replace the empty default.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class OrcamentoReceitaTpDoc {

    private int cdTpDoc;
    private String DsTpDocumento;
    private Date dtUltAlt;

    public OrcamentoReceitaTpDoc() {
        this.DsTpDocumento = "";
    }

    public int getCdTpDoc() {
        return cdTpDoc;
    }

    public void setCdTpDoc(int cdTpDoc) {
        this.cdTpDoc = cdTpDoc;
    }

    public String getDsTpDocumento() {
        return DsTpDocumento;
    }

    public void setDsTpDocumento(String DsTpDocumento) {
        this.DsTpDocumento = DsTpDocumento;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

}
