/*
 * Presents a list of OrcamentoItem objects as a five-column Swing table model, deriving each cell
 * on demand from the item's product, its first barcode and its lots. The item list in dados is the
 * only state. Each mutating method changes that list and then fires the matching
 * AbstractTableModel event, so attached tables repaint the affected rows. Sorting by product code
 * reorders the list in place and signals a full data change.
 */
package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.UtilMessage;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.orcamento.entidade.televendas.ProdutoCdBarra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class TableOrcamentoItemGalderma extends AbstractTableModel implements ITableModel<OrcamentoItem>
{
    
    /**
     * Table row order is the order of this list; getAll hands it out directly, so edits made
     * through that reference fire no change events.
     */
    protected List<OrcamentoItem> dados = new ArrayList<OrcamentoItem>();
    protected String[] columns = new String[]
    {
        "Codigo", "EAN", "Descrição", "Qtde Estoque", "Qtde Lote"
    };
    
    public TableOrcamentoItemGalderma()
    {
        this(new ArrayList<OrcamentoItem>(),null);
    }
    
    public TableOrcamentoItemGalderma(TableModelListener listener)
    {
        this(new ArrayList<OrcamentoItem>(), listener);        
    }
    
    /**
     * The given list is copied into dados, so later changes to lista itself do not reach the
     * table.
     */
    public TableOrcamentoItemGalderma(List<OrcamentoItem> lista, TableModelListener listener)
    {        
        dados.addAll(lista);
        addTableModelListener(listener);
    }
    
    @Override
    public int getRowCount()
    {
        return dados.size();
    }
    
    @Override
    public int getColumnCount()
    {
        return columns.length;
    }
    
    @Override
    public String getColumnName(int columnIndex)
    {
        return columns[columnIndex];
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        // These types must match what getValueAt returns for each column, so renderers and sorters
        // treat codes and quantities as numbers.
        switch (columnIndex)
        {
            case 0:
                return Integer.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return Integer.class;
            case 4:
                return Integer.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }   
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        OrcamentoItem oi = dados.get(rowIndex);
            // Only the first barcode the item's collection yields is shown; an item with no
            // barcodes gets null in the EAN column.
            ProdutoCdBarra cdBarra = oi.getProdutoCdBarra().iterator().hasNext() ? oi.getProdutoCdBarra().iterator().next() : null;
        
        switch (columnIndex)
        {
            
            case 0:
                return oi.getOrcamentoProduto().getCdProd();
            case 1:
                return cdBarra != null ? cdBarra.getCdBarra() : null;
            case 2:
                return oi.getOrcamentoProduto().getDsProd();
           case 3:
                return oi.getOrcamentoProduto().getQuantidadeEstoque();
            case 4:
                // Lot quantities are summed again on every call; lots of 5 and 3 show 8, and a
                // null lot list shows 0.
                int qtLote = 0;
                if(oi.getLotes() != null)
                {
                    for(Lote l:oi.getLotes())
                    {
                        qtLote+=l.getQuantidade();
                    }
                }
                return qtLote;
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }
    
    public void setValueAt(int rowIndex, String columnIndex)
    {
        
    }
    
    @Override
    public void add(OrcamentoItem object)
    {
        dados.add(object);
        
        // The new item is appended at the end, so the inserted row index is the new size minus
        // one.
        int lastIndex = getRowCount() - 1;
        fireTableRowsInserted(lastIndex, lastIndex);
    }
    
    @Override
    public void addList(List<OrcamentoItem> list)
    {
        // The size before adding is the first new row; 3 existing rows plus 2 added fires an
        // insert for rows 3 to 4.
        int size = getRowCount();
        dados.addAll(list);
        
        if (getRowCount() > 0)
        {
            fireTableRowsInserted(size, getRowCount() - 1);
        }
        
    }
    
    @Override
    public void update(OrcamentoItem object)
    {
        // Lookup relies on OrcamentoItem equality: the first equal element is replaced by the
        // argument and only that row is refreshed, while an item not in the list is ignored.
        if (dados.contains(object))
        {
            int row = dados.indexOf(object);
            dados.set(row, object);
            fireTableRowsUpdated(row, row);
        }
        
    }
    
    @Override
    public void remove(int rowIndex)
    {
        dados.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }
    
    @Override
    public void remove(OrcamentoItem object)
    {
        // The removed position is not tracked here, so a full data change is fired instead of a
        // row deletion.
        dados.remove(object);
        fireTableDataChanged();
    }
    
    @Override
    public boolean isExists(OrcamentoItem object)
    {
        return dados.contains(object);
    }
    
    @Override
    public OrcamentoItem get(int rowIndex)
    {
        OrcamentoItem p = null;
        
        // An invalid index is reported through UtilMessage rather than thrown, and the caller then
        // receives null.
        try
        {
            p = dados.get(rowIndex);
        }
        catch (Exception e)
        {
            UtilMessage.owner().ShowMessage(e);
        }
        
        return p;
    }
    
    @Override
    public OrcamentoItem get(OrcamentoItem object)
    {
        if (dados.contains(object))
        {
            return get(dados.indexOf(object));
        }
        
        return null;
    }
    
    @Override
    public List<OrcamentoItem> getAll()
    {
        return dados;
    }
    
    @Override
    public void clear()
    {
        dados.clear();
        fireTableDataChanged();
    }
    
    @Override
    public boolean isEmpty()
    {
        return dados.isEmpty();
    }
    
    @Override
    public void orderId()
    {
        orderId(false);
    }
    
    public void orderId(boolean desc)
    {
        if(desc)
        {
            // Descending order compares o2 against o1; codes 2, 7, 5 become 7, 5, 2, while the
            // ascending branch gives 2, 5, 7.
            Collections.sort(dados, new Comparator<OrcamentoItem>() {
                @Override
                public int compare(OrcamentoItem o1, OrcamentoItem o2) {
                    return o2.getOrcamentoProduto().getCdProd() - o1.getOrcamentoProduto().getCdProd();
                }
            });
        }
        else
        {
            Collections.sort(dados, new Comparator<OrcamentoItem>() {
                @Override
                public int compare(OrcamentoItem o1, OrcamentoItem o2)
                {

                    return o1.getOrcamentoProduto().getCdProd() - o2.getOrcamentoProduto().getCdProd();
                }
            }); 
        }
        
        // Any row may have moved, so the whole table is signalled as changed after sorting.
        fireTableDataChanged();
    }
    
    @Override
    public void orderName()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int indexOf(OrcamentoItem object)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
