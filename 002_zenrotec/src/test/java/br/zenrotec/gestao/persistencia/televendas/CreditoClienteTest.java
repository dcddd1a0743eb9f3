/*
 * Checks the persistence layer for customer credit against a database that the class starts once.
 * The first two tests seed their rows with Servidor.executar, using codes in the 5101–5299 range.
 * Each test then opens a ConnectViaServer, runs the DAOs through it and closes it in finally. The
 * convênio test traces credit, open debit and balance from the seeded rows. The invoice test
 * follows an order through its note to its debit instalments. The coupon test commits its own
 * inserts so that Servidor.consultar can read them back.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.api.entidade.DebitoFatura;
import br.zenrotec.api.entidade.PdvRecbtoTef;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.ConvenioCliente;
import br.zenrotec.gestao.persistencia.orcamento.CadastraClienteOrcamento;
import br.zenrotec.orcamento.entidade.televendas.AdministradoraCartao;
import br.zenrotec.orcamento.entidade.televendas.CupomNaoFiscalRecebimento;
import br.zenrotec.orcamento.entidade.televendas.CupomNaoFiscalRecebimentoPagamento;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Customer credit (D05) on the SQL Server stand-in: convênios of a customer, invoices of an order, receipts. */
class CreditoClienteTest {

    /**
     * Runs once before any test, because every Servidor.executar or consultar call below needs the
     * database already started.
     */
    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    @Test
    void convenioDoClienteComAsVendasEmAbertoNoDebito() throws Exception {
        // Customer 5101 has an active link to convênio 5101 with credit 100, and an inactive link
        // to 5102 with credit 50. Of its three convênio sales, 51012 is closed (ST_FECHVD_CONV 1),
        // and 51013 belongs to the sale on ECF 2, whose ST_VD is 1.
        Servidor.executar(
                "INSERT INTO RC_MDL_VENDA (CD_EMP, CD_MDL_VD, DS_MDL_VD, DIA_FECHA, QTDE_MAX_PARC_VD) VALUES (1, 5101, 'QUINZENAL', 15, 2)",
                "INSERT INTO RC_CLI_CONV (CD_EMP, CD_CONV, DS_CONV, CD_MDL_VD, CONV_HABILITADO, QT_MAX_PARC, TP_LIMITE_ROTATIVO, DIA_FAT, CD_CLI) "
                        + "VALUES (1, 5101, 'ZETA', 5101, 0, 3, 1, 5, 5109), (1, 5102, 'ALFA', 5101, 1, 1, 0, 20, NULL)",
                "INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI) VALUES (1, 5109, 'EMPRESA CONVENIADA')",
                "INSERT INTO RC_CLI_GLB_CID_LOGRA (CD_EMP, CD_CLI, CD_CID_LOGRA) VALUES (1, 5109, 51), (1, 5109, 53)",
                "INSERT INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) VALUES (1, 'CONVENIO_NAO_COBRA_ENTREGA', '1')",
                "INSERT INTO RC_CLI_CONV_RC_CLI (CD_EMP, CD_CONV, CD_CLI, STS_ATIVO, VLR_CRED, MATRICULA) VALUES "
                        + "(1, 5101, 5101, 0, 100, 'M-1'), (1, 5102, 5101, 1, 50, 'M-2')",
                "INSERT INTO PDV_VD (CD_EMP, CD_FILIAL, CD_VD, CD_CX, NR_ECF, CD_CLI, CD_CONV, ST_VD) VALUES "
                        + "(1, 511, 1, 1, 1, 5101, 5101, 0), (1, 511, 2, 1, 2, 5101, 5101, 1)",
                "INSERT INTO RC_VD_CONV (CD_EMP, CD_CTR, CD_FILIAL, CD_CX, NR_ECF, CD_CLI, CD_CONV, ST_FECHVD_CONV, VLR_CONV, PARC) VALUES "
                        + "(1, 51011, 511, 1, 1, 5101, 5101, 0, 40, 1), (1, 51012, 511, 1, 1, 5101, 5101, 1, 15, 2), "
                        + "(1, 51013, 511, 1, 2, 5101, 5101, 0, 70, 1)");
        IConexao c = new ConnectViaServer();
        try {
            // only the active convênio (STS_ATIVO 0); revolving limit = credit x instalments; debit = open instalments of valid sales
            ClienteConvenio conv = new ClienteConvenioDAO(c).clienteConvenioById(5101);
            assertEquals(5101, conv.getCdConv());
            // 300 is VLR_CRED 100 of the active link times QT_MAX_PARC 3 of convênio 5101; the 50
            // of the inactive link is not added.
            assertEquals(300f, conv.getVlrCred(), 0.001);
            // Only 51011 counts, at 40: it is open and its sale on ECF 1 has ST_VD 0. Closed 51012
            // (15) and 51013 (70, on the ECF 2 sale) are left out.
            assertEquals(40f, conv.getVlrDeb(), 0.001);
            // Balance is credit minus debit: 300 − 40 = 260.
            assertEquals(260f, conv.getVlrSaldo(), 0.001);
            assertTrue(conv.isConvHabilitado());
            // The limit 2 comes from sale model 5101, which the convênio names in CD_MDL_VD; it is
            // not the convênio's own QT_MAX_PARC 3.
            assertEquals(2, conv.getModeloVenda().getQtdeMaxParcVd());

            // Both convênios of the company are expected, ALFA before ZETA, even though the
            // customer's link to ALFA is inactive.
            List<ConvenioCliente> convenios = new ConvenioClienteDAO(c).getConveniosCliente(1, 5101);
            assertEquals(List.of("ALFA", "ZETA"), convenios.stream().map(ConvenioCliente::getDsConv).toList());
            assertEquals(1, convenios.get(1).getTpLimiteRotativo());
            // Of the three convênio sales seeded for customer 5101, two are expected for the
            // status list passed as the comma-separated text "0,1".
            assertEquals(2, new VendaConvenioDAO(c).getVendasConvenio(1, 5101, 5101, "0,1").size());
            assertEquals("ZETA", new CadastraClienteOrcamento(c).getConvenioById(1, 5101).getDsConv());
            // no delivery fee when delivering at any address of the convênio's company
            assertTrue(new ClienteConvenioDAO(c).removerTaxaEntregaConvenio(5101, 51));
            // Addresses 51 and 53 belong to customer 5109, the company named in CD_CLI of convênio
            // ZETA, and the company config CONVENIO_NAO_COBRA_ENTREGA is '1'.
            assertTrue(new ClienteConvenioDAO(c).removerTaxaEntregaConvenio(5101, 53));
            // Address 52 is not linked to customer 5109, so the fee stays.
            assertFalse(new ClienteConvenioDAO(c).removerTaxaEntregaConvenio(5101, 52));
        } finally {
            // Closing in finally releases the connection even when an assertion fails.
            c.fecharConexao();
        }
    }

    @Test
    void faturasDoPedidoEAdministradorasDeCartao() throws Exception {
        // Order 5201 is linked to note 5201 through pedido 5201, and the note to document 5201 of
        // 2024. That document has two instalments, and the second is for another customer (5299).
        Servidor.executar("INSERT INTO TELE_ORC_EST_PED_VD (CD_EMP, CD_FILIAL, CD_PED, CD_ORC) VALUES (1, 512, 5201, 5201)",
                "INSERT INTO EST_NF_SAI_PED_VD (CD_EMP, CD_FILIAL, CD_NF, CD_PED) VALUES (1, 512, 5201, 5201)",
                "INSERT INTO RC_DEB_EST_NF_SAI (CD_EMP, CD_FILIAL, ANO, NR_DP, CD_NF) VALUES (1, 512, 2024, 5201, 5201)",
                "INSERT INTO RC_DEB (CD_EMP, CD_FILIAL, CD_RC_DEB, ANO, NR_DP, PARC, CD_CLI, VLR_DP, SLD_DP, NR_FATURA) VALUES "
                        + "(1, 512, 5201, 2024, 5201, 1, 5201, 80, 30, 'NF-5201/1'), (1, 512, 5202, 2024, 5201, 2, 5299, 80, 80, 'OUTRO')",
                "INSERT INTO TELE_TIPO_PAG (CD_TIPO_PAG, CD_TIPO_MOEDA) VALUES (5201, 3), (5202, 4)",
                "INSERT INTO TELE_ORC_PAG (CD_ORC, CD_TIPO_PAG, VLR_PAG) VALUES (5201, 5201, 50), (5201, 5201, 30), (5201, 5202, 10)",
                "INSERT INTO RC_ADM_CARTAO (CD_EMP, CD_ADM_CARTAO, NM_USUAL, TP_ADM, PARC, FLAG_CTR_VLR) VALUES "
                        + "(1, 5201, 'VISA', 521, 3, 0), (1, 5202, 'ELO', 521, 3, 0), (1, 5203, 'AMEX', 521, 3, 1)");
        IConexao c = new ConnectViaServer();
        try {
            FaturaDao dao = new FaturaDao(c);
            // Only the first instalment is expected, since the second belongs to customer 5299.
            Collection<DebitoFatura> faturas = dao.getFaturas(5201, 5201);
            assertEquals(1, faturas.size());
            assertEquals("NF-5201/1", faturas.iterator().next().getNrFatura());
            // compareTo is used instead of equals because BigDecimal.equals also compares scale,
            // so 80 and 80.00 would differ.
            assertEquals(0, faturas.iterator().next().getVlrTotal().compareTo(new BigDecimal(80)));
            // partly paid: the balance is what is still open (SLD_DP), not the face value
            assertEquals(0, faturas.iterator().next().getVlrSaldo().compareTo(new BigDecimal(30)));
            // VISA and ELO match type 521 with 3 instalments and FLAG_CTR_VLR 0; AMEX has flag 1
            // and is left out. The list comes ordered by name, ELO first.
            assertEquals(List.of("ELO", "VISA"), dao.getAdministradoraCartoes(521, 3).stream().map(AdministradoraCartao::getDsAdmCartao).toList());
            // Looked up by code, AMEX is found despite its flag.
            assertEquals("AMEX", dao.getAdministradoraCartao(5203).getDsAdmCartao());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void cupomNaoFiscalDoRecebimentoNumeraPorFilial() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            CupomNaoFiscalRecebimentoDao dao = new CupomNaoFiscalRecebimentoDao(c);
            // Each call builds a new coupon, so each receives its own control code when added.
            CupomNaoFiscalRecebimento primeiro = cupom(), segundo = cupom();
            dao.add(new CupomNaoFiscalRecebimentoPagamento(9001, primeiro));
            dao.add(new CupomNaoFiscalRecebimentoPagamento(9002, segundo));
            PdvRecbtoTef tef = new PdvRecbtoTef();
            tef.setCdFilial(513);
            // The TEF record is tied to the second coupon's control code, and the DAO is expected
            // to fill tef's CD_RECTO_TEF.
            dao.addRebimentoTEF(segundo.getCdCtr(), tef);
            // Servidor.consultar reads outside this connection, so the inserts are committed
            // before the checks.
            c.commit();
            // Control codes are consecutive: the second coupon is the first's plus 1.
            assertEquals(primeiro.getCdCtr() + 1, segundo.getCdCtr());
            // No coupon is seeded for branch 513, so the two adds are expected to number 1 and 2
            // within the branch.
            assertEquals(2, ((Number) Servidor.consultar("SELECT MAX(NR_COO) FROM PDV_CUPOM_NAO_FISCAL WHERE CD_FILIAL = 513")).intValue());
            assertEquals(9002L, ((Number) Servidor.consultar("SELECT CD_CTR_PGTO FROM PDV_CUPOM_NAO_FISCAL_RC_PGTO_PDV WHERE CD_FILIAL = 513 AND CD_CTR = "
                    + segundo.getCdCtr())).longValue());
            assertEquals(tef.getCdRectoTef(), ((Number) Servidor.consultar("SELECT CD_RECTO_TEF FROM PDV_CUPOM_NAO_FISCAL_TEF WHERE CD_FILIAL = 513 AND CD_CTR = "
                    + segundo.getCdCtr())).intValue());
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * Builds a cash-only coupon of 35.50 for company 1, branch 513, user 7, dated now.
     */
    private static CupomNaoFiscalRecebimento cupom() {
        return new CupomNaoFiscalRecebimento().setCdEmp(1).setCdFilial(513).setDtCupom(new Date()).setHrCupom(new Date())
                .setVlrTotCupom(new BigDecimal("35.50")).setVlrDinh(new BigDecimal("35.50")).setCdUsu(7);
    }
}
