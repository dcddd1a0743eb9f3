/*
 * Groups campaign products under one family code, keeping the products in the campaign and the
 * acquired products in two lazily created lists. getProdutoLiberado and getQtdeProdutosAdquirido
 * both read the acquired list, and equality and hashing depend only on cdFamilia, so sets and maps
 * treat instances with the same family code as one.
 */
package br.zenrotec.orcamento.entidade;

import java.util.ArrayList;
import java.util.Collection;

public class CampanhaFamiliaBrinde {

    private int cdFamilia;
    private String descFamilia;
    private int qtde;
    private int tipoCampanhaAdic;
    
    protected Collection<CampanhaProdutoBrinde> produtosCampanha;
    protected Collection<CampanhaProdutoBrinde> produtosAdquirido;

    public int getTipoCampanhaAdic() {
        return tipoCampanhaAdic;
    }

    public void setTipoCampanhaAdic(int tipoCampanhaAdic) {
        this.tipoCampanhaAdic = tipoCampanhaAdic;
    }

    public int getCdFamilia() {
        return cdFamilia;
    }

    public void setCdFamilia(int cdFamilia) {
        this.cdFamilia = cdFamilia;
    }

    public String getDescFamilia() {
        return descFamilia;
    }

    public void setDescFamilia(String descFamilia) {
        this.descFamilia = descFamilia;
    }

    public int getQtde() {
        return qtde;
    }

    public void setQtde(int qtde) {
        this.qtde = qtde;
    }
    
    /**
     * Sums the quantities of all acquired products and, when qtde is positive, integer-divides by
     * it: acquired 3 and 4 with qtde 3 gives 7 / 3 = 2. With qtde 0 or negative the raw sum is
     * returned.
     */
    public int getProdutoLiberado(){
        int total = 0;
        Collection<CampanhaProdutoBrinde> c = getProdutosAdquirido();
        for (CampanhaProdutoBrinde cpb : c) {
            total = total + cpb.getQtde();
        }
        
        if(qtde > 0){
            total = (total) / qtde;
        }
        
        return total;
    }

    public Collection<CampanhaProdutoBrinde> getProdutosCampanha() {
        // Created on first read so callers can add to the returned list without a null check; a
        // setter passing null just makes the next read create a fresh empty list.
        if(produtosCampanha == null){
            produtosCampanha = new ArrayList<>();
        }
        return produtosCampanha;
    }

    public void setProdutosCampanha(Collection<CampanhaProdutoBrinde> produtosCampanha) {
        this.produtosCampanha = produtosCampanha;
    }

    public Collection<CampanhaProdutoBrinde> getProdutosAdquirido() {
        if(produtosAdquirido == null){
            produtosAdquirido = new ArrayList<>();
        }
        return produtosAdquirido;
    }


    public void setProdutosAdquirido(Collection<CampanhaProdutoBrinde> produtosAdquirido) {
        this.produtosAdquirido = produtosAdquirido;
    }

    public int getQtdeProdutosAdquirido() {
        int r = 0;

        for (CampanhaProdutoBrinde produtoAdquirido : getProdutosAdquirido()) {
            r += produtoAdquirido.getQtde();
        }

        return r;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + this.cdFamilia;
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

        // hashCode is 413 + cdFamilia, which differs for every distinct cdFamilia, so this is true
        // exactly when both objects share class and family code.
        return hashCode() == obj.hashCode();
    }

}
