/*
 * Exercises TransacaoDao against the database that Servidor starts, following a payment-link
 * transaction for a televendas order from registration to cancellation. Each test builds an order
 * with pedido, runs the sequence in enviarLink on one ConnectViaServer connection, and commits. It
 * then reads the results back through the DAO, through SQL on the same connection, or through
 * Servidor.consultar. The second test also relies on the in-memory link map in FactoryPayment: a
 * link marked paid there makes the later inactivation refuse.
 */
package br.zenrotec.gestao.persistencia.transacaopagamento;

import static org.junit.jupiter.api.Assertions.*;

import br.com.linx.api.factory.FactoryPayment;
import br.com.linx.api.model.enuns.EOrigemPedidoVenda;
import br.com.linx.api.model.enuns.EStatusPedido;
import br.com.linx.api.model.enuns.ETipoTransacao;
import br.com.linx.api.model.transacao.TransacaoResponse;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.gestao.persistencia.televendas.OrcCancelDAO;
import br.zenrotec.gestao.persistencia.televendas.OrcDAO;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCartao;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** D28: transação de link de pagamento de um pedido na API Linx (filial 1628, cliente 162801). */
class TransacaoDaoTest {

    /**
     * Every DAO call in both tests uses this same origin and type pair, so getTrasacao looks up
     * the rows that addTransacao wrote.
     */
    private static final EOrigemPedidoVenda TL = EOrigemPedidoVenda.TELEVENDAS;
    private static final ETipoTransacao LINK = ETipoTransacao.LINK_PAGAMENTO;

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        // The branch URL configured here for branch 1628 is the base that the first test expects
        // the generated link to start with.
        Servidor.executar("INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI, CGC_CPF) VALUES (1, 162801, 'CLIENTE D28', '16280000191')",
                "INSERT INTO PRC_FILIAL_CONFIG VALUES (1, 1628, 'PAGAMENTO_ONLINE_API_URL_SERVER', 'https://pagamento.linx.test/link')");
    }

    /** Pedido da filial 1628 a pagar por link (cartão com autorização on-line); códigos longe dos das transações. */
    private static Orcamento pedido(int cdOrc) throws Exception {
        // The TELE_ORC row is written straight to the database before the Orcamento is built in
        // memory. Its value of 80 matches the amount that enviarLink passes to addTransacao.
        Servidor.executar("INSERT INTO TELE_ORC (CD_ORC, CD_EMP, CD_FILIAL, CD_CLI, VLR_ORCAMENTO) VALUES (" + cdOrc + ", 1, 1628, 162801, 80)");
        Orcamento orc = new Orcamento(1628, cdOrc);
        orc.getCliente().setCdCli(162801);
        orc.setVlrOrcamento(80);
        OrcPagCartao cartao = new OrcPagCartao();
        cartao.setAuthOnline(true);
        cartao.setAuthOnlineBandPerm("VISA,MASTER");
        cartao.setQtdeParc(3);
        OrcPag pagamento = new OrcPag();
        pagamento.setDocumentoCartao(cartao);
        orc.getOrcPagamentos().add(pagamento);
        return orc;
    }

    /** O que o servidor faz: registra a transação do pedido, gera o link na API e o envia. */
    private static TransacaoResponse enviarLink(TransacaoDao dao, Orcamento orc) throws Exception {
        // addTransacao returns the new CD_CTR, and each later step is keyed on it.
        long cdCtr = dao.addTransacao(1628, 162801, orc.getCdOrc(), 80f, TL, LINK);
        dao.addTransacaoVinculoTeleOrc(cdCtr, orc.getCdOrc());
        // The transaction is read back while it is still AGUAR_PROCESSAMENTO to get its
        // merchantOrderId. The first test expects that same lookup to return null once the
        // sequence ends, so the read has to come before the later steps.
        TransacaoResponse transacao = dao.getTrasacao(1628, orc.getCdOrc(), TL, LINK, EStatusPedido.AGUAR_PROCESSAMENTO);
        dao.addLinkPagamento(cdCtr, dao.doProcessaGeracaoLink(transacao.getMerchantOrderId(), orc));
        // This step runs last and is given an empty response object. Once the sequence ends, the
        // first test finds the transaction only under PROCESSANDO.
        dao.updateTransacaoRequisicao(cdCtr, new TransacaoResponse());
        return transacao;
    }

    @Test
    void transacaoDoPedidoComOLinkDePagamentoGerado() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            TransacaoDao dao = new TransacaoDao(c);
            Orcamento orc = pedido(1628001);
            TransacaoResponse transacao = enviarLink(dao, orc);
            c.commit();

            assertTrue(transacao.getCdCtr() > 0);
            // The link table maps the transaction back to its order code.
            assertEquals(orc.getCdOrc(), dao.getOrcByTransacaoVinculo(transacao.getCdCtr()));
            assertNull(dao.getTrasacao(1628, orc.getCdOrc(), TL, LINK, EStatusPedido.AGUAR_PROCESSAMENTO));
            TransacaoResponse enviada = dao.getTrasacao(1628, orc.getCdOrc(), TL, LINK, EStatusPedido.PROCESSANDO);
            assertEquals(transacao.getCdCtr(), enviada.getCdCtr());
            // The expected URL is the configured branch URL, a slash, and the merchant order id.
            // FactoryPayment adds the slash only when the URL does not already end in one.
            assertEquals("https://pagamento.linx.test/link/" + transacao.getMerchantOrderId(),
                    dao.getLinkPagamentoPendente(transacao.getCdCtr()).getUrl());
        } finally {
            // Closed in finally, so the connection is released even when an assertion fails.
            c.fecharConexao();
        }
    }

    @Test
    void cancelamentoDoPedidoInativaOLinkSoSeNaoFoiPago() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            TransacaoDao dao = new TransacaoDao(c);
            // Both orders, 1628002 and 1628003, are registered on the same connection and
            // committed together.
            TransacaoResponse paga = enviarLink(dao, pedido(1628002)), aberta = enviarLink(dao, pedido(1628003));
            c.commit();
            // a consulta do servidor à API encerra as transações (não é desta biblioteca)
            Servidor.executar("UPDATE RC_CLI_TRANSACAO SET STS_PEDIDO_TRANSACAO = 'PROCESSADO' WHERE CD_CTR IN (" + paga.getCdCtr() + ", " + aberta.getCdCtr() + ")");
            // Only the first order's id is set to UTILIZADA in the FactoryPayment map. A later
            // inativarLink for that id then returns code 2 and leaves the entry as it is.
            FactoryPayment.marcarPago(paga.getMerchantOrderId());

            OrcCancelDAO cancelamento = new OrcCancelDAO(c);
            int pedidoPago = dao.getOrcByTransacaoVinculo(paga.getCdCtr());
            // The paid order's cancellation must throw a RetornoException with exactly this
            // message.
            RetornoException recusa = assertThrows(RetornoException.class,
                    () -> cancelamento.doInativaPagOnline(new OrcDAO(c).OrcById(pedidoPago, 0, false, false)));
            assertEquals("Cancelamento não pode ser executado devido recebimento já ter cido efetuado", recusa.getMessage());
            // inativarLink marca o link INATIVA antes de ver a resposta da API
            try (Statement st = c.getConexaoPrincipal().createStatement();
                    ResultSet rs = st.executeQuery("SELECT STS_URL FROM RC_CLI_TRANSACAO_URL_PAGAMENTO WHERE CD_CTR_TRANS = " + paga.getCdCtr())) {
                // The read uses the test's own connection, and nothing is committed after the
                // refused cancel. The checks on the open order come after a commit and use
                // Servidor.consultar.
                assertTrue(rs.next());
                assertEquals("INATIVA", rs.getString(1));
            }

            int pedidoAberto = dao.getOrcByTransacaoVinculo(aberta.getCdCtr());
            // The open order's entry in the map is still ATIVA, so this cancellation completes
            // without an exception.
            cancelamento.doInativaPagOnline(new OrcDAO(c).OrcById(pedidoAberto, 0, false, false));
            c.commit();
            assertEquals("INATIVA", Servidor.consultar("SELECT STS_URL FROM RC_CLI_TRANSACAO_URL_PAGAMENTO WHERE CD_CTR_TRANS = " + aberta.getCdCtr()));
            assertEquals("CANCELADA", Servidor.consultar("SELECT STS_TRANSACAO FROM RC_CLI_TRANSACAO WHERE CD_CTR = " + aberta.getCdCtr()));
            // After cancellation the open transaction no longer maps to an order and gives 0. The
            // paid one keeps its order code.
            assertEquals(0, dao.getOrcByTransacaoVinculo(aberta.getCdCtr()));
            assertEquals(pedidoPago, dao.getOrcByTransacaoVinculo(paga.getCdCtr()));
        } finally {
            c.fecharConexao();
        }
    }
}
