/*
 * Stores and reads card payment details for televendas order payments in TELE_ORC_PAG_CARTAO,
 * always through the main connection of the inherited conexao. A read maps one row into an
 * OrcPagCartao with its card type, then replaces the card administrator code with one looked up by
 * brand, installment count and debit or credit through findAdmPagCartao. Inserts take the
 * administrator code from the caller, and updateAutorizacao later fills in NSU, brand,
 * authorization number and acquirer on a row found by its own key. Each SQLException becomes a
 * RetornoException built from the msg template, and each method hands its statement and result set
 * to fecharCursores in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCartao;
import br.zenrotec.orcamento.entidade.televendas.TipoCartao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class OrcPagCartaoDAO extends ObjetoDAO {
	/**
	 * Message template shared by all methods; "{acao}" is replaced by each method's own action
	 * text before it is wrapped in a RetornoException.
	 */
	String msg = "Não foi possível {acao}";
	public OrcPagCartaoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns null when no card row exists for cdOrcPag; otherwise the mapped card with
	 * cdAdmCartao resolved for company 1.
	 */
	public OrcPagCartao OrcPagCartaoById(int cdOrcPag) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT A.CD_ORC_PAG, ");
			sql.append("        A.CD_ORC_PAG_CARTAO, ");
			sql.append("        A.NR_CARTAO, ");
			sql.append("        A.CD_SEGURANCA, ");
			sql.append("        A.VALIDADE, ");
			sql.append("        COALESCE(A.CD_TIPO_CARTAO, 0)              CD_TIPO_CARTAO, ");
			sql.append("        A.TRN_POS, ");
			sql.append("        A.QTDE_PARC, ");
			sql.append("        COALESCE(B.DS_TIPO_CARTAO, 'DESCONHECIDO') DS_TIPO_CARTAO, ");
			sql.append("        A.ADQUIRENTE, ");
			sql.append("        A.NR_AUTORIZACAO, ");
			sql.append("        A.NSU, ");
			sql.append("        A.BANDEIRA, ");
			sql.append("        A.AUTH_ONLINE, ");
			sql.append("        A.AUTH_ONLINE_TP, ");
			sql.append("        A.AUTH_ONLINE_BAND_PERM,");
			// Per-installment administrator code matched by brand name and installment count;
			// COALESCE turns a missing match into 0.
			sql.append(" 	COALESCE(C.CD_ADM_CARTAO, 0) AS CD_CTR_ADM_CARTAO_GESTAO_POR_PARCELA,");
			sql.append(" 	A.VL_CARTAO");
			sql.append(" FROM   TELE_ORC_PAG_CARTAO A ");
			sql.append("        LEFT JOIN TELE_TIPO_CARTAO B ");
			sql.append("               ON B.CD_TIPO_CARTAO = A.CD_TIPO_CARTAO ");
			sql.append("        LEFT JOIN RC_ADM_CARTAO C");
			sql.append(" 	       ON A.BANDEIRA = C.NM_BANDEIRIA_PG_ONLINE AND A.QTDE_PARC = C.PARC ");
			sql.append(" WHERE  CD_ORC_PAG = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdOrcPag);
			
			resultSet = pstmt.executeQuery();
			OrcPagCartao orcPagCartao = setObjetoOrcPagCartao(resultSet);
			
			// The brand check is needed because findAdmPagCartao calls trim() on the brand; rows
			// with no brand keep the cdAdmCartao left by the mapper.
			if (orcPagCartao != null && orcPagCartao.getBandeira() != null) {
				orcPagCartao.setCdAdmCartao(findAdmPagCartao(orcPagCartao, 1));
			}
			
			return orcPagCartao;
		} catch (SQLException ex) {
			String acao = "obter informações de pagamento em cartão";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	/**
	 * Maps only the first row and returns null on an empty result; further rows produced by the
	 * joins are ignored. SQL NULLs come back as 0, false or null from the JDBC getters, while the
	 * query's COALESCE gives type code 0 with "DESCONHECIDO" when no card type matches.
	 */
	private OrcPagCartao setObjetoOrcPagCartao(ResultSet rs) throws SQLException {
		OrcPagCartao orcPagCartao = null;
		if (rs.next()) {
			orcPagCartao = new OrcPagCartao();
			TipoCartao tipoCartao = new TipoCartao();
			tipoCartao.setCdTipoCartao(rs.getInt("CD_TIPO_CARTAO"));
			tipoCartao.setDsTipoCartao(rs.getString("DS_TIPO_CARTAO"));
			orcPagCartao.setNrCartao(rs.getString("NR_CARTAO"));
			orcPagCartao.setCdSeguranca(rs.getString("CD_SEGURANCA"));
			orcPagCartao.setValidade(rs.getString("VALIDADE"));
			orcPagCartao.setCdOrcPagCartao(rs.getInt("CD_ORC_PAG_CARTAO"));
			orcPagCartao.setCdTipoCartao(tipoCartao);
			orcPagCartao.setCdOrcPag(rs.getInt("CD_ORC_PAG"));
			orcPagCartao.setQtdeParc(rs.getInt("QTDE_PARC"));
			orcPagCartao.setTrnPos(rs.getBoolean("TRN_POS"));
			orcPagCartao.setAdquirente(rs.getString("ADQUIRENTE"));
			orcPagCartao.setNrAutorizacao(rs.getString("NR_AUTORIZACAO"));
			orcPagCartao.setNsu(rs.getString("NSU"));
			orcPagCartao.setBandeira(rs.getString("BANDEIRA"));
			orcPagCartao.setAuthOnline(rs.getBoolean("AUTH_ONLINE"));
			orcPagCartao.setAuthOnlineTp(rs.getString("AUTH_ONLINE_TP"));
			orcPagCartao.setAuthOnlineBandPerm(rs.getString("AUTH_ONLINE_BAND_PERM"));
			orcPagCartao.setCdCtrAdmCartaoGestaoPorParcela(rs.getInt("CD_CTR_ADM_CARTAO_GESTAO_POR_PARCELA"));
			orcPagCartao.setVlCartao(rs.getFloat("VL_CARTAO"));
		}
		return orcPagCartao;
	}
	
	/**
	 * Looks up the administrator code for the card held as the payment's document, returning 4
	 * when the document is null or no row matches. The SQL is built the same way as the
	 * OrcPagCartao overload.
	 */
	public int findAdmPagCartao(OrcPag orcPag, int cdEmp) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		String acao = "localizar informações de administração do cartão";
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT RC_ADM_CARTAO.CD_ADM_CARTAO ");
			sql.append(" FROM RC_ADM_CARTAO INNER JOIN RC_ADM_CARTAO_INTERFACEPDV ");
			sql.append("                    ON RC_ADM_CARTAO.CD_EMP = ? ");
			sql.append("                    AND RC_ADM_CARTAO.CD_ADM_CARTAO = RC_ADM_CARTAO_INTERFACEPDV.CD_ADM_CARTAO ");
			// The cast assumes the payment's document is an OrcPagCartao; any other document type
			// fails with ClassCastException, which the catch below does not handle.
			OrcPagCartao orcPagCartao = (OrcPagCartao) orcPag.getDocumento();
			if (orcPagCartao == null) {
				return 4;
			}
			// Both branches below append exactly one "PARC = ?", so the statement always has three
			// parameters in the order company, brand pattern, installments.
			sql.append(" WHERE NOME LIKE ? ");
			if (orcPagCartao.isDebito()) {
				sql.append(" AND TP_ADM = 1 ");
				sql.append(" AND PARC = ? ");
			}
			if (!orcPagCartao.isDebito()) {
				sql.append(" AND TP_ADM IN (0,4) ");
				sql.append(" AND PARC = ? ");
			}
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			// Brand is trimmed and used as a prefix pattern, so " VISA " becomes "VISA%" and also
			// matches names such as "VISA ELECTRON".
			pstmt.setString(2, orcPagCartao.getBandeira().trim() + "%");
			pstmt.setInt(3, orcPagCartao.getQtdeParc());
			resultSet = pstmt.executeQuery();
			// Only the first matching code is used; with no match the fixed fallback 4 is
			// returned.
			return resultSet.next() ? resultSet.getInt(1) : 4;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Same lookup as the OrcPag overload but takes the card directly, so the card and its brand
	 * must be non-null. Debit cards are matched against TP_ADM 1 and all others against TP_ADM 0
	 * or 4, always for the exact installment count, for example 3 installments with brand "MASTER"
	 * searching NOME LIKE "MASTER%" and PARC = 3.
	 */
	public int findAdmPagCartao(OrcPagCartao orcPagCartao, int cdEmp) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		String acao = "localizar informações de administração do cartão";
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT RC_ADM_CARTAO.CD_ADM_CARTAO ");
			sql.append(" FROM RC_ADM_CARTAO INNER JOIN RC_ADM_CARTAO_INTERFACEPDV ");
			sql.append("                    ON RC_ADM_CARTAO.CD_EMP = ? ");
			sql.append("                    AND RC_ADM_CARTAO.CD_ADM_CARTAO = RC_ADM_CARTAO_INTERFACEPDV.CD_ADM_CARTAO ");
			sql.append(" WHERE NOME LIKE ? ");
			if (orcPagCartao.isDebito()) {
				sql.append(" AND TP_ADM = 1 ");
				sql.append(" AND PARC = ? ");
			}
			if (!orcPagCartao.isDebito()) {
				sql.append(" AND TP_ADM IN (0,4) ");
				sql.append(" AND PARC = ? ");
			}
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setString(2, orcPagCartao.getBandeira().trim() + "%");
			pstmt.setInt(3, orcPagCartao.getQtdeParc());
			resultSet = pstmt.executeQuery();
			return resultSet.next() ? resultSet.getInt(1) : 4;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Inserts one card row for the payment. ADQUIRENTE and VL_CARTAO are not written here; of the
	 * shown methods, only updateAutorizacao sets ADQUIRENTE.
	 */
	public Resultado addOrcPagCartao(OrcPag orcPag, int cdAdmCartao) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		String acao = "adicionar informações de pagamento em cartão";
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" insert into tele_orc_pag_cartao(NR_CARTAO,CD_SEGURANCA, ");
			sql.append(" VALIDADE,CD_TIPO_CARTAO,CD_ORC_PAG,QTDE_PARC, TRN_POS,  ");
			sql.append(" NSU, BANDEIRA, AUTH_ONLINE, AUTH_ONLINE_TP, AUTH_ONLINE_BAND_PERM, CD_ADM_CARTAO, NR_AUTORIZACAO) ");
			sql.append("  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
			pstmt = connection.prepareStatement(sql.toString());
			OrcPagCartao orcPagCartao = (OrcPagCartao) orcPag.getDocumento();
			// Unless the payment type is a card machine, a card document with non-empty number and
			// expiry is required; this check throws RetornoException directly, without going
			// through the SQL catch.
			if(!orcPag.getTipoPag().isMaquineta() && (orcPagCartao == null || orcPagCartao.getNrCartao().equals("")
					|| orcPagCartao.getValidade().equals("")))
				throw new RetornoException(acao + "\ninformações do cartão imcompletas");
			// A card-machine payment with no card document still gets a row, with blank card
			// fields, so the payment is recorded as paid by card.
			if(orcPagCartao == null)
				orcPagCartao = new OrcPagCartao();
			pstmt.setString(1, orcPagCartao.getNrCartao());
			pstmt.setString(2, orcPagCartao.getCdSeguranca());
			pstmt.setString(3, orcPagCartao.getValidade());
			// A type code of 0 or less, or no type object, is stored as NULL rather than 0.
			if (orcPagCartao.getCdTipoCartao() != null && orcPagCartao.getCdTipoCartao().getCdTipoCartao() > 0) {
				pstmt.setInt(4, orcPagCartao.getCdTipoCartao().getCdTipoCartao());
			} else {
				pstmt.setNull(4, Types.INTEGER);
			}
			pstmt.setInt(5, orcPag.getCdOrcPag());
			pstmt.setInt(6, orcPagCartao.getQtdeParc());
			// TRN_POS is written as the integers 1 or 0, while AUTH_ONLINE below goes through
			// setBoolean.
			pstmt.setInt(7, ((orcPagCartao.isTrnPos()) ? 1 : 0));
			pstmt.setString(8, orcPagCartao.getNsu());
			pstmt.setString(9, orcPagCartao.getBandeira());
			pstmt.setBoolean(10, orcPagCartao.isAuthOnline());
			pstmt.setString(11, orcPagCartao.getAuthOnlineTp());
			pstmt.setString(12, orcPagCartao.getAuthOnlineBandPerm());
			// Administrator codes of 0 or less are stored as NULL.
			if (cdAdmCartao > 0) {
				pstmt.setInt(13, cdAdmCartao);
			} else {
				pstmt.setNull(13, Types.INTEGER);
			}
			pstmt.setString(14, orcPagCartao.getNrAutorizacao());
			pstmt.execute();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * The row is found by CD_ORC_PAG_CARTAO, so the card should come from a read such as
	 * OrcPagCartaoById that set that key. If no row matches, nothing changes and success is still
	 * returned, since the affected row count is not checked.
	 */
	public Resultado updateAutorizacao(OrcPagCartao orcPagCartao) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		String acao = "adicionar informações de autorização de pagamento em cartão";
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" UPDATE TELE_ORC_PAG_CARTAO ");
			sql.append(" SET NSU = ?, BANDEIRA = ? , NR_AUTORIZACAO = ?, ADQUIRENTE = ? ");
			sql.append(" WHERE CD_ORC_PAG_CARTAO = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, orcPagCartao.getNsu());
			pstmt.setString(2, orcPagCartao.getBandeira());
			pstmt.setString(3, orcPagCartao.getNrAutorizacao());
			pstmt.setString(4, orcPagCartao.getAdquirente());
			pstmt.setInt(5, orcPagCartao.getCdOrcPagCartao());
			pstmt.execute();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Despite the parameter name, the value is compared with cd_orc. Every card row whose payment
	 * belongs to that order is deleted, so one call can remove several rows, and deleting none
	 * still reports success.
	 */
	public Resultado delOrcPagCartao(int cdOrcPag) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" delete from tele_orc_pag_cartao ");
			sql.append(" where CD_ORC_PAG in ( select cd_orc_pag from tele_orc_pag where cd_orc = ? ) ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdOrcPag);
			pstmt.execute();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			String acao = "remover pagamento em cartão";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			// Only the result set and statement are passed for release; the shared connection is
			// not closed here.
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
