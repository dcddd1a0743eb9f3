/*
 * Points user.home at a temporary folder, writes a PostgreSQL connection configuration there,
 * loads the schema and seed customers, convênios and crediário, then drives CadastraOrcamento
 * against the store database through PostgreConnect. One test includes an order, reads it back,
 * merges an older order into it and alters it; another checks that resending the same tele-sales
 * order replaces the earlier budget. pg and pgValor open, use and close a connection per call,
 * apart from the connection each test holds. The last test uses the server database instead,
 * through Servidor and ConnectViaServer.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.PostgreConnect;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.core.util.ArquivoInicializacao;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.ClienteTelefone;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.Medico;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoAutorizacao;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.Receita;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.orcamento.entidade.OrcamentoConcorrencia;
import br.zenrotec.orcamento.entidade.OrcamentoServidores;
import br.zenrotec.orcamento.entidade.PostgreConfig;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagConvenio;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Store budget (D07): EST_ORC on the store's PostgreSQL database through PostgreConnect. */
class CadastraOrcamentoTest {

    /**
     * Read when the class loads, before iniciar changes the property, so restaurar can put the
     * real home back.
     */
    private static final String HOME = System.getProperty("user.home");

    /**
     * Shared by all tests of the class; JUnit creates it before iniciar and removes it afterwards.
     */
    @TempDir
    static Path pasta;

    @BeforeAll
    static void iniciar() throws Exception {
        // Set before the configuration file is written so that the file lands in the temporary
        // folder rather than in the real home.
        System.setProperty("user.home", pasta.toString());
        PostgreConfig p = new PostgreConfig();
        p.setHostBase("127.0.0.1");
        p.setPortBase("5432");
        p.setDataBase("test?stringtype=unspecified"); // the DAOs bind some numeric keys as text, as SQL Server takes them
        p.setUserBase("postgres");
        p.setPassBase("");
        ArquivoInicializacao.gravarArquivoConfiguracao(p, "conexao-postgres");
        // If the schema resource is missing, getResourceAsStream returns null and setup fails with
        // a NullPointerException; the whole script goes to one execute call before the seed rows.
        try (InputStream in = CadastraOrcamentoTest.class.getResourceAsStream("/schema-postgresql.sql")) {
            pg(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                    "INSERT INTO EST_PROD VALUES (1, 701, 'DIPIRONA'), (1, 702, 'VITAMINA C')",
                    "INSERT INTO GLB_CID VALUES (3550308, 'SAO PAULO', 'SP')",
                    "INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI, NM_FANT, CD_CID, FLAG_CLIENTE_CREDIARIO, FLAG_CLI_FIDEL) "
                            + "VALUES (1, 7001, 'CLIENTE DA LOJA', 'CLIENTE', 3550308, 0, 0)", // a crediário customer
                    "INSERT INTO RC_MDL_VENDA (CD_EMP, CD_MDL_VD, DS_MDL_VD, QTDE_MAX_PARC_VD) VALUES (1, 7001, 'CREDIARIO LOJA', 3)",
                    "INSERT INTO RC_CLI_CREDIARIO (CD_EMP, CD_CLI, CD_MDL_VD, VLR_LIM_CRED, VLR_DEB_CRED) VALUES (1, 7001, 7001, 300, 50)",
                    "INSERT INTO RC_CLI_CONV (CD_EMP, CD_CONV, DS_CONV) VALUES (1, 7001, 'CONVENIO DA LOJA')",
                    "INSERT INTO RC_CLI_CONV_RC_CLI (CD_EMP, CD_CONV, CD_CLI, VLR_CRED, VLR_DEB) VALUES (1, 7001, 7001, 500, 120)");
        }
    }

    @AfterAll
    static void restaurar() {
        // Restores the home folder read at class load so later test classes see the real one.
        System.setProperty("user.home", HOME);
    }

    /** Runs statements on the store database and commits them. */
    private static void pg(String... sqls) throws Exception {
        IConexao c = PostgreConnect.getInstance();
        try (Statement st = c.getConexaoPrincipal().createStatement()) {
            // All statements share one Statement, and the single commit runs only after every one
            // has succeeded; the connection is closed even when one fails.
            for (String sql : sqls)
                st.execute(sql);
            c.commit();
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * Returns the first column of the first row, or null when the query yields no rows, so
     * assertions can compare concatenated SQL text as one value.
     */
    private static Object pgValor(String sql) throws Exception {
        IConexao c = PostgreConnect.getInstance();
        try (Statement st = c.getConexaoPrincipal().createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getObject(1) : null;
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * Table price and sale price start equal; the total is quantity times price, e.g. 2 × 10 = 20
     * for product 701.
     */
    private static OrcamentoItem item(int cdItem, int cdProd, int qtde, float valor) {
        OrcamentoProduto p = new OrcamentoProduto();
        p.setCdProd(cdProd);
        p.setVlrTabela(valor);
        OrcamentoItem i = new OrcamentoItem();
        i.setCdItem(cdItem);
        i.setOrcamentoProduto(p);
        i.setQtdeItem(qtde);
        i.setVlrIt(valor);
        i.setVlrTotIt(qtde * valor);
        return i;
    }

    /**
     * Wraps amount and change with a payment type that carries only the currency.
     */
    private static OrcPag pagamento(int cdOrcPag, EMoeda moeda, float valor, float troco) {
        TipoPagamentoMoeda tipo = new TipoPagamentoMoeda();
        tipo.setMoeda(moeda);
        OrcPag pag = new OrcPag(cdOrcPag, valor, troco);
        pag.setTipoPag(tipo);
        return pag;
    }

    /** A tele-sales order of branch 701 for customer 7001 (a convênio customer), paid in cash and by convênio. */
    private static Orcamento pedido(int cdOrcTele) {
        Orcamento orc = new Orcamento();
        orc.setCdOrc(cdOrcTele);
        orc.setCdCli(7001);
        orc.setCdVendLib("5");
        orc.setObs("ENTREGAR A TARDE");
        orc.getOrcamentoPBM().setNrAutrPbm("");
        orc.getOrcamentoPBM().setNumeroCartaoPBM("");
        orc.getOrcamentoTelevendas().getFilialTelevenda().setCdEmp(1);
        orc.getOrcamentoTelevendas().getFilialTelevenda().setCdFilial(701);
        orc.getOrcamentoTelevendas().getLogradouro().setDsTpLogra("RUA");
        orc.getOrcamentoTelevendas().getLogradouro().setDsCidLogra("DAS FLORES");
        orc.getOrcamentoTelevendas().getLogradouro().setNumero("10");
        orc.getOrcamentoTelevendas().getLogradouro().setBairro("CENTRO");
        orc.getOrcamentoTelevendas().getLogradouro().setCdCid(3550308);
        ClienteTelefone fone = new ClienteTelefone();
        fone.setDdd("11");
        fone.setTelefone("999998888");
        ClienteConvenio conv = new ClienteConvenio();
        conv.setCdConv(7001);
        conv.setStsCred(true);
        conv.setConvHabilitado(true);
        // The minimum receipt percentage 10 and the instructions are later expected in the store's
        // RC_CLI_CONV copy.
        conv.setPercRecMinCliConv(10);
        conv.setInstrucoes("APRESENTAR A CARTEIRINHA");
        orc.getCliente().setCdCli(7001);
        orc.getCliente().setNmFant("CLIENTE");
        orc.getCliente().setCgcCpf("12345678900");
        orc.getCliente().setTelefones(List.of(fone));
        orc.getCliente().setConvenios(List.of(conv));
        orc.setOrcamentoItems(new ArrayList<>(List.of(item(1, 701, 2, 10f), item(2, 702, 1, 30f))));
        // Convênio payment of 20 in 2 instalments; the cash payment of 30 carries change 20, later
        // read as VLR_TROCO_ENTREGA.
        OrcPag convenio = pagamento(2, EMoeda.CONVENIO, 20f, 0f);
        convenio.setDocumentoConvenio(new OrcPagConvenio().setCdConv(7001).setQtdeParc(2));
        orc.setOrcPagamentos(List.of(pagamento(1, EMoeda.DINHEIRO, 30f, 20f), convenio));
        // Authorisation 3 with user 55, which is read back as getCdUsuLibVdFidel.
        OrcamentoAutorizacao aut = new OrcamentoAutorizacao(3);
        aut.setCdUsu(55);
        orc.setOrcamentoAutorizacaos(List.of(aut));
        return orc;
    }

    @Test
    void incluiOrcamentoNaLojaLeDeVoltaEAltera() throws Exception {
        // 7100 is the tele-sales order number; incluir stores it as NR_PED_TELEVD and replaces
        // cdOrc on the object with the store code.
        Orcamento orc = pedido(7100);
        Lote lote = new Lote();
        lote.setCodigoLote(1);
        lote.setNumeroLote("L7100");
        // One lot on the first item; after the later alterar exactly one lot row must remain.
        orc.getOrcamentoItems().get(0).setLotes(List.of(lote));
        orc.getOrcamentoItems().get(1).getOrcamentoProduto().setVlrTabela(35f); // vendido abaixo do preço de tabela
        IConexao c = PostgreConnect.getInstance();
        try {
            CadastraOrcamento dao = new CadastraOrcamento(c);
            int cdOrc = dao.incluir(orc);
            c.commit();
            // The new code is the current value of est_orc_seq.
            assertEquals(((Number) pgValor("SELECT last_value FROM est_orc_seq")).intValue(), cdOrc);
            // incluir writes the store code back into orc, which the alterar call below then
            // carries.
            assertEquals(cdOrc, orc.getCdOrc());

            Orcamento lido = new CadastraOrcamento(c).getOrcamentoById(1, 701, cdOrc);
            assertEquals(7001, lido.getCdCli());
            assertEquals(7001, lido.getCliente().getCdCli()); // o cliente carregado, não só o nome
            assertEquals("ENTREGAR A TARDE", lido.getObs());
            assertEquals("5", lido.getCdVendLib());
            assertEquals(55, lido.getCdUsuLibVdFidel());
            assertEquals("CENTRO", lido.getOrcamentoTelevendas().getLogradouro().getBairro());
            // The city comes back as name and state joined by a hyphen, from GLB_CID.
            assertEquals("SAO PAULO-SP", lido.getOrcamentoTelevendas().getLogradouro().getDsCid());
            // Sorted because the read order of items is not part of the expectation.
            assertEquals(List.of(701, 702), lido.getOrcamentoItems().stream().map(i -> i.getOrcamentoProduto().getCdProd()).sorted().toList());
            // the customer's convênio, the change of the cash payment, the tele-sales order and the time of issue
            assertEquals("7001|20.0000|7100|true", pgValor("SELECT CD_CONV || '|' || VLR_TROCO_ENTREGA || '|' || NR_PED_TELEVD || '|' "
                    + "|| (HR_EMI > DT_EMI) FROM EST_ORC WHERE CD_ORC = " + cdOrc));
            // Payments in CD_ORC_PAG order: cash with currency code 0 for 30, convênio with code 4
            // for 20, and 2 instalments in EST_ORC_PAG_CONVENIO.
            assertEquals("1:0:30.00,2:4:20.00|2", pgValor("SELECT string_agg(CD_ORC_PAG || ':' || CD_MOEDA || ':' || VLR_PAGTO, ',' ORDER BY CD_ORC_PAG) "
                    + "|| '|' || (SELECT QTDE_PARC FROM EST_ORC_PAG_CONVENIO WHERE CD_ORC = " + cdOrc + ") FROM EST_ORC_PAG WHERE CD_ORC = " + cdOrc));
            // the PDV's copy of the customer's convênio follows the order's customer
            assertEquals("APRESENTAR A CARTEIRINHA|10.0000", pgValor("SELECT C.INSTRUCOES || '|' || R.PERC_REC_MIN_CONV FROM RC_CLI_CONV C "
                    + "JOIN RC_CLI_CONV_RC_CLI R ON R.CD_CONV = C.CD_CONV WHERE C.CD_CONV = 7001"));
            // o item guarda o preço vendido (VLR_IT) e o de tabela (PR_TAB)
            assertEquals("30.0000|35.0000", pgValor("SELECT VLR_IT || '|' || PR_TAB FROM EST_ORC_CPL WHERE CD_PROD = 702 AND CD_ORC = " + cdOrc));
            // a mesclagem pela chamada pública grava uma linha por orçamento antigo
            assertTrue(new CadastraOrcamento(c).addMesclagem(1, 701, cdOrc, List.of(7099)));
            c.commit();
            // One old order, 7099, gives one merge row.
            assertEquals(1L, ((Number) pgValor("SELECT COUNT(*) FROM EST_ORC_MESCLAGEM WHERE CD_ORC = " + cdOrc)).longValue());

            // Changes the observation, a quantity, a competitor price and a prescribing doctor,
            // then alters the same order in place.
            orc.setObs("NOVA OBS");
            orc.getOrcamentoItems().get(0).setQtdeItem(3);
            OrcamentoConcorrencia concor = new OrcamentoConcorrencia();
            concor.setCdEmp(1);
            concor.setCdFilial(701);
            concor.setCdProd(701);
            concor.setCdConcor(9);
            concor.setVlrConcor(9.5);
            orc.setOrcamentoConcorrencias(List.of(concor));
            Medico medico = new Medico();
            medico.setCdCtr(77);
            Receita receita = new Receita();
            receita.setMedicoReceita(medico);
            orc.getOrcamentoItems().get(1).getOrcamentoProduto().setReceita(receita);
            assertTrue(new CadastraOrcamento(c).alterar(orc));
            c.commit();

            lido = new CadastraOrcamento(c).getOrcamentoById(1, 701, cdOrc);
            assertEquals("NOVA OBS", lido.getObs());
            assertEquals(3, lido.getOrcamentoItems().stream().filter(i -> i.getOrcamentoProduto().getCdProd() == 701).findFirst().get().getQtdeItem());
            // FONE_CLI joins DDD 11 and number 999998888; the competitor price 9.5 and doctor 77
            // come from their own tables keyed by NR_ORC.
            assertEquals("11999998888|9.5000|77", pgValor("SELECT FONE_CLI || '|' || (SELECT VLR_CONCOR FROM EST_ORC_CPL_CONCOR WHERE NR_ORC = "
                    + cdOrc + ") || '|' || (SELECT string_agg(CD_MEDICO_REC || '', ',') FROM EST_ORC_GLB_MEDICO WHERE NR_ORC = " + cdOrc
                    + ") FROM EST_ORC WHERE CD_ORC = " + cdOrc));
            assertTrue(dao.validaStatusOrc(orc, 0));
            // Still one lot row after alterar, so the update does not add a second copy of lot
            // L7100.
            assertEquals("1|L7100", pgValor("SELECT COUNT(*) || '|' || MIN(NR_LOTE) FROM EST_ORC_CPL_LOTE WHERE CD_ORC = " + cdOrc));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void novoEnvioDoMesmoPedidoSubstituiOOrcamentoAnterior() throws Exception {
        IConexao c = PostgreConnect.getInstance();
        try {
            // Both inclusions use tele-sales order 7200 in one transaction; the second gets a new
            // code and the first budget is gone.
            int primeiro = new CadastraOrcamento(c).incluir(pedido(7200));
            int segundo = new CadastraOrcamento(c).incluir(pedido(7200));
            c.commit();
            assertNotEquals(primeiro, segundo);
            // Reading the first code now gives null.
            assertNull(new CadastraOrcamento(c).getOrcamentoById(1, 701, primeiro));
            // Only one EST_ORC row keeps order number 7200.
            assertEquals(1L, ((Number) pgValor("SELECT COUNT(*) FROM EST_ORC WHERE NR_PED_TELEVD = 7200")).longValue());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void servidoresDeOrcamentoDaFilial() throws Exception {
        // Uses the server database, not PostgreSQL; the rows are seeded with server codes 2 and 1
        // in that order.
        Servidor.iniciar();
        Servidor.executar("INSERT INTO PRC_FILIAL_SRV_ORC (CD_EMP, CD_FILIAL, CD_SRV, SRV) VALUES (1, 702, 2, 'http://b'), (1, 702, 1, 'http://a')",
                "INSERT INTO PRC_FILIAL_SRV_TELE (CD_EMP, CD_FILIAL, CD_SRV, SRV) VALUES (1, 702, 1, 'http://tele'), (1, 703, 1, 'http://tele')");
        IConexao c = new ConnectViaServer();
        try {
            CadastraOrcamentoServidores dao = new CadastraOrcamentoServidores(c);
            // Addresses come back ordered by server code, a before b, although b was inserted
            // first.
            assertEquals(List.of("http://a", "http://b"), dao.getSrvOrc(702).stream().map(OrcamentoServidores::getEndSrv).toList());
            // The same address on branches 702 and 703 is listed once.
            assertEquals(1, dao.getServidoresTelevendas().stream().filter("http://tele"::equals).count());
        } finally {
            c.fecharConexao();
        }
    }
}
