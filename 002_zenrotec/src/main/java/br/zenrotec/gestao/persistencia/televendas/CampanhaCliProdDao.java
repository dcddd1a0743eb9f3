/*
 * Loads the product items of one campaign, each joined with its product description, and returns
 * them as CampanhaProdCli objects. The public method builds and runs the SQL on the main
 * connection and passes the cursor to the private mapper, which reads every row. Any SQLException
 * is turned into a RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.CampanhaProdCli;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CampanhaCliProdDao extends ObjetoDAO{
    
    /**
     * Template whose {acao} placeholder is replaced when a query fails, for example giving "Não
     * foi possível obter dados da Campanha".
     */
    String msg = "Não foi possível {acao}";
      
      public CampanhaCliProdDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }    
      
       public List<CampanhaProdCli>CampanhaProdCli(int cdCampanha) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ");
            sql.append("A.CD_CAMP, ");
            sql.append("A.CD_IT, ");
            sql.append("A.CD_PROD, ");
            sql.append("PROD.DS_PROD, ");
            sql.append("A.QT_PROD ");
            // The inner join drops any item whose CD_PROD has no matching EST_PROD row.
            sql.append("FROM TELE_CAMPANHA_RC_CLI_EST_PROD  A INNER JOIN ");
            sql.append("EST_PROD PROD ON " );
            sql.append("A.CD_PROD = PROD.CD_PROD ");
            sql.append("WHERE CD_CAMP = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            
            // The campaign code fills the only placeholder, so it is bound as a parameter rather
            // than concatenated into the SQL.
            pstmt.setInt(1, cdCampanha);

            resultSet = pstmt.executeQuery();

            // Mapping runs inside the try, so an SQLException raised while reading rows is also
            // wrapped below, and the finally block still runs fecharCursores.
            return setObjetoCampProdCli(resultSet);
        } catch (SQLException ex) {
            String acao = "obter dados da Campanha";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }    
    
    
    /**
     * Reads the cursor to its end, and a cursor with no rows yields an empty list. A NULL numeric
     * column comes back as 0 through getInt.
     */
    private List<CampanhaProdCli> setObjetoCampProdCli(ResultSet rs) throws SQLException {    
        List<CampanhaProdCli> cpcs = new ArrayList<CampanhaProdCli>(); 
        
        while (rs.next()) {
            CampanhaProdCli prodCli = new CampanhaProdCli();
            
            prodCli.setCdCampanha( rs.getInt("CD_CAMP"));
            prodCli.setCdItem( rs.getInt("CD_IT"));
            prodCli.setCdProduto( rs.getInt("CD_PROD"));
            prodCli.setDsProduto(rs.getString("DS_PROD"));
            prodCli.setQtProd(rs.getInt("QT_PROD"));     
            
            cpcs.add(prodCli);
        }
       
    return cpcs;
    }
}
