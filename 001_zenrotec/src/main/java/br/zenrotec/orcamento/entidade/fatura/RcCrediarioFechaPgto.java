/*
 * Holds two int codes, cdCtrPgto and cdCtrFecha, two dates, a user code and an int status.
 * cdCtrPgto is also a field of RcCrediarioFechaPgtoRcCred and of RcPgtoPdv, so objects of those
 * classes can carry the same value.
 */
package br.zenrotec.orcamento.entidade.fatura;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class RcCrediarioFechaPgto extends Entidade {

    private int cdCtrPgto;
    private int cdCtrFecha;
    private Date dtPgto;
    private Date dtUltAlt;
    private int cdUsu;
    /**
     * Plain int with no range check, so an unset status reads 0, the same as a status set
     * explicitly to 0.
     */
    private int stsPgto;

    public int getCdCtrFecha() {
        return cdCtrFecha;
    }

    public void setCdCtrFecha(int cdCtrFecha) {
        this.cdCtrFecha = cdCtrFecha;
    }

    public int getCdCtrPgto() {
        return cdCtrPgto;
    }

    public void setCdCtrPgto(int cdCtrPgto) {
        this.cdCtrPgto = cdCtrPgto;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtPgto() {
        return dtPgto;
    }

    public void setDtPgto(Date dtPgto) {
        this.dtPgto = dtPgto;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public int getStsPgto() {
        return stsPgto;
    }

    public void setStsPgto(int stsPgto) {
        this.stsPgto = stsPgto;
    }
}
