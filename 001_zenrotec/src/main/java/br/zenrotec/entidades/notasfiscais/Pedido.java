/*
 * Holds one record's values as a plain mutable bean: each private field has a getter that returns
 * it as is and a setter that overwrites it. There is no validation, no derived value and no rule
 * linking fields, so no setter reads or changes another field and callers may fill them in any
 * order. The class declares no constructor, equals, hashCode or toString. Instances therefore
 * compare by identity and start with every int and float at zero and every Date at null.
 */
package br.zenrotec.entidades.notasfiscais;

import java.util.Date;

/**
 * Only the implicit no-argument constructor exists, so a new instance is empty and means nothing
 * until the caller fills it through the setters.
 */
public class Pedido {

    /**
     * These are three separate int fields declared on one line. A fresh instance reports 0 for
     * each, so code reading them cannot tell an unset value from an explicit zero.
     */
    private int cdEmp, cdFilial, cdPed;
    private int cdForn;
    /**
     * Stays null until its setter runs, so readers of getDtEmi must handle null, as with every
     * other Date field here.
     */
    private Date dtEmi;
    /**
     * Amounts are stored exactly as passed. No setter rounds them, sums them or checks one against
     * another, so no amount here follows from the others unless the caller keeps it so.
     */
    private float vlrPed, vlrTotProd, vlrDesc;
    private Date dtPrevEnt;
    private float vlrEncgFin, percIcmsEncgFin;
    private float vlrIcms, vlrIpi, vlrBaseSubs, vlrIcmsSubs;
    private int cdNtMov, stsPed;
    private float vlrBaseIcms;
    private int cdUsu;
    /**
     * Three Date fields share one declaration, and each holds whatever reference was last set,
     * including null.
     */
    private Date dtCad, dtUltAtu, dtBaixa;
    private float vlrFrete;
    private int nfIpiBaseCalc, encgTrib, naoConstarPendEntr;
    private Date dtCancel;
    private int cdUsuCancel, nrReqForn, tpFrete, conhecimento, calcSubsPmc;
    private float percReduSubsPmc;
    private int dtPrevEntAnt, cdPedForn, cdTipoFaturamento;
    /**
     * This is a separate Date from dtPrevEnt, and setting one leaves the other unchanged.
     */
    private Date horaPrevEnt;
    private int qtVol, flagGerarCross, cdCondPgto;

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

    public int getCdPed() {
        return cdPed;
    }

    public void setCdPed(int cdPed) {
        this.cdPed = cdPed;
    }

    public int getCdForn() {
        return cdForn;
    }

    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }

    /**
     * Returns the stored Date object itself, not a copy, so calling setTime on the result changes
     * this instance's value too.
     */
    public Date getDtEmi() {
        return dtEmi;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that object show up
     * here.
     */
    public void setDtEmi(Date dtEmi) {
        this.dtEmi = dtEmi;
    }

    public float getVlrPed() {
        return vlrPed;
    }

    public void setVlrPed(float vlrPed) {
        this.vlrPed = vlrPed;
    }

    public float getVlrTotProd() {
        return vlrTotProd;
    }

    public void setVlrTotProd(float vlrTotProd) {
        this.vlrTotProd = vlrTotProd;
    }

    public float getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(float vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    public Date getDtPrevEnt() {
        return dtPrevEnt;
    }

    public void setDtPrevEnt(Date dtPrevEnt) {
        this.dtPrevEnt = dtPrevEnt;
    }

    public float getVlrEncgFin() {
        return vlrEncgFin;
    }

    public void setVlrEncgFin(float vlrEncgFin) {
        this.vlrEncgFin = vlrEncgFin;
    }

    public float getPercIcmsEncgFin() {
        return percIcmsEncgFin;
    }

    public void setPercIcmsEncgFin(float percIcmsEncgFin) {
        this.percIcmsEncgFin = percIcmsEncgFin;
    }

    public float getVlrIcms() {
        return vlrIcms;
    }

    public void setVlrIcms(float vlrIcms) {
        this.vlrIcms = vlrIcms;
    }

    public float getVlrIpi() {
        return vlrIpi;
    }

    public void setVlrIpi(float vlrIpi) {
        this.vlrIpi = vlrIpi;
    }

    public float getVlrBaseSubs() {
        return vlrBaseSubs;
    }

    public void setVlrBaseSubs(float vlrBaseSubs) {
        this.vlrBaseSubs = vlrBaseSubs;
    }

    public float getVlrIcmsSubs() {
        return vlrIcmsSubs;
    }

    public void setVlrIcmsSubs(float vlrIcmsSubs) {
        this.vlrIcmsSubs = vlrIcmsSubs;
    }

    public int getCdNtMov() {
        return cdNtMov;
    }

    public void setCdNtMov(int cdNtMov) {
        this.cdNtMov = cdNtMov;
    }

    /**
     * Any int is accepted; no set of allowed values is checked here.
     */
    public int getStsPed() {
        return stsPed;
    }

    public void setStsPed(int stsPed) {
        this.stsPed = stsPed;
    }

    public float getVlrBaseIcms() {
        return vlrBaseIcms;
    }

    public void setVlrBaseIcms(float vlrBaseIcms) {
        this.vlrBaseIcms = vlrBaseIcms;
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

    public Date getDtUltAtu() {
        return dtUltAtu;
    }

    public void setDtUltAtu(Date dtUltAtu) {
        this.dtUltAtu = dtUltAtu;
    }

    public Date getDtBaixa() {
        return dtBaixa;
    }

    public void setDtBaixa(Date dtBaixa) {
        this.dtBaixa = dtBaixa;
    }

    public float getVlrFrete() {
        return vlrFrete;
    }

    public void setVlrFrete(float vlrFrete) {
        this.vlrFrete = vlrFrete;
    }

    public int getNfIpiBaseCalc() {
        return nfIpiBaseCalc;
    }

    public void setNfIpiBaseCalc(int nfIpiBaseCalc) {
        this.nfIpiBaseCalc = nfIpiBaseCalc;
    }

    public int getEncgTrib() {
        return encgTrib;
    }

    public void setEncgTrib(int encgTrib) {
        this.encgTrib = encgTrib;
    }

    public int getNaoConstarPendEntr() {
        return naoConstarPendEntr;
    }

    public void setNaoConstarPendEntr(int naoConstarPendEntr) {
        this.naoConstarPendEntr = naoConstarPendEntr;
    }

    public Date getDtCancel() {
        return dtCancel;
    }

    public void setDtCancel(Date dtCancel) {
        this.dtCancel = dtCancel;
    }

    public int getCdUsuCancel() {
        return cdUsuCancel;
    }

    public void setCdUsuCancel(int cdUsuCancel) {
        this.cdUsuCancel = cdUsuCancel;
    }

    public int getNrReqForn() {
        return nrReqForn;
    }

    public void setNrReqForn(int nrReqForn) {
        this.nrReqForn = nrReqForn;
    }

    public int getTpFrete() {
        return tpFrete;
    }

    public void setTpFrete(int tpFrete) {
        this.tpFrete = tpFrete;
    }

    public int getConhecimento() {
        return conhecimento;
    }

    public void setConhecimento(int conhecimento) {
        this.conhecimento = conhecimento;
    }

    public int getCalcSubsPmc() {
        return calcSubsPmc;
    }

    public void setCalcSubsPmc(int calcSubsPmc) {
        this.calcSubsPmc = calcSubsPmc;
    }

    public float getPercReduSubsPmc() {
        return percReduSubsPmc;
    }

    public void setPercReduSubsPmc(float percReduSubsPmc) {
        this.percReduSubsPmc = percReduSubsPmc;
    }

    public int getDtPrevEntAnt() {
        return dtPrevEntAnt;
    }

    public void setDtPrevEntAnt(int dtPrevEntAnt) {
        this.dtPrevEntAnt = dtPrevEntAnt;
    }

    public int getCdPedForn() {
        return cdPedForn;
    }

    public void setCdPedForn(int cdPedForn) {
        this.cdPedForn = cdPedForn;
    }

    public int getCdTipoFaturamento() {
        return cdTipoFaturamento;
    }

    public void setCdTipoFaturamento(int cdTipoFaturamento) {
        this.cdTipoFaturamento = cdTipoFaturamento;
    }

    public Date getHoraPrevEnt() {
        return horaPrevEnt;
    }

    public void setHoraPrevEnt(Date horaPrevEnt) {
        this.horaPrevEnt = horaPrevEnt;
    }

    public int getQtVol() {
        return qtVol;
    }

    public void setQtVol(int qtVol) {
        this.qtVol = qtVol;
    }

    public int getFlagGerarCross() {
        return flagGerarCross;
    }

    public void setFlagGerarCross(int flagGerarCross) {
        this.flagGerarCross = flagGerarCross;
    }

    public int getCdCondPgto() {
        return cdCondPgto;
    }

    /**
     * Like every setter in this class, it assigns without checking, so zero or negative values are
     * stored as given.
     */
    public void setCdCondPgto(int cdCondPgto) {
        this.cdCondPgto = cdCondPgto;
    }

}
