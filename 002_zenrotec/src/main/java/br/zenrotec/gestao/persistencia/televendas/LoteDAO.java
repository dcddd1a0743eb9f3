/*
 * Manages product lots in the stock lot table and the lots attached to quote items. Reads go
 * through getLotePorProduto and setObjetoLote, and addLoteProduto records a quote's lots. Stock
 * adjustments go through add/addAll and sub/subAll, which decide for each lot between
 * updateQtdeLote on an existing row and addLote for a new one, after inspecting the row with
 * getCdLote or getQtdeLote. Every lookup and update matches rows by company, branch and product
 * plus the lot code or lot number, so those fields on Lote must be filled before any write.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoteDAO extends ObjetoDAO {

	String msg = "Não foi possível {acao}";

	public LoteDAO(final IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Lists the lots of one product at one branch that are still valid and have positive stock,
	 * earliest expiry first, so the first element expires soonest. The company is fixed at 1 in
	 * the query. The product code is bound twice: once for the subquery that supplies NR_REG_MS
	 * and once for the outer filter.
	 */
	public List<Lote> getLotePorProduto(final int codigoProduto, final int codigoFilial) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = super.conexao.getConexaoPrincipal();

			final StringBuffer sql = new StringBuffer();

			sql.append("SELECT ");
			sql.append("EPCL.CD_EMP, ");
			sql.append("EPCL.CD_LOTE, ");
			sql.append("EPCL.CD_PROD, ");
			sql.append("EPCL.NR_LOTE, ");
			sql.append("EPCL.DT_FABR, ");
			sql.append("EPCL.CD_FILIAL, ");
			sql.append("EPCL.DT_VALID, ");
			sql.append("EPCL.QTDE_PROD, ");
			sql.append("EPCL.CD_AGREGADOR, ");
			sql.append("EP.NR_REG_MS ");
			sql.append("FROM EST_PROD_CPL_LOTE AS EPCL ");
			sql.append("INNER JOIN (SELECT CD_PROD, NR_REG_MS FROM EST_PROD WHERE CD_PROD = ? ) AS EP ");
			sql.append("ON EPCL.CD_PROD = EP.CD_PROD ");
			sql.append("WHERE EPCL.CD_EMP = 1 AND EPCL.CD_PROD = ? ");
			sql.append("AND EPCL.CD_FILIAL = ? ");
			sql.append("AND EPCL.DT_VALID > CURRENT_TIMESTAMP ");
			sql.append("AND EPCL.QTDE_PROD > 0 ");
			sql.append("ORDER BY EPCL.DT_VALID ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, codigoProduto);
			pstmt.setInt(2, codigoProduto);
			pstmt.setInt(3, codigoFilial);

			resultSet = pstmt.executeQuery();

			return setObjetoLote(resultSet);

		} catch (final SQLException ex) {
			final String acao = "obter lotes";
			final RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
			throw retornoException;
		}

		finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Maps each row to a Lote, including CD_EMP, CD_FILIAL and CD_PROD, which the write methods
	 * match on. Dates arrive as java.sql.Date and NULL numbers as 0.
	 */
	private List<Lote> setObjetoLote(final ResultSet rs) throws SQLException {
		final List<Lote> lotes = new ArrayList<Lote>();
		Lote l = null;

		while (rs.next()) {
			l = new Lote();
			l.setCodigoLote(rs.getInt("CD_LOTE"));
			l.setNumeroLote(rs.getString("NR_LOTE"));
			l.setFabricacaoLote(rs.getDate("DT_FABR"));
			l.setCdAgregador(rs.getString("CD_AGREGADOR"));
			l.setValidadeLote(rs.getDate("DT_VALID"));
			l.setQuantidade(rs.getInt("QTDE_PROD"));
			l.setRegistroMs(rs.getString("NR_REG_MS"));
			l.setCodigoItem(rs.getInt("CD_PROD"));
			l.setCodigoFilial(rs.getInt("CD_FILIAL"));
			l.setCodigoEmp(rs.getInt("CD_EMP"));
			lotes.add(l);
		}
		return lotes;

	}

	/**
	 * For each quote item whose product has getProdutoControlado() == 1 and that carries lots,
	 * inserts one TELE_ORC_ITEM_LOTE row per lot. A null or empty item list, or an item that is
	 * not controlled, inserts nothing. Stock quantities are not changed here.
	 */
	public void addLoteProduto(final Orcamento orcamento) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = super.conexao.getConexaoPrincipal();

			if (orcamento.getOrcamentoItems() != null && orcamento.getOrcamentoItems().size() > 0) {

				for (final OrcamentoItem item : orcamento.getOrcamentoItems()) {
					if (item.getOrcamentoProduto().getProdutoControlado() == 1)
						if (item.getLotes() != null && item.getLotes().size() > 0) {
							for (final Lote lote : item.getLotes()) {
								final StringBuffer sql = new StringBuffer();

								sql.append("INSERT INTO TELE_ORC_ITEM_LOTE (CD_ORC_ITEM, CD_LOTE, LOTE, VALIDADE, QTDE) VALUES (?, ?, ?, ?, ?)");

								pstmt = connection.prepareStatement(sql.toString());
								pstmt.setInt(1, item.getCdOrcItem());
								pstmt.setInt(2, lote.getCodigoLote());
								pstmt.setString(3, lote.getNumeroLote());
								pstmt.setDate(4, super.toSqlDate(lote.getValidadeLote()));
								pstmt.setInt(5, lote.getQuantidade());

								pstmt.execute();

							}
						}
				}
			}

		} catch (final SQLException ex) {
			final String acao = "cadastrar lote de saída do produto";
			final RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
			throw retornoException;
		}

		finally {
			super.fecharCursores(resultSet, pstmt);

		}
	}

	/**
	 * Wraps a single lot so it follows the same lookup-then-add path as addAll; sub below does the
	 * same for subAll.
	 */
	public void add(final Lote lote) throws RetornoException {
		final Collection<Lote> arrayList = new ArrayList<Lote>();
		arrayList.add(lote);
		addAll(arrayList);
	}

	public void sub(final Lote lote) throws RetornoException {
		final Collection<Lote> arrayList = new ArrayList<Lote>();
		arrayList.add(lote);
		subAll(arrayList);
	}

	/**
	 * Uses the lot's own code without looking it up. For an existing lot it only raises the stored
	 * quantity up to the lot's quantity. For example, with 5 stored and a lot quantity of 8 it
	 * adds 3 to reach 8; with 8 or more already stored it changes nothing. A lot with code 0 or
	 * less is inserted through addLote.
	 */
	public void subAll(final Collection<Lote> lotes) throws RetornoException {

		for (final Lote lote : lotes) {

			if (lote.getCodigoLote() > 0) {
				final int qtdeLote = getQtdeLote(lote);
				if (lote.getQuantidade() > qtdeLote) {
					updateQtdeLote(lote, lote.getQuantidade() - qtdeLote);
				}
			} else {
				addLote(lote);
			}
		}
	}

	/**
	 * Resolves each lot's code from company, branch, product and lot number and writes it back
	 * onto the Lote, using 0 when nothing is found. A found lot has its quantity added to the
	 * stored one, so 10 stored plus 4 gives 14. An unknown lot is inserted and receives its new
	 * code from addLote.
	 */
	public void addAll(final Collection<Lote> lotes) throws RetornoException {

		for (final Lote lote : lotes) {

			lote.setCodigoLote(getCdLote(lote));

			if (lote.getCodigoLote() > 0) {
				updateQtdeLote(lote, lote.getQuantidade());
			} else {
				addLote(lote);
			}
		}
	}

	/**
	 * Returns the CD_LOTE of the first row that matches the lot number, or 0 when none exists.
	 * Callers treat 0 as a new lot.
	 */
	public int getCdLote(final Lote lote) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = super.conexao.getConexaoPrincipal();

			final StringBuilder sql = new StringBuilder();

			sql.append("SELECT CD_LOTE FROM EST_PROD_CPL_LOTE WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_PROD = ? AND NR_LOTE = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, lote.getCodigoEmp());
			pstmt.setInt(2, lote.getCodigoFilial());
			pstmt.setInt(3, lote.getCodigoItem());
			pstmt.setString(4, lote.getNumeroLote());

			resultSet = pstmt.executeQuery();

			if (!resultSet.next()) {
				return 0;
			} else {
				return resultSet.getInt("CD_LOTE");
			}

		} catch (final SQLException ex) {
			final RetornoException retornoException = new RetornoException("Erro ao incluir lotes do item", ex);
			throw retornoException;

		}

		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Returns the stored QTDE_PROD for the lot code, or 0 when the row is missing, so a missing
	 * row and an empty lot look the same to callers.
	 */
	public int getQtdeLote(final Lote lote) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = super.conexao.getConexaoPrincipal();

			final StringBuilder sql = new StringBuilder();

			sql.append("SELECT QTDE_PROD FROM EST_PROD_CPL_LOTE WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_PROD = ? AND CD_LOTE = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, lote.getCodigoEmp());
			pstmt.setInt(2, lote.getCodigoFilial());
			pstmt.setInt(3, lote.getCodigoItem());
			pstmt.setInt(4, lote.getCodigoLote());

			resultSet = pstmt.executeQuery();

			if (!resultSet.next()) {
				return 0;
			} else {
				return resultSet.getInt("QTDE_PROD");
			}

		} catch (final SQLException ex) {
			final RetornoException retornoException = new RetornoException("Erro ao incluir lotes do item", ex);
			throw retornoException;

		}

		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Inserts a new lot in one batch. The new code is the highest CD_LOTE for the same company and
	 * branch, across all products, plus one. With a maximum of 41 the lot gets 42; with no rows,
	 * ISNULL yields 0 + 1 = 1. DT_CAD comes from the server clock.
	 */
	public void addLote(final Lote lote) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = super.conexao.getConexaoPrincipal();

			final StringBuilder sql = new StringBuilder();

			sql.append("DECLARE @CD_EMP INT;");
			sql.append("DECLARE @CD_FILIAL INT;");
			sql.append("DECLARE @CD_PROD INT;");
			sql.append("DECLARE @CD_LOTE INT;");

			sql.append("SET @CD_EMP = ?;");
			sql.append("SET @CD_FILIAL = ?;");
			sql.append("SET @CD_PROD = ?;");

			sql.append("SET @CD_LOTE = ISNULL((SELECT MAX(CD_LOTE) FROM EST_PROD_CPL_LOTE WHERE CD_EMP = ");
			sql.append("               @CD_EMP AND ");
			sql.append("               CD_FILIAL = @CD_FILIAL), 0) + 1;");

			sql.append("INSERT INTO [EST_PROD_CPL_LOTE] ");
			sql.append("            ([CD_EMP], ");
			sql.append("             [CD_FILIAL], ");
			sql.append("             [CD_LOTE], ");
			sql.append("             [CD_PROD], ");
			sql.append("             [NR_LOTE], ");
			sql.append("             [DT_VALID], ");
			sql.append("             [QTDE_PROD], ");
			sql.append("             [DT_FABR], ");
			sql.append("             [DT_CAD]) ");
			sql.append("VALUES      (@CD_EMP, @CD_FILIAL, @CD_LOTE, @CD_PROD, ?, ?, ?, ?, GETDATE()); SELECT @CD_LOTE AS CD_LOTE; ");

			// Placeholders are numbered across the whole batch: three for the SET lines, then lot
			// number, expiry, quantity and manufacture date in the VALUES list.
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, lote.getCodigoEmp());
			pstmt.setInt(2, lote.getCodigoFilial());
			pstmt.setInt(3, lote.getCodigoItem());
			pstmt.setString(4, lote.getNumeroLote());
			pstmt.setDate(5, super.toSqlDate(lote.getValidadeLote()));
			pstmt.setInt(6, lote.getQuantidade());
			pstmt.setDate(7, super.toSqlDate(lote.getFabricacaoLote()));

			// The batch ends with a SELECT of the assigned code; when a row comes back, the code
			// is stored on the Lote for callers.
			resultSet = pstmt.executeQuery();

			if (resultSet.next()) {
				lote.setCodigoLote(resultSet.getInt("CD_LOTE"));
			}

		} catch (final SQLException ex) {
			final RetornoException retornoException = new RetornoException("Erro ao incluir lotes do item", ex);
			throw retornoException;

		}

		finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Adds qtde to the current QTDE_PROD instead of overwriting it, so a negative qtde lowers
	 * stock. If no row matches, nothing changes and no error is raised.
	 */
	public void updateQtdeLote(final Lote lote, final int qtde) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = super.conexao.getConexaoPrincipal();

			final StringBuilder sql = new StringBuilder();

			sql.append("UPDATE EST_PROD_CPL_LOTE  SET QTDE_PROD = QTDE_PROD + ? WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_PROD = ? AND CD_LOTE = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, qtde);
			pstmt.setInt(2, lote.getCodigoEmp());
			pstmt.setInt(3, lote.getCodigoFilial());
			pstmt.setInt(4, lote.getCodigoItem());
			pstmt.setInt(5, lote.getCodigoLote());

			pstmt.execute();

		} catch (final SQLException ex) {
			final RetornoException retornoException = new RetornoException("Erro ao incluir lotes do item", ex);
			throw retornoException;

		}

		finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

}
