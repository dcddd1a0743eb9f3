/*
 * Checks that each reason catalogue listed by TipoMotivoDAO can take a new entry and then have its
 * description and active flag changed. It also checks that the list-style reads return only active
 * entries, while the "All" and by-id reads still find inactive ones. Catalogues whose keys the
 * database generates are seeded with plain SQL built from the catalogue's own column list instead
 * of the DAO insert. Each test uses one connection, commits at the end and closes it in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.gestao.persistencia.orcamento.CadastraPdvVdTpRetorno;
import br.zenrotec.orcamento.entidade.televendas.MotivoCancelamento;
import br.zenrotec.orcamento.entidade.televendas.MotivoDevolucao;
import br.zenrotec.orcamento.entidade.televendas.MotivoLigacao;
import br.zenrotec.orcamento.entidade.televendas.MotivoRetorno;
import br.zenrotec.orcamento.entidade.televendas.MotivoUpdate;
import br.zenrotec.orcamento.entidade.televendas.TipoMotivo;
import br.zenrotec.orcamento.entidade.televendas.TipoMotivoCampos;
import br.zenrotec.orcamento.entidade.televendas.TipoSaida;
import br.zenrotec.orcamento.entidade.televendas.TipoParentesco;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TipoMotivoDAOTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /**
     * Returns the first catalogue entry whose description starts with the prefix, or an empty
     * Optional, so a caller's get() fails the test when the row was not saved.
     */
    private static Optional<TipoMotivo> lido(TipoMotivoCampos campos, String ds) {
        return campos.getTipoMotivo().stream().filter(t -> t.getDs().startsWith(ds)).findFirst();
    }

    /** Keys the database generates (IDENTITY): their DAOs insert without them; see the README. */
    private static final Set<String> GERADAS = Set.of("TELE_MOTIVO_RETORNO", "TELE_MOTIVO_DEVOLUCAO", "TELE_TIPO_PENDENCIA_ACAO");

    @Test
    void cadaCatalogoRecebeEAlteraSeusMotivos() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            TipoMotivoDAO dao = new TipoMotivoDAO(c);
            // Walks every catalogue descriptor by index. Each is a String array: element 1 is a
            // label, used only to make the description unique; element 2 is the table name;
            // element 3 is the comma-separated column list.
            for (int i = 0; i < dao.getLiTipoMotivo().size(); i++) {
                String[] tabela = dao.getLiTipoMotivo().get(i);
                TipoMotivo novo = new TipoMotivo();
                novo.setDs("Motivo 2901 " + tabela[1]);
                novo.setAtivo(true);
                if (GERADAS.contains(tabela[2]))
                    Servidor.executar("INSERT INTO " + tabela[2] + " (" + tabela[3].substring(tabela[3].indexOf(',') + 1) + ") VALUES ('" + novo.getDs() + "', 1)");
                else
                    assertTrue(dao.PerTipoMotido(i, 1, novo).getSucesso());
                TipoMotivoCampos campos = dao.getTipoMotivo(i);
                // The field names returned for the catalogue must equal the descriptor's column
                // list joined back with commas.
                assertEquals(tabela[3], String.join(",", campos.getCampos()));
                TipoMotivo gravado = lido(campos, "Motivo 2901").get();
                assertTrue(gravado.isAtivo());
                gravado.setDs("Motivo 2901 alterado");
                gravado.setAtivo(false);
                // The update's result is not asserted here; the re-read below checks what was
                // stored instead.
                dao.PerTipoMotido(i, 2, gravado);
                TipoMotivo alterado = lido(dao.getTipoMotivo(i), "Motivo 2901").get();
                // Id, description and flag are compared as one string, so a failure shows all
                // three together, and the table name is the message that tells which catalogue
                // failed.
                assertEquals(gravado.getId() + " Motivo 2901 alterado false", alterado.getId() + " " + alterado.getDs() + " " + alterado.isAtivo(), tabela[2]);
            }
            // Committing only after every catalogue has passed keeps a partial run from being
            // saved.
            c.commit();
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void combosListamSoOsMotivosAtivos() throws Exception {
        // Seeds one active and one inactive kinship type, plus a POS return type, directly,
        // because the test only reads them.
        Servidor.executar("INSERT INTO TELE_TIPO_PARENTESCO (CD_PARENTESCO, DS_PARENTESCO, ATIVO) VALUES (2901, 'Avó 2901', 1), (2902, 'Tio 2902', 0)",
                "INSERT INTO PDV_VD_TP_RETORNO (CD_RETORNO, DS_RETORNO) VALUES (2901, 'Cupom cancelado')");
        IConexao c = new ConnectViaServer();
        try {
            MotivoCancelamentoDAO cancelamentos = new MotivoCancelamentoDAO(c);
            // Adds one active and one inactive cancellation reason. The active list must then hold
            // only the "true" one among the rows containing 2901, while the "All" list still finds
            // the inactive one and its code.
            for (boolean ativo : new boolean[] { true, false }) {
                MotivoCancelamento m = new MotivoCancelamento();
                m.setDsMotivo("Cancelamento 2901 " + ativo);
                m.setAtivo(ativo);
                cancelamentos.addMotivCanc(m);
            }
            assertEquals(List.of("Cancelamento 2901 true"), cancelamentos.getMotcancel().stream().map(MotivoCancelamento::getDsMotivo).filter(d -> d.contains("2901")).toList());
            MotivoCancelamento inativo = cancelamentos.getMotcancelAll().stream().filter(m -> m.getDsMotivo().equals("Cancelamento 2901 false")).findFirst().get();
            assertEquals("Cancelamento 2901 false", cancelamentos.getMotcancelId(inativo.getCdMotivo()).getDsMotivo());

            MotivoLigacao ligacao = new MotivoLigacao();
            ligacao.setDsMotivo("Ligação 2901");
            ligacao.setAtivo(true);
            // The add methods return the new key, which the later reads are matched against.
            int cdLigacao = new MotivoLigacaoDAO(c).addMotivoLigacao(ligacao);
            assertTrue(new MotivoLigacaoDAO(c).getMotivoLigacaoAll().stream().anyMatch(m -> m.getCdMotivo() == cdLigacao && m.getDsMotivo().equals("Ligação 2901")));
            assertTrue(new MotivoLigacaoDAO(c).getMotivoLigacao().getAtivo());
            assertTrue(new ConsultaResultadoDAO(c).getParMotAtendimento().getDados().stream().anyMatch(l -> "Ligacao 2901".equals(l.get(1))));

            MotivoUpdate alteracao = new MotivoUpdate();
            alteracao.setDsMotivoUpt("Alteração 2901");
            alteracao.setAtivo(true);
            int cdAlteracao = new MotivoUpdateDAO(c).addMotivoUpdate(alteracao);
            assertEquals("Alteração 2901", new MotivoUpdateDAO(c).getMotivoDevolucaoID(cdAlteracao).getDsMotivoUpt());

            TipoSaida saida = new TipoSaida();
            saida.setDsTipoSaida("Motoboy 2901");
            // The exit type is saved inactive, so it must be found by its id but left out of the
            // plain list.
            saida.setAtivo(false);
            TipoSaidaDAO saidas = new TipoSaidaDAO(c);
            int cdSaida = saidas.addTipoSaida(saida);
            assertEquals("Motoboy 2901", saidas.getTipoSaidaId(cdSaida).getDsTipoSaida());
            assertTrue(saidas.getTipoSaida().stream().noneMatch(t -> t.getCdTipoSaida() == cdSaida));

            MotivoDevolucao devolucao = new MotivoDevolucao();
            devolucao.setDsMotDev("Devolução 2901");
            devolucao.setAtivo(true);
            int cdDevolucao = new MotivoDevolucaoDAO(c).addMotivodevolucao(devolucao);
            assertTrue(cdDevolucao > 0);
            assertTrue(new MotivoDevolucaoDAO(c).getMotivodevolucao().stream().anyMatch(m -> m.getCdMotDev() == cdDevolucao && m.getDsMotDev().equals("Devolução 2901")));
            MotivoRetorno retorno = new MotivoRetorno();
            retorno.setDsRetorno("Retorno 2901");
            retorno.setAtivo(true);
            int cdRetorno = new MotivoRetornoDAO(c).addMotivoRetorno(retorno);
            // Reads the row back by description to check that the code returned by the insert is
            // the stored key.
            MotivoRetorno lido = new MotivoRetornoDAO(c).getMotivoRetornoAll().stream().filter(m -> m.getDsRetorno().equals("Retorno 2901")).findFirst().get();
            assertEquals(lido.getCdRetorno(), cdRetorno);
            assertEquals("Retorno 2901", new MotivoRetornoDAO(c).getMotivoRetornoID(lido.getCdRetorno()).getDsRetorno());
            // o combo lista os motivos de retorno ativos
            assertTrue(new MotivoRetornoDAO(c).getMotivoretorno().stream().anyMatch(m -> m.getCdRetorno() == cdRetorno));

            // The "290" filter would match both seeded kinship rows, so a single result shows the
            // inactive "Tio 2902" is excluded.
            assertEquals(List.of("Avó 2901"), new TipoParentescoDAO(c).TipoParentescooById().stream().map(TipoParentesco::getDsParentesco).filter(d -> d.contains("290")).toList());
            // POS return types come back as a map keyed by return code, so 2901 looks up the
            // seeded description.
            assertEquals("Cupom cancelado", new CadastraPdvVdTpRetorno(c).getAllPdvVdTpRetornos().get(2901));
            c.commit();
        } finally {
            c.fecharConexao();
        }
    }
}
