/*
 * Integration tests for call-center persistence: customer attendances with a reason or linked
 * orders, operator agendas with time-slot conflicts, customer tickets with their answers, and
 * notices with messages. Each test writes through DAOs sharing one ConnectViaServer, reads back on
 * that same connection or through Servidor queries, and closes the connection in finally. Some
 * checks depend on call order: an attendance is stored before its reason is read, a ticket is
 * visible only until it is answered, and notice messages are deleted before the notice.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.gestao.persistencia.orcamento.CadastraChamadoCliente;
import br.zenrotec.gestao.persistencia.orcamento.CadastraChamadoClienteResposta;
import br.zenrotec.orcamento.entidade.ChamadoCliente;
import br.zenrotec.orcamento.entidade.ChamadoClienteResposta;
import br.zenrotec.orcamento.entidade.televendas.Atendimento;
import br.zenrotec.orcamento.entidade.televendas.AtendimentoMotivo;
import br.zenrotec.orcamento.entidade.televendas.Informacoes;
import br.zenrotec.orcamento.entidade.televendas.MotivoLigacao;
import br.zenrotec.orcamento.entidade.televendas.OperadorAgenda;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AtendimentoDAOTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /**
     * Fixed start and end times, so the read-back can be compared as a formatted string down to
     * the second.
     */
    private static Atendimento atendimento(int idLigacao) {
        Atendimento a = new Atendimento();
        a.setCdUsu(new Usuario(201));
        a.setDthhrInicio(Timestamp.valueOf("2031-02-01 09:15:00"));
        a.setDthrFim(Timestamp.valueOf("2031-02-01 09:21:30"));
        a.setIdLigacao(idLigacao);
        return a;
    }

    @Test
    void atendimentoGravaMotivoOuPedidosEEhLidoDeVolta() throws Exception {
        Atendimento comMotivo = atendimento(20101), comPedidos = atendimento(20102);
        AtendimentoMotivo motivo = new AtendimentoMotivo();
        MotivoLigacao duvida = new MotivoLigacao();
        duvida.setCdMotivo(7);
        motivo.setCdMotivo(duvida);
        motivo.setDescricao("Dúvida sobre entrega");
        comMotivo.setAtendimentoMotivo(motivo);
        Orcamento orc1 = new Orcamento(), orc2 = new Orcamento();
        orc1.setCdOrc(20101);
        orc2.setCdOrc(20102);
        // orc1 appears twice, so the count below expects 2 linked orders, not 3.
        comPedidos.setCdOrcCollection(List.of(orc1, orc2, orc1)); // an order already linked is skipped
        IConexao c = new ConnectViaServer();
        try {
            AtendimentoDAO dao = new AtendimentoDAO(c);
            assertTrue(dao.addAtendimento(comMotivo).getSucesso());
            assertTrue(dao.addAtendimento(comPedidos).getSucesso());
            c.commit();
            Atendimento lido = dao.AtendimentoById(comMotivo.getCdAtendimento());
            // Wrapping each date in a Timestamp makes toString give the same format whatever Date
            // subtype the DAO returns.
            assertEquals("201 20101 2031-02-01 09:15:00.0 2031-02-01 09:21:30.0", lido.getCdUsu().getCdUsu() + " " + lido.getIdLigacao() + " "
                    + new Timestamp(lido.getDthhrInicio().getTime()) + " " + new Timestamp(lido.getDthrFim().getTime()));
            AtendimentoMotivo gravado = new AtendimentoMotivoDAO(c).AtendimentoMotivoById(comMotivo.getCdAtendimento()).iterator().next();
            assertEquals("7 Dúvida sobre entrega", gravado.getCdMotivo().getCdMotivo() + " " + gravado.getDescricao());
            // Attendance codes are assigned in sequence, so the second insert gets the first code
            // plus one; this holds only if nothing else inserts in between.
            assertEquals(comMotivo.getCdAtendimento() + 1, comPedidos.getCdAtendimento());
            // toString is the code, a dash, then the reason's description; with no reason it ends
            // at the dash.
            assertEquals(comMotivo.getCdAtendimento() + "-Dúvida sobre entrega", comMotivo.toString()); // the reason's description
            assertEquals(comPedidos.getCdAtendimento() + "-", comPedidos.toString());
            assertEquals(2L, ((Number) Servidor.consultar("SELECT COUNT(*) FROM TELE_ATENDIMENTO_ORC WHERE CD_ATENDIMENTO = " + comPedidos.getCdAtendimento())).longValue());
            // An unknown code gives an object with code 0, not null.
            assertEquals(0, dao.AtendimentoById(-1).getCdAtendimento());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void agendaDoOperadorNoPeriodoRecusaHorarioOcupado() throws Exception {
        OperadorAgenda agenda = new OperadorAgenda();
        agenda.setCdEmp(1);
        agenda.setCdCli(20201);
        agenda.setCdUsu(202);
        agenda.setDtAgenda(Timestamp.valueOf("2031-02-03 10:30:00"));
        agenda.setObs("Ligar para confirmar a receita");
        IConexao c = new ConnectViaServer();
        try {
            OperadorAgendaDAO dao = new OperadorAgendaDAO(c);
            assertTrue(dao.addAgenda(agenda).getSucesso());
            // Only the operator changes; same client and same time are still refused as an
            // occupied slot.
            agenda.setCdUsu(203);
            ResultadoEM ocupado = dao.addAgenda(agenda);
            assertFalse(ocupado.getSucesso());
            assertEquals("Já existe agenda para o horário informado.", ocupado.getMensagem());
            // The range covers the whole day, from midnight to 23:59:59.
            List<OperadorAgenda> doDia = dao.getListAgendaByOperadorForPeriodo(202, Timestamp.valueOf("2031-02-03 00:00:00"),
                    Timestamp.valueOf("2031-02-03 23:59:59"), true);
            assertEquals(List.of("20201 Ligar para confirmar a receita"), doDia.stream().map(a -> a.getCdCli() + " " + a.getObs()).toList());
            assertEquals(Timestamp.valueOf("2031-02-03 10:30:00"), new Timestamp(doDia.get(0).getDtAgenda().getTime()));
            assertTrue(dao.getListAgendaByOperadorForPeriodo(202, Timestamp.valueOf("2031-02-04 00:00:00"), Timestamp.valueOf("2031-02-04 23:59:59"), true).isEmpty());
            int cdAgenda = doDia.get(0).getCdAgenda();
            // alterar só a observação, no mesmo horário, não esbarra na própria agenda
            doDia.get(0).setObs("Ligar de novo");
            // Updating an agenda at its own time does not count as a clash with itself.
            assertTrue(dao.uptAgenda(doDia.get(0)).getSucesso());
            assertEquals("Ligar de novo", dao.getAgenda(cdAgenda).getObs());
            // After finalizing, the agenda leaves the period list, is no longer active and has an
            // end date.
            dao.finalizarAgenda(cdAgenda);
            c.commit();
            assertTrue(dao.getListAgendaByOperadorForPeriodo(202, Timestamp.valueOf("2031-02-03 00:00:00"), Timestamp.valueOf("2031-02-03 23:59:59"), true).isEmpty());
            OperadorAgenda finalizada = dao.getAgenda(cdAgenda);
            assertFalse(finalizada.isAtiva());
            assertNotNull(finalizada.getDtFim());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void chamadoAbertoEhVistoAteSerRespondidoEAvisosComMensagens() throws Exception {
        // Employee 204 is linked to user 2204, whose name is what the notice read-back expects.
        Servidor.executar("INSERT INTO FP_FUNC (CD_EMP, CD_FUN, CD_FUNC_USU, PRI_NM) VALUES (1, 204, 2204, 'Vera')",
                "INSERT INTO GLB_USU (CD_USU, NM_USU) VALUES (2204, 'Vera 2204')");
        ChamadoCliente chamado = new ChamadoCliente();
        chamado.setCdChamado(20401);
        chamado.setCdCartao(20401);
        chamado.setTexto("Cliente pede retorno do farmacêutico");
        IConexao c = new ConnectViaServer();
        try {
            CadastraChamadoCliente chamados = new CadastraChamadoCliente(c);
            chamados.addChamadoCliente(chamado);
            // Reading with employee 204 and branch 2401 records a view row for user 2204 in branch
            // 2401, as the next assertion checks.
            assertEquals("Cliente pede retorno do farmacêutico", chamados.getChamadoCliente(20401, 204, 2401).getTexto());
            c.commit();
            assertEquals("2204 2401", Servidor.consultar("SELECT CAST(CD_USU AS VARCHAR) + ' ' + CAST(CD_FILIAL AS VARCHAR) FROM RC_CLI_CHAMADO_VISUALIZACAO WHERE CD_CHAMADO = 20401"));
            ChamadoClienteResposta resposta = new ChamadoClienteResposta();
            resposta.setCdChamado(20401);
            resposta.setCdUsu(2204);
            resposta.setObservacao("Retornado por telefone");
            assertTrue(new CadastraChamadoClienteResposta(c).addChamadoClienteResposta(resposta).getSucesso());
            // Once answered, the ticket is no longer returned.
            assertNull(chamados.getChamadoCliente(20401, 204, 2401));
            assertEquals("Retornado por telefone", new CadastraChamadoClienteResposta(c).ChamadoClienteRespostaById(20401).getObservacao());

            Informacoes aviso = new Informacoes();
            aviso.setUsuario(new Usuario(2204));
            aviso.setDsTitulo("Aviso 2401");
            aviso.setDsMensagem("Campanha da gripe começa segunda");
            InformacoesDAO avisos = new InformacoesDAO(c);
            // addInformacoes returns the new notice code as a string; it must be set on the notice
            // before its messages are added.
            aviso.setCdInfo(Integer.parseInt(avisos.addInformacoes(aviso).getCode()));
            new InformacoesMsgDAO(c).addInformacoesMsg(aviso);
            Informacoes lido = avisos.InformacoesList().stream().filter(i -> i.getCdInfo() == aviso.getCdInfo()).findFirst().get();
            assertEquals("Aviso 2401 Campanha da gripe começa segunda", lido.getDsTitulo() + " " + lido.getInformacoesMsgCollection().iterator().next().getDsMsg());
            assertEquals("Vera 2204", avisos.getInfomacaoById(aviso.getCdInfo()).getUsuario().getNmUsu());
            // Messages are removed before their notice.
            new InformacoesMsgDAO(c).excluirMsgInformacao(aviso.getCdInfo());
            avisos.excluirInformacao(aviso.getCdInfo());
            assertTrue(avisos.InformacoesList().stream().noneMatch(i -> i.getCdInfo() == aviso.getCdInfo()));
            c.commit();
        } finally {
            c.fecharConexao();
        }
    }
}
