/*
 * Lists Orcamento rows with their pendency code, delivery time, route and pendency description for
 * a Swing table. Unlike TablePendencia, it sets up its own headers and an empty row list in the
 * no-arg constructor. The listener constructor reuses that constructor before registering the
 * listener. Row count, column count and column names are answered from those two fields.
 */
package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.orcamento.entidade.televendas.Rota;

import java.util.ArrayList;

import javax.swing.event.TableModelListener;

public class TablePendenciaRosario extends TableBasicOrcamento
{
    public TablePendenciaRosario()
    {
        columns = new String[]
        {
            "Pedido", "Cód. Pendencia", "Data e hora entrega", "Rota", "Desc. Pedencia"
        };
        
        dados = new ArrayList<Orcamento>();
    }
    
    public TablePendenciaRosario(TableModelListener listener)
    {
        this();
        
        // Runs after this(), so the listener is attached to a model whose columns and list already
        // exist.
        addTableModelListener(listener);
    }
    
    @Override
    public int getRowCount()
    {
        return dados.size();
    }
    
    @Override
    public int getColumnCount()
    {
        return columns.length;
    }
    
    @Override
    public String getColumnName(int columnIndex)
    {
        return columns[columnIndex];
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        switch (columnIndex)
        {
            case 0:
                return Integer.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return Integer.class;
            case 4:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Orcamento orcamento = dados.get(rowIndex);
        OrcamentoTelevendas ot = orcamento.getOrcamentoTelevendas();
        
        ot.getOrcEtapa().getPendencia();
        
        switch (columnIndex)
        {
            case 0:
                return orcamento.getCdOrc();
            case 1:
                // Columns 1 and 4 read through the stage's Pendencia with no null check, so rows
                // need an OrcEtapa with a Pendencia attached.
                return ot.getOrcEtapa().getPendencia().getCdPendencia();
            case 2:
                return ((ot.getEntDthr() != null) ? Utils.formatoDataHora.format(ot.getEntDthr()) : "");
            case 3:
                Rota rota = ot.getRota();
                
                // No route gives the fixed label 0-Não definido; otherwise code and name are
                // joined by a hyphen, e.g. route 12 named Centro shows 12-Centro.
                if (rota == null)
                {
                    return "0-Não definido";
                }
                
                return rota.getCdRota() + "-" + rota.getDsRota();
            case 4:
                return ot.getOrcEtapa().getPendencia().getDsPendencia();
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }
    
}
