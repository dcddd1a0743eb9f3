/*
 * Base Swing table model for orders, holding them in one list and showing eight columns read from
 * each order and its televendas data. Mutating calls change the list and fire table events so
 * attached views refresh; constructors can register a listener and seed rows. Subclasses that
 * change columns must keep getColumnClass and getValueAt aligned with the same indexes.
 */
package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.orcamento.entidade.televendas.Rota;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Base das tabelas de pedidos por etapa: colunas comuns, que as subclasses podem trocar em
 * {@code columns}, {@code getColumnClass} e {@code getValueAt}.
 */
public abstract class TableBasicOrcamento extends AbstractTableModel implements ITableModel<Orcamento> {

  /**
   * Row store; a row index is the order's position in this list.
   */
  protected List<Orcamento> dados;
  /**
   * Eight headers that line up with cases 0..7 in getColumnClass and getValueAt.
   */
  protected String[] columns = {"Pedido", "Data e hora registro", "Data e hora entrega", "Prazo", "Origem",
      "Rota", "Endereço entrega", "Operador"};

  public TableBasicOrcamento() {
    this.dados = new ArrayList<Orcamento>();
  }

  /**
   * Registers the listener after the list exists, so it receives every event from later changes.
   */
  public TableBasicOrcamento(TableModelListener listener) {
    this();
    addTableModelListener(listener);
  }

  /**
   * Chains through the list constructor first, so the listener is added after seeding and gets no
   * event for the initial rows.
   */
  public TableBasicOrcamento(List<Orcamento> lista, TableModelListener listener) {
    this(lista);
    addTableModelListener(listener);
  }

  /**
   * @param lista pedidos iniciais (null: tabela vazia)
   */
  public TableBasicOrcamento(List<Orcamento> lista) {
    this();
    if (lista != null) {
      dados.addAll(lista);
    }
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
    // Order code and delivery term are Integer, the rest String; an index beyond 7 throws rather
    // than returning a default.
    switch (columnIndex) {
      case 0:
      case 3:
        return Integer.class;
      case 1:
      case 2:
      case 4:
      case 5:
      case 6:
      case 7:
        return String.class;
      default:
        throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
    }
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    // Column 0 reads only the order; every other column dereferences its televendas data, which
    // must be non-null.
    Orcamento orcamento = dados.get(rowIndex);
    OrcamentoTelevendas ot = orcamento.getOrcamentoTelevendas();

    switch (columnIndex) {
      case 0: // codigo
        return orcamento.getCdOrc();
      case 1:// dthr pedido
        // Missing dates become empty text instead of throwing in the formatter.
        return ot.getDthrPedido() != null ? Utils.formatoDataHora.format(ot.getDthrPedido()) : "";
      case 2:// data previsao entrega
        return ot.getEntDthr() != null ? Utils.formatoDataHora.format(ot.getEntDthr()) : "";
      case 3:// prazo de entrega
        return ot.getPrazo();
      case 4:// origem
        // Origin code 0 and 1 map to fixed labels, 2 depends on delivery, 3 to a fixed label, and
        // any other code to empty text.
        switch (ot.getOrgPedido()) {
          case 0:
            return "Call Center";
          case 1:
            return "Loja";
          case 2:
            // Code 2 shows the pickup label when delivery is at the counter or a transport record
            // exists with service code 0; otherwise it is e-commerce. The null check keeps orders
            // without transport data on the e-commerce label.
            return ot.isEntregaBalcao() || (orcamento.getOrcamentoTransporte() != null && orcamento.getOrcamentoTransporte().getCdServico() == 0) ? "Compre&Retire" : "E-commerce";
          case 3:
            return "IQVIA";
          default:
            return "";
        }
      case 5:// Rota
        Rota rota = ot.getRota();
        // No route gives "0-Não definido"; route 12 described as "Centro" gives "12-Centro".
        return rota == null ? 0 + "-" + "Não definido" : rota.getCdRota() + "-" + rota.getDsRota();
      case 6: // endereco completo de destino
        // Assumes the address object is present; a null one throws here.
        return ot.getLogradouro().toEndereco();
      case 7:// nome operador
        // Empty text unless both the stage and its user are present.
        return ot.getOrcEtapa() != null && ot.getOrcEtapa().getUsuario() != null ? ot.getOrcEtapa().getUsuario().toString() : "";
      default:
        // Guards indexes not covered above, so a subclass widening columns must override this
        // method.
        throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
    }
  }

  @Override
  public void add(Orcamento object) {
    dados.add(object);
    // Appended items land at the end, so the insert event names only the last row.
    int lastIndex = getRowCount() - 1;
    fireTableRowsInserted(lastIndex, lastIndex);
  }

  @Override
  public void addList(List<Orcamento> list) {
    int size = getRowCount();
    dados.addAll(list);
    // The check avoids firing (size, size-1) when the list added nothing.
    if (getRowCount() > size) {
      fireTableRowsInserted(size, getRowCount() - 1);
    }
  }

  @Override
  public void update(Orcamento object) {
    // Replaces the first equal order in place; an absent order is ignored.
    int row = dados.indexOf(object);
    if (row >= 0) {
      dados.set(row, object);
      fireTableRowsUpdated(row, row);
    }
  }

  @Override
  public void remove(int rowIndex) {
    // Invalid indexes throw from the list before any event.
    dados.remove(rowIndex);
    fireTableRowsDeleted(rowIndex, rowIndex);
  }

  @Override
  public void remove(Orcamento object) {
    // Unlike remove by index, this fires a full data-changed event, and fires it even when the
    // order was not in the list.
    dados.remove(object);
    fireTableDataChanged();
  }

  @Override
  public boolean isExists(Orcamento object) {
    return dados.contains(object);
  }

  @Override
  public Orcamento get(int rowIndex) {
    // Returns null for any index outside the list, so lookups of absent orders are null.
    return rowIndex >= 0 && rowIndex < dados.size() ? dados.get(rowIndex) : null;
  }

  @Override
  public Orcamento get(Orcamento object) {
    return get(dados.indexOf(object));
  }

  @Override
  public List<Orcamento> getAll() {
    // The live list, not a copy; direct edits fire no events.
    return dados;
  }

  @Override
  public void clear() {
    dados.clear();
    fireTableDataChanged();
  }

  @Override
  public boolean isEmpty() {
    return dados.isEmpty();
  }

  @Override
  public void orderId() {
    // Sorts ascending by order code, then refreshes every row.
    dados.sort(Comparator.comparingInt(Orcamento::getCdOrc));
    fireTableDataChanged();
  }

  @Override
  public void orderName() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public int indexOf(Orcamento object) {
    return dados.indexOf(object);
  }
}
