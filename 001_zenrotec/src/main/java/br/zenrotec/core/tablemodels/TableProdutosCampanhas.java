/*
 * Three-column table model of campaign products built on TableItensPedido. Each OrcamentoItem row
 * shows the product code and description from its OrcamentoProduto and the item value formatted by
 * Utils.formatoNR. It assigns the inherited dados and columns fields and overrides only the column
 * types and the cell values.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;

import java.util.ArrayList;
import java.util.List;

public class TableProdutosCampanhas extends TableItensPedido {

    public TableProdutosCampanhas() {
        super();
        dados = new ArrayList<OrcamentoItem>();
        columns = new String[]{"Cód. Produto", "Descrição", "Valor"};
    }

    public TableProdutosCampanhas(List<OrcamentoItem> list) {
        this();
        // A null list keeps the empty list created by this(); otherwise the caller's list is used
        // by reference.
        if (list != null) {
            dados = list;
        }
    }

    // Setta o tipo de objeto de cada coluna
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // All three columns are declared String, matching the three headers; index 3 and up
        // throws.
        switch (columnIndex) {
            case 0:
                return String.class; // Codigo
            case 1:
                return String.class; // Descricao
            case 2:
                return String.class; // Preco

            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    // Pega o valor de cada coluna
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        OrcamentoItem item = dados.get(rowIndex);
        // Columns 0 and 1 need a non-null OrcamentoProduto on the item, while column 2 reads the
        // value from the item itself.
        OrcamentoProduto op = item.getOrcamentoProduto();
        switch (columnIndex) {
            case 0:
                return op.getCdProd();
            case 1:
                return op.getDsProd();
            case 2:
                return Utils.formatoNR.format(item.getVlrIt());
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }
}
