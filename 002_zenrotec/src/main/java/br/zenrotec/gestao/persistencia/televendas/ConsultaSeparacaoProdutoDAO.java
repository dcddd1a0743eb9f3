/*
 * Lists distinct products (code, description, manufacturer) of company 1 that appear as items on
 * quotes of the given branch, filtered by fixed stage, type and order-time conditions. The `tipo`
 * argument picks one extra filter, and the same value shapes both the SQL text and the binding of
 * the second parameter. Rows map to `ConsultaSeparacaoProduto` objects in a new list. Statement
 * and result set live in instance fields that each call overwrites.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.ConsultaSeparacaoProduto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class ConsultaSeparacaoProdutoDAO extends ObjetoDAO {

	private Connection connection = null;
	private PreparedStatement pstmt = null;
	private ResultSet rs = null;
	private ConsultaSeparacaoProduto produto;
	private List<ConsultaSeparacaoProduto> lista = null;
	private String sql = "";

	public ConsultaSeparacaoProdutoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * For `tipo` 0 `nome` must be a numeric product code, for 1 it is a description prefix, and
	 * for 2 it is a barcode. Any other `tipo` adds no filter, binds only the branch and ignores
	 * `nome`.
	 */
	public List<ConsultaSeparacaoProduto> listarProdutosNome(String nome, int cdFilial, int tipo) throws RetornoException {
		StringBuilder sql;
		sql = new StringBuilder();
		sql.append(" SELECT DISTINCT ");
		sql.append(" 	P.CD_PROD,  ");
		sql.append(" 	P.DS_PROD,  ");
		sql.append(" 	F.NM_FABRIC ");
		sql.append(" FROM  ");
		sql.append(" 	EST_PROD P ");
		sql.append(" 	INNER JOIN EST_PROD_FABRIC F ON  ");
		sql.append(" 		F.CD_FABRIC =  P.CD_FABRIC ");
		sql.append(" WHERE  ");
		sql.append(" 	P.CD_EMP = 1 ");
		sql.append(" 	AND EXISTS( ");
		sql.append(" 		SELECT  ");
		sql.append(" 			B.CD_ORC ");
		sql.append(" 		FROM  ");
		sql.append(" 			TELE_ORC B ");
		sql.append(" 			INNER JOIN TELE_ORC_ITEM ITEM ON ");
		sql.append(" 				B.CD_ORC = ITEM.CD_ORC ");
		sql.append(" 			INNER JOIN TELE_ORC_ETAPA TTE ON  ");
		sql.append(" 				B.CD_ORC = TTE.CD_ORC  ");
		sql.append(" 				AND B.CD_ETAPAS = TTE.CD_ETAPAS ");
		sql.append(" 				AND B.CD_TIPO = TTE.CD_TIPO ");
		sql.append(" 			INNER JOIN TELE_ORC_ETAPA ET ON  ");
		sql.append(" 				B.CD_ORC_ETAPA = ET.CD_ORC_ETAPA ");
		sql.append(" 			WHERE  ");
		sql.append(" 				ITEM.CD_PROD = P.CD_PROD ");
		sql.append(" 				AND B.CD_EMP = 1 ");
		sql.append(" 				AND B.CD_FILIAL = ? ");
		sql.append(" 				AND TTE.CD_ETAPAS IN (2,3) ");
		sql.append(" 				AND TTE.CD_TIPO IN (0,1,3) ");
		sql.append(" 				AND B.DTHR_PEDIDO > '20210101') ");
		if (tipo == 0) {
		    sql.append(" AND P.CD_PROD = ? ");
		}
		if (tipo == 1) {
			sql.append(" AND P.DS_PROD LIKE ?  \n");
		}  
		if (tipo == 2) {
			sql.append("	AND EXISTS ( ");        
			sql.append("		SELECT  ");
			sql.append("			CD_BARRA ");
			sql.append("		FROM  ");
			sql.append("			EST_PROD_CD_BARRA C ");
			sql.append("		WHERE  ");
			sql.append("			P.CD_EMP = C.CD_EMP ");
			sql.append("			AND P.CD_PROD = C.CD_PROD ");
			sql.append("			AND CD_BARRA = ?) ");
		}
		sql.append(" ORDER BY P.DS_PROD ");

		try {                            
			connection = conexao.getConexaoPrincipal();
	        pstmt = connection.prepareStatement(sql.toString());
	        // The branch is always parameter 1 because its placeholder sits inside the first
	        // EXISTS. The optional filter is appended after that, so it is always parameter 2.
	        pstmt.setInt(1, cdFilial);
	        if (tipo == 0) {
	        	// A non-numeric `nome` makes `parseInt` throw `NumberFormatException`, which the
	        	// catch below rethrows as `RetornoException`.
	        	pstmt.setInt(2, Integer.parseInt(nome));
	        }
	        if (tipo == 1) {
	        	// prefix search on the product description
	        	pstmt.setString(2, nome + "%");
	        }
	        if (tipo == 2) {
	        	pstmt.setString(2, nome);
	        }
	        rs = pstmt.executeQuery();
	        lista = new ArrayList<>();
	        while (rs.next()) {
	        	produto = new ConsultaSeparacaoProduto();
	        	produto.setCodigo(rs.getInt("CD_PROD"));
	        	produto.setDescricaoProduto(rs.getString("DS_PROD"));
	        	produto.setNomeFabricante(rs.getString("NM_FABRIC"));
	        	// The query does not select `CD_BARRA`, so a barcode is known only when it was the
	        	// search key; other searches get an empty string.
	        	if (tipo == 2) {
	        		produto.setCodigoDeBarras(nome);	
	        	} else {
	        		produto.setCodigoDeBarras("");
	        	}	        	
	        	lista.add(produto);
	        }
	        return lista;
        } catch (Exception ex) {
            throw new RetornoException(ex);
        } finally {
            // Runs after both a normal return and a failure, so the cursors of this call are
            // released either way.
            super.fecharCursores(rs, pstmt);
        }
	}

}
