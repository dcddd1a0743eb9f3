/*
 * Persists non-fiscal coupons that are linked to a receipt and TEF card receipts, in each case as
 * a new row plus a link row. Each private insert works out its next key inside one T-SQL batch as
 * the current maximum plus one for the company and branch, runs the insert, and selects that key
 * back. It then writes the key onto the entity passed in. Each public method first calls its
 * private insert and then writes the link row using the key just stored on the entity. All
 * statements go through the main connection of the shared IConexao.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.api.entidade.PdvRecbtoTef;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.CupomNaoFiscalRecebimento;
import br.zenrotec.orcamento.entidade.televendas.CupomNaoFiscalRecebimentoPagamento;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CupomNaoFiscalRecebimentoDao extends ObjetoDAO{

	public CupomNaoFiscalRecebimentoDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	/**
	 * Inserts the coupon header and fills cnfr.cdCtr with the generated control number, which the
	 * public add needs for its link row.
	 */
	private void add(CupomNaoFiscalRecebimento cnfr) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			String versao="";
			// Comes from the jar manifest of this class's package and may be null when the
			// manifest carries no implementation version; it is stored in VS_PDV.
			versao=this.getClass().getPackage().getImplementationVersion();
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuilder sql = new StringBuilder();
			
			sql.append("DECLARE @NR_COO INT; ");
			sql.append("DECLARE @CD_CTR INT; ");
			sql.append("DECLARE @CD_EMP INT; ");
			sql.append("DECLARE @CD_FILIAL INT; ");
			sql.append("SET @CD_EMP = ?; ");
			sql.append("SET @CD_FILIAL = ?; ");
			// Numbering restarts per company and branch: if branch 3 already holds CD_CTR up to 41
			// the new coupon gets 42, and an empty branch gets COALESCE(NULL,0)+1 = 1.
			sql.append("SET @CD_CTR = (SELECT COALESCE(MAX(CD_CTR), 0)+ 1 FROM PDV_CUPOM_NAO_FISCAL WHERE CD_EMP = @CD_EMP AND CD_FILIAL = @CD_FILIAL); ");
			// NR_COO counts only rows with CD_CX = 0, which is the cash-register value this insert
			// writes, so these coupons have their own COO sequence.
			sql.append("SET @NR_COO = (SELECT COALESCE(MAX(NR_COO), 0)+ 1 FROM PDV_CUPOM_NAO_FISCAL WHERE CD_EMP = @CD_EMP AND CD_FILIAL = @CD_FILIAL AND CD_CX = 0); ");
			sql.append("INSERT INTO [PDV_CUPOM_NAO_FISCAL] ");
			sql.append("           ([CD_EMP] ");
			sql.append("           ,[CD_FILIAL] ");
			sql.append("           ,[CD_CTR] ");
			sql.append("           ,[CD_CX] ");
			sql.append("           ,[DT_CUPOM] ");
			sql.append("           ,[HR_CUPOM] ");
			sql.append("           ,[NR_COO] ");
			sql.append("           ,[TP_CUPOM_NAO_FISCAL] ");
			sql.append("           ,[ST_CUPOM] ");
			sql.append("           ,[VLR_TOT_CUPOM] ");
			sql.append("           ,[VLR_DINH] ");
			sql.append("           ,[QT_CHQS] ");
			sql.append("           ,[VLR_CHQS] ");
			sql.append("           ,[VLR_CARTAO] ");
			sql.append("           ,[VLR_CHQS_A_VISTA] ");
			sql.append("           ,[VLR_CHQS_A_PRZ] ");
			sql.append("           ,[CD_USU] ");
			sql.append("           ,[VS_PDV] ");
			sql.append("           ,[OBS_CUPOM] ");
			sql.append("           ,[VLR_TROCO]) ");
			// CD_CX, TP_CUPOM_NAO_FISCAL and ST_CUPOM are fixed at 0, and the final SELECT returns
			// the computed CD_CTR as a result set.
			sql.append("     VALUES (@CD_EMP, @CD_FILIAL, @CD_CTR, 0, ?, ?, @NR_COO, 0, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); SELECT @CD_CTR AS CD_CTR;");

			pstmt = connection.prepareStatement(sql.toString());			
			// Indexes 1 and 2 feed the SET statements, and 3 to 15 follow the VALUES placeholders
			// in column order, so adding a column means renumbering everything after it.
			pstmt.setInt(1, cnfr.getCdEmp());
			pstmt.setInt(2, cnfr.getCdFilial());
			pstmt.setDate(3, super.toSqlDate(cnfr.getDtCupom()));
			pstmt.setTime(4, super.toSqlTime(cnfr.getHrCupom()));
			pstmt.setBigDecimal(5, cnfr.getVlrTotCupom());
			pstmt.setBigDecimal(6, cnfr.getVlrDinh());
			pstmt.setInt(7, cnfr.getQtChqs());
			pstmt.setBigDecimal(8, cnfr.getVlrChqs());
			pstmt.setBigDecimal(9, cnfr.getVlrCartao());
			pstmt.setBigDecimal(10, cnfr.getVlrChqsvista());
			pstmt.setBigDecimal(11, cnfr.getVlrChqsPrz());
			pstmt.setInt(12, cnfr.getCdUsu());
			pstmt.setString(13, versao);
			pstmt.setString(14, cnfr.getObsCupom());
			pstmt.setBigDecimal(15, cnfr.getVlrTroco());
			
			resultSet = pstmt.executeQuery();
			// If no row comes back, cnfr keeps its previous cdCtr and the link insert would use
			// that value.
			if (resultSet.next()) {
				cnfr.setCdCtr(resultSet.getInt("CD_CTR"));
			}
		} catch (SQLException ex) {
			String acao = "incluir cupom nao fiscal para vinculo de recebimento";
			// Only SQLException is wrapped, giving the message "Não foi possível" followed by the
			// action.
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Writes the coupon through the private add, then links its CD_CTR to the payment control
	 * cnfrp.cdCtrPgto.
	 */
	public void add(CupomNaoFiscalRecebimentoPagamento cnfrp) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			// This must run first because it sets the cdCtr read below; a RetornoException from it
			// is not caught here and propagates with the header-insert message.
			add(cnfrp.getFiscalRecebimento());
			
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuilder sql = new StringBuilder();
			
			sql.append("INSERT INTO PDV_CUPOM_NAO_FISCAL_RC_PGTO_PDV (CD_EMP,CD_FILIAL,CD_CTR,CD_CTR_PGTO) VALUES(?, ?, ?, ?)");

			pstmt = connection.prepareStatement(sql.toString());			
			pstmt.setInt(1, cnfrp.getFiscalRecebimento().getCdEmp());
			pstmt.setInt(2, cnfrp.getFiscalRecebimento().getCdFilial());
			pstmt.setInt(3, cnfrp.getFiscalRecebimento().getCdCtr());
			pstmt.setLong(4, cnfrp.getCdCtrPgto());
			
			pstmt.execute();
		} catch (SQLException ex) {
			String acao = "incluir vinculo de cupom nao fiscal com controle de recebimento";
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Inserts a TEF receipt under company 1 and stores the generated CD_RECTO_TEF on tef.
	 */
	private void addRebimentoTEF(PdvRecbtoTef tef) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {			
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuilder sql = new StringBuilder();
			
			sql.append("DECLARE @CD_RECTO_TEF INT; ");
			sql.append("DECLARE @CD_FILIAL INT; ");
			sql.append("SET @CD_FILIAL = ?; ");
			// The key is the maximum plus one per branch within company 1, so an empty branch
			// starts at 1.
			sql.append("SET @CD_RECTO_TEF = (SELECT COALESCE(MAX(CD_RECTO_TEF), 0) + 1 FROM PDV_RECBTO_TEF WHERE CD_EMP = 1 AND CD_FILIAL = @CD_FILIAL); ");
			sql.append("INSERT INTO PDV_RECBTO_TEF (CD_EMP, CD_FILIAL, CD_RECTO_TEF, CD_ADM_CARTAO, NR_AUTORIZACAO, VL_CARTAO, NSU_SITEF, QTDE_PARCELAS, NM_OPERADORA_PDV) ");
			sql.append("VALUES(1, @CD_FILIAL, @CD_RECTO_TEF, ?, ?, ?, ?, ?, ?); SELECT @CD_RECTO_TEF as CD_RECTO_TEF ");

			pstmt = connection.prepareStatement(sql.toString());			
			pstmt.setInt(1, tef.getCdFilial());
			pstmt.setInt(2, tef.getCdAdmCartao());
			pstmt.setString(3, tef.getNrAutorizacao());
			pstmt.setBigDecimal(4, tef.getVlrCartao());
			pstmt.setLong(5, tef.getNsuSitef());
			pstmt.setInt(6, tef.getQtdeParcelas());
			pstmt.setString(7, tef.getDsAdmCartao());
			
			resultSet = pstmt.executeQuery();
			if (resultSet.next()) {
				tef.setCdRectoTef(resultSet.getInt("CD_RECTO_TEF"));
			}
			
		} catch (SQLException ex) {
			String acao = "incluir recebimento TEF POS ao cupom não fiscal";
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Inserts the TEF receipt and then links it to the coupon control cdCtr, which the caller
	 * supplies, for example from a coupon saved by add.
	 */
	public void addRebimentoTEF(int cdCtr, PdvRecbtoTef tef) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {			
			// This fills tef.cdRectoTef, which the link row needs, so it must run before the
			// insert below.
			addRebimentoTEF(tef);
			
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuilder sql = new StringBuilder();
			
			sql.append("INSERT INTO PDV_CUPOM_NAO_FISCAL_TEF (CD_EMP,CD_FILIAL,CD_CTR,CD_RECTO_TEF) VALUES(1, ?, ?, ?)");

			pstmt = connection.prepareStatement(sql.toString());			
			pstmt.setInt(1, tef.getCdFilial());
			pstmt.setInt(2, cdCtr);
			pstmt.setLong(3, tef.getCdRectoTef());
			
			pstmt.execute();
		} catch (SQLException ex) {
			String acao = "incluir vinculo recebimento TEF POS com controle de cupom nao fiscal";
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
