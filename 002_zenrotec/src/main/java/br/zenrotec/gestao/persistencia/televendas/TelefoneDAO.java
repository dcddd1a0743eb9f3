/*
 * Looks up and creates phone records in RC_TELEFONE, and finds a phone through its link to client
 * records. Lookups pass their result set to setObjetoTelefone, which maps only the first row into
 * a Telefone or returns null. addTelefone first asks nextTelefone for a code, stores it on the
 * given object and then inserts the row. Every method runs on the principal connection from
 * conexao, wraps SQLException in a RetornoException built from the msg template, and hands the
 * cursors to the inherited fecharCursores in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Telefone;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TelefoneDAO extends ObjetoDAO {
    
    /**
     * Template whose {acao} placeholder each catch block fills; "inserir telefone" produces "Não
     * foi possível inserir telefone".
     */
    String msg = "Não foi possível {acao}";
    
    public TelefoneDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Both the number and the area code must equal the arguments exactly as strings, and null is
     * returned when no row matches.
     */
    public Telefone getTelefoneByTelefone(String telefone, String dddTel) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            
            sql = new StringBuffer();
            
            sql.append(" select CD_TELEFONE,DS_TELEFONE,DDDTEL ");
            sql.append(" from RC_TELEFONE ");
            sql.append(" where DS_TELEFONE = ? AND DDDTEL = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setString(1, telefone);
            pstmt.setString(2, dddTel);
            
            resultSet = pstmt.executeQuery();
            
            return this.setObjetoTelefone(resultSet);
            
        } catch (SQLException ex) {
            String acao = "obter telefone";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Reads CD_TELEFONE, DS_TELEFONE and DDDTEL by name, so any query passed in must select those
     * three columns; only the first row is used.
     */
    public Telefone setObjetoTelefone(ResultSet rs) throws SQLException {
        Telefone telefone = null;
        
        if (rs.next()) {
            telefone = new Telefone();
            telefone.setCdTelefone(rs.getInt("CD_TELEFONE"));
            telefone.setDsTelefone(rs.getString("DS_TELEFONE"));
            telefone.setDddTelefone(rs.getString("DDDTEL"));
        }
        
        return telefone;
    }
    
    public int nextTelefone() throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            connection = conexao.getConexaoPrincipal();
            
            sql = new StringBuffer();
            
            // The new code is one above the current highest, so a highest code of 41 yields 42.
            sql.append(" SELECT MAX(CD_TELEFONE)+1 FROM RC_TELEFONE ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            resultSet = pstmt.executeQuery();
            
            // The fallback of 1 applies only when the query returns no row at all.
            return resultSet.next()?resultSet.getInt(1):1;
            
        } catch (SQLException ex) {
            String acao = "obter proximo registro de telefone";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    public Telefone addTelefone(Telefone telefone) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            connection = conexao.getConexaoPrincipal();
            
            sql = new StringBuffer();
            
            sql.append(" INSERT INTO RC_TELEFONE(CD_TELEFONE,DDDTEL,DS_TELEFONE) ");
            sql.append(" VALUES ");
            sql.append(" (?,?,?) ");
            
            
            pstmt = connection.prepareStatement(sql.toString());
            
            // Overwrites any code already on the object. The caller's Telefone therefore carries
            // the generated code after the call, even if the insert that follows throws.
            telefone.setCdTelefone(nextTelefone());
            
            pstmt.setInt(1, telefone.getCdTelefone());
            pstmt.setString(2, telefone.getDddTelefone());
            pstmt.setString(3, telefone.getDsTelefone());
            
            pstmt.execute();
            
            // Returns the same object that was passed in, now holding the code that was inserted.
            return telefone;
            
        } catch (SQLException ex) {
            String acao = "inserir telefone";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    public Telefone getCliByTelefone(String telefone) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            
            // TOP 50, ISNULL and the quoted column aliases are T-SQL syntax. Only the first of up
            // to 50 rows is ever mapped.
            sql.append("Select TOP 50 A.CD_CLI 'Código'");
            sql.append(", A.NM_FANT 'Cliente'");
            sql.append(", C.DDDTEL 'DDD'");
            sql.append(", C.DS_TELEFONE 'Telefone' ");
            // These unaliased columns let setObjetoTelefone find CD_TELEFONE, DS_TELEFONE and
            // DDDTEL by name. The aliased client and card columns are selected but never read
            // here.
            sql.append(", C.CD_TELEFONE, C.DS_TELEFONE, C.DDDTEL ");
            
            sql.append(", ISNULL(D.NR_CARTAO,'') 'Cartão'");
            
            sql.append("FROM  	RC_CLI AS A ");
            sql.append(" INNER JOIN RC_CLIENTE_TELEFONE AS B ");
            sql.append(" ON A.CD_CLI = B.CD_CLI ");
            sql.append("INNER JOIN RC_TELEFONE AS C ");
            sql.append("ON B.CD_TELEFONE = C.CD_TELEFONE ");
            // The LEFT JOIN keeps clients without a loyalty card, and ISNULL turns their missing
            // card number into an empty string.
            sql.append("LEFT JOIN RC_CLI_FIDELI_CARTAO D ON ");
            sql.append("A.CD_EMP = D.CD_EMP AND  A.CD_CLI = D.CD_CLI ");
            
            
            // Only DS_TELEFONE is compared, not the area code. Clients are limited to company 1,
            // ESP_CLI 0, 2 or 6, and STS_CLI other than 1. With no match the method returns null.
            sql.append(" where A.CD_EMP = 1 and A.ESP_CLI IN (0,2,6) AND A.STS_CLI <> 1  AND C.DS_TELEFONE = ? ");
            
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setString(1, telefone);
            resultSet = pstmt.executeQuery();
            
            return this.setObjetoTelefone(resultSet);
            
        } catch (SQLException ex) {
            String acao = "obter telefone";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
