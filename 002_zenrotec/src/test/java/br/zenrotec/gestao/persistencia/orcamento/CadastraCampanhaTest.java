/*
 * Seeds products, barcodes, five date-bounded campaigns, their branch links and a points campaign
 * through Servidor.executar, then reads them back with CadastraCampanha for branch 4001 over one
 * ConnectViaServer connection. The product query must keep only campaign 401: 402 ended yesterday,
 * 403 starts tomorrow, 404 belongs to branch 4002, and 405 has only a family row. The family query
 * and the points query are checked on the same data, and the connection is closed in finally
 * whatever fails.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.orcamento.entidade.CampanhaFamiliaBrinde;
import br.zenrotec.orcamento.entidade.CampanhaProdutoBrinde;
import br.zenrotec.orcamento.entidade.CampanhaPromocionalFamiliaQtde;
import br.zenrotec.orcamento.entidade.CampanhaPromocionalProdutoQtde;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CadastraCampanhaTest {

    @BeforeAll
    static void iniciar() {
        // Runs once for the class; the seeding calls and ConnectViaServer below depend on the
        // server being started first.
        Servidor.iniciar();
    }

    /**
     * Renders a product as code, description, quantity and barcodes; the barcodes are sorted so
     * the expected text does not depend on the order the query returns them.
     */
    private static String produto(CampanhaProdutoBrinde p) {
        return p.getCdProd() + " " + p.getDescProd() + " x" + p.getQtde() + " " + p.getCdBarra().stream().sorted().toList();
    }

    @Test
    void campanhasVigentesDaFilialComProdutosEBrindes() throws Exception {
        Servidor.executar("INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD) VALUES (1, 40101, 'Dipirona 500mg'), (1, 40102, 'Vitamina C')",
                "INSERT INTO EST_PROD_CD_BARRA (CD_EMP, CD_BARRA, CD_PROD) VALUES (1, '7890000401011', 40101), (1, '7890000401012', 40101), (1, '7890000401020', 40102)",
                "INSERT INTO PDV_CAMPANHA_ADICIONAIS (CD_EMP, CD_CAMPANHA_ADIC, DS_CAMPANHA_ADIC, TIPO_CAMPANHA_ADIC, DT_INICIO, DT_VALID, FLAG_TP_DESCONTO_PROPZ) VALUES "
                        + "(1, 401, 'Leve 3 ganhe Vitamina C', 2, DATEADD(DAY, -1, GETDATE()), DATEADD(DAY, 1, GETDATE()), 1), "
                        + "(1, 402, 'Vencida', 2, DATEADD(DAY, -9, GETDATE()), DATEADD(DAY, -1, GETDATE()), 0), "
                        + "(1, 403, 'Futura', 2, DATEADD(DAY, 1, GETDATE()), DATEADD(DAY, 9, GETDATE()), 0), "
                        + "(1, 404, 'De outra filial', 2, DATEADD(DAY, -1, GETDATE()), DATEADD(DAY, 1, GETDATE()), 0), "
                        + "(1, 405, 'Analgésicos: leve 2', 1, DATEADD(DAY, -1, GETDATE()), DATEADD(DAY, 1, GETDATE()), 0)",
                "INSERT INTO PDV_CAMPANHA_ADICIONAIS_PRC_FILIAL (CD_EMP, CD_CAMPANHA_ADIC, CD_FILIAL) VALUES (1, 401, 4001), (1, 402, 4001), (1, 403, 4001), (1, 404, 4002), (1, 405, 4001)",
                "INSERT INTO EST_PROD_EST_ARV_MERCADOLOGICA (CD_EMP, CD_PROD, CD_ARV_MERC_FAMILIA) VALUES (1, 40101, 4011)",
                "INSERT INTO PDV_CAMPANHA_ADICIONAIS_EST_ARV_MERC_FAMILIA_CAMPANHA (CD_EMP, CD_CAMPANHA_ADIC, CD_ARV_MERC_FAMILIA, QTDE_PROD) VALUES (1, 405, 4011, 2)",
                "INSERT INTO PDV_CAMPANHA_ADICIONAIS_EST_PROD_CAMPANHA (CD_EMP, CD_CAMPANHA_ADIC, CD_PROD, QTDE_PROD) VALUES (1, 401, 40101, 3), (1, 402, 40101, 2), (1, 403, 40101, 2), (1, 404, 40101, 2)",
                "INSERT INTO PDV_CAMPANHA_ADICIONAIS_EST_PROD (CD_EMP, CD_CAMPANHA_ADIC, CD_PROD, QT_VENDA, VLR_VENDA) VALUES (1, 401, 40102, 1, 0.01)",
                // campanha de pontos: comprando Vitamina C, troca pontos pela Dipirona (dois códigos de barras)
                "INSERT INTO PDV_CAMPANHA_ADICIONAIS_PONTUACAO (CD_EMP, CD_CAMPANHA_ADIC, DS_CAMPANHA_ADIC, TIPO_CAMPANHA_ADIC) VALUES (1, 406, 'Pontos', 3)",
                "INSERT INTO PDV_CAMPANHA_ADICIONAIS_PONTUACAO_PRC_FILIAL (CD_EMP, CD_CAMPANHA_ADIC, CD_FILIAL) VALUES (1, 406, 4001)",
                "INSERT INTO PDV_CAMPANHA_ADICIONAIS_PONTUACAO_EST_PROD_CAMPANHA (CD_EMP, CD_CAMPANHA_ADIC, CD_PROD, DT_VALID, QT_PONTOS_TROCA) "
                        + "VALUES (1, 406, 40102, DATEADD(DAY, 1, GETDATE()), 10)",
                "INSERT INTO PDV_CAMPANHA_ADICIONAIS_PONTUACAO_EST_PROD (CD_EMP, CD_CAMPANHA_ADIC, CD_PROD, QT_PONTOS, VLR_VENDA) VALUES (1, 406, 40101, 50, 0)");
        IConexao c = new ConnectViaServer();
        try {
            // List.copyOf turns the returned collection into a List so get(0) can be used.
            List<CampanhaPromocionalProdutoQtde> campanhas = List.copyOf(new CadastraCampanha(c).getCampanhasPorProduto(4001));
            // The trailing 1 is FLAG_TP_DESCONTO_PROPZ of campaign 401, exposed as getTpDescPropz.
            assertEquals(List.of("401 Leve 3 ganhe Vitamina C 1"), campanhas.stream().map(k -> k.getCdCampanha() + " " + k.getDsCampanha() + " " + k.getTpDescPropz()).toList());
            CampanhaPromocionalProdutoQtde campanha = campanhas.get(0);
            // Dipirona appears once, with quantity 3 from the campaign product row and both of its
            // barcodes, not once per barcode.
            assertEquals(List.of("40101 Dipirona 500mg x3 [7890000401011, 7890000401012]"), campanha.getProdutosCampanha().stream().map(CadastraCampanhaTest::produto).toList());
            CampanhaProdutoBrinde brinde = campanha.getProdutosBrindes().iterator().next();
            // The gift is Vitamina C with QT_VENDA 1 and VLR_VENDA 0.01, expected as text with
            // four decimals.
            assertEquals("40102 Vitamina C x1 [7890000401020] 0.0100", produto(brinde) + " " + brinde.getVlrProd());
            // The campaign type 2 from the campaign header is also carried on each campaign
            // product.
            assertEquals(2, campanha.getProdutosCampanha().iterator().next().getTipoCampanhaAdic());

            // Only campaign 405 has a family row, so get(0) is that campaign; family 4011 needs 2
            // units.
            CampanhaPromocionalFamiliaQtde porFamilia = List.copyOf(new CadastraCampanha(c).getCampanhasPorFamilia(4001)).get(0);
            CampanhaFamiliaBrinde familia = porFamilia.getFamiliaCampanha().iterator().next();
            // Products of the family come from EST_PROD_EST_ARV_MERCADOLOGICA, so Dipirona shows
            // quantity 0: the quantity lives on the family, not on the product.
            assertEquals("405 4011 x2 [40101 Dipirona 500mg x0 [7890000401011, 7890000401012]]", porFamilia.getCdCampanha() + " " + familia.getCdFamilia()
                    + " x" + familia.getQtde() + " " + familia.getProdutosCampanha().stream().map(CadastraCampanhaTest::produto).toList());

            // o brinde da campanha de pontos é um só, com os dois códigos de barras
            assertEquals(List.of("40101 Dipirona 500mg x0 [7890000401011, 7890000401012]"), List.copyOf(new CadastraCampanha(c).getCampanhasPorProdutoPontuacao(4001))
                    .get(0).getProdutosBrindes().stream().map(CadastraCampanhaTest::produto).toList());
        } finally {
            // Closed in finally so a failing assertion does not leave the connection open.
            c.fecharConexao();
        }
    }
}
