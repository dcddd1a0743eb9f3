/*
 * Reads a store's PBM and convenio data for products over JDBC and maps the rows into ProdutoPbm,
 * Convenio and ProdutoDermaclub objects. Each query method takes the main connection from the
 * inherited conexao, binds its parameters on a PreparedStatement and hands the ResultSet to a
 * matching setObjeto mapper while the cursor is still open. The finally block then closes the
 * result set and statement. Any SQL failure is rethrown as RetornoException, with a message built
 * from the shared msg template.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Convenio;
import br.zenrotec.orcamento.entidade.ProdutoPbm;
import br.zenrotec.pbm.dermaclub.ProdutoDermaclub;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConsultaPbmProdutoDao extends ObjetoDAO {

	/**
	 * Template for error messages; each method replaces {acao} with its own action text before
	 * wrapping the exception.
	 */
	String msg = "Não foi possível {acao}";

	public ConsultaPbmProdutoDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Merges two sources for one product in one store: discounts set directly on the product for a
	 * convenio, and discounts that come from a PBM project linked to a convenio. UNION drops rows
	 * that are identical in both branches.
	 */
	public List<ProdutoPbm> getPbmsProduto(int cdEmp, int cdproduto) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT  EST_PROD_RC_CLI_CONV.CD_CONV,  EST_PROD.CD_PROD, DS_CONV, EST_PROD.DS_PROD,EST_PROD_RC_CLI_CONV.PERC_DESC_PROD ");
			sql.append(" FROM  EST_PROD_RC_CLI_CONV  ");
			sql.append(" INNER JOIN RC_CLI_CONV ON RC_CLI_CONV.CD_EMP = EST_PROD_RC_CLI_CONV.CD_EMP AND RC_CLI_CONV.CD_CONV  = EST_PROD_RC_CLI_CONV.CD_CONV ");
			sql.append(" INNER JOIN EST_PROD    ON EST_PROD.CD_EMP    = EST_PROD_RC_CLI_CONV.CD_EMP AND EST_PROD.CD_PROD     = EST_PROD_RC_CLI_CONV.CD_PROD ");
			sql.append(" WHERE EST_PROD_RC_CLI_CONV.CD_PROD =  ? ");
			sql.append("       AND EST_PROD_RC_CLI_CONV.CD_EMP =  ? UNION ");
			// In a UNION the result columns take the first SELECT's names, so PERC_DESC_PBM is
			// read back as PERC_DESC_PROD by the mapper.
			sql.append(" SELECT RCC.CD_CONV, EP.CD_PROD, RCC.DS_CONV, EP.DS_PROD, EPPEP.PERC_DESC_PBM ");
			sql.append(" FROM EST_PBM_PROJETO_EST_PROD EPPEP ");
			sql.append(" INNER JOIN EST_PBM_PROJETO_RC_CLI_CONV EPPRCC ON EPPEP.CD_EMP = EPPRCC.CD_EMP AND EPPEP.CD_PROJETO = EPPRCC.CD_PROJETO ");
			sql.append(" INNER JOIN RC_CLI_CONV RCC ON RCC.CD_EMP = EPPRCC.CD_EMP AND RCC.CD_CONV = EPPRCC.CD_CONV ");
			sql.append(" INNER JOIN EST_PROD EP ON EP.CD_EMP = EPPEP.CD_EMP AND EP.CD_PROD = EPPEP.CD_PROD ");
			sql.append(" WHERE EPPEP.CD_PROD = ? ");
			sql.append("       AND EPPEP.CD_EMP = ? ");

			pstmt = connection.prepareStatement(sql.toString());

			// Parameters follow placeholder order across both branches: product then company,
			// twice. For product 10 in company 1 the binding is 10, 1, 10, 1.
			pstmt.setInt(1, cdproduto);
			pstmt.setInt(2, cdEmp);
			pstmt.setInt(3, cdproduto);
			pstmt.setInt(4, cdEmp);

			resultSet = pstmt.executeQuery();

			// Mapping happens inside the try so the rows are read before the finally block closes
			// the cursor.
			return setObjetoProdutoPbm(resultSet);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "Pesquisar PBMS"), ex);
			throw retornoException;
		} finally {
			// Only the result set and statement are closed here; the connection is not passed.
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Builds one ProdutoPbm per row and returns an empty list when there are no rows. The convenio
	 * code is stored as the PBM code, and a NULL percentage reads as 0.0 through getDouble.
	 */
	public List<ProdutoPbm> setObjetoProdutoPbm(ResultSet rs) throws SQLException {
		List<ProdutoPbm> pbms = new ArrayList<>();
		ProdutoPbm produtoPbm;

		while (rs.next()) {
			produtoPbm = new ProdutoPbm();
			produtoPbm.setCdPbm(rs.getInt("CD_CONV"));
			produtoPbm.setCdProd(rs.getInt("CD_PROD"));
			produtoPbm.setDescProd(rs.getString("DS_PROD"));
			produtoPbm.setDescPbm(rs.getString("DS_CONV"));
			produtoPbm.setPercDesc(rs.getDouble("PERC_DESC_PROD"));
			pbms.add(produtoPbm);
		}

		return pbms;
	}

	/**
	 * Reads at most the first row. The caller gets null when the query returns nothing, so it must
	 * check for null before use.
	 */
	public Convenio setObjetoConvenio(ResultSet rs) throws SQLException {
		Convenio convenio = null;
		if (rs.next()) {
			convenio = new Convenio();
			convenio.setCdConv(rs.getInt("CD_CONV"));
			convenio.setDsConv(rs.getString("DS_CONV"));
			convenio.setInstrucoes(rs.getString("INSTRUCOES"));
		}
		return convenio;
	}

	/**
	 * Looks up a single convenio by company and code and returns null if no row matches.
	 */
	public Convenio getConvenio(int cdEmp, int cdConv) throws RetornoException {
		Connection connection;
		StringBuffer sql;
		PreparedStatement pstmt;
		ResultSet resultSet;

		pstmt = null;
		resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT  RC_CLI_CONV.CD_CONV,  RC_CLI_CONV.INSTRUCOES, DS_CONV ");
			sql.append(" FROM  RC_CLI_CONV  ");
			sql.append("       WHERE RC_CLI_CONV.CD_EMP =  ? ");
			sql.append("       AND RC_CLI_CONV.CD_CONV =  ? ");
			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdConv);

			resultSet = pstmt.executeQuery();

			return setObjetoConvenio(resultSet);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar vale compra"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Tells whether the price for this product should come from the value table. The client is
	 * found by its ROT_CONV_EXT value, then its convenios, then their product entries.
	 */
	public boolean isValorTabelaPBMByProduto(int cdEmp, int cdRotConv, int cdProd) throws RetornoException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		int tpDescPreco;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			// COALESCE turns a NULL tp_desc_preco into 0, so a missing setting counts the same as
			// 0 and leads to true.
			sql.append("SELECT COALESCE(c.tp_desc_preco, 0) AS tp_desc_preco ");
			sql.append("FROM   rc_cli a ");
			sql.append("       INNER JOIN rc_cli_conv b ");
			sql.append("               ON a.cd_emp = b.cd_emp ");
			sql.append("                  AND a.cd_cli = b.cd_cli ");
			sql.append("       INNER JOIN est_prod_rc_cli_conv c ");
			sql.append("               ON b.cd_emp = c.cd_emp ");
			sql.append("                  AND b.cd_conv = c.cd_conv ");
			sql.append("WHERE  a.cd_emp = ? ");
			sql.append("       AND a.rot_conv_ext = ? ");
			sql.append("       AND c.cd_prod = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdRotConv);
			pstmt.setInt(3, cdProd);

			resultSet = pstmt.executeQuery();

			// #. Caso não exista produto para o PBM não deve consultar a tabela de preço
			if (!resultSet.next()) {
				return true;
			}

			// #. Verificar por item o tipo de preço praticado
			// - Valor referencia para não usar a tabela de PBM para calcular o valor neste
			// parâmetro deve estar como falso
			tpDescPreco = resultSet.getInt("tp_desc_preco");
			// Only the first matching row is checked. A tp_desc_preco of 0 gives true, and any
			// other value, such as 1, gives false.
			return tpDescPreco == 0 ? true : false;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "capturar tipo de preço praticado"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}
	
	/**
	 * Finds the PBM projects linked to a list of product codes and adds one barcode per product
	 * along with the project's external code. The list must not be empty, because with no codes
	 * the IN parenthesis is never closed.
	 */
	public List<ProdutoDermaclub> getPbmsProdutosDermaclub(List<BigDecimal> codigosProdutos) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		int index = 0;

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT ");
			sql.append("    RCC.CD_CONV, ");
			sql.append("    EPPEP.CD_PROD, ");
			sql.append("    DS_CONV, ");
			sql.append("    DS_PROD, ");
			// The subquery picks a single barcode where both flag columns are 0; CD_BARRA is NULL
			// if no barcode qualifies.
			sql.append("    (SELECT ");
			sql.append("       TOP 1 CD_BARRA ");
			sql.append("    FROM ");
			sql.append("        EST_PROD_CD_BARRA ");
			sql.append("    WHERE ");
			sql.append("        CD_EMP = EPPEP.CD_EMP ");
			sql.append("        AND CD_PROD = EPPEP.CD_PROD ");
			sql.append("        AND FLAG_PRE_VENCIDOS = 0 ");
			sql.append("        AND EAN_CAIXA_FECHADA = 0) AS CD_BARRA, ");
			sql.append("    PBM_PROJ.CD_PROJETO_EXT ");
			sql.append(" FROM ");
			sql.append("    EST_PBM_PROJETO_EST_PROD EPPEP ");
			sql.append("    INNER JOIN EST_PBM_PROJETO_RC_CLI_CONV EPPRCC ");
			sql.append("        ON EPPEP.CD_EMP = EPPRCC.CD_EMP ");
			sql.append("        AND EPPEP.CD_PROJETO = EPPRCC.CD_PROJETO ");
			sql.append("    INNER JOIN EST_PBM_PROJETO PBM_PROJ ");
			sql.append("        ON EPPEP.CD_EMP = PBM_PROJ.CD_EMP ");
			sql.append("        AND EPPEP.CD_PROJETO = PBM_PROJ.CD_PROJETO ");
			sql.append("    INNER JOIN RC_CLI_CONV RCC ");
			sql.append("        ON RCC.CD_EMP = EPPRCC.CD_EMP ");
			sql.append("        AND RCC.CD_CONV = EPPRCC.CD_CONV ");
			sql.append("    INNER JOIN RC_CLI RC ");
			sql.append("        ON RC.CD_CLI = RCC.CD_CLI");
			sql.append("        AND RC.CD_EMP = RCC.CD_EMP ");
			sql.append("    INNER JOIN EST_PROD EP ");
			sql.append("        ON EP.CD_EMP = EPPEP.CD_EMP ");
			sql.append("        AND EP.CD_PROD = EPPEP.CD_PROD ");
			sql.append(" WHERE ");
			sql.append("    EPPEP.CD_PROD IN ( ");

			// Writes one placeholder per code and closes the parenthesis after the last one. For
			// three codes the clause becomes IN (  ?, ?,? ).
			for (BigDecimal cp : codigosProdutos) {
				if (index < codigosProdutos.size() - 1) {
					sql.append(" ?,");
				} else {
					sql.append("? ) ");
				}
				index++;
			}
			
			// These fixed filters keep only clients with this ROT_CONV_EXT value and convenios
			// whose CONV_HABILITADO is 0.
			sql.append("    AND RC.ROT_CONV_EXT = 16 ");
			sql.append("    AND RCC.CONV_HABILITADO = 0 ");
			
			pstmt = connection.prepareStatement(sql.toString());

			// Binding restarts at 1 and follows the list order, matching the placeholders written
			// above.
			index = 1;
			for (BigDecimal cp : codigosProdutos) {
				pstmt.setBigDecimal(index++, cp);
			}

			resultSet = pstmt.executeQuery();

			return setObjetoProdutoDermaclub(resultSet);

		} catch (Exception ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "Pesquisar Produtos Dermaclub"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Returns one ProdutoDermaclub per row, or an empty list when there are no rows. A NULL
	 * CD_PROJETO_EXT becomes 0 through getInt, while a NULL CD_BARRA stays null.
	 */
	public List<ProdutoDermaclub> setObjetoProdutoDermaclub(ResultSet rs) throws SQLException {
		List<ProdutoDermaclub> pbms = new ArrayList<>();
		ProdutoDermaclub produtoDermaclub;

		while (rs.next()) {
			produtoDermaclub = new ProdutoDermaclub();
			produtoDermaclub.setCd_conv(rs.getBigDecimal("CD_CONV"));
			produtoDermaclub.setCd_prod(rs.getBigDecimal("CD_PROD"));
			produtoDermaclub.setDs_conv(rs.getString("DS_CONV"));
			produtoDermaclub.setDs_prod(rs.getString("DS_PROD"));
			produtoDermaclub.setCd_barra(rs.getString("CD_BARRA"));
			produtoDermaclub.setCd_projeto_ext(rs.getInt("CD_PROJETO_EXT"));
			pbms.add(produtoDermaclub);
		}

		return pbms;
	}

}
