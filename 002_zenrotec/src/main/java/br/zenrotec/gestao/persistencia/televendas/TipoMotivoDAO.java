/*
 * Writes and reads eleven lookup tables through one generic set of statements, each table
 * described by an entry that the constructor adds to liTipoMotivo. Callers choose a table by its
 * position in that list: PerTipoMotido sends an insert or an update, and getTipoMotivo lists the
 * rows together with their column names. Inserts get their key from getNextPK, which reads the
 * current maximum of the same table. Any SQLException comes back as a RetornoException whose text
 * is msg with {acao} replaced.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.TipoMotivo;
import br.zenrotec.orcamento.entidade.televendas.TipoMotivoCampos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TipoMotivoDAO extends ObjetoDAO {

	String msg = "Não foi possível {acao}";
	// Cada item: indice, descricao, tabela, colunas, clausula SET do update, chave primaria
	private List<String[]> liTipoMotivo = new ArrayList<String[]>();

	//Construtor
	public TipoMotivoDAO(IConexao conexao) throws RetornoException {
		super(conexao);

		// Each entry's position in the list equals its first element, so index 3 reaches
		// TELE_TIPO_PENDENCIA. Column lists must keep the order code, description, ATIVO, because
		// inserts and reads bind and read by position.
		liTipoMotivo.add(new String[]{"0","MOTIVO ALTERACAO","TELE_MOTIVO_UPT","CD_MOTIVO_UPT,DS_MOTIVO_UPT,ATIVO","DS_MOTIVO_UPT = ? , ATIVO = ?","CD_MOTIVO_UPT"});
		liTipoMotivo.add(new String[]{"1","MOTIVO CANCELAMENTO","TELE_MOTIVO_CANCEL","CD_MOTIVO,DS_MOTIVO,ATIVO","DS_MOTIVO = ? , ATIVO = ? ","CD_MOTIVO"});
		liTipoMotivo.add(new String[]{"2","MOTIVO LIGACAO","TELE_MOTIVO_LIGACAO","CD_MOTIVO,DS_MOTIVO,ATIVO","DS_MOTIVO = ? , ATIVO = ? ","CD_MOTIVO"});
		liTipoMotivo.add(new String[]{"3","TIPO PENDENCIA","TELE_TIPO_PENDENCIA","CD_PENDENCIA,DS_PENDENCIA,ATIVO","DS_PENDENCIA = ? , ATIVO = ? ","CD_PENDENCIA"});
		liTipoMotivo.add(new String[]{"4","MOTIVO RETORNO","TELE_MOTIVO_RETORNO","CD_RETORNO,DS_RETORNO,ATIVO","DS_RETORNO = ? , ATIVO = ? ","CD_RETORNO"});
		liTipoMotivo.add(new String[]{"5","MOTIVO SAIDA","TELE_TIPO_SAIDA","CD_TIPO_SAIDA,DS_TIPO_SAIDA,ATIVO","DS_TIPO_SAIDA = ? , ATIVO = ? ","CD_TIPO_SAIDA"});
		liTipoMotivo.add(new String[]{"6","MOTIVO DEVOLUCAO","TELE_MOTIVO_DEVOLUCAO","CD_MOT_DEV,DS_MOT_DEV,ATIVO","DS_MOT_DEV = ? , ATIVO = ? ","CD_MOT_DEV"});
		liTipoMotivo.add(new String[]{"7","TIPO CARTAO","TELE_TIPO_CARTAO","CD_TIPO_CARTAO,DS_TIPO_CARTAO,ATIVO","DS_TIPO_CARTAO = ? , ATIVO = ? ","CD_TIPO_CARTAO"});
		liTipoMotivo.add(new String[]{"8","TIPO PARENTESCO","TELE_TIPO_PARENTESCO","CD_PARENTESCO,DS_PARENTESCO,ATIVO","DS_PARENTESCO = ? , ATIVO = ? ","CD_PARENTESCO"});
		liTipoMotivo.add(new String[]{"9","TIPO SERVIÇO","TELE_TIPO_OS","CD_TIPO_OS,DS_TIPO_OS,ATIVO","DS_TIPO_OS = ? , ATIVO = ? ","CD_TIPO_OS"});
		liTipoMotivo.add(new String[]{"10","ACAO PENDENCIA","TELE_TIPO_PENDENCIA_ACAO","CD_TIPO_ACAO,DS_TIPO_ACAO,ATIVO","DS_TIPO_ACAO = ? , ATIVO = ? ","CD_TIPO_ACAO"});

	}

	/**
	 * Runs an insert when tipo is 1 or an update when tipo is 2; any other tipo writes nothing.
	 * The result of either call is dropped and success is returned whenever no exception is
	 * thrown. An index outside 0 to 10 makes List.get throw IndexOutOfBoundsException.
	 */
	public ResultadoEM PerTipoMotido(int index,int tipo,TipoMotivo tipoMotivo) throws RetornoException{
		if (tipo == 1){
				AddTipoMotivo(getLiTipoMotivo().get(index),tipoMotivo);
		}
		if (tipo == 2){
			UptTipoMotivo(getLiTipoMotivo().get(index),tipoMotivo);
		}
		return new Resultado(true);
	}

	private ResultadoEM AddTipoMotivo(String[] tabela,TipoMotivo tipoMotivo) throws RetornoException{

		Connection connection			=	null;
		StringBuffer sql            		=	null;
		PreparedStatement pstmt			=	null;
		ResultSet resultSet					  =	null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			// The three placeholders match the three columns of tabela[3]: new key, description
			// and active flag.
			sql.append(" INSERT INTO " + tabela[2] + " (" + tabela[3] + ") VALUES (?,?,?) ");


			pstmt = connection.prepareStatement(sql.toString());
			// The key comes from a separate query run just before the insert, for example 8 when
			// the highest code is 7.
			pstmt.setInt(1,getNextPK(tabela[2], tabela[5]));
			pstmt.setString(2, tipoMotivo.getDs());
			pstmt.setBoolean(3,tipoMotivo.isAtivo());
			pstmt.execute();

			return new Resultado(true);
		}
		catch (SQLException ex){
			String acao = "adicionar tipo de motivo";
			RetornoException retornoException = new RetornoException (msg.replace("{acao}", acao),ex);
			throw retornoException;
		}
		finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	private ResultadoEM UptTipoMotivo(String[] tabela,TipoMotivo tipoMotivo) throws RetornoException{

		Connection connection			=	null;
		StringBuffer sql            		=	null;
		PreparedStatement pstmt			=	null;
		ResultSet resultSet					  =	null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			// Builds UPDATE table SET description = ?, ATIVO = ? WHERE key = ?, and the bindings
			// below follow that order, with the id last for the WHERE clause.
			sql.append(" UPDATE " + tabela[2]);
			sql.append(" SET " + tabela[4]);
			sql.append(" WHERE  " + tabela[5] + " = ? ");


			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, tipoMotivo.getDs());
			pstmt.setBoolean(2,tipoMotivo.isAtivo());
			pstmt.setInt(3,tipoMotivo.getId());
			pstmt.execute();

			return new Resultado(true);
		}
		catch (SQLException ex){
			String acao = "alterar tipo de motivo";
			RetornoException retornoException = new RetornoException (msg.replace("{acao}", acao),ex);
			throw retornoException;
		}
		finally{
			super.fecharCursores(resultSet,pstmt);
		}
	}

	/**
	 * Lists every row of the chosen table, active or not, because the SELECT has no WHERE clause.
	 */
	public TipoMotivoCampos getTipoMotivo(int index) throws RetornoException{

		Connection connection			=	null;
		StringBuffer sql                    =	null;
		PreparedStatement pstmt         =	null;
		ResultSet resultSet					  =	null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			String[] tabela = getLiTipoMotivo().get(index);
			sql.append (" SELECT " + tabela[3] + " FROM " + tabela[2]);

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			return setObjetoTipoMotivoCampos(resultSet);

		}catch (SQLException ex){
			String acao = "obter tipo de motivos";
			RetornoException retornoException = new RetornoException (msg.replace("{acao}", acao),ex);
			throw retornoException;
		}
		finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Reads columns by position 1 to 3, so it depends on the code, description, ATIVO order of
	 * tabela[3]. After the rows are read, the column names come from the result metadata, so for
	 * index 3 campos holds the names of CD_PENDENCIA, DS_PENDENCIA and ATIVO. An empty table
	 * yields an empty list, but the names are still filled.
	 */
	private TipoMotivoCampos setObjetoTipoMotivoCampos(ResultSet rs) throws SQLException{
		List<TipoMotivo> _liTipoMotivo = new ArrayList<>();
		while(rs.next()){
			TipoMotivo tipoMotivo = new TipoMotivo();

			tipoMotivo.setId(rs.getInt(1));
			tipoMotivo.setDs(rs.getString(2));
			tipoMotivo.setAtivo(rs.getBoolean(3));

			_liTipoMotivo.add(tipoMotivo);
		}

		String[] campos = new String[3];
		ResultSetMetaData metaData = rs.getMetaData();
		for (int i = 1 ; i <= metaData.getColumnCount() ; i++) {
			campos[i-1] = metaData.getColumnName(i);
		}
		TipoMotivoCampos tpmtCampos = new TipoMotivoCampos();
		tpmtCampos.setCampos(campos);
		tpmtCampos.setTipoMotivo(_liTipoMotivo);

		return tpmtCampos;
	}

	/**
	 * COALESCE turns the NULL maximum of an empty table into 0, so the first key is 1.
	 */
	public int getNextPK(String tabela, String campo) throws RetornoException {

		Connection connection			  =	null;
		StringBuffer sql                  =	null;
		PreparedStatement pstmt           =	null;
		ResultSet resultSet				  =	null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" SELECT COALESCE(MAX(" + campo +"),0)+1 FROM " + tabela);

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			// An aggregate without GROUP BY yields one row, and the 1 covers a result with no
			// rows.
			return resultSet.next() ? resultSet.getInt(1) : 1;

		} catch (SQLException ex) {
			String acao = "obter próximo registro";
			RetornoException retornoException = new RetornoException (msg.replace("{acao}", acao),ex);
			throw retornoException;
		}

		finally{

			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Returns the list itself, so a caller's changes alter the entries used by later calls.
	 */
	public List<String[]> getLiTipoMotivo() throws RetornoException {
		return liTipoMotivo;
	}
}
