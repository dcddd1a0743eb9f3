/*
 * Reads and writes telesales user records over JDBC and checks login passwords, discount limits
 * and which operations or procedures a user may run. The data comes from the general user table
 * GLB_USU, the telesales table TELE_GLB_USU, the employee table FP_FUNC and the function and
 * classification lookups. Each public method takes the main connection from the inherited conexao,
 * builds its SQL in a StringBuffer, binds parameters, maps rows through a private setObjeto helper
 * or inline, and closes the cursors in finally. Any SQLException is rethrown as RetornoException
 * with a message built from the msg template. The login getters store the typed password in the
 * senha field before mapping, and setObjetoUsuario reads that field, so the by-id getters on the
 * same instance compare against whatever a previous login call left there, or skip the check while
 * it is still null. Passwords pass through UtilCrypt on the way in and out, except for user 1,
 * whose password is the daily one from SenhaDia.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.UtilCrypt;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Filial;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.SenhaDia;
import br.zenrotec.orcamento.entidade.televendas.UsuarioClassificacao;
import br.zenrotec.orcamento.entidade.televendas.UsuarioFuncao;
import br.zenrotec.orcamento.entidade.televendas.UsuarioTeleVendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on ObjetoDAO for the conexao field, fecharCursores and toSqlDate, all used through the
 * inherited members below.
 */
public class UsuarioDAO extends ObjetoDAO {
	/**
	 * Message template: each catch replaces {acao} with the action that failed, so "obter filial
	 * do usuário" gives "Não foi possível obter filial do usuário".
	 */
	String msg = "Não foi possível {acao}";
	/**
	 * Password typed at login, handed from getUsuarioLogin and getUsuarioLoginCheckin to the
	 * mapper they call. It starts as null, and while it is null setObjetoUsuario and
	 * setObjetoUsuarioCheckIn accept the row without comparing any password.
	 */
	private String senha;
	
	public UsuarioDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Loads a user for login and checks the typed password inside setObjetoUsuario. Returns the
	 * mapped user, or throws RetornoException when the row is missing, is filtered out by the
	 * query, or the password does not match.
	 */
	public Usuario getUsuarioLogin(int cdUsu, String senha) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT TELE_GLB_USU.CD_USU, GLB_USU.CD_CARGO, GLB_USU.NM_USU, TELE_GLB_USU.SENHA, ");
			// DIAS_TROCAR_SENHA is the number of days left before the password expires: the
			// function's validity (90 when the function has none) minus the days since
			// DT_ULT_SENHA. For example, validity 90 and a last change 30 days ago gives 60.
			sql.append(" GLB_USU.USU_TELE, TELE_GLB_USU.PERC_DESC , (ISNULL(FU.VALIDADESENHA, 90) - DATEDIFF(day,DT_ULT_SENHA,getDate()) ) 'DIAS_TROCAR_SENHA' , ");
			sql.append(" TELE_GLB_USU.CD_FUNCAO, ISNULL(FP_FUNC.CD_FUN,0) AS CD_FUN, DT_ULT_SENHA, ISNULL(FU.VALIDADESENHA, 90) VALIDADE_SENHA, FU.DESCRICAO ");
			sql.append(" FROM GLB_USU ");
			sql.append(" INNER JOIN TELE_GLB_USU ON GLB_USU.CD_USU = TELE_GLB_USU.CD_USU ");
			// Telesales rows with STATUS 1 are left out; 1 is the value alterarUsuario writes for
			// an inactive user.
			sql.append(" AND TELE_GLB_USU.STATUS <> 1 ");
			// Inner join on FP_FUNC, so a user without an employee row gets no result and fails
			// the login as not found.
			sql.append(" INNER JOIN FP_FUNC ON GLB_USU.CD_USU = FP_FUNC.CD_FUNC_USU ");
			sql.append(" LEFT OUTER JOIN TELE_GLB_USU_FUNCAO FU ON FU.CD_FUNCAO = TELE_GLB_USU.CD_FUNCAO ");
			sql.append(" WHERE GLB_USU.CD_USU = ? ");
			// An expired password removes the row, so that user gets "Usuário não encontrado!"
			// from the mapper rather than a password error. User 1 is exempt from expiry.
			sql.append(" AND (GLB_USU.CD_USU = 1 OR DATEDIFF(day,DT_ULT_SENHA,getDate()) <= ISNULL(FU.VALIDADESENHA, 90)) ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsu);		

			resultSet = pstmt.executeQuery();

			// Must be assigned before the mapper runs, because setObjetoUsuario compares against
			// this field and not against the argument.
			this.senha = senha;
			return setObjetoUsuario(resultSet);
					
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter informações do usuário"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Check-in login that reads only GLB_USU. The password compared is GLB_USU.SENHA, not the
	 * telesales one, and the query has no expiry or STATUS filter.
	 */
	public Usuario getUsuarioLoginCheckin(int cdUsu, String senha) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT GLB_USU.CD_USU, GLB_USU.CD_CARGO, GLB_USU.NM_USU, GLB_USU.SENHA, GLB_USU.SIT ");
			sql.append(" FROM GLB_USU ");
			sql.append(" LEFT OUTER JOIN FP_FUNC ON GLB_USU.CD_USU = FP_FUNC.CD_FUNC_USU ");
			// Only users with SIT 0 come back, so the status that setObjetoUsuarioCheckIn maps is
			// always true.
			sql.append(" WHERE SIT = 0 AND  GLB_USU.CD_USU = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsu);			
			resultSet = pstmt.executeQuery();

			// A null argument here leaves senha null, and the mapper then accepts the user without
			// any password comparison.
			this.senha = senha;
			return setObjetoUsuarioCheckIn(resultSet);
					
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter informações do usuário"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Verifica se um usuário e senha informados são válidos
	 */
	public boolean validaUsuarioLogin(int cdUsu, String senha) throws RetornoException {
		// Returns true or throws; it never returns false. An unknown or expired user and a wrong
		// password each throw with their own message.
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT A.CD_USU, B.SENHA ");
			sql.append(" FROM GLB_USU A ");
			sql.append(" INNER JOIN TELE_GLB_USU B ON A.CD_USU=B.CD_USU ");
			sql.append(" AND B.STATUS <> 1 ");
			sql.append(" LEFT OUTER JOIN TELE_GLB_USU_FUNCAO FU ON FU.CD_FUNCAO = B.CD_FUNCAO ");
			sql.append(" WHERE A.CD_USU = ? ");
			// Same expiry rule as the login query: only user 1, or a user whose last change is
			// within the function's validity (90 days by default), yields a row.
			sql.append(" AND (A.CD_USU = 1 OR DATEDIFF(day,DT_ULT_SENHA,getDate()) <= ISNULL(FU.VALIDADESENHA, 90))  ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsu);		

			resultSet = pstmt.executeQuery();
			
			if(!resultSet.next()) {
				throw new RetornoException("usuário não cadastrado");
			}else {
				// O usuário 1 é validado pela senha do dia
				if ( cdUsu == 1 ) {
					// The daily password comparison here ignores case, while setObjetoUsuario
					// compares it with equals.
					if (!senha.equalsIgnoreCase(SenhaDia.getSenhaDia())){
						throw new RetornoException("senha do dia informada é inválida");
					}
				}else if(!senha.equals(UtilCrypt.DeCrypt(resultSet.getString("SENHA")))) {
					throw new RetornoException("senha informada é inválida");
				}
				
				return true;
			}
					
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "validar usuário e senha"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	

	/**
	 * Monta o usuário a partir do ResultSet, conferindo a senha informada quando houver.
	 */
	private Usuario setObjetoUsuario(ResultSet rs) throws SQLException, RetornoException {
		// Reads only the first row and never returns null: a missing row and a failed password
		// check both throw.
		Usuario usuario = null;
		
		boolean valid = true;
		if (rs.next()) {
			if( senha != null){
				// For user 1 the typed password must equal the daily password exactly; for any
				// other user it must equal the decrypted stored value. The check is skipped while
				// senha is null, as it is on a freshly built DAO.
				valid = (rs.getInt("CD_USU") == 1 ? senha.equals(SenhaDia.getSenhaDia()) : senha.equals(UtilCrypt.DeCrypt(rs.getString("SENHA"))));
			}
			
			if ( valid ) {
				usuario = new Usuario();				
				usuario.setCdUsu( rs.getInt("CD_USU"));
				usuario.setCdCargo( rs.getInt("CD_CARGO"));
				usuario.setNmUsu( rs.getString("NM_USU"));
				// User 1 gets the daily password in plain text, while every other user keeps the
				// encrypted value from the row. isOperacao decrypts this value before passing it
				// on, and isOperacaoNoCrypt passes it as is.
				if(usuario.getCdUsu() == 1 ) {
					usuario.setSenha(SenhaDia.getSenhaDia());
				}else {
					usuario.setSenha( rs.getString("SENHA"));
				}
				usuario.setUsuTele( rs.getInt("USU_TELE"));
				usuario.setDiasTrocarSenha( rs.getInt("DIAS_TROCAR_SENHA"));
				// CD_FUN comes through ISNULL(...,0), so a user without an employee code maps to
				// vendor code 0.
				usuario.setCdVendedor( rs.getInt("CD_FUN"));
				usuario.setDtUltSenha( rs.getDate("DT_ULT_SENHA"));
				
				// The telesales part carries only the user code and the discount percentage. The
				// function part carries the code, the password validity (90 when the query
				// defaulted it) and its description.
				UsuarioTeleVendas usuarioTeleVendas = new UsuarioTeleVendas();
				UsuarioFuncao usuFuncao = new UsuarioFuncao();				
				usuFuncao.setCdFuncao(rs.getInt("CD_FUNCAO"));		
				usuFuncao.setValidadesenha(rs.getInt("VALIDADE_SENHA"));
				usuFuncao.setDescricao(rs.getString("DESCRICAO"));
				usuario.setUsuarioFuncao(usuFuncao);
				usuarioTeleVendas.setCdUsu(rs.getInt("CD_USU"));
				usuarioTeleVendas.setPercDesc(rs.getInt("PERC_DESC"));
				usuario.setUsuarioTeleVendas(usuarioTeleVendas);
			}else{
				System.out.println("Senha do usuário não confere com a armazenada no Banco de dados.");
				throw new RetornoException("Usuário não confere!");
			} 							
		} else {
			throw new RetornoException("Usuário não encontrado!");
		}
		
		return usuario;
	}
	
	/**
	 * Same password rule as setObjetoUsuario, but maps only the GLB_USU columns. It keeps the
	 * stored password as read, with no daily password for user 1, and derives status from SIT
	 * being 0.
	 */
	private Usuario setObjetoUsuarioCheckIn(ResultSet rs) throws SQLException, RetornoException {
		Usuario usuario = null;
		
		boolean valid = true;
		if (rs.next()) {
			if( senha != null){
				valid = (rs.getInt("CD_USU") == 1 ? senha.equals(SenhaDia.getSenhaDia()) : senha.equals(UtilCrypt.DeCrypt(rs.getString("SENHA"))));
			}
			
			if ( valid ) {
				usuario = new Usuario();				
				usuario.setCdUsu( rs.getInt("CD_USU"));
				usuario.setCdCargo( rs.getInt("CD_CARGO"));
				usuario.setNmUsu( rs.getString("NM_USU"));
				usuario.setSenha( rs.getString("SENHA"));
				usuario.setStatus( rs.getInt("SIT") == 0);
				
			}else{
				throw new RetornoException("Usuário não confere!");
			} 							
		} else {
			throw new RetornoException("Usuário não encontrado!");
		}
		
		return usuario;
	}

	/**
	 * Encrypts the new password and writes it, and stamps DT_ULT_SENHA with the server date, which
	 * restarts the expiry window the login queries check. Returns false when the user has no
	 * TELE_GLB_USU row to update.
	 */
	public boolean AlterarSenha(int cdUsuario, String senha) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" UPDATE TELE_GLB_USU");
			sql.append(" SET SENHA = ? , ");
			sql.append(" DT_ULT_SENHA = getDate() ");
			sql.append(" WHERE CD_USU = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
											pstmt.setString(1, UtilCrypt.Crypt(senha));
											pstmt.setInt(2, cdUsuario);
			
			return pstmt.executeUpdate() > 0;
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar senha usuário"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Inserts a minimal telesales row holding only the code, discount, function and
	 * classification; usuarioFuncao and usuarioClassificacao must be set because their getters are
	 * dereferenced. The result is marked successful whenever no SQLException occurs.
	 */
	public ResultadoEM adicionarUsuario(Usuario usuario) throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" insert into Tele_Glb_USU(CD_USU,PERC_DESC,CD_FUNCAO,CD_CLASSIFICACAO) ");
			sql.append(" values ");
			sql.append(" (?,?,?,?) ");
			
			pstmt = connection.prepareStatement(sql.toString());
			        pstmt.setInt(1, usuario.getCdUsu());
					pstmt.setInt(2, usuario.getPercDesc());
					pstmt.setInt(3, usuario.getUsuarioFuncao().getCdFuncao());
					pstmt.setInt(4, usuario.getUsuarioClassificacao().getCdClassificacao());
			pstmt.execute();
			
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			
			return resultado;
			
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar usuário"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Rewrites every editable telesales column for the user from the object. usuarioFuncao,
	 * usuarioClassificacao and logradouro must be non-null because their getters are dereferenced
	 * while binding.
	 */
	public ResultadoEM alterarUsuario(Usuario usuario) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			// Encrypts in place on the object passed in, so after return the caller's user holds
			// the encrypted password, not the plain one.
			usuario.setSenha(UtilCrypt.Crypt(usuario.getSenha()));
			
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" UPDATE TELE_GLB_USU ");
			sql.append(" SET PERC_DESC = ?, DT_ULT_SENHA = ?, CD_FUNCAO = ?, CD_CLASSIFICACAO = ? ");
			sql.append(" ,SENHA = ?, CEP = ?, ENDERECO = ?, COMPLEMENTO = ?, REF = ?, TELEFONE = ? ");
			sql.append(" ,CELULAR = ?, DT_CAD = ?, DT_ULT_ALT = ?, USU_ULT_ALT = ?, SELECAO = ?, STATUS = ? ");
			sql.append(" WHERE CD_USU = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
		        						
											pstmt.setInt(1, usuario.getPercDesc()); 
											pstmt.setDate(2, super.toSqlDate(usuario.getDtUltSenha()));
											pstmt.setInt(3, usuario.getUsuarioFuncao().getCdFuncao());
											pstmt.setInt(4, usuario.getUsuarioClassificacao().getCdClassificacao());
											pstmt.setString(5, usuario.getSenha());
											pstmt.setString(6, usuario.getLogradouro().getCep());
											// The address text kept in logradouro's dsCidLogra
											// goes to the ENDERECO column; UsuarioTele reads it
											// back into the same field.
											pstmt.setString(7, usuario.getLogradouro().getDsCidLogra());
											pstmt.setString(8, usuario.getLogradouro().getComplemento());
											pstmt.setString(9, usuario.getLogradouro().getPontoReferencia());
											pstmt.setString(10, usuario.getTel());
											pstmt.setString(11, usuario.getCel());
											pstmt.setDate(12, super.toSqlDate(usuario.getDtCad()));
											pstmt.setDate(13, super.toSqlDate(usuario.getDtUltAlt()));
											pstmt.setString(14, usuario.getUsuUltAlt());
											pstmt.setInt(15, usuario.getSelecao());
											// Active users are stored as STATUS 0 and inactive
											// ones as 1, and the login queries reject STATUS 1.
											pstmt.setInt(16, usuario.isStatus() ? 0 : 1);
											pstmt.setInt(17, usuario.getCdUsu());
		
		pstmt.execute();
		Resultado resultado = new Resultado();
		resultado.setSucesso(true);
		
		return resultado;
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar dados do usuário"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * True when the requested discount does not exceed the user's PERC_DESC: 12.5 against 15 gives
	 * true, 20 against 15 gives false. A user with no telesales row gives false.
	 */
	public boolean validarDescontoSupervisor(int cdUsu, double percDesc) throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT PERC_DESC ");
			sql.append(" FROM TELE_GLB_USU ");
			sql.append(" WHERE CD_USU = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
											pstmt.setInt(1, cdUsu);
			
			resultSet = pstmt.executeQuery();
			
			return resultSet.next() ? 
					percDesc <= resultSet.getDouble("PERC_DESC") : 
						false;
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "validar desconto supervisor"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Returns the operator with only code and name when they have an open movement (ST_MOV 0) on
	 * cash register cdCx dated today, and null otherwise.
	 */
	public Usuario getVinculoCaixaOperador(int cdCx, int cdOper) throws RetornoException {		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT B.NM_USU ");
			sql.append(" FROM PDV_MOV_DIARIO_OPERADOR_ABERTO A ");
			sql.append(" INNER JOIN GLB_USU B ON (A.CD_OPER = B.CD_USU) ");
			sql.append(" INNER JOIN PRC_FILIAL C ON (A.CD_FILIAL = C.CD_FILIAL) ");
			sql.append(" WHERE A.ST_MOV = 0 AND A.CD_CX = ? AND B.CD_USU = ?");
			// Builds today as a year-month-day string from GETDATE parts and compares it with
			// DT_MOV converted to a date, so the time part of DT_MOV plays no role.
			sql.append(" AND convert(date, DT_MOV) = concat(DATEPART(yyyy, GETDATE()), '-', DATEPART(mm, GETDATE()), '-', DATEPART(dd, GETDATE()))");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCx);
			pstmt.setInt(2, cdOper);
			
			resultSet = pstmt.executeQuery();
			
			Usuario usuario = new Usuario();
			
			if(!resultSet.next()){
				return null;
			}else{				
				// The code is taken from the argument; only the name comes from the row, as column
				// 1.
				usuario.setCdUsu(cdOper);
				usuario.setNmUsu(resultSet.getString(1));
			}
			
			return usuario;			
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados do usuário: " + cdOper),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	
	/**
	 * Loads by code with no expiry or STATUS filter. It needs a TELE_GLB_USU row (inner join) but
	 * not an employee row. Whether setObjetoUsuario checks a password depends on the senha field
	 * as earlier calls on this DAO left it.
	 */
	public Usuario getUsuarioById(int cdUsu) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT TELE_GLB_USU.CD_USU, GLB_USU.CD_CARGO, GLB_USU.NM_USU, TELE_GLB_USU.SENHA, GLB_USU.USU_TELE, ");
			sql.append(" DT_ULT_SENHA, TELE_GLB_USU.PERC_DESC , (ISNULL(FU.VALIDADESENHA, 90) - DATEDIFF(day,TELE_GLB_USU.DT_ULT_SENHA,getDate()) ) AS 'DIAS_TROCAR_SENHA' ,");
			sql.append(" TELE_GLB_USU.CD_FUNCAO, ISNULL(FP_FUNC.CD_FUN,0) AS CD_FUN , ISNULL(FU.VALIDADESENHA, 90) VALIDADE_SENHA, FU.DESCRICAO");
			sql.append(" FROM GLB_USU ");
			sql.append(" JOIN TELE_GLB_USU ON GLB_USU.CD_USU = TELE_GLB_USU.CD_USU ");
			sql.append(" LEFT OUTER JOIN FP_FUNC ON GLB_USU.CD_USU = FP_FUNC.CD_FUNC_USU ");
			sql.append(" LEFT OUTER JOIN TELE_GLB_USU_FUNCAO FU ON FU.CD_FUNCAO = TELE_GLB_USU.CD_FUNCAO ");
			sql.append(" WHERE GLB_USU.CD_USU = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsu);			
			resultSet = pstmt.executeQuery();

			return setObjetoUsuario(resultSet);
					
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados do usuário: " + cdUsu),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Loads the full telesales profile. It starts from GLB_USU with left joins, so a user without
	 * telesales data still comes back, with ISNULL giving empty strings and zeros for the missing
	 * columns.
	 */
	public Usuario getUsuarioTeleById(int cdUsu) throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append("SELECT glb_usu.cd_usu, ");
	        sql.append("       glb_usu.nm_usu, ");
	        sql.append("       Isnull(tele_glb_usu_funcao.descricao, '')                    AS FUNCAO, ");
	        sql.append("       Isnull(tele_glb_usu_classificacao.descricao, '')             AS ");
	        sql.append("       CLASSIFICACAO, ");
	        sql.append("       Isnull(endereco, '')                                         AS ENDERECO, ");
	        sql.append("       Isnull(telefone, '')                                         AS TELEFONE, ");
	        sql.append("       Isnull(celular, '')                                          AS CELULAR, ");
	        sql.append("       Isnull(perc_desc, 0)                                         AS PERC_DESC ");
	        sql.append("       , ");
	        sql.append("       Isnull(tele_glb_usu.cd_funcao, 0)                            AS ");
	        sql.append("       CD_FUNCAO, ");
	        sql.append("       Isnull(tele_glb_usu.cd_classificacao, '')                    AS ");
	        sql.append("       CD_CLASSIFICACAO, ");
	        sql.append("       Isnull(cep, '')                                              AS CEP, ");
	        sql.append("       Isnull(complemento, '')                                      AS ");
	        sql.append("       COMPLEMENTO, ");
	        sql.append("       Isnull(selecao, 0)                                           AS SELECAO, ");
	        sql.append("       Isnull(ref, '')                                              AS ");
	        sql.append("       REFERENCIA, ");
	        sql.append("       Isnull(telefone, '')                                         AS TELEFONE, ");
	        sql.append("       Isnull(tele_glb_usu.status, '')                              AS STATUS, ");
	        sql.append("       Isnull(tele_glb_usu.senha, tele_glb_usu.senha)               AS SENHA, ");
	        sql.append("       Isnull(tele_glb_usu.dt_cad, '')                              AS DT_CAD, ");
	        sql.append("       Isnull(tele_glb_usu.dt_ult_alt, tele_glb_usu.dt_ult_alt)     AS ");
	        sql.append("       DT_ULT_ALT, ");
	        sql.append("       Isnull(tele_glb_usu.dt_ult_senha, tele_glb_usu.dt_ult_senha) AS ");
	        sql.append("       DT_ULT_SENHA, ");
	        sql.append("       USU_ALT.nm_usu                                               AS ");
	        sql.append("       NM_USU_ALT ");
	        sql.append("FROM   glb_usu ");
	        sql.append("       LEFT JOIN tele_glb_usu ");
	        sql.append("              ON glb_usu.cd_usu = tele_glb_usu.cd_usu ");
	        sql.append("       LEFT JOIN tele_glb_usu_funcao ");
	        sql.append("              ON tele_glb_usu.cd_funcao = tele_glb_usu_funcao.cd_funcao ");
	        sql.append("       LEFT JOIN tele_glb_usu_classificacao ");
	        sql.append("              ON tele_glb_usu.cd_classificacao = ");
	        sql.append("                 tele_glb_usu_classificacao.cd_classificacao ");
	        // Second alias of GLB_USU that turns USU_ULT_ALT, the user who last changed the
	        // record, into a name.
	        sql.append("       LEFT JOIN glb_usu AS USU_ALT ");
	        sql.append("              ON USU_ALT.cd_usu = tele_glb_usu.usu_ult_alt ");
	        sql.append("WHERE  glb_usu.cd_usu = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsu);			
			resultSet = pstmt.executeQuery();
			return UsuarioTele(resultSet);
					
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados do usuário: " + cdUsu),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps the profile row and throws when there is none. The password is decrypted here, so the
	 * object carries plain text, which alterarUsuario encrypts again when the profile is saved.
	 */
	private Usuario UsuarioTele(ResultSet rs) throws SQLException, RetornoException {
		Usuario usuario = null;
		if (rs.next()) {
			usuario = new Usuario();
			usuario.setCdUsu(rs.getInt("CD_USU")); 
			usuario.setNmUsu(rs.getString("NM_USU"));
			usuario.setTel(rs.getString("TELEFONE"));
			usuario.setCel(rs.getString("CELULAR"));
			usuario.setPercDesc(rs.getInt("PERC_DESC"));
			usuario.setSelecao(rs.getInt("SELECAO"));
			// STATUS 0 maps to active, matching the 0/1 encoding alterarUsuario writes.
			usuario.setStatus(rs.getInt("STATUS") == 0);
			
			usuario.setSenha(rs.getString("SENHA"));
			// A null stored password becomes an empty string instead of being passed to DeCrypt.
			usuario.setSenha(usuario.getSenha() == null ? "" : UtilCrypt.DeCrypt(usuario.getSenha()));
			
			usuario.setDtCad(rs.getDate("DT_CAD"));
			usuario.setDtUltAlt(rs.getDate("DT_ULT_ALT"));
			usuario.setUsuUltAlt(rs.getString("NM_USU_ALT"));
			usuario.setDtUltSenha(rs.getDate("DT_ULT_SENHA"));
			
			// ENDERECO goes into dsCidLogra, the same field alterarUsuario and addUsuTele bind to
			// ENDERECO.
			Logradouro logradouro = new Logradouro();
			logradouro.setCep(rs.getString("CEP"));
			logradouro.setComplemento(rs.getString("COMPLEMENTO"));
			logradouro.setPontoReferencia(rs.getString("REFERENCIA"));
			logradouro.setDsCidLogra(rs.getString("ENDERECO"));
			
			usuario.setLogradouro(logradouro);
			
			UsuarioFuncao usuFuncao = new UsuarioFuncao();				
			usuFuncao.setCdFuncao(rs.getInt("CD_FUNCAO"));
			usuFuncao.setDescricao(rs.getString("FUNCAO"));
			usuario.setUsuarioFuncao(usuFuncao);
			
			UsuarioClassificacao usuClassificacao = new UsuarioClassificacao();				
			usuClassificacao.setCdClassificacao(rs.getInt("CD_CLASSIFICACAO"));
			usuClassificacao.setDescricao(rs.getString("CLASSIFICACAO"));
			usuario.setUsuarioClassificacao(usuClassificacao);

		}else {
			throw new RetornoException("Usuário não encontrado!");
		}
		
		return usuario;
	}

	/**
	 * Like getUsuarioById, but with a left join on TELE_GLB_USU and GLB_USU.SENHA as the password,
	 * so users without telesales data are still found. Their telesales columns read as 0 through
	 * getInt or as null through getString.
	 */
	public Usuario getUsuarioGestaoById(int cdUsu) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();

			sql.append(" SELECT GLB_USU.CD_USU, GLB_USU.CD_CARGO, GLB_USU.NM_USU, GLB_USU.SENHA, GLB_USU.USU_TELE, ");
			sql.append(" DT_ULT_SENHA, TELE_GLB_USU.PERC_DESC , (ISNULL(FU.VALIDADESENHA, 90) - DATEDIFF(day,TELE_GLB_USU.DT_ULT_SENHA,getDate()) ) AS 'DIAS_TROCAR_SENHA' ,");
			sql.append(" TELE_GLB_USU.CD_FUNCAO, ISNULL(FP_FUNC.CD_FUN,0) AS CD_FUN, ISNULL(FU.VALIDADESENHA, 90) VALIDADE_SENHA, FU.DESCRICAO ");
			sql.append(" FROM GLB_USU ");
			sql.append(" LEFT OUTER JOIN TELE_GLB_USU ON GLB_USU.CD_USU = TELE_GLB_USU.CD_USU ");
			sql.append(" LEFT OUTER JOIN FP_FUNC ON GLB_USU.CD_USU = FP_FUNC.CD_FUNC_USU ");
			sql.append(" LEFT OUTER JOIN TELE_GLB_USU_FUNCAO FU ON FU.CD_FUNCAO = TELE_GLB_USU.CD_FUNCAO ");
			sql.append(" WHERE GLB_USU.CD_USU = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsu);
			resultSet = pstmt.executeQuery();

			return setObjetoUsuario(resultSet);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados do usuário"),ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Returns the name, or an empty string when the code does not exist.
	 */
	public String getUsuarioName(int cdUsu) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT NM_USU ");
			sql.append(" FROM GLB_USU");
			sql.append(" WHERE CD_USU = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsu);	
			
			resultSet = pstmt.executeQuery();

			return resultSet.next() ? 
					resultSet.getString(1) : 
						"";
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter nome do usuário"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Descricao: Valida Case Operação
	 */
	public ResultadoEM validarOperacao(int cdUsu, String senha, int operacao) throws RetornoException {
		// Authenticates with the typed password first. getUsuarioLogin throws for an unknown,
		// expired or mismatched user, so the authorisation query only runs after a valid login.
		Usuario usuario = getUsuarioLogin(cdUsu, senha);
		if(usuario == null){
			throw new RetornoException("Usuário inválido ou validade da senha expirada");
		}else{
			PreparedStatement pstmt = null;
			ResultSet resultSet = null;	
			
			try {
				Connection connection = conexao.getConexaoPrincipal();
				StringBuffer sql = new StringBuffer();
				
				// Grants are stored per function: the user is authorised when a row pairs their
				// CD_FUNCAO with the operation code. Success in the result is whether such a row
				// exists.
				sql.append(" SELECT CD_FUNCAO FROM TELE_SISTEMA_OPERACAO_FUNCAO ");
				sql.append(" WHERE CD_FUNCAO = ? AND CD_OPERACAO = ?");
				
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setInt(1, usuario.getUsuarioFuncao().getCdFuncao());
				pstmt.setInt(2, operacao);
				
				resultSet = pstmt.executeQuery();
				
				return new Resultado(resultSet.next());
			}catch(SQLException ex){
				RetornoException retornoException = new RetornoException(msg.replace("{acao}", "validar a operação"),ex);
				throw retornoException;
			}finally{
				super.fecharCursores(resultSet, pstmt);
			}
		}
	}
	
	/**
	 * Authorisation without a typed password. Loads the user by code through the management or
	 * telesales getter, then checks the same function-operation table; a denied result carries an
	 * explanatory message.
	 */
	public ResultadoEM validarOperacao(int cdUsu, int op, boolean usuGestao) throws RetornoException {
		Usuario usuario;
		
		// The management lookup uses a left join, so a user without telesales data gets function 0
		// and is authorised only if function 0 is granted the operation.
		if(usuGestao)
			usuario = getUsuarioGestaoById(cdUsu);
		else
			usuario = getUsuarioById(cdUsu);
		
		if(usuario == null){
			throw new RetornoException("Usuário inválido ou validade da senha expirada");
		}else{
			PreparedStatement pstmt = null;
			ResultSet resultSet = null;	
			
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT CD_FUNCAO FROM TELE_SISTEMA_OPERACAO_FUNCAO ");
			sql.append(" WHERE CD_FUNCAO = ? AND CD_OPERACAO = ?");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, usuario.getUsuarioFuncao().getCdFuncao());
			pstmt.setInt(2, op);
			
			resultSet = pstmt.executeQuery();
			if(resultSet.next())
					return new Resultado(true);
			else{
				Resultado resultado = new Resultado(false); 
				resultado.setMensagem("Usuário não autorizado a executar operação");
				return resultado;
			}
		}catch(SQLException ex){
				String acao = "validar a operação";
				RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao),ex);
				throw retornoException;
		}finally{
				super.fecharCursores(resultSet, pstmt);
			}
		}		
	}
	
	/**
	 * Checks authorisation with the password stored on the object, passed unchanged. For user 1,
	 * setObjetoUsuario stores the daily password in plain text, which is what the login comparison
	 * expects.
	 */
	public static boolean isOperacaoNoCrypt(IConexao con, Usuario usuario, int op) throws RetornoException {
		UsuarioDAO usuarioDao = new UsuarioDAO(con);
		String senha = usuario.getSenha();
		boolean isOperacao = usuarioDao.validarOperacao(usuario.getCdUsu(), senha, op).getSucesso();
		return isOperacao;
	}
    
    /**
     * Decrypts the stored password first, for objects mapped by setObjetoUsuario, where users
     * other than 1 carry the encrypted value.
     */
    public static boolean isOperacao(IConexao con, Usuario usuario, int op) throws RetornoException {
		UsuarioDAO usuarioDao = new UsuarioDAO(con);
		String senha = UtilCrypt.DeCrypt(usuario.getSenha());
		boolean isOperacao = usuarioDao.validarOperacao(usuario.getCdUsu(), senha, op).getSucesso();
		return isOperacao;
	}
	
	/**
	 * Descricao: Valida Case Operação NO CYPT SEM SENHA
	 */
	public static boolean isOperacaoNoCryptNoSenha(IConexao conexao, Usuario usu, int op) throws RetornoException {
		// A new DAO is built, so its senha field is null and getUsuarioById skips the password
		// comparison; only the telesales lookup and the grant check apply.
		UsuarioDAO usuarioDao = new UsuarioDAO(conexao);
		return usuarioDao.validarOperacao(usu.getCdUsu(), op, false).getSucesso();
	}
	/**
	 * Valida Case Operação NO CYPT SEM SENHA
	 * Permite apenar a escolha do DAO para validar
	 *
	 * @param usuGestao true = usuario gestao.
	 * */
	public static boolean isOperacaoNoCryptNoSenha(IConexao conexao, Usuario usu, int op, boolean usuGestao) throws RetornoException {
		// Same as the overload above, but usuGestao true makes the lookup go through
		// getUsuarioGestaoById.
		UsuarioDAO usuarioDao = new UsuarioDAO(conexao);
		return usuarioDao.validarOperacao(usu.getCdUsu(), op, usuGestao).getSucesso();
	}
	
	/**
	 * Logs in with the password, then grants access when, at branch cdFilial, the user belongs to
	 * a group that either authorises procedure cdProcd with TP_PROCD 1 or has TD_PRIV set to 1.
	 */
	public boolean isAcessoOutrosProcedimentos(int cdFilial, int cdUsu, String senha, int cdProcd) throws RetornoException {
		Usuario usuario = getUsuarioLogin(cdUsu, senha);
		if(usuario == null){
			throw new RetornoException("Usuário inválido ou validade da senha expirada");
		}else{
			Connection connection = null;
			StringBuffer sql = null;
			PreparedStatement pstmt = null;
			ResultSet resultSet = null;	
		
			try {
				connection = conexao.getConexaoPrincipal();
				sql = new StringBuffer();
				
				sql.append(" SELECT ");
				sql.append("    GLB_USU_GRP.CD_GRP ");
				sql.append(" FROM ");
				sql.append("    GLB_GRP_USU_AUTR INNER JOIN GLB_USU_GRP ON ");
				sql.append("    GLB_GRP_USU_AUTR.CD_GRP = GLB_USU_GRP.CD_GRP ");
				sql.append("    INNER JOIN GLB_USU_FILIAL ON GLB_USU_FILIAL.CD_USU = GLB_USU_GRP.CD_USU ");
				sql.append("    INNER JOIN GLB_GRP_USU ON GLB_GRP_USU.CD_GRP = GLB_USU_GRP.CD_GRP ");
				sql.append(" WHERE ");
				sql.append("    ((GLB_GRP_USU_AUTR.TP_PROCD = 1  ");
				sql.append("    AND GLB_GRP_USU_AUTR.CD_PROCD = ? ) ");
				sql.append("    OR GLB_GRP_USU.TD_PRIV = 1) ");
				sql.append("    AND GLB_USU_GRP.CD_USU = ? ");
				sql.append("    AND CD_FILIAL = ? ");
				
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setInt(1, cdProcd);
				pstmt.setInt(2, cdUsu);
				pstmt.setInt(3, cdFilial);
				
				resultSet = pstmt.executeQuery();
				
				return resultSet.next();
			}catch(SQLException ex){
				// Unlike the other methods, this one does not attach the SQLException as the
				// cause.
				throw new RetornoException("Erro ao verificar autorizado para operação");
			}finally{
				super.fecharCursores(resultSet, pstmt);
			}
		}
	}
	
	/**
	 * Inserts a full telesales row for an existing GLB_USU code, encrypting the password in place
	 * first as alterarUsuario does. No STATUS column is written.
	 */
	public boolean addUsuTele(Usuario usuario) throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		boolean retorno = false;
	
		try {
			usuario.setSenha(UtilCrypt.Crypt(usuario.getSenha()));
			
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" INSERT INTO TELE_GLB_USU ");
			sql.append(" (PERC_DESC, DT_ULT_SENHA, CD_FUNCAO, CD_CLASSIFICACAO, SENHA, CEP ");
			sql.append(" ,ENDERECO, COMPLEMENTO, REF, TELEFONE, CELULAR, DT_CAD, DT_ULT_ALT ");
			sql.append(" ,USU_ULT_ALT, SELECAO, CD_USU) ");
			sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			
			pstmt = connection.prepareStatement(sql.toString());
		        						
					pstmt.setInt(1, usuario.getPercDesc()); 
					pstmt.setDate(2, super.toSqlDate(usuario.getDtUltSenha()));
					pstmt.setInt(3, usuario.getUsuarioFuncao().getCdFuncao());
					pstmt.setInt(4, usuario.getUsuarioClassificacao().getCdClassificacao());
					pstmt.setString(5, usuario.getSenha());
					pstmt.setString(6, usuario.getLogradouro().getCep());
					pstmt.setString(7, usuario.getLogradouro().getDsCidLogra());
					pstmt.setString(8, usuario.getLogradouro().getComplemento());
					pstmt.setString(9, usuario.getLogradouro().getPontoReferencia());
					pstmt.setString(10, usuario.getTel());
					pstmt.setString(11, usuario.getCel());
					pstmt.setDate(12, super.toSqlDate(usuario.getDtCad()));
					pstmt.setDate(13, super.toSqlDate(usuario.getDtUltAlt()));
					pstmt.setString(14, usuario.getUsuUltAlt());
					pstmt.setInt(15, usuario.getSelecao());
					pstmt.setInt(16, usuario.getCdUsu());
		
		// For an INSERT, execute returns false because it yields an update count rather than a
		// result set, so retorno is true whenever the insert does not throw.
		retorno = !pstmt.execute();
		}catch(SQLException ex){
			String acao = "cadastrar usuário";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
		
		return retorno;
	}
	
	/**
	 * Inserts the GLB_USU row. The user's own code is also written to USU_TELE and CD_USU_CAD, and
	 * an active user maps to SIT 0. The code can come from nextCodUsu.
	 */
	public boolean addUsu(Usuario usuario) throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		boolean result = false;
		
		try {
			usuario.setSenha(UtilCrypt.Crypt(usuario.getSenha()));
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" INSERT INTO GLB_USU(CD_USU, CD_CARGO, NM_USU, SENHA, SIT, USU_TELE, CD_USU_CAD, DT_CAD)  ");
			sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
			
			pstmt = connection.prepareStatement(sql.toString());
			
				pstmt.setInt(1, usuario.getCdUsu());
				pstmt.setInt(2, usuario.getCdCargo());
				pstmt.setString(3, usuario.getNmUsu());
				pstmt.setString(4, usuario.getSenha());
				pstmt.setInt(5, usuario.isStatus() ? 0 : 1);
				pstmt.setInt(6, usuario.getCdUsu());
				pstmt.setInt(7, usuario.getCdUsu());
				pstmt.setDate(8, super.toSqlDate(usuario.getDtCad()));
			
			// As in addUsuTele, true whenever the insert completes without an exception.
			result = !pstmt.execute();
		
		}catch(SQLException ex){
			String acao = "cadastrar usuário";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
		
		return result;
	}
	
	/**
	 * Creates the FP_FUNC employee row linked to the user through CD_FUNC_USU. Company is fixed at
	 * 1, and the discount flag, commission, registration and vendor-type columns are set to 0.
	 */
	public boolean addFunc(Usuario usuario) throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		boolean retorno = false;
	
		try {
			Connection connection = conexao.getConexaoPrincipal();
			usuario.setSenha(UtilCrypt.Crypt(usuario.getSenha()));
			// Stored on the object before binding, so parameter 1 uses it and the caller can read
			// the new employee code afterwards.
			usuario.setCdFunc(nextCodFunc());
			StringBuffer sql = new StringBuffer();
			
			sql.append(" INSERT INTO FP_FUNC(CD_FUN,CD_EMP,CD_FILIAL,LIBERA_DESC,PERC_COMI,MATRIC,TP_VEND,NM_FUN,CD_FUNC_USU) ");
			sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
			pstmt = connection.prepareStatement(sql.toString());
		        						
					pstmt.setInt(1, usuario.getCdFunc()); 
					pstmt.setInt(2, 1);
					pstmt.setInt(3, usuario.getCdFilial());
					pstmt.setInt(4, 0);
					pstmt.setInt(5, 0);
					pstmt.setInt(6, 0);
					pstmt.setInt(7, 0);
					pstmt.setString(8, usuario.getNmUsu());
					pstmt.setInt(9, usuario.getCdUsu());
		
		retorno = !pstmt.execute();
		}catch(SQLException ex){
			String acao = "cadastrar usuário";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
		
		return retorno;
	}
	
	/**
	 * Next user code is the highest CD_USU plus one, so 41 gives 42; COALESCE turns an empty table
	 * into 0 + 1 = 1.
	 */
	public int nextCodUsu() throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT coalesce( Max(CD_USU), 0) + 1 as ultcod FROM GLB_USU ");
			
			pstmt = connection.prepareStatement(sql.toString());		
			
			resultSet = pstmt.executeQuery();

			int cod = resultSet.next() ? 
					resultSet.getInt("ultcod") : 
						1;
			
			return cod;

		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter nome do usuário"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Next employee code is the highest FP_FUNC.CD_FUN plus one, computed the same way, with 1 for
	 * an empty table.
	 */
	public int nextCodFunc() throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT coalesce( Max(CD_FUN), 0) + 1 as ultcod FROM FP_FUNC ");
			
			pstmt = connection.prepareStatement(sql.toString());		
			
			resultSet = pstmt.executeQuery();

			int cod = resultSet.next() ? 
					resultSet.getInt("ultcod") : 
						1;
			
			return cod;

		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter nome do usuário"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Lists the code and name for every telesales row. The left join means a row with no GLB_USU
	 * match comes back with a null name.
	 */
	public List<Usuario> getUsuariosTeleAll() throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();

			sql.append(" SELECT A.CD_USU, B.NM_USU FROM TELE_GLB_USU A ");
			sql.append(" LEFT JOIN GLB_USU B ON B.CD_USU = A.CD_USU ");

			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();

			return setObjetoUsuariosTeleAll(resultSet);
					
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados de saida do entregador"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Inner join filtered on GLB_USU.CD_FILIAL, so only users of that branch that have both rows
	 * are listed.
	 */
	public List<Usuario> getUsuariosTeleFilial(int cdFilial) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();

			sql.append(" SELECT A.CD_USU, B.NM_USU FROM TELE_GLB_USU A ");
			sql.append(" INNER JOIN GLB_USU B ON B.CD_USU = A.CD_USU ");
			sql.append(" WHERE B.CD_FILIAL = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFilial);
			resultSet = pstmt.executeQuery();

			return setObjetoUsuariosTeleAll(resultSet);
					
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados de saida do entregador"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Monta a lista de usuários (código e nome) a partir do ResultSet.
	 */
	private List<Usuario> setObjetoUsuariosTeleAll(ResultSet rs) throws SQLException {
		// Walks every row; an empty result gives an empty list, never null.
		List<Usuario> list = new ArrayList<Usuario>();
		while (rs.next()) {
			
			Usuario usu = new Usuario();			
			
			usu.setCdUsu(rs.getInt("CD_USU"));		
			usu.setNmUsu(rs.getString("NM_USU"));
			
			list.add(usu);
		}
		return list;
	}
	
	/**
	 * Returns the branch recorded on GLB_USU for the user, with its trade name. Returns null when
	 * the user is missing or the branch is not in PRC_FILIAL, and the first entry if several rows
	 * come back.
	 */
	public Filial getFilialUsuario(int cdUsu) throws RetornoException {		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT A.CD_FILIAL, B.NM_FANT FROM GLB_USU A ");
			sql.append(" INNER JOIN PRC_FILIAL B ON B.CD_FILIAL = A.CD_FILIAL ");
			sql.append(" WHERE A.CD_USU = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsu);
			
			resultSet = pstmt.executeQuery();
			
			
			List<Filial> filiais = setObjetoFilialUsuario(resultSet);
			return filiais.isEmpty() ? null : filiais.get(0);
					
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter filial do usuário"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Monta a lista de filiais (código e nome fantasia) a partir do ResultSet.
	 */
	private List<Filial> setObjetoFilialUsuario(ResultSet rs) throws SQLException {
		List<Filial> filiais = new ArrayList<Filial>();
		while (rs.next()) {
			Filial filial = new Filial();
			filial.setCdFilial(rs.getInt("CD_FILIAL"));
			filial.setNomeFantasia(rs.getString("NM_FANT"));
			
			filiais.add(filial);
		}
		return filiais;
	}

	/**
	 * Lists the branches the user is linked to in GLB_USU_FILIAL for company 1, keeping only
	 * active branches (sts_filial 0) whose economic group is also linked to the same user.
	 */
	public List<Filial> getFiliaisUsu(int cdUsu) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			
			
			sql.append("SELECT U.cd_filial, ");
			sql.append("       nm_fant ");
			sql.append("FROM   glb_usu_filial U ");
			sql.append("       INNER JOIN prc_filial F ");
			sql.append("               ON U.cd_emp = F.cd_emp ");
			sql.append("                  AND U.cd_filial = F.cd_filial ");
			sql.append("       INNER JOIN prc_grp_econ_prc_filial E ");
			sql.append("               ON F.cd_filial = E.cd_filial ");
			sql.append("       INNER JOIN glb_usu_prc_grp_econ GE ");
			sql.append("               ON E.cd_grp_econ = GE.cd_grp_econ ");
			// Ties the economic-group link to the same user as the branch link, so a group linked
			// only to other users does not qualify.
			sql.append("WHERE  U.cd_usu = GE.cd_usu ");
			sql.append("       AND U.cd_emp = 1 ");
			sql.append("       AND U.cd_usu = ? ");
			sql.append("       AND F.sts_filial = 0 ");
			
			
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsu);
			
			resultSet = pstmt.executeQuery();
			
			
			return setObjetoFilialUsuario(resultSet);
					
		}catch(SQLException ex){
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter filial do usuário"),ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
