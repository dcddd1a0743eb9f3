/*
 * Stores and loads the competitor prices recorded against a budget in the EST_ORC_CPL_CONCOR
 * table, using the connection held by the inherited DAO base. Rows are mapped to
 * OrcamentoConcorrencia objects, inserted as one batch per budget and deleted by company, branch
 * and budget number. An update is done as delete followed by insert.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.orcamento.entidade.OrcamentoConcorrencia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraOrcamentoConcorrencia extends ObjetoDAO {
    /**
     * Message template; each SQL failure swaps {acao} for the action that failed before wrapping
     * it in RetornoException.
     */
    String msg = "Não foi possível {acao}";

    public CadastraOrcamentoConcorrencia(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Reads the current row only, so the caller must have positioned rs. A CD_CONCOR of 0, or SQL
     * NULL (which getInt reports as 0), yields null. On SQLException the trace is printed and
     * whatever was built so far is returned.
     */
    public OrcamentoConcorrencia setObjetoOrcConcorrencia(ResultSet rs){
        OrcamentoConcorrencia orcConc = null;
        try {
            if(rs.getInt("CD_CONCOR")!=0){
                orcConc = new OrcamentoConcorrencia();
                orcConc.setCdProd(rs.getInt("CD_PROD"));
                orcConc.setCdConcor(rs.getInt("CD_CONCOR"));
                orcConc.setVlrConcor(rs.getDouble("VLR_CONCOR"));
                orcConc.setPercDesc(rs.getDouble("PERC_DESC"));
                orcConc.setCdVend(rs.getInt("CD_VEND"));
                orcConc.setDtCad(rs.getDate("DT_CADCONCO"));
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return orcConc;
    }

    public boolean inserirOrcConcorrencia(Orcamento orcamento) throws RetornoException {
        // A null or empty list returns true without touching the database.
        if(orcamento.getOrcamentoConcorrencias()==null || orcamento.getOrcamentoConcorrencias().isEmpty()){
            return true;
        }
        Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			//Guardando a conexão principal
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
            sql.append(" INSERT INTO EST_ORC_CPL_CONCOR" +
                    "(CD_EMP,CD_FILIAL,CD_PROD,NR_ORC," +
                    " DT_CAD,CD_VEND,CD_CONCOR,VLR_CONCOR,PERC_DESC) ");
            sql.append(  " VALUES (?,?,?,?,?,?,?,?,?) ");

            pstmt = connection.prepareStatement(sql.toString());

            // Each item becomes one batch row. NR_ORC comes from the budget, while company, branch
            // and the other columns come from the item itself.
            for(OrcamentoConcorrencia orcamentoConcorrencia :  orcamento.getOrcamentoConcorrencias()){
                pstmt.setInt(1, orcamentoConcorrencia.getCdEmp());
                pstmt.setInt(2, orcamentoConcorrencia.getCdFilial());
                pstmt.setInt(3, orcamentoConcorrencia.getCdProd());
                pstmt.setInt(4, orcamento.getCdOrc());
                pstmt.setDate(5, super.toSqlDate(orcamentoConcorrencia.getDtCad()));
                pstmt.setInt(6, orcamentoConcorrencia.getCdVend());
                pstmt.setInt(7, orcamentoConcorrencia.getCdConcor());
                pstmt.setDouble(8, orcamentoConcorrencia.getVlrConcor());
                pstmt.setDouble(9, orcamentoConcorrencia.getPercDesc());

                pstmt.addBatch();
            }
            // Sends all queued rows in a single batch round trip.
            pstmt.executeBatch();

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir orçamento concorrência"), ex);
			throw retornoException;
		} finally {
			// Closes only the statement; the connection stays open because it is owned by conexao.
			super.fecharCursores(resultSet, pstmt);
		}
        return true;
    }

    public void alterarOrcamentoConcorrencia(Orcamento orcamento) throws RetornoException {
        // Deleting first keeps the insert from duplicating existing rows. If the budget's list is
        // null or empty, the net effect is that all of its rows are removed.
        deletarOrcConcorrencia(orcamento);
        inserirOrcConcorrencia(orcamento);
    }

    public boolean deletarOrcConcorrencia(Orcamento orcamento) throws RetornoException {
        Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			//Guardando a conexão principal
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
            // Removes every competitor row for the budget's company, branch and number. Matching
            // zero rows is not an error, and the method still returns true.
            sql.append("DELETE FROM EST_ORC_CPL_CONCOR WHERE cd_emp=? and cd_filial=? and nr_orc=?");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, orcamento.getCdEmp());
            pstmt.setInt(2, orcamento.getCdFilial());
            pstmt.setInt(3, orcamento.getCdOrc());

            pstmt.execute();

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "deletar orçamento concorrência"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
        return true;
    }
}
