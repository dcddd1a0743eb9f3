/*
 * Checks that setTipoTributacao maps a CST code to a one-letter type: 10 to F, 40 to I, 90 to N,
 * and 20 and 00 to T.
 */
package br.zenrotec.entidades.selfcheckout.itec;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EstoqueExportacaoTest {

    @Test
    void tipoDeTributacaoPeloCst() {
        EstoqueExportacao e = new EstoqueExportacao();
        String[][] casos = { { "10", "F" }, { "40", "I" }, { "90", "N" }, { "20", "T" }, { "00", "T" } };
        for (String[] c : casos) {
            e.setTipoTributacao(c[0]);
            assertEquals(c[1], e.getTipoTributacao(), c[0]);
        }
    }
}
