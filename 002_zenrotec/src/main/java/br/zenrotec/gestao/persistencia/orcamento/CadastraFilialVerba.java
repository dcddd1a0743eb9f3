/*
 * Fetches the current month's budget amounts for one branch from PRC_FILIAL_VERBA_DESC.
 * FilialVerbaByRef runs the query, and setObjetoFilialVerba copies the first row, if any, into a
 * FilialVerba.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.FilialVerba;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraFilialVerba extends ObjetoDAO {

    public CadastraFilialVerba(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public FilialVerba FilialVerbaByRef(int cdFilial) throws RetornoException {

        Connection connection = null; StringBuffer sql = null; PreparedStatement pstmt = null; ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" select CD_EMP,CD_FILIAL,ANO,MES,VLR_VERBA,VLR_VERBA_DESC ");
            sql.append(" from PRC_FILIAL_VERBA_DESC ");
            // Year and month come from the database server's getDate(), so the period is decided
            // by the server's clock, and rows for any other month are never returned.
            sql.append(" where CD_FILIAL = ? AND ANO = year(getDate()) AND MES = month(getDate()) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1,cdFilial);
            resultSet = pstmt.executeQuery();

            FilialVerba filialVerba = setObjetoFilialVerba(resultSet);

            return filialVerba;

        } catch (SQLException ex) {
            // The branch code is appended to the message, e.g. "Não foi possível consultar verba
            // para filial 3".
            RetornoException retornoException = new RetornoException("Não foi possível consultar verba para filial "+cdFilial, ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Never returns null. When there is no row for this month, the caller gets a new FilialVerba
     * on which no setter was called, and only the first row is ever read.
     */
    public FilialVerba setObjetoFilialVerba(ResultSet rs) throws SQLException {

        FilialVerba verba = new FilialVerba();

        if(rs.next()){
            
            verba.setCdEmp(rs.getInt("CD_EMP"));
            verba.setCdFilial(rs.getInt("CD_FILIAL"));
            verba.setAno(rs.getInt("ANO"));
            verba.setMes(rs.getInt("MES"));
            verba.setVlrVerba(rs.getDouble("VLR_VERBA"));
            verba.setVlrVerbaDesc(rs.getDouble("VLR_VERBA_DESC"));
        
        }

        return verba;

    }

}
