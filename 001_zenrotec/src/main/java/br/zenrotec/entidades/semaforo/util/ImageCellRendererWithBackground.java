/*
 * Colours a table cell by the stock state of the order item in its row, aligns it by the column's
 * class, and shows a URL value as an image. The table model must be a TableItensPedido, and the
 * row index passed by Swing is used directly to look up the OrcamentoItem.
 */
package br.zenrotec.entidades.semaforo.util;

import br.zenrotec.core.tablemodels.TableItensPedido;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ImageCellRendererWithBackground extends DefaultTableCellRenderer {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                // The cast throws ClassCastException if this renderer is placed on a table whose
                // model is of another type.
                TableItensPedido model = (TableItensPedido) table.getModel();
                OrcamentoItem itensPedido = model.get(row);
                OrcamentoProduto orcamentoProduto = itensPedido.getOrcamentoProduto();

                // Colours are set after the super call, so they replace the ones it chose,
                // selection highlight included.
                Component c = super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);

                // The combined case is tested first. Zero stock with LiberaVdConv 0 gives red.
                // Zero stock with LiberaVdConv 1 falls to gray.
                if (orcamentoProduto.getQuantidadeEstoque() == 0 && orcamentoProduto.getLiberaVdConv() == 0) {
                    c.setBackground(Color.RED);
                    c.setForeground(Color.WHITE);
                } else if (orcamentoProduto.getQuantidadeEstoque() == 0) {
                    c.setBackground(Color.GRAY);
                    c.setForeground(Color.WHITE);
                } else if (orcamentoProduto.getLiberaVdConv() == 0) {
                    c.setBackground(Color.ORANGE);
                    c.setForeground(Color.BLACK);
                } else {
                    // The same component is returned for every cell, so it must be reset here, or
                    // the previous cell's red or orange would carry over.
                    c.setBackground(table.getBackground());
                    c.setForeground(table.getForeground());
                }

                //Setar alinhamento horzontal conforme a coluna
                if (model.getColumnClass(column).equals(String.class)) {
                    this.setHorizontalAlignment(JLabel.LEFT);
                } else if (model.getColumnClass(column).equals(Boolean.class)) {
                    this.setHorizontalAlignment(JLabel.CENTER);
                } else {
                    this.setHorizontalAlignment(JLabel.RIGHT);
                }

                // The icon is cleared on every call for the same reuse reason.
                this.setIcon(null);
                if (value != null) {
                    // Only values whose class is exactly URL get an icon. The text is blanked so
                    // the URL string is not drawn beside the image, and it is centred whatever the
                    // column alignment was.
                    if (value.getClass() == URL.class) {
                        this.setIcon(new ImageIcon((URL) value));
                        this.setText("");
                        this.setHorizontalAlignment(JLabel.CENTER);
                    }
                }
                return c;
            }
        }
