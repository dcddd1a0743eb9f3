/*
 * Constructors only forward the optional list and listener to TableBasicOrcamento; with no
 * overrides, the columns and cell values are the base model's.
 */
package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.entidades.Orcamento;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableSeparado extends TableBasicOrcamento
{

    public TableSeparado(List<Orcamento> lista)
    {
        super(lista);
    }

    public TableSeparado()
    {
    }

    public TableSeparado(List<Orcamento> lista, TableModelListener listener)
    {
        super(lista, listener);
    }

    public TableSeparado(TableModelListener listener)
    {
        super(listener);
    }

    
}
