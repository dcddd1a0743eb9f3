/*
 * Checks that Versao.getVersao reports the build version string 1.0-SNAPSHOT.
 */
package br.zenrotec.core.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VersaoTest {

    @Test
    void versaoDoArquivo() throws Exception {
        assertEquals("1.0-SNAPSHOT", Versao.getVersao());
    }
}
