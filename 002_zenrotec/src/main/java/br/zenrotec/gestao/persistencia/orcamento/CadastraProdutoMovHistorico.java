/*
 * Writes product movement history rows into EST_PROD_IMP, numbering each row per company and
 * branch as the current maximum CD_IMP plus one. Each of the two public methods takes a list of
 * movements, fills in fixed fields (registration date, history text, QtAnt 0, TpEst 0, TpImp 5 or
 * 6) and inserts every item. The transfer variant also records a linked release entry holding the
 * origin branch and requisition. The receipt-return variant also passes the quantity to the
 * product complement record and links the sale to the new row. All work uses the main connection
 * of the IConexao given to the constructor, and SQL errors become RetornoException.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.EntradaLiberacaoTransferencia;
import br.zenrotec.orcamento.entidade.PdvImplantacao;
import br.zenrotec.orcamento.entidade.ProdutoComplemento;
import br.zenrotec.orcamento.entidade.ProdutoMovHistorico;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CadastraProdutoMovHistorico extends ObjetoDAO {

	/**
	 * Message template shared by the catch blocks, which replace {acao} with the action that
	 * failed.
	 */
	String msg = "Não foi possível {acao}";

	public CadastraProdutoMovHistorico(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Inserts one row exactly as the object holds it, so the caller must already have set CdImp,
	 * DtCad, history and type fields; returns a success result or wraps the SQLException.
	 */
	private Resultado AddProdutoMovHistorico(ProdutoMovHistorico prodMovHistorico) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" INSERT INTO EST_PROD_IMP  ");
			sql.append(" (CD_EMP,CD_FILIAL,CD_IMP,CD_PROD,QT_ANT,QT_IMP,CD_USU,DT_CAD,HIST,TP_IMP,TP_EST)");
			sql.append(" values (?,?,?,?,?,?,?,?,?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, prodMovHistorico.getCdEmp());
			pstmt.setInt(2, prodMovHistorico.getCdFilial());
			pstmt.setInt(3, prodMovHistorico.getCdImp());
			pstmt.setInt(4, prodMovHistorico.getCdProd());
			pstmt.setInt(5, prodMovHistorico.getQtAnt());
			pstmt.setInt(6, prodMovHistorico.getQtImp());
			pstmt.setInt(7, prodMovHistorico.getCdUsu());
			pstmt.setDate(8, super.toSqlDate(prodMovHistorico.getDtCad()));
			pstmt.setString(9, prodMovHistorico.getHist());
			pstmt.setInt(10, prodMovHistorico.getTpImp());
			pstmt.setInt(11, prodMovHistorico.getTpEst());
			pstmt.execute();

			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar histórico de movimentação do produto"), ex);
			throw retornoException;
		} finally {
			// resultSet is never opened here and stays null; only the statement is closed.
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Mutates each list item before inserting it, so callers see the assigned CdImp and fixed
	 * fields afterwards; an empty list inserts nothing and still returns success.
	 */
	public Resultado AddEntradaLiberacaoTransferencia(List<ProdutoMovHistorico> liProdMovHistorico, int cdReq, int cdFilial) throws Exception {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" INSERT INTO EST_PROD_IMP  ");
			sql.append(" (CD_EMP,CD_FILIAL,CD_IMP,CD_PROD,QT_ANT,QT_IMP,CD_USU,DT_CAD,HIST,TP_IMP,TP_EST)");
			sql.append(" values (?,?,?,?,?,?,?,?,?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());

			Iterator<ProdutoMovHistorico> itProdMovHistorico = liProdMovHistorico.iterator();
			// One timestamp taken before the loop, so every row of this call shares the same
			// DtCad.
			Date data = new Date();
			while (itProdMovHistorico.hasNext()) {

				ProdutoMovHistorico prodMovHistorico = itProdMovHistorico.next();

				// Numbered from the table's current maximum, so it depends on the previous item's
				// row already being written.
				prodMovHistorico.setCdImp(this.getNextLibProdMovHistorico(prodMovHistorico.getCdEmp(), prodMovHistorico.getCdFilial()));
				prodMovHistorico.setDtCad(data);
				prodMovHistorico.setHist("ENTRADA POR REQUISIÇÃO");
				prodMovHistorico.setQtAnt(0);
				prodMovHistorico.setTpEst(0);
				prodMovHistorico.setTpImp(5);

				pstmt.setInt(1, prodMovHistorico.getCdEmp());
				pstmt.setInt(2, prodMovHistorico.getCdFilial());
				pstmt.setInt(3, prodMovHistorico.getCdImp());
				pstmt.setInt(4, prodMovHistorico.getCdProd());
				pstmt.setInt(5, prodMovHistorico.getQtAnt());
				pstmt.setInt(6, prodMovHistorico.getQtImp());
				pstmt.setInt(7, prodMovHistorico.getCdUsu());
				pstmt.setDate(8, super.toSqlDate(prodMovHistorico.getDtCad()));
				pstmt.setString(9, prodMovHistorico.getHist());
				pstmt.setInt(10, prodMovHistorico.getTpImp());
				pstmt.setInt(11, prodMovHistorico.getTpEst());
				// Executing the batch right after adding the row makes it visible to the next MAX
				// query, e.g. with maximum 41, two items in the same company and branch get 42 and
				// 43.
				pstmt.addBatch();
				pstmt.executeBatch();

				// registra a entrada de liberação da transferência
				EntradaLiberacaoTransferencia entLibTransf = new EntradaLiberacaoTransferencia();
				entLibTransf.setCdEmp(prodMovHistorico.getCdEmp());
				// Origin is the cdFilial argument, while destination is the branch carried by the
				// item itself.
				entLibTransf.setCdFilialOrig(cdFilial);
				entLibTransf.setCdFilialDest(prodMovHistorico.getCdFilial());
				entLibTransf.setCdImp(prodMovHistorico.getCdImp());
				entLibTransf.setCdProd(prodMovHistorico.getCdProd());
				entLibTransf.setCdReq(cdReq);

				// Built on the same IConexao, so the release entry goes through the same
				// connection as the history insert.
				CadastraEntradaLiberacaoTransferencia cadEntradaLiberacaoTransferencia = new CadastraEntradaLiberacaoTransferencia(conexao);
				cadEntradaLiberacaoTransferencia.AddEntradaLiberacaoTransferencia(entLibTransf);

			}

			pstmt.executeBatch();

			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;

		} catch (SQLException ex) {

			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "incluir entrada liberação transferência"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Records each returned item of a fiscal receipt as a movement of type 6, then passes its
	 * quantity to the product complement and links the sale cdVd to the new history number.
	 */
	public Resultado AddDevCupom(List<ProdutoMovHistorico> liProdMovHistorico, int cdEcf, int cdCx, Date dtData, int cdVd) throws RetornoException {

		// dtData only feeds the history text, formatted as day/month/year; the row's DtCad is the
		// current time instead.
		String datatxt = new SimpleDateFormat("dd/MM/yyyy").format(dtData);

		Iterator<ProdutoMovHistorico> itProdMovHistorico = liProdMovHistorico.iterator();
		while (itProdMovHistorico.hasNext()) {

			ProdutoMovHistorico prodMovHistorico = itProdMovHistorico.next();

			prodMovHistorico.setCdImp(this.getNextLibProdMovHistorico(prodMovHistorico.getCdEmp(), prodMovHistorico.getCdFilial()));
			// Unlike the transfer method, each item gets its own current timestamp.
			prodMovHistorico.setDtCad(new Date());
			prodMovHistorico.setHist("Devolução de Cupom Fiscal nr " + cdEcf + " do Caixa " + cdCx + " do dia " + datatxt);
			prodMovHistorico.setQtAnt(0);
			prodMovHistorico.setTpEst(0);
			prodMovHistorico.setTpImp(6);
			
			// Inserted before the next item is numbered, keeping numbers consecutive within the
			// loop.
			AddProdutoMovHistorico(prodMovHistorico);
			
			//atualiza o saldo do produto
			CadastraProdutoComplemento cadProdComplemento = new  CadastraProdutoComplemento(conexao);
			ProdutoComplemento prodComplemento = new ProdutoComplemento();
			prodComplemento.setCdEmp(prodMovHistorico.getCdEmp());
			prodComplemento.setCdFilial(prodMovHistorico.getCdFilial());
			prodComplemento.setCdProd(prodMovHistorico.getCdProd());
			// The returned quantity QtImp is passed as QtEst to uptProdutoComplemento.
			prodComplemento.setQtEst(prodMovHistorico.getQtImp());
			
			cadProdComplemento.uptProdutoComplemento(prodComplemento);
			
			
			//cadastra a referência do produto movimentado
			CadastraPdvImplantacao cadPdvImplantacao = new CadastraPdvImplantacao(conexao); 
			PdvImplantacao pdvImplantacao = new PdvImplantacao();
			
			pdvImplantacao.setCdEmp(prodMovHistorico.getCdEmp());
			pdvImplantacao.setCdFilial(prodMovHistorico.getCdFilial());
			pdvImplantacao.setCdVd(cdVd);
			// Uses the CdImp just assigned above, tying the sale to this specific history row.
			pdvImplantacao.setCdImp(prodMovHistorico.getCdImp());
			pdvImplantacao.setCdProd(prodMovHistorico.getCdProd());
			
			cadPdvImplantacao.addPdvImplantacao(pdvImplantacao);
			
		}

		Resultado resultado = new Resultado();
		resultado.setSucesso(true);

		return resultado;

	}

	/**
	 * Returns the next history number for one company and branch: COALESCE turns an empty set into
	 * 0, so the first row gets 1; with a maximum of 7 the result is 8.
	 */
	private int getNextLibProdMovHistorico(int cdEmp, int cdFilial) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			try {
				connection = conexao.getConexaoPrincipal();

				sql = new StringBuffer();
				sql.append("SELECT COALESCE( MAX(CD_IMP), 0 ) FROM EST_PROD_IMP WHERE CD_EMP = ? AND CD_FILIAL = ?");

				pstmt = connection.prepareStatement(sql.toString());

				pstmt.setInt(1, cdEmp);
				pstmt.setInt(2, cdFilial);
				resultSet = pstmt.executeQuery();

				int proximoRegistro = 0;
				// An aggregate query yields one row; the check only keeps 0 if none comes back.
				if (resultSet.next()) {
					proximoRegistro = resultSet.getInt(1);
				}
				return ++proximoRegistro;
			} catch (SQLException ex) {
				RetornoException retornoException = new RetornoException(msg.replace("{acao}", "abter próximo registro do histórico de movimentação do produto"), ex);
				throw retornoException;
			}
		} finally {
			// Outer finally closes the result set and statement whether the value was returned or
			// the exception was rethrown.
			super.fecharCursores(resultSet, pstmt);
		}

	}

}
