/*
 * Reads, inserts and updates client call rows in RC_CLI_CHAMADO through the principal connection
 * of the inherited conexao. getChamadoCliente looks up the call for a card that has no row yet in
 * RC_CLI_CHAMADO_RESPOSTA. When it finds one, it logs a view through
 * CadastraChamadoClienteVisualizacao on the same conexao, then returns the call or null. Each
 * method wraps SQLException in a RetornoException whose message fills {acao} in msg. In finally it
 * passes only the result set and statement to fecharCursores.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.ChamadoCliente;
import br.zenrotec.orcamento.entidade.ChamadoClienteVisualizacao;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.GregorianCalendar;

public class CadastraChamadoCliente extends ObjetoDAO {
    /**
     * Message template; {acao} is replaced per operation with "consultar", "cadastrar" or
     * "alterar" before building the RetornoException.
     */
    String msg = "Não foi possível {acao} chamado do cliente";
    
    public CadastraChamadoCliente(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    /**
     * Reading is not side-effect free: every call that finds an unanswered call inserts one view
     * row. For example, opening the same card three times stores three views. When the lookup
     * returns null, nothing is written and null is returned.
     */
    public ChamadoCliente getChamadoCliente(int nrCartao, int cdUsu, int cdFilial) throws RetornoException
    {
        ChamadoCliente chamadoCliente = ChamadoClienteById(nrCartao);
        
        if(chamadoCliente != null)
        {    
            CadastraChamadoClienteVisualizacao cadChamadoClienteVisualizacao = new CadastraChamadoClienteVisualizacao(conexao);
            
            ChamadoClienteVisualizacao chamadoVisu = new ChamadoClienteVisualizacao();
            GregorianCalendar gc = new GregorianCalendar();
            
            chamadoVisu.setCdChamado(chamadoCliente.getCdChamado());
            // The company code of the view is always 1, whatever the caller's context.
            chamadoVisu.setCdEmp(1);
            chamadoVisu.setCdFilial(cdFilial);
            chamadoVisu.setCdUsu(cdUsu);
            // A new GregorianCalendar holds the current instant, so the view is stamped with the
            // time of this call.
            chamadoVisu.setData(gc.getTime());
            
            // addChamadoClienteVisualizacao replaces cdUsu with the result of getUsuarioByVendedor
            // before inserting. If the insert fails, the RetornoException reaches the caller even
            // though the call itself was found.
            cadChamadoClienteVisualizacao.addChamadoClienteVisualizacao(chamadoVisu);
        }
        
        return chamadoCliente;
    }
    /**
     * The argument is compared with CD_CARTAO, so callers pass a card code here, not a call code.
     */
    private ChamadoCliente ChamadoClienteById(int cdCartao) throws RetornoException
    {
            
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
       
        try 
        {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select CD_CHAMADO,CD_CARTAO,DT_ABERTURA,TEXTO ");
            sql.append(" from RC_CLI_CHAMADO ");
            sql.append(" where CD_CARTAO = ? ");
            // NOT EXISTS drops any call that already has a reply row. A card whose calls have all
            // been answered therefore yields null.
            sql.append(" AND NOT EXISTS ( SELECT * FROM RC_CLI_CHAMADO_RESPOSTA WHERE RC_CLI_CHAMADO.CD_CHAMADO =  RC_CLI_CHAMADO_RESPOSTA.CD_CHAMADO ) ");
        
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdCartao);
            
            resultSet = pstmt.executeQuery();
            // With no ORDER BY, if several unanswered calls exist for the card, the one mapped is
            // whichever row the database returns first.
            ChamadoCliente chamadoCliente = setObjetoChamadoCliente(resultSet);
            return chamadoCliente; 
        } catch(SQLException ex){
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }    
    }
        /**
         * Maps at most the first row and returns null when the result set is empty. Callers must
         * check for null.
         */
        private ChamadoCliente setObjetoChamadoCliente(ResultSet rs) throws SQLException {
        ChamadoCliente chamadoCliente = null;
        if(rs.next()) {
            chamadoCliente = new ChamadoCliente();
            chamadoCliente = new ChamadoCliente();
            chamadoCliente.setCdChamado(rs.getInt("CD_CHAMADO"));
            chamadoCliente.setCdCartao(rs.getInt("CD_CARTAO"));
            chamadoCliente.setDtAbertura(rs.getDate("DT_ABERTURA"));
            chamadoCliente.setTexto(rs.getString("TEXTO"));
           
            
        }
        return chamadoCliente;
    }
        /**
         * CD_CHAMADO comes from the caller, so the code must be chosen before calling. Success is
         * reported whenever execute does not throw.
         */
        public Resultado addChamadoCliente(ChamadoCliente chamadoCliente) throws RetornoException {
           
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
            
        try {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            
            sql.append(" insert into RC_CLI_CHAMADO(CD_CHAMADO,CD_CARTAO,DT_ABERTURA,TEXTO) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?) ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1,chamadoCliente.getCdChamado());
            pstmt.setInt(2,chamadoCliente.getCdCartao());
            pstmt.setDate(3,this.toSqlDate(chamadoCliente.getDtAbertura()));
            pstmt.setString(4,chamadoCliente.getTexto());
            
            pstmt.execute();
            Resultado resultado = new Resultado();
            
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }
    }
        /**
         * Updates every column of the row matched by CD_CHAMADO. Because the same code is both set
         * and matched, this method cannot change a call's code.
         */
        public Resultado uptChamadoCliente(ChamadoCliente chamadoCliente) throws RetornoException {
           
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            
            sql.append(" UPDATE RC_CLI_CHAMADO ");
            sql.append(" set ");
            sql.append(" CD_CHAMADO = ? , ");
            sql.append(" CD_CARTAO = ? , "); 
            sql.append(" DT_ABERTURA = ? , ");
            sql.append(" TEXTO = ?  ");
            sql.append(" where CD_CHAMADO = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1,chamadoCliente.getCdChamado());
            pstmt.setInt(2,chamadoCliente.getCdCartao());
            pstmt.setDate(3,this.toSqlDate(chamadoCliente.getDtAbertura()));
            pstmt.setString(4,chamadoCliente.getTexto());
            // The fifth parameter repeats the call code so the WHERE targets the row whose key was
            // written in parameter 1.
            pstmt.setInt(5,chamadoCliente.getCdChamado());
            
            // The affected row count is not read, so a code with no matching row still returns
            // success.
            pstmt.execute();
            
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar"), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }
    }
}
