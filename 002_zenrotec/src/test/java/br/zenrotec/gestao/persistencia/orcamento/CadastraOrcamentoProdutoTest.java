/*
 * Seeds one product of branch 1750 with stock, prices, a barcode, two ICMS rows, a family and two
 * discount tables, then checks what CadastraOrcamentoProduto, ProdutoDAO and ProdutoInformacoesDAO
 * derive from them. The discount tables are a family quantity rule, 17501 at 15 % from 3 units,
 * and a product payment-form rule, 17503 at 12 % for form 17. A second test adds tele-sales orders
 * and checks that stock is reduced only by the order at one stage.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.ProdutoConsulta;
import br.zenrotec.entidades.RetornoProdutoQtdeFamilia;
import br.zenrotec.gestao.persistencia.televendas.ProdutoDAO;
import br.zenrotec.gestao.persistencia.televendas.ProdutoInformacoesDAO;
import br.zenrotec.orcamento.entidade.ProdutoDesconto;
import br.zenrotec.orcamento.entidade.ProdutoDescontoDados;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Branch 1750, product 17510 (EAN 7891750000010) of family 1751: table price 10, offer 9 (10 %) and discount rules. */
class CadastraOrcamentoProdutoTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        Servidor.executar(
                "INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD, APRES_QT_VD, FLAG_REQUER_RECEIT) VALUES (1, 17510, 'DIPIRONA 500MG', 10, 0)",
                "INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST, TP_PROD, VLR_CUSTO) VALUES (1, 1750, 17510, 40, 0, 4)",
                "INSERT INTO EST_PROD_PRECO (CD_EMP, CD_FILIAL, CD_PROD, VLR_TABELA, VLR_OFERTA) VALUES (1, 1750, 17510, 10, 9)",
                "INSERT INTO EST_PROD_CD_BARRA (CD_EMP, CD_BARRA, CD_PROD) VALUES (1, '7891750000010', 17510)",
                "INSERT INTO EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST (CD_EMP, CD_REGIAO_FISCAL, CD_PROD, CD_TRIB, TP_MOV, TP_TRANSA, PERC_ICMS_EST)"
                        + " VALUES (1, 1, 17510, 8, 0, 1, 18)",
                "INSERT INTO EST_PROD_CPL_TRIB_EST (CD_EMP, CD_FILIAL, CD_PROD, CD_TRIB, TP_MOV, TP_TRANSA, CD_REGIAO_FISCAL, PERC_ICMS_EST)"
                        + " VALUES (1, 1750, 17510, 8, 0, 1, 1, 12)",
                "INSERT INTO EST_PROD_EST_ARV_MERCADOLOGICA (CD_EMP, CD_PROD, CD_ARV_MERC_FAMILIA) VALUES (1, 17510, 1751)",
                "INSERT INTO EST_ARV_MERC_FAMILIA VALUES (1, 1751, 'ANALGESICOS', 6)",
                "INSERT INTO EST_PROD_TBL_DESC (CD_EMP, CD_TBL_DESC, CD_ARV_MERC_FAMILIA, QTDE_MIN, PERC_DESC, TP_DESC, DS_TBL_DESC)"
                        + " VALUES (1, 17501, 1751, 3, 15, 14, 'QUANTIDADE')",
                "INSERT INTO EST_PROD_TBL_DESC (CD_EMP, CD_TBL_DESC, CD_PROD, CD_FRM_PGTO, PERC_DESC, TP_DESC, DS_TBL_DESC)"
                        + " VALUES (1, 17503, 17510, 17, 12, 18, 'FORMA DE PAGAMENTO')");
    }

    /**
     * Looks the product up by its code as text for company 1 and branch 1750; quantity and payment
     * form select which discount rules can apply.
     */
    private static OrcamentoProduto produto(CadastraOrcamentoProduto dao, int qtde, int cdFrmPgto) throws Exception {
        ProdutoConsulta pc = new ProdutoConsulta(1, 1750, "17510");
        pc.setQtdeProd(qtde);
        pc.setCdFrmPgto(cdFrmPgto);
        return dao.getProdutoById(pc);
    }

    @Test
    void precoEDescontoDoProdutoVemDasTabelasDePrecoEDeDesconto() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            CadastraOrcamentoProduto dao = new CadastraOrcamentoProduto(c);
            OrcamentoProduto oferta = produto(dao, 1, 0);
            assertEquals("DIPIRONA 500MG", oferta.getDsProd());
            assertEquals(40, oferta.getQuantidadeEstoque());
            // 18 is the region-level ICMS row; the branch-level row holds 12, so the region row is
            // the one returned.
            assertEquals(18, oferta.getPercIcms().intValue());
            assertEquals("ANALGESICOS", oferta.getNomeFamilia());

            OrcamentoProduto quantidade = produto(dao, 3, 0);
            // 3 units reach QTDE_MIN 3 of the family rule, so 17501 is chosen.
            assertEquals(17501, quantidade.getCdTblDesc());
            // Payment form 17 matches rule 17503, giving the largest discount 12.
            assertEquals(12f, produto(dao, 1, 17).getMaiorPercDesc());

            ProdutoDescontoDados pdd = new ProdutoDescontoDados();
            pdd.setCdEmp(1);
            pdd.setCdFilial(1750);
            // cdProd carries the barcode as a number with ean set to 1; the options must include
            // the family rule with its minimum of 3.
            pdd.setCdProd(7891750000010d);
            pdd.setEan(1);
            List<ProdutoDesconto> opcoes = dao.getProdutoDesconto(pdd);
            assertTrue(opcoes.stream().anyMatch(o -> o.getCdTblDesc() == 17501 && o.getQtdeProd() == 3));

            ProdutoDAO produtos = new ProdutoDAO(c);
            // 2 units are below the minimum of 3, so no family discount is found; 4 units qualify
            // and return 15 %.
            assertNull(produtos.getDescontoQtdeFamilia(1750, 0, 1751, 2, 0));
            RetornoProdutoQtdeFamilia familia = produtos.getDescontoQtdeFamilia(1750, 0, 1751, 4, 0);
            assertEquals(17501, familia.getCdTblDesc());
            assertEquals(15, familia.getPercDesc().intValue());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void estoqueDescontaOsPedidosAindaNaLoja() throws Exception {
        // The order at stage 2 takes 5 units and the order at stage 5 takes 7; each item is tied
        // to its order with MAX(CD_ORC) right after that order's insert.
        Servidor.executar("INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL, CD_ETAPAS, CD_TIPO) VALUES (1, 1750, 2, 0)",
                "INSERT INTO TELE_ORC_ITEM (CD_ORC, CD_PROD, QT_ITEM) SELECT MAX(CD_ORC), 17510, 5 FROM TELE_ORC WHERE CD_FILIAL = 1750",
                "INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL, CD_ETAPAS, CD_TIPO) VALUES (1, 1750, 5, 0)",
                "INSERT INTO TELE_ORC_ITEM (CD_ORC, CD_PROD, QT_ITEM) SELECT MAX(CD_ORC), 17510, 7 FROM TELE_ORC WHERE CD_FILIAL = 1750");
        IConexao c = new ConnectViaServer();
        try {
            // Stock 40 minus the 5 units of the stage-2 order gives 35; the stage-5 order's 7
            // units are not subtracted. Unknown product 17599 yields 0, and results follow the
            // order of the codes passed.
            assertArrayEquals(new double[] { 0, 35 }, new ProdutoInformacoesDAO(c).getEstoque(1750, new int[] { 17599, 17510 }));
        } finally {
            c.fecharConexao();
        }
    }
}
