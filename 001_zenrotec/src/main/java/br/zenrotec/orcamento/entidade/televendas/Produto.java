/*
 * Mutable holder for a product as offered in a sale. It keeps the company, branch and product
 * codes, the description, table and offer prices, several discount limits and types, loyalty
 * points, sale-point quantities and a product type code, plus a link to an OrcamentoProduto. Every
 * member is a plain getter or setter with no checks or derived values. Any rule between fields,
 * such as a discount staying under a limit, is left to the code that fills and reads them. No
 * equals or hashCode is defined, so two products compare by reference even when their codes match.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.OrcamentoProduto;

public class Produto {

    private int cdEmp;
    private int cdFilial;
    private int cdProd;
    private String dsProd;
    /**
     * The prices and percentage fields are float, while the point and quantity fields below are
     * double. A value passed through these float fields keeps only about seven significant digits.
     */
    private float maiorPercDesc;
    private float vlrTabela;
    private float vlrOferta;
    /**
     * An int, so it holds whole numbers only, unlike the float discount fields around it.
     */
    private int percDescFix;
    /**
     * A bare int code. This class gives its values no meaning and does not tie it to dsDesconto,
     * so setting one never changes the other.
     */
    private int tpDesconto;
    private String dsDesconto;
    private double qtdePontoFidel;
    private int ctrPmc;
    private float percDescFidelMax;
    private int promoIndustria;
    private float limiteDeDesconto;
    private double lmtProdPontoVenda;
    private double qtdPontoVenda;
    private int tipoProd;

    /**
     * Stays null until setOrcamentoProduto is called. The getter returns the same object that was
     * stored, so changes made through it affect this product's link.
     */
    private OrcamentoProduto orcamentoProduto;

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

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public String getDsProd() {
        return dsProd;
    }

    public void setDsProd(String dsProd) {
        this.dsProd = dsProd;
    }

    public float getMaiorPercDesc() {
        return maiorPercDesc;
    }

    public void setMaiorPercDesc(float maiorPercDesc) {
        this.maiorPercDesc = maiorPercDesc;
    }

    public float getVlrTabela() {
        return vlrTabela;
    }

    public void setVlrTabela(float vlrTabela) {
        this.vlrTabela = vlrTabela;
    }

    public float getVlrOferta() {
        return vlrOferta;
    }

    public void setVlrOferta(float vlrOferta) {
        this.vlrOferta = vlrOferta;
    }

    public int getPercDescFix() {
        return percDescFix;
    }

    public void setPercDescFix(int percDescFix) {
        this.percDescFix = percDescFix;
    }

    public int getTpDesconto() {
        return tpDesconto;
    }

    public void setTpDesconto(int tpDesconto) {
        this.tpDesconto = tpDesconto;
    }

    public String getDsDesconto() {
        return dsDesconto;
    }

    public void setDsDesconto(String dsDesconto) {
        this.dsDesconto = dsDesconto;
    }

    public double getQtdePontoFidel() {
        return qtdePontoFidel;
    }

    public void setQtdePontoFidel(double qtdePontoFidel) {
        this.qtdePontoFidel = qtdePontoFidel;
    }

    public int getCtrPmc() {
        return ctrPmc;
    }

    public void setCtrPmc(int ctrPmc) {
        this.ctrPmc = ctrPmc;
    }

    public float getPercDescFidelMax() {
        return percDescFidelMax;
    }

    public void setPercDescFidelMax(float percDescFidelMax) {
        this.percDescFidelMax = percDescFidelMax;
    }

    public int getPromoIndustria() {
        return promoIndustria;
    }

    public void setPromoIndustria(int promoIndustria) {
        this.promoIndustria = promoIndustria;
    }

    public float getLimiteDeDesconto() {
        return limiteDeDesconto;
    }

    public void setLimiteDeDesconto(float limiteDeDesconto) {
        this.limiteDeDesconto = limiteDeDesconto;
    }

    public double getLmtProdPontoVenda() {
        return lmtProdPontoVenda;
    }

    public void setLmtProdPontoVenda(double lmtProdPontoVenda) {
        this.lmtProdPontoVenda = lmtProdPontoVenda;
    }

    public double getQtdPontoVenda() {
        return qtdPontoVenda;
    }

    public void setQtdPontoVenda(double qtdPontoVenda) {
        this.qtdPontoVenda = qtdPontoVenda;
    }
    
    public int getTipoProd() {
        return tipoProd;
    }

    public void setTipoProd(int tipoProd) {
        this.tipoProd = tipoProd;
    }

    public OrcamentoProduto getOrcamentoProduto() {
        return orcamentoProduto;
    }

    public void setOrcamentoProduto(OrcamentoProduto orcamentoProduto) {
        this.orcamentoProduto = orcamentoProduto;
    }
}
