/*
 * Records the items of a stock transfer release and adjusts stock for each one. A single prepared
 * INSERT is filled per item and queued in a batch. For each item, a stock change is sent right
 * away through CadastraTransfEstoque on the same conexao. The batch runs only after the loop, and
 * any SQLException is rethrown as RetornoException.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.LiberacaoTransferencia;
import br.zenrotec.orcamento.entidade.LiberacaoTransferenciaItens;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.TransfEstoque;
import br.zenrotec.orcamento.entidade.TransfEstoqueProdutos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Classe de persistencia em banco de dados dos itens de liberação de transferência
 * 
 */
public class CadastraLiberacaoTransferenciaItens extends ObjetoDAO
{
	/**
	 * Message template whose {acao} placeholder is replaced with the failed action when an
	 * exception is wrapped.
	 */
	String msg = "Não foi possívels {acao}";
	
	/**
	 * Construtor padrão
	 * 
	 * @param conexao
	 * @throws RetornoException
	 */
	public CadastraLiberacaoTransferenciaItens(IConexao conexao) throws RetornoException 
	{
		super(conexao);
	}
	
	/**
	 * Persiste no banco os itens da liberação de transferência e atualiza o estoque
	 * 
	 * @param LiberacaoTransferencia libTransferencia
	 * @return Resultado result
	 * @throws RetornoException
	 */
	public Resultado addliberaTransferenciaIens( LiberacaoTransferencia libTransferencia ) throws RetornoException
	{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try 
		{	
			connection = conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append(" INSERT INTO EST_PROD_REQ_TRANSF_LIB_ITENS (CD_EMP,CD_FILIAL,CD_REQ,CD_PROD,QT_PROD) ");
			sql.append(" VALUES(?,?,?,?,?) ");
			
			pstmt = connection.prepareStatement(sql.toString());	

			// Each item adds one batched row keyed by the release's company, branch and request,
			// plus one immediate stock update.
			for(Iterator<LiberacaoTransferenciaItens> itItem = libTransferencia.getItens().iterator();itItem.hasNext();) 
			{
				LiberacaoTransferenciaItens item = itItem.next();
				pstmt.setInt(1, libTransferencia.getCdEmp());
				pstmt.setInt(2, libTransferencia.getCdFilial());
				pstmt.setInt(3, libTransferencia.getCdReq());
				pstmt.setInt(4,item.getCdProd());
				pstmt.setInt(5,(int) item.getQtProd());
				pstmt.addBatch();
				
				//estoque
				TransfEstoqueProdutos produto = new TransfEstoqueProdutos();
				produto.setCdProd(item.getCdProd());
				
				TransfEstoque transfEstoque = new TransfEstoque();
				transfEstoque.setCdEmp(libTransferencia.getCdEmp());
				// The stock change targets the destination branch, and the source branch is
				// recorded as the product's origin.
				transfEstoque.setCdFilial(libTransferencia.getCdFilialDest());
				transfEstoque.setCdFilialOrigProd(libTransferencia.getCdFilial());
				transfEstoque.setProduto(produto);
				// The quantity is cast to int and negated, so an item of 5 is sent as -5.
				transfEstoque.setQtProd((int)item.getQtProd() * -1);
				
				CadastraTransfEstoque cadTransEstoque = new CadastraTransfEstoque(conexao);
				cadTransEstoque.alterar(transfEstoque);
			}
			
			// The inserts reach the database only here, after every stock update in the loop has
			// already run.
			pstmt.executeBatch();
			Resultado	resultado = new Resultado();
			return resultado;			
		} 
		catch (SQLException ex) 
		{
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "liberar transferência itens"), ex);
			throw retornoException;
		} 
		finally
		{
			// resultSet is never assigned, so only pstmt is closed here, and connection is left
			// open.
			super.fecharCursores(resultSet, pstmt);
		}		
	}

}
