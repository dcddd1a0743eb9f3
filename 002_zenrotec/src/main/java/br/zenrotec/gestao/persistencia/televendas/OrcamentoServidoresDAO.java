/*
 * Reads the servers configured for one branch from PRC_FILIAL_SRV_TELE. getSrvOrc runs the query
 * filtered by branch on the principal connection, and setObjetoSrvorc turns each row into an
 * OrcamentoServidores in CD_SRV order. Any SQLException becomes a RetornoException built from the
 * msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.OrcamentoServidores;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrcamentoServidoresDAO extends ObjetoDAO {
	
	String msg = "Não foi possível {acao}";
	
	public OrcamentoServidoresDAO(IConexao conexao) throws RetornoException {
		super(conexao);		
	}
	
	/**
	 * Method responsável por obter somentes os servidores da filial passada.
	 * 
	 * @param cdFilial
	 * @return
	 * @throws RetornoException
	 */	
	public List<OrcamentoServidores> getSrvOrc(int cdFilial) throws RetornoException{		
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try{
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			
			sql.append(" select CD_EMP,CD_FILIAL,CD_SRV,SRV ");
			sql.append(" from PRC_FILIAL_SRV_TELE ");
			sql.append(" where CD_FILIAL = ? ");
			// Sorting by CD_SRV fixes the order of the returned list.
			sql.append(" ORDER BY CD_SRV ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFilial);
			resultSet = pstmt.executeQuery();
			
			// A branch with no rows yields an empty list, never null.
			return setObjetoSrvorc(resultSet);
			
		}catch (SQLException ex) {
			String acao = "obter lista de servidores";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		}
		finally{
			// Closing here is safe for the result, because setObjetoSrvorc has already read every
			// row into the list.
			super.fecharCursores(resultSet, pstmt);
		}	
	}
	
	
	private List<OrcamentoServidores> setObjetoSrvorc(ResultSet rs) throws SQLException {		
		List<OrcamentoServidores> liOrcSrv = new ArrayList<OrcamentoServidores>();		
		
		while (rs.next()) {
			OrcamentoServidores orcSrv = new OrcamentoServidores();			
			orcSrv.setCdEmp(rs.getInt("CD_EMP"));
			orcSrv.setCdFilial(rs.getInt("CD_FILIAL"));
			orcSrv.setCdSrv(rs.getInt("CD_SRV"));
			// The SRV column is stored as the server's endSrv value.
			orcSrv.setEndSrv(rs.getString("SRV"));	
			
			liOrcSrv.add(orcSrv);
		}
		return liOrcSrv;
		
	}

}
