/*
 * Lists EventoPedido records as rows of a Swing JTable in twelve columns, from the creation date
 * through order numbers, statuses and client to the JSON payloads received and sent. getValueAt
 * maps each column index to one getter, with getColumnClass and the columns array following the
 * same order, so the three must change together. Mutators update dados and then fire the narrowest
 * event they can, falling back to a full refresh for removal by object and for clear.
 */
package br.zenrotec.core.tablemodels.ecommerce;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.UtilMessage;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.ecommerce.EventoPedido;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public abstract class TableBasicPedido extends AbstractTableModel implements ITableModel<EventoPedido> {


    protected List<EventoPedido> dados = new ArrayList<>();
    /**
     * getColumnCount returns this array's length, so a header without a matching case in both
     * switches makes JTable reach their exception.
     */
    protected String[] columns = {
            "Data Cadastro",
            "Filial",
            "Pedido Gestão",
            "Pedido Site",
            "Status Televendas",
            "Status Ecommerce",
            "Status Integração",
            "Cliente",
            "Mensagem",
            "ID Mensagem",
            "Json Recebido LinxIO", "Json Enviado Televendas"};

    public TableBasicPedido()
    {
        this(new ArrayList(),null);
    }

    public TableBasicPedido(TableModelListener tml)
    {
        this(new ArrayList(),tml);
    }

    /**
     * Copies lista's elements into the new list; a null lista throws in addAll.
     */
    public TableBasicPedido(List<EventoPedido> lista, TableModelListener tml)
    {
        this.dados.addAll(lista);
        this.addTableModelListener(tml);
    }

    public TableBasicPedido(List<EventoPedido> lista)
    {
        this(lista,null);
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
        return this.columns[columnIndex];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {

        // Only columns 1 and 2 are declared Integer and get JTable's number renderer; indexes past
        // 11 throw.
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return Integer.class;
            case 2:
                return Integer.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            case 6:
                return String.class;
            case 7:
                return String.class;
            case 8:
                return String.class;
            case 9:
                return String.class;
            case 10:
                return String.class;
            case 11:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        EventoPedido eventoErro = this.dados.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // A null creation date becomes an empty string; otherwise
                // Utils.formatoDataHoraSimples formats it.
                return eventoErro.getDataCadastro() != null ? Utils.formatoDataHoraSimples.format(eventoErro.getDataCadastro()) : "";
            case 1:
                return eventoErro.getCdFilial();
            case 2:
                return eventoErro.getPedidoGestao();
            case 3:
                return eventoErro.getPedidoSite();
            case 4:
                return eventoErro.getStatusTelevendas();
            case 5:
                return eventoErro.getStatus();
            case 6:
                return eventoErro.getStatusIntegracao();
            case 7:
                return eventoErro.getCliente();
            case 8:
                return eventoErro.getMsgFalha();
            case 9:
                return eventoErro.getIdMensagem();
            case 10:
                return eventoErro.getJsonRecLinxIO();
            case 11:
                return eventoErro.getJsonEnvTeleVendas();
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void add(EventoPedido object) {
        this.dados.add(object);
        // Taking the count after appending gives the new row's index: a 7-row table announces row
        // 7.
        int lastIndex = getRowCount() - 1;
        this.fireTableRowsInserted(lastIndex, lastIndex);
    }

    @Override
    public void addList(List<EventoPedido> list) {
        // Remembering the old size lets the event cover only the appended block, e.g. rows 10 to
        // 11 after adding 2 to 10; an empty list fires nothing.
        int size = getRowCount();
        this.dados.addAll(list);
        if (this.getRowCount() > size) {
            this.fireTableRowsInserted(size, getRowCount() - 1);
        }
    }

    @Override
    public void update(EventoPedido object) {
        // contains and indexOf both scan with equals; the first match is replaced by the argument
        // and only that row is redrawn, while an unknown object changes nothing.
        if (this.dados.contains(object)) {
            int row = this.dados.indexOf(object);
            this.dados.set(row, object);
            this.fireTableRowsUpdated(row, row);
        }
    }


    @Override
    public void remove(int rowIndex) {
        // The deleted event follows the removal so listeners see the shorter list; an invalid
        // index throws first and nothing fires.
        this.dados.remove(rowIndex);
        this.fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void remove(EventoPedido object) {
        // Drops the first equal element only, then refreshes everything, even if no element was
        // equal.
        this.dados.remove(object);
        this.fireTableDataChanged();
    }

    @Override
    public boolean isExists(EventoPedido object) {
        return this.dados.contains(object);
    }

    @Override
    public EventoPedido get(int rowIndex) {
        EventoPedido o = null;
        try {
            // Any exception here is shown through UtilMessage and the method returns null, so
            // callers must check for null.
            o = this.dados.get(rowIndex);
        } catch (Exception e) {
            UtilMessage.owner().ShowMessage(e);
        }
        return o;
    }

    @Override
    public EventoPedido get(EventoPedido object) {
        // Delegating to get(int) returns the instance held in the list, not necessarily the one
        // passed in.
        if (this.dados.contains(object)) {
            return this.get(this.dados.indexOf(object));
        }

        return null;
    }


    @Override
    public List<EventoPedido> getAll() {
        // Hands out the internal list itself; changes made through it bypass the fire calls above.
        return this.dados;
    }

    @Override
    public void clear() {
        // A full data-changed event is used because every row disappears at once.
        this.dados.clear();
        this.fireTableDataChanged();
    }


    @Override
    public boolean isEmpty() {
        return this.dados.isEmpty();
    }


    @Override
    public void orderId() {
        // Ascending is the default; both forms only refresh the table without reordering dados.
        orderId(false);
    }

    public void orderId(boolean desc) {
        this.fireTableDataChanged();
    }

    @Override
    public void orderName() {
        // Always throws, so name ordering is unavailable here.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int indexOf(EventoPedido object) {
        // Matches by equals and returns -1 when nothing matches.
        return this.dados.indexOf(object);
    }


}
