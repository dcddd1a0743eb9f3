/*
 * Stores and reads the change records of a televendas budget in Tele_Orc_Upt, using the principal
 * connection from conexao. addOrcUpt takes the first change in the budget's list whose code is
 * still 0. It asks getNextOrcUpt for a new code, inserts the row stamped with the current time,
 * and then passes that code to OrcMovEtapasDAO to register the budget as sent altered. OrcUptById
 * reads one row back and maps it with setObjetoOrcUpt. Every SQLException is wrapped in a
 * RetornoException built from the msg template, and each method closes its result set and
 * statement in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.MotivoUpdate;
import br.zenrotec.orcamento.entidade.televendas.OrcUpt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrcUptDAO extends ObjetoDAO{
	
	/**
	 * Message template: each catch replaces {acao} with the failed action, giving for example "Não
	 * foi possível obter próximo registro".
	 */
	String msg = "Não foi possível {acao}";
	
	public OrcUptDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * Retorna um objeto do tipo OrcUpt do ResultSet
	 * 
	 * @param rs
	 * @return
	 * @throws SQLException
	 */	
	public OrcUpt setObjetoOrcUpt(ResultSet rs) throws SQLException{
		OrcUpt orcUpt = null;		
		// Only the first row is read. With no rows the method returns null, so callers of
		// OrcUptById must handle a null result.
		if(rs.next()){
			orcUpt = new OrcUpt();
			// Only the reason code is filled on this MotivoUpdate; no other field of it is read
			// from the row.
			MotivoUpdate motUpt = new MotivoUpdate();		
			motUpt.setCdMotivoUpt(rs.getInt("CD_MOTIVO_UPT"));
			
			orcUpt.setCdOrcUpt(rs.getInt("CD_ORC_UPT"));
			// Passing the default calendar makes the driver read DTHR in the JVM's default time
			// zone.
			Calendar cal = Calendar.getInstance();
			orcUpt.setDthr(rs.getTimestamp("DTHR",cal));
			orcUpt.setMotivo(rs.getString("MOTIVO"));
			orcUpt.setMotUpt(motUpt);
		}
		return orcUpt;
	}
	
	/**
	 * Responsável por obter uma OrcUpt pela chave primaria
	 * 
	 * @param cdOrcUpt
	 * @return
	 * @throws RetornoException	 
	 */
	public OrcUpt OrcUptById(int cdOrcUpt) throws RetornoException{
		
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try{
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			
			sql.append(" select CD_ORC_UPT,CD_USU,DTHR,MOTIVO,CD_MOTIVO_UPT ");
			sql.append(" from Tele_Orc_Upt ");
			sql.append(" where CD_ORC_UPT = ? ");			

			pstmt = connection.prepareStatement(sql.toString());										
			pstmt.setInt(1, cdOrcUpt);
			
			resultSet = pstmt.executeQuery();			
			return setObjetoOrcUpt(resultSet);
		}catch (SQLException ex) {						
			String acao = "obter alteração de orçamento";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException ;
		}
		finally{
			// Only the result set and statement are closed here; this method does not close the
			// connection taken from conexao.
			super.fecharCursores(resultSet, pstmt);
		}		
		
	}	
	
	/**
	 * Method responsavel por persistir um dados do OrcUpt.
	 * 
	 * @param orc
	 * @return
	 * @throws RetornoException
	 */
	public Resultado addOrcUpt(Orcamento orc) throws RetornoException {		
		
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		OrcamentoTelevendas orcamentoTelevendas = orc.getOrcamentoTelevendas();
		
		
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("insert into Tele_Orc_Upt(CD_ORC_UPT,CD_USU,DTHR,MOTIVO,CD_MOTIVO_UPT) ");
			sql.append(" values ");
			sql.append(" (?,?,?,?,?) ");											

			pstmt = connection.prepareStatement(sql.toString());					
			OrcUpt orcUpt = null;

			
			//procura o primeiro OrcUpt ainda não persistido			
			List<OrcUpt> orcUpts = orcamentoTelevendas.getOrcUpts();
			// Picks the first entry with code 0, meaning not yet persisted; only that one entry is
			// inserted per call.
			for (OrcUpt o : orcUpts) {
				if (o.getCdOrcUpt() == 0) {
					orcUpt = o;
					break;
				}
			}			
			// The code comes from a separate max(CD_ORC_UPT)+1 query run before the insert. For
			// example, if the highest stored code is 41, the new row gets 42.
			int cdUpt =	getNextOrcUpt();
			pstmt.setInt(1, cdUpt);			
			pstmt.setInt(2, orcUpt.getCdUsu().getCdUsu());
			
			// DTHR is the application's current time, not a date carried by the OrcUpt.
			pstmt.setTimestamp(3, super.toTimestamp(new Date()));
			pstmt.setString(4,orcUpt.getMotivo());
			
			pstmt.setInt(5,orcUpt.getMotUpt().getCdMotivoUpt());
			pstmt.execute();
			
			// This runs only after the insert succeeded and receives the new code, so the movement
			// record refers to this change.
			OrcMovEtapasDAO cadOrcMovEtapa = new OrcMovEtapasDAO(conexao);
			cadOrcMovEtapa.OrcEnviaAlterado(orcamentoTelevendas.getFilialTelevenda().getCdFilial(), orc.getCdOrc(), orcUpt.getCdUsu(), cdUpt);
			Resultado resultado = new Resultado(true);
			return resultado;
		} catch (SQLException ex) {
			String acao = "adicionar dados da alteração do orçamento";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException ;
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}		
					
	}	
	
	/**
	 * Obtém o próximo registro
	 * 
	 * @return
	 * @throws RetornoException
	 */
	public int getNextOrcUpt() throws RetornoException {		
		
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;		
		
		try {			
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			
			sql.append(" select max(CD_ORC_UPT) + 1 ");
			sql.append(" from Tele_Orc_Upt ");			
			
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
		
			// An aggregate query returns one row even on an empty table, so this branch is only a
			// guard; it also gives 1.
			if (!resultSet.next()) {
				return 1;
			}
			// tabela vazia: max() retorna NULL
			int next = resultSet.getInt(1);
			return resultSet.wasNull() ? 1 : next;
		
		} catch (SQLException ex) {
			String acao = "obter próximo registro";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException ;
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
