/*
 * Checks that ChaveNfe assembles a 44-digit NF-e access key from its fields plus a check digit,
 * and that parsing a key validates that digit and fills the fields back.
 */
package br.zenrotec.entidades.notasfiscais;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ChaveNfeTest {

    private static ChaveNfe chave(String numeroNota) {
        ChaveNfe c = new ChaveNfe();
        c.setCodigoEmissor("35");
        c.setMesAno("2401");
        c.setCnpjEmissor("12345678000195");
        c.setModeloDocumento("55");
        c.setSerie("001");
        c.setNumeroNota(numeroNota);
        c.setNumeroLivre("112345678");
        c.gerarChave();
        return c;
    }

    @Test
    void geraChaveELeDeVolta() {
        // Fields appear in setter order, 2 + 4 + 14 + 2 + 3 + 9 + 9 digits, followed by the check
        // digit 1.
        String gerada = chave("000000123").toString();
        assertEquals("35240112345678000195550010000001231123456781", gerada);

        ChaveNfe lida = new ChaveNfe(gerada);
        assertTrue(lida.isValida());
        assertEquals("12345678000195", lida.getCnpjEmissor());
        assertEquals("000000123", lida.getNumeroNota());
        assertEquals("112345678", lida.getNumeroLivre());
        assertEquals(gerada, lida.toString());
    }

    @Test
    void digitoErradoResto0Ou1EChaveMalFormada() {
        // The same key with its last digit changed to 2 is rejected, and no field is filled.
        ChaveNfe errada = new ChaveNfe("35240112345678000195550010000001231123456782");
        assertFalse(errada.isValida());
        assertNull(errada.getCnpjEmissor());

        assertEquals("0", chave("000000004").getDigitoNfe()); // resto 0 ou 1 -> dígito 0
        // A short key fails on substring and a letter fails on number parsing; the constructor
        // throws instead of marking the key invalid.
        assertThrows(StringIndexOutOfBoundsException.class, () -> new ChaveNfe("3524011234"));
        assertThrows(NumberFormatException.class, () -> new ChaveNfe("3524011234567800019555001000000123112345X781"));
    }
}
