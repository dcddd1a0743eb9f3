/*
 * Reads campaigns from a view, keeping only rows with STS_CAMP equal to 0. Each row becomes a
 * CampanhasMarkAtiva carrying its code, description, start and end dates and realized percentage.
 * The query method takes no parameters and runs one fixed SQL statement. The private mapper turns
 * each row into an object, and any SQLException is rethrown as a RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.CampanhasMarkAtiva;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CampanhaMarkentingDao extends ObjetoDAO{
    /**
     * Message template whose {acao} is replaced on failure, for example giving "Não foi possível
     * obter dados da Campanha".
     */
    String msg = "Não foi possível {acao}";
      
      public CampanhaMarkentingDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
         
      public List<CampanhasMarkAtiva> CampanhasMarkAtivaById() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ");
            sql.append("CD_CAMP, ");
            sql.append("DS_CAMP, ");
            // DT_INI and DT_FIM are converted to dates and aliased back to their own names, which
            // are the labels the mapper reads.
            sql.append("CONVERT(DATE,DT_INI,102) AS DT_INI, ");
            sql.append("CONVERT(DATE,DT_FIM,102) AS DT_FIM, ");
            sql.append("PERC_REALIZADO ");
            sql.append("FROM V_TELE_CAMPANHA_OPERADOR ");
            sql.append("WHERE STS_CAMP = 0");

            pstmt = connection.prepareStatement(sql.toString());

            resultSet = pstmt.executeQuery();

            // Mapping happens inside the try, so row-reading errors are wrapped too, and
            // fecharCursores runs in finally.
            return setObjetoMarckAtivo(resultSet);
        } catch (SQLException ex) {
            String acao = "obter dados da Campanha";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    
   /**
    * Fills the list in cursor order, and no rows yields an empty list.
    */
   private List<CampanhasMarkAtiva> setObjetoMarckAtivo(ResultSet rs) throws SQLException {    
        List<CampanhasMarkAtiva> cmas = new ArrayList<CampanhasMarkAtiva>(); 
        
        while (rs.next()) {
            CampanhasMarkAtiva markAtiva = new CampanhasMarkAtiva();
            
            markAtiva.setCdCampanha(rs.getInt("CD_CAMP"));
            markAtiva.setNmCampanha(rs.getString("DS_CAMP"));
            markAtiva.setDtInicial(rs.getDate("DT_INI"));
            markAtiva.setDtFinal(rs.getDate("DT_FIM"));
            // The percentage is read as an int, and a NULL value gives 0.
            markAtiva.setRealizado(rs.getInt("PERC_REALIZADO"));     
            
            cmas.add(markAtiva);
        }
       
    return cmas;
    }
}
