package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.UtilMessage;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.integracaosinsolution.Pedido;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class TableGaldermaBasic extends AbstractTableModel implements ITableModel<Pedido> {

    private final SimpleDateFormat formatarData = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    protected List<Pedido> dados;

    protected String[] columns = {"Status do Pedido", "Data e hora pedido", "Data faturamento", "Pedido", "Fornecedor", "Cliente", "Descrição de Pagamento", "Valor"};

    /**
     * Construtor que carrega o Table model com uma lista vazia
     */
    public TableGaldermaBasic() {
        this(new ArrayList(), null);
    }

    /**
     * Construtor que carrega o table model com um listener
     *
     * @param listener
     */
    public TableGaldermaBasic(TableModelListener listener) {
        this(new ArrayList(), listener);
    }

    /**
     * Construtor que carrega o table model com uma lista e com um listener
     *
     * @param lista lista de dados
     * @param listener listener para receber as alterações na tabela
     */
    public TableGaldermaBasic(List<Pedido> lista, TableModelListener listener) {
        this.dados = new ArrayList();

        for (Pedido orcamento : lista) {
            dados.add(orcamento);
        }

        addTableModelListener(listener);
    }

    /**
     * Construtor que carrega o table model com uma lista
     *
     * @param lista lista de dados a ser exibida na tabela
     */
    public TableGaldermaBasic(List<Pedido> lista) {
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
                return String.class;
            case 6:
                return String.class;
            case 7:
                return BigDecimal.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Pedido pedido = dados.get(rowIndex);
        switch (columnIndex) {
            case 0:// Status do Pedido
                return (pedido.getDsStatusPedidoGalderma() != null ? pedido.getDsStatusPedidoGalderma() : "");
            case 1:// Data e hora pedido
                return pedido.getDataHoraCriacaoSistema() != null ? Utils.formatoDataHoraSimples.format(pedido.getDataHoraCriacaoSistema()) : "";
            case 2:// data de faturamento
                return pedido.getDataFaturamento() != null ? Utils.formatoDataSimples.format(pedido.getDataFaturamento()) : "";
            case 3:// Pedido Galderma
                return pedido.getCodPedido() != null ? pedido.getCodPedido() : "";
            case 4:// Fornecedor
                return pedido.getFornecedor() != null ? pedido.getFornecedor() : "";
            case 5:// Cliente
                return pedido.getNmCliente() != null ? pedido.getNmCliente() : "";
            case 6:// Descrição de Pagamento
                return pedido.getDescPagamento() != null ? pedido.getDescPagamento() : "";
            case 7:// Valor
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
    public void add(Pedido object) {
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
    public void addList(List<Pedido> list) {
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
    public void update(Pedido object) {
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
    public void remove(Pedido object) {
        this.dados.remove(object);
        fireTableDataChanged();
    }

    /**
     * Procura o objeto na tabela
     */
    @Override
    public boolean isExists(Pedido object) {
        return this.dados.contains(object);
    }

    /**
     * Retorna um objeto na posição do índice
     */
    @Override
    public Pedido get(int rowIndex) {
        Pedido p = null;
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
    public Pedido get(Pedido object) {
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
    public List<Pedido> getAll() {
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
     * Ordena os registros da table pela data e hora de criação
     */
    @Override
    public void orderId() {
        orderId(false);
    }

    /**
     * Ordena os registros da table pela data e hora de criação, em ordem ascendente
     *
     * @param desc ignorado
     */
    public void orderId(boolean desc) {
        Collections.sort(this.dados, new Comparator<Pedido>() {
            @Override
            public int compare(Pedido o1, Pedido o2) {
                if (o1.getDataHoraCriacaoSistema().after(o2.getDataHoraCriacaoSistema())) {
                    return 1;
                } else if (o1.getDataHoraCriacaoSistema().before(o2.getDataHoraCriacaoSistema())) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        fireTableDataChanged();
    }

    /**
     * Operação não suportada neste table model
     */
    @Override
    public void orderName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Retorna o index de um objeto da tabela
     *
     * @param object
     * @return int
     */
    @Override
    public int indexOf(Pedido object) {
        return this.dados.indexOf(object);
    }

    // </editor-fold>
}
