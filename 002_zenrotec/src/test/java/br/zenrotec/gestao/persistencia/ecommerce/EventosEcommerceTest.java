/*
 * Checks the DAOs that read the Linx e-commerce event queues for orders, prices, stock, products
 * and errors, and also the LinxIO configuration, carrier and delivery-type lookups. The @BeforeAll
 * seeds a client, a telesales order, a product with stock and prices, and a company config row. It
 * then stores the generated order code in cdOrc, which the order and carrier tests use to tie
 * integration rows to that order. Each test inserts its own queue rows through Servidor.executar
 * and opens a ConnectViaServer connection. It then queries through the DAOs, commits after any DAO
 * write, and closes the connection in finally.
 */
package br.zenrotec.gestao.persistencia.ecommerce;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.enums.EStatusEtiquetaTransporteImpressao;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.BusCarrier;
import br.zenrotec.entidades.ecommerce.EventoEstoque;
import br.zenrotec.entidades.ecommerce.EventoPedido;
import br.zenrotec.entidades.ecommerce.EventoPreco;
import br.zenrotec.entidades.ecommerce.EventoProduto;
import br.zenrotec.gestao.persistencia.televendas.BusCarrierDAO;
import br.zenrotec.gestao.persistencia.televendas.LinxIOConfigDAO;
import br.zenrotec.gestao.persistencia.televendas.LinxIOFilialDAO;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** D18: filas de eventos da integração Linx e-commerce (filial 1618, produto 161801). */
class EventosEcommerceTest {

    /**
     * Shared by the order and carrier tests. It is read back with a query because the TELE_ORC
     * insert in iniciar does not supply CD_ORC.
     */
    private static int cdOrc;

    @BeforeAll
    static void iniciar() throws Exception {
        // The server must be started before any Servidor.executar or Servidor.consultar call in
        // this class.
        Servidor.iniciar();
        // The stock test expects a management stock of 8, which is QT_EST 7 plus QT_EST_DE_TERC 1
        // seeded here. The price test expects the VLR_TABELA 10.5 from this seed.
        Servidor.executar("INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI) VALUES (1, 161801, 'CLIENTE D18')",
                "INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL, CD_CLI) VALUES (1, 1618, 161801)",
                "INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD) VALUES (1, 161801, 'DIPIRONA D18')",
                "INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST, QT_EST_DE_TERC) VALUES (1, 1618, 161801, 7, 1)",
                "INSERT INTO EST_PROD_PRECO (CD_EMP, CD_FILIAL, CD_PROD, VLR_TABELA, VLR_OFERTA) VALUES (1, 1618, 161801, 10.5, 9.9)",
                "INSERT INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) VALUES (1, 'FILIAL_ESPELHO_PRECO_ECOMMERCE', '1618')");
        // MAX picks the newest order of client 161801. The result goes through Number because the
        // type consultar returns depends on the column.
        cdOrc = ((Number) Servidor.consultar("SELECT MAX(CD_ORC) FROM TELE_ORC WHERE CD_CLI = 161801")).intValue();
    }

    @Test
    void eventosDePedidoFiltradosDoMaisNovoAoMaisAntigoComAEtiquetaDoPedido() throws Exception {
        // D18-P1 is linked to cdOrc through CODIGO_TELEVENDAS and has a label URL. D18-P2 has no
        // linked order, carries a failure message and has the later DATA_CADASTRO.
        Servidor.executar("INSERT INTO INTEGRADOR_LINX_ECOMMERCE_PEDIDO (ID_MESSAGE, CODIGO_FILIAL, CODIGO_TELEVENDAS, DATA_CADASTRO, ORDER_ID, STATUS, URL_ETIQUETA_TRANSPORTE)"
                + " VALUES ('D18-P1', 1618, " + cdOrc + ", '2024-03-01 10:00:00', 'SITE-1', 'APPROVED', 'https://etiquetas/d18-1.pdf')",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_PEDIDO (ID_MESSAGE, CODIGO_FILIAL, DATA_CADASTRO, ORDER_ID, STATUS, MENSAGEM_FALHA)"
                + " VALUES ('D18-P2', 1618, '2024-03-02 10:00:00', 'SITE-2', 'APPROVED', 'cliente sem CPF')");
        IConexao c = new ConnectViaServer();
        try {
            // The argument is a raw SQL condition appended to the DAO query, so its column names
            // must exist in that query.
            List<EventoPedido> eventos = new EventosPedidoDao(c).getEventos("CODIGO_FILIAL = 1618");
            // Newest first: D18-P2 (2024-03-02) comes before D18-P1 (2024-03-01).
            assertEquals(List.of("D18-P2", "D18-P1"), eventos.stream().map(EventoPedido::getIdMensagem).toList());
            // An event with no linked telesales order reports "NÃO INTEGRADO" both as its
            // integration status and in place of the client name.
            assertEquals("NÃO INTEGRADO", eventos.get(0).getStatusIntegracao());
            assertEquals("NÃO INTEGRADO", eventos.get(0).getCliente());
            assertEquals("cliente sem CPF", eventos.get(0).getMsgFalha());
            // The linked event exposes cdOrc as the management order and takes the client name
            // from RC_CLI.
            assertEquals(cdOrc, eventos.get(1).getPedidoGestao());
            assertEquals("INTEGRADO", eventos.get(1).getStatusIntegracao());
            assertEquals("CLIENTE D18", eventos.get(1).getCliente());

            LinxEcommercePedidoDao pedidos = new LinxEcommercePedidoDao(c);
            // The commit is needed before the Servidor queries below read
            // STATUS_ETIQUETA_TRANSPORTE.
            pedidos.atualizarStatusImpressao(cdOrc, EStatusEtiquetaTransporteImpressao.ETIQUETA_IMPRESSA);
            c.commit();
            assertEquals("https://etiquetas/d18-1.pdf", pedidos.obterUrlEtiquetaTransporte(cdOrc));
            // No integration row exists for this order code, so null is expected rather than an
            // exception.
            assertNull(pedidos.obterUrlEtiquetaTransporte(999999)); // pedido sem linha na integração
            assertEquals("ETIQUETA_IMPRESSA", Servidor.consultar("SELECT STATUS_ETIQUETA_TRANSPORTE FROM INTEGRADOR_LINX_ECOMMERCE_PEDIDO WHERE ID_MESSAGE = 'D18-P1'"));
            // Only the row whose CODIGO_TELEVENDAS is cdOrc is updated; D18-P2 keeps a NULL
            // status.
            assertNull(Servidor.consultar("SELECT STATUS_ETIQUETA_TRANSPORTE FROM INTEGRADOR_LINX_ECOMMERCE_PEDIDO WHERE ID_MESSAGE = 'D18-P2'"));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void eventosDePrecoEstoqueEProdutoSoDoDiaDoUltimoEnvio() throws Exception {
        // Each last-state row fixes the day of the last send. The PR0 and E0 rows fall on earlier
        // days and are expected to be filtered out. PR1, E1 and PD1 fall on 2024-03-01, the same
        // day as their last state.
        Servidor.executar("INSERT INTO INTEGRADOR_LINX_ECOMMERCE_ULTIMO_ESTADO_PRECO VALUES (1618, 161801, 9.9, '2024-03-01 08:00:00')",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_PRECO VALUES ('D18-PR0', 1618, 161801, '2024-02-28 08:00:00', 'timeout', 'FALHA')",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_PRECO VALUES ('D18-PR1', 1618, 161801, '2024-03-01 07:59:00', NULL, 'SUCESSO')",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_ULTIMO_ESTADO_ESTOQUE VALUES (1618, 161801, 5, '2024-03-01 09:00:00', 'D18-E1')",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_ESTOQUE VALUES ('D18-E0', 1618, 161801, '2024-02-29 09:00:00', 'FALHA')",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_ESTOQUE VALUES ('D18-E1', 1618, 161801, '2024-03-01 08:59:00', 'SUCESSO')",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_ULTIMO_ESTADO_PRODUTO VALUES (161801, 'DIPIRONA D18 SITE', '2024-03-01 06:00:00')",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_PRODUTO VALUES ('D18-PD1', 161801, '2024-03-01 05:00:00', 'sem categoria', 'FALHA')");
        IConexao c = new ConnectViaServer();
        try {
            // The condition must use the alias the price query gives its table (ilep). The stock
            // query uses ileuep and the product query uses ilep, as the later calls show.
            List<EventoPreco> precos = new EventosPrecoDao(c).getEventos("ilep.CODIGO_FILIAL = 1618");
            assertEquals(List.of("D18-PR1"), precos.stream().map(EventoPreco::getIdMensagem).toList());
            assertEquals("DIPIRONA D18", precos.get(0).getDsProd());
            // The site price 9.9 comes from the last-state table and the table price 10.5 from
            // EST_PROD_PRECO. Floats are compared with a 0.001 tolerance.
            assertEquals(9.9f, precos.get(0).getPrecoSite(), 0.001);
            assertEquals(10.5f, precos.get(0).getVlrTabela(), 0.001);

            List<EventoEstoque> estoques = new EventosEstoqueDao(c).getEventos("ileuep.CODIGO_FILIAL = 1618");
            assertEquals(1, estoques.size());
            assertEquals("SUCESSO", estoques.get(0).getStatus());
            // The site stock of 5 is the last-state value. The management stock of 8 is the seeded
            // 7 + 1.
            assertEquals(5, estoques.get(0).getEstoqueSite());
            assertEquals(8, estoques.get(0).getEstoqueGestao());

            List<EventoProduto> produtos = new EventosProdutosDao(c).getEventos("ilep.CODIGO_PRODUTO = 161801");
            assertEquals(1, produtos.size());
            // The description comes from the product last-state row ("DIPIRONA D18 SITE"), not
            // from EST_PROD.
            assertEquals("DIPIRONA D18 SITE", produtos.get(0).getDsProd());
            assertEquals("sem categoria", produtos.get(0).getMsgFalha());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void errosCargaConfiguracaoLinxIOETransportadora() throws Exception {
        // The error rows differ only in date. The two LINX_IO_FILIAL rows carry separation times
        // 30 and 60. The delivery-info rows include one with an empty method.
        Servidor.executar("INSERT INTO INTEGRADOR_LINX_ECOMMERCE_EVENTO_ERRO (TIPO_JOB, MENSAGEM, MESSAGE_ID, DATA_CADASTRO, CODIGO_ENTIDADE) VALUES ('PRECO', 'falha 1', 'D18-X1', '2024-03-01 10:00:00', 'D18-161801')",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_EVENTO_ERRO (TIPO_JOB, MENSAGEM, MESSAGE_ID, DATA_CADASTRO, CODIGO_ENTIDADE) VALUES ('ESTOQUE', 'falha 2', 'D18-X2', '2024-03-03 10:00:00', 'D18-161801')",
                "INSERT INTO LINX_IO_CONFIG VALUES (1618, 1, 0, 1618, 1, 0, 's', 'tenant-d18', 'u')",
                "INSERT INTO LINX_IO_FILIAL VALUES (1, 1618, 1, 0, 30)",
                "INSERT INTO LINX_IO_FILIAL VALUES (1, 1618, 2, 48, 60)",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_PEDIDO_INFO_BUS_CARRIER (ID_ECOMMERCE, ID_TELEVENDAS, NOME_TRANSPORTADORA, VLR_FRETE, COD_RASTREIO)"
                + " VALUES (161801, " + cdOrc + ", 'TRANSPORTADORA D18', 12.5, 'BR161801')",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_PEDIDO_INFO_ENTREGA VALUES ('D18-P1', 'SEDEX D18')",
                "INSERT INTO INTEGRADOR_LINX_ECOMMERCE_PEDIDO_INFO_ENTREGA VALUES ('D18-P2', '')");
        IConexao c = new ConnectViaServer();
        try {
            // Newest first: D18-X2 (2024-03-03) comes before D18-X1 (2024-03-01).
            assertEquals(List.of("D18-X2", "D18-X1"), new EventosErrosDao(c).getEventos("CODIGO_ENTIDADE = 'D18-161801'").stream()
                    .map(e -> e.getMessageId()).toList());

            CargaDao carga = new CargaDao(c);
            assertTrue(carga.executaCarga("1618", 1, 6, 161801));
            assertTrue(carga.executaCarga("1618", 0, 5, 0));
            // The last argument 161899 matches no seeded row, and the call is expected to return
            // false.
            assertFalse(carga.executaCarga("1618", 1, 7, 161899));
            c.commit();

            assertEquals("tenant-d18", new LinxIOConfigDAO(c).getLinxOIConfig(1618).get(0).getTenantID());
            // The times are sorted so the check does not depend on the order in which rows come
            // back.
            assertEquals(List.of(30, 60), new LinxIOFilialDAO(c).getLinxOIFilial(1618).stream().map(f -> f.getTempoSeparacao()).sorted().toList());

            BusCarrier transportadora = new BusCarrierDAO(c).TransportadoraById(cdOrc);
            assertEquals("TRANSPORTADORA D18", transportadora.getNomeTransportadora());
            // compareTo is used because BigDecimal.equals also compares scale, so 12.5 and 12.50
            // would differ.
            assertEquals(0, new BigDecimal("12.5").compareTo(transportadora.getVlrFrete()));
            assertEquals("BR161801", transportadora.getCdReastreio());
            // An order code with no carrier row gives null.
            assertNull(new BusCarrierDAO(c).TransportadoraById(-1618));
            // containsAll tolerates other delivery types already in the table. "Compre & Retire"
            // is expected even though no row seeded here holds that text.
            assertTrue(new LinxEcommercePedidoInfoEntregaDao(c).obterTodosTipoDeEntregaMETODO().containsAll(List.of("Compre & Retire", "SEDEX D18")));
        } finally {
            c.fecharConexao();
        }
    }
}
