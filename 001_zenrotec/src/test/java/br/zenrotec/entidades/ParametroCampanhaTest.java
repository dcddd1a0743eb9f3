/*
 * Checks the point count of the ParametroCampanha singleton. Each item earns its quantity, capped
 * at the product's lmtProdPontoVenda, times qtdPontoVenda, and points recorded as consumed are
 * subtracted on the next calculaPontos. cleanInstance after each test discards the singleton so
 * totals don't carry over.
 */
package br.zenrotec.entidades;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.orcamento.entidade.televendas.OrcamentoItens;
import br.zenrotec.orcamento.entidade.televendas.Produto;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ParametroCampanhaTest {

    private static OrcamentoItens item(int qt, double limite, double pontos) {
        Produto p = new Produto();
        p.setLmtProdPontoVenda(limite);
        p.setQtdPontoVenda(pontos);
        OrcamentoItens i = new OrcamentoItens();
        i.setProduto(p);
        i.setQt(qt);
        return i;
    }

    @AfterEach
    void limpa() {
        ParametroCampanha.cleanInstance();
    }

    @Test
    void pontosDaVendaLimitadosPorProdutoMenosOsConsumidos() {
        ParametroCampanha par = ParametroCampanha.getInstance();
        List<OrcamentoItens> itens = List.of(item(3, 5, 2), item(4, 2, 1.5), item(2, 2, 1));
        par.calculaPontos(itens);
        assertEquals(11, par.getVlrPontoAcumuladoVenda()); // 3 x 2 + 2 x 1,5 + 2 x 1
        par.addVlrPontoAcumuladoVendaConsumido(2);
        par.addVlrPontoAcumuladoVendaConsumido(1.5);
        par.calculaPontos(itens);
        // 11 − 2 − 1.5 = 7.5: consumed points are taken off when calculaPontos runs again.
        assertEquals(7.5, par.getVlrPontoAcumuladoVenda());
        par.cleanPontosAcumulados();
        ParametroCampanha.getInstance().calculaPontos(List.of(item(1, 5, 2)));
        // After cleanPontosAcumulados the consumed 3.5 no longer counts, and getInstance still
        // hands back par.
        assertEquals(2, par.getVlrPontoAcumuladoVenda());
    }
}
