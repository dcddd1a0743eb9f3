package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.UtilMessage;
import br.zenrotec.entidades.PedidoGalderma;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class TableGaldermaAceite extends AbstractTableModel implements ITableModel<PedidoGalderma> {

    private final SimpleDateFormat formatarData = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    protected List<PedidoGalderma> dados;

    protected String[] columns = {"Status do Pedido", "Data e hora pedido", "Pedido Galderma", "Cliente", "Descrição de Pagamento", "Valor"};

    /**
     * Construtor que carrega o Table model com uma lista vazia
     */
    public TableGaldermaAceite() {
        this(new ArrayList<PedidoGalderma>(), null);
    }

    /**
     * Construtor que carrega o table model com um listener
     *
     * @param listener
     */
    public TableGaldermaAceite(TableModelListener listener) {
        this(new ArrayList<PedidoGalderma>(), listener);
    }

    /**
     * Construtor que carrega o table model com uma lista e com um listener
     *
     * @param lista lista de dados
     * @param listener listener para receber as alterações na tabela
     */
    public TableGaldermaAceite(List<PedidoGalderma> lista, TableModelListener listener) {
        this.dados = new ArrayList<PedidoGalderma>();

        for (PedidoGalderma orcamento : lista) {
            dados.add(orcamento);
        }

        addTableModelListener(listener);
    }

    /**
     * Construtor que carrega o table model com uma lista
     *
     * @param lista lista de dados a ser exibida na tabela
     */
    public TableGaldermaAceite(List<PedidoGalderma> lista) {
        this(lista, null);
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
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return BigDecimal.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        PedidoGalderma pedido = dados.get(rowIndex);
        switch (columnIndex) {
            case 0:// Status do Pedido
                return (pedido.getDsStatusPedidoGalderma() != null ? pedido.getDsStatusPedidoGalderma() : "");
            case 1:// Data e hora pedido
                return pedido.getDataHoraCriacaoSistema() != null ? formatarData.format(pedido.getDataHoraCriacaoSistema()) : "";
            case 2:// Pedido Galderma
                return pedido.getCodPedido() != null ? pedido.getCodPedido() : "";
            case 3:// Cliente
                return pedido.getNmCliente() != null ? pedido.getNmCliente() : "";
            case 4:// Descrição de Pagamento
                return pedido.getDescPagamento() != null ? pedido.getDescPagamento() : "";
            case 5:// Valor
                return pedido.getVlrPedido() != null ? pedido.getVlrPedido().setScale(2, RoundingMode.HALF_EVEN) : BigDecimal.ZERO;
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    public void setValueAt(int rowIndex, String columnIndex) {

    }

    // <editor-fold defaultstate="collapsed" desc="Methods Override">
    /**
     * Adiciona um objeto no table model
     *
     * @param object Objeto a ser adicionado
     */
    @Override
    public void add(PedidoGalderma object) {
        this.dados.add(object);
        int lastIndex = getRowCount() - 1;
        fireTableRowsInserted(lastIndex, lastIndex);
    }

    /**
     * Adiciona uma lista de objetos no table model
     *
     * @param list lista de objetos a ser adicionado
     */
    @Override
    public void addList(List<PedidoGalderma> list) {
        int size = getRowCount();
        this.dados.addAll(list);
        if (getRowCount() > 0) {
            this.fireTableRowsInserted(size, getRowCount() - 1);
        }
    }

    /**
     * Procura o objeto na tabela e o
     * atualiza registro
     *
     * @param object Objeto a ser atualizado
     */
    @Override
    public void update(PedidoGalderma object) {
        if (dados.contains(object)) {
            int row = dados.indexOf(object);
            dados.set(row, object);
            fireTableRowsUpdated(row, row);
        }
    }

    /**
     * remove um indice da tabela
     *
     * @param rowIndex indice a ser removido
     */
    @Override
    public void remove(int rowIndex) {
        dados.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    /**
     * remove um registro da tabela
     */
    @Override
    public void remove(PedidoGalderma object) {
        this.dados.remove(object);
        fireTableDataChanged();
    }

    /**
     * Procura o objeto na tabela
     */
    @Override
    public boolean isExists(PedidoGalderma object) {
        return this.dados.contains(object);
    }

    /**
     * Retorna um objeto na posição do índice
     */
    @Override
    public PedidoGalderma get(int rowIndex) {
        PedidoGalderma p = null;
        try {
            p = dados.get(rowIndex);
        } catch (Exception e) {
            UtilMessage.owner().ShowMessage(e);
        }
        return p;
    }

    /**
     * Retorna um objeto igual o passado como parâmetro
     */
    @Override
    public PedidoGalderma get(PedidoGalderma object) {
        if (dados.contains(object)) {
            return get(dados.indexOf(object));
        } else {
            return null;
        }
    }

    /**
     * Retorna todos os objetos do table model
     */
    @Override
    public List<PedidoGalderma> getAll() {
        return dados;
    }

    /**
     * Limpa todos os itens do table model
     */
    @Override
    public void clear() {
        this.dados.clear();
        fireTableDataChanged();
    }

    /**
     * Verifica se o table model está vazio
     */
    @Override
    public boolean isEmpty() {
        return this.dados.isEmpty();
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Methods Ordering">

    /**
     * Ordena os registros da table pela coluna de código
     */
    @Override
    public void orderId() {
        orderId(false);
    }

    /**
     * Ordena os registros da table pela coluna de código
     *
     * @param desc Ordena ascendente ou descendente
     */
    public void orderId(boolean desc) {
        if (desc) {
            Collections.sort(dados, new Comparator<PedidoGalderma>() {
                @Override
                public int compare(PedidoGalderma o1, PedidoGalderma o2) {
                    return o2.getCodPedido().intValue() - o1.getCodPedido().intValue();
                }
            });
        } else {
            Collections.sort(dados, new Comparator<PedidoGalderma>() {
                @Override
                public int compare(PedidoGalderma o1, PedidoGalderma o2) {
                    return o1.getCodPedido().intValue() - o2.getCodPedido().intValue();
                }
            });
        }
        fireTableDataChanged();
    }

    @Override
    public void orderName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Operação não suportada neste table model
     *
     * @param object
     * @return int
     */
    @Override
    public int indexOf(PedidoGalderma object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    // </editor-fold>
}
