package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.core.enums.EPagamentoFormaCobranca;

import java.util.Date;

public class PagamentoCredito {
    
    private int cdEmp;
    private int cdFilial;
    private int cdPgCred;
    private int cdNf;
    private int nrDp;
    private int ano;
    private int parc;
    private int cdForn;
    private float vlrDp;
    private Date dtEmis;
    private Date dtVencto;
    private float sldDp;
    private int stsDp;
    
    /**
     * Para Boleto
     */
    private EPagamentoFormaCobranca cob;
    private String nrBoleta = "";
    private String cdBarrasBoleta = "";
    
    private int origLanc;
    private int cdHist;
    private String hist = "";
    private String nrDoc;
    private int cdBc;
    private float vlrNf;
    private Date dtCad;
    private Date dtUltAlt;
    private int cdUsu;
    private int chqLanc;
    private int vNf;
    private int tpDp;
    private float vlrDesc;
    private float vlrJuros;
    private String nrTit;
    private float vlrDespOutr;
    private float vlrDevolucao;
    private int stChk;
    
    /**
     * @return the cdEmp
     */
    public int getCdEmp() {
        return cdEmp;
    }

    /**
     * @param cdEmp the cdEmp to set
     */
    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    /**
     * @return the cdFilial
     */
    public int getCdFilial() {
        return cdFilial;
    }

    /**
     * @param cdFilial the cdFilial to set
     */
    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    /**
     * @return the cdPgCred
     */
    public int getCdPgCred() {
        return cdPgCred;
    }

    /**
     * @param cdPgCred the cdPgCred to set
     */
    public void setCdPgCred(int cdPgCred) {
        this.cdPgCred = cdPgCred;
    }

    /**
     * @return the cdNf
     */
    public int getCdNf() {
        return cdNf;
    }

    /**
     * @param cdNf the cdNf to set
     */
    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    /**
     * @return the nrDp
     */
    public int getNrDp() {
        return nrDp;
    }

    /**
     * @param nrDp the nrDp to set
     */
    public void setNrDp(int nrDp) {
        this.nrDp = nrDp;
    }

    /**
     * @return the ano
     */
    public int getAno() {
        return ano;
    }

    /**
     * @param ano the ano to set
     */
    public void setAno(int ano) {
        this.ano = ano;
    }

    /**
     * @return the parc
     */
    public int getParc() {
        return parc;
    }

    /**
     * @param parc the parc to set
     */
    public void setParc(int parc) {
        this.parc = parc;
    }

    /**
     * @return the cdForn
     */
    public int getCdForn() {
        return cdForn;
    }

    /**
     * @param cdForn the cdForn to set
     */
    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }

    /**
     * @return the vlrDp
     */
    public float getVlrDp() {
        return vlrDp;
    }

    /**
     * @param vlrDp the vlrDp to set
     */
    public void setVlrDp(float vlrDp) {
        this.vlrDp = vlrDp;
    }

    /**
     * @return the dtEmis
     */
    public Date getDtEmis() {
        return dtEmis;
    }

    /**
     * @param dtEmis the dtEmis to set
     */
    public void setDtEmis(Date dtEmis) {
        this.dtEmis = dtEmis;
    }

    /**
     * @return the dtVencto
     */
    public Date getDtVencto() {
        return dtVencto;
    }

    /**
     * @param dtVencto the dtVencto to set
     */
    public void setDtVencto(Date dtVencto) {
        this.dtVencto = dtVencto;
    }

    /**
     * @return the sldDp
     */
    public float getSldDp() {
        return sldDp;
    }

    /**
     * @param sldDp the sldDp to set
     */
    public void setSldDp(float sldDp) {
        this.sldDp = sldDp;
    }

    /**
     * @return the stsDp
     */
    public int getStsDp() {
        return stsDp;
    }

    /**
     * @param stsDp the stsDp to set
     */
    public void setStsDp(int stsDp) {
        this.stsDp = stsDp;
    }
    
    /* -- Informacoes para pagmento por boleto -- */
    
    public EPagamentoFormaCobranca getCob(){
        return this.cob;
    }
    
    public void setCob(EPagamentoFormaCobranca cob){
        this.cob = cob;
    }

    public String getNrBoleta() {
        return nrBoleta;
    }

    public void setNrBoleta(String nrBoleta) {
        this.nrBoleta = nrBoleta;
    }

    public String getCdBarrasBoleta() {
        return cdBarrasBoleta;
    }

    public void setCdBarrasBoleta(String cdBarrasBoleta) {
        this.cdBarrasBoleta = cdBarrasBoleta;
    }

    /**
     * @return the origLanc
     */
    public int getOrigLanc() {
        return origLanc;
    }

    /**
     * @param origLanc the origLanc to set
     */
    public void setOrigLanc(int origLanc) {
        this.origLanc = origLanc;
    }

    /**
     * @return the cdHist
     */
    public int getCdHist() {
        return cdHist;
    }

    /**
     * @param cdHist the cdHist to set
     */
    public void setCdHist(int cdHist) {
        this.cdHist = cdHist;
    }

    /**
     * @return the hist
     */
    public String getHist() {
        return hist;
    }

    /**
     * @param hist the hist to set
     */
    public void setHist(String hist) {
        this.hist = hist;
    }

    /**
     * @return the nrDoc
     */
    public String getNrDoc() {
        return nrDoc;
    }

    /**
     * @param nrDoc the nrDoc to set
     */
    public void setNrDoc(String nrDoc) {
        this.nrDoc = nrDoc;
    }

    /**
     * @return the cdBc
     */
    public int getCdBc() {
        return cdBc;
    }

    /**
     * @param cdBc the cdBc to set
     */
    public void setCdBc(int cdBc) {
        this.cdBc = cdBc;
    }

    /**
     * @return the vlrNf
     */
    public float getVlrNf() {
        return vlrNf;
    }

    /**
     * @param vlrNf the vlrNf to set
     */
    public void setVlrNf(float vlrNf) {
        this.vlrNf = vlrNf;
    }

    /**
     * @return the dtCad
     */
    public Date getDtCad() {
        return dtCad;
    }

    /**
     * @param dtCad the dtCad to set
     */
    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    /**
     * @return the dtUltAlt
     */
    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    /**
     * @param dtUltAlt the dtUltAlt to set
     */
    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    /**
     * @return the cdUsu
     */
    public int getCdUsu() {
        return cdUsu;
    }

    /**
     * @param cdUsu the cdUsu to set
     */
    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    /**
     * @return the chqLanc
     */
    public int getChqLanc() {
        return chqLanc;
    }

    /**
     * @param chqLanc the chqLanc to set
     */
    public void setChqLanc(int chqLanc) {
        this.chqLanc = chqLanc;
    }

    /**
     * @return the vNf
     */
    public int getvNf() {
        return vNf;
    }

    /**
     * @param vNf the vNf to set
     */
    public void setvNf(int vNf) {
        this.vNf = vNf;
    }

    /**
     * @return the tpDp
     */
    public int getTpDp() {
        return tpDp;
    }

    /**
     * @param tpDp the tpDp to set
     */
    public void setTpDp(int tpDp) {
        this.tpDp = tpDp;
    }

    /**
     * @return the vlrDesc
     */
    public float getVlrDesc() {
        return vlrDesc;
    }

    /**
     * @param vlrDesc the vlrDesc to set
     */
    public void setVlrDesc(float vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    /**
     * @return the vlrJuros
     */
    public float getVlrJuros() {
        return vlrJuros;
    }

    /**
     * @param vlrJuros the vlrJuros to set
     */
    public void setVlrJuros(float vlrJuros) {
        this.vlrJuros = vlrJuros;
    }

    /**
     * @return the nrTit
     */
    public String getNrTit() {
        return nrTit;
    }

    /**
     * @param nrTit the nrTit to set
     */
    public void setNrTit(String nrTit) {
        this.nrTit = nrTit;
    }

    /**
     * @return the vlrDespOutr
     */
    public float getVlrDespOutr() {
        return vlrDespOutr;
    }

    /**
     * @param vlrDespOutr the vlrDespOutr to set
     */
    public void setVlrDespOutr(float vlrDespOutr) {
        this.vlrDespOutr = vlrDespOutr;
    }

    /**
     * @return the vlrDevolucao
     */
    public float getVlrDevolucao() {
        return vlrDevolucao;
    }

    /**
     * @param vlrDevolucao the vlrDevolucao to set
     */
    public void setVlrDevolucao(float vlrDevolucao) {
        this.vlrDevolucao = vlrDevolucao;
    }

    /**
     * @return the stChk
     */
    public int getStChk() {
        return stChk;
    }

    /**
     * @param stChk the stChk to set
     */
    public void setStChk(int stChk) {
        this.stChk = stChk;
    }
}
