package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.entidades.Orcamento;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableEntregue extends TableBasicOrcamento {

    /**
     * Construtor vazio
     */
    public TableEntregue() {
    }

    /**
     * Construtor que recebe uma lista
     *
     * @param lista
     */
    public TableEntregue(List<Orcamento> lista) {
        super(lista);
    }

    /**
     * Construtor que recebe uma lista e um listener
     *
     * @param lista lista de orçamento
     * @param listener listener para capturar os eventos de alteração nas colunas
     */
    public TableEntregue(List<Orcamento> lista, TableModelListener listener) {
        super(lista, listener);
    }

    /**
     * Construtor que recebe um listener
     *
     * @param listener listener para capturar os eventos de alteração nas
     * colunas
     */
    public TableEntregue(TableModelListener listener) {
        super(listener);
    }
}
