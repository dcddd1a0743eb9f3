/*
 * Stores and reads records of who viewed a client call, in RC_CLI_CHAMADO_VISUALIZACAO.
 * CadastraChamadoCliente.getChamadoCliente calls addChamadoClienteVisualizacao each time it
 * returns an unanswered call. Before inserting, the method translates the user code through
 * CadastraUsuarioTerceiro on the same conexao. The lookup by CD_CHAMADO_VISU returns an object
 * even when no row matches. SQL failures are wrapped in RetornoException using msg.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.ChamadoClienteVisualizacao;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraChamadoClienteVisualizacao extends ObjetoDAO {
    /**
     * Template; {acao} becomes "consultar" or "cadastrar" in the error message.
     */
    String msg = "Não foi possível {acao} visualização do chamado do cliente";
    
    public CadastraChamadoClienteVisualizacao(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    /**
     * Looks up one view by its own code, CD_CHAMADO_VISU, not by the call code.
     */
    public ChamadoClienteVisualizacao ChamadoClienteVisualizacaoById(int cdChamadoClienteVisualizacao) throws RetornoException
    {
            
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try 
        {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            
            sql.append(" select CD_CHAMADO_VISU,CD_CHAMADO,CD_EMP,CD_FILIAL,CD_USU,DATA ");
            sql.append(" from RC_CLI_CHAMADO_VISUALIZACAO ");
            sql.append(" where  CD_CHAMADO_VISU = ?");
        
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdChamadoClienteVisualizacao);
            
            resultSet = pstmt.executeQuery();
            
            ChamadoClienteVisualizacao chamado = setObjetoChamadoClienteVisualizacao(resultSet);
            return chamado; 
        } catch(SQLException ex){
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }    
    }
    
    /**
     * Always returns a new object. When the result set is empty, its fields stay at the entity's
     * defaults. Only the first row is mapped.
     */
    public ChamadoClienteVisualizacao setObjetoChamadoClienteVisualizacao(ResultSet rs) throws SQLException {
        ChamadoClienteVisualizacao chamadoClienteVisualizacao = null;
        chamadoClienteVisualizacao = new ChamadoClienteVisualizacao();
        
        if(rs.next()) {
           
            chamadoClienteVisualizacao.setCdChamadoVisu(rs.getInt("CD_CHAMADO_VISU"));
            chamadoClienteVisualizacao.setCdChamado(rs.getInt("CD_CHAMADO"));
            chamadoClienteVisualizacao.setCdEmp(rs.getInt("CD_EMP"));
            chamadoClienteVisualizacao.setCdFilial(rs.getInt("CD_FILIAL"));
            chamadoClienteVisualizacao.setCdUsu(rs.getInt("CD_USU"));
            // getDate yields a date value, so the stored time of day is not carried into the
            // object.
            chamadoClienteVisualizacao.setData(rs.getDate("DATA"));
        }
        return chamadoClienteVisualizacao; 
    }
    
    public Resultado addChamadoClienteVisualizacao(ChamadoClienteVisualizacao chamadoVisualizacao) throws RetornoException {
           
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
            
        try {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            
            // CD_CHAMADO_VISU is not supplied, so its value comes from the table's own definition.
            sql.append(" insert into RC_CLI_CHAMADO_VISUALIZACAO(CD_CHAMADO,CD_EMP,CD_FILIAL,CD_USU,DATA) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?,?) ");
            // Uses the same conexao, so the user lookup runs on the same principal connection as
            // this insert.
            CadastraUsuarioTerceiro cadUsu = new CadastraUsuarioTerceiro(conexao);
            
            
            // Mutates the caller's object: cdUsu is overwritten with the value returned by
            // getUsuarioByVendedor for the incoming code. Passing the same object twice would
            // translate the already-translated code again.
            chamadoVisualizacao.setCdUsu(cadUsu.getUsuarioByVendedor(chamadoVisualizacao.getCdUsu()));
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1,chamadoVisualizacao.getCdChamado());
            pstmt.setInt(2,chamadoVisualizacao.getCdEmp());
            pstmt.setInt(3,chamadoVisualizacao.getCdFilial());
            pstmt.setInt(4,chamadoVisualizacao.getCdUsu());
            // The view date goes through the inherited toSqlDate before binding.
            pstmt.setDate(5,this.toSqlDate(chamadoVisualizacao.getData()));
            
            // Success is reported when execute does not throw; nothing is read back.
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
            
}
