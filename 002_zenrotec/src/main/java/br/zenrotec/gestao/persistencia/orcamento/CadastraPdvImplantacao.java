/*
 * Inserts one row into PDV_VD_DEV_EST_PROD_IMP. It copies the company, branch, CD_VD, CD_IMP and
 * product codes from a PdvImplantacao through its getters, on the main connection from conexao.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.PdvImplantacao;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraPdvImplantacao extends ObjetoDAO {
	
	String msg = "Não foi possível {acao}";

	public CadastraPdvImplantacao(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * The returned Resultado always has sucesso set to true. A failed insert raises
	 * RetornoException instead of returning a Resultado marked false.
	 */
	public Resultado addPdvImplantacao(PdvImplantacao pdvImplantacao) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" INSERT INTO PDV_VD_DEV_EST_PROD_IMP(CD_EMP,CD_FILIAL,CD_VD,CD_IMP,CD_PROD) ");
			sql.append(" VALUES (?,?,?,?,?)  ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, pdvImplantacao.getCdEmp());
			pstmt.setInt(2, pdvImplantacao.getCdFilial());
			pstmt.setInt(3, pdvImplantacao.getCdVd());
			pstmt.setInt(4, pdvImplantacao.getCdImp());
			pstmt.setInt(5, pdvImplantacao.getCdProd());
			pstmt.execute();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		 } catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}","adcionar implantação pdv"), ex);
			throw retornoException;
		} finally {
			fecharCursores(resultSet, pstmt);
		}
	}

}
