/*
 * Seeds the stage catalogue, the allowed moves, two users with passwords and functions, a change
 * reason, a cancel reason, a return reason and one order, then drives that order through
 * OrcMovEtapasDAO. Each move is checked with OrcGetEtapa, and refused moves are checked to leave
 * the stage as it was. The return, change and cancellation are written on the same connection and
 * committed once. The history read back from OrcEtapaDAO is then checked newest first, and the
 * last calls show that a cancelled order moves no further and that the password check is
 * case-sensitive.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.core.util.UtilCrypt;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.MotivoCancelamento;
import br.zenrotec.orcamento.entidade.televendas.MotivoUpdate;
import br.zenrotec.orcamento.entidade.televendas.OrcCancel;
import br.zenrotec.orcamento.entidade.televendas.OrcEtapa;
import br.zenrotec.orcamento.entidade.televendas.OrcUpt;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * D08: an order sent through its stages. The moves the stage table allows are this test's rows of
 * TELE_ETAPA_VALIDACAO_MOV; branch 1181, user and function 1181 are this test's.
 */
class OrcMovEtapasDAOTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        // MERGE keyed on the code pair lets the seed run again without duplicating rows; the
        // VALUES list is built from the EtapaValidacao constants whose names do not start with
        // OS_, and the comma is left out only before the enum's first constant.
        StringBuilder nomes = new StringBuilder("MERGE INTO TELE_ETAPA_VALIDACAO (CD_ETAPA, CD_TIPO, DS_ETAPA_VALIDACAO) KEY (CD_ETAPA, CD_TIPO) VALUES ");
        for (EtapaValidacao e : EtapaValidacao.values())
            if (!e.name().startsWith("OS_"))
                nomes.append(e.ordinal() == 0 ? "" : ", ").append("(").append(e.getEtapa()).append(", ").append(e.getTipo()).append(", '").append(e.getDescricao()).append("')");
        // The MOV rows allow five moves, each from a (stage, type) pair to another: (2,0) to
        // (2,3), (2,3) to (2,2) or (9,0), (9,0) to (7,1), and (7,1) to (6,1). User 1181 has
        // function 1181 with operations 1, 7 and 11; user 1182 has function 1182 with operation 2
        // only. The return reason gets its key from the database, so the TELE_SAIDA_RETORNO row
        // 1181 fetches that key by description. The order is inserted without a CD_ORC.
        Servidor.executar(nomes.toString(),
                "MERGE INTO TELE_TIPO_ETAPA (CD_ETAPAS, DS_ETAPAS) KEY (CD_ETAPAS) VALUES (2, 'SEPARACAO'), (6, 'CANCELAMENTO'), (7, 'ALTERACAO'), (9, 'RETORNO')",
                "MERGE INTO TELE_ETAPA_VALIDACAO_MOV KEY (CD_ETAPA_ATUAL, CD_TIPO_ATUAL, CD_ETAPA, CD_TIPO) VALUES (2, 0, 2, 3), (2, 3, 2, 2), (2, 3, 9, 0), (9, 0, 7, 1), (7, 1, 6, 1)",
                "INSERT INTO GLB_USU (CD_USU, NM_USU, SIT) VALUES (1181, 'SEPARADOR D08', 0)",
                "INSERT INTO TELE_GLB_USU (CD_USU, CD_FUNCAO, SENHA, DT_ULT_SENHA, STATUS) VALUES (1181, 1181, '" + UtilCrypt.Crypt("d08") + "', GETDATE(), 0)",
                "INSERT INTO FP_FUNC (CD_EMP, CD_FUN, CD_FUNC_USU) VALUES (1, 1181, 1181)",
                "INSERT INTO GLB_USU (CD_USU, NM_USU, SIT) VALUES (1182, 'CONFERENTE D08', 0)",
                "INSERT INTO TELE_GLB_USU (CD_USU, CD_FUNCAO, SENHA, DT_ULT_SENHA, STATUS) VALUES (1182, 1182, '" + UtilCrypt.Crypt("d08") + "', GETDATE(), 0)",
                "INSERT INTO TELE_SISTEMA_OPERACAO_FUNCAO (CD_OPERACAO, CD_FUNCAO) VALUES (2, 1182)",
                "INSERT INTO TELE_SISTEMA_OPERACAO_FUNCAO (CD_OPERACAO, CD_FUNCAO) VALUES (1, 1181), (7, 1181), (11, 1181)",
                "INSERT INTO TELE_MOTIVO_UPT (CD_MOTIVO_UPT, DS_MOTIVO_UPT, ATIVO) VALUES (1181, 'CLIENTE ALTEROU D08', 1)",
                "INSERT INTO TELE_MOTIVO_CANCEL (CD_MOTIVO, DS_MOTIVO, ATIVO) VALUES (1181, 'DESISTENCIA D08', 1)",
                "INSERT INTO TELE_MOTIVO_RETORNO (DS_RETORNO, ATIVO) VALUES ('AUSENTE D08', 0)",
                "INSERT INTO TELE_SAIDA_RETORNO (CD_SAIDA_RETORNO, CD_RETORNO, DS_RETORNO, DTHR_RETORNO) "
                        + "SELECT 1181, CD_RETORNO, 'NINGUEM ATENDEU', GETDATE() FROM TELE_MOTIVO_RETORNO WHERE DS_RETORNO = 'AUSENTE D08'",
                "INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL, CD_USU) VALUES (1, 1181, 1181)");
    }

    /**
     * Turns the stored pair of stage code and type into the enum, so a mismatch fails with both
     * constants in the message.
     */
    private static void assertEtapa(EtapaValidacao esperada, OrcEtapa etapa) {
        assertEquals(esperada, EtapaValidacao.getEtapaPedido(etapa.getCdOrcEtapa(), etapa.getCdTipo()));
    }

    @Test
    void pedidoPassaPelasEtapasQueATabelaPermiteERegistraRetornoAlteracaoECancelamento() throws Exception {
        // The highest order number of branch 1181 is the one inserted in iniciar, since the insert
        // there gives no key.
        int cdOrc = ((Number) Servidor.consultar("SELECT MAX(CD_ORC) FROM TELE_ORC WHERE CD_FILIAL = 1181")).intValue();
        Usuario usu = new Usuario();
        usu.setCdUsu(1181);
        usu.setSenha("d08");
        IConexao c = new ConnectViaServer();
        try {
            OrcMovEtapasDAO mov = new OrcMovEtapasDAO(c);
            mov.OrcEnviaAguardeSeparacao(1181, cdOrc, usu);
            assertEtapa(EtapaValidacao.AGUARD_SEPARACAO, mov.OrcGetEtapa(cdOrc));
            mov.OrcEnviaSeparacao(1181, cdOrc, usu);
            assertEtapa(EtapaValidacao.EM_SEPARACAO, mov.OrcGetEtapa(cdOrc));
            // quem não fez o checkout do pedido, sem a função 4, não encerra a separação
            Usuario outro = new Usuario();
            outro.setCdUsu(1182);
            outro.setSenha("d08");
            // User 1182 has a password but not the function that may close the separation, so the
            // call throws.
            assertThrows(RetornoException.class, () -> mov.OrcEnviaSeparado(1181, cdOrc, outro, null));
            // The refused call leaves the order in EM_SEPARACAO.
            assertEtapa(EtapaValidacao.EM_SEPARACAO, mov.OrcGetEtapa(cdOrc));

            // Stage 5 with type 0 is not among the moves seeded for the current stage, so
            // validation refuses it. The (?s) flag lets .* run across line breaks in the message,
            // which must list RETORNO among the allowed stages.
            RetornoException recusa = assertThrows(RetornoException.class, () -> new OrcMovValidacaoDAO(c).ValidaMovOrc(cdOrc, 5, 0));
            assertTrue(recusa.getMessage().matches("(?s).*Etapa atual EM SEPARACAO Etapas compatíveis .*RETORNO.*"), recusa.getMessage());

            // The last argument is the seeded return row 1181, whose reason 'AUSENTE D08' and text
            // 'NINGUEM ATENDEU' show up later in the history.
            mov.OrcEnviaRetorno(1181, cdOrc, usu, 1181);
            Orcamento orc = new Orcamento(1181, cdOrc);
            OrcUpt upt = new OrcUpt();
            upt.setCdUsu(usu);
            upt.setMotivo("TROCOU O ENDERECO");
            upt.setMotUpt(new MotivoUpdate());
            upt.getMotUpt().setCdMotivoUpt(1181);
            orc.getOrcamentoTelevendas().getFilialTelevenda().setCdFilial(1181);
            orc.getOrcamentoTelevendas().getOrcUpts().add(upt);
            // The change is recorded with reason 1181, which is seeded as 'CLIENTE ALTEROU D08'.
            new OrcUptDAO(c).addOrcUpt(orc);
            OrcCancel cancel = new OrcCancel();
            cancel.setCdOrc(cdOrc);
            cancel.setMotivo("NAO QUER MAIS");
            cancel.setMotCancel(new MotivoCancelamento());
            cancel.getMotCancel().setCdMotivo(1181);
            new OrcCancelDAO(c).addOrcCancel(cancel, usu);
            // A single commit covers the return, the change and the cancellation written above.
            c.commit();

            assertEtapa(EtapaValidacao.CANCELADO, mov.OrcGetEtapa(cdOrc));
            assertEquals(EtapaValidacao.CANCELADO, new OrcDAO(c).OrcById(cdOrc).getOrcamentoTelevendas().getEtapaPedido());
            List<OrcEtapa> etapas = new OrcEtapaDAO(c).OrcEtapaById(cdOrc);
            // Five history rows, newest first: 0 cancellation, 1 change, 2 return, 3 in
            // separation, 4 awaiting separation.
            assertEquals(5, etapas.size());
            assertEquals(EtapaValidacao.CANCELADO, etapas.get(0).getEtapaPedido());
            assertEquals("DESISTENCIA D08", etapas.get(0).getMotivo());
            assertEquals("NAO QUER MAIS", etapas.get(0).getObsEtapa());
            assertEquals("CLIENTE ALTEROU D08", etapas.get(1).getMotivo());
            assertEquals("TROCOU O ENDERECO", etapas.get(1).getObsEtapa());
            assertEquals("AUSENTE D08", etapas.get(2).getMotivo());
            assertEquals("NINGUEM ATENDEU", etapas.get(2).getObsEtapa());
            assertEquals(EtapaValidacao.AGUARD_SEPARACAO, etapas.get(4).getEtapaPedido());
            // The oldest row keeps user 1181, who sent the order to awaiting separation.
            assertEquals("SEPARADOR D08", etapas.get(4).getUsuario().getNmUsu());
            assertEquals("EM SEPARACAO", etapas.get(3).getTipoEtapas().getDsEtapas());

            // A cancelled order can no longer go back to separation.
            assertThrows(RetornoException.class, () -> mov.OrcEnviaSeparacao(1181, cdOrc, usu));
            usu.setSenha("D08"); // the case counts
            // The stage code 0 is not checked here; the call fails on the password before any
            // move, with this two-line message.
            assertEquals("executar a ação\nsenha informada é inválida", assertThrows(RetornoException.class, () -> mov.OrcEnviaCancelado(1181, cdOrc, 0, usu)).getMessage());
        } finally {
            c.fecharConexao();
        }
    }
}
