/*
 * Tests three televendas entities. OrcPag keeps one payment document, readable through its typed
 * getter and the generic one. ParEntrega flags a delivery time that falls inside the street's risk
 * window. Saida counts distinct orders plus service orders.
 */
package br.zenrotec.orcamento.entidade.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.entidades.Orcamento;
import br.zenrotec.orcamento.entidade.LogradouroRisco;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class PagamentoEntregaSaidaTest {

    @Test
    void documentoDoPagamentoPeloTipo() {
        OrcPag pag = new OrcPag();
        assertNull(pag.getDocumento());
        OrcPagPix pix = new OrcPagPix();
        pag.setDocumento(pix);
        assertSame(pix, pag.getDocumentoPix());
        assertSame(pix, pag.getDocumento());
        OrcPagCrediario crediario = new OrcPagCrediario();
        pag.setDocumento(crediario);
        assertSame(crediario, pag.getDocumentoCrediario());
        assertSame(crediario, pag.getDocumento());
    }

    @Test
    void riscoDoLogradouroNaJanelaDeEntrega() {
        ParEntrega par = new ParEntrega();
        par.setDtHrEntrega(new Date(2_000));
        // With no LogradouroRisco set, there is never a risk.
        assertFalse(par.isRiscoLogradouro());
        LogradouroRisco risco = new LogradouroRisco();
        risco.setIniRisco(new Date(1_000));
        risco.setFimRisco(new Date(2_000));
        par.setLogradouroRisco(risco);
        // The window includes its ends: 2000 equals fimRisco and counts, while 2001 falls after it
        // and 999 before iniRisco.
        assertTrue(par.isRiscoLogradouro());
        par.setDtHrEntrega(new Date(2_001));
        assertFalse(par.isRiscoLogradouro());
        par.setDtHrEntrega(new Date(999));
        assertFalse(par.isRiscoLogradouro());
    }

    @Test
    void saidaContaPedidosDistintosEOrdensDeServico() {
        Saida saida = new Saida();
        assertEquals(0, saida.getQtdorc());
        Orcamento o1 = new Orcamento(1, 101), o2 = new Orcamento(1, 102);
        // o1 appears twice but counts once, and the tracking with no order adds nothing. Together
        // with the single Os this gives o1 + o2 + 1 = 3.
        saida.getOrcamentoRastreios().addAll(List.of(new SaidaOrcamentoRastreio(o1), new SaidaOrcamentoRastreio(o1),
                new SaidaOrcamentoRastreio(o2), new SaidaOrcamentoRastreio()));
        saida.getOrdemServicos().add(new Os(7));
        assertEquals(3, saida.getQtdorc());
    }
}
