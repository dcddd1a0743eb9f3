/*
 * Holds cdCtrPgto, three Date fields, the cdUsu, stsPgto, cdFilial and cdEmp ints and a
 * hashProtrocolo string, each behind a plain getter and setter. It shares cdCtrPgto, dtPgto,
 * dtUltAlt, cdUsu and stsPgto with RcCrediarioFechaPgto. cdCtrPgto also links it to
 * RcPgtoPdvRcCrediarioParcCred.
 */
package br.zenrotec.orcamento.entidade.fatura;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class RcPgtoPdv extends Entidade {

    private int cdCtrPgto;
    private Date dtPgto;
    private Date dtUltAlt;
    /**
     * A Date held separately from dtUltAlt; the two are set independently, so nothing here keeps
     * them describing the same moment.
     */
    private Date hrUltAlt;
    private int cdUsu;
    private int stsPgto;
    private int cdFilial;
    private int cdEmp;
    /**
     * An object field, so it reads null until set; the setter and getter pass the string through
     * unchanged.
     */
    private String hashProtrocolo;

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

    public Date getHrUltAlt() {
        return hrUltAlt;
    }

    public void setHrUltAlt(Date hrUltAlt) {
        this.hrUltAlt = hrUltAlt;
    }

    public int getStsPgto() {
        return stsPgto;
    }

    public void setStsPgto(int stsPgto) {
        this.stsPgto = stsPgto;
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

    public String getHashProtrocolo() {
        return hashProtrocolo;
    }

    public void setHashProtrocolo(String hashProtrocolo) {
        this.hashProtrocolo = hashProtrocolo;
    }
}
