/*
 * Shows messages to the user through one shared instance obtained from owner(): each call first
 * writes to the java.util.logging log, then opens a modal dialog only when a display exists.
 */
package br.zenrotec.core.util;

import java.awt.GraphicsEnvironment;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;

/** Mensagens ao usuário das telas: vão ao log e, com tela disponível, a uma caixa de diálogo. */
public class UtilMessage {

    /**
     * Created once at class load and handed out by owner().
     */
    private static final UtilMessage instancia = new UtilMessage();
    private static final Logger log = Logger.getLogger(UtilMessage.class.getName());

    public static UtilMessage owner() {
        return instancia;
    }

    public void ShowMessage(Exception e) {
        // Logs at WARNING with the exception attached, so the stack trace is kept even when no
        // dialog appears.
        log.log(Level.WARNING, e.getMessage(), e);
        // String.valueOf keeps a null exception message from failing; the dialog shows "null".
        mostra("Erro", String.valueOf(e.getMessage()), JOptionPane.ERROR_MESSAGE);
    }

    public void ShowMessage(String titulo, String mensagem) {
        log.log(Level.INFO, "{0}: {1}", new Object[]{titulo, mensagem});
        mostra(titulo, mensagem, JOptionPane.INFORMATION_MESSAGE);
    }

    private void mostra(String titulo, String mensagem, int tipo) {
        // In headless runs JOptionPane would throw, so the message stays only in the log; a null
        // parent centres the dialog on screen.
        if (!GraphicsEnvironment.isHeadless()) JOptionPane.showMessageDialog(null, mensagem, titulo, tipo);
    }
}
