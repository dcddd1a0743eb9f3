/*
 * Writes loyalty-point adjustments for a client as credit or debit rows, and reads integration
 * settings from EST_PROD_TBL_FIDEL_INTEGRADORA. Each public method takes the principal connection
 * from the inherited conexao and runs one prepared statement. Any SQLException becomes a
 * RetornoException built from the msg template, and the statement and result set go to
 * fecharCursores in a finally block. The two inserts share one layout and differ only in target
 * table, the points getter read and the last code column.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidade.pontosExterno.ParNetpoints;
import br.zenrotec.entidade.pontosExterno.PontosExt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class NetPointsDao extends ObjetoDAO{
    
        /**
         * Message template, not static, so each instance holds its own copy; each method replaces
         * the {acao} placeholder with its action text before wrapping the SQL error.
         */
        String msg = "Não foi possível {acao}";
        
        public NetPointsDao(IConexao conexao) throws RetornoException{
            super(conexao);
        }
        
                
        /**
         * Inserts one credit row using the client code from getCdCliOrc and the amount from
         * getPtsCredito. Company, user and CD_MT_PONTO are fixed at 1, 1 and 18 rather than taken
         * from pontos.
         */
        public boolean inserirCreditoPontosAjusteExterno(PontosExt pontos) throws RetornoException {
            
            StringBuffer sql = null;
            PreparedStatement pstmt = null;        
            ResultSet resultSet = null;

            try {
                Connection connection = conexao.getConexaoPrincipal();

                sql = new StringBuffer();
                sql.append(" INSERT INTO RC_CLI_FIDELI_PONTOS_CREDITO(CD_EMP,CD_CLI,QTDE_PONTOS,DT_CAD,CD_USU,CD_MT_PONTO)");
                sql.append(" VALUES(?,?,?,?,?,?)");
                pstmt = connection.prepareStatement(sql.toString());

                pstmt.setInt(1, 1);
                pstmt.setInt(2,pontos.getCdCliOrc());
                pstmt.setDouble(3,pontos.getPtsCredito());
                // The date comes from the inherited getDateDBTIME, converted with toSqlDate, so
                // the stamp never depends on anything the caller passes in.
                pstmt.setDate(4, super.toSqlDate(super.getDateDBTIME()));
                pstmt.setInt(5, 1);
                pstmt.setInt(6, 18);
                
                // execute returns false when the first result is an update count, as with an
                // INSERT, so the negation yields true on a normal insert. A failing insert throws
                // a RetornoException rather than returning false.
                return !pstmt.execute();
            } catch (SQLException ex) {
                RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter cliente NetPoints"), ex);
                throw retornoException;
            } finally {
                super.fecharCursores(resultSet, pstmt);
            }
        } 
        
        /**
         * Mirrors the credit insert but writes to the debit table, with the amount from
         * getPtsDebito and CD_MT_PONTO fixed at 17. The two column lists are written out
         * separately, so a change made to one is not picked up by the other.
         */
        public boolean inserirDebitoPontosAjusteExterno(PontosExt pontos) throws RetornoException {
            
            StringBuffer sql = null;
            PreparedStatement pstmt = null;        
            ResultSet resultSet = null;

            try {
                Connection connection = conexao.getConexaoPrincipal();

                sql = new StringBuffer();
                sql.append(" INSERT INTO RC_CLI_FIDELI_PONTOS_DEBITO(CD_EMP,CD_CLI,QTDE_PONTOS,DT_CAD,CD_USU,CD_MT_PONTO)");
                sql.append(" VALUES(?,?,?,?,?,?)");
                pstmt = connection.prepareStatement(sql.toString());

                pstmt.setInt(1, 1);
                pstmt.setInt(2,pontos.getCdCliOrc());
                pstmt.setDouble(3,pontos.getPtsDebito());
                pstmt.setDate(4, super.toSqlDate(super.getDateDBTIME()));
                pstmt.setInt(5, 1);
                pstmt.setInt(6, 17);
                
                return !pstmt.execute();
            } catch (SQLException ex) {
                RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter cliente NetPoints"), ex);
                throw retornoException;
            } finally {
                super.fecharCursores(resultSet, pstmt);
            }
        }
        
        /**
         * Reads URL, user and password from EST_PROD_TBL_FIDEL_INTEGRADORA with no filter and
         * hands the cursor to setObjetoParametros.
         */
        public ParNetpoints parNetpoints() throws RetornoException {
            
            Connection connection = null;
            StringBuffer sql = null;
            PreparedStatement pstmt = null;        
            ResultSet resultSet = null;
            
            try {
                connection = conexao.getConexaoPrincipal();

                sql = new StringBuffer();
                sql.append(" select URL,USUARIO,SENHA ");
                sql.append(" from EST_PROD_TBL_FIDEL_INTEGRADORA");
                pstmt = connection.prepareStatement(sql.toString());

                resultSet = pstmt.executeQuery();
                return setObjetoParametros(resultSet);
            } catch (SQLException ex) {
                RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter cliente NetPoints"), ex);
                throw retornoException;
            } finally {
                super.fecharCursores(resultSet, pstmt);
            }
        }
        
        /**
         * Reads only the first row, so any further rows are ignored. An empty table returns null,
         * and callers must check for null before use.
         */
        private ParNetpoints setObjetoParametros( ResultSet rs ) throws SQLException {       
            
            ParNetpoints parNetpoints = null; 

            if(rs.next()){
                parNetpoints = new ParNetpoints();
                parNetpoints.setURL(rs.getString("URL"));
                parNetpoints.setUsuario(rs.getString("USUARIO"));
                parNetpoints.setSenha(rs.getString("SENHA"));
            }
           
            return parNetpoints;
        }
}
