/*
 * Bundles the inputs of a product query: cdEmp and cdFilial, two product codes, further int codes
 * such as cdConv, cdCli, cdVendedor and cdParceiro, a card number string, a promotion id string
 * and several int switches. Every field is a plain mutable value; nothing here checks combinations
 * or derives one field from another.
 */
package br.zenrotec.entidades;

public class ProdutoConsulta extends Entidade {

    private int cdEmp;
    private int cdFilial;
    /**
     * The product code is kept as text here while codProduto below is an int; the two are
     * independent fields and setting one does not fill the other.
     */
    private String cdProd;
    private int codProduto;
    private int cdApres;
    private int tpConsulta;
    private int cdConv;
    private int cdCli;
    /**
     * Held as a String so leading zeros and non-digit characters in the card number are kept.
     */
    private String nrCartaoFidelizacao;
    /**
     * Like isReceita, usaDescontoPropzIdent and validaStsCred, this switch is an int rather than a
     * boolean, so any value is accepted and the class gives no meaning to values other than the
     * default 0.
     */
    private int isCdProdBarra;
    /**
     * A plain int with no lower bound, so 0 or negative quantities are stored as given.
     */
    private int qtdeProd;
    private int application;
    private String idPromocao;
    private int isReceita;
    private int cdFrmPgto;
    private int cdVendedor;
    private int cdParceiro;
    private int usaDescontoPropzIdent;
    private int validaStsCred;

    /**
     * Leaves every int at 0 and every String at null, so each field the consumer reads must be set
     * explicitly.
     */
    public ProdutoConsulta() {
    }

    /**
     * Fills only cdEmp, cdFilial and cdProd; the other sixteen fields keep their defaults, e.g.
     * tpConsulta and qtdeProd stay 0.
     */
    public ProdutoConsulta(int cdEmp, int cdFilial, String cdProd) {
        this.cdEmp = cdEmp;
        this.cdFilial = cdFilial;
        this.cdProd = cdProd;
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

    public String getCdProd() {
        return cdProd;
    }

    public void setCdProd(String cdProd) {
        this.cdProd = cdProd;
    }

    public int getCodProduto() {
        return codProduto;
    }

    public void setCodProduto(int codProduto) {
        this.codProduto = codProduto;
    }

    public int getCdApres() {
        return cdApres;
    }

    public void setCdApres(int cdApres) {
        this.cdApres = cdApres;
    }

    public int getTpConsulta() {
        return tpConsulta;
    }

    public void setTpConsulta(int tpConsulta) {
        this.tpConsulta = tpConsulta;
    }

    public int getCdConv() {
        return cdConv;
    }

    public void setCdConv(int cdConv) {
        this.cdConv = cdConv;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public String getNrCartaoFidelizacao() {
        return nrCartaoFidelizacao;
    }

    public void setNrCartaoFidelizacao(String nrCartaoFidelizacao) {
        this.nrCartaoFidelizacao = nrCartaoFidelizacao;
    }

    public int getIsCdProdBarra() {
        return isCdProdBarra;
    }

    public void setIsCdProdBarra(int isCdProdBarra) {
        this.isCdProdBarra = isCdProdBarra;
    }

    public int getQtdeProd() {
        return qtdeProd;
    }

    public void setQtdeProd(int qtdeProd) {
        this.qtdeProd = qtdeProd;
    }

    public int getApplication() {
        return application;
    }

    public void setApplication(int application) {
        this.application = application;
    }

    public String getIdPromocao() {
        return idPromocao;
    }

    public void setIdPromocao(String idPromocao) {
        this.idPromocao = idPromocao;
    }

    public int getIsReceita() {
        return isReceita;
    }

    public void setIsReceita(int isReceita) {
        this.isReceita = isReceita;
    }

    public int getCdFrmPgto() {
        return cdFrmPgto;
    }

    public void setCdFrmPgto(int cdFrmPgto) {
        this.cdFrmPgto = cdFrmPgto;
    }

    public int getCdVendedor() {
        return cdVendedor;
    }

    public void setCdVendedor(int cdVendedor) {
        this.cdVendedor = cdVendedor;
    }

    public int getCdParceiro() {
        return cdParceiro;
    }

    public void setCdParceiro(int cdParceiro) {
        this.cdParceiro = cdParceiro;
    }

    public int getUsaDescontoPropzIdent() {
        return usaDescontoPropzIdent;
    }

    public void setUsaDescontoPropzIdent(int usaDescontoPropzIdent) {
        this.usaDescontoPropzIdent = usaDescontoPropzIdent;
    }

    public int getValidaStsCred() {
        return validaStsCred;
    }

    public void setValidaStsCred(int validaStsCred) {
        this.validaStsCred = validaStsCred;
    }
}
