/*
 * Runs a stock transfer end to end. The destination requests the product, the same key accumulates
 * in a pending-balance table, and a release by the origin subtracts from that balance. The
 * destination's entry then writes history rows linked back to the released item. A second test
 * records a coupon return into another branch's stock. saldo reads the pending quantity directly
 * with SQL, so the assertions do not depend on the DAO under test.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.gestao.persistencia.televendas.TransfEstoqueDAO;
import br.zenrotec.gestao.persistencia.televendas.TransfEstoqueProdutosDAO;
import br.zenrotec.orcamento.entidade.LiberacaoTransferencia;
import br.zenrotec.orcamento.entidade.LiberacaoTransferenciaItens;
import br.zenrotec.orcamento.entidade.ProdutoMovHistorico;
import br.zenrotec.orcamento.entidade.TransfEstoque;
import br.zenrotec.orcamento.entidade.TransfEstoqueProdutos;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Filial 1426 requisita da filial 1425 o produto 1425; a 1425 libera e a 1426 dá entrada. */
class TransferenciaEstoqueTest {

    /**
     * PROD reuses the origin's number. PROD + 1, used below, has no product or stock row.
     */
    static final int ORIGEM = 1425, DESTINO = 1426, PROD = 1425;

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        // The product is sold in unit 1425 ('CX') with curve 'A', and only the origin has it, with
        // 40 in stock and TP_PROD 0.
        Servidor.executar(
                "INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD, CD_UN_VD, STS_PROD) VALUES (1, " + PROD + ", 'DIPIRONA 500MG', 1425, 0)",
                "INSERT INTO EST_PROD_UN_MED (CD_EMP, CD_CTR_UN, DS_UN) VALUES (1, 1425, 'CX')",
                "INSERT INTO EST_PROD_CURVA_SIGLA (CD_EMP, CD_SIGLA, DS_SIGLA) VALUES (1, 1425, 'A')",
                "INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST, TP_PROD, CD_SIGLA) VALUES (1, " + ORIGEM + ", " + PROD + ", 40, 0, 1425)");
    }

    /**
     * A requisition by the destination branch for qt units of PROD from the origin.
     */
    private static TransfEstoque requisicao(int qt) {
        TransfEstoque t = new TransfEstoque();
        t.setCdEmp(1);
        t.setCdFilial(DESTINO);
        t.setCdFilialOrigProd(ORIGEM);
        t.setProduto(new TransfEstoqueProdutos());
        t.getProduto().setCdProd(PROD);
        t.setQtProd(qt);
        return t;
    }

    private static Object saldo() throws Exception {
        return Servidor.consultar("SELECT QT_PROD FROM EST_PROD_REQ_TRANSF_SLD WHERE CD_EMP = 1 AND CD_FILIAL = " + DESTINO
                + " AND CD_FILIAL_ORIG_PROD = " + ORIGEM + " AND CD_PROD = " + PROD);
    }

    @Test
    void requisicaoLiberacaoEEntradaDaTransferencia() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            // The last argument is matched against the stock row's TP_PROD: 0 finds it, and 1 at
            // the next check gives null.
            TransfEstoqueProdutos prod = new TransfEstoqueProdutosDAO(c).getTransfEstoqueProdutosById(1, ORIGEM, PROD, 0);
            assertEquals("DIPIRONA 500MG", prod.getDsProd());
            assertEquals(40.0, prod.getQtEst());
            assertEquals("CX", prod.getDsUn());
            assertEquals("A", prod.getDsSigla());
            assertNull(new TransfEstoqueProdutosDAO(c).getTransfEstoqueProdutosById(1, ORIGEM, PROD, 1));

            TransfEstoqueDAO transf = new TransfEstoqueDAO(c);
            transf.incluir(List.of(requisicao(5), requisicao(3)).iterator()); // a mesma chave duas vezes numa chamada soma
            c.commit();
            // 5 + 3 = 8 accumulated in one row.
            assertEquals(8, saldo());

            LiberacaoTransferencia lib = new LiberacaoTransferencia();
            lib.setCdEmp(1);
            lib.setCdFilial(ORIGEM);
            lib.setCdFilialDest(DESTINO);
            lib.setCdUsu(1425);
            LiberacaoTransferenciaItens it = new LiberacaoTransferenciaItens();
            it.setCdProd(PROD);
            it.setQtProd(6);
            lib.setItens(List.of(it));
            // addliberaTransferencia fills lib's requisition code, which the queries below use.
            // Releasing 6 of the 8 leaves 2.
            new CadastraLiberacaoTransferencia(c).addliberaTransferencia(lib);
            c.commit();
            assertEquals(2, saldo());
            assertEquals(6, Servidor.consultar("SELECT QT_PROD FROM EST_PROD_REQ_TRANSF_LIB_ITENS WHERE CD_EMP = 1 AND CD_FILIAL = " + ORIGEM + " AND CD_REQ = " + lib.getCdReq()));

            ProdutoMovHistorico entrada = new ProdutoMovHistorico();
            entrada.setCdEmp(1);
            entrada.setCdFilial(DESTINO);
            entrada.setCdProd(PROD);
            entrada.setQtImp(6);
            entrada.setCdUsu(1426);
            ProdutoMovHistorico outra = new ProdutoMovHistorico(); // outro produto na mesma entrada
            outra.setCdEmp(1);
            outra.setCdFilial(DESTINO);
            outra.setCdProd(PROD + 1);
            outra.setQtImp(1);
            // Entries get consecutive CD_IMP codes in list order, including the product without a
            // stock row.
            new CadastraProdutoMovHistorico(c).AddEntradaLiberacaoTransferencia(List.of(entrada, outra), lib.getCdReq(), ORIGEM);
            c.commit();
            assertEquals(entrada.getCdImp() + 1, outra.getCdImp());
            assertEquals("ENTRADA POR REQUISIÇÃO", Servidor.consultar("SELECT HIST FROM EST_PROD_IMP WHERE CD_EMP = 1 AND CD_FILIAL = " + DESTINO + " AND CD_IMP = " + entrada.getCdImp()));
            // the entry points back to the released item (origin branch, requisition, product) and to the history row
            assertEquals(entrada.getCdImp(), Servidor.consultar("SELECT E.CD_IMP FROM EST_PROD_REQ_TRANSF_LIB_ITENS_ENT_EST_PROD_IMP E "
                    + "JOIN EST_PROD_REQ_TRANSF_LIB_ITENS I ON I.CD_EMP = E.CD_EMP AND I.CD_FILIAL = E.CD_FILIAL_ORIG AND I.CD_REQ = E.CD_REQ AND I.CD_PROD = E.CD_PROD "
                    + "JOIN EST_PROD_IMP H ON H.CD_EMP = E.CD_EMP AND H.CD_FILIAL = E.CD_FILIAL_DEST AND H.CD_IMP = E.CD_IMP AND H.CD_PROD = E.CD_PROD "
                    + "WHERE I.CD_FILIAL = " + ORIGEM + " AND I.CD_REQ = " + lib.getCdReq()));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void devolucaoDeCupomRegistraHistoricoEstoqueEVinculoComAVenda() throws Exception {
        // Branch 1427 starts with 10 in stock.
        Servidor.executar("INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST) VALUES (1, 1427, " + PROD + ", 10)");
        ProdutoMovHistorico dev = new ProdutoMovHistorico();
        dev.setCdEmp(1);
        dev.setCdFilial(1427);
        dev.setCdProd(PROD);
        dev.setQtImp(2);
        IConexao c = new ConnectViaServer();
        try {
            // The link row is later found with CD_VD 1427, the last argument.
            new CadastraProdutoMovHistorico(c).AddDevCupom(List.of(dev), 55, 3, new Date(), 1427);
            c.commit();
        } finally {
            c.fecharConexao();
        }
        // The history row written by the return must have TP_IMP 6.
        assertEquals(6, Servidor.consultar("SELECT TP_IMP FROM EST_PROD_IMP WHERE CD_EMP = 1 AND CD_FILIAL = 1427 AND CD_IMP = " + dev.getCdImp()));
        assertEquals(dev.getCdImp(), Servidor.consultar("SELECT CD_IMP FROM PDV_VD_DEV_EST_PROD_IMP WHERE CD_EMP = 1 AND CD_FILIAL = 1427 AND CD_VD = 1427 AND CD_PROD = " + PROD));
        // 10 in stock plus the 2 returned = 12.
        assertEquals(0, new BigDecimal("12").compareTo((BigDecimal) Servidor.consultar("SELECT QT_EST FROM EST_PROD_CPL WHERE CD_EMP = 1 AND CD_FILIAL = 1427 AND CD_PROD = " + PROD)));
    }
}
