/*
 * Integration tests for turning a televendas order into a pre-invoice sales order, and for stock
 * movement, run against the database started by Servidor and seeded once in iniciar. The main test
 * runs a fixed sequence. OrcDAO stores the order and OrcMovEtapasDAO sends it to checkout.
 * ProcessaPreFatura parses it into a PedidoVenda, and PreFaturaDao stores that. Then the test
 * checks the resulting rows and the automatic-invoicing list. The other tests use branch 1416,
 * whose config row changes how the payment condition is chosen, or use branch 1417 for EstoqueDao.
 * Each test opens its own ConnectViaServer and closes it in finally.
 */
package br.zenrotec.gestao.persistencia.estoque;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.enums.ETipoEstoque;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.core.util.UtilCrypt;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.entidades.estoque.PedidoVenda;
import br.zenrotec.entidades.estoque.ProdutoComplFilial;
import br.zenrotec.entidades.estoque.ProdutoFilial;
import br.zenrotec.gestao.persistencia.servicos.ProcessaPreFatura;
import br.zenrotec.gestao.persistencia.televendas.EmpresaDAO;
import br.zenrotec.gestao.persistencia.televendas.OrcDAO;
import br.zenrotec.gestao.persistencia.televendas.OrcMovEtapasDAO;
import br.zenrotec.orcamento.entidade.fatura.PedidoFaturamentoAutomatico;
import br.zenrotec.orcamento.entidade.fatura.enums.EStatusFaturamentoAutomatico;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagConvenio;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicata;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicataBoletoBancario;
import br.zenrotec.orcamento.entidade.televendas.OrcPagPix;
import br.zenrotec.orcamento.entidade.televendas.OrcPagTransferencia;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PreFaturaDaoTest {

    /**
     * One code serves as branch, user and product, so every seeded row and every entity built
     * below point at the same records.
     */
    static final int FILIAL = 1415, USU = 1415, PROD = 1415;

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        // Product stock starts at 50 in branch 1415. The user's password is stored through
        // UtilCrypt.Crypt("s1"), matching the plain "s1" set in usuario(). The
        // ALTERA_FLUXO_NFE_GERAR_FINANCEIRO flag is seeded only for branch 1416, so branch 1415
        // follows the default payment-condition path.
        Servidor.executar(
                "INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD) VALUES (1, " + PROD + ", 'ANADOR D15')",
                "INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST) VALUES (1, " + FILIAL + ", " + PROD + ", 50)",
                "INSERT INTO GLB_USU (CD_USU, NM_USU) VALUES (" + USU + ", 'PREFATURA')",
                "INSERT INTO TELE_GLB_USU (CD_USU, CD_FUNCAO, SENHA, DT_ULT_SENHA) VALUES (" + USU + ", 1415, '" + UtilCrypt.Crypt("s1") + "', GETDATE())",
                "INSERT INTO TELE_SISTEMA_OPERACAO_FUNCAO (CD_OPERACAO, CD_FUNCAO) VALUES (1, 1415), (2, 1415)",
                "INSERT INTO GLB_MOV_OP (CD_MOV_OP, TP_MOV_OP_TRANSA, DEST_ORIG, TP_MOV, STS_MOV, GERA_DP) VALUES (1415, 1, 0, 0, 0, 1)",
                "INSERT INTO PRC_FILIAL_CONFIG (CD_EMP, CD_FILIAL, CD_CHAVE, VALOR) VALUES (1, 1416, 'ALTERA_FLUXO_NFE_GERAR_FINANCEIRO', '1')",
                // awaiting separation -> checkout -> (pre-invoice) awaiting conference
                "MERGE INTO TELE_ETAPA_VALIDACAO_MOV KEY (CD_ETAPA_ATUAL, CD_TIPO_ATUAL, CD_ETAPA, CD_TIPO) VALUES (2, 0, 2, 1), (2, 1, 2, 2)");
    }

    private static Usuario usuario() {
        Usuario u = new Usuario(USU);
        u.setSenha("s1");
        return u;
    }

    /**
     * Line total is (10 - desc) * qtde over a table price of 10. For example, item(2, 1f) gives 18
     * and item(1, 0f) gives 10.
     */
    private static OrcamentoItem item(int qtde, float desc) {
        OrcamentoItem it = new OrcamentoItem(PROD);
        it.setQtdeItem(qtde);
        it.getOrcamentoProduto().setVlrTabela(10f);
        it.setVlrDesc(desc);
        it.setVlrTotIt((10 - desc) * qtde);
        return it;
    }

    private static OrcPag pagamento(EMoeda moeda, float valor) {
        TipoPagamentoMoeda tp = new TipoPagamentoMoeda(1415);
        tp.setMoeda(moeda);
        OrcPag pag = new OrcPag(0, valor, 0f);
        pag.setTipoPag(tp);
        return pag;
    }

    /** 2 unidades com R$ 1 de desconto (lote 5) e mais 1 sem desconto do mesmo produto; PIX e duplicata com boleto. */
    private static Orcamento orcamento(int filial) {
        // The branch is a parameter so tests can pick 1415 (no flag) or 1416 (flag set).
        Orcamento o = new Orcamento(filial, 0);
        o.setCdEmp(1);
        o.getOrcamentoTelevendas().getFilialTelevenda().setCdEmp(1);
        o.getOrcamentoTelevendas().getFilialTelevenda().setCdFilial(filial);
        o.getCliente().setCdCli(77);
        o.getCliente().setRzCli("CLIENTE PREFATURA");
        o.setUsuario(usuario());
        OrcamentoItem it = item(2, 1f);
        Lote lote = new Lote();
        lote.setCodigoLote(5);
        // The lot quantity equals the item's 2 units; the main test expects those 2 units under
        // lot 5 after the lines are merged.
        lote.setQuantidade(2);
        it.setLotes(List.of(lote));
        o.getOrcamentoItems().add(it);
        o.getOrcamentoItems().add(item(1, 0f));
        OrcPag pix = pagamento(EMoeda.PIX, 18f);
        pix.setDocumentoPix(new OrcPagPix());
        pix.getDocumentoPix().setNrTransacao("E1415");
        OrcPag dup = pagamento(EMoeda.DUPLICATA, 10f);
        // The 30 given here is the payment condition the branch-1416 test expects once the flag
        // routes the condition to the duplicata.
        dup.setDocumentoDuplicata(new OrcPagDuplicata(30, 2));
        OrcPagDuplicataBoletoBancario boleto = new OrcPagDuplicataBoletoBancario();
        boleto.setNossoNumero("NN1415");
        dup.getDocumentoDuplicata().setBoletoBancarios(List.of(boleto));
        o.getOrcPagamentos().addAll(List.of(pix, dup));
        return o;
    }

    @Test
    void preFaturaGravadaComItensLotesEPagamentosEPedidoSegueParaConferencia() throws Exception {
        Orcamento o = orcamento(FILIAL);
        // With this transfer the payments add up to 18 + 10 + 2 = 30, the order total asserted
        // below.
        OrcPag transferencia = pagamento(EMoeda.TRANSFER, 2f);
        transferencia.setDocumento(new OrcPagTransferencia());
        transferencia.getDocumentoTransferencia().setAccount("C1415");
        o.getOrcPagamentos().add(transferencia);
        IConexao c = new ConnectViaServer();
        try {
            new OrcDAO(c).addOrc(o);
            int cdOrc = o.getCdOrc();
            // Checkout has to happen before parsing; the assertion on TELE_ORC.CD_TIPO = 2 checks
            // the step the pre-invoice then moves it to.
            new OrcMovEtapasDAO(c).OrcEnviaCheckOut(FILIAL, cdOrc, usuario());
            c.commit();
            // Marks the order for automatic invoicing with status 0, which is what later puts
            // cdOrc in the not-yet-invoiced list.
            Servidor.executar("UPDATE TELE_ORC SET MODO_FATURAMENTO = 1, STATUS_FATURAMENTO_AUTOMATICO = 0 WHERE CD_ORC = " + cdOrc);
            PedidoVenda pv = new ProcessaPreFatura(c).parsePreFatura(o, usuario());
            PreFaturaDao dao = new PreFaturaDao(c);
            int cdPed = dao.add(pv, usuario());
            c.commit();
            // The stored order can be found again from the PedidoVenda through its televendas
            // link.
            assertEquals(cdPed, dao.getCodigoPedidoVinculoTelevendas(pv));
            String ped = " WHERE CD_EMP = 1 AND CD_FILIAL = " + FILIAL + " AND CD_PED = " + cdPed;
            // Branch 1415 has no flag, so the condition is the company default.
            assertEquals(new EmpresaDAO(c).getCondicaoPgtoPadrao(), Servidor.consultar("SELECT CD_COND_PGTO FROM EST_PED_VD" + ped));
            assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) Servidor.consultar("SELECT VLR_TOT_PED FROM EST_PED_VD" + ped)));
            // the two lines of the product become one of 3 units, R$ 2 off R$ 30
            assertEquals(1L, Servidor.consultar("SELECT COUNT(*) FROM EST_PED_VD_IT" + ped));
            assertEquals(0, new BigDecimal("3").compareTo((BigDecimal) Servidor.consultar("SELECT QT_IT FROM EST_PED_VD_IT" + ped)));
            assertEquals(0, new BigDecimal("2").compareTo((BigDecimal) Servidor.consultar("SELECT VLR_DESC FROM EST_PED_VD_IT" + ped)));
            // 2 off 30 is 6.666…%, stored rounded to two decimals as 6.67.
            assertEquals(0, new BigDecimal("6.67").compareTo((BigDecimal) Servidor.consultar("SELECT PERC_DESC FROM EST_PED_VD_IT" + ped)));
            assertEquals(2, Servidor.consultar("SELECT QTDE_PROD FROM EST_PED_VD_IT_EST_PROD_CPL_LOTE" + ped + " AND CD_LOTE = 5"));
            // The first %s picks the payment-type table suffix; the second adds an optional extra
            // join, used only for the boleto.
            String pag = " FROM EST_PED_VD_PAG P JOIN EST_PED_VD_PAG_%s X ON X.PAG_CD_CTR = P.CD_CTR %s WHERE P.CD_FILIAL = " + FILIAL + " AND P.CD_PED = " + cdPed;
            assertEquals("E1415", Servidor.consultar("SELECT X.NR_TRANSACAO" + pag.formatted("PIX", "")));
            assertEquals("C1415", Servidor.consultar("SELECT X.NR_CONTA" + pag.formatted("TRANSFERENCIA", "")));
            assertEquals("NN1415", Servidor.consultar("SELECT B.NOSSO_NUMERO" + pag.formatted("DUPLICATA",
                    "JOIN EST_PED_VD_PAG_DUPLICATA_BOLETO B ON B.PAG_DUPLICATA_CD_CTR = X.CD_CTR")));
            assertEquals(1, Servidor.consultar("SELECT FLAG_REALIZAR_FAT FROM EST_PED_VD_PENDENCIA" + ped));
            assertEquals(2, Servidor.consultar("SELECT CD_TIPO FROM TELE_ORC WHERE CD_ORC = " + cdOrc));

            // The list is keyed by the order code (cdOrc), not by cdPed, so the update below also
            // uses cdOrc.
            assertTrue(dao.getListaCodigoPedidoFaturamentoAutomaticoAindaNaoFaturado().contains(cdOrc));
            PedidoFaturamentoAutomatico emitido = new PedidoFaturamentoAutomatico();
            emitido.setCodigoPedido(cdOrc);
            emitido.setStatusFaturamentoAutomatico(EStatusFaturamentoAutomatico.EMITIDO);
            dao.updateListaPedidoDoTipoFaturamentoAutomatico(List.of(emitido));
            c.commit();
            assertFalse(dao.getListaCodigoPedidoFaturamentoAutomaticoAindaNaoFaturado().contains(cdOrc));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void comAlteraFluxoFinanceiroACondicaoEhADaDuplicata() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            // With the branch-1416 flag, the condition comes from the duplicata whether it comes
            // after or before the PIX.
            assertEquals(30, new ProcessaPreFatura(c).parsePreFatura(orcamento(1416), usuario()).getCdCondPgto());
            // também com a duplicata antes do PIX
            Orcamento dupPrimeiro = orcamento(1416);
            Collections.reverse(dupPrimeiro.getOrcPagamentos());
            assertEquals(30, new ProcessaPreFatura(c).parsePreFatura(dupPrimeiro, usuario()).getCdCondPgto());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void convenioEmTresParcelasImprimeParcelasQueSomamOValor() throws Exception {
        Orcamento o = orcamento(1416);
        // The convênio code must match a convênio in the client's list added just below.
        o.setCdConv(1418);
        ClienteConvenio convenio = new ClienteConvenio(1418);
        convenio.setDsConv("CONVENIO D15");
        o.getCliente().getConvenios().add(convenio);
        OrcPag pag = pagamento(EMoeda.CONVENIO, 200f);
        pag.setDocumentoConvenio(new OrcPagConvenio(200f).setQtdeParc(3));
        // Replaces every payment so the convênio is the only one.
        o.setOrcPagamentos(List.of(pag));
        IConexao c = new ConnectViaServer();
        try {
            // 66,66 + 2 x 66,67 = 200,00
            assertTrue(new ProcessaPreFatura(c).parsePreFatura(o, usuario()).getObsNf1().contains("1x-R$66,66/ 2x-R$66,67/ "));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void movimentaEstoqueSomaOuSubtraiNaColunaDoTipo() throws Exception {
        // Branch 1417 starts with 10 units, 0 floating and an average cost of 5.
        Servidor.executar("INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST, QT_EST_FLUT, VLR_CUSTO_MD) VALUES (1, 1417, " + PROD + ", 10, 0, 5)");
        IConexao c = new ConnectViaServer();
        try {
            EstoqueDao dao = new EstoqueDao(c);
            // (50 + 58.225) / 18.5 = 5.85 exactly. This call only updates VLR_CUSTO_MD; QT_EST
            // stays at 10 until the exit below.
            dao.calculaCustoMedio(List.of(new ProdutoComplFilial(1, 1417, PROD, 8.5f, 6.85f))); // (10 x 5 + 8.5 x 6.85) / 18.5
            ProdutoFilial saida = new ProdutoFilial(List.of(new ProdutoComplFilial(1, 1417, PROD, 3)));
            saida.setSubtrairEstoque(true);
            // Subtracting 3 from the normal column leaves QT_EST at 7.
            dao.movimentaEstoque(saida);
            // The FLUTUANTE type adds 2 to QT_EST_FLUT instead of QT_EST.
            dao.movimentaEstoque(new ProdutoFilial(ETipoEstoque.FLUTUANTE, List.of(new ProdutoComplFilial(1, 1417, PROD, 2))));
            c.commit();
        } finally {
            c.fecharConexao();
        }
        String cpl = " FROM EST_PROD_CPL WHERE CD_EMP = 1 AND CD_FILIAL = 1417 AND CD_PROD = " + PROD;
        assertEquals(0, new BigDecimal("7").compareTo((BigDecimal) Servidor.consultar("SELECT QT_EST" + cpl)));
        assertEquals(0, new BigDecimal("2").compareTo((BigDecimal) Servidor.consultar("SELECT QT_EST_FLUT" + cpl)));
        assertEquals(0, new BigDecimal("5.85").compareTo((BigDecimal) Servidor.consultar("SELECT VLR_CUSTO_MD" + cpl)));
    }
}
