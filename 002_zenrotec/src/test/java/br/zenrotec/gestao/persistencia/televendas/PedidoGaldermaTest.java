/*
 * Integration test that carries `PEDIDO_GALDERMA` order 2701 through its status codes, with three
 * DAOs sharing one connection. `SinSolutionDAO.doSavePedido` moves the order from 1 to 2. An
 * acceptance row plus `returnStatusAceito` moves it to 3. `doSaveOrcamento` creates the televendas
 * budget, moves the order to 4 and stores the budget code on the acceptance row, and
 * `GaldermaDAO.confirmarPedidoGalder` later overwrites that code. Order 2702 is never accepted and
 * serves as the refused case, and also carries a rejected invoice XML. The test commits after each
 * writing step and before checking the result.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.PedidoGalderma;
import br.zenrotec.entidades.integracaosinsolution.Pedido;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicata;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Every seeded key is in the 27xx range on branch 270, so checks on shared tables can pick these
 * rows out by order code.
 */
class PedidoGaldermaTest {

    @BeforeAll
    static void iniciar() throws Exception {
        // Must run before `Servidor.executar`, which seeds the rows every assertion below reads.
        Servidor.iniciar();
        // Both orders start at status 1, and the status descriptions are what
        // `getDsStatusPedidoGalderma` returns. The `TELE_TIPO_PAG` row is the payment type that
        // the saved budget must read back as `EMoeda.DUPLICATA`. The delivery type flagged
        // `TIPO_PADRAO` is the one the saved budget is expected to pick.
        Servidor.executar("INSERT INTO GLB_COND_PGTO (CD_EMP, CD_COND_PGTO, DS_COND_PGTO) VALUES (1, 2701, '30/60 DIAS')",
                "INSERT INTO PEDIDO_GALDERMA_STATUS (ID, DESCRICAO) VALUES (1, 'Novo'), (2, 'Aguardando aceite do Galderma'), "
                        + "(3, 'Aceito pelo Galderma'), (4, 'Aguardando faturamento')",
                "INSERT INTO PEDIDO_GALDERMA (CODIGO_PEDIDO, STATUS_PEDIDO_GALDERMA, CD_COND_PGTO, FORNECEDOR, NOME, CPF_CNPJ, CIDADE, UF, "
                        + "VALOR_TOTAL, NOME_MEDICO, CRM_MEDICO) VALUES "
                        + "(2701, 1, 2701, 'GALDERMA', 'CLINICA 2701', '27012701000127', 'CAMPINAS', 'SP', 350.90, 'DRA. ANA', '2701-SP'), "
                        + "(2702, 1, 2701, 'GALDERMA', 'CLINICA 2702', '27022702000127', 'SANTOS', 'SP', 99.00, 'DR. JOSE', '2702-SP')",
                "INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD) VALUES (1, 2701, 'CETAPHIL D27')",
                "INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST) VALUES (1, 270, 2701, 10)",
                "INSERT INTO TELE_TIPO_PAG (CD_TIPO_PAG, DS_TIPO_PAG, CD_TIPO_MOEDA) VALUES (2707, 'DUPLICATA D27', 7)",
                "INSERT INTO TELE_PRC_FILIAL (CD_EMP, CD_FILIAL, FILIAL_POLO) VALUES (1, 270, 1)",
                "INSERT INTO TELE_TIPO_ENTREGA (DS_TIPO_ENTREGA, TIPO_PADRAO, ATIVO) VALUES ('NORMAL D27', 1, 1)");
    }

    /**
     * Every `Pedido` sent to the DAOs carries branch 270 and user 2701, which are persisted as
     * "270|2701" on the order row.
     */
    private static Pedido pedido(int codigo) {
        Pedido p = new Pedido(codigo);
        p.setCdFilial(270);
        p.setCodUsu(2701);
        return p;
    }

    @Test
    void pedidoGaldermaAceitoPelaLojaPeloGaldermaEVinculadoAoPedidoTelevendas() throws Exception {
        // One connection serves all three DAOs, so their writes stay in one transaction until
        // `commit`.
        IConexao c = new ConnectViaServer();
        try {
            SinSolutionDAO sin = new SinSolutionDAO(c);
            GaldermaDAO galderma = new GaldermaDAO(c);
            IntegracaoIqviaDAO iqvia = new IntegracaoIqviaDAO(c);
            sin.doSavePedido(pedido(2701));
            c.commit();
            // Saving moves 2701 to status 2, 2702 stays at 1, and an unknown order reads as -1
            // rather than throwing.
            assertEquals(2, sin.getStatusAtualPedido(2701));
            assertEquals(1, sin.getStatusAtualPedido(2702));
            assertEquals(-1, sin.getStatusAtualPedido(2799));
            assertEquals("270|2701", Servidor.consultar("SELECT CONCAT(CD_FILIAL, '|', CD_USU) FROM PEDIDO_GALDERMA WHERE CODIGO_PEDIDO = 2701"));

            // `getGaldermaPedidos` filters by status code; `orElseThrow` fails the test if 2701 is
            // not listed under status 2.
            PedidoGalderma aguardando = galderma.getGaldermaPedidos(2).stream().filter(p -> p.getCodPedido() == 2701).findFirst().orElseThrow();
            assertEquals("CLINICA 2701", aguardando.getNmCliente());
            assertEquals("30/60 DIAS", aguardando.getDescPagamento());
            assertEquals("Aguardando aceite do Galderma", aguardando.getDsStatusPedidoGalderma());
            // `compareTo` ignores scale, so 350.90 matches however many decimals the column
            // returns, which `equals` would not.
            assertEquals(0, new BigDecimal("350.90").compareTo(aguardando.getVlrPedido()));
            // An order appears under one status only: once at 2, it is gone from the status-1
            // list.
            assertTrue(galderma.getGaldermaPedidos(1).stream().noneMatch(p -> p.getCodPedido() == 2701));

            assertFalse(iqvia.isPedidoIQVIA(2701L));
            // Without a `PEDIDO_ACEITO_GALDERMA` row, `doSaveOrcamento` refuses, and its message
            // names the order code.
            Exception semAceite = assertThrows(Exception.class, () -> sin.doSaveOrcamento(pedido(2701), new Orcamento()));
            assertTrue(semAceite.getMessage().contains("2701"));

            // The acceptance row comes first; `returnStatusAceito` then moves the order to 3 and
            // makes `isPedidoIQVIA` true.
            Servidor.executar("INSERT INTO PEDIDO_ACEITO_GALDERMA (CODIGO_PEDIDO_GALDERMA) VALUES (2701)");
            sin.returnStatusAceito(pedido(2701));
            c.commit();
            assertEquals(3, sin.getStatusAtualPedido(2701));
            assertTrue(iqvia.isPedidoIQVIA(2701L));

            // Budget for company 1, branch 270 and user 2701, with 2 units of product 2701 and one
            // duplicata payment equal to the order total of 350.90.
            Orcamento orc = new Orcamento(270, 0);
            orc.setCdEmp(1);
            orc.getOrcamentoTelevendas().getFilialTelevenda().setCdFilial(270);
            orc.getUsuario().setCdUsu(2701);
            OrcamentoItem item = new OrcamentoItem(2701);
            item.setQtdeItem(2);
            orc.getOrcamentoItems().add(item);
            OrcPag duplicata = new OrcPag(0, 350.90f, 0);
            duplicata.setDocumento(new OrcPagDuplicata(2701, 2));
            orc.getOrcPagamentos().add(duplicata);
            // The returned budget code is what ends up in `CODIGO_PEDIDO_TELE_VENDAS`, and the
            // order moves to status 4.
            int cdOrc = sin.doSaveOrcamento(pedido(2701), orc);
            c.commit();
            assertEquals(4, sin.getStatusAtualPedido(2701));
            assertEquals(cdOrc, Servidor.consultar("SELECT CODIGO_PEDIDO_TELE_VENDAS FROM PEDIDO_ACEITO_GALDERMA WHERE CODIGO_PEDIDO_GALDERMA = 2701"));
            Orcamento lido = new OrcDAO(c).OrcById(cdOrc);
            assertEquals(2, lido.getOrcamentoItems().get(0).getQtdeItem());
            assertEquals(EMoeda.DUPLICATA, lido.getOrcPagamentos().get(0).getTipoPag().getMoeda());
            // The delivery type assigned to the budget must be the seeded row whose `TIPO_PADRAO`
            // is set.
            assertEquals(true, Servidor.consultar("SELECT TIPO_PADRAO FROM TELE_TIPO_ENTREGA WHERE CD_TIPO_ENTREGA = " + lido.getOrcamentoTelevendas().getTipoEntrega().getCdTipoEnterga()));
            // The service protocol's digits end with the order code padded to seven digits.
            assertTrue(String.valueOf(lido.getOrcamentoTelevendas().getProtAtend()).endsWith("0002701"));

            // `confirmarPedidoGalder` on an accepted order replaces the linked televendas code,
            // here with 27001, and leaves the status at 4.
            aguardando.setCodigoTelevendas(27001);
            assertTrue(galderma.confirmarPedidoGalder(aguardando));
            assertEquals(4, sin.getStatusAtualPedido(2701));
            assertEquals(27001, Servidor.consultar("SELECT CODIGO_PEDIDO_TELE_VENDAS FROM PEDIDO_ACEITO_GALDERMA WHERE CODIGO_PEDIDO_GALDERMA = 2701"));

            PedidoGalderma naoAceito = galderma.getGaldermaPedidos(1).stream().filter(p -> p.getCodPedido() == 2702).findFirst().orElseThrow();
            naoAceito.setCodigoTelevendas(27002);
            // Order 2702 has no acceptance row, so confirming throws `RetornoException` and its
            // status stays at 1.
            assertThrows(RetornoException.class, () -> galderma.confirmarPedidoGalder(naoAceito));
            assertEquals(1, sin.getStatusAtualPedido(2702));
            // The XML is stored as bytes through `VARBINARY`; both DAOs return it unchanged, and
            // it is decoded as UTF-8 for comparison.
            Servidor.executar("INSERT INTO NOTA_REJEITADA_GALDERMA (CODIGO_PEDIDO, PROTOCOLO, XML_NOTA) VALUES (2702, 1, CAST('<NFe>2702</NFe>' AS VARBINARY(MAX)))");
            assertEquals("<NFe>2702</NFe>", new String(galderma.getConsultaNotaRejeitada(2702).get(0).getXmlNota(), StandardCharsets.UTF_8));
            assertEquals("<NFe>2702</NFe>", new String(sin.getAllNotaRejeitada(2702).get(0).getXmlNota(), StandardCharsets.UTF_8));
        } finally {
            // Closes the shared connection on every exit path, including a failed assertion.
            c.fecharConexao();
        }
    }
}
