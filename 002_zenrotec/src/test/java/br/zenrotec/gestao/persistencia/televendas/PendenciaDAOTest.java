/*
 * Tests the pending-issue (`Pendencia`) cycle on televendas orders. `@BeforeAll` builds the order
 * flow, branch 1340 and user 1340 (created with extra codes that user 1341 lacks). It also adds
 * one issue type (`falta`) and one action type (`ligar`), which the tests share through static
 * fields. The main test opens an issue, which puts the order in stage `PENDENCIA`, sends it to
 * resolution, logs two actions and finishes it, which puts the order in `EM_SEPARACAO`. The other
 * tests cover permission refusals, direct `OrcPendencia` and repasse rows, and how active and
 * inactive types and actions are listed.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.OrcPendencia;
import br.zenrotec.orcamento.entidade.televendas.Pendencia;
import br.zenrotec.orcamento.entidade.televendas.PendenciaFinalizar;
import br.zenrotec.orcamento.entidade.televendas.PendenciaItem;
import br.zenrotec.orcamento.entidade.televendas.TipoPendencia;
import br.zenrotec.orcamento.entidade.televendas.TipoPendenciaAcao;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** D11: pending issues (branch 1340, customers 1340 and 1341, users 1340 and 1341). */
class PendenciaDAOTest {

    /**
     * User 1340, who is allowed to open and finish issues; user 1341 is created bare for the
     * refusals.
     */
    private static Usuario usu;
    /**
     * Issue type created once; later tests read its code, so `addTipoPendencia` must fill the code
     * on the object passed in.
     */
    private static TipoPendencia falta;
    /**
     * Action type re-read from the database for its code; `tiposDePendenciaEAcoesAtivosEInativos`
     * deactivates it, so any other use that depends on it being active must not run after that
     * test.
     */
    private static TipoPendenciaAcao ligar;

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        CenarioEntrega.fluxoDoPedido();
        CenarioEntrega.filial(1340);
        usu = CenarioEntrega.usuario(1340, 1, 4, 10, 12, 15);
        IConexao c = new ConnectViaServer();
        try {
            falta = new TipoPendencia();
            falta.setDsPendencia("FALTA DE PRODUTO 1340");
            falta.setAtivo(true);
            // `falta` is set active so it appears wherever only active types are listed.
            new TipoPendenciaDAO(c).addTipoPendencia(falta);
            ligar = new TipoPendenciaAcao();
            ligar.setDsTipoAcao("LIGAR PARA O CLIENTE 1340");
            ligar.setAtivo(true);
            AcaoPendeciaDAO acoes = new AcaoPendeciaDAO(c);
            // `AddAcaoPendencia` gives no code back here, so the action is looked up again by its
            // unique description to get `cdTipoAcao`.
            acoes.AddAcaoPendencia(ligar);
            ligar = acoes.getAcaoPendenciaAll().stream().filter(a -> a.getDsTipoAcao().equals("LIGAR PARA O CLIENTE 1340")).findFirst().get();
            // Commits so the tests, each on its own connection, see these rows.
            c.commit();
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * Reads the order's current stage through `OrcById`; used before and after each transition.
     */
    private static EtapaValidacao etapa(IConexao c, int cdOrc) throws Exception {
        return new OrcDAO(c).OrcById(cdOrc, 0, false, false).getOrcamentoTelevendas().getEtapaPedido();
    }

    /**
     * Issue of type `falta` with the given text; it belongs to no order until `addPendencia`.
     */
    private static Pendencia pendencia(String ds) {
        Pendencia p = new Pendencia();
        p.setTipoPendencia(falta);
        p.setDsPendencia(ds);
        return p;
    }

    @Test
    void pendenciaAbertaResolvidaComAcoesEFinalizada() throws Exception {
        int cdOrc = CenarioEntrega.pedido(1340, 1340, 1340, 2, 3);
        IConexao c = new ConnectViaServer();
        try {
            PendenciaDAO dao = new PendenciaDAO(c);
            Pendencia pendencia = pendencia("SEM DIPIRONA 1G");
            // `addPendencia` fills `cdPendencia` on the object and moves the order to `PENDENCIA`.
            dao.addPendencia(pendencia, cdOrc, usu);
            c.commit();
            assertEquals(EtapaValidacao.PENDENCIA, etapa(c, cdOrc));
            assertEquals(cdOrc, dao.OrcPendencia(pendencia.getCdPendencia()));
            assertEquals("FALTA DE PRODUTO 1340", dao.PendenciaById(pendencia.getCdPendencia()).getTipoPendencia().getDsPendencia());
            // `PendenciaByOrcamento` stays null for an issue that is open but not yet sent to
            // resolution.
            assertNull(dao.PendenciaByOrcamento(cdOrc));

            // After `OrcEnviaPendenciaResolucao`, the same issue is found by order, with its text
            // kept.
            new OrcMovEtapasDAO(c).OrcEnviaPendenciaResolucao(1340, cdOrc, usu);
            Pendencia emResolucao = dao.PendenciaByOrcamento(cdOrc);
            assertEquals(pendencia.getCdPendencia(), emResolucao.getCdPendencia());
            assertEquals("SEM DIPIRONA 1G", emResolucao.getDsPendencia());

            PendenciaItemDAO itens = new PendenciaItemDAO(c);
            // Two actions under the same type and user; they come back in insertion order with
            // consecutive codes.
            for (String acao : List.of("CLIENTE ACEITOU GENERICO", "TROCA FEITA")) {
                PendenciaItem item = new PendenciaItem();
                item.setPendencia(pendencia);
                item.setTipoPendenciaAcao(ligar);
                item.setUsuario(usu);
                item.setDsAcao(acao);
                itens.addPendenciaitem(item);
            }
            List<PendenciaItem> lidos = itens.PendenciaitemByPendencia(pendencia.getCdPendencia());
            assertEquals(List.of("CLIENTE ACEITOU GENERICO", "TROCA FEITA"), lidos.stream().map(PendenciaItem::getDsAcao).toList());
            assertEquals(lidos.get(0).getCdPendenciaItem() + 1, lidos.get(1).getCdPendenciaItem());
            assertEquals("LIGAR PARA O CLIENTE 1340", lidos.get(1).getTipoPendenciaAcao().getDsTipoAcao());

            PendenciaFinalizar fim = new PendenciaFinalizar();
            fim.setCdPendencia(pendencia.getCdPendencia());
            fim.setUsuario(usu);
            fim.setDsResolucao("TROCADO POR GENERICO");
            // Finishing takes the resolution text and user. It moves the order to `EM_SEPARACAO`,
            // and afterwards `PendenciaByOrcamento` is null again.
            new PendenciaFinalizarDAO(c).addPendenciafinalizar(fim);
            c.commit();
            assertEquals("TROCADO POR GENERICO", new PendenciaFinalizarDAO(c).PendenciafinalizarById(pendencia.getCdPendencia()).getDsResolucao());
            assertEquals(EtapaValidacao.EM_SEPARACAO, etapa(c, cdOrc));
            // After open, resolution and finish, the order has three `TELE_ORC_ETAPA` rows with
            // `CD_ETAPAS` 8.
            assertEquals(3L, Servidor.consultar("SELECT COUNT(*) FROM TELE_ORC_ETAPA WHERE CD_ETAPAS = 8 AND CD_ORC = " + cdOrc));
            assertNull(dao.PendenciaByOrcamento(cdOrc));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void usuarioSemPermissaoNaoAbreNemFinalizaPendencia() throws Exception {
        int cdOrc = CenarioEntrega.pedido(1340, 1341, 1340, 2, 3);
        Usuario semPermissao = CenarioEntrega.usuario(1341);
        IConexao c = new ConnectViaServer();
        try {
            // User 1341 cannot open an issue ("não tem permissão"); user 1340 then opens one on
            // the same order.
            assertTrue(assertThrows(RetornoException.class, () -> new PendenciaDAO(c).addPendencia(pendencia("SEM ESTOQUE"), cdOrc, semPermissao))
                    .getMessage().contains("não tem permissão"));
            Pendencia pendencia = pendencia("SEM ESTOQUE");
            new PendenciaDAO(c).addPendencia(pendencia, cdOrc, usu);
            PendenciaFinalizar fim = new PendenciaFinalizar();
            fim.setCdPendencia(pendencia.getCdPendencia());
            fim.setUsuario(semPermissao);
            // Finishing by user 1341 is refused with "não autorizado", and the order stays in
            // `PENDENCIA`. Nothing here is committed.
            assertTrue(assertThrows(RetornoException.class, () -> new PendenciaFinalizarDAO(c).addPendenciafinalizar(fim)).getMessage().contains("não autorizado"));
            assertEquals(EtapaValidacao.PENDENCIA, etapa(c, cdOrc));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void pedidoEmPendenciaERepasse() throws Exception {
        int cdOrc = CenarioEntrega.pedido(1340, 1342, 1340, 2, 3);
        // The repasse row is written directly with code -1340; code -1341 has no row and reads
        // back as null.
        Servidor.executar("INSERT INTO TELE_PENDENCIA_REPASSE (CD_PENDENCIA, CD_EMP, CD_FILIAL, CD_USU, DT_HR, OBS) VALUES (-1340, 1, 1340, 1340, '2031-01-02 10:30:00', 'REPASSADO A LOJA')");
        IConexao c = new ConnectViaServer();
        try {
            OrcPendenciaDAO dao = new OrcPendenciaDAO(c);
            OrcPendencia op = new OrcPendencia();
            op.setCdOrc(cdOrc);
            op.setCdEmp(1);
            op.setCdFilial(1340);
            // `OrcPendencia` is keyed by the order code: added, read back with its branch,
            // deleted, then read as null.
            dao.addOrcpendencia(op);
            assertEquals(1340, dao.OrcpendenciaById(cdOrc).getCdFilial());
            dao.delOrcpendencia(cdOrc);
            assertNull(dao.OrcpendenciaById(cdOrc));

            assertEquals("REPASSADO A LOJA", new PendenciaRepasseDAO(c).PendenciaRepasseById(-1340).getObs());
            // `getDtHr` is wrapped in a `Timestamp` so the comparison does not depend on which
            // `Date` subtype the DAO returns.
            assertEquals(Timestamp.valueOf("2031-01-02 10:30:00"), new Timestamp(new PendenciaRepasseDAO(c).PendenciaRepasseById(-1340).getDtHr().getTime()));
            assertNull(new PendenciaRepasseDAO(c).PendenciaRepasseById(-1341));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void tiposDePendenciaEAcoesAtivosEInativos() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            TipoPendenciaDAO tipos = new TipoPendenciaDAO(c);
            assertEquals("FALTA DE PRODUTO 1340", tipos.getTipoPendenciaId(falta.getCdPendencia()).getDsPendencia());
            TipoPendencia receita = new TipoPendencia();
            receita.setDsPendencia("RECEITA VENCIDA 1340");
            receita.setAtivo(true);
            // `addTipoPendencia` returns the new code; a second type gets a different code even
            // though `ativo` is left unset.
            int cdReceita = tipos.addTipoPendencia(receita);
            TipoPendencia retida = new TipoPendencia();
            retida.setDsPendencia("RECEITA RETIDA 1340");
            assertNotEquals(cdReceita, tipos.addTipoPendencia(retida));
            assertTrue(tipos.getTipopendencia().stream().anyMatch(t -> t.getCdPendencia() == cdReceita));
            receita.setAtivo(false);
            tipos.uptTipoPendencia(receita);
            // `getTipopendencia` lists active types only, while `getTipoPendenciaId` still returns
            // the deactivated type with `isAtivo` false.
            assertTrue(tipos.getTipopendencia().stream().noneMatch(t -> t.getCdPendencia() == cdReceita));
            assertFalse(tipos.getTipoPendenciaId(cdReceita).isAtivo());

            AcaoPendeciaDAO acoes = new AcaoPendeciaDAO(c);
            assertEquals("LIGAR PARA O CLIENTE 1340", acoes.getAcaoPendenciaId(ligar.getCdTipoAcao()).getDsTipoAcao());
            TipoPendenciaAcao email = new TipoPendenciaAcao();
            email.setDsTipoAcao("ENVIAR EMAIL 1340");
            // `email` is saved without `setAtivo(true)`, and `getTipopendenciaacao` leaves it out,
            // so that list holds active actions only.
            acoes.AddAcaoPendencia(email);
            assertTrue(new TipoPendenciaAcaoDAO(c).getTipopendenciaacao().stream().noneMatch(a -> a.getDsTipoAcao().equals("ENVIAR EMAIL 1340")));
            ligar.setAtivo(false);
            // Deactivating `ligar` changes the shared static seen by anything that runs later.
            acoes.uptAcaoPendencia(ligar);
            assertFalse(acoes.getAcaoPendenciaId(ligar.getCdTipoAcao()).isAtivo());
        } finally {
            c.fecharConexao();
        }
    }
}
