/*
 * Checks that a RetornoException, built here as an EtapaException, carries its message and a
 * 32-character uppercase hexadecimal return code.
 */
package br.zenrotec.core.exececao;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RetornoExceptionTest {

    @Test
    void codigoRetornoECausasEncadeadas() {
        SQLException raiz = new SQLException("tabela bloqueada");
        IllegalStateException meio = new IllegalStateException("falha no DAO", raiz);
        RetornoException ex = new EtapaException("Não foi possível mover o pedido", meio);

        assertTrue(ex.getCodigoRetorno().matches("[0-9A-F]{32}"), ex.getCodigoRetorno());
        assertEquals("Não foi possível mover o pedido", ex.getMessage());

        List<Throwable> causas = new ArrayList<>();
        while (ex.hasNext())
            causas.add(ex.next());
        // hasNext and next walk the cause chain from the nearest cause to the root: first the
        // IllegalStateException, then its SQLException. An exception built without a cause yields
        // nothing.
        assertEquals(List.of(meio, raiz), causas);

        assertFalse(new RetornoException("sem causa").hasNext());
    }
}
