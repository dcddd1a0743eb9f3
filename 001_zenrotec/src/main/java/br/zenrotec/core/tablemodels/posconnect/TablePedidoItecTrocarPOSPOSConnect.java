/*
 * Swing table model over a list of Orcamento rows, showing order code, registration and delivery
 * timestamps, delivery person, romaneio, user, client and total value. Each cell is read from the
 * row's Orcamento, its OrcamentoTelevendas and that object's OrcEtapa, with missing dates or stage
 * shown as empty strings. Every constructor chains to the two-argument one, which loads a
 * ParEmpresa from RegistryGlobal and replaces the column headers. getColumnCount then uses that
 * ParEmpresa to report one column fewer when POS Connect access is not granted.
 */
package br.zenrotec.core.tablemodels.posconnect;

import br.zenrotec.core.registries.RegistryGlobal;
import br.zenrotec.core.tablemodels.orcamentos.TableBasicOrcamento;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.orcamento.entidade.televendas.OrcEtapa;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;

public class TablePedidoItecTrocarPOSPOSConnect extends TableBasicOrcamento {
    /**
     * Looked up once per instance and dereferenced on every getColumnCount call, so a ParEmpresa
     * must already be registered when the model is built.
     */
    private final ParEmpresa parEmpresa;
    
    public TablePedidoItecTrocarPOSPOSConnect(List<Orcamento> lista) {
        // Passes a null listener to the superclass.
        this(lista,null);
    }
    
    public TablePedidoItecTrocarPOSPOSConnect(){
        this(new ArrayList<Orcamento>());
    }
    
    public TablePedidoItecTrocarPOSPOSConnect(List<Orcamento> lista, TableModelListener listener) {
        super(lista, listener); 

        // The registry key is the simple class name, and the result is cast directly to
        // ParEmpresa.
        parEmpresa = (ParEmpresa) RegistryGlobal.getRegistro(ParEmpresa.class.getSimpleName());
        
        // Header order must match the case indices in getColumnClass and getValueAt.
        this.columns = new String[] { "Pedido", "Data e hora registro", "Data e hora entrega", "Entregador", "Romaneio", "Usuário", "Cliente", "Vlr. Tot."};
    }

    public TablePedidoItecTrocarPOSPOSConnect(TableModelListener listener) {
        this(new ArrayList<Orcamento>(),listener);
    }
        
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return Integer.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            case 6:
                return String.class;
            case 7:
                return String.class;
        }

        throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The row's OrcamentoTelevendas is dereferenced before the switch, so it must be non-null
        // for every column, including column 0.
        Orcamento orcamento = this.dados.get(rowIndex);
        
        OrcamentoTelevendas ot = orcamento.getOrcamentoTelevendas();
        // OrcEtapa may be null; columns 3 to 5 fall back to an empty string in that case.
        OrcEtapa orcEtapa = ot.getOrcEtapa();
        
        switch (columnIndex) {
            case 0:
                return orcamento.getCdOrc();
            case 1:
                // A null timestamp yields an empty string instead of null, so the cell renders
                // blank.
                return ot.getDthrPedido()!= null ? Utils.formatoDataHora.format(ot.getDthrPedido()) : "";
            case 2:
                return ot.getEntDthr() != null ? Utils.formatoDataHora.format(ot.getEntDthr()) : "";
            case 3:
                if (orcEtapa != null) {
                    return orcEtapa.getEntregador();
                }
                return "";
            case 4:
                if (orcEtapa != null) {
                    return orcEtapa.getCdRomaneio();
                }
                return "";
            case 5:
                if (orcEtapa != null && orcEtapa.getUsuario() != null) {
                    return orcEtapa.getUsuario().toString();
                }
                return "";
            case 6:
                // Requires a client on the Orcamento; there is no empty fallback here.
                return orcamento.getCliente().getNmFant();
            case 7:
                return orcamento.getVlrOrcamento();
        }

        throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
    }

    @Override
    public int getColumnCount() {
        int liberadoAcessoPosConnect = 1;
        
        // When the flag equals 1, the superclass count is returned unchanged. Any other value,
        // such as 0, subtracts one, so the trailing column (index 7) is not requested by the
        // table.
        return parEmpresa.getLiberaAcessoPosConnect() == liberadoAcessoPosConnect /* POS Connect Liberado */ ? super.getColumnCount() : super.getColumnCount()-1;
    }
}
