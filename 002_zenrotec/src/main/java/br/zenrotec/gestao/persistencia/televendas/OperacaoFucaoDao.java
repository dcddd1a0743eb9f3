/*
 * Loads every row of TELE_SISTEMA_OPERACAO into OperacaoFucao objects. getOperacoesAll runs an
 * unfiltered query on the principal connection and setObjetoOperacoesAll maps each row. Any
 * SQLException is rethrown as a RetornoException whose text comes from the msg template, and the
 * cursors are handed to fecharCursores in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.OperacaoFucao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OperacaoFucaoDao extends ObjetoDAO {
    
    String msg = "Não foi possível {acao}";
    
    public OperacaoFucaoDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public List<OperacaoFucao> getOperacoesAll() throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            // SELECT * fetches all columns, but only CD_OPERACAO and DS_OPERACAO are read, so any
            // other columns are ignored.
            sql.append(" SELECT * FROM TELE_SISTEMA_OPERACAO ");

            pstmt = connection.prepareStatement(sql.toString());
            
            resultSet = pstmt.executeQuery();
            
            return setObjetoOperacoesAll( resultSet );
        } catch (SQLException ex) {
            
            String acao = "obter operações";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
      
    }
    
    /**
     * Builds a new list in cursor order. An empty table yields an empty list, never null, so
     * callers can iterate without a null check.
     */
    private List<OperacaoFucao> setObjetoOperacoesAll(ResultSet rs) throws SQLException{
        
        List<OperacaoFucao> operacoes = new ArrayList<OperacaoFucao>();
        
        while(rs.next()){
            
            OperacaoFucao t = new OperacaoFucao();
            t.setCdOperacao(rs.getInt("CD_OPERACAO"));
            t.setDsOperacao(rs.getString("DS_OPERACAO"));
            
            operacoes.add(t);
        }
        
        return operacoes;
    }
    
}
