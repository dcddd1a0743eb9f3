/*
 * Table model of card payments: each OrcPag row shows its card type description, card number and
 * payment amount. It extends TablePagamentos, assigns the inherited columns and dados fields, and
 * overrides only the column types and the cell values. A missing document or card type is shown as
 * placeholder text instead of failing.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.util.Utils;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCartao;

import java.util.ArrayList;
import java.util.List;

public class TablePagc1Cartao extends TablePagamentos {

    public TablePagc1Cartao() {
        super();
        this.columns = new String[]{"Tipo cartão", "Nr do cartão", "Valor"};
        this.dados = new ArrayList<OrcPag>();
    }

    public TablePagc1Cartao(List<OrcPag> dados) {
        this();
        this.dados = dados;
    }

    // Setta o tipo de objeto de cada coluna
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    // Pega o valor de cada coluna
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        OrcPag pag = dados.get(rowIndex);
        // The cast throws if a documento is of another type; a null documento passes through and
        // is handled per column.
        OrcPagCartao documento = (OrcPagCartao) pag.getDocumento();

        switch (columnIndex) {
            case 0:
                OrcPagCartao documento1 = (OrcPagCartao) pag.getDocumento();
                // Falls back to "Desconhecido" when either the document or its card type is
                // missing.
                if (documento1 != null && documento1.getCdTipoCartao()!= null) {
                    return documento1.getCdTipoCartao().getDsTipoCartao();
                }
                return "Desconhecido";

            case 1:
                // An empty string keeps the cell blank for a row with no document.
                return (null != documento) ? documento.getNrCartao() : "";

            case 2:
                // The amount comes from the OrcPag itself, not from the document, so it is shown
                // even when documento is null.
                return Utils.formatoNR.format(pag.getVlrPag());
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }
}
