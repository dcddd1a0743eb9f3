package br.zenrotec.entidades.notasfiscais.impostos;

import br.zenrotec.entidades.Entidade;

public class Imposto extends Entidade {

    private float vlrProd;
    private float qtProd;
    private float aliqIcms;
    private float vlrIpi;
    private float vlrBaseIcms;
    private float vlrIcms;
    private float vlrBaseIcmsSubs;
    private float vlrIcmsSubs;
    private float vlrCustoProd;
    private float vlrIsentas;
    private float vlrOutros;
    private float percIva;
    private float vlrAcresSubsProduto;
    private float vlrSuframa;
    private float vlrPmc;
    private String hist;
    private float vlrIcmsDiferencaDare;
    private float vlrBaseIcmsRetido;
    private float vlrIcmsRetido;
    private float vlrImpostoReaCE;
    private float percRed;
    private float percRedSubs;
    private float percIcmsSubs;
    private float percDesconto;
    private float vlrDesconto;
    private float vlrTotalProd;
    private float percRedPmc;
    private String cst;

    /**
     * @return the vlrProd
     */
    public float getVlrProd() {
        return vlrProd;
    }

    /**
     * @param vlrProd the vlrProd to set
     */
    public void setVlrProd(float vlrProd) {
        this.vlrProd = vlrProd;
    }

    /**
     * @return the qtProd
     */
    public float getQtProd() {
        return qtProd;
    }

    /**
     * @param qtProd the qtProd to set
     */
    public void setQtProd(float qtProd) {
        this.qtProd = qtProd;
    }

    /**
     * @return the aliqIcms
     */
    public float getAliqIcms() {
        return aliqIcms;
    }

    /**
     * @param aliqIcms the aliqIcms to set
     */
    public void setAliqIcms(float aliqIcms) {
        this.aliqIcms = aliqIcms;
    }

    /**
     * @return the vlrIpi
     */
    public float getVlrIpi() {
        return vlrIpi;
    }

    /**
     * @param vlrIpi the vlrIpi to set
     */
    public void setVlrIpi(float vlrIpi) {
        this.vlrIpi = vlrIpi;
    }

    /**
     * @return the vlrBaseIcms
     */
    public float getVlrBaseIcms() {
        return vlrBaseIcms;
    }

    /**
     * @param vlrBaseIcms the vlrBaseIcms to set
     */
    public void setVlrBaseIcms(float vlrBaseIcms) {
        this.vlrBaseIcms = vlrBaseIcms;
    }

    /**
     * @return the vlrIcms
     */
    public float getVlrIcms() {
        return vlrIcms;
    }

    /**
     * @param vlrIcms the vlrIcms to set
     */
    public void setVlrIcms(float vlrIcms) {
        this.vlrIcms = vlrIcms;
    }

    /**
     * @return the vlrBaseIcmsSubs
     */
    public float getVlrBaseIcmsSubs() {
        return vlrBaseIcmsSubs;
    }

    /**
     * @param vlrBaseIcmsSubs the vlrBaseIcmsSubs to set
     */
    public void setVlrBaseIcmsSubs(float vlrBaseIcmsSubs) {
        this.vlrBaseIcmsSubs = vlrBaseIcmsSubs;
    }

    /**
     * @return the vlrIcmsSubs
     */
    public float getVlrIcmsSubs() {
        return vlrIcmsSubs;
    }

    /**
     * @param vlrIcmsSubs the vlrIcmsSubs to set
     */
    public void setVlrIcmsSubs(float vlrIcmsSubs) {
        this.vlrIcmsSubs = vlrIcmsSubs;
    }

    /**
     * @return the vlrCustoProd
     */
    public float getVlrCustoProd() {
        return vlrCustoProd;
    }

    /**
     * @param vlrCustoProd the vlrCustoProd to set
     */
    public void setVlrCustoProd(float vlrCustoProd) {
        this.vlrCustoProd = vlrCustoProd;
    }

    /**
     * @return the vlrIsentas
     */
    public float getVlrIsentas() {
        return vlrIsentas;
    }

    /**
     * @param vlrIsentas the vlrIsentas to set
     */
    public void setVlrIsentas(float vlrIsentas) {
        this.vlrIsentas = vlrIsentas;
    }

    /**
     * @return the vlrOutros
     */
    public float getVlrOutros() {
        return vlrOutros;
    }

    /**
     * @param vlrOutros the vlrOutros to set
     */
    public void setVlrOutros(float vlrOutros) {
        this.vlrOutros = vlrOutros;
    }

    /**
     * @return the percIva
     */
    public float getPercIva() {
        return percIva;
    }

    /**
     * @param percIva the percIva to set
     */
    public void setPercIva(float percIva) {
        this.percIva = percIva;
    }

    /**
     * @return the vlrAcresSubsProduto
     */
    public float getVlrAcresSubsProduto() {
        return vlrAcresSubsProduto;
    }

    /**
     * @param vlrAcresSubsProduto the vlrAcresSubsProduto to set
     */
    public void setVlrAcresSubsProduto(float vlrAcresSubsProduto) {
        this.vlrAcresSubsProduto = vlrAcresSubsProduto;
    }

    /**
     * @return the vlrSuframa
     */
    public float getVlrSuframa() {
        return vlrSuframa;
    }

    /**
     * @param vlrSuframa the vlrSuframa to set
     */
    public void setVlrSuframa(float vlrSuframa) {
        this.vlrSuframa = vlrSuframa;
    }

    /**
     * @return the vlrPmc
     */
    public float getVlrPmc() {
        return vlrPmc;
    }

    /**
     * @param vlrPmc the vlrPmc to set
     */
    public void setVlrPmc(float vlrPmc) {
        this.vlrPmc = vlrPmc;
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
     * @return the vlrIcmsDiferencaDare
     */
    public float getVlrIcmsDiferencaDare() {
        return vlrIcmsDiferencaDare;
    }

    /**
     * @param vlrIcmsDiferencaDare the vlrIcmsDiferencaDare to set
     */
    public void setVlrIcmsDiferencaDare(float vlrIcmsDiferencaDare) {
        this.vlrIcmsDiferencaDare = vlrIcmsDiferencaDare;
    }

    /**
     * @return the vlrBaseIcmsRetido
     */
    public float getVlrBaseIcmsRetido() {
        return vlrBaseIcmsRetido;
    }

    /**
     * @param vlrBaseIcmsRetido the vlrBaseIcmsRetido to set
     */
    public void setVlrBaseIcmsRetido(float vlrBaseIcmsRetido) {
        this.vlrBaseIcmsRetido = vlrBaseIcmsRetido;
    }

    /**
     * @return the vlrIcmsRetido
     */
    public float getVlrIcmsRetido() {
        return vlrIcmsRetido;
    }

    /**
     * @param vlrIcmsRetido the vlrIcmsRetido to set
     */
    public void setVlrIcmsRetido(float vlrIcmsRetido) {
        this.vlrIcmsRetido = vlrIcmsRetido;
    }

    /**
     * @return the vlrImpostoReaCE
     */
    public float getVlrImpostoReaCE() {
        return vlrImpostoReaCE;
    }

    /**
     * @param vlrImpostoReaCE the vlrImpostoReaCE to set
     */
    public void setVlrImpostoReaCE(float vlrImpostoReaCE) {
        this.vlrImpostoReaCE = vlrImpostoReaCE;
    }

    /**
     * @return the percRed
     */
    public float getPercRed() {
        return percRed;
    }

    /**
     * @param percRed the percRed to set
     */
    public void setPercRed(float percRed) {
        this.percRed = percRed;
    }

    /**
     * @return the percRedSubs
     */
    public float getPercRedSubs() {
        return percRedSubs;
    }

    /**
     * @param percRedSubs the percRedSubs to set
     */
    public void setPercRedSubs(float percRedSubs) {
        this.percRedSubs = percRedSubs;
    }

    /**
     * @return the percIcmsSubs
     */
    public float getPercIcmsSubs() {
        return percIcmsSubs;
    }

    /**
     * @param percIcmsSubs the percIcmsSubs to set
     */
    public void setPercIcmsSubs(float percIcmsSubs) {
        this.percIcmsSubs = percIcmsSubs;
    }

    /**
     * @return the percDesconto
     */
    public float getPercDesconto() {
        return percDesconto;
    }

    /**
     * @param percDesconto the percDesconto to set
     */
    public void setPercDesconto(float percDesconto) {
        this.percDesconto = percDesconto;
    }

    /**
     * @return the vlrDesconto
     */
    public float getVlrDesconto() {
        return vlrDesconto;
    }

    /**
     * @param vlrDesconto the vlrDesconto to set
     */
    public void setVlrDesconto(float vlrDesconto) {
        this.vlrDesconto = vlrDesconto;
    }

    /**
     * @return the vlrTotalProd
     */
    public float getVlrTotalProd() {
        return vlrTotalProd;
    }

    /**
     * @param vlrTotalProd the vlrTotalProd to set
     */
    public void setVlrTotalProd(float vlrTotalProd) {
        this.vlrTotalProd = vlrTotalProd;
    }

    /**
     * @return the percRedPmc
     */
    public float getPercRedPmc() {
        return percRedPmc;
    }

    /**
     * @param percRedPmc the percRedPmc to set
     */
    public void setPercRedPmc(float percRedPmc) {
        this.percRedPmc = percRedPmc;
    }

    /**
     * @return the cst
     */
    public String getCst() {
        return cst;
    }

    /**
     * @param cst the cst to set
     */
    public void setCst(String cst) {
        this.cst = cst;
    }
}
