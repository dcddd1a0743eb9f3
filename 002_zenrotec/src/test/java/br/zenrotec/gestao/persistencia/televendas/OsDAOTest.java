/*
 * Checks service orders for branch 1320. The shared setup adds two routes, makes sure the OS
 * status rows exist, and creates one active OS type whose key every test uses through os(). One
 * test opens an order, sends it out with a deliverer, registers its return, and follows it through
 * the DAO and deliverer queries. Another test covers each refusal of addOs, including the config
 * flag that makes an order code required. The remaining tests cover active and inactive OS types,
 * and the per-branch GerenteEtapa board that moves orders and service orders between stages.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.gestao.persistencia.televendas.etapas.GerenteEtapa;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;
import br.zenrotec.orcamento.entidade.televendas.Os;
import br.zenrotec.orcamento.entidade.televendas.TipoOS;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** D12: service orders (branch 1320, route 1320, user 1320). */
class OsDAOTest {

    /**
     * Set once in iniciar and read by every test, as the user that opens and moves the service
     * orders.
     */
    private static Usuario usu;
    /**
     * Key of the active OS type created in iniciar, placed on each order built by os().
     */
    private static int cdTipoOs;

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        CenarioEntrega.filial(1320);
        usu = CenarioEntrega.usuario(1320, 21);
        // Route 1320 covers CEP 13010000 with city-street 1320. This is the route expected back
        // for an order at that address.
        Servidor.executar("INSERT INTO RC_CLI_ROTA (CD_EMP, CD_ROTA, DS_ROTA) VALUES (1, 1320, 'ROTA 1320')",
                "INSERT INTO RC_CLI_ROTA_CEP (CD_EMP, CD_ROTA, CEP, CD_CID_LOGRA) VALUES (1, 1320, '13010000', 1320)",
                "INSERT INTO PRC_FILIAL_RC_CLI_ROTA (CD_EMP, CD_FILIAL, CD_ROTA) VALUES (1, 1320, 1320)",
                // a filial tem uma segunda rota: as etapas da OS não se repetem por rota
                "INSERT INTO RC_CLI_ROTA (CD_EMP, CD_ROTA, DS_ROTA) VALUES (1, 1321, 'ROTA 1321')",
                "INSERT INTO PRC_FILIAL_RC_CLI_ROTA (CD_EMP, CD_FILIAL, CD_ROTA) VALUES (1, 1320, 1321)");
        // Each status row is inserted only when missing, so runs against an already seeded
        // database do not hit duplicate keys.
        for (EtapaValidacao e : List.of(EtapaValidacao.OS_AGUARD_IMPRESSAO, EtapaValidacao.OS_AGUARD_SAIDA, EtapaValidacao.OS_SAIDA,
                EtapaValidacao.OS_RETORNO, EtapaValidacao.OS_CANCELADO, EtapaValidacao.OS_FINALIZADO))
            Servidor.executar("IF NOT EXISTS (SELECT 1 FROM TELE_OS_TIPO_STATUS WHERE CD_OS_TIPO_STATUS = " + e.getEtapa()
                    + ") INSERT INTO TELE_OS_TIPO_STATUS VALUES (" + e.getEtapa() + ", '" + e.getDescricao() + "')");
        IConexao c = new ConnectViaServer();
        try {
            TipoOS tipo = new TipoOS();
            tipo.setDsTipoOs("RETIRAR RECEITA 1320");
            tipo.setAtivo(true);
            // The type is committed before the connection closes, so the other connections in the
            // tests can read it.
            cdTipoOs = new TipoOsDAO(c).addTipoOs(tipo);
            c.commit();
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * Builds an unsaved service order for branch 1320 at the seeded address. A cdOrc of 0 is used
     * by the tests for a service order with no order.
     */
    private static Os os(int cdOrc, Date dthrOs) {
        Os os = new Os();
        os.setCdEmp(1);
        os.setCdFilial(1320);
        os.setTipoOs(new TipoOS());
        os.getTipoOs().setCdTipoOs(cdTipoOs);
        os.setDthrOs(dthrOs);
        os.setCep("13010000");
        os.setCdCidLogra(1320);
        os.setComplemento("APTO 12");
        os.setReferencia("PORTÃO AZUL");
        os.setDsOs("Retirar receita");
        os.setCdOrc(cdOrc);
        return os;
    }

    private static Date amanha() {
        // Now plus 86,400,000 ms, which is 24 hours, so the date is always in the future.
        return new Date(System.currentTimeMillis() + 86_400_000L);
    }

    @Test
    void osAbertaSaiRetornaELidaComSuasEtapas() throws Exception {
        int cdOrc = CenarioEntrega.pedido(1320, 1320, 1320, 4, 0);
        IConexao c = new ConnectViaServer();
        try {
            OsDAO dao = new OsDAO(c);
            ResultadoEM res = dao.addOs(os(cdOrc, amanha()), usu);
            assertTrue(res.getSucesso());
            // On success, the result's code holds the new service order's key as text.
            int cdOs = Integer.parseInt(res.getCode());
            Os lida = dao.OsById(cdOs);
            assertEquals("RETIRAR RECEITA 1320", lida.getTipoOs().getDsTipoOs());
            assertEquals(1320, lida.getFilialDest().getCdFilial());
            assertEquals(cdOrc, lida.getCdOrc());
            // The reference was given as "PORTÃO AZUL" and is expected back without the accent.
            assertEquals("PORTAO AZUL", lida.getReferencia());
            assertEquals("RUA DAS FLORES, CENTRO - 13010000", lida.getEndereco());
            assertEquals(1320, lida.getCdRota());
            // A new service order is expected to start awaiting printing and to be listed under
            // that stage for the branch.
            assertEquals(EtapaValidacao.OS_AGUARD_IMPRESSAO, lida.getEtapaOrdemServico());
            assertTrue(dao.OsByEtapa(EtapaValidacao.OS_AGUARD_IMPRESSAO, 1320).stream().anyMatch(o -> o.getCdOs() == cdOs));

            Servidor.executar("INSERT INTO TELE_ENTREGADOR (CD_ENTREGADOR, DS_ENTREGADOR) VALUES (1320, 'LUIZ')",
                    "INSERT INTO TELE_SAIDA (CD_SAIDA, CD_ENTREGADOR, QTDORC) VALUES (-1320, 1320, 1)");
            new OsMovEtapaDAO(c).OsEnviaSaida(cdOs, usu, -1320);
            String hoje = LocalDate.now().toString();
            // Today's exits for deliverer 1320 are expected as a single line of type OS with
            // quantity 1.
            assertEquals(List.of("OS 1"), new EntregadorDAO(c).getEntregadorSaida(1320, hoje, hoje).stream().map(s -> s.getTipo() + " " + s.getQtdSaida()).toList());
            assertEquals(EtapaValidacao.OS_SAIDA, dao.OsById(cdOs).getEtapaOrdemServico());
            assertEquals(1320, dao.getCodigoEntregador(cdOs));
            assertEquals(List.of(cdOs), dao.OsByEtapaPorEntregador(EtapaValidacao.OS_SAIDA, 1320, 1320).stream().map(Os::getCdOs).toList());
            assertEquals(List.of(cdOs), new EntregadorDAO(c).getOsUltimaSaidaNaoEntregue(1320).stream().map(Os::getCdOs).toList());

            // The highest stage key before the return, so the return's stage row can be shown to
            // be a new, larger key.
            int etapaAntes = ((Number) Servidor.consultar("SELECT MAX(CD_OS_ETAPA) FROM TELE_OS_ETAPA")).intValue();
            int cdOsEtapa = dao.retornoOsEtapa(lida, usu);
            c.commit();
            lida = dao.OsById(cdOs);
            assertEquals(EtapaValidacao.OS_RETORNO, lida.getEtapaOrdemServico());
            assertEquals(3, lida.getOsEtapas().size());
            assertTrue(cdOsEtapa > etapaAntes);
            // The return's stage row must be stored with status code 4.
            assertEquals(4, ((Number) Servidor.consultar("SELECT CD_OS_TIPO_STATUS FROM TELE_OS_ETAPA WHERE CD_OS_ETAPA = " + cdOsEtapa)).intValue());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void osRecusadaPorDataFilialPedidoOuUsuario() throws Exception {
        Usuario semPermissao = CenarioEntrega.usuario(1321);
        IConexao c = new ConnectViaServer();
        try {
            OsDAO dao = new OsDAO(c);
            // A date two days back is refused through the result rather than by an exception.
            ResultadoEM ontem = dao.addOs(os(0, new Date(System.currentTimeMillis() - 2 * 86_400_000L)), usu);
            assertFalse(ontem.getSucesso());
            assertTrue(ontem.getMensagem().startsWith("DATA DE ENTREGA INVALIDA"));

            Os paraOutra = os(0, amanha());
            paraOutra.setFilialDest(new FilialTelevendas());
            paraOutra.getFilialDest().setCdFilial(1329);
            assertEquals("FILIAL DESTINO NAO E UM FILIAL VALIDA", assertThrows(RetornoException.class, () -> dao.addOs(paraOutra, usu)).getMessage());
            assertTrue(assertThrows(RetornoException.class, () -> dao.addOs(os(0, amanha()), semPermissao)).getMessage().contains("não autorizado"));
            // An order code that no order has is refused by an exception.
            assertThrows(RetornoException.class, () -> dao.addOs(os(1_320_000_000, amanha()), usu));

            // While this flag is set, an order code of 0 is refused. The finally block removes the
            // flag so the last call and the other tests run without it.
            Servidor.executar("INSERT INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) VALUES (1, 'TV_CD_ORC_PARA_OS_OBRIGATORIO', '1')");
            try {
                ResultadoEM semPedido = dao.addOs(os(0, amanha()), usu);
                assertFalse(semPedido.getSucesso());
                assertTrue(semPedido.getMensagem().startsWith("CODIGO DO PEDIDO REQUERIDO"));
            } finally {
                Servidor.executar("DELETE FROM PRC_EMP_CONFIG WHERE CD_CHAVE = 'TV_CD_ORC_PARA_OS_OBRIGATORIO'");
            }
            assertTrue(dao.addOs(os(0, amanha()), usu).getSucesso());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void tiposDeOsAtivosEInativos() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            TipoOsDAO dao = new TipoOsDAO(c);
            TipoOS tipo = dao.getTipoOSById(cdTipoOs);
            assertEquals("RETIRAR RECEITA 1320", tipo.getDsTipoOs());
            assertThrows(RetornoException.class, () -> dao.getTipoOSById(-1));
            assertTrue(dao.getTipoOS().stream().anyMatch(t -> t.getCdTipoOs() == cdTipoOs));
            TipoOS inativo = new TipoOS();
            inativo.setDsTipoOs("ENTREGAR EXAME 1320");
            // The new type is never marked active, so getTipoOS must leave it out while
            // getTipoOSAll includes it.
            int cdInativo = dao.addTipoOs(inativo);
            assertTrue(dao.getTipoOS().stream().noneMatch(t -> t.getCdTipoOs() == cdInativo));
            assertTrue(dao.getTipoOSAll().stream().anyMatch(t -> t.getCdTipoOs() == cdInativo));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void quadroDaFilialMovePedidosEOrdensEntreEtapas() throws Exception {
        int cdOrc = CenarioEntrega.pedido(1320, 1322, 1320, 3, 2);
        IConexao c = new ConnectViaServer();
        try {
            Orcamento pedido = new OrcDAO(c).OrcById(cdOrc, 0, false, false);
            Os os = new OsDAO(c).OsById(Integer.parseInt(new OsDAO(c).addOs(os(cdOrc, amanha()), usu).getCode()));
            c.commit();
            // GerenteEtapa.get must return the same board for the same branch, as checked two
            // lines below.
            GerenteEtapa quadro = GerenteEtapa.get(1320);
            quadro.addPedido(pedido);
            quadro.addOrdemServico(os);
            assertSame(quadro, GerenteEtapa.get(1320));
            // The order is expected in CONFERIDO and the new service order in OS_AGUARD_IMPRESSAO.
            assertEquals(List.of(pedido), quadro.getEtapa(EtapaValidacao.CONFERIDO).getElement());
            assertEquals(List.of(os), quadro.getEtapa(EtapaValidacao.OS_AGUARD_IMPRESSAO).getElement());

            quadro.moverPedido(EtapaValidacao.SAIDA, cdOrc);
            quadro.moverOrdemServico(EtapaValidacao.OS_SAIDA, os.getCdOs());
            assertTrue(quadro.getEtapa(EtapaValidacao.CONFERIDO).getElement().isEmpty());
            assertTrue(quadro.getEtapa(EtapaValidacao.OS_AGUARD_IMPRESSAO).getElement().isEmpty());
            assertEquals(List.of(pedido), quadro.getEtapa(EtapaValidacao.SAIDA).getElement());
            // Moving on the board also changes the stage seen through GerenteEtapa.getPedido.
            assertEquals(EtapaValidacao.SAIDA, GerenteEtapa.getPedido(cdOrc).getOrcamentoTelevendas().getEtapaPedido());
            assertEquals(List.of(os), quadro.getEtapa(EtapaValidacao.OS_SAIDA).getElement());
            // Branch 1321 has its own board, which does not see branch 1320's move.
            assertTrue(GerenteEtapa.get(1321).getEtapa(EtapaValidacao.SAIDA).getElement().isEmpty());
        } finally {
            c.fecharConexao();
        }
    }
}
