/*
 * Tests three kinds of promotional campaign: by product quantity, by product family and by points.
 * Each test fills a campaign's collections (required products or families, products bought, gifts
 * offered, gifts already taken), then checks how many gifts it releases (getQtdeAdquirida), how
 * many were used, what remains and isValida. A tipo of 0 on the campaign lines sums what each set
 * releases, while 1 keeps only the smallest.
 */
package br.zenrotec.orcamento.entidade;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class CampanhaPromocionalTest {

    /**
     * qtde is the amount required, bought or given per gift, depending on the collection the line
     * goes into; qtdeAdquirido counts gifts already taken. Points arrive as text so values such as
     * 2.5 become exact BigDecimals.
     */
    private static CampanhaProdutoBrinde produto(int cdProd, int qtde, int qtdeAdquirido, String pontos, int tipo) {
        CampanhaProdutoBrinde p = new CampanhaProdutoBrinde(cdProd);
        p.setQtde(qtde);
        p.setQtdeAdquirdo(qtdeAdquirido);
        p.setQtdePontos(new BigDecimal(pontos));
        p.setTipoCampanhaAdic(tipo);
        return p;
    }

    /** Compre 2 de P1 e 3 de P2 (comprados 5 e 4); brindes G1 (1 por vez, 1 usado) e G2 (2 por vez, 4 usados). */
    private static CampanhaPromocionalProdutoQtde porQuantidade(int tipo) {
        CampanhaPromocionalProdutoQtde c = new CampanhaPromocionalProdutoQtde();
        // Only the campaign lines carry the tipo under test; bought and gift lines always get 0.
        c.getProdutosCampanha().addAll(List.of(produto(1, 2, 0, "0", tipo), produto(2, 3, 0, "0", tipo)));
        c.getProdutosAdquirido().addAll(List.of(produto(1, 5, 0, "0", 0), produto(2, 4, 0, "0", 0)));
        c.getProdutosBrindes().addAll(List.of(produto(8, 1, 0, "0", 0), produto(9, 2, 0, "0", 0)));
        c.getProdutosBrindeAdquirido().addAll(List.of(produto(8, 0, 1, "0", 0), produto(9, 0, 4, "0", 0)));
        return c;
    }

    @Test
    void campanhaPorQuantidadeSomaOuUsaOMenorConjunto() {
        CampanhaPromocionalProdutoQtde soma = porQuantidade(0), menor = porQuantidade(1);
        assertEquals(3, soma.getQtdeAdquirida()); // 5/2 + 4/3
        assertEquals(3, soma.getQtdeUtilizado()); // 1/1 + 4/2
        // 3 released minus 3 used leaves nothing, so the campaign is not valid.
        assertEquals(0, soma.getQtdeDisponivel());
        assertFalse(soma.isValida());
        soma.getProdutosAdquirido().add(produto(3, 9, 0, "0", 0)); // fora da campanha
        ((List<CampanhaProdutoBrinde>) soma.getProdutosAdquirido()).set(1, produto(2, 7, 0, "0", 0));
        assertEquals(4, soma.getQtdeAdquirida());
        assertTrue(soma.isValida());
        assertEquals(1, menor.getQtdeAdquirida()); // min(2, 1)
        // Removing by a fresh object with code 2 only works if equality goes by product code. With
        // no P2 bought, the smallest set drops to 0.
        menor.getProdutosAdquirido().remove(new CampanhaProdutoBrinde(2));
        assertEquals(0, menor.getQtdeAdquirida());
        assertEquals(0, new CampanhaPromocionalProdutoQtde().getQtdeAdquirida());
    }

    /**
     * Each number in comprados becomes a bought product with that quantity and code cd*10+q. For
     * example, familia(1, 2, tipo, 3, 2) holds products 13 and 12 with 3 and 2 units.
     */
    private static CampanhaFamiliaBrinde familia(int cd, int qtde, int tipo, int... comprados) {
        CampanhaFamiliaBrinde f = new CampanhaFamiliaBrinde();
        f.setCdFamilia(cd);
        f.setQtde(qtde);
        f.setTipoCampanhaAdic(tipo);
        for (int q : comprados)
            f.getProdutosAdquirido().add(produto(cd * 10 + q, q, 0, "0", tipo));
        return f;
    }

    @Test
    void campanhaPorFamilia() {
        for (int tipo = 0; tipo <= 1; tipo++) {
            CampanhaPromocionalFamiliaQtde c = new CampanhaPromocionalFamiliaQtde();
            c.getFamiliaCampanha().addAll(List.of(familia(1, 2, tipo, 3, 2), familia(2, 3, tipo, 4), familia(3, 1, tipo, 2)));
            c.getProdutosBrindeAdquirido().add(produto(8, 0, 5, "0", 0));
            assertEquals(tipo == 0 ? 5 : 1, c.getQtdeAdquirida()); // famílias liberam 2, 1 e 2
            assertEquals(5, c.getQtdeUtilizado());
            // With tipo 0, the 5 released are all used, so only tipo 1 is valid here.
            assertEquals(tipo == 1, c.isValida()); // tipo 1: basta cada família completa
            // The campaign's bought products gather those of every family: 2 + 1 + 1 = 4.
            assertEquals(4, c.getProdutosAdquirido().size());
        }
        CampanhaPromocionalFamiliaQtde c = new CampanhaPromocionalFamiliaQtde();
        c.getFamiliaCampanha().addAll(List.of(familia(1, 2, 1, 1), familia(2, 1, 1, 5)));
        assertFalse(c.isValida()); // família 1 com 1 de 2
        // The first family iterated is family 1, so one more unit brings it to 2 of the 2
        // required, and every family is complete.
        c.getFamiliaCampanha().iterator().next().getProdutosAdquirido().add(produto(19, 1, 0, "0", 1));
        assertTrue(c.isValida());
        c = new CampanhaPromocionalFamiliaQtde(); // sem famílias cadastradas
        assertFalse(c.isValida());
        assertEquals(0, c.getQtdeAdquirida());
    }

    @Test
    void campanhaPorPontuacao() {
        CampanhaPromocionalProdutoPontuacao c = new CampanhaPromocionalProdutoPontuacao();
        c.getProdutosAdquirido().addAll(List.of(produto(1, 3, 0, "10", 0), produto(2, 2, 0, "2.5", 0)));
        c.getProdutosBrindeAdquirido().add(produto(8, 0, 1, "20", 0));
        c.getProdutosBrindes().add(produto(9, 1, 0, "16", 0));
        // Points bought are quantity times points per unit: 3 × 10 + 2 × 2.5 = 35. Used points are
        // 1 × 20 = 20, leaving 15.
        assertEquals(35, c.getQtdeAdquirida());
        assertEquals(20, c.getQtdeUtilizado());
        assertEquals(15, c.getQtdeDisponivel());
        assertFalse(c.isValida());
        // The 16-point gift costs more than the 15 left; listing one that costs 15 makes the
        // campaign valid, even with the 16-point gift still listed.
        c.getProdutosBrindes().add(produto(10, 1, 0, "15", 0));
        assertTrue(c.isValida());
    }
}
