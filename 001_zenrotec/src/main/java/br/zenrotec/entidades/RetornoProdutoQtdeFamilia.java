/*
 * Mutable return record for a family quantity discount. It carries the same four fields as
 * ProdutoDescontoQtdeFamilia plus a discount type code and its description, a fixed-discount flag,
 * a maximum percentage, a level type and a multiples count. Unlike ProdutoDescontoQtdeFamilia, it
 * overrides neither equals nor hashCode, so two instances with the same family are different keys
 * in a set or map.
 */
package br.zenrotec.entidades;

import java.math.BigDecimal;

public class RetornoProdutoQtdeFamilia {

    private int cdFamilia;
    private int qtde;
    private int cdTblDesc;
    /**
     * Both percentage fields start as BigDecimal.ZERO, so they read as zero rather than null until
     * they are set.
     */
    private BigDecimal percDesc = BigDecimal.ZERO;
    private int tpDesc;
    private int flagDescFix;
    private BigDecimal percDescMax = BigDecimal.ZERO;
    private int tpNivel;
    private String dsTpDesc;
    /**
     * Stored as an int, so it reads 0 when never set, and tpDesc, flagDescFix and tpNivel behave
     * the same way.
     */
    private int multiplos;

    public RetornoProdutoQtdeFamilia() {
    }

    public int getMultiplos() {
        return multiplos;
    }

    public void setMultiplos(int multiplos) {
        this.multiplos = multiplos;
    }

    public int getCdFamilia() {
        return cdFamilia;
    }

    public void setCdFamilia(int cdFamilia) {
        this.cdFamilia = cdFamilia;
    }

    public int getQtde() {
        return qtde;
    }

    public void setQtde(int qtde) {
        this.qtde = qtde;
    }

    public int getCdTblDesc() {
        return cdTblDesc;
    }

    public void setCdTblDesc(int cdTblDesc) {
        this.cdTblDesc = cdTblDesc;
    }

    public BigDecimal getPercDesc() {
        return percDesc;
    }

    public void setPercDesc(BigDecimal percDesc) {
        this.percDesc = percDesc;
    }

    public int getTpDesc() {
        return tpDesc;
    }

    public void setTpDesc(int tpDesc) {
        this.tpDesc = tpDesc;
    }

    public int getFlagDescFix() {
        return flagDescFix;
    }

    public void setFlagDescFix(int flagDescFix) {
        this.flagDescFix = flagDescFix;
    }

    public BigDecimal getPercDescMax() {
        return percDescMax;
    }

    public void setPercDescMax(BigDecimal percDescMax) {
        this.percDescMax = percDescMax;
    }

    public int getTpNivel() {
        return tpNivel;
    }

    public void setTpNivel(int tpNivel) {
        this.tpNivel = tpNivel;
    }

    public String getDsTpDesc() {
        return dsTpDesc;
    }

    public void setDsTpDesc(String dsTpDesc) {
        this.dsTpDesc = dsTpDesc;
    }

}
