/*
 * Describes one product in a promotional campaign: its code, value, points, several quantity
 * counters and optional barcodes. equals and hashCode look only at cdProd, and getClone builds a
 * separate instance carrying most of the same values.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class CampanhaProdutoBrinde extends Entidade {

    private int cdProd;
    /**
     * BigDecimal fields start at zero so point and value arithmetic does not hit null unless a
     * setter passes null.
     */
    private BigDecimal vlrProd = BigDecimal.ZERO;
    private String descProd;
    private int qtdeInformada;
    private int qtde;
    private BigDecimal qtdePontos = BigDecimal.ZERO;
    private int qtdeAdquirdo;
    private Collection<String> cdBarra;
    private int tipoCampanhaAdic;

    private int cdFamilia;

    public int getCdFamilia() {
        return cdFamilia;
    }

    public void setCdFamilia(int cdFamilia) {
        this.cdFamilia = cdFamilia;
    }

    public int getTipoCampanhaAdic() {
        return tipoCampanhaAdic;
    }

    public void setTipoCampanhaAdic(int tipoCampanhaAdic) {
        this.tipoCampanhaAdic = tipoCampanhaAdic;
    }

    public int getQtdeInformada() {
        return qtdeInformada;
    }

    public void setQtdeInformada(int qtdeInformada) {
        this.qtdeInformada = qtdeInformada;
    }

    public Collection<String> getCdBarra() {
        // Null until the first add call; callers reading it before any barcode is added get null,
        // not an empty collection.
        return cdBarra;
    }

    /**
     * Appends a barcode, creating the list on first use; duplicates are kept.
     */
    public void add(String e) {
        if (null == cdBarra) {
            cdBarra = new ArrayList<>();
        }

        cdBarra.add(e);
    }

    public CampanhaProdutoBrinde(int cdProd) {
        this.cdProd = cdProd;
    }

    public CampanhaProdutoBrinde() {
    }

    public BigDecimal getQtdePontos() {
        return qtdePontos;
    }

    public void setQtdePontos(BigDecimal qtdePontos) {
        this.qtdePontos = qtdePontos;
    }

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public BigDecimal getVlrProd() {
        return vlrProd;
    }

    public void setVlrProd(BigDecimal vlrProd) {
        this.vlrProd = vlrProd;
    }

    public String getDescProd() {
        return descProd;
    }

    public void setDescProd(String descProd) {
        this.descProd = descProd;
    }

    public int getQtde() {
        return qtde;
    }

    public void setQtde(int qtde) {
        this.qtde = qtde;
    }

    public int getQtdeAdquirdo() {
        return qtdeAdquirdo;
    }

    public void setQtdeAdquirdo(int qtdeAdquirdo) {
        this.qtdeAdquirdo = qtdeAdquirdo;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 97 * hash + this.cdProd;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        // hashCode is 291 + cdProd, distinct for each cdProd, so two instances of this class are
        // equal exactly when their product codes match, whatever their quantities or points.
        return hashCode() == obj.hashCode();
    }

    @Override
    public String toString() {
        return cdProd + "-" + descProd;
    }

    /**
     * Copies code, description, quantities, points, value and campaign type into a new instance;
     * cdBarra and cdFamilia are not copied, leaving null and 0 in the copy. The BigDecimal values
     * are shared by reference, and since BigDecimal is immutable neither side can alter the other
     * through them.
     */
    public CampanhaProdutoBrinde getClone() {
        CampanhaProdutoBrinde cpb = new CampanhaProdutoBrinde();
        cpb.setCdProd(cdProd);
        cpb.setDescProd(descProd);
        cpb.setQtde(qtde);
        cpb.setQtdeAdquirdo(qtdeAdquirdo);
        cpb.setQtdeInformada(qtdeInformada);
        cpb.setQtdePontos(qtdePontos);
        cpb.setVlrProd(vlrProd);
        cpb.setTipoCampanhaAdic(tipoCampanhaAdic);

        return cpb;
    }

}
