/*
 * Helpers that prepare JTables for product query results: row selection, clearing, column widths,
 * alignments and renderers. The two esquemaConfiguracao methods can reshape a ResultadoConsulta by
 * inserting a computed "Semaforo" column and dropping four others. They then install a
 * TableResultadoConsultaProduto and call renderWidth and renderAlign, so those arrays are tied to
 * the reshaped column layout. esquemaConfiguacaoIEMA picks one of four width and alignment layouts
 * from its two flags. An alignment entry of -1 marks the semaphore column.
 */
package br.zenrotec.entidades.semaforo.util;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.registries.RegistryGlobal;
import br.zenrotec.core.tablemodels.TableItensEquivalentesEMesmaApresentacao;
import br.zenrotec.core.tablemodels.consultas.TableResultadoConsultaProduto;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.entidades.semaforo.CalculaLucratividade;
import br.zenrotec.orcamento.entidade.ResultadoLinha;

import java.math.BigDecimal;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class UtilTableSemaforo {

    /**
     * Returns the model index of the selected row and selects the first row when nothing is
     * selected, so calling it can change the selection. For example, if view row 0 maps to model
     * row 3 in a sorted table, it returns 3. On an empty table it returns -1.
     */
    public static int getRowSelected(JTable table) {
        int coluna = -1;
        if (table.getRowCount() > 0) {
            coluna = table.getSelectedRow();
            if (coluna < 0) {
                coluna = 0;
                table.getSelectionModel().setSelectionInterval(coluna, coluna);
            }
            //fazendo uma conversão de index da view para index de model
            return table.convertRowIndexToModel(coluna);
        } else {
            return coluna;
        }
    }

    /**
     * An ITableModel is cleared through its own clear. Any other model must be a
     * DefaultTableModel, or the cast throws ClassCastException.
     */
    public static void clearTable(JTable table) {
        if (table.getModel() instanceof ITableModel) {
            ITableModel modelo = (ITableModel) table.getModel();
            modelo.clear();
        } else {
            DefaultTableModel dm = (DefaultTableModel) table.getModel();
            dm.getDataVector().removeAllElements();
            dm.setNumRows(0);
            table.revalidate();
        }
    }

    /**
     * Sizes apply to the first sizes.length columns in view order. A null array, or one longer
     * than the column count, is ignored as a whole. Negative entries leave their column as it is.
     * A size of 80 gives a minimum and preferred width of 80 and a maximum of 160.
     */
    public static void renderWidth(JTable table, int[] sizes) {
        TableColumnModel columnModel = table.getColumnModel();
        TableColumn column;
        if (sizes != null && sizes.length <= columnModel.getColumnCount()) {
            for (int i = 0; i < sizes.length; i++) {
                if (sizes[i] > -1) {
                    column = columnModel.getColumn(i);
                    column.setMinWidth(sizes[i]);
                    column.setPreferredWidth(sizes[i]);
                    column.setMaxWidth(sizes[i] * 2);
                }
            }
        }
    }

    /**
     * One renderer instance is shared by every column present now. Columns added later keep their
     * own renderer.
     */
    public static void setRender(JTable table, DefaultTableCellRenderer renderer) {
        TableColumnModel columnModel = table.getColumnModel();
        TableColumn tableColumn;
        Enumeration<TableColumn> columns = columnModel.getColumns();
        while (columns.hasMoreElements()) {
            tableColumn = columns.nextElement();
            tableColumn.setCellRenderer(renderer);
        }
    }

    public static void renderClazz(JTable table, Class clazz[]) {
        TableColumnModel columnModel = table.getColumnModel();
        if (clazz != null) {
            if (clazz.length > columnModel.getColumnCount()) {
                return;
            }
            for (Class clazz1 : clazz) {
            }
        }
    }

    /**
     * Alignments apply to columns in view order, and an array longer than the column count is
     * ignored entirely. The cast requires each column renderer to be null or a
     * DefaultTableCellRenderer.
     */
    public static void renderAlign(JTable table, int[] align) {
        DefaultTableCellRenderer cellRenderer;
        TableColumnModel columnModel = table.getColumnModel();
        TableColumn column;
        if (align != null) {
            if (align.length > columnModel.getColumnCount()) {
                return;
            }

            for (int i = 0; i < align.length; i++) {
                column = columnModel.getColumn(i);
                cellRenderer = (DefaultTableCellRenderer) column.getCellRenderer();
                // A column with no renderer of its own draws with the table default, so a new one
                // is installed for the alignment to act on.
                if (cellRenderer == null && align[i] != -1) {
                    cellRenderer = new DefaultTableCellRenderer();
                    column.setCellRenderer(cellRenderer);
                }
                if (i < align.length) {
                    // An entry of -1 never calls setHorizontalAlignment on the column's renderer,
                    // so that column's alignment is left as it was.
                    if (align[i] != -1) {
                        cellRenderer.setHorizontalAlignment(align[i]);
                    } else if (align[i] == -1) {
                        cellRenderer = new ImageCellRenderer();
                    }
                } else {
                    cellRenderer.setHorizontalAlignment(JLabel.LEFT);
                }
            }
        }
    }

    /**
     * URL-typed columns are drawn by an ImageCellRenderer. When the company parameter enables the
     * televendas semaphore, each row gets a value from CalculaLucratividade, built from cells 3,
     * 15, 16, 13, 14 and 4 with quantity 1. Every one of those cells must hold a numeric String. A
     * null or non-numeric cell makes Double.parseDouble throw.
     */
    public static void esquemaConfiguracao(JTable jTblResultadoConsulta, ResultadoConsulta rc) {
        jTblResultadoConsulta.setDefaultRenderer(URL.class, new ImageCellRenderer());
        List<ResultadoLinha> dados = rc.getDados();
        ResultadoLinha cabecalho = rc.getCabecalho();
        if (RegistryGlobal.getParamEmpresa().isEmpUsaSemaforoTelevendas()) {
            // The header gets its entry at the same index 6 as the rows, so titles stay over their
            // data.
            cabecalho.addInPostion(6, "Semaforo");
            for (ResultadoLinha rl : rc.getDados()) {

                // Cells are read before the new cell is inserted at 6, so these indexes refer to
                // the original layout.
                CalculaLucratividade cl = new CalculaLucratividade(
                        BigDecimal.valueOf(Double.parseDouble(
                                        (String) rl.get(3))),
                        (int) 1,
                        BigDecimal.valueOf(Double.parseDouble(
                                        (String) rl.get(15))),
                        BigDecimal.valueOf(Double.parseDouble(
                                        (String) rl.get(16))),
                        BigDecimal.valueOf(Double.parseDouble(
                                        (String) rl.get(13))),
                        BigDecimal.valueOf(Double.parseDouble(
                                        (String) rl.get(14))),
                        BigDecimal.valueOf(Double.parseDouble((String) rl.get(4))));

                rl.addInPostion(6, cl.montaSemaforo());
            }

        // These run after the insertion, so the original columns 13 to 16 are now at 14 to 17, the
        // ones fed into the calculation. Removing from the highest index down keeps the rest in
        // place. Removing 14 first would shift 15 to 17 down, and the wrong columns would go.
        removeColumn(17, cabecalho, dados);
        removeColumn(16, cabecalho, dados);
        removeColumn(15, cabecalho, dados);
        removeColumn(14, cabecalho, dados);
        }

        // The model is built from the reshaped lists, and then the first row is selected.
        jTblResultadoConsulta.setModel(new TableResultadoConsultaProduto(dados, cabecalho));
        jTblResultadoConsulta.getSelectionModel().setSelectionInterval(0, 0);
        // Both arrays have 14 entries, with the -1 alignment at index 6 where Semaforo sits. If
        // the table has fewer than 14 columns, renderWidth and renderAlign ignore their arrays
        // entirely.
        renderWidth(jTblResultadoConsulta, new int[]{80, 300, 60, 60, 60, 60, 60, 70, 200, 60, 80, 200, 60, 60});
        renderAlign(jTblResultadoConsulta, new int[]{SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.RIGHT, -1, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER});
    }

    /**
     * The same position is removed from the header and from every row, so titles and cells stay
     * aligned.
     */
    public static void removeColumn(int index, ResultadoLinha cabecalho, List<ResultadoLinha> dados) {
        cabecalho.removeFromPosition(index);
        for (ResultadoLinha rl : dados) {
            rl.removeFromPosition(index);
        }
    }

    /**
     * Same steps as esquemaConfiguracao, but the first calculation argument comes from cell 4
     * rather than 3 and the last from cell 5 rather than 4. Column 11 gets width 90 and column 7
     * is right-aligned.
     */
    public static void esquemaConfiguracaoPrecoLiquido(JTable jTblResultadoConsulta, ResultadoConsulta rc) {
        jTblResultadoConsulta.setDefaultRenderer(URL.class, new ImageCellRenderer());
        List<ResultadoLinha> dados = rc.getDados();
        ResultadoLinha cabecalho = rc.getCabecalho();
        if (RegistryGlobal.getParamEmpresa().isEmpUsaSemaforoTelevendas()) {
            cabecalho.addInPostion(6, "Semaforo");
            for (ResultadoLinha rl : rc.getDados()) {

                CalculaLucratividade cl = new CalculaLucratividade(BigDecimal.valueOf(Double.parseDouble((String) rl.get(4))), 1, BigDecimal.valueOf(Double.parseDouble((String) rl.get(15))), BigDecimal.valueOf(Double.parseDouble((String) rl.get(16))), BigDecimal.valueOf(Double.parseDouble((String) rl.get(13))),
                        BigDecimal.valueOf(Double.parseDouble((String) rl.get(14))), BigDecimal.valueOf(Double.parseDouble((String) rl.get(5))));

                rl.addInPostion(6, cl.montaSemaforo());

            }

        removeColumn(17, cabecalho, dados);
        removeColumn(16, cabecalho, dados);
        removeColumn(15, cabecalho, dados);
        removeColumn(14, cabecalho, dados);
        }

        jTblResultadoConsulta.setModel(new TableResultadoConsultaProduto(dados, cabecalho));
        jTblResultadoConsulta.getSelectionModel().setSelectionInterval(0, 0);
        renderWidth(jTblResultadoConsulta, new int[]{80, 300, 60, 60, 60, 60, 60, 70, 200, 60, 80, 90, 60, 60});
        renderAlign(jTblResultadoConsulta, new int[]{SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.RIGHT, -1, SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER});
    }

    /**
     * The given model is installed as it is. The valorLiquido layout adds a centred 80-wide column
     * at index 3. The semaforo layout adds a 50-wide column whose alignment entry is -1. This
     * gives 9, 8, 8 or 7 columns, and the model must have at least that many or the arrays are
     * ignored.
     */
    public static void esquemaConfiguacaoIEMA(TableItensEquivalentesEMesmaApresentacao tiema, JTable jTbtResultadoEquiApres, boolean valorLiquido, boolean semaforo) {
        jTbtResultadoEquiApres.setDefaultRenderer(URL.class, new ImageCellRenderer());
        jTbtResultadoEquiApres.setModel(tiema);

        if (valorLiquido) {
            if (semaforo) {
                renderWidth(jTbtResultadoEquiApres, new int[]{80, 300, 80, 80, 50, 200, 200, 80, 200});
                renderAlign(jTbtResultadoEquiApres, new int[]{SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER, -1, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.LEFT});
            } else {
                renderWidth(jTbtResultadoEquiApres, new int[]{80, 300, 80, 80, 200, 200, 80, 200});
                renderAlign(jTbtResultadoEquiApres, new int[]{SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.LEFT});
            }

        } else {
            if (semaforo) {
                renderWidth(jTbtResultadoEquiApres, new int[]{80, 300, 80, 50, 200, 200, 80, 200});
                renderAlign(jTbtResultadoEquiApres, new int[]{SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.CENTER, -1, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.LEFT});
            } else {
                renderWidth(jTbtResultadoEquiApres, new int[]{80, 300, 80, 200, 200, 80, 200});
                renderAlign(jTbtResultadoEquiApres, new int[]{SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.LEFT});
            }

        }
    }

}
