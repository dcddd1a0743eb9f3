/*
 * Table model for the product query that shows one column, the one whose header is exactly
 * "Semaforo", as an image instead of text. For that column it declares the class as URL and swaps
 * the cell value for the URL of a bundled image named after the value; other columns behave as in
 * the base model.
 */
package br.zenrotec.core.tablemodels.consultas;

import br.zenrotec.orcamento.entidade.ResultadoLinha;

import java.net.URL;
import java.util.List;

/**
 * Resultado da consulta de produtos: a coluna "Semaforo" (nivel 0..5 posto por UtilTableSemaforo)
 * eh exibida como a imagem do semaforo.
 */
public class TableResultadoConsultaProduto extends TableBasicConsulta {

    public TableResultadoConsultaProduto(List<ResultadoLinha> dados, ResultadoLinha cabecalho) {
        super(dados, cabecalho);
    }

    private boolean isSemaforo(int columnIndex) {
        // Exact, case-sensitive match against the header value, checked on every call so it
        // follows the current header.
        return "Semaforo".equals(cabecalho.get(columnIndex));
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Declaring URL lets a renderer registered for URL draw the image; other columns keep the
        // base class.
        return isSemaforo(columnIndex) ? URL.class : super.getColumnClass(columnIndex);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object valor = super.getValueAt(rowIndex, columnIndex);
        // The value is appended to the resource name, so a level of 3 asks for ".../image3.png";
        // getResource returns null when no such file exists, leaving the cell empty.
        return isSemaforo(columnIndex) ? getClass().getResource("/br/com/zenrotec/pedido/resources/image" + valor + ".png") : valor;
    }
}
