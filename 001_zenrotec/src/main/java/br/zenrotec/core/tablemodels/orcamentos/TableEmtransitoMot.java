/*
 * Shows a list of Orcamento orders in a Swing table with eight columns: order code, request and
 * delivery date-times, deadline, origin, route, delivery address and delivery person. Each cell is
 * worked out on demand in getValueAt from the order and its OrcamentoTelevendas record. Every
 * change to the list (add, update, remove, clear and the sort methods) fires the matching table
 * event so attached views repaint. setValueAt does nothing, so cells cannot be edited through it.
 */
package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.orcamento.entidade.televendas.Rota;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public abstract class TableEmtransitoMot extends AbstractTableModel implements ITableModel<Orcamento> {

  /**
   * Backing list whose index is the table row index; getAll hands out this same list, so changes
   * made through it fire no table events.
   */
  protected List<Orcamento> dados;
  /**
   * The position of each name must match the indices used in getColumnClass and getValueAt.
   */
  protected String[] columns = {"Pedido", "Data e hora registro", "Data e hora entrega", "Prazo", "Origem",
      "Rota", "Endereço entrega", "Motoqueiro"};

  public TableEmtransitoMot() {
    this.dados = new ArrayList<Orcamento>();
  }

  public TableEmtransitoMot(TableModelListener listener) {
    this();
    addTableModelListener(listener);
  }

  /**
   * Delegates to the list constructor, which copies the elements with addAll, so later changes to
   * lista do not change the rows.
   */
  public TableEmtransitoMot(List<Orcamento> lista, TableModelListener listener) {
    this(lista);
    addTableModelListener(listener);
  }

  public TableEmtransitoMot(List<Orcamento> lista) {
    this();
    dados.addAll(lista);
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
    // Columns 0 and 3 report Integer so the default renderer and sorter treat them as numbers; the
    // rest are preformatted text.
    switch (columnIndex) {
      case 0:
        return Integer.class;
      case 1:
        return String.class;
      case 2:
        return String.class;
      case 3:
        return Integer.class;
      case 4:
        return String.class;
      case 5:
        return String.class;
      case 6:
        return String.class;
      case 7:
        return String.class;
      default:
        throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
    }
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    // An invalid rowIndex throws from List.get here.
    Orcamento orcamento = dados.get(rowIndex);
    OrcamentoTelevendas ot = orcamento.getOrcamentoTelevendas();
    orcamento.getOrcamentoTelevendas().getEntregador();

    switch (columnIndex) {
      case 0: // codigo
        return orcamento.getCdOrc();
      case 1:// dthr pedido
        // A missing date shows as an empty string rather than failing in the formatter.
        return ot.getDthrPedido() != null ? Utils.formatoDataHora.format(ot.getDthrPedido()) : "";
      case 2:// data previsao entrega
        return ot.getEntDthr() != null ? Utils.formatoDataHora.format(ot.getEntDthr()) : "";
      case 3:// prazo de entrega
        return ot.getPrazo();
      case 4:
        // For origin 2, an order with entregaBalcao false and a transport service code of 0 shows
        // "Compre&Retire"; with no transport record it shows "E-commerce".
        switch (ot.getOrgPedido()) {
          case 0:
            return "Call Center";
          case 1:
            return "Loja";
          case 2:
            return ot.isEntregaBalcao() || (orcamento.getOrcamentoTransporte() != null && orcamento.getOrcamentoTransporte().getCdServico() == 0) ? "Compre&Retire" : "E-commerce";
          case 3:
            return "IQVIA";
        }
        // origem desconhecida: segue para o valor da rota
      case 5:// Rota
        Rota rota = ot.getRota();

        // A route with code 5 and description "Centro" shows "5-Centro"; with no route it shows
        // "0-Não definido".
        return rota == null ? 0 + "-" + "Não definido" : rota.getCdRota() + "-" + rota.getDsRota();
      case 6: // endereco completo de destino
        return ot.getLogradouro().toEndereco();
      case 8:// nome operador
        return ot.getOrcEtapa() != null && ot.getOrcEtapa().getUsuario() != null ? ot.getOrcEtapa().getUsuario().toString() : "";
      case 7: // nome entregador
        return ot.getEntregador().getDsEntregador();
      default:
        throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
    }
  }

  @Override
  public void setValueAt(Object value, int rowIndex, int columnIndex) {
  }

  public void orderDthrPedido() {
    Collections.sort(dados, new Comparator<Orcamento>() {
      @Override
      public int compare(Orcamento o1, Orcamento o2) {
        OrcamentoTelevendas ot1 = o1.getOrcamentoTelevendas();
        OrcamentoTelevendas ot2 = o2.getOrcamentoTelevendas();
        // Ascending by request date, and nullsLast puts orders without a date after all dated
        // ones.
        return Comparator.nullsLast(Comparator.<Date>naturalOrder()).compare(ot1.getDthrPedido(), ot2.getDthrPedido());
      }
    });
    // The whole table is refreshed because every row may have moved.
    fireTableDataChanged();
  }

  public void orderDthrEntrega() {
    Collections.sort(dados, new Comparator<Orcamento>() {
      @Override
      public int compare(Orcamento o1, Orcamento o2) {
        OrcamentoTelevendas ot1 = o1.getOrcamentoTelevendas();
        OrcamentoTelevendas ot2 = o2.getOrcamentoTelevendas();
        return Comparator.nullsLast(Comparator.<Date>naturalOrder()).compare(ot1.getEntDthr(), ot2.getEntDthr());
      }
    });
    fireTableDataChanged();
  }

  public void orderRota() {
    Collections.sort(dados, new Comparator<Orcamento>() {
      @Override
      public int compare(Orcamento o1, Orcamento o2) {
        Rota ot1 = o1.getOrcamentoTelevendas().getRota();
        Rota ot2 = o2.getOrcamentoTelevendas().getRota();
        // Ascending by route code: codes 3 and 7 give -4, so the order on route 3 comes first.
        return (ot1 == null ? 0 : ot1.getCdRota()) - (ot2 == null ? 0 : ot2.getCdRota()); // sem rota: 0, como na coluna
      }
    });
    fireTableDataChanged();
  }

  @Override
  public void add(Orcamento object) {
    dados.add(object);
    // The new element is always last: with four rows after the add, the insert event covers row 3
    // only.
    int lastIndex = getRowCount() - 1;
    fireTableRowsInserted(lastIndex, lastIndex);
  }

  @Override
  public void addList(List<Orcamento> list) {
    // The count is taken before addAll, so adding 2 items to 3 rows fires an insert for rows 3 to
    // 4.
    int size = getRowCount();
    dados.addAll(list);
    if (getRowCount() > 0) {
      fireTableRowsInserted(size, getRowCount() - 1);
    }
  }

  @Override
  public void update(Orcamento object) {
    // The match uses equals, so the first equal element is replaced by the given instance and only
    // that row is repainted.
    if (dados.contains(object)) {
      int row = dados.indexOf(object);
      dados.set(row, object);
      fireTableRowsUpdated(row, row);
    }
  }

  @Override
  public void remove(int rowIndex) {
    dados.remove(rowIndex);
    fireTableRowsDeleted(rowIndex, rowIndex);
  }

  @Override
  public void remove(Orcamento object) {
    // Removal by object does not yield an index, so a full data-changed event is fired instead of
    // a row deletion.
    dados.remove(object);
    fireTableDataChanged();
  }

  @Override
  public boolean isExists(Orcamento object) {
    return dados.contains(object);
  }

  @Override
  public Orcamento get(int rowIndex) {
    // Any exception from the lookup, such as an out-of-range index, is swallowed and null is
    // returned.
    Orcamento o = null;
    try {
      o = dados.get(rowIndex);
    } catch (Exception e) {
    }
    return o;
  }

  @Override
  public Orcamento get(Orcamento object) {
    if (dados.contains(object)) {
      return get(dados.indexOf(object));
    }
    return null;
  }

  @Override
  public List<Orcamento> getAll() {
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
    orderId(false);
  }

  public void orderId(boolean desc) {
    if (desc) {
      Collections.sort(dados, new Comparator<Orcamento>() {
        public int compare(Orcamento o1, Orcamento o2) {
          // Descending order comes from swapping the operands: codes 10 and 4 give -6, so order 10
          // comes first.
          return o2.getCdOrc() - o1.getCdOrc();
        }
      });
    } else {
      Collections.sort(dados, new Comparator<Orcamento>() {
        public int compare(Orcamento o1, Orcamento o2) {
          return o1.getCdOrc() - o2.getCdOrc();
        }
      });
    }
    fireTableDataChanged();
  }

  @Override
  public void orderName() {
    // Sorting by name is not provided and always throws.
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public int indexOf(Orcamento object) {
    return dados.indexOf(object);
  }
}
