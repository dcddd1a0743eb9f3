/*
 * Entregador table model with code, name and company columns. Only the headers and cell values are
 * replaced; list operations, sorting and column classes come from TableBasicEntregador.
 */
package br.zenrotec.core.tablemodels.entregadores;

import br.zenrotec.orcamento.entidade.televendas.Entregador;

import java.util.ArrayList;
import java.util.List;

public class TableEntregadorForaExpediente extends TableBasicEntregador {

    public TableEntregadorForaExpediente(List<Entregador> lista) {
        super(lista);
        // Replaces the headers set by the base constructor; the count stays at three, which
        // matches the inherited getColumnClass.
        columns = new String[]{"Código", "Motoqueiro", "Empresa"};
    }

    public TableEntregadorForaExpediente() {
        this(new ArrayList<Entregador>());
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Entregador e = dados.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return e.getCdEntregador();
            case 1:
                return e.getDsEntregador();
            case 2:
                // Without a company the cell reads INDEFINIDO, so the null company is never
                // dereferenced.
                if (e.getEmpresaEntrega() != null) {
                    return e.getEmpresaEntrega().getDsEmpEntrega();
                } else {
                    return "INDEFINIDO";
                }
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public int indexOf(Entregador object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
