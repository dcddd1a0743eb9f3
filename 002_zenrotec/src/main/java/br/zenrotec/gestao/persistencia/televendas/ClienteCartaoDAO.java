/*
 * Data access for customer loyalty cards, run as plain JDBC statements on the main connection
 * taken from the inherited conexao. It inserts, updates, deletes and looks up rows in
 * RC_CLI_FIDELI_CARTAO, copies card rows into RC_CLI_FIDELI_CARTAO_CANCEL, and flags customers in
 * RC_CLI. addCartaoFidelidade chains the private helpers in a fixed order: it checks for an
 * existing card, reserves the next control number, and builds the card number from it before
 * inserting. Every method wraps SQLException in a RetornoException built from the shared msg
 * template, and closes its statement in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.ClienteCartao;
import br.zenrotec.entidades.ResultadoEM;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class ClienteCartaoDAO extends ObjetoDAO {
	
	/**
	 * Message template; each catch block replaces the {acao} placeholder with a short action text
	 * before wrapping the SQLException.
	 */
	String msg = "Não foi possível {acao}";
	
	/**
	 * Hands the connection provider to ObjetoDAO; every method here later reads its JDBC
	 * connection through the inherited conexao.
	 */
	public ClienteCartaoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * Inserts a card row with the company, customer, user and number taken from the object, while
	 * the database sets DT_CAD through GETDATE().
	 */
	public ResultadoEM addClientecartao(ClienteCartao clienteCartao) throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();
			sql.append(" insert into RC_CLI_FIDELI_CARTAO(CD_EMP,CD_CLI,DT_CAD,CD_USU,NR_CARTAO) ");
			sql.append(" values ");
			sql.append(" (?,?,GETDATE(),?,?) ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, clienteCartao.getCdEmp());
			pstmt.setInt(2, clienteCartao.getCdCli());
			pstmt.setInt(3, clienteCartao.getCdUsu());
			pstmt.setString(4, clienteCartao.getNrCartao());
			
			// The inner try lets a duplicate-key failure be reported with its own message; the
			// RetornoException thrown here is not an SQLException, so it passes the outer catch
			// unchanged while finally still closes the statement.
			try{	
				pstmt.execute();
			}catch (SQLException ex){
				// 2627 is SQL Server's error for a primary key or unique constraint violation, so
				// either the card number or the customer already has a card.
				if(ex.getErrorCode() == 2627)
					throw new RetornoException("CARTÃO FIDELIDADE: " + clienteCartao.getNrCartao() + " JÁ EXISTE OU CLIENTE JÁ CONTÉM UM CARTÃO FIDELIDADE!\nCLICAR EM CANCELAR");
				else
					throw ex;
			}
			
			ResultadoEM resultado = new ResultadoEM();
			resultado.setSucesso(true);
			return resultado;
			
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar cartão fidelidade"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
	
	/**
	 * Cancels by copying every card row of the customer, across all companies, into the cancel
	 * table, stamped with the current date, the given user and the fixed reason code 100; the
	 * source rows stay in place.
	 */
	public ResultadoEM addCancelaCartao(int cdUsu, int cdCli) throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();
			sql.append("INSERT INTO RC_CLI_FIDELI_CARTAO_CANCEL ");
			sql.append("(CD_EMP,CD_CLI,DT_CAD,CD_USU,NR_CARTAO, CD_MOT)  ");
			sql.append(" SELECT CD_EMP,CD_CLI,GETDATE(),? ,NR_CARTAO, 100 CD_MOT FROM RC_CLI_FIDELI_CARTAO WHERE CD_CLI = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsu);
			pstmt.setInt(2, cdCli);
			
			// If the customer has no card the SELECT yields no rows, nothing is inserted and
			// success is still returned.
			try{	
				 pstmt.execute();
			}catch (SQLException ex){
				// A repeated cancellation of the same card hits the cancel table's key and
				// surfaces as this message.
				if(ex.getErrorCode() == 2627)
					throw new RetornoException("CARTÃO FIDELIDADE DO CLIENTE JÁ CANCELADO!");
				else
					throw ex;
			}
			
			ResultadoEM resultado = new ResultadoEM();
			resultado.setSucesso(true);
			return resultado;
			
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cancelar cartão fidelidade"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}	
	}
	
	/**
	 * Overwrites the user and card number of the row matching company and customer; when no row
	 * matches, the update changes nothing and success is still reported.
	 */
	public ResultadoEM uptClientecartao(ClienteCartao clienteCartao) throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();
			sql.append(" UPDATE RC_CLI_FIDELI_CARTAO ");
			sql.append(" set ");
			sql.append(" CD_USU = ? , ");
			sql.append(" NR_CARTAO = ?  ");
			sql.append(" where  ");
			sql.append(" CD_EMP = ? AND ");
			sql.append(" CD_CLI = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, clienteCartao.getCdUsu());
			pstmt.setString(2, clienteCartao.getNrCartao());
			pstmt.setInt(3, clienteCartao.getCdEmp());
			pstmt.setInt(4, clienteCartao.getCdCli());
			pstmt.execute();		
			
			ResultadoEM resultado = new ResultadoEM();
			resultado.setSucesso(true);
			return resultado;
			
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar dados do cliente"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}	
	
	/**
	 * Returns true as soon as at least one cancel row exists for this card number within the given
	 * company; an empty result gives false.
	 */
	public boolean isCancelado(String numeroCartao, int cdEmp) throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();
			sql.append(" select NR_CARTAO ");
			sql.append(" from RC_CLI_FIDELI_CARTAO_CANCEL ");
			sql.append(" where  NR_CARTAO = ? AND CD_EMP = ?");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, numeroCartao);
			pstmt.setInt(2, cdEmp);

			resultSet = pstmt.executeQuery();
			
			return resultSet.next();
			
		} catch (SQLException ex) {
			String acao = "verificar existência do cartão fidelidade";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Same lookup as isCancelado but against the active card table, so it answers whether the
	 * number is currently assigned within that company.
	 */
	public boolean existeCartaoFidelidade(String numeroCartao, int cdEmp) throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();
			sql.append(" select NR_CARTAO ");
			sql.append(" from RC_CLI_FIDELI_CARTAO ");
			sql.append(" where  NR_CARTAO = ? AND CD_EMP = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, numeroCartao);
			pstmt.setInt(2, cdEmp);

			resultSet = pstmt.executeQuery();			
			return resultSet.next();
			
		} catch (SQLException ex) {
			String acao = "verificar existência do cartão fidelidade";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Verifica se o cliente já possui um cartão de fidelidade
	 * @param cdCliente
	 * @return String cartão se possuir cartão, vazia se não possuir
	 * @throws RetornoException
	 */
	public String clienteTemCartao(int cdCliente) throws RetornoException {
		
		Connection connection = null;
		PreparedStatement pstmt = null;
		StringBuffer sql = null;
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append(" select NR_CARTAO ");
			sql.append(" from RC_CLI_FIDELI_CARTAO ");
			sql.append(" where  CD_EMP = 1 AND CD_CLI = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCliente);

			resultSet = pstmt.executeQuery();			
			
			// Only the first row is read; with no row the empty string is returned rather than
			// null.
			return resultSet.next() ? 
					resultSet.getString("NR_CARTAO") : "";
			
		} catch (SQLException ex) {
			String acao = "verificar se cliente possui cartão fidelidade";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Recupera o próximo número de controle do cartão
	 * @return
	 * @throws RetornoException
	 */
	private long getNextNrControle() throws RetornoException {
		
		Connection connection = null;
		PreparedStatement pstmt = null;
		StringBuffer sql = null;
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append(" SELECT CAST(COALESCE(MAX(NR_CONTROLE_CARTAO), 0) + 1 AS NUMERIC) AS NR_CONTROLE_CARTAO");
			sql.append(" FROM RC_CLI_FIDELI_CARTAO ");
			
			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();			
			// An aggregate without GROUP BY always returns one row, so the fallback of 1 only
			// covers a driver returning none.
			return resultSet.next() ? 
					resultSet.getLong("NR_CONTROLE_CARTAO") : 1;

			
		} catch (SQLException ex) {
			String acao = "capturar número de controle";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Builds the card number from the control number already stored on cartao, so
	 * getNextNrControle must have been applied first; the result is written back through
	 * setNrCartao instead of being returned.
	 */
	private void setNumCartao(ClienteCartao cartao) throws RetornoException {
		
		Connection connection = null;
		PreparedStatement pstmt = null;
		StringBuffer sql = null;
		ResultSet resultSet = null;
		String bin = "";
		String nrAleatorio = "";
		
		try {
			connection = conexao.getConexaoPrincipal();
			
			// Captura o código do bin utilizado na empresa: pode ser vazio
			sql = new StringBuffer();
			sql.append(" SELECT COALESCE(NR_BIN_CARTAO, '') AS NR_BIN_CARTAO");
			sql.append(" FROM PRC_EMP WHERE CD_EMP = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cartao.getCdEmp());
			
			resultSet = pstmt.executeQuery();
			
			// Default number is the bare control number, e.g. 42 becomes "42"; it stays that way
			// when the company row is missing or its bin is not positive.
			nrAleatorio = String.valueOf(cartao.getNrControleCartao());
			
			if (resultSet.next()) {
				
				// The bin is read as an integer only to test it; the concatenation below uses the
				// column's string form.
				int binInt = resultSet.getInt("NR_BIN_CARTAO");
				
				if (binInt > 0) {
					
					// Rotina para calcular o digito verificador a partir do controle
					nrAleatorio = Utils.padLeftDouble(10, Double.parseDouble(nrAleatorio));
					bin = resultSet.getString("NR_BIN_CARTAO");
									
					// Layout is bin, padded control number, then two literal zeros, and the digit
					// from Utils.modulo10 over that string is appended last.
					nrAleatorio =  bin + nrAleatorio + "00";
					
					nrAleatorio +=  String.valueOf(Utils.modulo10(nrAleatorio));
					
				}
			}
			
			cartao.setNrCartao(nrAleatorio);
			
		} catch (SQLException ex) {
			String acao = "capturar número de controle";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Remove cartão de fidelidade de um cliente específico.
	 * Não verifica se este cartão está sendo utilizado em alguma transação.
	 * @param cdCli Código do Cliente no qual se deseja remover o cartão fidelidade.
	 * @throws RetornoException
	 */
	public void removeCartao(int cdCli) throws RetornoException {
		
		Connection connection = null;
		PreparedStatement pstmt = null;
		StringBuffer sql = null;
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append(" delete from rc_cli_fideli_cartao where cd_emp = 1 and cd_cli = ?");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);

			pstmt.execute();
			
		} catch (SQLException ex) {
			String acao = "remover cartão fidelidade";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Método para gerar e adicionar um cartão de fidelidade
	 * @param cartao Objeto com as informações pertinentes ao cartão
	 * @throws RetornoException
	 */
	public String addCartaoFidelidade(ClienteCartao cartao) throws RetornoException {
		
		PreparedStatement pstmt = null;
		
		try {
			
			Connection connection = conexao.getConexaoPrincipal();
						
			// Checked before any use of cartao; the connection has already been fetched by this
			// point.
			if (cartao == null) {
				throw new RetornoException("DADOS PRELIMINARES DO CARTAO NAO INFORMADO!");
			}
			
			// Verifica se o cliente já possui cartão
			String clienteTemCartao = clienteTemCartao(cartao.getCdCli());
			
			if (!clienteTemCartao.equals("")) {
				return clienteTemCartao;
			}
			
			// Set before setNumCartao because the bin lookup reads CD_EMP from the card.
			cartao.setCdEmp(1);
			
			// Must precede setNumCartao, which turns this control number into the card number.
			cartao.setNrControleCartao(getNextNrControle());
						
			setNumCartao(cartao);
			
			StringBuffer sql = new StringBuffer();
			sql.append(" INSERT INTO RC_CLI_FIDELI_CARTAO(CD_EMP,CD_CLI,DT_CAD,CD_USU,NR_CARTAO, NR_CONTROLE_CARTAO) ");
			sql.append(" values ");
			sql.append(" (?,?,GETDATE(),?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cartao.getCdEmp());
			pstmt.setInt(2, cartao.getCdCli());
			// The user column is always written as 1 here, whatever cdUsu the object carries.
			pstmt.setInt(3, 1); // Default
			pstmt.setString(4, cartao.getNrCartao());
			pstmt.setLong(5, cartao.getNrControleCartao());
			
			pstmt.execute();
			
			// getNextNrControle, setNumCartao and this insert are separate statements, so the
			// returned number is the one built in memory and written by this insert.
			return cartao.getNrCartao();
			
		} catch (SQLException ex) {
			String acao = "gerar e adicionar cartão fidelidade";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
			throw retornoException;
		} finally {
			// Only the insert statement is closed here; the helper calls close their own
			// statements in their own finally blocks.
			super.fecharCursores(null, pstmt);
		}
		
	}
	
	/**
	 * Inserts a full card row, including password, loyalty date, status and the two promotion
	 * fields, using every value from the object except DT_CAD, which is the current date.
	 */
	public void adicionaCartao(ClienteCartao c) throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();
			sql.append("INSERT INTO RC_CLI_FIDELI_CARTAO ");
			sql.append("(CD_EMP, CD_CLI, DT_CAD, CD_USU, SENHA, DT_FIDELIZACAO, STS_CARTAO, NR_CARTAO, FLAG_FIDELIDADE_LINX_PROMO, CD_CTR_GLB_TP_FIDEL_LINXPROMO)");
			sql.append("VALUES(?,?,?,?,?,?,?,?,?,?)");
			

			pstmt = connection.prepareStatement(sql.toString());
			// Parameters are bound by a running index in the same order as the column list, so a
			// new column needs its placeholder and its setter at the same position.
			int i = 1;
			pstmt.setInt(i++, c.getCdEmp());
			pstmt.setInt(i++, c.getCdCli());
			// toSqlDate is inherited from ObjetoDAO and converts the java.util.Date for the date
			// column.
			pstmt.setDate(i++, super.toSqlDate(new Date()));
			pstmt.setInt(i++, c.getCdUsu());
			pstmt.setString(i++, c.getSenha());
			pstmt.setDate(i++, super.toSqlDate(c.getDtFidelizacao()));
			pstmt.setInt(i++, c.getStsCartao());
			pstmt.setString(i++, c.getNrCartao());
			pstmt.setInt(i++, c.getFlagFidelidadeLinxPromo());
			pstmt.setInt(i++, c.getCdCtrGlbTpFidelLinxpromo());
			
			pstmt.execute();
						
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar cartão fidelidade"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
	
	/**
	 * Sets flag_cli_fidel_linx_promo to the fixed value 1 on every RC_CLI row with this customer
	 * code; no company filter is applied.
	 */
	public void atualizaRcCli(int cdCli) throws RetornoException {
    	
       PreparedStatement pstmt = null;
       ResultSet resultSet = null;
       try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE RC_CLI ");
            sql.append("SET flag_cli_fidel_linx_promo = ? ");
            sql.append(" WHERE CD_CLI = ?");
            
            pstmt = connection.prepareStatement(sql.toString());
            int i = 1;
            pstmt.setInt(i++, 1);
            pstmt.setInt(i++, cdCli);
            
            pstmt.execute();
            
       } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar rc_cli.flag_cli_fidel_linx_promo"), ex);
            throw retornoException;
       } finally {
    	   super.fecharCursores(resultSet, pstmt);
       }
	}
	
	/**
	 * Overwrites all listed card columns with the object's values for the customer's row in
	 * company 1, which is bound as a constant rather than taken from the object.
	 */
	public void atualizaCartao(ClienteCartao cartao) throws RetornoException {
	
       PreparedStatement pstmt = null;
       ResultSet resultSet = null;

       try {
    	   	Connection connection = conexao.getConexaoPrincipal();
    	   	
    	   	StringBuffer sql = new StringBuffer();
    	   	sql.append("UPDATE RC_CLI_FIDELI_CARTAO ");
    	   	sql.append(" SET DT_CAD = ?");
    	   	sql.append(" ,SENHA = ?");
    	   	sql.append(" ,DT_FIDELIZACAO = ?");
    	   	sql.append(" ,STS_CARTAO = ?");
    	   	sql.append(" ,NR_CARTAO = ?");
    	   	sql.append(" ,FLAG_FIDELIDADE_LINX_PROMO = ?");
    	   	sql.append(" ,CD_CTR_GLB_TP_FIDEL_LINXPROMO = ?");
    	   	sql.append(" WHERE ");
    	   	sql.append(" CD_EMP = ?");
    	   	sql.append(" AND CD_CLI = ?");
    		
    	   	pstmt = connection.prepareStatement(sql.toString());
    	   	int i = 1;
    	   	
    	   	
    	   	// Binding follows the SET list and then the WHERE clause, so the last two parameters
    	   	// are the company and the customer.
    	   	pstmt.setDate(i++, super.toSqlDate(cartao.getDtCad()));
    	   	pstmt.setString(i++, cartao.getSenha());
    	   	pstmt.setDate(i++, super.toSqlDate(cartao.getDtFidelizacao()));
    	   	pstmt.setInt(i++, cartao.getStsCartao());
    	   	pstmt.setString(i++, cartao.getNrCartao());
    	   	pstmt.setInt(i++, cartao.getFlagFidelidadeLinxPromo());
    	   	pstmt.setInt(i++, cartao.getCdCtrGlbTpFidelLinxpromo());
    	   	pstmt.setInt(i++, 1);
    	   	pstmt.setInt(i++, cartao.getCdCli());
    	   	
    	   	pstmt.execute();
    	
      } catch (SQLException ex) {
    	  	System.out.println("AQUI ERRRO");
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar cartão fidelidade"), ex);
            throw retornoException;
      } finally {
    	    super.fecharCursores(resultSet, pstmt);
      }
	}
	
	
}
