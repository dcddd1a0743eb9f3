/*
 * Mutable debit record extending Entidade that pairs int identifiers with dates, a float amount
 * and a text field. Setters store values exactly as given, and nothing here ties the fields
 * together, so any consistency between them is left to callers.
 */
package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class PagamentoDebitoDocumento extends Entidade {
    
    private int cdEmp;
    private int cdDebForn;
    private int cdForn;
    /**
     * The Date getters and setters hand out and keep the same mutable Date instance, so changing
     * it elsewhere changes this record too.
     */
    private Date dtDeb;
    /**
     * A float carries only about seven significant digits, so amounts are inexact; for example,
     * 0.1f is not exactly one tenth.
     */
    private float vlrDeb;
    private int cdUsu;
    /**
     * dtCad and dtUltAlt stay null until set, since nothing in this class fills them in.
     */
    private Date dtCad;
    private Date dtUltAlt;
    /**
     * May be null, because the setter accepts any String.
     */
    private String dsHist;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdDebForn() {
        return cdDebForn;
    }

    public void setCdDebForn(int cdDebForn) {
        this.cdDebForn = cdDebForn;
    }

    public int getCdForn() {
        return cdForn;
    }

    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }

    public Date getDtDeb() {
        return dtDeb;
    }

    public void setDtDeb(Date dtDeb) {
        this.dtDeb = dtDeb;
    }

    public float getVlrDeb() {
        return vlrDeb;
    }

    public void setVlrDeb(float vlrDeb) {
        this.vlrDeb = vlrDeb;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public String getDsHist() {
        return dsHist;
    }

    public void setDsHist(String dsHist) {
        this.dsHist = dsHist;
    }
}
