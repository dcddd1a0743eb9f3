/*
 * Tests ConsultaPbmProdutoDao on one seeded product tied to PBMs in two ways. The direct way is a
 * per-product discount on an agreement, and the other is a project that links an agreement to the
 * product. Rows for company 2 reuse the same codes, so the tests also show that results are
 * filtered by company. The Dermaclub query is checked for which barcodes and project code it
 * returns.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.orcamento.entidade.ProdutoPbm;
import br.zenrotec.pbm.dermaclub.ProdutoDermaclub;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConsultaPbmProdutoDaoTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    @Test
    void pbmsDoProdutoPorConvenioEPorProjeto() throws Exception {
        // Product 1981 gets 10% directly on agreement 1981 and 25% on agreement 1982 through
        // project 1982 (external code 7788). Company 2 repeats product 1981 with project 1983 at
        // 40%. Of the two barcodes, only ...009 is flagged FLAG_PRE_VENCIDOS.
        Servidor.executar("INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD) VALUES (1, 1981, 'DERMO 1981'), (1, 1982, 'OUTRO 1982'), (2, 1981, 'DERMO 1981')",
                "INSERT INTO EST_PROD_CD_BARRA (CD_EMP, CD_BARRA, CD_PROD, EAN_CAIXA_FECHADA, FLAG_PRE_VENCIDOS) VALUES "
                        + "(1, '1981000000009', 1981, 0, 1), (1, '1981000000010', 1981, 0, 0)",
                "INSERT INTO RC_CLI (CD_EMP, CD_CLI, ROT_CONV_EXT) VALUES (1, 1981, 9), (1, 1982, 16)",
                "INSERT INTO RC_CLI_CONV (CD_EMP, CD_CONV, CD_CLI, DS_CONV, CONV_HABILITADO) VALUES "
                        + "(1, 1981, 1981, 'CONVENIO 1981', 0), (1, 1982, 1982, 'DERMACLUB 1982', 0), (2, 1983, 1981, 'PBM DA EMPRESA 2', 0)",
                "INSERT INTO EST_PROD_RC_CLI_CONV (CD_EMP, CD_CONV, CD_PROD, PERC_DESC_PROD, TP_DESC_PRECO) VALUES (1, 1981, 1981, 10, 1)",
                "INSERT INTO EST_PBM_PROJETO (CD_EMP, CD_PROJETO, CD_PROJETO_EXT) VALUES (1, 1982, 7788)",
                "INSERT INTO EST_PBM_PROJETO_RC_CLI_CONV (CD_EMP, CD_PROJETO, CD_CONV) VALUES (1, 1982, 1982), (2, 1983, 1983)",
                "INSERT INTO EST_PBM_PROJETO_EST_PROD (CD_EMP, CD_PROJETO, CD_PROD, PERC_DESC_PBM) VALUES (1, 1982, 1981, 25), (2, 1983, 1981, 40)");
        IConexao c = new ConnectViaServer();
        try {
            ConsultaPbmProdutoDao dao = new ConsultaPbmProdutoDao(c);
            // Collectors.toMap throws on duplicate keys, so this also proves that each PBM code
            // appears only once.
            Map<Integer, Double> pbms = dao.getPbmsProduto(1, 1981).stream().collect(Collectors.toMap(ProdutoPbm::getCdPbm, ProdutoPbm::getPercDesc));
            assertEquals(Map.of(1981, 10.0, 1982, 25.0), pbms); // sem o PBM 1983 da empresa 2
            assertTrue(dao.getPbmsProduto(1, 1982).isEmpty());

            // For product 1981, which has PBM discounts, false is expected. For product 1982,
            // which has none, true is expected.
            assertFalse(dao.isValorTabelaPBMByProduto(1, 9, 1981));
            assertTrue(dao.isValorTabelaPBMByProduto(1, 9, 1982));

            // One row comes back. Product 1982 has no project, and product 1981's barcode ...009,
            // the one with FLAG_PRE_VENCIDOS 1, is not returned. The external project code comes
            // from EST_PBM_PROJETO.
            List<ProdutoDermaclub> dermaclub = dao.getPbmsProdutosDermaclub(List.of(BigDecimal.valueOf(1981), BigDecimal.valueOf(1982)));
            assertEquals(1, dermaclub.size());
            assertEquals("1981000000010", dermaclub.get(0).getCd_barra());
            assertEquals(7788, dermaclub.get(0).getCd_projeto_ext());
        } finally {
            c.fecharConexao();
        }
    }
}
