/*
 * Tests POSConnectDAO for a budget sent to a payment terminal. Client, budget, terminal and sale
 * rows are seeded through Servidor. On one connection the test then inserts the order, writes
 * payments in two calls and commits. It reads back the payments and the order list under status,
 * serial and date filters. The order list has to carry the client name, the terminal description
 * and the sale's note number and values.
 */
package br.zenrotec.gestao.persistencia.posconnect;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.posconnect.enums.EStatusPedidoPOSConnect;
import br.zenrotec.entidades.posconnect.pedido.PagamentoPOSConnect;
import br.zenrotec.entidades.posconnect.pedido.PedidoPOSConnect;
import br.zenrotec.entidades.posconnect.terminal.TerminalPOS;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** D22: pagamento de pedidos no POS (filial 1622, terminal SN-D22). */
class POSConnectDAOTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /**
     * Every payment belongs to order "or_d22"; the id also varies the NSU and transaction strings,
     * and the amount is in cents.
     */
    private static PagamentoPOSConnect pagamento(String id, int centavos, String status) {
        return new PagamentoPOSConnect("or_d22", id, "NSU-" + id, "visa", "MARIA SOUZA", "credit", "AUT1", "1", new Date(),
                "SN-D22", "TR-" + id, centavos, status);
    }

    /**
     * Today's date shifted by the given number of days, as dd/MM/yyyy text, the form the list
     * filter takes.
     */
    private static String dia(int deslocamento) {
        return LocalDate.now().plusDays(deslocamento).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    @Test
    void pedidoEnviadoAoPOSComPagamentosRecebidos() throws Exception {
        Servidor.executar("INSERT INTO RC_CLI (CD_EMP, CD_CLI, NM_FANT) VALUES (1, 162201, 'MARIA SOUZA')",
                "INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL, CD_CLI, VLR_ORCAMENTO) VALUES (1, 1622, 162201, 50)",
                "INSERT INTO POS_CONNECT_TERMINAL VALUES ('SN-D22', 1622, 'POS BALCAO', 1)");
        // The budget code is generated on insert, so the highest code for this client recovers it.
        int cdOrc = ((Number) Servidor.consultar("SELECT MAX(CD_ORC) FROM TELE_ORC WHERE CD_CLI = 162201")).intValue();
        // The sale points to the budget through NR_PED_TELEVD = cdOrc and supplies note number 777
        // and the net value 48.5.
        Servidor.executar("INSERT INTO PDV_VD (CD_EMP, CD_FILIAL, CD_VD, NR_PED_TELEVD, NR_ECF, VLR_LIQ_VD) VALUES (1, 1622, 162201, " + cdOrc + ", 777, 48.5)");
        TerminalPOS terminal = new TerminalPOS();
        terminal.setNumeroSerie("SN-D22");

        IConexao c = new ConnectViaServer();
        try {
            POSConnectDAO dao = new POSConnectDAO(c);
            dao.insertPedidoPOSConnect(new PedidoPOSConnect(cdOrc, 1622, "or_d22", EStatusPedidoPOSConnect.PENDENTE, null, null, null, terminal));
            dao.insertOrUpdatePagamentoPOSConnect(List.of(pagamento("ch_1", 3000, "paid"), pagamento("ch_2", 1000, "canceled")));
            // ch_2 comes back first as canceled at 1000 and then as paid at 2000; the checks below
            // find still two ids, all paid, so the second call updated ch_2 in place.
            dao.insertOrUpdatePagamentoPOSConnect(List.of(pagamento("ch_2", 2000, "paid")));
            c.commit();

            List<PagamentoPOSConnect> pagamentos = dao.selectListaPagamentoPOSConnect("or_d22");
            assertEquals(List.of("ch_1", "ch_2"), pagamentos.stream().map(PagamentoPOSConnect::getIdPagamentoPOSConnect).sorted().toList());
            assertTrue(pagamentos.stream().allMatch(p -> "paid".equals(p.getStatusPagamento())));

            List<PedidoPOSConnect> pedidos = dao.selectListaPedidoPOSConnect(List.of(EStatusPedidoPOSConnect.PENDENTE), "SN-D22", dia(-1), dia(0));
            assertEquals(1, pedidos.size());
            PedidoPOSConnect pedido = pedidos.get(0);
            assertEquals(cdOrc, pedido.getTeleOrcCdOrc());
            assertEquals("MARIA SOUZA", pedido.getNomeCliente());
            assertEquals("POS BALCAO", pedido.getTerminalPOS().getDescricao());
            assertEquals(777, pedido.getNumeroNota());
            // The note value 48.5 comes from the sale row, while the 50 to receive comes from the
            // budget.
            assertEquals(0, new BigDecimal("48.5").compareTo(pedido.getValorNota()));
            assertEquals(0, new BigDecimal("50").compareTo(pedido.getValorReceber()));
            // 50 received equals the two paid payments, 3000 + 2000 cents, after ch_2 was
            // replaced.
            assertEquals(0, new BigDecimal("50").compareTo(pedido.getValorRecebido()));

            // The order is PENDENTE, so filtering on RECEBIDO returns nothing.
            assertTrue(dao.selectListaPedidoPOSConnect(List.of(EStatusPedidoPOSConnect.RECEBIDO), "SN-D22", null, null).isEmpty());
            // A null status and a null date are accepted; a start of tomorrow, or an end of
            // yesterday on the next line, leaves out today's order, so both bounds are applied.
            assertTrue(dao.selectListaPedidoPOSConnect(null, "SN-D22", dia(1), null).isEmpty());
            assertTrue(dao.selectListaPedidoPOSConnect(null, "SN-D22", null, dia(-1)).isEmpty());
        } finally {
            c.fecharConexao();
        }
    }
}
