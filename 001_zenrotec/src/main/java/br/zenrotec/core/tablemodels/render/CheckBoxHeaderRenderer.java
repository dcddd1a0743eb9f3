/*
 * Header renderer that draws a caller-supplied checkbox, centered in this panel, for column 0, and
 * a new centered label holding the header text for every other column.
 */
package br.zenrotec.core.tablemodels.render;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CheckBoxHeaderRenderer extends JPanel implements TableCellRenderer {
 
    /**
     * This is the caller's own instance, so state changes made through getCheckBox appear on the
     * next header repaint.
     */
    private JCheckBox checkBox;
 
    public CheckBoxHeaderRenderer(JCheckBox checkBox) {
        this.checkBox = checkBox;
        this.checkBox.setHorizontalAlignment(JCheckBox.CENTER);
        this.checkBox.setBorderPainted(false);
        // Zero horizontal and vertical gaps keep the checkbox centered without padding.
        setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        add(this.checkBox);
    }
 
    public JCheckBox getCheckBox() {
        return checkBox;
    }
 
    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        
        // The test uses the column index passed by the table.
        if(column == 0){
            return this;
        }else{
            // A fresh label is built on each call, and a null header value becomes empty text.
            JLabel label = new JLabel(value != null ? value.toString() : "");
            label.setHorizontalAlignment(JLabel.CENTER);
            
            return label;
        }
    }
}
