/*
 * Manages NCC entries in PDV_VD_DEV_NCC on the principal connection of the shared IConexao. It
 * checks that an entry exists with status 0, inserts a new one for a cancelled order, and lists a
 * client's status-0 entries with a computed balance. geraNccPedidoCancelado relies on the private
 * getUltimaNcc to pick the next code, and getSaldoNcc passes its result set to listSaldo.
 * SQLExceptions are wrapped in RetornoException, and statements and result sets are closed in
 * finally through fecharCursores.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.televendas.NCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Classe de persistencia em banco de dados da NCC
 * 
 */
public class CadastraNcc extends ObjetoDAO
{	
	/**
	 * Construtor padrão
	 * 
	 * @param conexao
	 * @throws RetornoException
	 */
	public CadastraNcc(IConexao conexao) throws RetornoException 
	{
		super(conexao);
	}


	/**
	 * Método para validar a NCC informada
	 * 
	 * @param cdCtrNcc
	 * 
	 * @return boolean  
	 *  
	 * @throws RetornoException
	 */
	public boolean validarNcc(int cdCtrNcc) throws RetornoException
	{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
			
		try 
		{			
			connection = conexao.getConexaoPrincipal();						
			sql = new StringBuffer();
				
			// Returns true only for a code whose STS_NCC is 0; an unknown code and a code with any
			// other status both give false.
			sql.append("SELECT CD_CTR_NCC FROM PDV_VD_DEV_NCC WHERE CD_CTR_NCC = ? AND STS_NCC = 0");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtrNcc);
			
			resultSet = pstmt.executeQuery();
				
			if(resultSet.next()) {
				return true;
			} else {
				return false;
			}
		} 
		catch (SQLException ex) 
		{
			RetornoException retornoException = new RetornoException("Não foi possível validar NCC " + cdCtrNcc, ex);
			throw retornoException;
		} 
		finally
		{
			super.fecharCursores(resultSet, pstmt);
		}		
			
	}
	
	/**
	 * Método para gerar um número de NCC para pedido cancelado
	 * 
	 * @param orc
	 * @param usu
	 * 
	 * @return ultima NCC gerada
	 * 
	 * @throws RetornoException
	 * 		
	 */
	public int geraNccPedidoCancelado(Orcamento orc, Usuario usu) throws RetornoException 
	{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		Date dateDataBaseTime = null;
		// getUltimaNcc runs before the try, so its own RetornoException reaches the caller as it
		// is. The new code is the highest existing one plus 1: 41 becomes 42, and an empty table
		// gives 1.
		int cdCtrNcc = getUltimaNcc();
		cdCtrNcc = cdCtrNcc + 1;
		
		try 
		{
			// The registration time is obtained through getDateDBTIME for the order's branch and
			// bound with toTimestamp.
			dateDataBaseTime = super.getDateDBTIME(orc.getCdFilial());
			connection = conexao.getConexaoPrincipal();							
			sql = new StringBuffer();
			
			sql.append(" INSERT INTO PDV_VD_DEV_NCC( CD_CTR_NCC, CD_EMP, CD_FILIAL, VLR_NCC, CD_USU, DT_CAD, STS_NCC, TIPO_NCC, CD_CLI) ");
			sql.append(" VALUES ");
			sql.append("(?,?,?,?,?,?,?,?,?)");
			
			pstmt = connection.prepareStatement(sql.toString());		
			
			pstmt.setInt(1, cdCtrNcc);
			// CD_EMP is fixed at 1 whatever the order.
			pstmt.setInt(2, 1);
			pstmt.setInt(3, orc.getCdFilial());
			// The whole order value becomes the NCC value.
			pstmt.setDouble(4, orc.getVlrOrcamento());
			pstmt.setInt(5, usu.getCdUsu());
			pstmt.setTimestamp(6, super.toTimestamp(dateDataBaseTime));
			// STS_NCC is written as -1 and TIPO_NCC as 0, so validarNcc and getSaldoNcc, which
			// both require STS_NCC = 0, do not return the new entry.
			pstmt.setInt(7, -1);
			pstmt.setInt(8, 0);
			pstmt.setInt(9, orc.getCliente().getCdCli());
			
			pstmt.executeUpdate();
		}
		catch (SQLException ex)  
		{
			RetornoException retornoException = new RetornoException("Não foi possível gerar NCC do pedido" + orc.getCdOrc(), ex);
			throw retornoException;
		} 
		finally
		{
			super.fecharCursores(resultSet, pstmt);
		}
		
		// Returns the code that was inserted, which was computed before the insert.
		return cdCtrNcc;
	}
	
	/**
	 * Metódo para obter a última NCC gerada no banco de dados
	 * 
	 * @return CD_CTR_NCC
	 * 
	 * @throws RetornoException 
	 */
	
	private int getUltimaNcc() throws RetornoException{
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;		
			
		try 
		{
			Connection connection = conexao.getConexaoPrincipal();							
			sql = new StringBuffer();
			// UPDLOCK with HOLDLOCK holds the lock until the surrounding transaction ends, so
			// another transactional caller cannot read the same maximum first. Without an open
			// transaction, the lock ends with the statement.
			sql.append(" SELECT MAX(CD_CTR_NCC) AS CD_CTR_NCC FROM PDV_VD_DEV_NCC WITH (UPDLOCK, HOLDLOCK) ");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			
			int ultimoRegistro = 0;	
			// MAX always yields one row; on an empty table its value is NULL, which getInt reads
			// as 0.
			if(resultSet.next()){			
				ultimoRegistro = resultSet.getInt("CD_CTR_NCC");
			} 
			
			return ultimoRegistro;
		}
		catch (SQLException ex)  
		{
			RetornoException retornoException = new RetornoException("Não foi possível gerar NCC do pedido" , ex);
			throw retornoException;
		} 
		finally
		{
			super.fecharCursores(resultSet, pstmt);
		}	
	}
	
	/**
	 * Metódo para obter o saldo de NCC do cliente
	 * 
	 * @param cdCli
	 * @return Collection saldo
	 * @throws RetornoException
	 */
	
	public Collection<NCC> getSaldoNcc(int cdCli) throws RetornoException
	{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try 
		{
			connection = conexao.getConexaoPrincipal();					
			sql = new StringBuffer();
			
			sql.append(" SELECT CD_CTR_NCC, VLR_NCC, DT_CAD, SLD_NCC ");
			sql.append("        FROM PDV_VD_DEV_NCC ");
			// Only entries with status 0 are listed.
			sql.append("             WHERE CD_CLI = ? AND STS_NCC = 0 ");	
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);
			rs = pstmt.executeQuery();		
			
			return listSaldo(rs);
		} 
		catch (SQLException ex) 
		{
			RetornoException retornoException = new RetornoException("Não foi possível consultar saldo NCC ", ex);
			throw retornoException;		
		} 
		finally
		{
			super.fecharCursores(rs, pstmt);
		}						
	}
	
	/**
	 * Builds one NCC per row in result-set order; an empty result gives an empty list, not null.
	 */
	private Collection<NCC> listSaldo(ResultSet rs) throws SQLException {
		
		Collection<NCC> saldo = new ArrayList<NCC>();
		
		while(rs.next()) {
			
			NCC n = new NCC();
			
			n.setCdCtrNcc(rs.getInt("CD_CTR_NCC"));
			n.setVlrNcc(rs.getBigDecimal("VLR_NCC"));
			n.setDtCadastro(rs.getTimestamp("DT_CAD"));
			// setSaldoNcc receives VLR_NCC minus SLD_NCC, not SLD_NCC itself; for example, 100.00
			// and 30.00 give 70.00.
			n.setSaldoNcc(rs.getBigDecimal("VLR_NCC").subtract(rs.getBigDecimal("SLD_NCC")));
			
			saldo.add(n);
		}
		
		return saldo;
	}

}
