/*
 * Each constructor passes its list and listener straight to TableBasicOrcamento, and no method is
 * overridden, so rows and columns behave as in the base model.
 */
package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.entidades.Orcamento;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableSaidaOrc extends TableBasicOrcamento
{

    public TableSaidaOrc(List<Orcamento> lista)
    {
        super(lista);
    }

    public TableSaidaOrc()
    {
    }

    public TableSaidaOrc(List<Orcamento> lista, TableModelListener listener)
    {
        super(lista, listener);
        
    }

    public TableSaidaOrc(TableModelListener listener)
    {
        super(listener);
    }
    
}
