/*
 * Seeds a user, a unit of measure and two products, then writes two label requests through
 * CadastraEtiqueta on one ConnectViaServer connection, committing after each, and reads the first
 * one back. The read must join the user name, the request date, and each item's product
 * description and unit, and must return null for another branch.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.orcamento.entidade.Etiqueta;
import br.zenrotec.orcamento.entidade.EtiquetaItens;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CadastraEtiquetaTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        Servidor.executar(
                "INSERT INTO GLB_USU (CD_USU, NM_USU) VALUES (1432, 'ETIQUETAS')",
                "INSERT INTO EST_PROD_UN_MED (CD_EMP, CD_CTR_UN, DS_UN) VALUES (1, 1432, 'FR')",
                "INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD, CD_UN_VD) VALUES (1, 1432, 'XAROPE 100ML', 1432), (1, 1433, 'AMOXICILINA 500MG', 1432)");
    }

    /**
     * Builds an item of company 1; only the product code and quantity vary.
     */
    private static EtiquetaItens item(int cdProd, int qt) {
        EtiquetaItens it = new EtiquetaItens();
        it.setCdEmp(1);
        it.setCdProd(cdProd);
        it.setQtIt(qt);
        return it;
    }

    @Test
    void solicitacaoGravadaComItensELidaDeVolta() throws Exception {
        Etiqueta etq = new Etiqueta();
        etq.setCdEmp(1);
        etq.setCdFilialReq(1432);
        etq.setCdUsu(1432);
        etq.setTpReq(1);
        IConexao c = new ConnectViaServer();
        try {
            CadastraEtiqueta dao = new CadastraEtiqueta(c);
            // incluir takes the items as an Iterator and returns the new request code.
            int cdReq = dao.incluir(etq, List.of(item(1432, 3), item(1433, 1)).iterator());
            c.commit();
            // A second request gets the next code, cdReq + 1.
            assertEquals(cdReq + 1, dao.incluir(etq, List.of(item(1432, 1)).iterator()));
            c.commit();

            Etiqueta lida = dao.getEtiquetaById(1, 1432, cdReq);
            assertEquals(cdReq, lida.getCdReq());
            assertEquals("ETIQUETAS", lida.getNmUsu());
            assertEquals(java.time.LocalDate.now().toString(), String.valueOf(lida.getDtReq())); // a data da solicitação
            assertEquals(2, lida.getItens().size());
            // The item added second, AMOXICILINA with quantity 1, is expected first, so the read
            // does not keep insertion order; XAROPE with 3 follows.
            EtiquetaItens primeiro = lida.getItens().get(0);
            assertEquals("AMOXICILINA 500MG", primeiro.getEtqProduto().getDsProd());
            assertEquals("FR", primeiro.getEtqProduto().getDsUn());
            assertEquals(1.0, primeiro.getQtIt());
            assertEquals(3.0, lida.getItens().get(1).getQtIt());
            // Same company and request code but branch 1499 finds nothing and yields null rather
            // than an exception.
            assertNull(dao.getEtiquetaById(1, 1499, cdReq));
        } finally {
            c.fecharConexao();
        }
    }
}
