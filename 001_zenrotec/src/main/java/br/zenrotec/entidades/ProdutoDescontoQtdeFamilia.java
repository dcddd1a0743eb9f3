/*
 * Discount record for a product family whose identity is the family code alone. Both equals and
 * hashCode read only cdFamilia, so instances with different quantities, tables or percentages
 * still count as the same key in a set or map.
 */
package br.zenrotec.entidades;

import java.math.BigDecimal;

public class ProdutoDescontoQtdeFamilia {

    private int cdFamilia;
    private int qtde;
    private int cdTblDesc;
    /**
     * Starts as BigDecimal.ZERO, so a new instance reads as no discount rather than null until
     * setPercDesc is called.
     */
    private BigDecimal percDesc = BigDecimal.ZERO;

    /**
     * Builds a key-only instance; because equality uses just cdFamilia, it matches any stored
     * instance of that family.
     */
    public ProdutoDescontoQtdeFamilia(int cdFamilia) {
        this.cdFamilia = cdFamilia;
    }

    public ProdutoDescontoQtdeFamilia() {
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

    @Override
    public int hashCode() {
        // Example: cdFamilia 5 gives 47 * 3 + 5 = 146.
        int hash = 3;
        hash = 47 * hash + this.cdFamilia;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ProdutoDescontoQtdeFamilia other = (ProdutoDescontoQtdeFamilia) obj;
        if (this.cdFamilia != other.cdFamilia) {
            return false;
        }
        return true;
    }

}
