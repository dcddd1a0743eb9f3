/*
 * Holds one history record keyed by the int codes cdEmp, cdFilial, cdImp, cdProd and cdUsu, with
 * two quantities, a text, a Date and two type codes, all set and read through getters and setters.
 * No arithmetic links qtAnt and qtImp here, so callers derive any resulting quantity themselves.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class ProdutoMovHistorico extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdImp;
    private int cdProd;
    private int qtAnt;
    private int qtImp;
    private int cdUsu;
    /**
     * The Date is kept by reference, exactly as passed to setDtCad and returned by getDtCad.
     * Changing that Date object later also changes this record's value. It is null until set.
     */
    private Date dtCad;
    private String hist;
    private int tpImp;
    private int tpEst;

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

    public int getCdImp() {
        return cdImp;
    }

    public void setCdImp(int cdImp) {
        this.cdImp = cdImp;
    }

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public int getQtAnt() {
        return qtAnt;
    }

    public void setQtAnt(int qtAnt) {
        this.qtAnt = qtAnt;
    }

    public int getQtImp() {
        return qtImp;
    }

    public void setQtImp(int qtImp) {
        this.qtImp = qtImp;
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

    public String getHist() {
        return hist;
    }

    public void setHist(String hist) {
        this.hist = hist;
    }

    public int getTpImp() {
        return tpImp;
    }

    public void setTpImp(int tpImp) {
        this.tpImp = tpImp;
    }

    public int getTpEst() {
        return tpEst;
    }

    public void setTpEst(int tpEst) {
        this.tpEst = tpEst;
    }
}
