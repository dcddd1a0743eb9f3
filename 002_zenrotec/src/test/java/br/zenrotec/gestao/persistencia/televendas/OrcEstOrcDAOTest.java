/*
 * Checks that OrcEstOrcDAO hands out consecutive keys to two inserted links, that an update
 * rewrites the first row in place, and that both rows read back by key after one commit on the
 * connection.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.orcamento.entidade.televendas.OrcEstOrc;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OrcEstOrcDAOTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /**
     * Every link built here has company 1 and branch 701; only the order number changes.
     */
    private static OrcEstOrc vinculo(int cdOrc) {
        OrcEstOrc v = new OrcEstOrc();
        v.setCdEmp(1);
        v.setCdFilial(701);
        v.setCdOrc(cdOrc);
        return v;
    }

    @Test
    void vinculoDoPedidoComOOrcamentoDaLoja() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            OrcEstOrcDAO dao = new OrcEstOrcDAO(c);
            OrcEstOrc primeiro = vinculo(7100);
            int chave = dao.addOrcestorc(primeiro);
            // The second insert must get the first key plus one: if the first returns 500, the
            // second must return 501.
            assertEquals(chave + 1, dao.addOrcestorc(vinculo(7101)));
            primeiro.setCdOrc(7102);
            assertTrue(dao.uptOrcestorc(primeiro).getSucesso());
            c.commit();
            // Reading after the commit shows the update reached the row under chave, not a new
            // row.
            assertEquals(7101, dao.OrcestorcById(chave + 1).getCdOrc());
            assertEquals(7102, dao.OrcestorcById(chave).getCdOrc());
        } finally {
            c.fecharConexao();
        }
    }
}
