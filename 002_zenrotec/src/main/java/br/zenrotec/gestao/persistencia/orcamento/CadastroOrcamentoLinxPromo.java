/*
 * Writes the Linx Promo entries of a budget's televendas data into EST_ORC_LINX_PROMO.
 * inserirOrcamentoLinxPromo reads the list from the Orcamento and binds each entry to the
 * statement built by getSqlInserir. It sends all rows as one JDBC batch on the principal
 * connection. SQL errors become a RetornoException whose text is built from the msg template.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoLinxPromo;
import br.zenrotec.entidades.OrcamentoTelevendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastroOrcamentoLinxPromo extends ObjetoDAO {

	/**
	 * Message template whose {acao} placeholder is replaced with the failed action before an
	 * SQLException is wrapped.
	 */
	String msg = "Não foi possível {acao}";

	public CadastroOrcamentoLinxPromo(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public void inserirOrcamentoLinxPromo(Orcamento orcamento) throws RetornoException {

		OrcamentoTelevendas orcamentoTelevendas = orcamento.getOrcamentoTelevendas();
		// A null or empty list returns before any statement is prepared, so nothing is written.
		if (orcamentoTelevendas.getTeleOrcLinxPromoList() == null || orcamentoTelevendas.getTeleOrcLinxPromoList().isEmpty()) {
			return;
		}

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			StringBuffer sql = getSqlInserir();
			Connection connection = conexao.getConexaoPrincipal();
			pstmt = connection.prepareStatement(sql.toString());

			for (OrcamentoLinxPromo oLP : orcamentoTelevendas.getTeleOrcLinxPromoList()) {
				// Parameter indexes follow the column order in getSqlInserir, and CD_EMP is always
				// bound to 1.
				pstmt.setInt(1, 1);
				pstmt.setInt(2, oLP.getCdFilial());
				pstmt.setInt(3, orcamento.getCdOrc());
				pstmt.setString(4, oLP.getNrCartaoLinxPromo());
				pstmt.setBigDecimal(5, oLP.getVlrLinxPromo());
				pstmt.setString(6, oLP.getNrCartaoFidelidade());

				if (oLP.getCdCtrGlbTpFidelLinxpromo() != null) {
					pstmt.setInt(7, oLP.getCdCtrGlbTpFidelLinxpromo());
				} else {
					// Type code 0 is java.sql.Types.NULL, so the column gets SQL NULL when no
					// fidelity type is set.
					pstmt.setNull(7, 0);
				}
				
				pstmt.addBatch();
			}
			
			pstmt.executeBatch();
			
		} catch (SQLException ex) {
			// getNextException is appended to the text, so the message ends in "null" when the
			// driver chained no further exception.
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir orçamento linx promo" + ex.getNextException()), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	private StringBuffer getSqlInserir() {

		// #. Montar SQL
		StringBuffer sql = new StringBuffer();
		sql.append(" INSERT INTO EST_ORC_LINX_PROMO");
		sql.append("(CD_EMP, CD_FILIAL, CD_ORC, NR_CARTAO_LINX_PROMO, VLR_LINX_PROMO, NR_CARTAO_FIDELIDADE, ");
		sql.append("CD_CTR_GLB_TP_FIDEL_LINXPROMO)");
		sql.append(" VALUES(?, ?, ?, ?, ?, ?, ?)");
		return sql;

	}
}
