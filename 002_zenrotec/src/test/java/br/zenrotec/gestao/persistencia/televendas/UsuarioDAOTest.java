/*
 * Checks registration and login of a televendas user, team and employee lookups, group-based
 * access and the in-memory session list. The first test creates a function with a 30-day password
 * validity and one permitted operation, registers the same user through three DAO calls and
 * commits. On a second connection it then checks login, password age, case-sensitive passwords,
 * operation checks, cash-register links and expiry after 40 days, and that changing the password
 * brings the validity back. The second test seeds users, job titles, employees, branches and
 * groups with SQL and reads them through the DAOs. The third drives GerenteSessao over a plain
 * list, with no database.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.gestao.persistencia.orcamento.CadastraFuncionario;
import br.zenrotec.gestao.persistencia.orcamento.CadastraUsuarioTerceiro;
import br.zenrotec.orcamento.entidade.AcessoSistema;
import br.zenrotec.orcamento.entidade.Funcionario;
import br.zenrotec.orcamento.entidade.televendas.EquipeOperadores;
import br.zenrotec.orcamento.entidade.televendas.SistemaOperacao;
import br.zenrotec.orcamento.entidade.televendas.SistemaOperacaoFuncao;
import br.zenrotec.orcamento.entidade.televendas.UsuarioClassificacao;
import br.zenrotec.orcamento.entidade.televendas.UsuarioFuncao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UsuarioDAOTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /** The user as the registration screen hands it to each call (each call ciphers the password it gets). */
    private static Usuario usuario(int cdUsu, int cdFuncao) {
        Usuario u = new Usuario(cdUsu);
        u.setNmUsu("Operador " + cdUsu);
        u.setSenha("s3nha");
        u.setStatus(true);
        u.setCdFilial(2601);
        u.setDtCad(new Date());
        u.setDtUltSenha(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)));
        u.setUsuarioFuncao(new UsuarioFuncao(cdFuncao));
        u.setUsuarioClassificacao(new UsuarioClassificacao());
        u.setLogradouro(new Logradouro());
        return u;
    }

    @Test
    void usuarioCadastradoEntraComSuaSenhaEFazSoAsOperacoesDaSuaFuncao() throws Exception {
        // cdFun and cdFuncao are set in the first block and read after its connection is closed.
        int cdUsu = 2601, cdFun, cdFuncao;
        IConexao c = new ConnectViaServer();
        try {
            UsuarioFuncao funcao = new UsuarioFuncao();
            funcao.setDescricao("Supervisor 2601");
            funcao.setValidadesenha(30);
            funcao.setUsuario(new Usuario(1));
            // The new function's key is parsed from the code of the DAO's result.
            cdFuncao = Integer.parseInt(new UsuarioFuncaoDAO(c).addUsuarioFuncao(funcao).getCode());
            SistemaOperacao operacao = new SistemaOperacao();
            operacao.setCdOperacao(2601);
            operacao.setDsOperacao("Cancelar pedido");
            new SistemaOperacaoDAO(c).addSistemaOperacao(operacao);
            SistemaOperacaoFuncao permissao = new SistemaOperacaoFuncao();
            permissao.setCdOperacao(2601);
            permissao.setCdFuncao(cdFuncao);
            new SistemaOperacaoFuncaoDAO(c).addSistemaOperacaoFuncao(permissao);
            UsuarioDAO dao = new UsuarioDAO(c);
            assertTrue(dao.addUsu(usuario(cdUsu, cdFuncao)));
            assertTrue(dao.addUsuTele(usuario(cdUsu, cdFuncao)));
            // Kept in a variable because addFunc sets cdFunc on it, which the login must later
            // return as the seller code.
            Usuario vendedor = usuario(cdUsu, cdFuncao);
            assertTrue(dao.addFunc(vendedor));
            cdFun = vendedor.getCdFunc();
            // Committed before the SQL seeds below, which refer to this user and function.
            c.commit();
        } finally {
            c.fecharConexao();
        }
        Servidor.executar("INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, NM_FANT) VALUES (1, 2601, 'Loja 2601')",
                "INSERT INTO PDV_MOV_DIARIO_OPERADOR_ABERTO (CD_FILIAL, CD_CX, CD_OPER, DT_MOV, ST_MOV) VALUES (2601, 7, "
                + cdUsu + ", GETDATE(), 0), (2601, 8, " + cdUsu + ", DATEADD(DAY, -1, GETDATE()), 0), (2601, 9, " + cdUsu + ", GETDATE(), 1)",
                "INSERT INTO TELE_SISTEMA_OPERACAO (CD_OPERACAO, DS_OPERACAO) VALUES (2604, 'Reimprimir')",
                "INSERT INTO TELE_SISTEMA_OPERACAO_FUNCAO (CD_OPERACAO, CD_FUNCAO) VALUES (2604, " + cdFuncao + ")");
        c = new ConnectViaServer();
        try {
            UsuarioDAO dao = new UsuarioDAO(c);
            Usuario logado = dao.getUsuarioLogin(cdUsu, "s3nha");
            assertEquals("Operador " + cdUsu, logado.getNmUsu());
            assertEquals(cdFun, logado.getCdVendedor());
            assertEquals(20, logado.getDiasTrocarSenha());
            assertTrue(dao.getUsuarioLoginCheckin(cdUsu, "s3nha").isStatus());
            assertEquals("Supervisor 2601", logado.getUsuarioFuncao().getDescricao());
            // Both dates are turned into java.sql.Date text, yyyy-mm-dd, so only the day is
            // compared.
            assertEquals(new java.sql.Date(System.currentTimeMillis()).toString(), dao.getUsuarioTeleById(cdUsu).getDtCad().toString());
            assertEquals("Usuário não confere!", assertThrows(RetornoException.class, () -> dao.getUsuarioLogin(cdUsu, "S3NHA")).getMessage()); // the case counts
            // A negative code matches no user.
            assertEquals("Usuário não encontrado!", assertThrows(RetornoException.class, () -> dao.getUsuarioLogin(-cdUsu, "s3nha")).getMessage());
            assertTrue(dao.validarOperacao(cdUsu, "s3nha", 2601).getSucesso());
            // Operation 2602 was never granted to this function.
            assertFalse(dao.validarOperacao(cdUsu, "s3nha", 2602).getSucesso());
            assertEquals("Operador " + cdUsu, dao.getVinculoCaixaOperador(7, cdUsu).getNmUsu());
            assertNull(dao.getVinculoCaixaOperador(8, cdUsu));
            assertNull(dao.getVinculoCaixaOperador(9, cdUsu));
            // the function comes with the operations of its rows
            List<UsuarioFuncao> funcoes = new UsuarioFuncaoDAO(c).getUsuarioFuncaoOperacao().stream().filter(f -> f.getCdFuncao() == cdFuncao).toList();
            // One operation comes from the DAO and one from SQL; sorting makes the order fixed.
            assertEquals(List.of("2601 Cancelar pedido", "2604 Reimprimir"), funcoes.stream().flatMap(f -> f.getFuncaoSistemaOperacao().stream())
                    .map(o -> o.getCdOperacao() + " " + o.getDsOperacao()).sorted().toList());
            // a password older than the function's validity (30 days) no longer logs in, until it is changed
            Servidor.executar("UPDATE TELE_GLB_USU SET DT_ULT_SENHA = DATEADD(DAY, -40, GETDATE()) WHERE CD_USU = " + cdUsu);
            // 40 days exceed the 30-day validity, and the user is reported as not found, the same
            // as an unknown code.
            assertEquals("Usuário não encontrado!", assertThrows(RetornoException.class, () -> dao.getUsuarioLogin(cdUsu, "s3nha")).getMessage());
            assertEquals("usuário não cadastrado", assertThrows(RetornoException.class, () -> dao.validaUsuarioLogin(cdUsu, "s3nha")).getMessage());
            assertTrue(dao.AlterarSenha(cdUsu, "n0va"));
            // After the change the full 30 days remain.
            assertEquals(30, dao.getUsuarioLogin(cdUsu, "n0va").getDiasTrocarSenha());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void equipesFuncionariosEAcessosPorGrupo() throws Exception {
        // User 2602 is at branch 2611 and 2603 at 2612. Job title 2601 gives 12.5% and belongs to
        // Ana, 2602; title 2602 gives 3% and belongs to Rui, 2603. Ana has branches 2601 and 2602.
        // Group 2601, TD_PRIV 0, holds 2603 and is authorized for procedure 40; group 2602,
        // TD_PRIV 1, holds 2602 and is authorized for procedure 1.
        Servidor.executar("INSERT INTO GLB_USU (CD_USU, NM_USU, CD_FILIAL) VALUES (2602, 'Gerente 2602', 2611), (2603, 'Balconista 2603', 2612)",
                "INSERT INTO TELE_GLB_USU (CD_USU) VALUES (2602), (2603)",
                "INSERT INTO FP_CARGO (CD_EMP, CD_CARGO, PERC_DESC, TP_CARGO) VALUES (1, 2601, 12.5, 1), (1, 2602, 3, 2)",
                "INSERT INTO FP_FUNC (CD_EMP, CD_FUN, CD_CARGO, CD_FUNC_USU, PRI_NM, STS_FUN) VALUES (1, 2602, 2601, 2602, 'Ana', 0), (1, 2603, 2602, 2603, 'Rui', 0)",
                "INSERT INTO GLB_USU_FILIAL (CD_EMP, CD_USU, CD_FILIAL) VALUES (1, 2602, 2601), (1, 2602, 2602), (1, 2603, 2601)",
                "INSERT INTO GLB_GRP_USU (CD_GRP, TD_PRIV) VALUES (2601, 0), (2602, 1)",
                "INSERT INTO GLB_USU_GRP (CD_USU, CD_GRP) VALUES (2602, 2602), (2603, 2601)",
                "INSERT INTO GLB_GRP_USU_AUTR (CD_GRP, TP_PROCD, CD_PROCD) VALUES (2601, 1, 40), (2602, 1, 1)",
                "INSERT INTO TELE_SISTEMA_OPERACAO (CD_OPERACAO, DS_OPERACAO) VALUES (2603, 'Reabrir caixa')");
        IConexao c = new ConnectViaServer();
        try {
            EquipeOperadores equipe = new EquipeOperadores();
            equipe.setDsEquipe("Equipe 2601");
            equipe.setHrEntrada("08:00");
            equipe.setHrSaida("17:30");
            equipe.setCdUsuSupervisor(2602);
            EquipeOperadoresDAO equipes = new EquipeOperadoresDAO(c);
            // The team key is parsed from the code of the DAO's result.
            int cdEquipe = Integer.parseInt(equipes.addEquipeOperador(equipe).getCode());
            EquipeOperadores lida = equipes.getEquipesOperadoresAll().stream().filter(e -> e.getCdEquipe() == cdEquipe).findFirst().get();
            // The supervisor's name is filled from user 2602 in GLB_USU.
            assertEquals("Equipe 2601 08:00 17:30 Gerente 2602", String.join(" ", lida.getDsEquipe(), lida.getHrEntrada(), lida.getHrSaida(), lida.getNmSupervisor()));
            EquipeOperadores porCodigo = equipes.getEquipesOperadoresById(cdEquipe);
            assertEquals(2602, porCodigo.getCdUsuSupervisor());
            assertEquals("Gerente 2602", porCodigo.getNmSupervisor());
            // Only user 2602 has branch 2611.
            assertEquals(List.of("Gerente 2602"), new UsuarioDAO(c).getUsuariosTeleFilial(2611).stream().map(Usuario::getNmUsu).toList());

            CadastraFuncionario funcionarios = new CadastraFuncionario(c);
            Funcionario ana = funcionarios.getFuncionarioById(2602);
            // Ana's discount, 12.5, comes from her job title 2601.
            assertEquals(List.of(2601, 2602), new ArrayList<>(ana.getFiliais()));
            assertEquals(12.5, ana.getPercDesc());
            assertEquals("Rui", funcionarios.getFuncionarioByCdUsu(2603).getPriNm());
            // Lookup by user finds Rui, but lookup by employee code 2603 is refused.
            assertEquals("Funcionário não encontrado", assertThrows(RetornoException.class, () -> funcionarios.getFuncionarioById(2603)).getMessage());

            CadastraUsuarioTerceiro terceiro = new CadastraUsuarioTerceiro(c);
            // User 2603's group 2601 is authorized for procedure 40 only, so 41 is refused.
            assertTrue(terceiro.isAcesso(2603, 2601, 40));
            assertFalse(terceiro.isAcesso(2603, 2601, 41));
            // User 2602's group has no row for procedure 41, yet access is granted; the shown
            // difference is its TD_PRIV 1.
            assertTrue(terceiro.isAcesso(2602, 2602, 41));
            // The employee row 2603 points to user 2603 through CD_FUNC_USU.
            assertEquals(2603, terceiro.getUsuarioByVendedor(2603));
            assertTrue(new OperacaoFucaoDao(c).getOperacoesAll().stream().anyMatch(o -> o.getDsOperacao().equals("Reabrir caixa")));
        } finally {
            c.fecharConexao();
        }
    }

    private static AcessoSistema acesso(int cdUsu, String ip) {
        // The host name is "caixa-" plus the address, as it appears in the refusal message.
        AcessoSistema a = new AcessoSistema();
        a.setUsuario(new Usuario(cdUsu));
        a.setIp(ip);
        a.setHostName("caixa-" + ip);
        return a;
    }

    @Test
    void sessaoRecusaOMesmoUsuarioDeOutroEndereco() throws Exception {
        GerenteSessao gerente = new GerenteSessao();
        List<AcessoSistema> acessos = new ArrayList<>();
        gerente.verificaAcessoMultiplo(acesso(5, "10.0.0.1"), acessos, false);
        gerente.verificaAcessoMultiplo(acesso(5, "10.0.0.1"), acessos, false); // again from the same machine: still logged in
        gerente.verificaAcessoMultiplo(acesso(6, "10.0.0.2"), acessos, false);
        RetornoException e = assertThrows(RetornoException.class, () -> gerente.verificaAcessoMultiplo(acesso(5, "10.0.0.9"), acessos, false));
        assertEquals("Usuário logado em outra maquina {ip 10.0.0.1 :: maquina caixa-10.0.0.1}", e.getMessage());
        // With true the login from the new address is accepted and added.
        gerente.verificaAcessoMultiplo(acesso(5, "10.0.0.9"), acessos, true);
        assertEquals(3, acessos.size());
        // User 6 is removed even though this access has no address.
        gerente.removeAcesso(acesso(6, null), acessos);
        assertEquals(List.of("10.0.0.1", "10.0.0.9"), acessos.stream().map(AcessoSistema::getIp).toList());
    }
}
