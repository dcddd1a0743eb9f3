/*
 * Records a shopping voucher that redeems a client's loyalty points and returns its authorization
 * number. addValeCompra inserts the voucher row, reads back the client's highest voucher code as
 * the new row's code, optionally builds an authorization number from it, writes that number to the
 * row, then inserts a points debit and a row linking voucher and debit. Each code lookup depends
 * on running right after its own insert, since it takes the maximum code for the matching rows.
 * Every SQLException becomes a RetornoException built from msg.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Verificadores;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.orcamento.entidade.ValeCompra;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraValeCompra extends ObjetoDAO{
	
	/**
	 * Template whose {acao} each catch block replaces, e.g. "cadastrar vale compra" yields "Não
	 * foi possível cadastrar vale compra".
	 */
	String msg = "Não foi possível {acao}";
	
	public CadastraValeCompra(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * When the company parameter for generating a number is off, the returned value is whatever
	 * authorization number vcmp already carried.
	 */
	public String addValeCompra(ValeCompra vcmp) throws RetornoException{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet  resultSet = null;

		try {
			connection = super.conexao.getConexaoPrincipal();
			ParEmpresa parEmpresa = new CadastraEmpresa(conexao).getEmpresa(vcmp.getCdEmp()).getParEmpresa();

			sql = new StringBuffer();
			sql.append(" INSERT INTO RC_CLI_FIDELI_VALE_COMPRA ");
			sql.append(" (CD_EMP,CD_CLI,QTDE_PONTOS,VLR_UN_PONTO,VLR_VALE_CP,STS_VALE_CP,CD_USU,DT_CAD) " );
			// Status is fixed to 0 and the date comes from the database clock, so neither is read
			// from vcmp.
			sql.append(" VALUES (?,?,?,?,?,0,?,GETDATE())" );
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, vcmp.getCdEmp());
			pstmt.setInt(2, vcmp.getCdCli());
			pstmt.setDouble(3, vcmp.getQtdePontos());
			pstmt.setDouble(4, vcmp.getVlrUnPontos());
			pstmt.setDouble(5, vcmp.getVlrValeCp());
			pstmt.setInt(6, vcmp.getCdUsu());

			pstmt.execute();
			
			// The code must be set on vcmp before the number is built and before the update and
			// debit steps, which all read it.
			vcmp.setCdCtrValeCp(getCdCtrValeCp(vcmp.getCdCli()));
			if(parEmpresa.isGerarNrAutValeCp()){
				// número de autorização: getDBToLong + código do vale com 8 dígitos + dígito verificador (módulo 10)
				String nrAut = super.getDBToLong() + String.format("%08d",vcmp.getCdCtrValeCp());
			    // Example: voucher code 42 is padded to "00000042" after the getDBToLong prefix,
			    // and the modulo10 result for that whole string is appended last.
			    nrAut = nrAut+ Verificadores.modulo10(nrAut);
			    vcmp.setNrAutorizado(nrAut);
			}
			// Runs whether or not a number was generated, so NR_AUTORIZADOR gets the object's
			// current value either way.
			addNrAutorizacao(vcmp);
			addDebitoPontos(vcmp);
			
			return vcmp.getNrAutorizado();
			
		} catch (SQLException ex) {
			final RetornoException exception = new RetornoException(msg.replace("{acao}","cadastrar vale compra"), ex);
			throw exception;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	
	/**
	 * Needs both codes to exist already, so it runs only after the debit insert.
	 */
	private void addCtrlDebitoPontosVale(int cdCtrValeCp, int cdCtrPontoDeb) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = super.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" INSERT RC_CLI_FIDELI_PONTOS_DEBITO_RC_CLI_FIDELI_VALE_COMPRA(CD_CTR_VALE_CP, CD_CTR_PONTOS)");
			sql.append(" VALUES(?,?)");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtrValeCp);
			pstmt.setInt(2, cdCtrPontoDeb);
			pstmt.execute();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir debito de pontos"), ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	
	private void addNrAutorizacao(ValeCompra vcmp) throws RetornoException{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet  resultSet = null;

		try {
			connection = super.conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append("UPDATE RC_CLI_FIDELI_VALE_COMPRA SET NR_AUTORIZADOR = ? WHERE CD_CTR_VALE_CP = ?" );
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, vcmp.getNrAutorizado());
			pstmt.setInt(2, vcmp.getCdCtrValeCp());
			int resultUpdate = pstmt.executeUpdate();
			
			// Zero updated rows means no voucher has the code read back earlier, so the call fails
			// instead of leaving the voucher without its number.
			if(resultUpdate < 1){
				throw new RetornoException("vincular autorização vale compra");
			}
			
		} catch (SQLException ex) {
			final RetornoException exception = new RetornoException(msg.replace("{acao}","vincular autorização vale compra"), ex);
			throw exception;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Returns 0 when the client has no vouchers, since COALESCE turns the null MAX into 0.
	 */
	private int getCdCtrValeCp(int cdCli) throws RetornoException{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet  resultSet = null;

		try {
			connection = super.conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append("SELECT COALESCE(MAX(CD_CTR_VALE_CP),0) as CD_CTR_VALE_CP FROM RC_CLI_FIDELI_VALE_COMPRA WHERE CD_CLI=?");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);
			resultSet = pstmt.executeQuery();
			
			if(resultSet.next()){
				return  resultSet.getInt("CD_CTR_VALE_CP");
			}else{
				return 0;
			}
		} catch (SQLException ex) {
			final RetornoException exception = new RetornoException(msg.replace("{acao}","obter código vale compra"), ex);
			throw exception;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	private void addDebitoPontos(ValeCompra vcmp) throws RetornoException{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet  resultSet = null;

		try {
			connection = super.conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append(" INSERT RC_CLI_FIDELI_PONTOS_DEBITO(CD_EMP,CD_CLI,QTDE_PONTOS,DT_CAD,CD_USU,CD_MT_PONTO)");
			sql.append(" VALUES(?,?,?,?,?,?)");
					
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, vcmp.getCdEmp());
			pstmt.setInt(2, vcmp.getCdCli() );
			// The cast drops any fractional part, e.g. 12.7 points is debited as 12, while the
			// voucher row stored the full double.
			pstmt.setInt(3, (int) vcmp.getQtdePontos() );
			pstmt.setDate(4, super.toSqlDate(super.getDateDBTIME()) );
			pstmt.setInt(5, vcmp.getCdUsu() );
			pstmt.setInt(6, vcmp.getCdMtPonto() );
			
			pstmt.execute();
			// getCdCtrPontoDeb must follow the insert above so the new debit is the highest-coded
			// one for this CD_MT_PONTO, company and client.
			addCtrlDebitoPontosVale(vcmp.getCdCtrValeCp(), getCdCtrPontoDeb(vcmp));
	
		} catch (SQLException ex) {
			final RetornoException exception = new RetornoException(msg.replace("{acao}","inserir debito de pontos"), ex);
			throw exception;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
	
	/**
	 * Returns the highest debit code for the voucher's CD_MT_PONTO, company and client, or 0 when
	 * none exist.
	 */
	private int getCdCtrPontoDeb(ValeCompra vcmp) throws RetornoException{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet  resultSet = null;

		try {
			connection = super.conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append("SELECT COALESCE(MAX(CD_CTR_PONTOS),0) as CD_CTR_PONTOS FROM RC_CLI_FIDELI_PONTOS_DEBITO WHERE CD_MT_PONTO = ? AND CD_EMP = ? AND CD_CLI=?");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, vcmp.getCdMtPonto());
			pstmt.setInt(2, vcmp.getCdEmp());
			pstmt.setInt(3, vcmp.getCdCli());
			
			resultSet = pstmt.executeQuery();
			
			if(resultSet.next()){
				return  resultSet.getInt("CD_CTR_PONTOS");
			}else{
				return 0;
			}
		} catch (SQLException ex) {
			final RetornoException exception = new RetornoException(msg.replace("{acao}","obter código controle de vale compra"), ex);
			throw exception;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
