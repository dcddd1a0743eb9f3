/*
 * Tests the search screens of `ConsultaDAO`, which are built from the filter definitions in
 * `TipoTelaConsulta`, along with the net-price, agreement, branch-stock and customer-statistics
 * queries. Each test seeds rows tagged "D24" in the shared database. Searches are assembled by
 * `pesquisa` the way the screen sends them. The results are then checked through `coluna`, which
 * takes one column, or `linha`, which takes one whole row.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.PesquisaValores;
import br.zenrotec.entidades.ProdutoConsulta;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.entidades.TipoConsulta;
import br.zenrotec.gestao.persistencia.orcamento.CadastraConsulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.ResultadoLinha;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;
import br.zenrotec.orcamento.entidade.televendas.TipoTelaConsulta;

import java.sql.Statement;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConsultaDAOTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        // City 2401 with three streets. Two names contain "ROSAS D24" and only one contains "DAS
        // ROSAS".
        Servidor.executar("INSERT INTO GLB_CID (CD_CID, DS_CID, UF) VALUES (2401, 'CIDADE D24', 'SP')",
                "INSERT INTO GLB_CID_LOGRA (CD_CID_LOGRA, CD_CID, CEP, DS_TP_LOGRA, DS_CID_LOGRA, BAIRRO) VALUES"
                        + " (24011, 2401, '24010001', 'AV', 'ROSAS D24', 'JARDIM D24'),"
                        + " (24012, 2401, '24010002', 'R', 'DAS ROSAS D24', 'CENTRO D24'),"
                        + " (24013, 2401, '24010003', 'R', 'PALMEIRAS D24', 'CENTRO D24')");
    }

    /** What the search screen sends: the type, the filter chosen in its combo with the text typed, and the branch. */
    private static PesquisaValores pesquisa(TipoConsulta tipo, int filtro, String valor, int like) throws Exception {
        // Takes the screen's filter list for the type and fills in the filter at index `filtro`. A
        // negative `filtro` picks index 0 (via `Math.max`) and then clears the filter list, so the
        // search runs without any filter.
        Pesquisa tela = TipoTelaConsulta.getTipoPesquisa(tipo);
        FiltroPesquisa fp = ((List<FiltroPesquisa>) tela.getFiltroPesquisas()).get(Math.max(filtro, 0));
        fp.setValue(valor);
        PesquisaValores pv = new PesquisaValores(tipo, fp);
        if (filtro < 0) {
            pv.getFiltroPesquisa().clear();
        }
        pv.setCdEmp(1);
        pv.setCdFilial(2401);
        // `like` 1 matches the text anywhere in the name, so "ROSAS D24" finds both "AV ROSAS D24"
        // and "R DAS ROSAS D24". With `like` 0, "DAS ROSAS" finds only 24010002.
        pv.setLike(like);
        return pv;
    }

    /**
     * Values of one column whose text contains `contendo`. An empty string keeps every row.
     */
    private static List<Object> coluna(ResultadoConsulta rc, int coluna, String contendo) {
        return rc.getDados().stream().map(l -> l.get(coluna)).filter(v -> v.toString().contains(contendo)).toList();
    }

    @Test
    void pesquisaDaTelaPelosFiltrosPreenchidos() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            ConsultaDAO dao = new ConsultaDAO(c);
            ResultadoConsulta contem = dao.formConsulta(pesquisa(TipoConsulta.CEP, 0, "ROSAS D24", 1));
            // Column 2 combines the street type and the name, for example "R DAS ROSAS D24", and
            // "R" rows come before "AV" rows.
            assertEquals("Logradouro", contem.getCabecalho().get(2));
            assertEquals(List.of("R DAS ROSAS D24", "AV ROSAS D24"), coluna(contem, 2, ""));
            assertEquals(List.of("24010002"), coluna(dao.formConsulta(pesquisa(TipoConsulta.CEP, 0, "DAS ROSAS", 0)), 1, ""));

            // With no filter, every street is returned. Only the three "D24" rows are kept for the
            // check, and their order is asserted.
            ResultadoConsulta semFiltro = dao.formConsulta(pesquisa(TipoConsulta.CEP, -1, null, 0));
            assertEquals(List.of("R DAS ROSAS D24", "R PALMEIRAS D24", "AV ROSAS D24"), coluna(semFiltro, 2, "D24"));
            PesquisaValores dois = pesquisa(TipoConsulta.CEP, -1, null, 0);
            // `nrTop` 2 limits the result to two rows, here through the overload that also takes
            // `ParEmpresa`.
            dois.setNrTop(2);
            assertEquals(2, dao.formConsulta(dois, new ParEmpresa()).getDados().size());

            // Doctor 24002 has `ST_DOC` 1 and is left out of the name search for "DR".
            Servidor.executar("INSERT INTO GLB_MEDICOS (CD_EMP, CD_CTR, NM_MEDICO, NR_DOC, ST_DOC) VALUES"
                    + " (1, 24001, 'DR ATIVO D24', '24001', 0), (1, 24002, 'DR INATIVO D24', '24002', 1)");
            assertEquals(List.of("DR ATIVO D24"), coluna(dao.formConsulta(pesquisa(TipoConsulta.MEDICO, 0, "DR", 0)), 2, "D24"));
            Servidor.executar("INSERT INTO GLB_USU (CD_USU, NM_USU) VALUES (24001, 'OPERADOR D24')", "INSERT INTO TELE_GLB_USU (CD_USU) VALUES (24001)");
            // Filter index 1 searches operators by code, 24001.
            assertEquals(List.of("OPERADOR D24"), coluna(dao.formConsulta(pesquisa(TipoConsulta.FUNCIONARIO, 1, "24001", 0)), 1, ""));
            // sem ORDER BY fixo: ordena pelos dois filtros preenchidos (nome e código)
            Servidor.executar("INSERT INTO TELE_EMPRESA_ENTREGA_FILIAL (CD_EMP_ENTREGA, CD_FILIAL) VALUES (2499, 2401)",
                    "INSERT INTO TELE_ENTREGADOR (CD_ENTREGADOR, CD_EMP_ENTREGA, DS_ENTREGADOR, STATUS) VALUES (24991, 2499, 'MOTO D24', 0)");
            PesquisaValores moto = pesquisa(TipoConsulta.MOTOQUEIRO, 0, "MOTO", 0);
            // The code filter is taken from a fresh screen definition and added next to the name
            // filter, so both filters are filled.
            FiltroPesquisa codigo = ((List<FiltroPesquisa>) TipoTelaConsulta.getTipoPesquisa(TipoConsulta.MOTOQUEIRO).getFiltroPesquisas()).get(1);
            codigo.setValue("24991");
            moto.getFiltroPesquisa().add(codigo);
            assertEquals(List.of("MOTO D24"), coluna(dao.formConsulta(moto), 1, ""));

            PesquisaValores semFilial = pesquisa(TipoConsulta.CEP, 0, "ROSAS D24", 0);
            // Branch 0 makes `formConsulta` throw `RetornoException`.
            semFilial.setCdFilial(0);
            assertThrows(RetornoException.class, () -> dao.formConsulta(semFilial));
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * All values of row `i`, in column order.
     */
    private static List<Object> linha(ResultadoConsulta rc, int i) {
        ResultadoLinha l = rc.getDados().get(i);
        return IntStream.range(0, l.size()).mapToObj(l::get).toList();
    }

    @Test
    void pesquisasDeProdutoEClienteCalculamAsColunasDaTela() throws Exception {
        // Product 24403 has `STS_PROD_CALL_CENTER` 1 and does not appear, which leaves two
        // products. Product 24402 stocks 0 at branch 2401, 6 at hub 2402 and 5 at non-hub 2403.
        Servidor.executar("INSERT INTO EST_PROD_FABRIC (CD_FABRIC, NM_FABRIC) VALUES (2441, 'FABRICANTE D24')",
                "INSERT INTO GLB_COR_RECEITA (CD_COR, DS_COR) VALUES (2441, 'VERMELHA D24')",
                "INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD, STS_PROD, STS_PROD_CALL_CENTER, CD_FABRIC, CD_COR_RECEITA, FLAG_VERBA_DESCON, FLAG_PRODUTO_CONTROLADO) VALUES"
                        + " (1, 24401, 'POMADA D24 A', 0, 0, 2441, NULL, 2, 0), (1, 24402, 'POMADA D24 B', 0, 0, 2441, 2441, 2, 1), (1, 24403, 'POMADA D24 C', 0, 1, 2441, NULL, 0, 0)",
                "INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, TP_PROD, QT_EST, VLR_CUSTO, VLR_CUSTO_MD, FLAG_VERBA_DESCON) VALUES (1, 2401, 24401, 0, 4, 2, 3, 5),"
                        + " (1, 2401, 24402, 0, 0, 2, 3, 0), (1, 2401, 24403, 0, 1, 2, 3, 0), (1, 2402, 24402, 0, 6, 2, 3, 0), (1, 2403, 24402, 0, 5, 2, 3, 0)",
                "INSERT INTO EST_PROD_PRECO (CD_EMP, CD_FILIAL, CD_PROD, VLR_TABELA, VLR_OFERTA) VALUES (1, 2401, 24401, 20, 18), (1, 2401, 24402, 30, 0), (1, 2401, 24403, 9, 0)",
                "INSERT INTO TELE_PRC_FILIAL (CD_EMP, CD_FILIAL, FILIAL_POLO) VALUES (1, 2401, 1), (1, 2402, 1), (1, 2403, 0)",
                "INSERT INTO EST_PROD_FARMACIA_POPULAR (CD_EMP, CD_FILIAL, CD_PROD) VALUES (1, 2401, 24402)",
                "INSERT INTO EST_PROD_PRINC_ATIVOS (CD_PRINC_ATIVOS, DS_PRINC_ATIVOS) VALUES (2441, 'CETOCONAZOL D24')",
                "INSERT INTO EST_PROD_PRINC_ATIVOS_EST_PROD (CD_EMP, CD_PROD, CD_PRINC_ATIVOS) VALUES (1, 24402, 2441)",
                "INSERT INTO EST_ARV_MERC_LINHA (CD_EMP, CD_ARV_MERC_LINHA, DS_ARV_MERC_LINHA) VALUES (1, 2441, 'DERMO D24')",
                "INSERT INTO EST_PROD_EST_ARV_MERCADOLOGICA (CD_EMP, CD_PROD, CD_ARV_MERC_LINHA) VALUES (1, 24402, 2441)",
                "INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI, NM_FANT, CGC_CPF, STS_CLI, ESP_CLI, FLAG_CLI_FIDEL) VALUES (1, 24501, 'CARLA D24', 'CARLINHA',"
                        + " '24501245010', 0, 0, 1), (1, 24502, 'CARLA D24 INATIVA', '', '', 1, 0, 0), (1, 24503, 'CARLA D24 SEM CARTAO', '', '24503245030', 0, 2, 0)",
                "INSERT INTO RC_CLI_FIDELI_CARTAO (CD_EMP, NR_CARTAO, CD_CLI) VALUES (1, '2450100002', 24501), (1, '2450100001', 24501)",
                "INSERT INTO RC_CLI_CREDIARIO (CD_EMP, CD_CLI) VALUES (1, 24501), (1, 24503)",
                "INSERT INTO RC_CLI_CONV (CD_EMP, CD_CONV, DS_CONV) VALUES (1, 2451, 'CONVENIO D24B')",
                "INSERT INTO RC_CLI_CONV_RC_CLI (CD_EMP, CD_CONV, CD_CLI) VALUES (1, 2451, 24501)");
        IConexao c = new ConnectViaServer();
        try (Statement st = c.getConexaoPrincipal().createStatement()) {
            ConsultaDAO dao = new ConsultaDAO(c);
            ResultadoConsulta produtos = dao.formConsulta(pesquisa(TipoConsulta.PRODUTO, 0, "POMADA D24", 0));
            assertEquals(2, produtos.getDados().size());
            // For 24402: offer 0.00, list price 30.00, cost 2.00, stock 6 even though branch 2401
            // holds 0, plus colour, manufacturer, "F.POP", line and active ingredient. The
            // discount column shows the product's 2 because the branch row has 0, while 24401
            // shows its branch value 5. The last column is 0 for both.
            assertEquals(List.of("24402", "POMADA D24 B", "0.00", "30.00", "2.00", "6", "VERMELHA D24", "FABRICANTE D24", "F.POP", "DERMO D24", "CETOCONAZOL D24", "2", "0"),
                    linha(produtos, 0));
            assertEquals(List.of("24401", "POMADA D24 A", "18.00", "20.00", "2.00", "4", "", "FABRICANTE D24", "", "", "", "5", "0"), linha(produtos, 1));
            // company settings (this transaction only): controlled products blocked, cost from the average cost
            st.execute("MERGE INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) KEY (CD_EMP, CD_CHAVE) VALUES (1, 'BLOQUEIA_VD_CONTROLADO_TELEVENDAS', '1'), (1, 'CTR_CUSTO_SEMAFORO', '1')");
            assertEquals(List.of("3.00", "3.00"), coluna(dao.formConsulta(pesquisa(TipoConsulta.PRODUTO, 0, "POMADA D24", 0)), 4, ""));
            assertEquals(List.of("1"), coluna(dao.formConsulta(pesquisa(TipoConsulta.PRODUTO, 2, "CETOCONAZOL", 0)), 12, ""));

            // The inactive customer 24502 is left out, and 24503 comes before 24501. Of 24501's
            // two cards, "2450100001" is shown. Both customers have credit rows and show "Sim" in
            // column 6. Only 24501 has `FLAG_CLI_FIDEL` 1, and it is the only one with "Sim" in
            // column 7.
            ResultadoConsulta clientes = dao.formConsulta(pesquisa(TipoConsulta.CLIENTE, 0, "CARLA D24", 0));
            assertEquals(List.of("24503", "CARLA D24 SEM CARTAO", "", "24503245030", "", "", "Sim", "Nao"), linha(clientes, 0));
            assertEquals(List.of("24501", "CARLA D24", "CARLINHA", "24501245010", "2450100001", "CONVENIO D24B", "Sim", "Sim"), linha(clientes, 1));
            assertEquals(2, clientes.getDados().size());
            // Filter 3 with a punctuated CPF finds 24501, whose stored CPF is digits only.
            assertEquals(List.of("24501"), coluna(dao.formConsulta(pesquisa(TipoConsulta.CLIENTE, 3, "245.012.450-10", 0)), 0, ""));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void gradesDePrecoLiquidoConvenioEstoqueDasFiliaisEEstatisticaDoCliente() throws Exception {
        Servidor.executar("INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD, STS_PROD) VALUES (1, 24101, 'SORO D24 500ML', 0), (1, 24102, 'SORO D24 1L', 0)",
                "INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST) VALUES (1, 2401, 24101, 5), (1, 2401, 24102, 0), (1, 2403, 24101, 8)",
                "INSERT INTO EST_PROD_PRECO (CD_EMP, CD_FILIAL, CD_PROD, VLR_TABELA, VLR_OFERTA) VALUES (1, 2401, 24101, 20, 0), (1, 2401, 24102, 30, 0)",
                "INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI, STS_CLI, ESP_CLI) VALUES (1, 24201, 'ANA D24', 0, 0)",
                "INSERT INTO RC_CLI_CONV (CD_EMP, CD_CONV, DS_CONV) VALUES (1, 2421, 'CONVENIO D24')",
                "INSERT INTO RC_CLI_CONV_RC_CLI (CD_EMP, CD_CONV, CD_CLI, MATRICULA, VLR_CRED, VLR_DEB) VALUES (1, 2421, 24201, 'M1', 500, 120)",
                "INSERT INTO PDV_VD (CD_EMP, CD_FILIAL, CD_VD, CD_CLI, VLR_TOT_PROD, VLR_DESC, VLR_LIQ_VD) VALUES"
                        + " (1, 2401, 24301, 24201, 100, 10, 90), (1, 2401, 24302, 24201, 300, 30, 270)");
        IConexao c = new ConnectViaServer();
        try {
            // Company 1, branch 2401, empty promotion, quantity 1. Only the product codes are
            // compared, with order ignored.
            ProdutoConsulta pc = new ProdutoConsulta(1, 2401, "");
            pc.setIdPromocao("");
            pc.setQtdeProd(1);
            ResultadoConsulta precos = new ConsultaDAO(c).formConsultaPrecoLiquido(pc, "SORO D24");
            assertEquals(Set.of("24101", "24102"), Set.copyOf(coluna(precos, 0, "")));

            ResultadoLinha convenio = new CadastraConsulta(c).getConsultaClienteByConvenio(2421, "ANA").getDados().get(0);
            assertEquals("24201", convenio.get(0));
            // Column 8 is credit minus debit for the agreement: 500 - 120 = 380.00.
            assertEquals("380.00", convenio.get(8));

            ConsultaResultadoDAO resultados = new ConsultaResultadoDAO(c);
            // Stock by branch for 24101 includes branch 2403, which holds 8.
            assertTrue(coluna(resultados.getParEstoqueFiliais(1, 2401, 24101), 0, "").contains("2403"));
            // Customer 24201 has two sales rows in `PDV_VD`, so two purchases.
            assertEquals(2, resultados.getParEstCliente(24201).getQtdCompras());
        } finally {
            c.fecharConexao();
        }
    }
}
