/*
 * Reads payment conditions from GLB_COND_PGTO. getAllCondicaoPagamento lists the rows with SIT 0
 * and a positive code and maps them through setObjeto. getCondicaoPagamentoByCdCond fetches one
 * row by code with no filter on SIT. Both map the same four columns and wrap SQL failures in
 * RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.CondicaoPagamento;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CondicaoPagamentoDAO extends ObjetoDAO {
	
	public CondicaoPagamentoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	public List<CondicaoPagamento> getAllCondicaoPagamento() throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();
			
			// The filter keeps, for example, codes 1 and 5 when their SIT is 0, but drops code 0
			// and every row whose SIT is anything else.
			sql.append(" SELECT * FROM GLB_COND_PGTO WHERE SIT = 0 AND CD_COND_PGTO > 0 ");
			

			pstmt = connection.prepareStatement(sql.toString());
			
			resultSet = pstmt.executeQuery();

			
			return setObjeto(resultSet);
			
		} catch (SQLException ex) {			
			String acao = "obter condições de pagamentos";
			RetornoException retornoException = new RetornoException ("Não foi possível {acao}".replace("{acao}", acao),ex);
			throw retornoException;
			
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Builds one CondicaoPagamento per row with company, code, description and instalment count;
	 * no rows give an empty list.
	 */
	private List<CondicaoPagamento> setObjeto(ResultSet rs) throws SQLException {
		List<CondicaoPagamento> cps = new ArrayList<>();
		while (rs.next()) {
			CondicaoPagamento pagamento = new CondicaoPagamento();
			pagamento.setCdEmp(rs.getInt("CD_EMP"));
			pagamento.setCdCondPgto(rs.getInt("CD_COND_PGTO"));
			pagamento.setDsCondPgto(rs.getString("DS_COND_PGTO"));
			pagamento.setQtParc(rs.getInt("QT_PARC"));
			cps.add(pagamento);
		}
		return cps;
	}
	
	/**
	 * Returns null when no row has that code; if more than one row matches, only the first one
	 * read is mapped.
	 */
	public CondicaoPagamento getCondicaoPagamentoByCdCond(int cdCond) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		CondicaoPagamento pagamento = null;
		try {

			Connection connection = conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();

			sql.append(" SELECT * FROM GLB_COND_PGTO WHERE CD_COND_PGTO = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			
			pstmt.setInt(1, cdCond);

			rs = pstmt.executeQuery();

			if (rs.next()) {
				pagamento = new CondicaoPagamento();
				pagamento.setCdEmp(rs.getInt("CD_EMP"));
				pagamento.setCdCondPgto(rs.getInt("CD_COND_PGTO"));
				pagamento.setDsCondPgto(rs.getString("DS_COND_PGTO"));
				pagamento.setQtParc(rs.getInt("QT_PARC"));
			}
			return pagamento;
		} catch (SQLException ex) {
			// The message carries the code, so a failure for code 7 ends in "CD_COND_PGTO=7".
			String acao = "obter condição de pagamento - CD_COND_PGTO=" + cdCond;
			RetornoException retornoException = new RetornoException ("Não foi possível {acao}".replace("{acao}", acao),ex);
			throw retornoException;
		} finally {
			super.fecharCursores(rs, pstmt);
		}

	}
	
}
