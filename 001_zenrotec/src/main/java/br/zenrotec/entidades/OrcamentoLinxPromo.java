/*
 * Holds the card numbers nrCartaoLinxPromo and nrCartaoFidelidade, the amount vlrLinxPromo and a
 * cdCtrGlbTpFidelLinxpromo code, together with the cdOrc, cdEmp and cdFilial codes they belong to.
 */
package br.zenrotec.entidades;

import java.math.BigDecimal;

public class OrcamentoLinxPromo {

    private int cdOrc;
    private int cdEmp;
    private int cdFilial;
    private String nrCartaoLinxPromo;
    /**
     * Starts at BigDecimal.ZERO, so the amount is not null on a new object, whichever constructor
     * builds it; it becomes null only if setVlrLinxPromo is given null.
     */
    private BigDecimal vlrLinxPromo = BigDecimal.ZERO;
    private String nrCartaoFidelidade;
    /**
     * An Integer, so unlike the int codes it can stay null.
     */
    private Integer cdCtrGlbTpFidelLinxpromo;

    public OrcamentoLinxPromo() {
    }

    /**
     * Sets every field except vlrLinxPromo, which keeps its zero starting value until
     * setVlrLinxPromo is called.
     */
    public OrcamentoLinxPromo(int cdOrc, int cdEmp, int cdFilial, String nrCartaoLinxPromo, String nrCartaoFidelidade, Integer cdCtrGlbTpFidelLinxpromo) {
        this.cdOrc = cdOrc;
        this.cdEmp = cdEmp;
        this.cdFilial = cdFilial;
        this.nrCartaoLinxPromo = nrCartaoLinxPromo;
        this.nrCartaoFidelidade = nrCartaoFidelidade;
        this.cdCtrGlbTpFidelLinxpromo = cdCtrGlbTpFidelLinxpromo;
    }

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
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

    public String getNrCartaoLinxPromo() {
        return nrCartaoLinxPromo;
    }

    public void setNrCartaoLinxPromo(String nrCartaoLinxPromo) {
        this.nrCartaoLinxPromo = nrCartaoLinxPromo;
    }

    public BigDecimal getVlrLinxPromo() {
        return vlrLinxPromo;
    }

    public void setVlrLinxPromo(BigDecimal vlrLinxPromo) {
        this.vlrLinxPromo = vlrLinxPromo;
    }

    public String getNrCartaoFidelidade() {
        return nrCartaoFidelidade;
    }

    public void setNrCartaoFidelidade(String nrCartaoFidelidade) {
        this.nrCartaoFidelidade = nrCartaoFidelidade;
    }

    public Integer getCdCtrGlbTpFidelLinxpromo() {
        return cdCtrGlbTpFidelLinxpromo;
    }

    public void setCdCtrGlbTpFidelLinxpromo(Integer cdCtrGlbTpFidelLinxpromo) {
        this.cdCtrGlbTpFidelLinxpromo = cdCtrGlbTpFidelLinxpromo;
    }

}
