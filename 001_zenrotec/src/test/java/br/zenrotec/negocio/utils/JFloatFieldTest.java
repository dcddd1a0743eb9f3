/*
 * Checks that the JFloatField document refuses letters and a second comma, and that losing focus
 * formats the text with two decimals. It also checks that L18n.key fills a message's placeholders.
 */
package br.zenrotec.negocio.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;
import javax.swing.text.Document;
import org.junit.jupiter.api.Test;

class JFloatFieldTest {

    /**
     * Calls each focus listener with a FOCUS_LOST event, so no real focus change or visible window
     * is needed.
     */
    private static void sair(JFloatField campo) {
        for (FocusListener l : campo.getFocusListeners())
            l.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
    }

    @Test
    void digitosComUmaVirgulaFormatadosAoSairEMensagens() throws Exception {
        Locale antes = Locale.getDefault();
        Locale.setDefault(new Locale("pt", "BR")); // o cliente de mesa roda em pt-BR
        try {
            JFloatField campo = new JFloatField(7, 2);
            Document doc = campo.getDocument();
            doc.insertString(0, "1234,5", null);
            doc.insertString(doc.getLength(), ",3", null); // segunda vírgula: recusada
            doc.insertString(0, "a", null); // letra: recusada
            assertEquals("1234,5", campo.getText());
            sair(campo);
            assertEquals("1234,50", campo.getText()); // "1.234,50": o documento não guarda o ponto
            // An empty field formats to 0,00.
            campo.setText("");
            sair(campo);
            assertEquals("0,00", campo.getText());
            // 9 dígitos: cabem os dois pontos de milhar e a vírgula ("123.456.789,45"), nada é cortado
            JFloatField grande = new JFloatField(9, 2);
            grande.getDocument().insertString(0, "123456789,45", null);
            sair(grande);
            assertEquals("123456789,45", grande.getText());
        } finally {
            // The default locale is restored even if an assertion fails, so other tests keep
            // theirs.
            Locale.setDefault(antes);
        }
        // 3 and Atraso fill the motive number and its description.
        assertEquals("Crediário do cliente bloqueado. Motivo 3 - Atraso.", L18n.key("crediario_bloqueado", 3, "Atraso"));
    }
}
