/*
 * Table model for Orcamento rows whose constructors only forward list and listener to
 * TableBasicOrcamento; headers, column types and cell values come from that base class.
 */
package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.entidades.Orcamento;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableResolucaoPendencia extends TableBasicOrcamento
{
    
    public TableResolucaoPendencia()
    {
    }

    public TableResolucaoPendencia(List<Orcamento> lista)
    {
        super(lista);
    }

    public TableResolucaoPendencia(List<Orcamento> lista, TableModelListener listener)
    {
        super(lista, listener);
    }
    
    public TableResolucaoPendencia(TableModelListener listener)
    {
        super(listener);
    }

    
}
