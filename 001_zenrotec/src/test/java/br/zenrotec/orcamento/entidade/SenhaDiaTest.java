/*
 * Checks SenhaDia's password of the day against the reference computation in senhaDe, first on
 * three fixed dates and then on today's date. It also checks that SenhaDia.main prints exactly
 * that password followed by a line separator.
 */
package br.zenrotec.orcamento.entidade;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import org.junit.jupiter.api.Test;

class SenhaDiaTest {

    /** O algoritmo documentado para uma data: o relógio não se ajusta, a senha é conferida com a de hoje. */
    private static String senhaDe(LocalDate data) {
        int dia = data.getDayOfMonth(), mes = data.getMonthValue(), ano = data.getYear();
        // For 15 Jan 2024, soma = 19737 + 25569 + 15 = 45321. The day is odd, so aux joins 2009, 1
        // and 2024 into 200912024. The month is odd, so the result is the letter at index 15, "f",
        // followed by 45321 + 200912024, giving "f200957345".
        long soma = data.toEpochDay() + 25569 + dia * mes, aux;
        String alfabeto = "0123456789abcdefghijklmnopqrstuvwyxz";
        if (dia % 2 == 0) {
            aux = Long.parseLong((ano - mes) + "" + mes + dia);
            alfabeto = new StringBuilder(alfabeto).reverse().toString();
        } else {
            aux = Long.parseLong((ano - dia) + "" + mes + ano);
        }
        // The letter exists only while dia + mes - 1 is below 36; for 31 Dec, 31 + 12 - 1 = 42, so
        // that password has none.
        String letra = dia + mes - 1 < 36 ? alfabeto.substring(dia + mes - 1, dia + mes) : "";
        return mes % 2 == 0 ? Math.abs(soma - aux) + letra : letra + Math.abs(soma + aux);
    }

    @Test
    void senhaDeHojeEImpressaPeloMain() {
        assertEquals("f200957345", senhaDe(LocalDate.of(2024, 1, 15)));
        assertEquals("1976858o", senhaDe(LocalDate.of(2024, 2, 10)));
        assertEquals("1993075995", senhaDe(LocalDate.of(2024, 12, 31)));

        String senha = SenhaDia.getSenhaDia();
        assertEquals(senhaDe(LocalDate.now()), senha);

        // System.out is swapped for a buffer and restored in finally, so a failing main does not
        // leave output redirected for later tests.
        PrintStream saida = System.out;
        ByteArrayOutputStream impresso = new ByteArrayOutputStream();
        System.setOut(new PrintStream(impresso, true));
        try {
            SenhaDia.main(new String[0]);
        } finally {
            System.setOut(saida);
        }
        assertEquals(senha + System.lineSeparator(), impresso.toString());
    }
}
