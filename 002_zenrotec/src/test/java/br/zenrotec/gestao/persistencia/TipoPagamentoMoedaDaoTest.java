/*
 * Runs the payment-type DAOs against the server that Servidor starts once for the class. New
 * payment and card types go through the DAOs and are committed. Block rows, conditions and payment
 * forms are inserted directly with Servidor.executar, and then the per-branch listings are read
 * back. Each test opens its own ConnectViaServer and closes it in a finally block.
 */
package br.zenrotec.gestao.persistencia;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.TipoFormaPagamento;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.gestao.persistencia.orcamento.TipoPgtoTelevendasDAO;
import br.zenrotec.gestao.persistencia.televendas.CondicaoPagamentoDAO;
import br.zenrotec.gestao.persistencia.televendas.TipoCartaoDAO;
import br.zenrotec.orcamento.entidade.TipoPgtoTelevendas;
import br.zenrotec.orcamento.entidade.televendas.CondicaoPagamento;
import br.zenrotec.orcamento.entidade.televendas.TipoCartao;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** D14: the payment-type catalogue. Branches 1141 and 1142 are this test's. */
class TipoPagamentoMoedaDaoTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /** Adds one type through the DAO and commits, as the catalogue screen does, and gives its code. */
    private static int adicionar(String ds, boolean ativo, EMoeda moeda) throws Exception {
        TipoPagamentoMoeda t = new TipoPagamentoMoeda();
        t.setDsTipoPag(ds);
        t.setAtivo(ativo);
        t.setTipo("T");
        t.setAvista(true);
        t.setMoeda(moeda);
        t.setQtdeParcela((short) 3);
        IConexao c = new ConnectViaServer();
        try {
            int cd = new TipoPagamentoMoedaDao(c).add(t);
            // The commit is needed before closing, or the new type would not be visible to the
            // later connections.
            c.commit();
            return cd;
        } finally {
            c.fecharConexao();
        }
    }

    private static List<Integer> codigos(List<TipoPagamentoMoeda> tipos) {
        return tipos.stream().map(TipoPagamentoMoeda::getCdTipoPag).collect(Collectors.toList());
    }

    @Test
    void tipoNovoRecebeAProximaChaveEEhListadoNaFilialSeAtivoENaoBloqueado() throws Exception {
        int pix = adicionar("PIX D14", true, EMoeda.PIX);
        int inativo = adicionar("CHEQUE D14", false, EMoeda.CHEQUE_AVISTA);
        int bloqueado = adicionar("CARTAO D14", true, EMoeda.CARTAO);
        // Consecutive adds get consecutive keys, e.g. pix, pix + 1, pix + 2.
        assertEquals(pix + 1, inativo);
        assertEquals(pix + 2, bloqueado);
        // Blocks the card type only for company 1, branch 1141.
        Servidor.executar("INSERT INTO TELE_TIPO_PAG_BLOQ_FILIAL (CD_EMP, CD_FILIAL, CD_TIPO_PAG) VALUES (1, 1141, " + bloqueado + ")");
        IConexao c = new ConnectViaServer();
        try {
            TipoPagamentoMoedaDao dao = new TipoPagamentoMoedaDao(c);
            // The active listing for branch 1141 must include pix and exclude both the inactive
            // type and the branch-blocked card type.
            List<TipoPagamentoMoeda> ativos = dao.findByFilialAtivo(1, 1141);
            assertTrue(codigos(ativos).contains(pix));
            assertFalse(codigos(ativos).contains(inativo));
            assertFalse(codigos(ativos).contains(bloqueado));
            TipoPagamentoMoeda lido = ativos.get(codigos(ativos).indexOf(pix));
            assertEquals("PIX D14", lido.getDsTipoPag());
            assertEquals(EMoeda.PIX, lido.getMoeda());
            assertEquals(3, lido.getQtdeParcela());
            // The block is per branch, so branch 1142 still lists the card type.
            assertTrue(codigos(dao.findByFilialAtivo(1, 1142)).contains(bloqueado));
            assertTrue(codigos(dao.findByFilialInativo(1, 1141)).contains(inativo));
            // the tele-sales list of the branch gives the same types
            List<Integer> televendas = new TipoPgtoTelevendasDAO(c).getTipoPgtoTelevendas(1, 1141, true).stream()
                    .map(TipoPgtoTelevendas::getCdTipoPag).collect(Collectors.toList());
            // The televendas listing for branch 1141 with the true flag keeps the same membership:
            // only pix.
            assertEquals(List.of(true, false, false), List.of(televendas.contains(pix), televendas.contains(inativo), televendas.contains(bloqueado)));
            // a moeda ligada a duas formas de pagamento não repete o tipo
            Servidor.executar("INSERT INTO EST_FORMA_PGTO_MOEDA (CD_EMP, CD_FRM_PGTO, CD_TP_MOEDA) VALUES (1, 1141, 15), (1, 1142, 15)");
            assertEquals(1, Collections.frequency(codigos(dao.findByFilial(1, 1141)), pix));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void cartoesCondicoesEFormasDePagamento() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            TipoCartaoDAO cartoes = new TipoCartaoDAO(c);
            TipoCartao cartao = new TipoCartao();
            cartao.setDsTipoCartao("VOUCHER D14");
            cartao.setAtivo(true);
            // addTipocartao returns the new code. The commit comes before the reads that follow.
            int cd = cartoes.addTipocartao(cartao);
            c.commit();
            assertEquals("VOUCHER D14", cartoes.getTipoCartaoId(cd).getDsTipoCartao());
            assertTrue(cartoes.getTipoCartaoAll().stream().anyMatch(t -> t.getCdTipoCartao() == cd));
            // Blocks the voucher for branch 1141. It also adds one condition with SIT 0 and one
            // with SIT 1, and a payment form with TP_COND 1 and FLAG_DESC_BALCAO 1.
            Servidor.executar("INSERT INTO TELE_TIPO_CARTAO_BLOQ_FILIAL (CD_EMP, CD_FILIAL, CD_TIPO_CARTAO) VALUES (1, 1141, " + cd + ")",
                    "INSERT INTO GLB_COND_PGTO (CD_EMP, CD_COND_PGTO, DS_COND_PGTO, QT_PARC, SIT) VALUES (1, 1141, '30/60 D14', 2, 0), (1, 1142, 'INATIVA D14', 1, 1)",
                    "INSERT INTO EST_FORMA_PGTO (CD_EMP, CD_FRM_PGTO, DS_FRM_PGTO, TP_COND, FLAG_DESC_BALCAO, STS_FRM_PGTO) VALUES (1, 1141, 'A PRAZO D14', 1, 1, 0)");
            // The blocked voucher is missing for branch 1141 but listed for 1142.
            assertFalse(cartoes.TipocartaoById(1, 1141).stream().anyMatch(t -> t.getCdTipoCartao() == cd));
            assertTrue(cartoes.TipocartaoById(1, 1142).stream().anyMatch(t -> t.getCdTipoCartao() == cd));

            List<CondicaoPagamento> condicoes = new CondicaoPagamentoDAO(c).getAllCondicaoPagamento();
            // The SIT 0 condition is listed with 2 installments, and the SIT 1 condition is left
            // out.
            assertTrue(condicoes.stream().anyMatch(p -> p.getCdCondPgto() == 1141 && p.getQtParc() == 2));
            assertFalse(condicoes.stream().anyMatch(p -> p.getCdCondPgto() == 1142));

            TipoFormaPagamento forma = new TipoFormaPagamentoDao(c).findByID(1141);
            assertEquals("A PRAZO D14", forma.getDsFrmPgto());
            // TP_COND 1 is read as not cash, and FLAG_DESC_BALCAO 1 as counter discount allowed.
            assertFalse(forma.isAvista());
            assertTrue(forma.isDescBalcao());
        } finally {
            c.fecharConexao();
        }
    }
}
