/*
 * Swing table model that lists ProdutoEquivApres rows, with columns chosen once at construction
 * from two flags. valorLiquido adds a net-value column and semaforo adds an icon column.
 * setColumns, getColumnClass and getValueAt all repeat the same four layouts, so every index after
 * an optional column shifts. For example, the presentation description sits at index 5 with both
 * flags set and at index 3 with neither. The row list is the caller's own list and is mutated in
 * place by add and remove; clear swaps it for a new one.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.semaforo.CalculaLucratividade;
import br.zenrotec.orcamento.entidade.ProdutoEquivApres;

import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableItensEquivalentesEMesmaApresentacao extends AbstractTableModel implements ITableModel<ProdutoEquivApres> {

    /**
     * The list given to the constructor, held by reference, so changes made here or by the caller
     * are seen by both sides.
     */
    protected List<ProdutoEquivApres> data;
    protected List<String> columns;
    /**
     * When true, a "Vlr. Liquido" column follows the table price, and the icon is computed from
     * the net value instead of the table value.
     */
    protected boolean valorLiquido;
    /**
     * When true, an icon column whose cells are resource URLs is included.
     */
    protected boolean semaforo;

    public TableItensEquivalentesEMesmaApresentacao(List<ProdutoEquivApres> data, boolean valorLiquido, boolean semaforo) {
        this.data = data;
        this.valorLiquido = valorLiquido;
        this.semaforo = semaforo;
        // Must run before the model is used, since getColumnCount and getColumnName read columns,
        // which stays null until this call.
        setColumns();
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    /**
     * Builds 9 headers with both flags, 8 with exactly one and 7 with none. Any reordering here
     * must be mirrored in getColumnClass and getValueAt.
     */
    public void setColumns() {
        if (valorLiquido) {
            if (semaforo) {
                columns = Arrays.asList("Código", "Produto", "Vlr. Tabela", "Vlr. Liquido", "Semaforo", "Desc. Apre.", "Arv. Merc. Equiv.", "Estoque", "Fabricante");
            } else {
                columns = Arrays.asList("Código", "Produto", "Vlr. Tabela", "Vlr. Liquido", "Desc. Apre.", "Arv. Merc. Equiv.", "Estoque", "Fabricante");
            }
        } else {
            if (semaforo) {
                columns = Arrays.asList("Código", "Produto", "Vlr. Tabela", "Semaforo", "Desc. Apre.", "Arv. Merc. Equiv.", "Estoque", "Fabricante");
            } else {
                columns = Arrays.asList("Código", "Produto", "Vlr. Tabela", "Desc. Apre.", "Arv. Merc. Equiv.", "Estoque", "Fabricante");
            }
        }
    }

    @Override

    public Class<?> getColumnClass(int columnIndex) {
        if (valorLiquido) {
            if (semaforo) {
                // With both flags the icon column is index 4. Index 4 gives URL, indexes from 9 up
                // throw, and every other index gives String.
                if (columnIndex >= columns.size() || columnIndex == 4) {
                    if (columnIndex < columns.size() && columnIndex == 4) {
                        return URL.class;
                    } else {
                        throw new IndexOutOfBoundsException("getColumnClass - A coluna com o índice: " + columnIndex + " não Existe!");
                    }
                } else {
                    return String.class;
                }
            } else {
                // Without the icon column, every existing index is reported as String.
                if (columnIndex >= columns.size()) {
                    throw new IndexOutOfBoundsException("getColumnClass - A coluna com o índice: " + columnIndex + " não Existe!");
                } else {
                    return String.class;
                }
            }
        } else {
            if (semaforo) {
                // Without the net-value column the icon moves to index 3, so index 3 gives URL and
                // indexes from 8 up throw.
                if (columnIndex >= columns.size() || columnIndex == 3) {
                    if (columnIndex < columns.size() && columnIndex == 3) {
                        return URL.class;
                    } else {
                        throw new IndexOutOfBoundsException("getColumnClass - A coluna com o índice: " + columnIndex + " não Existe!");
                    }
                } else {
                    return String.class;
                }
            } else {
                if (columnIndex >= columns.size()) {
                    throw new IndexOutOfBoundsException("getColumnClass - A coluna com o índice: " + columnIndex + " não Existe!");
                } else {
                    return String.class;
                }
            }
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // An out-of-range rowIndex makes List.get throw before any column is examined.
        ProdutoEquivApres e = data.get(rowIndex);
        if (valorLiquido) {
            if (semaforo) {
                switch (columnIndex) {
                    case 0:
                        return e.getCdProd();
                    case 1:
                        return e.getDsProd();
                    case 2:
                        // Monetary values are returned as text produced by Utils.formatoNR, not as
                        // numbers.
                        return Utils.formatoNR.format(e.getVlrTabela());
                    case 3:
                        return Utils.formatoNR.format(e.getVlrLiquido());
                    case 4:
                        // Profitability is built from the net value, a fixed quantity of 1, the
                        // four tax percentages and the cost. The text from montaSemaforo is placed
                        // between "image" and ".png" to pick the icon file. Class.getResource
                        // returns null when no such file exists, giving an empty cell value.
                        CalculaLucratividade cl = new CalculaLucratividade(BigDecimal.valueOf(e.getVlrLiquido()), 1,
                                e.getPercPis(), e.getPercCofins(),
                                e.getPercIcms(), e.getPercRedIcms(), BigDecimal.valueOf(e.getVlrCusto()));
                        return this.getClass().getResource("/br/com/zenrotec/pedido/resources/image" + cl.montaSemaforo() + ".png");
                    case 5:
                        return e.getDsApres();
                    case 6:
                        return e.getDsArvMercEqui();
                    case 7:
                        return e.getQtEst();
                    case 8:
                        return e.getNmFabric();
                    default:
                        // Reached for any index outside 0..8 in this layout, including negative
                        // ones.
                        throw new IndexOutOfBoundsException("getValueAt - A coluna com índice: " + columnIndex + " não existe!");
                }
            } else {
                switch (columnIndex) {
                    case 0:
                        return e.getCdProd();
                    case 1:
                        return e.getDsProd();
                    case 2:
                        return Utils.formatoNR.format(e.getVlrTabela());
                    case 3:
                        // In the layout without the icon, the columns after the net value each
                        // move down by one, so the presentation description is at index 4.
                        return Utils.formatoNR.format(e.getVlrLiquido());
                    case 4:
                        return e.getDsApres();
                    case 5:
                        return e.getDsArvMercEqui();
                    case 6:
                        return e.getQtEst();
                    case 7:
                        return e.getNmFabric();
                    default:
                        throw new IndexOutOfBoundsException("getValueAt - A coluna com índice: " + columnIndex + " não existe!");
                }
            }

        } else {
            if (semaforo) {
                switch (columnIndex) {
                    case 0:
                        return e.getCdProd();
                    case 1:
                        return e.getDsProd();
                    case 2:
                        return Utils.formatoNR.format(e.getVlrTabela());
                    case 3:
                        // Same icon calculation, but based on the table value because no net value
                        // is shown in this layout.
                        CalculaLucratividade cl = new CalculaLucratividade(BigDecimal.valueOf(e.getVlrTabela()), 1,
                                e.getPercPis(), e.getPercCofins(),
                                e.getPercIcms(), e.getPercRedIcms(), BigDecimal.valueOf(e.getVlrCusto()));
                        return this.getClass().getResource("/br/com/zenrotec/pedido/resources/image" + cl.montaSemaforo() + ".png");
                    case 4:
                        return e.getDsApres();
                    case 5:
                        return e.getDsArvMercEqui();
                    case 6:
                        return e.getQtEst();
                    case 7:
                        return e.getNmFabric();
                    default:
                        throw new IndexOutOfBoundsException("getValueAt - A coluna com índice: " + columnIndex + " não existe!");
                }
            } else {
                switch (columnIndex) {
                    case 0:
                        return e.getCdProd();
                    case 1:
                        return e.getDsProd();
                    case 2:
                        // Smallest layout: the presentation description directly follows the table
                        // price at index 3.
                        return Utils.formatoNR.format(e.getVlrTabela());
                    case 3:
                        return e.getDsApres();
                    case 4:
                        return e.getDsArvMercEqui();
                    case 5:
                        return e.getQtEst();
                    case 6:
                        return e.getNmFabric();
                    default:
                        throw new IndexOutOfBoundsException("getValueAt - A coluna com índice: " + columnIndex + " não existe!");
                }
            }
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Delegates to List.get, so an index outside the chosen layout throws
        // IndexOutOfBoundsException.
        return columns.get(columnIndex);
    }

    @Override
    public void add(ProdutoEquivApres object) {
        // Appends to the shared list without firing a table event, unlike clear.
        data.add(object);
    }

    @Override
    public void addList(List<ProdutoEquivApres> list) {
        // Appends all elements in the given list's order, also without firing an event.
        data.addAll(list);
    }

    @Override
    public void update(ProdutoEquivApres object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void remove(int rowIndex) {
        // data.get throws first for an invalid index. A row slot holding null is left in place.
        if (data.get(rowIndex) != null) {
            data.remove(rowIndex);
        }
    }

    @Override
    public void remove(ProdutoEquivApres object) {
        // Removes only the first element that is equal by equals, and does nothing when there is
        // no match.
        if (data.contains(object)) {
            data.remove(object);
        }
    }

    @Override
    public boolean isExists(ProdutoEquivApres object) {
        // Membership is decided by the element's equals method.
        return data.contains(object);
    }

    @Override
    public ProdutoEquivApres get(int rowIndex) {
        return data.get(rowIndex);
    }

    @Override
    public ProdutoEquivApres get(ProdutoEquivApres object) {
        // When the object is absent, indexOf yields -1 and data.get(-1) throws
        // IndexOutOfBoundsException instead of returning null.
        return data.get(data.indexOf(object));
    }

    @Override
    public List<ProdutoEquivApres> getAll() {
        // Returns the live backing list, so changes to it change the table rows directly.
        return data;
    }

    @Override
    public void clear() {
        // Replaces the list rather than emptying it, so the caller's original list keeps its
        // elements and no longer backs this model. The change event then redraws the view with
        // zero rows.
        data = new ArrayList<>();
        fireTableDataChanged();
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public void orderId() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void orderName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int indexOf(ProdutoEquivApres object) {
        // Returns -1 when no element is equal to the given object.
        return data.indexOf(object);
    }
}
