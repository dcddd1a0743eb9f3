/*
 * Same five pending columns and row values as TablePendenciaRosario; only constructors are added
 * here.
 */
package br.zenrotec.core.tablemodels.orcamentos;

import javax.swing.event.TableModelListener;

public class TablePendenciaAll extends TablePendenciaRosario
{
    
    public TablePendenciaAll()
    {
    }

    public TablePendenciaAll(TableModelListener listener)
    {
        super(listener);
    }
    
}
