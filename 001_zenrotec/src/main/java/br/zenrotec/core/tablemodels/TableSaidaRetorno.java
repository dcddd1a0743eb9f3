/*
 * Feeds a read-only Swing JTable with one row per SaidaRetorno, showing its order code, values
 * from its Orcamento formatted as text by Utils.formatoNR, the POS status, the return reason and a
 * delivered flag. Cash and change come from the first payment whose type has currency DINHEIRO,
 * while the amount to receive sums every payment. Rows live in dados, and each method that changes
 * them fires the matching table event; setValueAt ignores input. Both sort methods order rows by
 * cdOrc.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.posconnect.pedido.PedidoPOSConnect;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.SaidaRetorno;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * <b>Descrição da Classe: </b> TableSaidaRetorno
 * <p>
 * Classe que implementa a AbstractTableModel e ITableModel para fornecer funcionalidade básica para JTable.
 * <p>
 */
public class TableSaidaRetorno extends AbstractTableModel implements ITableModel<SaidaRetorno>{

     /**
      * Backing list of rows, created here as an ArrayList; getAll returns it directly, so changes
      * made on it outside this class fire no table event.
      */
     protected List<SaidaRetorno> dados;
     /**
      * Column headers; their order must match the indexes in getColumnClass and getValueAt.
      */
     protected String[] columns = new String[] {"Código","Valor Pedido","Valor Dinheiro","Valor Troco","Valor Receber","Status POS","Motivo Retorno","Entregue"};

     /**
      * Copies the given elements into the model's own list, so later changes to lista do not reach
      * the table; a null lista throws NullPointerException from addAll.
      */
     public TableSaidaRetorno(List<SaidaRetorno> lista){
         this(); 
         dados.addAll(lista);
     }
    
     public TableSaidaRetorno(){
    	 dados = new ArrayList<SaidaRetorno>();
     }

     @Override
    public int getRowCount() {
        return dados.size();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columns[columnIndex];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch(columnIndex){
	        case 0:  return Integer.class;
	        // The money columns are declared String because getValueAt returns them already
	        // formatted.
	        case 1:  return String.class;
	        case 2:  return String.class;
	        case 3:  return String.class;
	        case 4:  return String.class;
	        case 5:  return String.class;
	        case 6:  return String.class;
	        // Boolean makes JTable's default renderer draw the delivered column as a check box.
	        case 7:  return Boolean.class;
            default: throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:"+columnIndex+" nao existe!");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        SaidaRetorno e = dados.get(rowIndex);          
        // The Orcamento is read before the switch, so every column, even the code, needs a
        // non-null orcamento; the POS order may be null and is checked only in column 5.
        Orcamento orcamento = e.getOrcamento();
        PedidoPOSConnect pedidoPOSConnect =  orcamento.getPedidoPOSConnect();
        switch(columnIndex){
            case 0:return e.getCdOrc();
            case 1:return Utils.formatoNR.format(orcamento.getVlrTot());
	        case 2: {
	        	List<OrcPag> orcPagamentosD = orcamento.getOrcPagamentos();
                for(OrcPag orcPag : orcPagamentosD){
                    // The null check on moeda comes first so payment types without a currency are
                    // skipped; only the first cash payment counts, e.g. a card payment of 50 and a
                    // cash payment of 30 show 30 here.
                    if(orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.DINHEIRO)){
                        return Utils.formatoNR.format(orcPag.getVlrPag());
                    }
                }  
                // With no cash payment the cell shows a formatted zero rather than staying empty.
                return Utils.formatoNR.format(0);
	        }
	        case 3: {
	        	List<OrcPag> orcPagamentos = orcamento.getOrcPagamentos();
	            for(OrcPag orcPag : orcPagamentos){
	                if(orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.DINHEIRO)){
	                    // Same search as the cash column, but shows the change recorded on that
	                    // first cash payment.
	                    return Utils.formatoNR.format(orcPag.getVlrTroco());
	                }
	            }  
	            return Utils.formatoNR.format(0);
	        }
	        case 4: {
	        	List<OrcPag> orcPagamentosT = orcamento.getOrcPagamentos();
	        	// Sums vlrPag of every payment regardless of currency in a float, e.g. 50 by card
	        	// plus 30 in cash gives 80; an empty payment list gives zero.
	        	float vlrReceber = 0;
	            for(OrcPag orcPag : orcPagamentosT){
	                vlrReceber += orcPag.getVlrPag();
	            }
	            return Utils.formatoNR.format(vlrReceber);
	        }
            case 5: {
                if(pedidoPOSConnect != null && pedidoPOSConnect.getStatusPedidoPOSConnect() != null){
                    return pedidoPOSConnect.getStatusPedidoPOSConnect().getDescricao();
                }
                return "";
            }
            // Rows without a return reason show empty text.
            case 6: return e.getMotivoRetorno()!=null?e.getMotivoRetorno().getDsRetorno():"";
            case 7: return e.isEntregue();
            default:throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:"+columnIndex+" nao existe!");
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public boolean isEmpty() {
        return this.dados.isEmpty();
    }

    @Override
    public void clear() {
        this.dados.clear();
        this.fireTableDataChanged();
    }

    @Override
    public void addList(List<SaidaRetorno> list) {
        // The count is read before adding so the insertion event spans only the new rows.
        int size = this.getRowCount();
        this.dados.addAll(list);
        this.fireTableRowsInserted(size, this.getRowCount()-1);
    }

    @Override
    public void remove(int rowIndex) {
        this.dados.remove(rowIndex);
        this.fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void add(SaidaRetorno object) {
        this.dados.add(object);
        int lastIndex = this.getRowCount()-1;
        this.fireTableRowsInserted(lastIndex ,lastIndex);
    }

    @Override
    public SaidaRetorno get(int rowIndex) {
        SaidaRetorno o = null;
        try{
            o = this.dados.get(rowIndex);
        }catch(Exception e){}
        return o;
    }

    @Override
    public SaidaRetorno get(SaidaRetorno object) {
        if(this.dados.contains(object)){
            return this.get(this.dados.indexOf(object));
        }
        return null;
    }

    @Override
    public List<SaidaRetorno> getAll() {
        return this.dados;
    }

    @Override
    public void orderId() {
       Collections.sort(this.dados, new Comparator<SaidaRetorno>() {
            @Override
            public int compare(SaidaRetorno o1, SaidaRetorno o2) {
                // Orders ascending by cdOrc, using the difference of the two codes.
                return o1.getCdOrc()- o2.getCdOrc();
            }
        });
       this.fireTableDataChanged();
    }

    @Override
    public void orderName() {
        // There is no name column, so name ordering falls back to ordering by code.
        orderId();
    }

    @Override
    public void update(SaidaRetorno object) {
        // Only the first element equal to object is replaced and repainted; objects not in the
        // list are ignored.
        if(this.dados.contains(object)){
            int row = this.dados.indexOf(object);
            this.dados.set(row, object);
            this.fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public void remove(SaidaRetorno object) {
        // Refreshes the whole table because the index of the removed row is not tracked here.
        this.dados.remove(object);
        this.fireTableDataChanged();
    }

    @Override
    public boolean isExists(SaidaRetorno object) {
        return this.dados.contains(object);
    }

    @Override
    public int indexOf(SaidaRetorno object) {
        return this.dados.indexOf(object);
    }

}
