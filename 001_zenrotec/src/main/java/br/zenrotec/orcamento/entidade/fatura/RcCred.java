/*
 * Holds one record as seventeen independent fields, each read and written through its own getter
 * and setter, with no validation or derived values. Its first four fields are cdEmp, cdFilial,
 * cdRcDeb and cdDpLanc. RcCredBcLanc and RcCrediarioFechaPgtoRcCred carry the same four fields, so
 * a caller can copy those values from one object to another.
 */
package br.zenrotec.orcamento.entidade.fatura;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class RcCred extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdRcDeb;
    private int cdDpLanc;
    /**
     * The Date is stored by reference and the getter hands out that same object, so edits made
     * through either side show up in both.
     */
    private Date dtPag;
    /**
     * Amounts are double, so sums of values such as vlPgto, vlJur, vlDesc, vlrComis and vlrGlosa
     * can carry binary rounding error: 0.1 + 0.2 gives 0.30000000000000004. Round before comparing
     * or displaying.
     */
    private double vlPgto;
    private double vlJur;
    private double vlDesc;
    private int cdHist;
    private int cdUsu;
    /**
     * Free text held apart from the numeric cdHist; the two are set separately and nothing here
     * ties one to the other.
     */
    private String hist;
    private int cdCnt;
    private int cdDoc;
    private double vlrComis;
    private double vlrGlosa;
    /**
     * tpLanc and tpDoc are plain ints with no enum or range check, so any int is accepted, and an
     * unset field reads 0.
     */
    private int tpLanc;
    private int tpDoc;

    public int getCdCnt() {
        return cdCnt;
    }

    public void setCdCnt(int cdCnt) {
        this.cdCnt = cdCnt;
    }

    public int getCdDoc() {
        return cdDoc;
    }

    public void setCdDoc(int cdDoc) {
        this.cdDoc = cdDoc;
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

    public int getCdHist() {
        return cdHist;
    }

    public void setCdHist(int cdHist) {
        this.cdHist = cdHist;
    }

    public int getCdRcDeb() {
        return cdRcDeb;
    }

    public void setCdRcDeb(int cdRcDeb) {
        this.cdRcDeb = cdRcDeb;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtPag() {
        return dtPag;
    }

    public void setDtPag(Date dtPag) {
        this.dtPag = dtPag;
    }

    public String getHist() {
        return hist;
    }

    public void setHist(String hist) {
        this.hist = hist;
    }

    public double getVlDesc() {
        return vlDesc;
    }

    public void setVlDesc(double vlDesc) {
        this.vlDesc = vlDesc;
    }

    public double getVlJur() {
        return vlJur;
    }

    public void setVlJur(double vlJur) {
        this.vlJur = vlJur;
    }

    public double getVlPgto() {
        return vlPgto;
    }

    public void setVlPgto(double vlPgto) {
        this.vlPgto = vlPgto;
    }

    public double getVlrComis() {
        return vlrComis;
    }

    public void setVlrComis(double vlrComis) {
        this.vlrComis = vlrComis;
    }

    public double getVlrGlosa() {
        return vlrGlosa;
    }

    public void setVlrGlosa(double vlrGlosa) {
        this.vlrGlosa = vlrGlosa;
    }

    public int getTpLanc() {
        return tpLanc;
    }

    public void setTpLanc(int tpLanc) {
        this.tpLanc = tpLanc;
    }

    public int getTpDoc() {
        return tpDoc;
    }

    public void setTpDoc(int tpDoc) {
        this.tpDoc = tpDoc;
    }
}
