/*
 * Holds one product row with text, stock, price and rate values, filled and read only through
 * getters and setters, with no checks or derived fields. Prices are plain float values, while the
 * four rate fields are BigDecimal. toString joins the numeric code and the description with a
 * hyphen.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;

public class ProdutoEquivApres extends Entidade {

    private int cdProd;
    private String dsProd;
    private float vlrTabela;
    private String dsApres;
    private String dsArvMercEqui;
    private int qtEst;
    private String nmFabric;
    private String dsSiglaLinha;
    private float vlrCusto;
    private float vlrLiquido;
    /**
     * These four BigDecimal fields have no default, so they stay null until their setters run,
     * unlike the float and int fields, which start at zero. Any arithmetic on them before that
     * fails.
     */
    private BigDecimal percPis;
    private BigDecimal percCofins;
    private BigDecimal percIcms;
    /**
     * The field starts with an upper-case letter, but its accessors are getPercRedIcms and
     * setPercRedIcms, so bean-style tools see the property as percRedIcms.
     */
    private BigDecimal PercRedIcms;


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

    public float getVlrTabela() {
        return vlrTabela;
    }

    public void setVlrTabela(float vlrTabela) {
        this.vlrTabela = vlrTabela;
    }

    public String getDsApres() {
        return dsApres;
    }

    public void setDsApres(String dsApres) {
        this.dsApres = dsApres;
    }

    public String getDsArvMercEqui() {
        return dsArvMercEqui;
    }

    public void setDsArvMercEqui(String dsArvMercEqui) {
        this.dsArvMercEqui = dsArvMercEqui;
    }

    public int getQtEst() {
        return qtEst;
    }

    public void setQtEst(int qtEst) {
        this.qtEst = qtEst;
    }

    public String getNmFabric() {
        return nmFabric;
    }

    public void setNmFabric(String nmFabric) {
        this.nmFabric = nmFabric;
    }

    public String getDsSiglaLinha() {
        return dsSiglaLinha;
    }

    public void setDsSiglaLinha(String dsSiglaLinha) {
        this.dsSiglaLinha = dsSiglaLinha;
    }

    public float getVlrCusto() {
        return vlrCusto;
    }

    public void setVlrCusto(float vlrCusto) {
        this.vlrCusto = vlrCusto;
    }

    /**
     * Joins code and description with a hyphen, e.g. cdProd 123 and dsProd "ABC" give "123-ABC";
     * an unset dsProd prints as "123-null".
     */
    @Override
    public String toString() {
        return this.cdProd + "-" + this.dsProd;
    }

    public void setVlrLiquido(float vlrLiquido) {
        this.vlrLiquido = vlrLiquido;
    }

    public float getVlrLiquido() {
        return this.vlrLiquido;
    }

    public BigDecimal getPercPis() {
        return percPis;
    }

    public void setPercPis(BigDecimal percPis) {
        this.percPis = percPis;
    }

    public BigDecimal getPercCofins() {
        return percCofins;
    }

    public void setPercCofins(BigDecimal percCofins) {
        this.percCofins = percCofins;
    }

    public BigDecimal getPercIcms() {
        return percIcms;
    }

    public void setPercIcms(BigDecimal percIcms) {
        this.percIcms = percIcms;
    }

    public BigDecimal getPercRedIcms() {
        return PercRedIcms;
    }

    public void setPercRedIcms(BigDecimal PercRedIcms) {
        this.PercRedIcms = PercRedIcms;
    }
}
