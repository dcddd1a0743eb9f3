/*
 * Shows pending Orcamento records in a Swing table, one row per entry of the inherited dados list.
 * Every constructor funnels into the list-and-listener one, which hands both to
 * TableBasicOrcamento and then sets seven column headers. getValueAt reads each row through its
 * OrcamentoTelevendas and, for the last two columns, through the optional OrcEtapa. Along the way
 * it formats dates as text and turns the order origin code into a label.
 */
package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.orcamento.entidade.televendas.OrcEtapa;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;

public class TablePendencia extends TableBasicOrcamento
{
    
    public TablePendencia(List<Orcamento> lista)
    {
        this(lista, null);
    }
    
    public TablePendencia()
    {
        this(new ArrayList<Orcamento>());
    }
    
    public TablePendencia(List<Orcamento> lista, TableModelListener listener)
    {
        super(lista, listener);
        // Assigned after super(...), so these headers are the ones in place once construction
        // ends; their order must match the index cases in getColumnClass and getValueAt.
        columns = new String[] {
            "Pedido", "Data e hora registro", "Data e hora entrega", "Prazo", "Origem","Descrição","Motivo"
        };
    }
    
    public TablePendencia(TableModelListener listener)
    {
        this(new ArrayList<Orcamento>(), listener);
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
            case 5:
                return String.class;
            case 6:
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
        OrcEtapa orcEtapa = ot.getOrcEtapa();
        
        switch (columnIndex)
        {
            case 0:
                return orcamento.getCdOrc();
            case 1:
                // A missing timestamp yields an empty string rather than a formatted date, so the
                // cell is blank.
                return ((ot.getDthrPedido() != null) ? Utils.formatoDataHora.format(ot.getDthrPedido()) : "");
            case 2:
                return ((ot.getEntDthr() != null) ? Utils.formatoDataHora.format(ot.getEntDthr()) : "");
            case 3:
                return ot.getPrazo();
            case 4:
                // Origin code maps to a label: 0 is Call Center, 1 is Loja, 3 is IQVIA, and any
                // value other than these and 2 gives an empty string.
                switch(ot.getOrgPedido())
                {
                    case 0:
                        return "Call Center";
                    case 1:
                        return "Loja";
                    case 2:
                        // Code 2 splits on pickup. Counter delivery, or a transport record whose
                        // service code is 0, gives Compre&Retire. For example, no counter flag
                        // with a transport of service 5, or no transport at all, gives E-commerce.
                        if(ot.isEntregaBalcao() || (orcamento.getOrcamentoTransporte() != null && orcamento.getOrcamentoTransporte().getCdServico() == 0))
                        {
                            return "Compre&Retire";
                        }
                        else
                        {
                            return "E-commerce";
                        }

                    case 3:
                        return "IQVIA";
                    default:
                        return "";
                }
            case 5:
                // OrcEtapa may be absent; columns 5 and 6 then show empty strings.
                if(orcEtapa != null)
                    return orcEtapa.getObsEtapa();
                else
                    return "";
            case 6:
                if(orcEtapa != null)
                    return orcEtapa.getMotivo();
                else
                    return "";
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");           
            
        }
    }
}
