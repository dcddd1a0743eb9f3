/*
 * Holds one product's codes, flags, prices, stock count and two lists, set and read only through
 * getters and setters with no validation or derived values. Prices are double and flags and codes
 * are int, so unset numbers read as zero, while the String fields and both lists read as null. The
 * list setters keep the reference they receive rather than a copy. After a set, the caller and
 * this object share the same list, so changes made through either side show on both. Unlike
 * ProdutoEquivApres and ProdutoInfo, this class has no toString of its own.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.List;

public class ProdutoItem extends Entidade {

    private int codProd;
    private String dsProd;
    private String dsUsual;
    private int apresEmbCp;
    private int apresQdCp;
    private int apresEmbVd;
    private int apresQdVd;
    private int stsProd;
    private int ctrPmc;
    /**
     * nrNcm here and nrNcmPar further down are separate fields, one int and one String. No setter
     * updates the other, so each must be set on its own.
     */
    private int nrNcm;
    private int prodUsoCont;
    /**
     * The flags are plain int values, so any number is accepted; nothing in this class limits them
     * to 0 or 1.
     */
    private int flagRequerReceit;
    private int flagProdutoControlado;
    private int cdFabric;
    private double vlrCusto;
    private double vlrVenda;
    private double vlrOferta;
    private int qtdEstoque;
    private int cdCtr;
    private int cdLista;
    private int cdLinha;
    /**
     * cdPlu and nrServMun are Strings, unlike the int codes above, so they can be null and keep
     * leading zeros.
     */
    private String cdPlu;
    private String nrNcmPar;
    private String nrServMun;
    /**
     * The field starts with an upper-case letter, but the accessors getLstEan and setLstEan give
     * the bean property name lstEan. The list is null until setLstEan is called.
     */
    private List<ProdutoEan> LstEan;

    /**
     * Elements are Integer objects, so entries can be null; the list itself is null until set.
     */
    private List<Integer> lstProdFilial;

    public List<ProdutoEan> getLstEan() {
        return LstEan;
    }

    /**
     * Stores the given list itself, so adding to the caller's list later also changes what
     * getLstEan returns.
     */
    public void setLstEan(List<ProdutoEan> LstEan) {
        this.LstEan = LstEan;
    }


    public String getNrNcmPar() {
        return nrNcmPar;
    }

    public void setNrNcmPar(String nrNcmPar) {
        this.nrNcmPar = nrNcmPar;
    }

    public int getApresEmbCp() {
        return apresEmbCp;
    }

    public void setApresEmbCp(int apresEmbCp) {
        this.apresEmbCp = apresEmbCp;
    }

    public int getApresEmbVd() {
        return apresEmbVd;
    }

    public void setApresEmbVd(int apresEmbVd) {
        this.apresEmbVd = apresEmbVd;
    }

    public int getApresQdCp() {
        return apresQdCp;
    }

    public void setApresQdCp(int apresQdCp) {
        this.apresQdCp = apresQdCp;
    }

    public int getApresQdVd() {
        return apresQdVd;
    }

    public void setApresQdVd(int apresQdVd) {
        this.apresQdVd = apresQdVd;
    }

    public int getCdFabric() {
        return cdFabric;
    }

    public void setCdFabric(int cdFabric) {
        this.cdFabric = cdFabric;
    }

    public int getCodProd() {
        return codProd;
    }

    public void setCodProd(int codProd) {
        this.codProd = codProd;
    }

    public int getCtrPmc() {
        return ctrPmc;
    }

    public void setCtrPmc(int ctrPmc) {
        this.ctrPmc = ctrPmc;
    }

    public String getDsProd() {
        return dsProd;
    }

    public void setDsProd(String dsProd) {
        this.dsProd = dsProd;
    }

    public String getDsUsual() {
        return dsUsual;
    }

    public void setDsUsual(String dsUsual) {
        this.dsUsual = dsUsual;
    }

    public int getFlagProdutoControlado() {
        return flagProdutoControlado;
    }

    public void setFlagProdutoControlado(int flagProdutoControlado) {
        this.flagProdutoControlado = flagProdutoControlado;
    }

    public int getFlagRequerReceit() {
        return flagRequerReceit;
    }

    public void setFlagRequerReceit(int flagRequerReceit) {
        this.flagRequerReceit = flagRequerReceit;
    }

    public List<Integer> getLstProdFilial() {
        return lstProdFilial;
    }

    public void setLstProdFilial(List<Integer> lstProdFilial) {
        this.lstProdFilial = lstProdFilial;
    }

    public int getNrNcm() {
        return nrNcm;
    }

    public void setNrNcm(int nrNcm) {
        this.nrNcm = nrNcm;
    }

    public int getProdUsoCont() {
        return prodUsoCont;
    }

    public void setProdUsoCont(int prodUsoCont) {
        this.prodUsoCont = prodUsoCont;
    }

    public int getStsProd() {
        return stsProd;
    }

    public void setStsProd(int stsProd) {
        this.stsProd = stsProd;
    }

    public double getVlrCusto() {
        return vlrCusto;
    }

    public void setVlrCusto(double vlrCusto) {
        this.vlrCusto = vlrCusto;
    }

    public double getVlrOferta() {
        return vlrOferta;
    }

    public void setVlrOferta(double vlrOferta) {
        this.vlrOferta = vlrOferta;
    }

    public double getVlrVenda() {
        return vlrVenda;
    }

    public void setVlrVenda(double vlrVenda) {
        this.vlrVenda = vlrVenda;
    }

    public int getQtdEstoque() {
        return qtdEstoque;
    }

    public void setQtdEstoque(int qtdEstoque) {
        this.qtdEstoque = qtdEstoque;
    }

    public String getCdPlu() {
        return cdPlu;
    }

    public void setCdPlu(String cdPlu) {
        this.cdPlu = cdPlu;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public int getCdLista() {
        return cdLista;
    }

    public void setCdLista(int cdLista) {
        this.cdLista = cdLista;
    }

    public int getCdLinha() {
        return cdLinha;
    }

    public void setCdLinha(int cdLinha) {
        this.cdLinha = cdLinha;
    }

    public String getNrServMun() {
        return nrServMun;
    }

    public void setNrServMun(String nrServMun) {
        this.nrServMun = nrServMun;
    }
}
