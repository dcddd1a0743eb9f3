/*
 * Tests the parameter, company and branch DAOs against the database that Servidor starts and fills
 * with plain SQL. iniciar seeds one company, two cities and three branches, and each test inserts
 * its own config rows before it opens a ConnectViaServer connection. Every test closes that
 * connection in a finally block. The first test compares what one branch holds on its own with the
 * merged view, in which a branch value replaces the default branch's value only when it is set and
 * numeric. The second test reads the company with a branch, the branch lists, the info and partner
 * DAOs and the per-branch database clock.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.ParAplicacao;
import br.zenrotec.gestao.persistencia.televendas.ConsultaCnpjFilialDAO;
import br.zenrotec.gestao.persistencia.televendas.ConsultaFiliais;
import br.zenrotec.gestao.persistencia.televendas.ConsultaParceiros;
import br.zenrotec.gestao.persistencia.televendas.EmpresaDAO;
import br.zenrotec.gestao.persistencia.televendas.FiliaisInfDAO;
import br.zenrotec.gestao.persistencia.televendas.FilialDAO;
import br.zenrotec.orcamento.entidade.Empresa;
import br.zenrotec.orcamento.entidade.televendas.FiliaisInf;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CadastraParAplicacaoTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        // Company 30 and branches 3000 and 3002 are in the SP city, while branch 3001 is in the AC
        // city. Branch 3002 has STS_FILIAL 1, and the active-branch list later must leave it out.
        Servidor.executar("INSERT INTO GLB_CID (CD_CID, DS_CID, UF) VALUES (3001, 'Rio Branco', 'AC'), (3002, 'Santos', 'SP')",
                "INSERT INTO PRC_EMP (CD_EMP, CD_CID, NM_FANT, RZ_EMP, FLAG_TRANSF_ORC, FLAG_PESQ_CARTAO_FIDEL) VALUES (30, 3002, 'Drogaria 30', 'Drogaria Trinta Ltda', 1, 2)",
                "INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, CD_CID, NM_FANT, RZ_FILIAL, CGC, END_FILILAL, BAIRRO, FILIAL_MTZ, STS_FILIAL, UF_FILIAL) VALUES "
                        + "(30, 3000, 3002, 'Matriz', 'Matriz 30', '30000000000100', 'Rua A 1', 'Centro', 0, 0, 'SP'), "
                        + "(30, 3001, 3001, 'Loja AC', 'Loja Acre 30', '30000000000201', 'Rua B 2', 'Bosque', 0, 0, 'AC'), "
                        + "(30, 3002, 3002, 'Fechada', 'Loja Fechada 30', '30000000000302', 'Rua C 3', 'Centro', 0, 1, 'SP')");
    }

    @Test
    void parametrosDaFilialSobrepoemOsDaFilialPadrao() throws Exception {
        // Branch 3001 gets an empty value and the non-numeric 'sim', so the test can show how
        // blanks and text are read. CHAVE_SEM_CAMPO matches no field of ParAplicacao, and the read
        // must still succeed with it present.
        Servidor.executar("INSERT INTO PRC_FILIAL_CONFIG (CD_EMP, CD_FILIAL, CD_CHAVE, VALOR) VALUES "
                + "(30, 3000, 'ABATE_IMPOSTO_SEMAFORO', '1'), (30, 3000, 'TELEENTREGA_LISTAR_PEDIDOS_FILIAL_POLO', '1'), "
                + "(30, 3000, 'PAGAMENTO_ONLINE_API_URL_SERVER', 'https://pagamentos.exemplo'), (30, 3000, 'PAGAMENTO_ONLINE_API', '2'), "
                + "(30, 3001, 'ABATE_IMPOSTO_SEMAFORO', '0'), (30, 3001, 'TELEENTREGA_LISTAR_PEDIDOS_FILIAL_POLO', ''), "
                + "(30, 3001, 'PAGAMENTO_ONLINE_API_CLIENT_ID', 'cliente-3001'), (30, 3001, 'PAGAMENTO_ONLINE_API', 'sim'), "
                + "(30, 3001, 'CHAVE_SEM_CAMPO', '1')",
                "INSERT INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) VALUES (30, 'TV_NR_PEDIDOS_SAIDA', '4'), (30, 'TV_SEM_NUMERO', 'x')");
        IConexao c = new ConnectViaServer();
        try {
            // Reads branch 3001 alone. The empty TELEENTREGA value and 'sim' for
            // PAGAMENTO_ONLINE_API both come back as 0, and the URL that only branch 3000 has
            // comes back as null.
            ParAplicacao daFilial = new CadastraParAplicacao(c).consultar(3001, null, 30);
            assertEquals("0 0 0 cliente-3001 null", daFilial.getAbateImpostoSemaforo() + " " + daFilial.getTeleentregaListarPedidosFilialPolo() + " "
                    + daFilial.getPagamentoOnlineApi() + " " + daFilial.getPagamentoOnlineApiClientId() + " " + daFilial.getPagamentoOnlineApiUrlServer());
            CadastraParAplicacao dao = new CadastraParAplicacao(c);
            assertEquals("cliente-3001", dao.getParamFilial(30, 3001, "PAGAMENTO_ONLINE_API_CLIENT_ID"));
            // For a key the branch lacks, getParamFilial returns "0", while getParamEmpresa
            // returns "" for a missing key.
            assertEquals("0", dao.getParamFilial(30, 3001, "PAGAMENTO_ONLINE_API_URL_SERVER"));
            assertEquals("4", dao.getParamEmpresa(30, "TV_NR_PEDIDOS_SAIDA"));
            assertEquals("", dao.getParamEmpresa(30, "TV_NAO_CONFIGURADO"));
            // The int overload returns its default 9 both for the non-numeric 'x' and for a key
            // with no row, and parses '4' otherwise.
            assertEquals(List.of(4, 9, 9), List.of(dao.getParamEmpresa(30, "TV_NR_PEDIDOS_SAIDA", 9), dao.getParamEmpresa(30, "TV_SEM_NUMERO", 9),
                    dao.getParamEmpresa(30, "TV_NAO_CONFIGURADO", 9)));
            CadastraParametro parametros = new CadastraParametro(c);
            assertEquals("1", parametros.getParametroFilial(30, 3000, "ABATE_IMPOSTO_SEMAFORO"));
            // Only branch 3000 is listed, the branch whose value for the key is '1'; branch 3001
            // holds '0'.
            assertEquals(List.of(3000), parametros.getListaFiliaisManipulacao(30, "ABATE_IMPOSTO_SEMAFORO"));
        } finally {
            c.fecharConexao();
        }
        // ParAplicacaoNeg takes no connection argument. For branch 3001 over default 3000: ABATE
        // is 3001's '0'; TELEENTREGA is '' on 3001, so it falls back to 3000's 1; API is 'sim', so
        // it falls back to 2; the client id exists only on 3001; the URL exists only on 3000.
        ParAplicacao parametros = new ParAplicacaoNeg(30).getParAplicacao(3001, 3000);
        assertEquals("0 1 2 cliente-3001 https://pagamentos.exemplo", parametros.getAbateImpostoSemaforo() + " " + parametros.getTeleentregaListarPedidosFilialPolo()
                + " " + parametros.getPagamentoOnlineApi() + " " + parametros.getPagamentoOnlineApiClientId() + " " + parametros.getPagamentoOnlineApiUrlServer());
    }

    @Test
    void empresaFiliaisEHoraDaFilial() throws Exception {
        // Only branch 3001 gets a minimum delivery-fee value (45). TP_DEMONSTRATIVO is
        // non-numeric, and the company read below must tolerate it. The user and user-branch rows
        // tie user 3001 to branch 3001 for ConsultaFiliais.
        Servidor.executar("INSERT INTO PRC_FILIAL_CONFIG (CD_EMP, CD_FILIAL, CD_CHAVE, VALOR) VALUES (30, 3001, 'VLR_MIN_REMOCAO_TAXA_ENTREGA', '45')",
                "INSERT INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) VALUES (30, 'EMP_USA_SEMAFORO_TELEVENDAS', '1'), (30, 'CD_CLI_PADRAO', '77'), (30, 'TP_DEMONSTRATIVO', 'x')",
                "INSERT INTO GLB_USU (CD_USU, NM_USU) VALUES (3001, 'Operador 3001')",
                "INSERT INTO GLB_USU_FILIAL (CD_EMP, CD_USU, CD_FILIAL) VALUES (30, 3001, 3001)",
                "INSERT INTO GLB_PARCEIRO (CD_PARCEIRO, DS_PARCEIRO, ENDPOINT_PARCEIRO, CD_IDENTIFICADOR, EXIGE_CADASTRO) VALUES (3001, 'Parceiro 3001', 'https://parceiro.exemplo', 9, 1)");
        IConexao c = new ConnectViaServer();
        try {
            // Mixes company fields (trade name, Santos/SP city) with the fee and the branch's own
            // name, city and UF.
            Empresa empresa = new EmpresaDAO(c).getEmpresa(30, 3001);
            assertEquals("Drogaria 30 Santos SP 45.0 Loja Acre 30 Rio Branco AC", String.join(" ", empresa.getNmFant(), empresa.getCidade().toString(),
                    empresa.getUfEmpresa(), String.valueOf(empresa.getVlrCobraTaxaTele()), empresa.getFilial().getRzFilial(),
                    empresa.getFilial().getCidade().toString(), empresa.getFilial().getUf()));
            // Branch 3000 has no fee row in this test, and 60.0 is expected for it.
            assertEquals(60.0, new EmpresaDAO(c).getEmpresa(30, 3000).getVlrCobraTaxaTele());
            // An unknown branch makes getEmpresa throw rather than return null.
            assertThrows(RetornoException.class, () -> new EmpresaDAO(c).getEmpresa(30, 3009));

            Empresa comParametros = new CadastraEmpresa(c).getEmpresaFilial(30, 3001);
            // The branch address is rebuilt as "street, district, city-UF" from the seeded
            // columns.
            assertEquals("Rua B 2, Bosque, Rio Branco-AC", comParametros.getFilial().getEndFililal());
            assertTrue(comParametros.getParEmpresa().isEmpUsaSemaforoTelevendas());
            assertEquals(77, comParametros.getParEmpresa().getCdCliPadrao());
            // With a branch, the company's UF becomes the branch's UF (AC). Without one, it stays
            // the company's SP.
            assertEquals("AC", comParametros.getUfEmpresa());
            assertEquals("SP", new CadastraEmpresa(c).getEmpresa(30).getUfEmpresa());

            assertEquals("Loja Acre 30", new CadastraFilial(c).consultar(3001).getRzFilial());
            assertEquals("30000000000201", new ConsultaCnpjFilialDAO(c).getCnpjFilial(3001).getCnpj());
            // containsAll and a negative check are used instead of equality, because other rows
            // may share the table.
            List<Integer> ativas = new FilialDAO(c).getListaFilial().stream().map(f -> f.getCdFilial()).toList();
            assertTrue(ativas.containsAll(List.of(3000, 3001)) && !ativas.contains(3002));
            // The argument is the user code. The result holds a "0 TODAS AS FILIAIS" entry plus
            // the one branch linked to user 3001, and it is sorted so the check does not depend on
            // query order.
            assertEquals(List.of("0 TODAS AS FILIAIS", "3001 Loja AC"), new ConsultaFiliais(c).getFiliais(3001).stream()
                    .map(f -> f.getCdFilial() + " " + f.getNomeFilial()).sorted().toList());

            FiliaisInfDAO informacoes = new FiliaisInfDAO(c);
            FiliaisInf inf = new FiliaisInf(3001);
            inf.setDsServicos("Aplicação de injetáveis");
            // The same object is inserted and then updated with the hours. The read-back expects
            // both the services and the hours, so the update keeps the services.
            informacoes.addFiliaisinf(inf);
            inf.setDsHorariofunc("08h às 22h");
            informacoes.uptFiliaisinf(inf);
            FiliaisInf lida = informacoes.getFiliaisInf().stream().filter(i -> i.getCdFilial() == 3001).findFirst().get();
            assertEquals("Aplicação de injetáveis 08h às 22h", lida.getDsServicos() + " " + lida.getDsHorariofunc());
            assertTrue(new ConsultaParceiros(c).getParceiros().stream().anyMatch(p -> p.getCodigoParceiro() == 3001 && p.getExigeCadastro() == 1
                    && p.getEndpointParceiro().equals("https://parceiro.exemplo")));

            DateByDataBase relogio = new DateByDataBase(c);
            // Branch 3000 (SP) must read 120 minutes later than branch 3001 (AC). The delta of 1
            // absorbs the time between the two calls.
            long minutos = Duration.ofMillis(relogio.getDateDBTIME(3000).getTime() - relogio.getDateDBTIME(3001).getTime()).toMinutes();
            assertEquals(120, minutos, 1);
            // Commits so the FiliaisInf row written above is persisted before the connection
            // closes.
            c.commit();
        } finally {
            c.fecharConexao();
        }
    }
}
