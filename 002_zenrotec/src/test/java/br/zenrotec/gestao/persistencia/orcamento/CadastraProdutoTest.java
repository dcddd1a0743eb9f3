/*
 * Tests the life of a manipulated product read from a file. The product is registered, its code is
 * filled in, it stays invisible to budget pricing until taxation is applied, and then it is found
 * by EAN, by barcode and by product code. A second file with the same EAN must reuse the code and
 * only change the price. manipulado builds both file items, and the test commits after each write
 * step so later reads see the rows.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.Produto;
import br.zenrotec.entidades.ProdutoConsulta;
import br.zenrotec.gestao.persistencia.televendas.ConsultaPrecoProdutoDAO;
import br.zenrotec.gestao.persistencia.televendas.ConsultaProdutoByCodBarraDAO;
import br.zenrotec.gestao.persistencia.televendas.ProdutoCdBarraDAO;
import br.zenrotec.gestao.persistencia.televendas.ProdutoDAO;
import br.zenrotec.orcamento.entidade.ProdutoEan;
import br.zenrotec.orcamento.entidade.ProdutoItem;
import br.zenrotec.orcamento.entidade.ProdutoMerck;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CadastraProdutoTest {

    /**
     * The same string serves as PLU and as the single EAN, which is how the lookups below can find
     * the product by barcode.
     */
    private static final String EAN = "7891701000017";

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        // a new product takes the highest code + 1: past the fixed codes the other tests insert
        Servidor.executar("INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD) VALUES (1, 1700000, 'BASE D17')");
    }

    /** A manipulated product as ProcessaArquivos reads it from a file: its PLU is also its EAN. */
    private static ProdutoItem manipulado(double venda, Integer... filiais) {
        // Builds the item. Cost 10 and stock 12 are fixed, and the sale price and the branch list
        // vary per call.
        ProdutoItem p = new ProdutoItem();
        p.setDsProd("CAPSULA MANIPULADA D17");
        p.setCdPlu(EAN);
        p.setVlrVenda(venda);
        p.setVlrCusto(10);
        p.setQtdEstoque(12);
        p.setNrServMun("0");
        ProdutoEan ean = new ProdutoEan();
        ean.setEan(EAN);
        p.setLstEan(List.of(ean));
        // The varargs array becomes an immutable list, and List.of rejects null branch codes.
        p.setLstProdFilial(List.of(filiais));
        return p;
    }

    @Test
    void manipuladoCadastradoETributadoEhAchadoPeloEanEUmNovoArquivoSoMudaOPreco() throws Exception {
        ProdutoItem p = manipulado(30, 1701, 1702);
        IConexao c = new ConnectViaServer();
        try {
            CadastraProduto dao = new CadastraProduto(c);
            // Besides returning true, registration stores the new product code in p, which
            // getCodProd reads below.
            assertTrue(dao.cadatroProdutoManipulado(p));
            c.commit();
            CadastraOrcamentoProduto precos = new CadastraOrcamentoProduto(c);
            ProdutoConsulta consulta = new ProdutoConsulta(1, 1701, EAN);
            consulta.setIsCdProdBarra(1);
            consulta.setQtdeProd(1);
            // Before aplicarTributacao, the product is not found for pricing, so getProdutoById
            // throws.
            assertThrows(RetornoException.class, () -> precos.getProdutoById(consulta));
            dao.aplicarTributacao(p);
            c.commit();
            int cdProd = p.getCodProd();
            OrcamentoProduto tributado = precos.getProdutoById(consulta);
            assertEquals(cdProd, tributado.getCdProd());
            // 30 is the sale price from the file item, and 12 is its stock.
            assertEquals(30f, tributado.getVlrTabela());
            assertEquals(12, tributado.getQuantidadeEstoque());
            // the price lists (EST_PROD_PRECO_TBL) are kept by another program
            Servidor.executar("INSERT INTO EST_PROD_PRECO_TBL (CD_CTR_GRP, CD_PROD, VLR_VD) VALUES (1, " + cdProd + ", 31.5)");

            ProdutoMerck merck = dao.getProdutoByEan(1701, EAN);
            assertEquals(cdProd, merck.getCdProd());
            assertEquals("CAPSULA MANIPULADA D17", merck.getDescricao());
            assertEquals(12, merck.getEstoqueLoja());
            // Here the system price is the 31.5 of the price-list row, not the 30 sale price.
            assertEquals(31.5, merck.getVlrSistema().doubleValue());
            // Branch 1703 was not in the item's branch list, so the EAN lookup returns null there.
            assertNull(dao.getProdutoByEan(1703, EAN));

            assertEquals(cdProd, new ConsultaProdutoByCodBarraDAO(c).getProdutoByCodBarra(EAN, 1702).getCdProd());
            assertEquals(EAN, new ProdutoCdBarraDAO(c).getProdutoCdBarra(cdProd).get(0).getCdBarra());
            ProdutoDAO produtos = new ProdutoDAO(c);
            // The unknown second EAN adds no row, so index 0 is the registered product.
            Produto porEan = produtos.getListaProdutoPorListaEan(1701, List.of(EAN, "0000000000000")).get(0);
            assertEquals(cdProd, porEan.getCdProd());
            assertEquals(EAN, produtos.getListaProdutoPorListaCdProd(1701, List.of(cdProd)).get(0).getCdEan());
            assertTrue(produtos.getListaProdutoPorListaCdProd(1701, List.of()).isEmpty()); // lista vazia: nenhum produto

            // The second file lists only branch 1701 and the price 35. The code must stay the
            // same, and branch 1702's price must also become 35.
            ProdutoItem novoArquivo = manipulado(35, 1701);
            assertTrue(dao.cadatroProdutoManipulado(novoArquivo));
            c.commit();
            assertEquals(cdProd, novoArquivo.getCodProd());
            assertEquals(35.0, new ConsultaPrecoProdutoDAO(c).getPrecoProduto(cdProd, 1702).getVlr_tabela());
        } finally {
            c.fecharConexao();
        }
    }
}
