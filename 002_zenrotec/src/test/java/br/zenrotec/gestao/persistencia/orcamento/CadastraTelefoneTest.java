/*
 * Checks that addTelefone gives each new phone the next code, and that getTelefoneByTelefone finds
 * a phone only when both number and DDD match.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.ClienteTelefone;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CadastraTelefoneTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    private static ClienteTelefone telefone(String ddd, String numero) {
        ClienteTelefone t = new ClienteTelefone();
        t.setDdd(ddd);
        t.setTelefone(numero);
        return t;
    }

    @Test
    void novoTelefoneRecebeOProximoCodigoEEhLidoDeVolta() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            CadastraTelefone dao = new CadastraTelefone(c);
            // addTelefone returns the phone with its assigned code, which is read straight from
            // the result.
            int primeiro = dao.addTelefone(telefone("11", "988887777")).getCdTelefone();
            int segundo = dao.addTelefone(telefone("21", "33334444")).getCdTelefone();
            c.commit();
            assertEquals(primeiro + 1, segundo);
            ClienteTelefone lido = dao.getTelefoneByTelefone("988887777", "11");
            assertEquals(primeiro, lido.getCdTelefone());
            assertEquals("11", lido.getDdd());
            // Same number with another DDD gives null, not an exception.
            assertNull(dao.getTelefoneByTelefone("988887777", "99"));
        } finally {
            c.fecharConexao();
        }
    }
}
