/*
 * Plain mutable record for one product and a quantity movement of it, reached only through getters
 * and setters that accept any value. Every field starts null except qtEstRobo, which starts at 0.
 * Callers unboxing any other numeric or Boolean field must handle null first.
 */
package br.zenrotec.logistica.robo.model;

import java.util.Date;

public class ProdutoRobo {

    /**
     * A Boolean wrapper, so an unset row unboxed in a condition throws NullPointerException.
     */
    private Boolean selecionado;    
    private Integer cdProd;
    private String dsProd;
    private String cdBarra;
    private Integer qtde;    
    private Integer qtdeOriginal;            
    private String cdRotaWms;
    private Integer cdFilial;
    /**
     * The setter stores the given Date reference, so later changes made by the caller to that
     * object show through getDtMov.
     */
    private Date dtMov;
    private Integer cdUsu;
    private Integer cdTipo;
    private Integer origLanc;
    private String obs;
    /**
     * Starts at 0, so getQtEstRobo returns 0 rather than null before it is set. setQtEstRobo(null)
     * can still make it null.
     */
    private Integer qtEstRobo = 0;

    public Boolean getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    public Integer getCdProd() {
        return cdProd;
    }

    public void setCdProd(Integer cdProd) {
        this.cdProd = cdProd;
    }

    public String getDsProd() {
        return dsProd;
    }

    public void setDsProd(String dsProd) {
        this.dsProd = dsProd;
    }

    public String getCdBarra() {
        return cdBarra;
    }

    public void setCdBarra(String cdBarra) {
        this.cdBarra = cdBarra;
    }

    public Integer getQtde() {
        return qtde;
    }

    public void setQtde(Integer qtde) {
        this.qtde = qtde;
    }

    public Integer getQtdeOriginal() {
        return qtdeOriginal;
    }

    public void setQtdeOriginal(Integer qtdeOriginal) {
        this.qtdeOriginal = qtdeOriginal;
    }

    public String getCdRotaWms() {
        return cdRotaWms;
    }

    public void setCdRotaWms(String cdRotaWms) {
        this.cdRotaWms = cdRotaWms;
    }
    
    public Integer getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(Integer cdFilial) {
        this.cdFilial = cdFilial;
    }

    public Date getDtMov() {
        return dtMov;
    }

    public void setDtMov(Date dtMov) {
        this.dtMov = dtMov;
    }

    public Integer getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(Integer cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Integer getCdTipo() {
        return cdTipo;
    }

    public void setCdTipo(Integer cdTipo) {
        this.cdTipo = cdTipo;
    }

    public Integer getOrigLanc() {
        return origLanc;
    }

    public void setOrigLanc(Integer origLanc) {
        this.origLanc = origLanc;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Integer getQtEstRobo() {
        return qtEstRobo;
    }

    public void setQtEstRobo(Integer qtEstRobo) {
        this.qtEstRobo = qtEstRobo;
    }
    
    
}
