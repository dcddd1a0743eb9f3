/*
 * Lists client campaign entries from a view and maps each one to a CampanhaCliente. It keeps only
 * rows with STS_CAMP equal to 0 whose activation date is today or later. The query method runs
 * fixed SQL on the main connection and hands the cursor to the private mapper, and any
 * SQLException becomes a RetornoException with the shared message template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.CampanhaCliente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CampanhaClienteDao extends ObjetoDAO{
    
    String msg = "Não foi possível {acao}";
      
      public CampanhaClienteDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }    
    
    public List<CampanhaCliente> CampanhaCliente() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ");
            sql.append("CD_CLI, ");
            sql.append("CD_CAMP, ");
            sql.append("RZ_CLI, ");
            sql.append("DS_CAMP, ");
            sql.append("TP_CAMP, ");
            // The date is also converted in the select list, and the mapper reads it through the
            // DT_ATIVO alias.
            sql.append("CONVERT(DATE,DT_ATIVO,102) as DT_ATIVO ");
            sql.append("FROM V_TELE_CAMPANHA_OPERADOR_RC_CLI ");
            sql.append("WHERE STS_CAMP = 0 ");
            // Both sides are cut to a date, so time of day is ignored: a row active today at 08:00
            // still passes when the query runs at 17:00.
            sql.append("AND CONVERT(DATE,DT_ATIVO,102) >= CONVERT(DATE,GETDATE(),102)");

            pstmt = connection.prepareStatement(sql.toString());

            resultSet = pstmt.executeQuery();

            // Mapping inside the try means row-reading failures are wrapped too, and
            // fecharCursores runs in finally either way.
            return setObjetoCampCliente(resultSet);
        } catch (SQLException ex) {
            String acao = "obter dados da Campanha";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
       

    /**
     * Walks every row in cursor order into a new list, and an empty cursor yields an empty list.
     */
    private List<CampanhaCliente> setObjetoCampCliente(ResultSet rs) throws SQLException {    
        List<CampanhaCliente> clientes = new ArrayList<CampanhaCliente>(); 
        
        while (rs.next()) {
            CampanhaCliente cc = new CampanhaCliente();
            
            cc.setCdCliente(rs.getInt("CD_CLI"));
            cc.setNmCli(rs.getString("RZ_CLI"));
            cc.setCdCamp(rs.getInt("CD_CAMP"));
            cc.setDsCampanha(rs.getString("DS_CAMP"));
            cc.setDtAtivo(rs.getDate("DT_ATIVO")); 
            cc.setTpCampanha(rs.getInt("TP_CAMP"));
            clientes.add(cc);
        }
       
    return clientes;
    }
}
