/*
 * Tests export from the management database to the self-checkout database. Pending events in
 * INTEGRA_SELFCHECKOUT_EVENTOS are read through IntegracaoDao on a server connection and mapped to
 * self-checkout entities. They are then written through ExportacaoSF on a SelfCheckoutConnect, and
 * the target tables are queried directly with the oracle helper. Every helper opens its own
 * connection and closes it, and noServidor commits after its action. The tests cover a product
 * with its category and migration record, a client written twice as a natural person, and stock
 * taxed by the branch's fiscal region.
 */
package br.zenrotec.gestao.persistencia.selfcheckout;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.SelfCheckoutConnect;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.selfcheckout.Pessoa;
import br.zenrotec.entidades.selfcheckout.PessoaFisica;
import br.zenrotec.entidades.selfcheckout.Produto;
import br.zenrotec.entidades.selfcheckout.itec.ClienteExportacao;
import br.zenrotec.entidades.selfcheckout.itec.EstoqueExportacao;
import br.zenrotec.entidades.selfcheckout.itec.ProdutoExportacao;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExportacaoSelfCheckoutTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        // Branch 210 is placed in fiscal region 21; the stock test depends on this to choose the
        // region-21 tax row.
        Servidor.executar("INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, FILIAL_MTZ, CD_REGIAO_FISCAL) VALUES (1, 210, 0, 21)");
    }

    /** Runs statements on the self-checkout database (they commit); the first column of the last one's first row. */
    private static Object oracle(String... sqls) throws Exception {
        IConexao c = new SelfCheckoutConnect();
        try (Statement st = c.getConexaoPrincipal().createStatement()) {
            Object valor = null;
            for (String sql : sqls) {
                // execute returns true only for a statement that yields a result set, so inserts
                // leave valor as it was and each query replaces it.
                if (st.execute(sql)) {
                    ResultSet rs = st.getResultSet();
                    // An empty result gives null.
                    valor = rs.next() ? rs.getObject(1) : null;
                }
            }
            c.commit();
            return valor;
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * Runs one action with an IntegracaoDao on a fresh server connection, commits it and closes
     * it, so what one call writes is seen by the next.
     */
    private static <T> T noServidor(Acao<T> acao) throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            T t = acao.com(new IntegracaoDao(c));
            c.commit();
            return t;
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * Unlike noServidor, no commit is issued here; the connection is only closed after the action.
     */
    private static <T> T noSelfCheckout(AcaoSF<T> acao) throws Exception {
        IConexao c = new SelfCheckoutConnect();
        try {
            return acao.com(new ExportacaoSF(c));
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * Own interfaces, so the lambdas can throw checked exceptions.
     */
    interface Acao<T> { T com(IntegracaoDao dao) throws Exception; }

    interface AcaoSF<T> { T com(ExportacaoSF dao) throws Exception; }

    /**
     * The product code becomes the external code text, which is how P2K_CAB_PRODUTO is looked up
     * below with '2101'.
     */
    private static Produto produto(ProdutoExportacao p) {
        Produto produto = new Produto();
        produto.setCodigoExterno(String.valueOf(p.getCdProd()));
        produto.setDescricaoCompleta(p.getDsProd());
        produto.setDescricaoCompacta(p.getDsUsual());
        produto.setCodigoNcm(p.getNrNcm());
        produto.setCodAutomacao(p.getCdBarra());
        produto.setCodMercad(p.getIdCategMerc());
        produto.setDescMercad(p.getDescCategMerc());
        return produto;
    }

    @Test
    void produtoPendenteExportadoParaOSelfCheckoutEMigracaoRegistrada() throws Exception {
        // Seeds product 2101 with barcode, category link and category, plus a pending event
        // (ST_EVENTO 0) for table EST_PROD.
        Servidor.executar("INSERT INTO EST_PROD (CD_EMP, CD_PROD, CD_FILIAL, DS_PROD, DS_USUAL, NR_NCM) VALUES (1, 2101, 210, 'SABONETE 2101 90G', 'SABONETE', '34011190')",
                "INSERT INTO EST_PROD_CD_BARRA (CD_EMP, CD_BARRA, CD_PROD) VALUES (1, '7890000021017', 2101)",
                "INSERT INTO EST_PROD_EST_ARV_MERCADOLOGICA (CD_EMP, CD_PROD, CD_ARV_MERC_CATEG) VALUES (1, 2101, 21)",
                "INSERT INTO EST_ARV_MERC_CATEGORIA (CD_EMP, CD_ARV_MERC_CATEG, DS_ARV_MERC_CATEG) VALUES (1, 21, 'HIGIENE PESSOAL E BELEZA')",
                "INSERT INTO INTEGRA_SELFCHECKOUT_EVENTOS (ID, CD_EMP, CD_FILIAL, CD_REGISTRO, ST_EVENTO, TABELA) VALUES ('EV-2101', 1, 210, 2101, 0, 'EST_PROD')");
        // The filter by event id is needed because the pending list can hold other events.
        ProdutoExportacao pendente = noServidor(IntegracaoDao::getProdutosPendentesExportacaoSelfCheckout).stream()
                .filter(p -> "EV-2101".equals(p.getId())).findFirst().orElseThrow();
        assertEquals("7890000021017", pendente.getCdBarra());
        // The barcode and category id 21 come from the joined barcode and category tables.
        assertEquals(21, pendente.getIdCategMerc());

        Produto produto = produto(pendente);
        assertEquals(2101, (int) noSelfCheckout(dao -> dao.gravarProduto(produto)));
        // Category 21 is stored as code '0021', and its description is cut to 20 characters:
        // "HIGIENE PESSOAL E BE".
        assertEquals("HIGIENE PESSOAL E BE", oracle("SELECT DESCR_COMPACTA FROM P2K_CAB_MERC WHERE CODIGO_MERCAD = '0021'"));
        produto.setDescricaoCompleta("SABONETE 2101 90G ERVA DOCE");
        // A second write with a changed description still returns 2101, and the query below reads
        // the new description, so the product row is updated.
        assertEquals(2101, (int) noSelfCheckout(dao -> dao.gravarProduto(produto)));
        assertEquals(2101, (int) noSelfCheckout(dao -> dao.obterProduto(produto)));
        assertEquals("SABONETE 2101 90G ERVA DOCE|7890000021017|0021", oracle(
                "SELECT DESCR_COMPLETA || '|' || COD_AUTOMACAO || '|' || CODIGO_MERCAD FROM P2K_CAB_PRODUTO WHERE CODIGO_EXTERNO = '2101'"));

        noServidor(dao -> { dao.registraMigracao("EV-2101", 1); return null; });
        // After registraMigracao the event no longer shows among the pending products.
        assertTrue(noServidor(IntegracaoDao::getProdutosPendentesExportacaoSelfCheckout).stream().noneMatch(p -> "EV-2101".equals(p.getId())));
    }

    @Test
    void clienteExportadoComoPessoaFisicaEAtualizadoNaSegundaVez() throws Exception {
        Servidor.executar("INSERT INTO RC_CLI (CD_EMP, CD_CLI, CD_FILIAL, RZ_CLI, CGC_CPF, PESSOA, SEXO_CLI) VALUES (1, 2102, 210, 'MARIA 2102', '21021021021', 1, 2)",
                "INSERT INTO INTEGRA_SELFCHECKOUT_EVENTOS (ID, CD_EMP, CD_FILIAL, CD_REGISTRO, ST_EVENTO, TABELA) VALUES ('EV-2102', 1, 210, 2102, 0, 'RC_CLI')");
        ClienteExportacao cliente = noServidor(IntegracaoDao::getClientePendenteExportacaoSelfCheckout).stream()
                .filter(p -> "EV-2102".equals(p.getId())).findFirst().orElseThrow();
        // The same client is written twice, first with M and then with F.
        for (String sexo : new String[] { "M", "F" }) {
            Pessoa pessoa = new Pessoa();
            pessoa.setCodPesExt(cliente.getCdCli());
            pessoa.setNomePessoa(cliente.getRzCli());
            pessoa.setCnpjCpf(cliente.getCgcCpf());
            pessoa.setTipoPessoa("F");
            pessoa.setEmpresa(cliente.getCdEmp());
            pessoa.setNumeroLoja(String.valueOf(cliente.getCdFilial()));
            PessoaFisica fisica = new PessoaFisica();
            fisica.setPessoa(pessoa);
            fisica.setSexo(sexo);
            assertEquals(Boolean.TRUE, noSelfCheckout(dao -> dao.gravarPessoa(fisica)));
        }
        Pessoa pessoa = new Pessoa();
        pessoa.setCodPesExt(2102);
        // The person is found by external code 2102 alone.
        int id = noSelfCheckout(dao -> dao.obterPessoa(pessoa));
        assertTrue(id > 0);
        // Name and CPF come from RC_CLI; F shows that the second gravarPessoa overwrote the sex.
        assertEquals("MARIA 2102|21021021021|F", oracle("SELECT P.NOME_PESSOA || '|' || P.CNPJ_CPF || '|' || F.SEXO FROM TI_PESSOA P "
                + "JOIN TI_PESSOA_FISICA F ON F.ID_PESSOA_TI = P.ID_PESSOA_TI WHERE P.ID_PESSOA_TI = " + id));
    }

    @Test
    void estoqueExportadoComOImpostoDaRegiaoFiscalDaFilial() throws Exception {
        // Product 2103 has tax rows for regions 21 (CD_TRIB 60, 18%) and 22 (12%); branch 210 is
        // in region 21, so 18 is expected.
        Servidor.executar("INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST, VLR_CUSTO, VLR_COMPRA) VALUES (1, 210, 2103, 15, 4.5, 5)",
                "INSERT INTO EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST (CD_EMP, CD_REGIAO_FISCAL, CD_PROD, CD_TRIB, TP_MOV, TP_TRANSA, PERC_ICMS) VALUES "
                        + "(1, 21, 2103, 60, 0, 1, 18), (1, 22, 2103, 0, 0, 1, 12)",
                "INSERT INTO INTEGRA_SELFCHECKOUT_EVENTOS (ID, CD_EMP, CD_FILIAL, CD_REGISTRO, ST_EVENTO, TABELA) VALUES ('EV-2103', 1, 210, 2103, 0, 'EST_PROD_CPL')");
        // Branch 210 maps to store number 21 on the self-checkout side; the tax-percentage row is
        // inserted only when that table is empty.
        oracle("INSERT INTO ESTABELECIMENTO (CODIGO_ESTABELECIMENTO, NUMERO_LOJA) VALUES (210, 21)",
                "INSERT INTO P2K_PERC_IMP (CODIGO_IMPOSTO, TIPO_IMPOSTO, PERC_IMPOSTO) SELECT 1, '1', 7 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM P2K_PERC_IMP)");
        EstoqueExportacao estoque = noServidor(dao -> {
            EstoqueExportacao e = dao.getEstoquePendentesExportacaoSelfCheckout().stream().filter(p -> "EV-2103".equals(p.getId())).findFirst().orElseThrow();
            // getImpostoExportacaoSelfCheckout fills the tax fields on the object it is passed.
            dao.getImpostoExportacaoSelfCheckout(e);
            return e;
        });
        assertEquals(18.0, estoque.getPercImposto());
        assertEquals("F", estoque.getTipoTributacao());

        assertEquals(2103, (int) noSelfCheckout(dao -> dao.gravarEstoque(estoque)));
        // The stock quantity of 15 from EST_PROD_CPL is written as the initial stock.
        assertEquals(15, ((Number) oracle("SELECT ESTOQUE_INICIAL FROM P2K_ESTOQUE WHERE CODIGO_PRODUTO = '2103'")).intValue());
        // The store-21 product row must point to a tax code whose percentage is 18, with tax type
        // F.
        assertEquals("F", oracle("SELECT L.TIPO_TRIBUTACAO FROM P2K_LJ_PRODUTO L JOIN P2K_PERC_IMP I ON I.CODIGO_IMPOSTO = L.CODIGO_TRIBUTACAO "
                + "AND I.PERC_IMPOSTO = 18 WHERE L.CODIGO_PRODUTO = 2103 AND L.CODIGO_LOJA = 21"));

        // o estoque do mesmo produto em outra loja é outra linha; a da loja 210 fica como estava
        estoque.setCdFilial(211);
        estoque.setQtEst(7);
        assertEquals(2103, (int) noSelfCheckout(dao -> dao.gravarEstoque(estoque)));
        // Branch 211 with quantity 7 adds a second stock row, and branch 210 keeps 15, so stock
        // rows are keyed by product and store.
        assertEquals(2, ((Number) oracle("SELECT COUNT(*) FROM P2K_ESTOQUE WHERE CODIGO_PRODUTO = '2103'")).intValue());
        assertEquals(15, ((Number) oracle("SELECT ESTOQUE_INICIAL FROM P2K_ESTOQUE WHERE CODIGO_PRODUTO = '2103' AND CODIGO_LOJA = 210")).intValue());
    }
}
