/*
 * Tests the customer-credit DAOs. Sale authorisation is checked against agreement and crediário
 * limits. An NCC from a cancelled order counts only once released. Open debts come with their
 * crediário invoice, and the branch budget is read for the current month. iniciar seeds client
 * 5001 with agreement 5001 (credit 300, one open sale of 100) and a crediário (limit 500, 100 per
 * instalment), an operator, and the texts for return codes 0, 4, 5 and 7. Tests share these rows
 * and add their own, so the authorisations pending from one call weigh on later calls.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.AutorizaVenda;
import br.zenrotec.orcamento.entidade.ClienteDebito;
import br.zenrotec.orcamento.entidade.FilialVerba;
import br.zenrotec.orcamento.entidade.Venda;
import br.zenrotec.orcamento.entidade.VlrParcelamento;
import br.zenrotec.orcamento.entidade.televendas.NCC;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Customer credit (D05) on the SQL Server stand-in: sale authorisation, NCC, open debts, branch budget. */
class CreditoClienteTest {

    private static final int FILIAL = 501, CLIENTE = 5001;

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        Servidor.executar(
                "INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI, NM_FANT, CGC_CPF, FLAG_CLIENTE_CREDIARIO, FLAG_CLI_FIDEL) VALUES "
                        + "(1, 5001, 'CLIENTE CREDITO', 'CLIENTE', '11122233344', 0, 0), (1, 5003, 'CLIENTE DEVEDOR', 'DEVEDOR', '1', 1, 0)",
                "INSERT INTO RC_MDL_VENDA (CD_EMP, CD_MDL_VD, DS_MDL_VD, DIA_FECHA, QTDE_MAX_PARC_VD) VALUES (1, 5001, 'MENSAL', 10, 6)",
                "INSERT INTO RC_CLI_CONV (CD_EMP, CD_CONV, DS_CONV, CD_MDL_VD, CONV_HABILITADO, STS_CRED, QT_MAX_PARC, TP_LIMITE_ROTATIVO) "
                        + "VALUES (1, 5001, 'CONVENIO 5001', 5001, 0, 0, 6, 0)",
                "INSERT INTO RC_CLI_CONV_RC_CLI (CD_EMP, CD_CONV, CD_CLI, STS_ATIVO, STS_CRED, VLR_CRED) VALUES (1, 5001, 5001, 0, 0, 300)",
                "INSERT INTO RC_CLI_CREDIARIO (CD_EMP, CD_CLI, CD_MDL_VD, STS_CRED, VLR_LIM_CRED, VLR_LIM_FAT_CRED, VLR_LIM_PARC_CRED, "
                        + "VLR_DEB_CRED, VLR_DEB_FAT_CRED, VLR_DEB_PARC_CRED) VALUES (1, 5001, 5001, 0, 500, 200, 100, 0, 0, 0)",
                "INSERT INTO PDV_VD (CD_EMP, CD_FILIAL, CD_VD, CD_CX, NR_ECF, CD_CLI, CD_CONV, ST_VD) VALUES (1, 501, 1, 1, 90, 5001, 5001, 0)",
                "INSERT INTO RC_VD_CONV (CD_EMP, CD_CTR, CD_FILIAL, CD_CX, NR_ECF, CD_CLI, CD_CONV, ST_FECHVD_CONV, VLR_CONV, PARC) "
                        + "VALUES (1, 50011, 501, 1, 90, 5001, 5001, 0, 100, 1)",
                "INSERT INTO FP_FUNC (CD_EMP, CD_FUN, CD_CARGO, CD_FUNC_USU, PRI_NM) VALUES (1, 5001, 5001, 5001, 'OPERADOR')",
                "INSERT INTO FP_CARGO (CD_EMP, CD_CARGO, TP_CARGO) VALUES (1, 5001, 1)",
                "INSERT INTO PDV_VD_TP_RETORNO (CD_RETORNO, DS_RETORNO) VALUES (0, 'AUTORIZADO'), (4, 'LIMITE DA PARCELA EXCEDIDO'), "
                        + "(5, 'SALDO DO CONVENIO INSUFICIENTE'), (7, 'SEM PARCELAMENTO')");
    }

    /**
     * convenios, valores and parcelas are parallel arrays indexed by valores.length, so a shorter
     * convenios or parcelas array throws. In these tests, agreement code 0 is checked against the
     * crediário limits.
     */
    private static Venda venda(int nrEcf, int[] convenios, double[] valores, int[] parcelas) {
        Venda v = new Venda();
        v.setCdEmp(1);
        v.setCdFilial(FILIAL);
        v.setCdCx(1);
        v.setNrEcf(nrEcf);
        v.setDtVD(new Date());
        v.setNrOper(5001);
        v.setCdCli(CLIENTE);
        List<VlrParcelamento> lista = new ArrayList<>();
        for (int i = 0; i < valores.length; i++) {
            VlrParcelamento p = new VlrParcelamento();
            p.setCdConv(convenios[i]);
            p.setVlrParcelar(valores[i]);
            p.setQtdeParc(parcelas[i]);
            lista.add(p);
        }
        v.setVlrParcelamentos(lista);
        return v;
    }

    @Test
    void autorizacaoDescontaOPendenteDoSaldoDoConvenioEDoCrediario() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            CadastraPdvVdAutr dao = new CadastraPdvVdAutr(c);
            // convênio: 300 of credit less a sale of 100; crediário: 500 of credit, 100 per instalment
            AutorizaVenda aprovada = dao.autorizar(venda(1, new int[] { 5001, 0 }, new double[] { 150, 200 }, new int[] { 3, 4 }));
            c.commit();
            assertEquals(0, aprovada.getCodigoMsg());
            assertEquals("AUTORIZADO", aprovada.getMsg());
            assertEquals(aprovada.getNrAutorizacao(), Servidor.consultar("SELECT NR_AUTR FROM PDV_VD_AUTR WHERE CD_FILIAL = 501 AND NR_ECF = 1"));
            // One complement row is expected per parcelamento entry, so 2.
            assertEquals(2L, ((Number) Servidor.consultar("SELECT COUNT(*) FROM PDV_VD_AUTR_CPL C JOIN PDV_VD_AUTR A ON A.CD_CTR = C.CD_CTR "
                    + "WHERE A.CD_FILIAL = 501 AND A.NR_ECF = 1")).longValue());

            // Agreement 5001 now has 300 - 100 - 150 pending = 50, short of 100, so code 5. On the
            // crediário, 120 in one instalment exceeds the 100 instalment limit, so code 4, even
            // though the 300 left of the total would cover it.
            AutorizaVenda semSaldo = new CadastraPdvVdAutr(c).autorizar(venda(2, new int[] { 5001 }, new double[] { 100 }, new int[] { 1 }));
            AutorizaVenda parcelaAlta = new CadastraPdvVdAutr(c).autorizar(venda(3, new int[] { 0 }, new double[] { 120 }, new int[] { 1 }));
            c.commit();
            assertEquals(5, semSaldo.getCodigoMsg());
            assertEquals(4, parcelaAlta.getCodigoMsg());
            assertEquals("", parcelaAlta.getNrAutorizacao());
            // A refused sale is still recorded in PDV_VD_AUTR with its return code, only without
            // an authorisation number.
            assertEquals(4, ((Number) Servidor.consultar("SELECT CD_RETORNO FROM PDV_VD_AUTR WHERE CD_FILIAL = 501 AND NR_ECF = 3")).intValue());
            // venda sem a lista de parcelamentos: recusada com o código 7
            Venda semParcelas = venda(4, new int[0], new double[0], new int[0]);
            // The builder always sets a list, so null is forced here to reach the code-7 path.
            semParcelas.setVlrParcelamentos(null);
            assertEquals(7, new CadastraPdvVdAutr(c).autorizar(semParcelas).getCodigoMsg());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void nccDoPedidoCanceladoSoEntraNoSaldoDepoisDeLiberada() throws Exception {
        Orcamento orc = new Orcamento();
        orc.setCdFilial(FILIAL);
        orc.setVlrOrcamento(80);
        // Client 5002 is never seeded, and the NCC is generated from the order's value and client
        // only.
        orc.getCliente().setCdCli(5002);
        Usuario usu = new Usuario();
        usu.setCdUsu(7);
        IConexao c = new ConnectViaServer();
        try {
            CadastraNcc dao = new CadastraNcc(c);
            // The returned code is the newest CD_CTR_NCC in the table.
            int ncc = dao.geraNccPedidoCancelado(orc, usu);
            c.commit();
            assertEquals(ncc, ((Number) Servidor.consultar("SELECT MAX(CD_CTR_NCC) FROM PDV_VD_DEV_NCC")).intValue());
            // A freshly generated NCC fails validation and is absent from the balance until its
            // status is changed.
            assertFalse(dao.validarNcc(ncc));
            assertTrue(dao.getSaldoNcc(5002).isEmpty());

            Servidor.executar("UPDATE PDV_VD_DEV_NCC SET STS_NCC = 0, SLD_NCC = 30 WHERE CD_CTR_NCC = " + ncc);
            assertTrue(dao.validarNcc(ncc));
            Collection<NCC> saldo = dao.getSaldoNcc(5002);
            assertEquals(1, saldo.size());
            // 50 is expected: the order value 80 minus the 30 written to SLD_NCC.
            assertEquals(0, saldo.iterator().next().getSaldoNcc().compareTo(new java.math.BigDecimal(50)));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void debitosEmAbertoDoClienteComAFaturaDoCrediario() throws Exception {
        // F-2 is closed in crediário fechamento 5003 (100 total, minimum 20) with instalment 2 of
        // 3. F-3 has CD_RC_DEB 0 and no fechamento link.
        Servidor.executar(
                "INSERT INTO RC_DEB (CD_EMP, CD_FILIAL, CD_RC_DEB, ANO, NR_DP, PARC, CD_CLI, VLR_DP, SLD_DP, VLR_DESC, DT_VENCTO, NR_FATURA) VALUES "
                        + "(1, 501, 50032, 2024, 77, 2, 5003, 100, 60, 5, '2024-02-10', 'F-2'), "
                        + "(1, 501, 0, 2024, 78, 1, 5003, 50, 50, 0, '2024-03-10', 'F-3')", // débito sem fatura, vencido depois
                "INSERT INTO RC_CREDIARIO_FECHA_RC_DEB (CD_EMP, CD_FILIAL, CD_RC_DEB, CD_CTR_FECHA) VALUES (1, 501, 50032, 5003)",
                "INSERT INTO RC_CREDIARIO_FECHA (CD_EMP, CD_CTR_FECHA, VLR_FECHA, VLR_MINIMO, DT_VENCTO) VALUES (1, 5003, 100, 20, '2024-02-10')",
                "INSERT INTO RC_CREDIARIO_PARC_RC_CREDIARIO_FECHA (CD_CTR_FECHA, CD_CTR) VALUES (5003, 50031)",
                "INSERT INTO RC_CREDIARIO_PARC (CD_CTR, PARC_CRED, QT_PARC_VD_CRED, SLD_PARC_CRED) VALUES (50031, 2, 3, 33.33)");
        IConexao c = new ConnectViaServer();
        try {
            List<ClienteDebito> debitos = new CadastraClienteOrcamento(c).getDebitosCliente(1, 5003);
            ClienteDebito f2 = debitos.stream().filter(d -> d.getNrFatura().equals("F-2")).findFirst().orElseThrow();
            // 55 = balance 60 - discount 5.
            assertEquals(55d, f2.getVlrTotal(), 0.001);
            assertEquals(60f, f2.getFaturaCliente().getVlrSld(), 0.001);
            // Balance 60 and payment 40 sum to the 100 of the debit.
            assertEquals(40f, f2.getFaturaCliente().getVlrPagamento(), 0.001);
            assertEquals(5003, f2.getFaturaCliente().getCdCtrFecha());
            // The instalment text joins PARC_CRED 2 and QT_PARC_VD_CRED 3 as "2/3".
            assertEquals("2/3", f2.getFaturaCliente().getFaturaClienteItens().get(0).getParcela());
            ClienteDebito f3 = debitos.stream().filter(d -> d.getNrFatura().equals("F-3")).findFirst().orElseThrow();
            assertEquals(0, f3.getFaturaCliente().getCdCtrFecha()); // não herda a fatura do débito anterior
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void verbaDaFilialDoMesCorrente() throws Exception {
        // One row uses YEAR/MONTH of GETDATE for the current month. The year-2000 row must not be
        // picked.
        Servidor.executar("INSERT INTO PRC_FILIAL_VERBA_DESC (CD_EMP, CD_FILIAL, ANO, MES, VLR_VERBA, VLR_VERBA_DESC) "
                + "VALUES (1, 501, YEAR(GETDATE()), MONTH(GETDATE()), 1000, 250), (1, 501, 2000, 1, 9, 9)");
        IConexao c = new ConnectViaServer();
        try {
            CadastraFilialVerba dao = new CadastraFilialVerba(c);
            FilialVerba verba = dao.FilialVerbaByRef(FILIAL);
            assertEquals(1000d, verba.getVlrVerba(), 0.001);
            assertEquals(250d, verba.getVlrVerbaDesc(), 0.001);
            // A branch with no budget row yields an object with branch 0, not null.
            assertEquals(0, dao.FilialVerbaByRef(502).getCdFilial());
        } finally {
            c.fecharConexao();
        }
    }
}
