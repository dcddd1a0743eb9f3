/*
 * Reads product details for a list of product codes, and writes and reads promo card records tied
 * to a quote. The product reader asks getSqlProdutoLinxPromo for a query whose IN list has one
 * placeholder per product. It then binds the branch three times, the product codes in list order
 * and finally the company, and maps every row. The other two public methods insert and read promo
 * records keyed by quote code. All of them take the main connection from conexao, close the
 * cursors in finally, and wrap SQLException in RetornoException after printing its message.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.OrcamentoLinxPromo;
import br.zenrotec.entidades.ProdutoLinxPromo;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrcLinxPromoDAO extends ObjetoDAO {

	public OrcLinxPromoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns one entry per result row for the given products in the given branch and company; a
	 * code with no product in that company gives no row. One product can give several rows when
	 * more than one lot qualifies in the venc subquery. An empty product list throws
	 * StringIndexOutOfBoundsException while the SQL is built, before any query runs.
	 */
	public List<ProdutoLinxPromo> getProdutoLinxPromo(List<ProdutoLinxPromo> prodLinxPromoList,
			int cdEmpresa, int cdFilial) throws RetornoException {

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			sql = getSqlProdutoLinxPromo(prodLinxPromoList);

			pstmt = connection.prepareStatement(sql.toString());

			// Binding order must follow the placeholder order of the generated SQL: the three
			// branch filters for stock, price and lot come before the IN list, and the company
			// comes last. With three products, indexes 1–3 get cdFilial, 4–6 get the product codes
			// and 7 gets cdEmpresa.
			int index = 1;
			pstmt.setInt(index++, cdFilial);
			pstmt.setInt(index++, cdFilial);
			pstmt.setInt(index++, cdFilial);

			for (ProdutoLinxPromo cod : prodLinxPromoList) {
				pstmt.setInt(index++, cod.getCdProd());
			}

			pstmt.setInt(index++, cdEmpresa);

			resultSet = pstmt.executeQuery();

			return setObjetoProdutoLinxPromo(resultSet);

		} catch (SQLException ex) {
			String acao = "obter dados do produto para linx promo";
			System.out.println("ex: " + ex.getMessage());
			RetornoException retornoException = new RetornoException("Não foi possível {acao}"
					.replace("{acao}", acao), ex);
			throw retornoException;

		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps every row, so the list is empty when nothing matched. The outer applies leave columns
	 * NULL when they find no match, and for those fields getInt and getFloat yield 0 and getString
	 * yields null. The expiry date is copied only when present and otherwise left unset.
	 */
	private List<ProdutoLinxPromo> setObjetoProdutoLinxPromo(ResultSet rs)
			throws SQLException {

		List<ProdutoLinxPromo> list = new ArrayList<ProdutoLinxPromo>();
		while (rs.next()) {

			ProdutoLinxPromo prod = new ProdutoLinxPromo();
			prod.setCdProd(rs.getInt("cd_prod"));
			prod.setCategoria(rs.getString("ds_arv_merc_categ"));
			prod.setCodigoBarras(rs.getString("cd_barra"));
			prod.setEstoque(rs.getInt("qt_est"));
			prod.setFabricante(rs.getString("nm_fabric"));
			prod.setFamilia(rs.getString("ds_arv_merc_familia"));
			prod.setLinha(rs.getString("ds_arv_merc_linha"));
			prod.setSubCategoria(rs.getString("ds_arv_merc_categ_sub"));
			prod.setDepartamento(rs.getString("ds_arv_merc_depto"));
			prod.setMarca(rs.getString("ds_mc"));
			prod.setVlrOferta(rs.getFloat("vlr_oferta"));
			prod.setNrLote(rs.getString("nr_lote"));
			
			java.sql.Date sqlDate = rs.getDate("dt_valid");
			if (sqlDate != null) {
				prod.setDtValid(new java.util.Date(sqlDate.getTime()));
			}

			list.add(prod);

		}
		return list;
	}

	private StringBuffer getSqlProdutoLinxPromo(List<ProdutoLinxPromo> prodLinxPromoList) {
		
		StringBuilder builder = new StringBuilder();
		// Appends one "?," per product and then drops the trailing comma: three products give
		// "?,?,?," and then "?,?,?". With no products the length is 0 and deleteCharAt(-1) throws.
		for (int i = 0; i < prodLinxPromoList.size(); i++) {
		    builder.append("?,");
		}
		String placeHolders =  builder.deleteCharAt( builder.length() -1 ).toString();
		
		// Each outer apply adds at most one row of related data (top 1) and keeps the product even
		// when nothing matches, except the final venc apply, which has no top 1 and can return one
		// row per lot. The venc apply keeps only barcodes with a non-null, nonzero
		// flag_pre_vencidos and a lot that is present. The placeholders appear in this order:
		// stock branch, price branch, lot branch, the IN list, then ep.cd_emp.
		StringBuffer sql = new StringBuffer();
		sql.append(" select ep.cd_prod, epcb.cd_barra, epf.nm_fabric, eamf.ds_arv_merc_familia, eaml.ds_arv_merc_linha"
				+ ", eamc.ds_arv_merc_categ, eamcs.ds_arv_merc_categ_sub, epc.qt_est, eamd.ds_arv_merc_depto"
				+ ", em.ds_mc, epp.vlr_oferta, venc.nr_lote, venc.dt_valid ")
				.append(" from est_prod ep ")
				.append(" outer apply ( ")
				.append("       select top 1 cd_barra ")
				.append("       from est_prod_cd_barra epcb ")
				.append("       where epcb.cd_prod = ep.cd_prod ")
				.append(" ) epcb ")
				.append(" outer apply ( ")
				.append("       select top 1 nm_fabric ")
				.append("       from est_prod_fabric epf ")
				.append("       where epf.cd_fabric = ep.cd_fabric ")
				.append(" ) epf ")
				.append(" outer apply ( ")
				.append("       select top 1 cd_arv_merc_familia, cd_arv_merc_linha, cd_arv_merc_categ, cd_arv_merc_categ_sub ")
				.append("       from est_prod_est_arv_mercadologica epeam ")
				.append("       where epeam.cd_prod = ep.cd_prod ")
				.append(" ) epeam ")
				.append(" outer apply ( ")
				.append("       select top 1 cd_arv_merc_familia, ds_arv_merc_familia ")
				.append("       from est_arv_merc_familia eamf ")
				.append("       where epeam.cd_arv_merc_familia = eamf.cd_arv_merc_familia ")
				.append(" ) eamf ")
				.append(" outer apply ( ")
				.append("       select top 1 ds_arv_merc_linha ")
				.append("       from est_arv_merc_linha eaml ")
				.append("       where eaml.cd_arv_merc_linha = epeam.cd_arv_merc_linha ")
				.append(" ) eaml ")
				.append(" outer apply ( ")
				.append("       select top 1 ds_arv_merc_categ, cd_arv_merc_depto ")
				.append("       from est_arv_merc_categoria eamc ")
				.append("       where eamc.cd_arv_merc_categ = epeam.cd_arv_merc_categ ")
				.append(" ) eamc ")
				.append(" outer apply ( ")
				.append("       select top 1 ds_arv_merc_categ_sub ")
				.append("       from est_arv_merc_categoria_sub eamcs ")
				.append("       where eamcs.cd_arv_merc_categ_sub = epeam.cd_arv_merc_categ_sub ")
				.append(" ) eamcs ")
				.append(" outer apply ( ")
				.append("       select top 1 epc.qt_est ")
				.append("       from est_prod_cpl epc ")
				.append("       where epc.cd_prod = ep.cd_prod and epc.cd_filial = ? ")
				.append(" ) epc ")
				.append(" outer apply ( ")
				.append("       select top 1 ds_mc ")
				.append("       from est_mc em ")
				.append("       where em.cd_mc = ep.cd_mc ")
				.append(" ) em ")
				.append(" outer apply ( ")
				.append("       select top 1 ds_arv_merc_depto ")
				.append("       from est_arv_merc_depto eamd ")
				.append("       where eamd.cd_arv_merc_depto = eamc.cd_arv_merc_depto ")
				.append(" ) eamd ")
				.append(" outer apply ( ")
				.append("       select top 1 vlr_oferta ")
				.append("       from est_prod_preco epp ")
				.append("       where epp.cd_prod = ep.cd_prod and epp.cd_filial = ? ")
				.append(" ) epp ")
				.append(" outer apply ( ")
				.append("       select epcl.nr_lote, epcl.dt_valid ")
				.append("       from est_prod ")
				.append("       inner join est_prod_cd_barra on est_prod.cd_emp = est_prod_cd_barra.cd_emp and est_prod.cd_prod = est_prod_cd_barra.cd_prod ")
				.append("       left join est_prod_rem_pre_venc_it_lote on est_prod_rem_pre_venc_it_lote.cd_emp = est_prod_cd_barra.cd_emp and est_prod_rem_pre_venc_it_lote.ean = est_prod_cd_barra.cd_barra ")
				.append("       left join est_prod_cpl_lote epcl on (epcl.cd_emp = ep.cd_emp and epcl.cd_filial = ? and epcl.cd_lote = est_prod_rem_pre_venc_it_lote.cd_lote) ")
				.append("       where est_prod.cd_emp = ep.cd_emp and est_prod_rem_pre_venc_it_lote.cd_lote is not null ")
				.append("       and est_prod_cd_barra.flag_pre_vencidos <> 0 and est_prod_cd_barra.flag_pre_vencidos is not null and est_prod.cd_prod = ep.cd_prod ")
				.append(" ) venc ")
				.append(" where ep.cd_prod in (").append(placeHolders).append(") and ep.cd_emp = ? ");
		
		return sql;
	}
	
	/**
	 * Inserts one promo record for a quote. Returns true when the insert ran, because execute
	 * returns false for a statement that yields an update count rather than a result set.
	 */
	public boolean inserirOrcamentoLinxPromo(OrcamentoLinxPromo orcamento)
			throws RetornoException {

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			sql = getSqlInserir();

			pstmt = connection.prepareStatement(sql.toString());

			// CD_EMP is always written as 1; the other six values come from the orcamento in
			// column order.
			pstmt.setInt(1, 1);
			pstmt.setInt(2, orcamento.getCdFilial());
			pstmt.setInt(3, orcamento.getCdOrc());
			pstmt.setString(4, orcamento.getNrCartaoLinxPromo());
			pstmt.setBigDecimal(5, orcamento.getVlrLinxPromo());
			pstmt.setString(6, orcamento.getNrCartaoFidelidade());
			pstmt.setInt(7, orcamento.getCdCtrGlbTpFidelLinxpromo());

			return !pstmt.execute();

		} catch (SQLException ex) {
			String acao = "salvar dados do linx promo";
			System.out.println("ex: " + ex.getMessage());
			RetornoException retornoException = new RetornoException("Não foi possível {acao}"
					.replace("{acao}", acao), ex);
			throw retornoException;

		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * The column list and the seven placeholders must stay in the same order as the binds in the
	 * insert method.
	 */
	private StringBuffer getSqlInserir() {
		StringBuffer sql = new StringBuffer();

		sql.append(" INSERT INTO TELE_ORC_LINX_PROMO(CD_EMP, CD_FILIAL, CD_ORC, NR_CARTAO_LINX_PROMO, VLR_LINX_PROMO,"
				+ " NR_CARTAO_FIDELIDADE, CD_CTR_GLB_TP_FIDEL_LINXPROMO)");

		sql.append(" VALUES(?, ?, ?, ?, ?, ?, ?)");

		return sql;
	}

	/**
	 * Reads every promo record stored for a quote code; an empty list means none exist.
	 */
	public List<OrcamentoLinxPromo> orcLinxPromoByCdOrc(int cdOrc) throws RetornoException {
		StringBuffer sql = null;
		sql = new StringBuffer();
		
		sql.append(" select CD_EMP, CD_FILIAL, CD_ORC, NR_CARTAO_LINX_PROMO, VLR_LINX_PROMO,"
						+ " NR_CARTAO_FIDELIDADE, CD_CTR, CD_CTR_GLB_TP_FIDEL_LINXPROMO from TELE_ORC_LINX_PROMO WHERE CD_ORC = ?");

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			pstmt = connection.prepareStatement(sql.toString());
			
			int index = 1;
			pstmt.setInt(index++, cdOrc);
			
			resultSet = pstmt.executeQuery();
			
			return setObjetoOrcLinxPromo(resultSet);
		} catch (SQLException ex) {
			String acao = "obter dados tele_orc_linx_promo";
			System.out.println("ex: " + ex.getMessage());
			RetornoException retornoException = new RetornoException("Não foi possível {acao}"
					.replace("{acao}", acao), ex);
			throw retornoException;
		}finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Builds each record through the constructor, passing quote, company, branch, both card
	 * numbers and type code in that argument order. The value is set afterwards, and getBigDecimal
	 * returns null for a NULL VLR_LINX_PROMO, so a missing value stays null.
	 */
	private List<OrcamentoLinxPromo> setObjetoOrcLinxPromo (ResultSet rs) throws SQLException{
		List<OrcamentoLinxPromo> list = new ArrayList<OrcamentoLinxPromo>();
		while(rs.next()) {
			OrcamentoLinxPromo orcLinx = new OrcamentoLinxPromo(
					rs.getInt("CD_ORC"),
					rs.getInt("CD_EMP"),
					rs.getInt("CD_FILIAL"),
					rs.getString("NR_CARTAO_LINX_PROMO"),
					rs.getString("NR_CARTAO_FIDELIDADE"),
					rs.getInt("CD_CTR_GLB_TP_FIDEL_LINXPROMO")
					);
			orcLinx.setVlrLinxPromo(rs.getBigDecimal("VLR_LINX_PROMO"));
			list.add(orcLinx);
		}
		return list;
	}
}
