/*
 * Backs the Swing table of order items, reading each row from an OrcamentoItem and its
 * OrcamentoProduto. The semaforo flag inserts a margin image column at index 4 and shifts every
 * later column by one, so setColumns, getColumnClass and getValueAt must branch the same way.
 * Methods that add, remove, update or filter rows renumber the Seq value of every item through
 * reindexar and then fire the matching AbstractTableModel event so an attached JTable repaints.
 * Items are found by equals, except in the LinxPromo methods, which match by product code.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.semaforo.CalculaLucratividade;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class TableItensPedido extends AbstractTableModel implements ITableModel<OrcamentoItem> {

    /**
     * Held by reference when a non-null list is given to a constructor, so clear and the removal
     * methods change the caller's list too.
     */
    protected List<OrcamentoItem> dados;
    /**
     * Same as the layout without semaforo in setColumns; every constructor calls setColumns again
     * through this().
     */
    protected String[] columns = new String[]{"Seq", "SNGPC", "Cód.", "Produto", "Qtde.", "Preço", "% Desc.", "R$ Desc.", "Total", "Tp. Desc"};
    protected boolean semaforo = false;

    /**
     * Uses the layout without semaforo; a null list keeps the empty list made by this().
     */
    public TableItensPedido(List<OrcamentoItem> lista) {
        this();
        if (lista != null) {
            this.dados = lista;
        }
    }

    public TableItensPedido(boolean semaforo) {
        this();
        this.semaforo = semaforo;
        // Must follow the flag assignment: this() built the columns while semaforo was still
        // false.
        setColumns();
    }

    public TableItensPedido(List<OrcamentoItem> lista, boolean semaforo) {
        this();
        if (lista != null) {
            this.dados = lista;
        }
        this.semaforo = semaforo;
        setColumns();
    }

    public void setColumns() {
        if (semaforo) {
            columns = new String[]{"Seq", "SNGPC", "Cód.", "Produto", "Semáforo", "Qtde.", "Preço", "% Desc.", "R$ Desc.", "Total", "Tp. Desc"};
        } else {
            columns = new String[]{"Seq", "SNGPC", "Cód.", "Produto", "Qtde.", "Preço", "% Desc.", "R$ Desc.", "Total", "Tp. Desc"};
        }
    }

    public TableItensPedido() {
        this.dados = new ArrayList<>();
        setColumns();
    }

    /**
     * Returns a new, empty DefaultTableModel with the same headers; it holds no rows and is not
     * linked to dados.
     */
    public TableModel getTableModel() {
        return new DefaultTableModel(columns, 0);
    }

    @Override
    public int getRowCount() {
        return this.dados.size();
    }

    @Override
    public int getColumnCount() {
        return this.columns.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columns[columnIndex];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Ten columns without semaforo, eleven with it: the URL image column takes index 4 and
        // each later class moves up one index.
        if (!semaforo) {
            switch (columnIndex) {
                case 0:
                    return Integer.class;
                case 1:
                    return String.class;
                case 2:
                    return Integer.class;
                case 3:
                    return String.class;
                case 4:
                    return Integer.class;
                case 5:
                    return String.class;
                case 6:
                    return Float.class;
                case 7:
                    return Float.class;
                case 8:
                    return Float.class;
                case 9:
                    return String.class;
                default:
                    throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
            }
        } else {
            switch (columnIndex) {
                case 0:
                    return Integer.class;
                case 1:
                    return String.class;
                case 2:
                    return Integer.class;
                case 3:
                    return String.class;
                case 4:
                    return URL.class;
                case 5:
                    return Integer.class;
                case 6:
                    return String.class;
                case 7:
                    return Float.class;
                case 8:
                    return Float.class;
                case 9:
                    return Float.class;
                case 10:
                    return String.class;
                default:
                    throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
            }
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        OrcamentoItem e = dados.get(rowIndex);
        // Most columns from index 1 on read this nested product rather than the item itself.
        OrcamentoProduto orcamentoProduto = e.getOrcamentoProduto();
        if (!semaforo) {
            switch (columnIndex) {
                case 0:
                    return e.getCdItem();
                case 1:
                    return orcamentoProduto.getSngpc();
                case 2:
                    return orcamentoProduto.getCdProd();
                case 3:
                    return orcamentoProduto.getDsProd();
                case 4:
                    return e.getQtdeItem();
                case 5:
                    // Text with two decimals in the default locale: 12.5 becomes 12.50, or 12,50
                    // where the comma is the decimal mark.
                    return String.format("%.2f", orcamentoProduto.getVlrTabela());
                case 6:
                    // new BigDecimal(double) takes the exact binary value before rounding to two
                    // places with HALF_EVEN: 10.125 is exact in binary and rounds to 10.12.
                    return new BigDecimal(e.getPercDesc()).setScale(2, RoundingMode.HALF_EVEN);     // Descontos Unitario
                case 7:
                    // Total discount is quantity times unit discount: 3 units at 1.50 give 4.50.
                    return new BigDecimal(e.getQtdeItem() * e.getVlrDesc()).setScale(2, RoundingMode.HALF_EVEN);     // Desconto Totais
                case 8:
                    // Line total as stored on the item, rounded the same way.
                    return new BigDecimal(e.getVlrTotIt()).setScale(2, RoundingMode.HALF_EVEN);
                case 9:
                    return orcamentoProduto.getDsDesconto();
                default:
                    throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
            }
        } else {
            switch (columnIndex) {
                case 0:
                    return e.getCdItem();
                case 1:
                    return orcamentoProduto.getSngpc();
                case 2:
                    return orcamentoProduto.getCdProd();
                case 3:
                    return orcamentoProduto.getDsProd();
                case 4:
                    // Items whose product has isFlagProdTxEntrega set skip the margin calculation
                    // and always show image0.png.
                    if (orcamentoProduto.isFlagProdTxEntrega() == false) {
                        // Margin is computed from the whole line total and the item's real
                        // quantity, with the product's tax percentages and cost.
                        CalculaLucratividade cl = new CalculaLucratividade(BigDecimal.valueOf(e.getVlrTotIt()), e.getQtdeItem(),
                                orcamentoProduto.getPercPis(), orcamentoProduto.getPercCofins(),
                                orcamentoProduto.getPercIcms(), orcamentoProduto.getPercRedIcms(), BigDecimal.valueOf(orcamentoProduto.getVlrCusto()));
                        int semaforoLucratividade = cl.montaSemaforo();
                        // A result of 2, for example, loads image2.png from the same folder;
                        // getResource gives null if the file is absent.
                        return this.getClass().getResource("/br/com/zenrotec/pedido/resources/image" + semaforoLucratividade + ".png");
                    } else {
                        return this.getClass().getResource("/br/com/zenrotec/pedido/resources/image0.png");
                    }
                case 5:
                    return e.getQtdeItem();
                case 6:
                    return String.format("%.2f", orcamentoProduto.getVlrTabela());
                case 7:
                    return new BigDecimal(e.getPercDesc()).setScale(2, RoundingMode.HALF_EVEN);     // Descontos Unitario
                case 8:
                    return new BigDecimal(e.getQtdeItem() * e.getVlrDesc()).setScale(2, RoundingMode.HALF_EVEN);     // Desconto Totais
                case 9:
                    return new BigDecimal(e.getVlrTotIt()).setScale(2, RoundingMode.HALF_EVEN);
                case 10:
                    return orcamentoProduto.getDsDesconto();
                default:
                    throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
            }
        }
    }

    /**
     * Edits from the table are discarded; AbstractTableModel's default isCellEditable already
     * returns false for every cell.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public boolean isEmpty() {
        return dados.isEmpty();
    }

    @Override
    public void clear() {
        // Empties the held list in place, so a list passed to a constructor is emptied as well.
        this.dados.clear();
        this.fireTableDataChanged();
    }

    @Override
    public void addList(List<OrcamentoItem> list) {
        // Row count is taken before adding so the inserted range runs from the old count to the
        // new last index: 4 rows plus 2 gives rows 4 to 5.
        int i = getRowCount();
        dados.addAll(list);
        // Renumbering runs before the event so the table reads the new Seq values when it
        // repaints.
        reindexar();
        fireTableRowsInserted(i, getRowCount() - 1);
    }

    @Override
    public void remove(int rowIndex) {
        // List.remove(int) throws for an index outside the list; the rows below shift up and are
        // renumbered.
        dados.remove(rowIndex);
        reindexar();
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void add(OrcamentoItem object) {
        this.dados.add(object);
        // Index of the new last row, computed after adding.
        int i = getRowCount() - 1;
        reindexar();
        fireTableRowsInserted(i, i);
    }

    @Override
    public OrcamentoItem get(int rowIndex) {
        // Any failure, such as an index out of range, yields null instead of an exception.
        OrcamentoItem o = null;
        try {
            o = this.dados.get(rowIndex);
        } catch (Exception e) {

        }
        return o;
    }

    @Override
    public OrcamentoItem get(OrcamentoItem object) {
        // Returns the stored element equal to object, or null when none is equal.
        if (this.dados.contains(object)) {
            return this.get(this.dados.indexOf(object));
        }
        return null;
    }

    @Override
    public List<OrcamentoItem> getAll() {
        return this.dados;
    }

    @Override
    public void orderId() {
        // Sorts by cdOrcItem ascending and fires a full data change.
        Collections.sort(dados, new Comparator<OrcamentoItem>() {
            @Override
            public int compare(OrcamentoItem o1, OrcamentoItem o2) {
                return o1.getCdOrcItem() - o2.getCdOrcItem();
            }
        });
        this.fireTableDataChanged();
    }

    @Override
    public void orderName() {
        // Case-insensitive sort by product description; every item needs a product with a
        // description.
        Collections.sort(dados, new Comparator<OrcamentoItem>() {
            @Override
            public int compare(OrcamentoItem o1, OrcamentoItem o2) {
                return o1.getOrcamentoProduto().getDsProd().compareToIgnoreCase(o2.getOrcamentoProduto().getDsProd());
            }
        });
        this.fireTableDataChanged();
    }

    @Override
    public void update(OrcamentoItem object) {
        // The equal element is replaced by the argument, so a new instance that is equal to the
        // old one takes over its row.
        if (this.dados.contains(object)) {
            int row = dados.indexOf(object);
            dados.set(row, object);
            reindexar();
            fireTableRowsUpdated(row, row);
        }
    }

    /**
     * Matches by product code instead of equals, replacing the first item with the same cdProd;
     * nothing happens when no item has that product.
     */
    public void updateLinxPromo(OrcamentoItem oi) {
        if (isExistLinxPromo(oi)) {
            int row = indexOfCustom(oi);
            dados.set(row, oi);
            reindexar();
            fireTableRowsUpdated(row, row);
        }
    }

    /**
     * Returns the first index whose product code equals oi's, or -1; oi must have a product, which
     * updateLinxPromo ensures by calling isExistLinxPromo first.
     */
    public int indexOfCustom(OrcamentoItem oi) {
        int i = 0;
        for (OrcamentoItem get : dados) {
            if (get.getOrcamentoProduto() != null && get.getOrcamentoProduto().getCdProd() == oi.getOrcamentoProduto().getCdProd()) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public void remove(OrcamentoItem object) {
        // Drops only the first equal element; a full data change is fired because later rows are
        // renumbered.
        this.dados.remove(object);
        reindexar();
        this.fireTableDataChanged();
    }

    @Override
    public boolean isExists(OrcamentoItem object) {
        return this.dados.contains(object);
    }

    public boolean isExistLinxPromo(OrcamentoItem oi) {
        // A null list, a null item or an item without a product counts as not present; entries
        // without a product are skipped.
        if (dados == null || oi == null || oi.getOrcamentoProduto() == null) {
            return false;
        }
        for (OrcamentoItem get : dados) {
            if (get.getOrcamentoProduto() != null && get.getOrcamentoProduto().getCdProd() == oi.getOrcamentoProduto().getCdProd()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int indexOf(OrcamentoItem object) {
        return dados.indexOf(object);
    }

    public void removeItensCampanha(int cdCampanha) {
        // Iterator.remove lets items be dropped while looping without a
        // ConcurrentModificationException; a single data-changed event is fired at the end.
        Iterator<OrcamentoItem> it = dados.iterator();
        while (it.hasNext()) {
            OrcamentoItem oi = it.next();
            if (oi.getOrcamentoProduto().getCampanha() == cdCampanha) {
                it.remove();
            }
        }
        reindexar();
        this.fireTableDataChanged();
    }

    // Renumera a sequência dos itens conforme a posição na lista (começando em 1)
    private void reindexar() {
        // indexOf matches by equals, so if two items are equal both get the number of the first;
        // with all items distinct, positions 0, 1 and 2 get 1, 2 and 3.
        for (OrcamentoItem dado : dados) {
            dado.setCdItem(indexOf(dado) + 1);
        }
    }

    /**
     * For changes made to items or to the list returned by getAll, which the model cannot detect
     * by itself.
     */
    public void encapsulaFireTableDataChanged() {
        fireTableDataChanged();
    }
}
