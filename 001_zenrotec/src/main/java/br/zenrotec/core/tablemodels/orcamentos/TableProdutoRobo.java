/*
 * Backs a Swing table of robot products where the user ticks rows and sets a requested quantity.
 * Rows live in the dados list, which starts as a copy of the constructor's list. add, addList,
 * update, remove and clear change it, each firing the matching table event so a JTable redraws.
 * Only checkbox column 0 and quantity column 6 are editable. setValueAt checks a new quantity
 * against the order amount and the robot stock before storing it.
 */
package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.UtilMessage;
import br.zenrotec.logistica.robo.model.ProdutoRobo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class TableProdutoRobo extends AbstractTableModel implements ITableModel<ProdutoRobo>
{
    /**
     * Index 0 has an empty header because it holds the selection checkbox; these seven entries set
     * getColumnCount.
     */
    protected String[] columns = new String[]{"", "Cod Produto", "Descricao do produto", "Cod de barra","Qtde Pedido", "Est Robo", "Qtde Sol"};
    protected List<ProdutoRobo> dados = new ArrayList<ProdutoRobo>();
    
    public TableProdutoRobo()
    {
        this(new ArrayList<ProdutoRobo>(),null);
    }
    
    public TableProdutoRobo(TableModelListener listener)
    {
        this(new ArrayList<ProdutoRobo>(), listener);        
    }
    
    public TableProdutoRobo(List<ProdutoRobo> lista, TableModelListener listener)
    {        
        // Copies the elements, so adding to or removing from the caller's list later does not
        // change the table's rows.
        dados.addAll(lista);
        addTableModelListener(listener);
    }
    
    public TableProdutoRobo(List<ProdutoRobo> lista)
    {
        this(lista, null);
    }
    
    @Override
    public boolean isCellEditable(int row, int column)
    {
        if (column == 0 ||column == 6)
        {
            return true;
        }
        return false;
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
        // JTable picks renderers and editors from these classes. Boolean draws a checkbox for
        // column 0, and Integer gives number editing for the quantities, so setValueAt receives a
        // Boolean or Integer for the editable columns.
        switch (columnIndex)
        {
            case 0:
                return Boolean.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return Integer.class;  
            case 5:
                return Integer.class;
            case 6:
                return Integer.class;    
                
                
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }
    
   @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        ProdutoRobo produto = dados.get(rowIndex);
        
        switch (columnIndex)
        {
            case 0:
                return produto.getSelecionado();
            case 1:
                return produto.getCdProd();
            case 2:
                return produto.getDsProd();
            case 3:
                return produto.getCdBarra();
            case 4:
                return produto.getQtdeOriginal();
            case 5:
                return produto.getQtEstRobo();
            case 6:
                return produto.getQtde();
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
        {
            // Casts straight to boolean, relying on the Boolean value the checkbox editor
            // delivers.
            dados.get(rowIndex).setSelecionado((boolean) value);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
        
        if (columnIndex == 6)
        {
            ProdutoRobo prod = dados.get(rowIndex);
            
            // The requested amount must fit both limits, checked in turn. For example, with order
            // 10, robot stock 4 and entry 6, the value passes the first check and fails the
            // second, so the stock message shows and the old quantity stays.
            if ((int) value <= prod.getQtdeOriginal())
            {
                if ((int) value <= prod.getQtEstRobo())
                {
                    dados.get(rowIndex).setQtde((int) value);
                    fireTableCellUpdated(rowIndex, columnIndex);
                }
                else
                {
                    JOptionPane.showMessageDialog(null, "Quantidade solicitada maior que o estoque disponível no robô");
                }
                
            }
            else
            {
                JOptionPane.showMessageDialog(null, "Quantidade solicitada maior que a quantidade do pedido");
            }
            
        }
    }
    
    @Override
    public void add(ProdutoRobo object)
    {
        dados.add(object);        
        int lastIndex = getRowCount() - 1;
        // The new object is the last element, so only that one row index is reported as inserted.
        fireTableRowsInserted(lastIndex, lastIndex);
    }
    
    @Override
    public void addList(List<ProdutoRobo> list)
    {
        int size = getRowCount();
        dados.addAll(list);        
        if (getRowCount() > 0)
        {
            // Reports the appended block from the old count to the new last index, e.g. 3 existing
            // rows plus 2 gives rows 3 to 4.
            fireTableRowsInserted(size, getRowCount() - 1);
        }        
    }
    
    @Override
    public void update(ProdutoRobo object)
    {
        // Matching uses equals, so the passed object replaces the first equal element, at that
        // element's index.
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
    public void remove(ProdutoRobo object)
    {
        dados.remove(object);
        // Removal by object does not give the index, so the whole table is told its data changed.
        fireTableDataChanged();
    }
    
    @Override
    public boolean isExists(ProdutoRobo object)
    {
        return dados.contains(object);
    }
    
    @Override
    public ProdutoRobo get(int rowIndex)
    {
        ProdutoRobo p = null;
        
        try
        {
            p = dados.get(rowIndex);
        }
        catch (Exception e)
        {
            // An out-of-range index is reported to the user through UtilMessage, and the method
            // returns null instead of throwing.
            UtilMessage.owner().ShowMessage(e);
        }
        
        return p;
    }
    
    @Override
    public ProdutoRobo get(ProdutoRobo object)
    {
        if (dados.contains(object))
        {
            // Returns the stored element equal to the argument, which may be a different instance.
            return get(dados.indexOf(object));
        }
        
        return null;
    }
    
    @Override
    public List<ProdutoRobo> getAll()
    {
        // Hands out the internal list itself; changing it directly fires no table events.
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
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void orderName()
    {
        
    }

    @Override
    public int indexOf(ProdutoRobo object)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
