/*
 * Reads company and branch configuration key/value rows and turns them into typed values.
 * consultar loads every row for one company and branch from PRC_FILIAL_CONFIG, then mapear copies
 * each value onto a ParAplicacao by turning the key into a field name and calling that field's
 * setter through reflection. getParamFilial and getParamEmpresa each fetch one raw value by key.
 * The generic getParamEmpresa overload builds on the string version and adds defaulting and
 * Integer parsing. Every query takes its connection from conexao.getConexaoPrincipal and wraps any
 * SQLException in a RetornoException built from msg.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.ParAplicacao;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CadastraParAplicacao extends ObjetoDAO {
	
	/**
	 * Message template shared by the error paths; "{acao}" is replaced with the action that
	 * failed.
	 */
	String msg = "Não foi possível {acao}";

	public CadastraParAplicacao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * When parAplicacaoDefault is not null, it is filled in place and returned. Keys found in the
	 * table override its values, and keys with no row keep theirs.
	 */
	public ParAplicacao consultar(int codigoFilial, ParAplicacao parAplicacaoDefault, int cdEmp) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("SELECT * FROM PRC_FILIAL_CONFIG WHERE CD_EMP = ? AND CD_FILIAL = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, codigoFilial);
			resultSet = pstmt.executeQuery();
			return mapear(resultSet,parAplicacaoDefault);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar parâmetros do sistema para filial " + codigoFilial), ex);
			throw retornoException;
		} finally {
			fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Rows whose VALOR is null or empty are skipped. Any exception for a row is swallowed by the
	 * empty catch, so that row is ignored and the loop goes on. Such exceptions include no
	 * matching field, no setter, a bad conversion or a failed invoke.
	 */
	private ParAplicacao mapear(ResultSet rs, ParAplicacao parAplicacaoDefault) throws SQLException {
		
		ParAplicacao parAplicacao = new ParAplicacao();
		
		// The caller's object itself is used, so the caller sees every change made by the setters.
		if (parAplicacaoDefault != null) parAplicacao = parAplicacaoDefault;
		
		String nomeParametro;
		String valorParametro;
		String method = "";
		Class clazz = null;
		Iterator<Object> it;
		List<Object> asList;
		int code;
		while (rs.next()) {
			nomeParametro = rs.getString("CD_CHAVE");
			valorParametro = rs.getString("VALOR");
			if (valorParametro == null || valorParametro.isEmpty()) continue;
			try {
				clazz = null;
				// Utils.getCamelCase builds the field name from the key, using "_" as the
				// separator. getDeclaredField throws NoSuchFieldException when ParAplicacao has no
				// field with that name.
				method = Utils.getCamelCase(nomeParametro, "_");
				clazz = (Class) ParAplicacao.class.getDeclaredField(method).getType();
				Method metodo = Utils.getSetMetodo(method, ParAplicacao.class, clazz);
				// For enum fields, VALOR is read as an ordinal: "2" selects the third declared
				// constant. If no ordinal matches, the setter is not called. The continue stops
				// the generic cast below from running.
				if(clazz.isEnum()){
                    code = (Integer) Utils.cast(Integer.class, valorParametro);
                    asList = Arrays.asList(clazz.getEnumConstants());
                    it = asList.iterator();
                    while(it.hasNext()){
                        Enum object = (Enum)it.next();
                        if( object.ordinal() == code){
                            metodo.invoke(parAplicacao, object);
                        }
                    }
                    continue;
                }
				// For any other field, Utils.cast converts the string to the field's declared type
				// before the setter runs.
				metodo.invoke(parAplicacao, Utils.cast(clazz, valorParametro));
			} catch (Exception e) {}
		}
		return parAplicacao;
	}
	
	/**
	 * COALESCE turns a missing key or a NULL VALOR into "0". Callers therefore get "0" rather than
	 * null for an unset branch parameter.
	 */
	public String getParamFilial(int cdEmp, int codigoFilial, String chave) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("SELECT COALESCE((SELECT VALOR FROM PRC_FILIAL_CONFIG WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_CHAVE = ?), '0') VALOR ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, codigoFilial);
			pstmt.setString(3, chave);
			resultSet = pstmt.executeQuery();
			if(resultSet.next()) return resultSet.getString("VALOR");
			return null;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",
				"consultar parâmetros do sistema para filial " + codigoFilial), ex);
			throw retornoException;
		} finally {
			fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * ISNULL turns a missing key or a NULL VALOR into an empty string, which the generic overload
	 * below treats as "use the default".
	 */
	public String getParamEmpresa(int cdEmp, String chave) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("SELECT ISNULL((SELECT VALOR FROM PRC_EMP_CONFIG WHERE CD_EMP = ? AND CD_CHAVE = ?),'') VALOR");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setString(2, chave);
			resultSet = pstmt.executeQuery();
			if(resultSet.next()) return resultSet.getString("VALOR");
			return null;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",
				"consultar parâmetros do sistema para empresa"), ex);
			throw retornoException;
		} finally {
			fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * A null or empty stored value returns defaultValue. With an Integer default, "15" gives 15,
	 * and "abc" fails to parse and falls back to the default. With any other default type, the raw
	 * string is returned under an unchecked cast.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParamEmpresa(int cdEmp, String chave, T defaultValue) throws RetornoException {
		String valor = getParamEmpresa(cdEmp, chave);
		if(valor == null || valor.isEmpty()) return defaultValue;
		if(defaultValue instanceof Integer) {
			try {
				return (T)Integer.valueOf(valor);
			}catch(NumberFormatException e) {
			}
			return defaultValue;
		}
		return (T)valor;
	}
}
