/*
 * Checks how the payments of an order are stored and read. One payment type is seeded per EMoeda,
 * along with a payment condition and a card administrator. The first test saves one payment of
 * each kind twice through perOrcPag, then reads them back with OrcPagById and checks each detail
 * document. The second test inserts payment lines directly, then calls the detail DAOs one by one.
 * It checks that incomplete documents are refused, that card-machine payments are accepted, and
 * that deleting by order removes the details but not the lines.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.orcamento.entidade.televendas.ClienteChequeCMC7;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCartao;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCheque;
import br.zenrotec.orcamento.entidade.televendas.OrcPagConvenio;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCrediario;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDeposito;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDocumento;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicata;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicataBoletoBancario;
import br.zenrotec.orcamento.entidade.televendas.OrcPagNcc;
import br.zenrotec.orcamento.entidade.televendas.OrcPagPix;
import br.zenrotec.orcamento.entidade.televendas.OrcPagTransferencia;
import br.zenrotec.orcamento.entidade.televendas.OrcPagValeCompra;

import br.zenrotec.entidades.Orcamento;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * D13: the payments of an order. OrcPagDAO.perOrcPag saves them with each detail DAO and OrcPagById reads them back.
 * Branch 1131 and payment types 113nn are this test's.
 */
class OrcPagDAOTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        // Each currency gets type 11300 plus its currency code, so currency code 5 becomes 11305.
        // Every type is 'T', paid at once, one instalment, not on a card machine, and active.
        StringBuilder tipos = new StringBuilder("INSERT INTO TELE_TIPO_PAG (CD_TIPO_PAG, DS_TIPO_PAG, TIPO, AVISTA, CD_TIPO_MOEDA, QTDE_PARCELA, MAQUINETA, ATIVO) VALUES ");
        for (EMoeda m : EMoeda.values())
            tipos.append(m.ordinal() == 0 ? "" : ", ").append("(").append(11300 + m.getCdMoeda()).append(", '").append(m.name()).append("', 'T', 1, ").append(m.getCdMoeda()).append(", 1, 0, 1)");
        // Payment condition 1131 has three instalments, and card administrator 1131 carries the
        // brand that the card payment names below. The e-commerce lookup must therefore resolve to
        // 1131.
        Servidor.executar(tipos.toString(),
                "INSERT INTO GLB_COND_PGTO (CD_EMP, CD_COND_PGTO, DS_COND_PGTO, QT_PARC, SIT) VALUES (1, 1131, '30/60/90 D13', 3, 0)",
                "INSERT INTO RC_ADM_CARTAO (CD_EMP, CD_ADM_CARTAO, NM_BANDEIRIA_PG_ONLINE, PARC, TP_ADM, STS_ADM) VALUES (1, 1131, 'BANDEIRA D13', 3, 0, 0)",
                "INSERT INTO RC_ADM_CARTAO_INTERFACEPDV (CD_ADM_CARTAO, NOME) VALUES (1131, 'BANDEIRA D13 CREDITO')");
    }

    /**
     * Builds an in-memory payment with no saved line. Its type code follows the same 11300 plus
     * currency rule as the seeded rows.
     */
    private static OrcPag pagamento(EMoeda moeda, float valor, OrcPagDocumento documento) {
        OrcPag pag = new OrcPag(0, valor, 0);
        TipoPagamentoMoeda tipo = new TipoPagamentoMoeda(11300 + moeda.getCdMoeda());
        tipo.setMoeda(moeda);
        pag.setTipoPag(tipo);
        pag.setDocumento(documento);
        return pag;
    }

    /** perOrcPag's own insert of a payment line (TELE_ORC_PAG), with its document; gives the line. */
    private static OrcPag pagamento(int cdOrc, EMoeda moeda, float valor, OrcPagDocumento documento) throws Exception {
        Servidor.executar("INSERT INTO TELE_ORC_PAG (CD_ORC, CD_TIPO_PAG, VLR_PAG, VLR_TROCO) VALUES (" + cdOrc + ", " + (11300 + moeda.getCdMoeda()) + ", " + valor + ", 0)");
        OrcPag pag = pagamento(moeda, valor, documento);
        // The new line's key is taken as the highest CD_ORC_PAG of the order, which assumes
        // nothing else adds lines to that order in between.
        pag.setCdOrcPag(((Number) Servidor.consultar("SELECT MAX(CD_ORC_PAG) FROM TELE_ORC_PAG WHERE CD_ORC = " + cdOrc)).intValue());
        return pag;
    }

    private static int novoPedido() throws Exception {
        // A bare order at branch 1131, with its key found as the branch's highest CD_ORC.
        Servidor.executar("INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL) VALUES (1, 1131)");
        return ((Number) Servidor.consultar("SELECT MAX(CD_ORC) FROM TELE_ORC WHERE CD_FILIAL = 1131")).intValue();
    }

    @Test
    void pagamentosDeCadaTipoSaoGravadosPelosDaosDeDetalheELidosPorOrcPagById() throws Exception {
        int cdOrc = novoPedido();
        OrcPagCartao cartao = new OrcPagCartao();
        cartao.setNrCartao("4111111111111111");
        cartao.setValidade("12/30");
        cartao.setBandeira("BANDEIRA D13");
        cartao.setQtdeParc(3);
        OrcPagCheque cheque = new OrcPagCheque();
        ClienteChequeCMC7 cmc7 = new ClienteChequeCMC7();
        cmc7.setBanco(341);
        cmc7.setAgencia(1234);
        cmc7.setConta("56789");
        cmc7.setCheque(1001);
        cheque.setChequeCMC7(cmc7);
        cheque.setDtCheque(new Date());
        cheque.setDataVencimento(new Date());
        OrcPagConvenio convenio = new OrcPagConvenio();
        convenio.setCdConv(77);
        convenio.setQtdeParc(2);
        OrcPagCrediario crediario = new OrcPagCrediario();
        crediario.setQtdeParc(4);
        OrcPagDeposito deposito = new OrcPagDeposito();
        deposito.setNrDeposito("DEP-1");
        OrcPagDuplicata duplicata = new OrcPagDuplicata(1131, 3);
        duplicata.setCdEmp(1);
        OrcPagDuplicataBoletoBancario boleto = new OrcPagDuplicataBoletoBancario();
        boleto.setNossoNumero("NN-1");
        duplicata.getBoletoBancarios().add(boleto);
        OrcPagNcc ncc = new OrcPagNcc();
        ncc.setCdCtrNcc(55);
        OrcPagPix pix = new OrcPagPix();
        pix.setNrTransacao("E2E-1");
        OrcPagTransferencia transferencia = new OrcPagTransferencia();
        transferencia.setAccount("98765");
        OrcPagValeCompra vale = new OrcPagValeCompra();
        vale.setCdValeCompra("VALE-1");

        Orcamento orc = new Orcamento();
        orc.setCdOrc(cdOrc);
        orc.setCdEmp(1);
        orc.setOrigOrc("2"); // e-commerce: the card administrator is looked up by brand and instalments
        // Ten payments, one per currency, with values 10 to 100 in the order listed, so the
        // duplicata is the one worth 60.
        orc.setOrcPagamentos(new ArrayList<>(List.of(pagamento(EMoeda.CARTAO, 10, cartao), pagamento(EMoeda.CHEQUE_AVISTA, 20, cheque),
                pagamento(EMoeda.CONVENIO, 30, convenio), pagamento(EMoeda.CREDIARIO, 40, crediario), pagamento(EMoeda.DEPOSIT, 50, deposito),
                pagamento(EMoeda.DUPLICATA, 60, duplicata), pagamento(EMoeda.NCC, 70, ncc), pagamento(EMoeda.PIX, 80, pix),
                pagamento(EMoeda.TRANSFER, 90, transferencia), pagamento(EMoeda.VALE_COMPRA, 100, vale))));
        IConexao c = new ConnectViaServer();
        try {
            new OrcPagDAO(c).perOrcPag(orc);
            new OrcPagDAO(c).perOrcPag(orc); // saved again: the old lines and their documents are replaced
            c.commit();

            // toMap throws on a repeated currency, so old lines left behind by the second
            // perOrcPag would fail here before any assertion runs.
            Map<EMoeda, OrcPag> lidos = new OrcPagDAO(c).OrcPagById(cdOrc).stream()
                    .collect(Collectors.toMap(p -> p.getTipoPag().getMoeda(), Function.identity()));
            assertEquals(10, lidos.size());
            assertEquals(60f, lidos.get(EMoeda.DUPLICATA).getVlrPag());
            OrcPagCartao cartaoLido = (OrcPagCartao) lidos.get(EMoeda.CARTAO).getDocumento();
            assertEquals("4111111111111111", cartaoLido.getNrCartao());
            // The administrator is found by the brand name and the 3 instalments, both matching
            // the seeded RC_ADM_CARTAO row 1131.
            assertEquals(1131, cartaoLido.getCdAdmCartao());
            assertEquals(1131, cartaoLido.getCdCtrAdmCartaoGestaoPorParcela());
            OrcPagCheque chequeLido = (OrcPagCheque) lidos.get(EMoeda.CHEQUE_AVISTA).getDocumento();
            assertEquals("56789", chequeLido.getChequeCMC7().getConta());
            assertEquals(341, chequeLido.getChequeCMC7().getBanco());
            assertEquals(77, ((OrcPagConvenio) lidos.get(EMoeda.CONVENIO).getDocumento()).getCdConv());
            assertEquals(4, ((OrcPagCrediario) lidos.get(EMoeda.CREDIARIO).getDocumento()).getQtdeParc());
            assertEquals("DEP-1", ((OrcPagDeposito) lidos.get(EMoeda.DEPOSIT).getDocumento()).getNrDeposito());
            OrcPagDuplicata duplicataLida = (OrcPagDuplicata) lidos.get(EMoeda.DUPLICATA).getDocumento();
            // The description is read from GLB_COND_PGTO row 1131, which the duplicata was built
            // with.
            assertEquals("30/60/90 D13", duplicataLida.getDsCondPgto());
            assertEquals("NN-1", duplicataLida.getBoletoBancarios().iterator().next().getNossoNumero());
            assertEquals(55, ((OrcPagNcc) lidos.get(EMoeda.NCC).getDocumento()).getCdCtrNcc());
            assertEquals("E2E-1", ((OrcPagPix) lidos.get(EMoeda.PIX).getDocumento()).getNrTransacao());
            assertEquals("98765", ((OrcPagTransferencia) lidos.get(EMoeda.TRANSFER).getDocumento()).getAccount());
            assertEquals("VALE-1", ((OrcPagValeCompra) lidos.get(EMoeda.VALE_COMPRA).getDocumento()).getCdValeCompra());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void documentosIncompletosSaoRecusadosEAsExclusoesDoPedidoApagamSeusDetalhes() throws Exception {
        int cdOrc = novoPedido();
        IConexao c = new ConnectViaServer();
        try {
            // A cheque document with no dates set is refused. Its line, inserted directly, still
            // stays.
            OrcPag semData = pagamento(cdOrc, EMoeda.CHEQUE_AVISTA, 5, new OrcPagCheque());
            assertThrows(RetornoException.class, () -> new OrcPagChequeDAO(c).addOrcPagCheque(semData));
            OrcPagCartao semNumero = new OrcPagCartao();
            semNumero.setNrCartao("");
            OrcPag cartao = pagamento(cdOrc, EMoeda.CARTAO, 5, semNumero);
            // An empty card number is refused while the type is not marked as a card machine.
            assertThrows(RetornoException.class, () -> new OrcPagCartaoDAO(c).addOrcPagCartao(cartao, 0));
            cartao.getTipoPag().setMaquineta(true); // paid on the card machine: no card data needed
            new OrcPagCartaoDAO(c).addOrcPagCartao(cartao, 0);
            OrcPag semCartao = pagamento(cdOrc, EMoeda.CARTAO, 5, null); // na maquineta, sem documento do cartão
            semCartao.getTipoPag().setMaquineta(true);
            new OrcPagCartaoDAO(c).addOrcPagCartao(semCartao, 0);
            // Even with a null document, reading back must give this line a card document, so the
            // DAO is expected to store a card row anyway.
            assertTrue(new OrcPagDAO(c).OrcPagById(cdOrc).stream().anyMatch(p -> p.getCdOrcPag() == semCartao.getCdOrcPag() && p.getDocumento() != null));
            OrcPagPix pix = new OrcPagPix();
            pix.setNrTransacao("E2E-2");
            new OrcPagPixDAO(c).add(pagamento(cdOrc, EMoeda.PIX, 5, pix));

            // Both deletes take the order code and remove only detail rows.
            new OrcPagCartaoDAO(c).delOrcPagCartao(cdOrc);
            new OrcPagPixDAO(c).delete(cdOrc);
            List<OrcPag> lidos = new OrcPagDAO(c).OrcPagById(cdOrc);
            // Four lines remain: the cheque, the two card lines and the pix line, all inserted
            // directly and none removed by the deletes.
            assertEquals(4, lidos.size());
            assertTrue(lidos.stream().allMatch(p -> p.getDocumento() == null));
        } finally {
            c.fecharConexao();
        }
    }
}
