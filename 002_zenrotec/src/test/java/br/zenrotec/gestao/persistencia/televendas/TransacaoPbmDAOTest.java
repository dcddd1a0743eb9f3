/*
 * Builds a tele-sales order with PBM data through pedido, records a transaction for it, and
 * follows it from pending confirmation to processing to captured with its return data. A second
 * test links an order to an invoice that carries a PBM authorisation. It expects that invoice to
 * leave the authorisation and E-Pharma lists once a transaction with the same authorisation
 * exists. A third test reads a post-PBM discount percentage for a branch and product. Each test
 * seeds its rows through Servidor before opening its connection, and each uses its own branch
 * number so their rows do not mix.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.pbm.AutorizacaoPbmNotaFiscal;
import br.zenrotec.pbm.StatusPedidoTransacao;
import br.zenrotec.pbm.StatusTransacao;
import br.zenrotec.pbm.TipoMedicamento;
import br.zenrotec.pbm.TipoPbm;
import br.zenrotec.pbm.TransacaoPbm;
import br.zenrotec.pbm.TransacaoPbmFilial;
import br.zenrotec.pbm.TransacaoPbmItem;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TransacaoPbmDAOTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /** A tele-sales order of the branch with one PBM item (EAN 7891910000197, 2 authorised, with prescription). */
    private static Orcamento pedido(int cdFilial, String autorizacao, TipoPbm tipo) throws Exception {
        // The order key is generated by the insert. It is taken as the highest CD_ORC of the
        // branch right after inserting.
        Servidor.executar("INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL, CD_CLI, CD_USU) VALUES (1, " + cdFilial + ", 1901, 1901)");
        int cdOrc = ((Number) Servidor.consultar("SELECT MAX(CD_ORC) FROM TELE_ORC WHERE CD_FILIAL = " + cdFilial)).intValue();
        // The first item has authorised quantity 2 and gets a prescription row, linked through the
        // newest item key of the order. The second item has quantity 0, and the first test expects
        // it to be left out of the transaction's items.
        Servidor.executar("INSERT INTO TELE_ORC_ITEM (CD_ORC, CD_PROD, EAN_PRODUTO, QT_AUT_PBM) VALUES (" + cdOrc + ", 1901, '7891910000197', 2)",
                "INSERT INTO TELE_ORC_ITEM_RECEITA (CD_ORC_ITEM) SELECT MAX(CD_ORC_ITEM) FROM TELE_ORC_ITEM WHERE CD_ORC = " + cdOrc,
                "INSERT INTO TELE_ORC_ITEM (CD_ORC, CD_PROD, EAN_PRODUTO, QT_AUT_PBM) VALUES (" + cdOrc + ", 1902, '7891910000198', 0)");
        // The in-memory order repeats the seeded rows (company 1, the branch, client 1901) and
        // adds the PBM value, authorisation, type code, project and today's validity date.
        Orcamento orc = new Orcamento(cdFilial, cdOrc);
        orc.getOrcamentoTelevendas().getFilialTelevenda().setCdEmp(1);
        orc.getOrcamentoTelevendas().getFilialTelevenda().setCdFilial(cdFilial);
        orc.getCliente().setCdCli(1901);
        orc.setVlrPbm(12.5);
        orc.getOrcamentoPBM().setNrAutrPbm(autorizacao);
        orc.getOrcamentoPBM().setTipoPbm(tipo.getCodigo());
        orc.getOrcamentoPBM().setCodigoProjetoPBM("PRJ19");
        orc.getOrcamentoPBM().setValidade(new Date());
        return orc;
    }

    /**
     * Flattens the transactions of the entries for the given branch and returns the first one, or
     * an empty Optional when that branch has none.
     */
    private static Optional<TransacaoPbm> daFilial(List<TransacaoPbmFilial> filiais, int cdFilial) {
        return filiais.stream().filter(f -> f.getCdFilial() == cdFilial).flatMap(f -> f.getTransacaoPbms().stream()).findFirst();
    }

    @Test
    void transacaoDoPedidoFicaPendenteAteSerCapturada() throws Exception {
        Orcamento orc = pedido(191, "4501", TipoPbm.VIDA_LINK);
        IConexao c = new ConnectViaServer();
        try {
            TransacaoPbmDAO dao = new TransacaoPbmDAO(c);
            dao.addTransacao(orc);
            c.commit();
            // Right after addTransacao, getTransacaoPbmByOrc returns null for the order. The test
            // expects a result there only once the transaction has been captured.
            assertNull(dao.getTransacaoPbmByOrc(orc.getCdOrc()));

            TransacaoPbm pendente = daFilial(dao.getPendenteConfirmacao(), 191).orElseThrow();
            assertEquals(orc.getCdOrc(), pendente.getVdId());
            // Authorisation "4501" comes back left-padded with zeros to twelve digits.
            assertEquals("000000004501", pendente.getAutorizacao());
            assertEquals(TipoPbm.VIDA_LINK, pendente.getTipoPbm());
            // Only the item with a positive authorised quantity becomes a transaction item.
            assertEquals(1, pendente.getItems().size());
            TransacaoPbmItem item = pendente.getItems().iterator().next();
            assertEquals("7891910000197", item.getCodigoMedicamento());
            assertEquals(2, item.getQuantidadeSolicitada());
            // The prescription row seeded for the first item makes it COM_RECEITA.
            assertEquals(TipoMedicamento.COM_RECEITA, item.getTipoMedicamento());
            // getPendente for branch 191 must return the same record, matched by its key, as the
            // confirmation list.
            assertEquals(pendente.getCdCtr(), daFilial(dao.getPendente(191), 191).orElseThrow().getCdCtr());

            pendente.setStsPedidoTransacao(StatusPedidoTransacao.PROCESSANDO);
            pendente.setParamsEnvio("{\"envio\":1}");
            dao.updateTransacaoEnvio(pendente);
            c.commit();
            // Once marked PROCESSANDO, the transaction leaves the confirmation list, but
            // getPendente called with 0 still returns branch 191's entry.
            assertTrue(daFilial(dao.getPendenteConfirmacao(), 191).isEmpty());
            assertTrue(daFilial(dao.getPendente(0), 191).isPresent());

            pendente.setStsPedidoTransacao(StatusPedidoTransacao.PROCESSADO);
            pendente.setStsTransacao(StatusTransacao.CAPTURADA);
            pendente.setParamsRetorno("{\"retorno\":1}");
            dao.updateTransacaoRetorno(pendente);
            c.commit();
            TransacaoPbm capturada = dao.getTransacaoPbmByOrc(orc.getCdOrc());
            assertEquals(pendente.getCdCtr(), capturada.getCdCtr());
            assertEquals("{\"retorno\":1}", capturada.getParamsRetorno());
            // Capturing gives the transaction a date and keeps the return parameters exactly as
            // sent.
            assertNotNull(capturada.getDtTransacao());
            // A captured transaction is no longer pending for its branch.
            assertTrue(daFilial(dao.getPendente(191), 191).isEmpty());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void notaComAutorizacaoPbmSaiDasListasQuandoHaTransacaoComAMesmaAutorizacao() throws Exception {
        // The order's authorisation "000782" and the invoice's "782" differ only in leading zeros,
        // yet the last assertions expect them to be treated as the same authorisation.
        Orcamento orc = pedido(192, "000782", TipoPbm.E_PHARMA);
        // Seeds the branch's CNPJ, the operator's name, the order's dates and card, a credential
        // for PBM type 3, the link from order to sale, the invoice with its NFe key, and the
        // invoice's PBM authorisation row with status 0.
        Servidor.executar("INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, CGC) VALUES (1, 192, '19200000000192')",
                "INSERT INTO GLB_USU (CD_USU, NM_USU) VALUES (1901, 'OPERADOR PBM')",
                "UPDATE TELE_ORC SET DTHR_PEDIDO = GETDATE(), DT_AUT_PBM = GETDATE(), NR_CARTAO_PBM = '6001' WHERE CD_ORC = " + orc.getCdOrc(),
                "INSERT INTO PBM_CREDENCIAL (CD_EMP, CD_FILIAL, CD_TP_PBM, URL) VALUES (1, 192, 3, 'https://epharma')",
                "INSERT INTO TELE_ORC_EST_PED_VD (CD_EMP, CD_FILIAL, CD_PED, CD_ORC) VALUES (1, 192, 19201, " + orc.getCdOrc() + ")",
                "INSERT INTO EST_NF_SAI (CD_EMP, CD_FILIAL, CD_NF, CD_PED, NF_NF, CD_NF_SERIE, DT_HR_CAD) VALUES (1, 192, 19211, 19201, 5501, 1, GETDATE())",
                "INSERT INTO EST_NF_SAI_NFE (CD_EMP, CD_FILIAL, CD_NF, NR_AUTORIZADOR) VALUES (1, 192, 19211, '35190000000000000000550010000055011000000001')",
                "INSERT INTO EST_NF_SAI_NFE_AUT_PBM (CD_EMP, CD_FILIAL, CD_NF, TP_PBM, NR_AUTR_PBM, STS_AUT_PBM) VALUES (1, 192, 19211, 3, '782', 0)");
        // getTransacaoPbmEpharma takes dd/MM/yyyy strings. A range of today finds the invoice and
        // a range in 2000 does not.
        String hoje = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new Date());
        IConexao c = new ConnectViaServer();
        try {
            TransacaoPbmDAO dao = new TransacaoPbmDAO(c);
            AutorizacaoPbmNotaFiscal nota = dao.getAutorizacaoPbmNotaFiscal(TipoPbm.E_PHARMA).stream()
                    .filter(a -> a.getCdFilial() == 192).findFirst().orElseThrow();
            assertEquals("782", nota.getNumAutorizacao());
            // The note's order code equals the order key, reached through the seeded sale and
            // invoice rows.
            assertEquals(orc.getCdOrc(), nota.getCdPedido());
            assertEquals("OPERADOR PBM", nota.getNomeOperador());
            assertEquals("19200000000192", nota.getCnpjFilial());
            assertTrue(dao.getTransacaoPbmEpharma(hoje, hoje).stream().anyMatch(t -> t.getCdNf() == 19211));
            assertTrue(dao.getTransacaoPbmEpharma("01/01/2000", "31/12/2000").stream().noneMatch(t -> t.getCdNf() == 19211));

            dao.addTransacao(orc);
            c.commit();
            // After the transaction is committed, the invoice no longer appears for branch 192.
            assertTrue(dao.getAutorizacaoPbmNotaFiscal(TipoPbm.E_PHARMA).stream().noneMatch(a -> a.getCdFilial() == 192));
            // Null for both dates is accepted, and the invoice is still left out.
            assertTrue(dao.getTransacaoPbmEpharma(null, null).stream().noneMatch(t -> t.getCdNf() == 19211));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void descontoPosPbmDoProdutoNaFilial() throws Exception {
        Servidor.executar("INSERT INTO EST_PROD_TBL_DESC_POS_PBM (CD_EMP, CD_FILIAL, CD_PROD, PERC_DESC) VALUES (1, 193, 1903, 7.5)");
        IConexao c = new ConnectViaServer();
        try {
            ConsultaDescontoPosPbmDAO dao = new ConsultaDescontoPosPbmDAO(c);
            // Exact equality on double holds here because 7.5 is exactly representable in binary.
            assertEquals(7.5, dao.getProdutoDescontoPbm(193, 1903));
        } finally {
            c.fecharConexao();
        }
    }
}
