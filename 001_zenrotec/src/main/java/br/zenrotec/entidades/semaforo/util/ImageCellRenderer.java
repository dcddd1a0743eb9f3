package br.zenrotec.entidades.semaforo.util;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Exibe centralizado, sem texto, o icone da URL da celula (ex.: imagem do semaforo).
 */
public class ImageCellRenderer extends DefaultTableCellRenderer {

    public ImageCellRenderer() {
        setHorizontalAlignment(JLabel.CENTER);
    }

    @Override
    protected void setValue(Object value) {
        setIcon(value instanceof URL ? new ImageIcon((URL) value) : null);
        setText(value == null || value instanceof URL ? "" : value.toString());
    }
}
