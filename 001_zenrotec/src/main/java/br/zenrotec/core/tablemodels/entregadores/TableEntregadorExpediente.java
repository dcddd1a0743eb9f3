/*
 * Entregador table model that shows code, name and the delivery company name. It inherits list
 * handling, sorting and getColumnClass from the base class, whose String type for column 2 fits
 * the company text.
 */
package br.zenrotec.core.tablemodels.entregadores;

import br.zenrotec.orcamento.entidade.televendas.Entregador;

import java.util.ArrayList;
import java.util.List;

public class TableEntregadorExpediente extends TableBasicEntregador {

    public TableEntregadorExpediente(List<Entregador> lista) {
        super(lista);
        // Overwrites the base headers set by super(lista) and keeps three columns.
        columns = new String[]{"Código",
            "Motoqueiro",
            "Empresa"};
    }

    public TableEntregadorExpediente() {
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
                // A driver with no company shows INDEFINIDO instead of failing on the null
                // company.
                return e.getEmpresaEntrega() != null ? e.getEmpresaEntrega().getDsEmpEntrega() : "INDEFINIDO";
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public int indexOf(Entregador object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
