/*
 * Checks the panel queries of branch 2501 against seeded stock, a deliverer on duty and its exit.
 * Orders are created due today at a given minute, with stage rows added afterwards. The panels are
 * expected to group deliveries by half hour, list orders in separation with their remaining stock,
 * and show orders in transit and delivered with their deliverer. The operator's daily statistics
 * are also checked. A separate test reads the branch's sound alerts with their origin and audio
 * bytes.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.AlertaSonoro;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.orcamento.entidade.ResultadoLinha;
import br.zenrotec.orcamento.entidade.televendas.EstatiticaOperadorDiario;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Branch 2501, operator 2501, product 25001. */
class PaineisDaoTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        Servidor.executar("INSERT INTO GLB_USU (CD_USU, NM_USU) VALUES (2501, 'OPERADORA D25')",
                "INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD) VALUES (1, 25001, 'GAZE D25')",
                "INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST) VALUES (1, 2501, 25001, 50)",
                "INSERT INTO TELE_ENTREGADOR (CD_ENTREGADOR, DS_ENTREGADOR, EXP_STATUS, EXP_FILIAL, EXP_ROTA) VALUES (25001, 'MOTO D25', 1, 2501, 3)",
                "INSERT INTO TELE_SAIDA (CD_SAIDA, CD_ENTREGADOR, DT_HR) VALUES (25001, 25001, GETDATE())");
    }

    /** An order of the operator at the branch, due today at the minute given, with qtde units of the product at 10.00,
     *  waiting for separation. */
    private static int pedido(int qtde, int minuto) throws Exception {
        // The due time is today's midnight plus minuto minutes, so 850 gives 14:10, 860 gives
        // 14:20 and 870 gives 14:30.
        Servidor.executar("INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL, CD_USU, DTHR_PEDIDO, ENT_DTHR) VALUES (1, 2501, 2501, GETDATE(),"
                + " DATEADD(MINUTE, " + minuto + ", CAST(CAST(GETDATE() AS DATE) AS DATETIME)))");
        int cdOrc = ((Number) Servidor.consultar("SELECT MAX(CD_ORC) FROM TELE_ORC WHERE CD_FILIAL = 2501")).intValue();
        Servidor.executar("INSERT INTO TELE_ORC_ITEM (CD_ORC, CD_PROD, QT_ITEM, VLR_ITEM) VALUES (" + cdOrc + ", 25001, " + qtde + ", 10)");
        // Each new order starts with a stage 2, type 0 row by user 2501.
        etapa(cdOrc, 2);
        return cdOrc;
    }

    private static void etapa(int cdOrc, int etapa) throws Exception {
        Servidor.executar("INSERT INTO TELE_ORC_ETAPA (CD_ORC, CD_ETAPAS, CD_TIPO, CD_USU, DTHR_ETAPA) VALUES (" + cdOrc + ", " + etapa
                + ", 0, 2501, GETDATE())");
    }

    @Test
    void paineisDaFilialContamOsPedidosPorEtapaMostramOsEmTransitoEAEstatisticaDoOperador() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            int separando = pedido(2, 850), emTransito = pedido(3, 860);
            // The second order gets a stage 4 row. The next statement ties that newest stage row
            // to exit 25001, which belongs to deliverer MOTO D25.
            etapa(emTransito, 4);
            Servidor.executar("INSERT INTO TELE_ORC_ETAPA_SAIDA (CD_SAIDA_ORC, CD_ORC_ETAPA, CD_SAIDA) SELECT 25001, MAX(CD_ORC_ETAPA), 25001"
                    + " FROM TELE_ORC_ETAPA WHERE CD_ORC = " + emTransito);

            // 14:10:05 e 14:20:40 caem na faixa das 14:00; 14:30:00 abre a das 14:30
            Servidor.executar("UPDATE TELE_ORC SET ENT_DTHR = DATEADD(SECOND, 5, ENT_DTHR) WHERE CD_ORC = " + separando,
                    "UPDATE TELE_ORC SET ENT_DTHR = DATEADD(SECOND, 40, ENT_DTHR) WHERE CD_ORC = " + emTransito,
                    "INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL, DTHR_PEDIDO, ENT_DTHR) VALUES (1, 2501, GETDATE(), DATEADD(MINUTE, 870, CAST(CAST(GETDATE() AS DATE) AS DATETIME)))");

            ConsultaPaineisDAO paineis = new ConsultaPaineisDAO(c);
            List<ResultadoLinha> previsao = paineis.getParPnlPrevisaoEntrega(2501).getDados();
            // Two half-hour groups: 2 orders at 14:00 and 1 at 14:30.
            assertEquals(2, previsao.size());
            assertEquals("2", previsao.get(0).get(0));
            assertTrue(previsao.get(0).get(1).toString().endsWith(" 14:00"));
            assertEquals("1", previsao.get(1).get(0));
            assertTrue(previsao.get(1).get(1).toString().endsWith(" 14:30"));
            List<ResultadoLinha> estoque = paineis.getParPnlEstoqueTeste(2501).getDados();
            assertEquals(1, estoque.size());
            assertEquals(String.valueOf(separando), estoque.get(0).get(0));
            // Column 8 must be 48, which is the 50 in stock less the 2 units of the order in
            // separation.
            assertEquals(48, new BigDecimal(estoque.get(0).get(8).toString()).intValue());
            assertEquals("MOTO D25", paineis.getParPnlEntExpediente(2501).getDados().get(0).get(1));

            List<Orcamento> transito = new PaineisDao(c).OrcPainelEmTransito(2501);
            assertEquals(1, transito.size());
            assertEquals(emTransito, transito.get(0).getCdOrc());
            assertEquals("MOTO D25", transito.get(0).getOrcamentoTelevendas().getEntregador().getDsEntregador());

            // Stage 5 moves the in-transit order onto the delivered panel.
            etapa(emTransito, 5);
            assertEquals(emTransito, new PaineisDao(c).OrcPainelEntregue(2501).get(0).getCdOrc());
            List<EstatiticaOperadorDiario> dias = new EstatiticaOperadorDao(c).getOperadorEstatisticaDiario(2501, new Date(), new Date());
            assertEquals(1, dias.size());
            assertEquals(1, dias.get(0).getPeriodo());
            // The total of 30 and the 3 items match only the delivered order (3 units at 10.00),
            // so the 2-unit order is not counted.
            assertEquals(30f, dias.get(0).getTotal());
            assertEquals(3, dias.get(0).getItens());
            assertEquals(LocalDate.now().toString(), dias.get(0).getData().toString());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void alertasSonorosDaFilial() throws Exception {
        // Branch 2501 gets two alerts and branch 2502 one, all using audio 25001.
        Servidor.executar("INSERT INTO TELE_ALERTA_ORIGEM VALUES (25001, 'NOVO PEDIDO D25'), (25002, 'PEDIDO ATRASADO D25')",
                "INSERT INTO TELE_ALERTA_SONORO_AUDIO VALUES (25001, X'52494646', 'SINO', 'sino.wav')",
                "INSERT INTO TELE_ALERTA_SONORO VALUES (1, 2501, 25001, 25001, 1), (1, 2501, 25002, 25001, 0), (1, 2502, 25001, 25001, 1)");
        IConexao c = new ConnectViaServer();
        try {
            List<AlertaSonoro> alertas = new AlertaSonoroDAO(c).getAllAlertaSonoroByFilial(2501);
            // Only branch 2501's alerts are returned, with origin 25002 before 25001.
            assertEquals(List.of(25002, 25001), alertas.stream().map(AlertaSonoro::getCdOrigem).toList());
            assertEquals("NOVO PEDIDO D25", alertas.get(1).getDescOrigem());
            // The audio bytes must come back unchanged from the stored binary value.
            assertArrayEquals(new byte[] { 'R', 'I', 'F', 'F' }, alertas.get(1).getArquivo());
        } finally {
            c.fecharConexao();
        }
    }
}
