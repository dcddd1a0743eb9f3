/*
 * Loads the active kinship types from TELE_TIPO_PARENTESCO as TipoParentesco objects, with SQL
 * errors wrapped in a RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.TipoParentesco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TipoParentescoDAO extends ObjetoDAO {

	String msg = "Não foi possível {acao}";

	public TipoParentescoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Takes no id: it returns every row whose ATIVO is 1, and an empty list when there are none.
	 * After the query, only the result set and the statement are passed to fecharCursores.
	 */
	public List<TipoParentesco> TipoParentescooById() throws RetornoException{
		Connection connection			=	null;
		StringBuffer sql                    =	null;
		PreparedStatement pstmt         =	null;
		ResultSet resultSet					  =	null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append(" SELECT ");
			sql.append("CD_PARENTESCO,");
			sql.append("DS_PARENTESCO ");
			sql.append(" FROM ");
			sql.append("TELE_TIPO_PARENTESCO where ATIVO = 1 ");

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			return setObjetoTipoParentesco(resultSet);

		}catch (SQLException ex){
			String acao = "obter tipos de parentesco";
			RetornoException retornoException = new RetornoException (msg.replace("{acao}", acao),ex);
			throw retornoException;
		}
		finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps each row by column name, so the SELECT must keep selecting CD_PARENTESCO and
	 * DS_PARENTESCO under those names. Rows are added in the order the database returns them,
	 * since no ORDER BY is given.
	 */
	private List<TipoParentesco> setObjetoTipoParentesco(ResultSet rs) throws SQLException{

		List <TipoParentesco>liTipoParentesco = new ArrayList<TipoParentesco>();

		while(rs.next()){

			TipoParentesco tipoParentesco = new TipoParentesco();

			tipoParentesco.setCdParentesco(rs.getInt("CD_PARENTESCO"));
			tipoParentesco.setDsParentesco(rs.getString("DS_PARENTESCO"));
			liTipoParentesco.add(tipoParentesco);
		}

		return liTipoParentesco;
	}
}
