/*
 * Points-based campaign: acquired products earn points, gifts cost points, and the campaign counts
 * as valid while some gift costs no more than the points left. getQtdeAdquirida totals earned
 * points from the acquired list, getQtdeUtilizado totals spent points from the gift-acquired list,
 * getQtdeDisponivel subtracts the two, and isValida checks that balance against each gift's cost.
 * All four lists are created empty on first read.
 */
package br.zenrotec.orcamento.entidade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class CampanhaPromocionalProdutoPontuacao extends CampanhaPromocional {

    private Collection<CampanhaProdutoBrinde> produtosBrindes;
    private Collection<CampanhaProdutoBrinde> produtosCampanha;
    private Collection<CampanhaProdutoBrinde> produtosAdquirido;
    private Collection<CampanhaProdutoBrinde> produtosBrindeAdquirido;

    @Override
    public Collection<CampanhaProdutoBrinde> getProdutosBrindes() {
        if (produtosBrindes == null) {
            produtosBrindes = new ArrayList<>();
        }
        return produtosBrindes;
    }

    public void setProdutosBrindes(Collection<CampanhaProdutoBrinde> produtosBrindes) {
        this.produtosBrindes = produtosBrindes;
    }

    @Override
    public Collection<CampanhaProdutoBrinde> getProdutosCampanha() {
        if (produtosCampanha == null) {
            produtosCampanha = new ArrayList<>();
        }
        return produtosCampanha;
    }

    public void setProdutosCampanha(Collection<CampanhaProdutoBrinde> produtosCampanha) {
        this.produtosCampanha = produtosCampanha;
    }

    @Override
    public Collection<CampanhaProdutoBrinde> getProdutosAdquirido() {
        if (produtosAdquirido == null) {
            produtosAdquirido = new ArrayList<>();
        }
        return produtosAdquirido;
    }

    public void setProdutosAdquirido(Collection<CampanhaProdutoBrinde> produtosAdquirido) {
        this.produtosAdquirido = produtosAdquirido;
    }

    @Override
    public Collection<CampanhaProdutoBrinde> getProdutosBrindeAdquirido() {
        if (produtosBrindeAdquirido == null) {
            produtosBrindeAdquirido = new ArrayList<>();
        }
        return produtosBrindeAdquirido;
    }

    public void setProdutosBrindeAdquirido(Collection<CampanhaProdutoBrinde> produtosBrindeAdquirido) {
        this.produtosBrindeAdquirido = produtosBrindeAdquirido;
    }

    @Override
    public boolean isValida() {
        int qtdeDisponivel = getQtdeDisponivel();

        for (CampanhaProdutoBrinde produtosBrinde : getProdutosBrindes()) {
            // Returns true at the first gift whose point cost is at or below the balance; with no
            // gifts, or a balance below every cost, the result is false.
            if (produtosBrinde.getQtdePontos().compareTo(new BigDecimal(qtdeDisponivel)) <= 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getQtdeDisponivel() {
        return getQtdeAdquirida() - getQtdeUtilizado();
    }

    @Override
    public int getQtdeAdquirida() {
        int totalPontosAdquiridos = 0;

        for (CampanhaProdutoBrinde produtosAdquirido1 : getProdutosAdquirido()) {
            // Points times quantity, truncated to int per product before summing: 2.5 points with
            // qtde 3 adds 7, not 7.5.
            totalPontosAdquiridos += produtosAdquirido1.getQtdePontos().multiply(new BigDecimal(produtosAdquirido1.getQtde())).intValue();
        }

        return totalPontosAdquiridos;
    }

    @Override
    public int getQtdeUtilizado() {
        int totalPontosUtilizado = 0;

        for (CampanhaProdutoBrinde produtosAdquirido1 : getProdutosBrindeAdquirido()) {
            // Counts each gift by qtdeAdquirdo, not qtde: 10 points with qtdeAdquirdo 2 adds 20,
            // and against 25 earned points getQtdeDisponivel returns 5.
            totalPontosUtilizado += produtosAdquirido1.getQtdePontos().multiply(new BigDecimal(produtosAdquirido1.getQtdeAdquirdo())).intValue();
        }

        return totalPontosUtilizado;
    }
}
