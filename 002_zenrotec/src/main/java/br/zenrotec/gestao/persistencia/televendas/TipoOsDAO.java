/*
 * Reads and writes rows of the TELE_TIPO_OS table as TipoOS objects. The three queries build their
 * SQL, run it on the main connection and pass the result set to setObjetoTipoos, which turns each
 * row into an object. The insert and the update copy object fields into statement parameters. Each
 * method hands its statement and result set to the inherited fecharCursores in a finally block,
 * and wraps any SQLException in a RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.TipoOS;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TipoOsDAO extends ObjetoDAO {

	/**
	 * Message template shared by the read and update methods; {acao} is replaced per method, so
	 * "obter tipos de OS" yields "Não foi possível obter tipos de OS".
	 */
	String msg = "Não foi possível {acao}";


	public TipoOsDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public List<TipoOS> getTipoOS() throws RetornoException {

		// Recursos de conexão com o banco de dados
		PreparedStatement pstmt = null;
		ResultSet resultSet  	= null;

		try {

			// Obtêm a conexào principal
			Connection connection = conexao.getConexaoPrincipal();

			// Construtor de consultas SQL
			StringBuffer sql = new StringBuffer();

			sql.append(" select CD_TIPO_OS,DS_TIPO_OS,ATIVO ");

			// Only rows with ATIVO = 1 are returned. If none match, the mapper yields an empty
			// list.
			sql.append(" from Tele_Tipo_OS where ATIVO = 1 ");

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			return setObjetoTipoos(resultSet);

		} catch (SQLException ex) {
			String acao = "obter tipos de OS";
			RetornoException retornoException = new RetornoException (msg.replace("{acao}", acao),ex);
			throw retornoException;
		} finally {
			// The finally block runs on both success and failure, so the cursors opened above are
			// handed back for closing either way.
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Calls next() until it returns false and builds one TipoOS per row. The column names read
	 * here must appear in every select list that calls it. The caller opened the ResultSet and
	 * stays responsible for closing it.
	 */
	public List<TipoOS> setObjetoTipoos(ResultSet rs) throws SQLException {

		List<TipoOS> liTipoOS = new ArrayList<TipoOS>();

		while(rs.next()) {

			TipoOS tipoos = new TipoOS();

			tipoos.setCdTipoOs(rs.getInt("CD_TIPO_OS"));
			tipoos.setDsTipoOs(rs.getString("DS_TIPO_OS"));
			// Reads ATIVO as a boolean, the same flag the active-only query filters on with the
			// value 1.
			tipoos.setAtivo(rs.getBoolean("ATIVO"));

			liTipoOS.add(tipoos);
		}

		return liTipoOS;
	}

	public TipoOS getTipoOSById(int cdTipoOs) throws RetornoException {

		// Recursos de conexão com o banco de dados
		PreparedStatement pstmt = null;
		ResultSet resultSet  	= null;

		try {

			// Obtêm a conexào principal
			Connection connection = conexao.getConexaoPrincipal();

			// Construtor de consultas SQL
			StringBuffer sql = new StringBuffer();

			sql.append(" select CD_TIPO_OS,DS_TIPO_OS,ATIVO ");

			sql.append(" from Tele_Tipo_OS where CD_TIPO_OS = ? ");

			pstmt = connection.prepareStatement(sql.toString());

			// The code is bound as a parameter instead of being joined into the SQL text.
			pstmt.setInt(1, cdTipoOs);

			resultSet = pstmt.executeQuery();

			List<TipoOS> tipos = setObjetoTipoos(resultSet);
			// No matching row raises RetornoException with the code appended, e.g. "Tipo de OS não
			// encontrado: 7". If several rows match, only the first is returned.
			if (tipos.isEmpty()) {
				throw new RetornoException("Tipo de OS não encontrado: " + cdTipoOs);
			}
			return tipos.get(0);

		} catch (SQLException ex){
			String acao = "obter tipos de OS";
			RetornoException retornoException = new RetornoException (msg.replace("{acao}", acao),ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	public List<TipoOS> getTipoOSAll() throws RetornoException {

		// Recursos de conexão com o banco de dados
		PreparedStatement pstmt = null;
		ResultSet resultSet  	  	= null;

		try {

			// Obtêm a conexào principal
			Connection connection = conexao.getConexaoPrincipal();

			// Construtor de consultas SQL
			StringBuffer sql = new StringBuffer();

			sql.append(" select CD_TIPO_OS,DS_TIPO_OS,ATIVO ");

			// No filter here, so inactive types are included as well.
			sql.append(" from TELE_TIPO_OS");

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			return setObjetoTipoos(resultSet);

		} catch (SQLException ex){
			String acao = "obter tipos de OS";
			RetornoException retornoException = new RetornoException (msg.replace("{acao}", acao),ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	public int addTipoOs(TipoOS tipoOS) throws RetornoException {

		// Recursos de conexão com o banco de dados
		PreparedStatement ps  = null;
		ResultSet rs 				  = null; // apenas para ser fechado no finally

		try {
			StringBuilder sb = new StringBuilder();

			// The next key is written into the caller's object before the insert runs. If the
			// insert then fails, the object still holds that code.
			tipoOS.setCdTipoOs(getNextKeyTable("TELE_TIPO_OS").intValue());

			sb.append("INSERT INTO TELE_TIPO_OS (CD_TIPO_OS, DS_TIPO_OS, ATIVO) VALUES (?, ?, ?) ");

			// Uses the inherited conPrincipal field rather than calling
			// conexao.getConexaoPrincipal() as the other methods do.
			ps = conPrincipal.prepareStatement(sb.toString());
			ps.setInt(1, tipoOS.getCdTipoOs());
			ps.setString(2, tipoOS.getDsTipoOs());
			ps.setBoolean(3, tipoOS.isAtivo());

			ps.execute();

			return tipoOS.getCdTipoOs();
		}catch (SQLException ex) {
			throw new RetornoException(String.format("%s - Erro na execuÃ§Ã£o do comando sql, verifique next() para ver excessÃ£o",
					"TELE_TIPO_OS"), ex);
		}finally{
			super.fecharCursores(rs, ps);
		}
	}

	public ResultadoEM uptTipoOs(TipoOS tipoOS) throws RetornoException{

		// Recursos de conexão com o banco de dados
		PreparedStatement pstmt = null;
		ResultSet resultSet  	  	= null;

		try {

			// Obtêm a conexào principal
			Connection connection = conexao.getConexaoPrincipal();

			// Construtor de consultas SQL
			StringBuffer sql = new StringBuffer();

			sql.append(" UPDATE TELE_TIPO_OS SET DS_TIPO_OS = ?, ATIVO = ? WHERE CD_TIPO_OS = ?");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setString(1, tipoOS.getDsTipoOs());
			pstmt.setBoolean(2, tipoOS.isAtivo());
			// The code is the WHERE key. The description and active flag are both overwritten from
			// the object.
			pstmt.setInt(3, tipoOS.getCdTipoOs());

			pstmt.execute();

			// Success is set whenever execute returns without an SQLException. The number of
			// updated rows is not read, so an unknown code still reports success.
			ResultadoEM resultado = new Resultado();
			resultado.setSucesso(true);

			return resultado;

		} catch (SQLException ex){
			String acao = "alterar serviço";
			RetornoException retornoException = new RetornoException (msg.replace("{acao}", acao),ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
