/*
 * Checks StringUtils: joining with a separator, where null gives "", accent removal, and wrapping
 * each item before joining, where an empty list gives "".
 */
package br.zenrotec.core.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class StringUtilsTest {

    @Test
    void juntaTiraAcentoEPoeAspas() {
        assertEquals("1;b;3", StringUtils.join(new Object[] {1, "b", 3}, ";"));
        assertEquals("", StringUtils.join(null, ";"));
        assertEquals("Acao e Sao Joao", StringUtils.removeAcento("Ação é São João"));
        assertEquals("'a','b'", StringUtils.addPrefixSufixWithJoin(List.of("a", "b"), "'", "'", ","));
        assertEquals("", StringUtils.addPrefixSufixWithJoin(List.of(), "'", "'", ","));
    }
}
