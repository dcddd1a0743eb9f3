package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.LiberacaoTransferencia;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Classe de cadastro de liberações de transferência entre filiais.
 * 
 * @see LiberacaoTransferencia
 */
public class CadastraLiberacaoTransferencia extends ObjetoDAO {

	String msg ="Não foi possível {acao}";
	/**
	 * Construtor da classe
	 * 
	 * @param conexao
	 *            - Conexão ao banco de dados
	 * @throws RetornoException
	 */
	public CadastraLiberacaoTransferencia(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Cadastra na base de dados uma liberação de transferência e seus itens
	 * 
	 * @param libTransferencia
	 *            - Liberação de transferência a ser registrada
	 * @return Resultado
	 * @throws RetornoException
	 */
	public Resultado addliberaTransferencia(LiberacaoTransferencia libTransferencia) throws RetornoException {
		Connection connection=null;
		StringBuffer sql=null;
		
		PreparedStatement pstmt=null;
		ResultSet resultSet=null;
		
		try {
			connection=this.conexao.getConexaoPrincipal();
			// obter o próximo código de requisição da filial
			libTransferencia.setCdReq(getNextLibTransferencia(libTransferencia.getCdEmp(),libTransferencia.getCdFilial()));
			libTransferencia.setStsCancel(0);
			libTransferencia.setDtCad(new Date());
			sql=new StringBuffer();
			sql.append(" INSERT INTO EST_PROD_REQ_TRANSF_LIB") ;
			sql.append("(CD_EMP,CD_FILIAL,CD_REQ,CD_FILIAL_DEST,CD_USU,DT_CAD,STS_CANCEL) ") ;
			sql.append(" VALUES(?,?,?,?,?,?,?)");
			pstmt=connection.prepareStatement(sql.toString());
			
			pstmt.setInt(1, libTransferencia.getCdEmp());
			pstmt.setInt(2, libTransferencia.getCdFilial());
			pstmt.setInt(3,libTransferencia.getCdReq());
			pstmt.setInt(4,libTransferencia.getCdFilialDest());
			pstmt.setInt(5,libTransferencia.getCdUsu());
			pstmt.setDate(6,super.toSqlDate(libTransferencia.getDtCad()));
			pstmt.setInt(7,libTransferencia.getStsCancel());
			
			pstmt.execute();
			
			//Inseri Itens transferencia
			CadastraLiberacaoTransferenciaItens cadLibTrans=new CadastraLiberacaoTransferenciaItens(this.conexao);
			cadLibTrans.addliberaTransferenciaIens(libTransferencia);
			
			Resultado resultado=new Resultado();
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar liberação transferência"), ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Procura e retorna o próximo código de requisição de liberação de transferência da filial
	 * 
	 * @return o próximo código de requisição
	 * @throws RetornoException
	 */
	private int getNextLibTransferencia(int cdEmp, int cdFilial) throws RetornoException {
		Connection connection=null;
		StringBuffer sql=null;
		
		PreparedStatement pstmt=null;
		ResultSet resultSet=null;
		
		try {
			connection=this.conexao.getConexaoPrincipal();
			sql=new StringBuffer();
			sql.append("SELECT COALESCE(MAX(CD_REQ),2) FROM EST_PROD_REQ_TRANSF_LIB WHERE CD_EMP=? AND CD_FILIAL=?") ;
			pstmt=connection.prepareStatement(sql.toString());
			pstmt.setInt(1,cdEmp);
			pstmt.setInt(2,cdFilial);
			resultSet=pstmt.executeQuery(); 
			int proximoRegistro=0; 
			if(resultSet.next())
				proximoRegistro=resultSet.getInt(1);
			return ++proximoRegistro;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obeter próximo registro para liberação de transferência"), ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}		
	}

}
