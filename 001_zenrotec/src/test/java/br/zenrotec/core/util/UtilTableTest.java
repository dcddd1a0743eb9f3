/*
 * Exercises UtilTable on a real JTable with a row sorter: which model row counts as selected,
 * column width settings and clearing, plus the icon cell and checkbox header renderers.
 */
package br.zenrotec.core.util;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.tablemodels.TableRotas;
import br.zenrotec.core.tablemodels.render.CheckBoxHeaderRenderer;
import br.zenrotec.core.tablemodels.render.IconCellRenderer;
import br.zenrotec.entidades.semaforo.util.UtilTableSemaforo;
import br.zenrotec.orcamento.entidade.televendas.Rota;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.junit.jupiter.api.Test;

class UtilTableTest {

    static Rota rota(int cd, String ds) {
        Rota r = new Rota();
        r.setCdRota(cd);
        r.setDsRota(ds);
        return r;
    }

    @Test
    void linhaSelecionadaLimpezaELargurasDaTabela() {
        // Rows start out of order so that sorting by description moves them around.
        TableRotas rotas = new TableRotas(new ArrayList<>(List.of(rota(2, "Norte"), rota(1, "Centro"), rota(3, "Sul"))));
        JTable table = new JTable(rotas);
        table.setAutoCreateRowSorter(true);
        table.getRowSorter().toggleSortOrder(1);                 // por descrição: Centro, Norte, Sul
        assertEquals(1, UtilTable.getRowSelected(table));         // nada selecionado: a 1ª linha vista (Centro)
        // The call itself selected view row 0, as getSelectedRow shows, and returned its model
        // index 1 for Centro.
        assertEquals(0, table.getSelectedRow());
        table.setRowSelectionInterval(2, 2);
        assertEquals(2, UtilTable.getRowSelected(table));         // Sul

        UtilTable.renderWidth(table, new int[]{40, -1});
        TableColumn c0 = table.getColumnModel().getColumn(0);
        // A width of 40 fixes minimum and preferred at 40 and caps the maximum at twice that, 80.
        assertEquals(List.of(40, 40, 80), List.of(c0.getMinWidth(), c0.getPreferredWidth(), c0.getMaxWidth()));
        UtilTable.renderWidth(table, new int[]{10, 10, 10});     // mais larguras que colunas: nada muda
        assertEquals(40, c0.getMinWidth());

        // clearTable empties the model itself, both this TableRotas and a plain DefaultTableModel
        // below.
        UtilTable.clearTable(table);
        assertEquals(0, rotas.getRowCount());
        assertEquals(-1, UtilTable.getRowSelected(table));        // tabela vazia (com ordenação): nenhuma linha
        // UtilTableSemaforo's version also returns -1 for the empty sorted table.
        assertEquals(-1, UtilTableSemaforo.getRowSelected(table));

        DefaultTableModel dm = new DefaultTableModel(new Object[][]{{1}, {2}}, new Object[]{"A"});
        UtilTable.clearTable(new JTable(dm));
        assertEquals(0, dm.getRowCount());
    }

    @Test
    void renderizadoresDeIconeEDeCabecalho() {
        JTable table = new JTable(new Object[][]{{"OK", "x"}}, new Object[]{"Status", "Nome"});
        // A 1x1 image is enough for an icon compared by identity.
        ImageIcon ok = new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
        IconCellRenderer icones = new IconCellRenderer(Map.of("OK", ok));
        // A value found in the map renders as its icon, centred, with the value as tooltip and no
        // text; an unknown value gets neither icon nor tooltip.
        JLabel comIcone = (JLabel) icones.getTableCellRendererComponent(table, "OK", false, false, 0, 0);
        assertEquals(List.of(ok, "OK", SwingConstants.CENTER), List.of(comIcone.getIcon(), comIcone.getToolTipText(), comIcone.getHorizontalAlignment()));
        assertNull(comIcone.getText());
        JLabel semIcone = (JLabel) icones.getTableCellRendererComponent(table, "ERRO", false, false, 0, 0);
        assertNull(semIcone.getIcon());
        assertNull(semIcone.getToolTipText());

        JCheckBox todos = new JCheckBox();
        CheckBoxHeaderRenderer cabecalho = new CheckBoxHeaderRenderer(todos);
        // Header column 0 renders as the renderer object itself, while other columns get a centred
        // label with the header text.
        assertSame(cabecalho, cabecalho.getTableCellRendererComponent(table, "Status", false, false, -1, 0));
        JLabel nome = (JLabel) cabecalho.getTableCellRendererComponent(table, "Nome", false, false, -1, 1);
        assertEquals(List.of("Nome", SwingConstants.CENTER), List.of(nome.getText(), nome.getHorizontalAlignment()));
    }
}
