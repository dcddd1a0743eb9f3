/*
 * Answers whether a branch has any row in pdv_cx_est_nf_serie for company 1. It runs one prepared
 * count query on the principal connection and wraps any SQLException in a RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class NFCeDao extends ObjetoDAO{
    
    public NFCeDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
   /**
    * Returns true when the count is above zero: for branch 5 with two rows the count is 2 and the
    * result is true, and with no rows it is 0 and false. A count query always yields one row, so
    * the false branch of next() only guards an empty result.
    */
   public boolean existsNfceAtivo(int cdFilial) throws RetornoException {
        Connection conn = conexao.getConexaoPrincipal();
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {

            pstmt = conn.prepareStatement("select count(1) r from pdv_cx_est_nf_serie where cd_emp = 1 and cd_filial = ?");
            pstmt.setInt(1, cdFilial);

            resultSet = pstmt.executeQuery();
            return resultSet.next() ? (resultSet.getInt("r") > 0) : false;
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("validar caixa nfce", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
