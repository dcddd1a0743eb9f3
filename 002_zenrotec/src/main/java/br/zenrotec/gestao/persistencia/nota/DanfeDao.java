/*
 * Looks up stored DANFE files, the company logo and the invoice tied to a telesales order, and
 * records or clears invoice validation errors, all through SQL Server queries on the main
 * connection taken from the inherited conexao. Each method builds its SQL text, binds parameters
 * by position, runs it, and passes the result set and statement to the inherited fecharCursores in
 * a finally block, so that call happens on success and on failure alike. Any SQLException is
 * rewrapped as RetornoException with a Portuguese message, so callers handle that one checked
 * type. isNFValidadaPrimeiraTentativa chains the other queries: it counts validation errors,
 * inserts an error record through addNotaFiscalErro when some exist, and otherwise falls back to
 * getChaveNFeNota. The class holds no state of its own beyond what ObjetoDAO supplies.
 */
package br.zenrotec.gestao.persistencia.nota;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.OrcamentoGestaoDePedidos;
import br.zenrotec.entidades.notasfiscais.NotaFiscalErro;
import br.zenrotec.orcamento.entidade.NotaBasicaTelevendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class DanfeDao extends ObjetoDAO {

    public DanfeDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns the stored DANFE file bytes for one access key, but only when the invoice has a
     * non-empty protocol number and status code 100. The inner joins to est_nf_sai and
     * est_nf_serie select no columns, yet they drop any invoice that lacks a matching header or
     * series row. Only the first matching row is read. If the stored file column is NULL, the
     * method returns null rather than throwing, because getBytes yields null for SQL NULL.
     */
    public byte[] getDanfeByNota(String chave) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT D.arquivo_danfe AS arquivoDanfe ");
            sql.append(" 		FROM   est_nf_sai_nfe C ");
            sql.append(" 		       INNER JOIN est_nf_sai_arq_danfe D ");
            sql.append(" 		               ON C.cd_emp = D.cd_emp ");
            sql.append(" 		                  AND C.cd_filial = D.cd_filial ");
            sql.append(" 		                  AND C.cd_nf = D.cd_nf ");
            sql.append(" 		       INNER JOIN est_nf_sai A ");
            sql.append(" 		               ON C.cd_emp = A.cd_emp ");
            sql.append(" 		                  AND C.cd_filial = A.cd_filial ");
            sql.append(" 		                  AND C.cd_nf = A.cd_nf ");
            sql.append(" 		       INNER JOIN est_nf_serie B ");
            sql.append(" 		               ON A.cd_emp = B.cd_emp ");
            sql.append(" 		                  AND A.cd_nf_serie = B.cd_nf_serie ");
            sql.append(" 		WHERE  C.NR_AUTORIZADOR = ?");
            // COALESCE turns a NULL protocol into an empty string, so one comparison excludes both
            // NULL and ''.
            sql.append(" 		       AND COALESCE(C.nr_protocolo, '') <> '' ");
            sql.append(" 		       AND C.c_stat_nfe = 100");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, chave);
            resultSet = pstmt.executeQuery();
            // Finding no row is an error here, unlike in getChaveNFeNota, which returns null when
            // nothing matches.
            if (!resultSet.next()) {
                throw new RetornoException("DANFE não encontrado para dados informados");
            }
            return resultSet.getBytes("arquivoDanfe");
        } catch (SQLException ex) {
            throw new RetornoException("Erro ao consultar DANFE", ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Reads the logo of the company with cd_emp 1 only, since the method takes no company
     * argument. The cast to varbinary(max) gives the driver a binary column to read with getBytes.
     * A NULL logo comes back as null, and a missing company row throws.
     */
    public byte[] getLogo() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuilder sql = new StringBuilder();
            sql.append(" select cast(logo_emp as varbinary(max)) as logo from prc_emp where cd_emp = 1");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            if (!resultSet.next()) {
                throw new RetornoException("Logo não encontrado para Empresa");
            }
            return resultSet.getBytes("logo");
        } catch (SQLException ex) {
            throw new RetornoException("Erro ao consultar Logo da Empresa", ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    // Busca a nota do pedido entre NF-e, NFC-e, SAT e venda PDV sem documento eletronico
    public NotaBasicaTelevendas getChaveNFeNota(int cdPedTelevendas) throws RetornoException {
        // Four SELECTs are joined by UNION, each taking TOP 1 on its own, and they share one int
        // parameter that is bound four times below. Column names come from the first SELECT, so
        // every branch must list its columns in the same order with compatible types. UNION also
        // drops rows that are identical across branches. There is no ORDER BY, so the database
        // decides which branch's row comes first and is read.
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuilder sql = new StringBuilder();
            // First branch: an NF-e reached through the order-to-invoice link, matching the
            // argument against TELE_ORC_EST_PED_VD.CD_ORC. The eleven OBS columns are joined with
            // CHAR(13) carriage returns into one OBSERVACAO text.
            sql.append("SELECT\n" +
            		"TOP 1 D.NF_NF,\n" +
            		"A.NR_AUTORIZADOR,\n" +
            		"A.NR_PROTOCOLO,\n" +
            		"D.OBS1 + CHAR(13) + D.OBS2 + CHAR(13) + D.OBS3 + CHAR(13) +\n" +
            		"D.OBS4 + CHAR(13) + D.OBS5 + CHAR(13) + D.OBS6 + CHAR(13) +\n" +
            		"D.OBS7 + CHAR(13) + D.OBS8 + CHAR(13) + D.OBS9 + CHAR(13) +\n" +
            		"D.OBS10 + CHAR(13) + D.OBS11 OBSERVACAO,\n" +
            		"E.DS_MOV_OP,\n" +
            		"F.SERIE,\n" +
            		"D.DT_EMI_NF,\n" +
            		"D.VLR_NF,\n" +
            		"D.CD_NF\n" +
            		"FROM EST_NF_SAI_NFE A INNER JOIN\n" +
            		"EST_NF_SAI_PED_VD B ON A.CD_EMP = B.CD_EMP AND A.CD_FILIAL = B.CD_FILIAL AND A.CD_NF = B.CD_NF INNER JOIN\n" +
            		"TELE_ORC_EST_PED_VD C ON B.CD_EMP = C.CD_EMP AND B.CD_FILIAL = C.CD_FILIAL AND B.CD_PED = C.CD_PED INNER JOIN\n" +
            		"EST_NF_SAI D ON A.CD_EMP = D.CD_EMP AND A.CD_FILIAL = D.CD_FILIAL AND A.CD_NF = D.CD_NF INNER JOIN\n" +
            		"GLB_MOV_OP E ON D.CD_NT_MOV = E.CD_MOV_OP INNER JOIN\n" +
            		"EST_NF_SERIE F ON D.CD_EMP = F.CD_EMP AND D.CD_NF_SERIE = F.CD_NF_SERIE\n" +
            		"WHERE C.CD_ORC = ? ");
            // Second branch: a PDV sale with an NFC-e key, matched on EST_ORC.NR_PED_TELEVD. The
            // NFC-e and series joins are LEFT joins, so the sale row is still returned even when
            // NR_PROTOCOLO and SERIE come back NULL.
            sql.append(" UNION\n" +
            		" SELECT\n" +
            		"TOP 1 PDV_VD.NR_ECF AS NF_NF,\n" +
            		"PDV_VD.CHV_NFCE AS NR_AUTORIZADOR,\n" +
            		"PDV_VD_NFCE.NR_PROT AS NR_PROTOCOLO,\n" +
            		"'' AS OBSERVACAO,\n" +
            		"'' AS DS_MOV_OP,\n" +
            		"EST_NF_SERIE.SERIE AS SERIE,\n" +
            		"PDV_VD.DT_VD AS DT_EMI_NF,\n" +
            		"PDV_VD.VLR_LIQ_VD AS VLR_NF,\n" +
            		"PDV_VD.CD_VD AS CD_NF\n" +
            		"FROM\n" +
            		"EST_ORC\n" +
            		"INNER JOIN PDV_VD_EST_ORC ON\n" +
            		"EST_ORC.CD_EMP = PDV_VD_EST_ORC.CD_EMP\n" +
            		"AND EST_ORC.CD_FILIAL = PDV_VD_EST_ORC.CD_FILIAL\n" +
            		"AND EST_ORC.CD_ORC = PDV_VD_EST_ORC.CD_ORC\n" +
            		"INNER JOIN PDV_VD ON\n" +
            		"PDV_VD_EST_ORC.CD_EMP = PDV_VD.CD_EMP\n" +
            		"AND PDV_VD_EST_ORC.CD_FILIAL = PDV_VD.CD_FILIAL\n" +
            		"AND PDV_VD_EST_ORC.CD_VD = PDV_VD.CD_VD\n" +
            		"LEFT JOIN PDV_VD_PDV_VD_NFCE ON\n" +
            		"PDV_VD_EST_ORC.CD_EMP = PDV_VD_PDV_VD_NFCE.CD_EMP\n" +
            		"AND PDV_VD_EST_ORC.CD_FILIAL = PDV_VD_PDV_VD_NFCE.CD_FILIAL\n" +
            		"AND PDV_VD_EST_ORC.CD_VD = PDV_VD_PDV_VD_NFCE.CD_VD\n" +
            		"LEFT JOIN PDV_VD_NFCE ON\n" +
            		"PDV_VD_PDV_VD_NFCE.CD_NFCE = PDV_VD_NFCE.CD_NFCE\n" +
            		"LEFT JOIN PDV_CX ON PDV_CX.CD_EMP = PDV_VD.CD_EMP\n" +
            		"AND PDV_CX.CD_FILIAL = PDV_VD.CD_FILIAL\n" +
            		"AND PDV_CX.CD_CX = PDV_VD.CD_CX\n" +
            		"LEFT JOIN PDV_CX_EST_NF_SERIE nf on PDV_CX.CD_CTR_SERIE = nf.cd_ctr\n" +
            		"LEFT JOIN EST_NF_SERIE on EST_NF_SERIE.CD_NF_SERIE = nf.CD_NF_SERIE\n" +
            		"WHERE PDV_VD.CHV_NFCE is not null\n" +
            		"and EST_ORC.NR_PED_TELEVD = ? ");
            // Third branch: a PDV sale sent through SAT. It takes the SAT key as NR_AUTORIZADOR,
            // an empty protocol, and the cash register's printer serial number as SERIE. Its inner
            // joins require both a SAT record and a register row.
            sql.append(" UNION\n" +
            		" SELECT\n" +
            		"TOP 1 PDV_VD_VINC_SAT_ENVIADA.NR_ECF AS NF_NF,\n" +
            		"PDV_VD_VINC_SAT_ENVIADA.CHAVE AS NR_AUTORIZADOR,\n" +
            		"'' AS NR_PROTOCOLO,\n" +
            		"'' AS OBSERVACAO,\n" +
            		"'' AS DS_MOV_OP,\n" +
            		"PDV_CX.NR_SERIE_IMP AS SERIE,\n" +
            		"PDV_VD.DT_VD AS DT_EMI_NF,\n" +
            		"PDV_VD.VLR_LIQ_VD AS VLR_NF,\n" +
            		"PDV_VD.CD_VD AS CD_NF\n" +
            		"FROM\n" +
            		"EST_ORC\n" +
            		"INNER JOIN PDV_VD_EST_ORC ON\n" +
            		"EST_ORC.CD_EMP = PDV_VD_EST_ORC.CD_EMP\n" +
            		"AND EST_ORC.CD_FILIAL = PDV_VD_EST_ORC.CD_FILIAL\n" +
            		"AND EST_ORC.CD_ORC = PDV_VD_EST_ORC.CD_ORC\n" +
            		"INNER JOIN PDV_VD ON\n" +
            		"PDV_VD_EST_ORC.CD_EMP = PDV_VD.CD_EMP\n" +
            		"AND PDV_VD_EST_ORC.CD_FILIAL = PDV_VD.CD_FILIAL\n" +
            		"AND PDV_VD_EST_ORC.CD_VD = PDV_VD.CD_VD\n" +
            		"INNER JOIN PDV_VD_VINC_SAT_ENVIADA ON\n" +
            		"PDV_VD_EST_ORC.CD_EMP = PDV_VD_VINC_SAT_ENVIADA.CD_EMP\n" +
            		"AND PDV_VD_EST_ORC.CD_FILIAL = PDV_VD_VINC_SAT_ENVIADA.CD_FILIAL\n" +
            		"AND PDV_VD_EST_ORC.CD_VD = PDV_VD_VINC_SAT_ENVIADA.CD_VD\n" +
            		"INNER JOIN PDV_CX ON\n" +
            		"PDV_CX.CD_EMP = PDV_VD.CD_EMP\n" +
            		"AND PDV_CX.CD_FILIAL = PDV_VD.CD_FILIAL\n" +
            		"AND PDV_CX.CD_CX = PDV_VD.CD_CX\n" +
            		"WHERE\n" +
            		"EST_ORC.NR_PED_TELEVD = ? ");
            // Fourth branch: a PDV sale with neither a SAT link nor an NFC-e link and an empty
            // CHV_NFCE, so the returned key and protocol are both empty strings. A NULL CHV_NFCE
            // does not pass the = '' test, so such a sale is not returned by this branch.
            sql.append(" UNION\n" +
            		" SELECT\n" +
            		"TOP 1 PDV_VD.NR_ECF AS NF_NF,\n" +
            		"'' AS NR_AUTORIZADOR,\n" +
            		"'' AS NR_PROTOCOLO,\n" +
            		"'' AS OBSERVACAO,\n" +
            		"'' AS DS_MOV_OP,\n" +
            		"PDV_CX.NR_SERIE_IMP AS SERIE,\n" +
            		"PDV_VD.DT_VD AS DT_EMI_NF,\n" +
            		"PDV_VD.VLR_LIQ_VD AS VLR_NF,\n" +
            		"PDV_VD.CD_VD AS CD_NF\n" +
            		"FROM\n" +
            		"EST_ORC\n" +
            		"INNER JOIN PDV_VD_EST_ORC ON\n" +
            		"EST_ORC.CD_EMP = PDV_VD_EST_ORC.CD_EMP\n" +
            		"AND EST_ORC.CD_FILIAL = PDV_VD_EST_ORC.CD_FILIAL\n" +
            		"AND EST_ORC.CD_ORC = PDV_VD_EST_ORC.CD_ORC\n" +
            		"INNER JOIN PDV_VD ON\n" +
            		"PDV_VD_EST_ORC.CD_EMP = PDV_VD.CD_EMP\n" +
            		"AND PDV_VD_EST_ORC.CD_FILIAL = PDV_VD.CD_FILIAL\n" +
            		"AND PDV_VD_EST_ORC.CD_VD = PDV_VD.CD_VD\n" +
            		"INNER JOIN PDV_CX ON\n" +
            		"PDV_CX.CD_EMP = PDV_VD.CD_EMP\n" +
            		"AND PDV_CX.CD_FILIAL = PDV_VD.CD_FILIAL\n" +
            		"AND PDV_CX.CD_CX = PDV_VD.CD_CX\n" +
            		"WHERE NOT EXISTS (SELECT 1 FROM PDV_VD_VINC_SAT_ENVIADA\n" +
            		"WHERE PDV_VD_EST_ORC.CD_EMP = PDV_VD_VINC_SAT_ENVIADA.CD_EMP\n" +
            		"AND PDV_VD_EST_ORC.CD_FILIAL = PDV_VD_VINC_SAT_ENVIADA.CD_FILIAL\n" +
            		"AND PDV_VD_EST_ORC.CD_VD = PDV_VD_VINC_SAT_ENVIADA.CD_VD)\n" +
            		"AND NOT EXISTS (SELECT 1 FROM PDV_VD_PDV_VD_NFCE\n" +
            		"WHERE PDV_VD_EST_ORC.CD_EMP = PDV_VD_PDV_VD_NFCE.CD_EMP\n" +
            		"AND PDV_VD_EST_ORC.CD_FILIAL = PDV_VD_PDV_VD_NFCE.CD_FILIAL\n" +
            		"AND PDV_VD_EST_ORC.CD_VD = PDV_VD_PDV_VD_NFCE.CD_VD)\n" +
            		"AND EST_ORC.NR_PED_TELEVD = ?\n" +
            		" and PDV_VD.CHV_NFCE = ''");
            pstmt = connection.prepareStatement(sql.toString());
            // Positions 1 to 4 follow the order of the branches above. Adding or removing a branch
            // means changing these bindings to match.
            pstmt.setInt(1, cdPedTelevendas);
            pstmt.setInt(2, cdPedTelevendas);
            pstmt.setInt(3, cdPedTelevendas);
            pstmt.setInt(4, cdPedTelevendas);
            resultSet = pstmt.executeQuery();
            // No row from any branch means no invoice was found for the argument, and callers get
            // null instead of an exception.
            if (!resultSet.next()) {
                return null;
            }

            NotaBasicaTelevendas notaBasicaTelevendas = new NotaBasicaTelevendas();
            // getInt returns 0 for a NULL NF_NF or CD_NF, while getString, getBigDecimal and
            // getDate return null for SQL NULL.
            notaBasicaTelevendas.setNrNotaFiacal(resultSet.getInt("NF_NF"));
            notaBasicaTelevendas.setChaveEletronica(resultSet.getString("NR_AUTORIZADOR"));
            notaBasicaTelevendas.setProtocoloAutorizacao(resultSet.getString("NR_PROTOCOLO"));
            notaBasicaTelevendas.setObservacao(resultSet.getString("OBSERVACAO"));
            notaBasicaTelevendas.setOperacao(resultSet.getString("DS_MOV_OP"));
            notaBasicaTelevendas.setSerie(resultSet.getString("SERIE"));
            notaBasicaTelevendas.setVlrNotaFiscal(resultSet.getBigDecimal("VLR_NF"));
            notaBasicaTelevendas.setDataEmissao(resultSet.getDate("DT_EMI_NF"));
            notaBasicaTelevendas.setCdNf(resultSet.getInt("CD_NF"));
            return notaBasicaTelevendas;
        } catch (SQLException ex) {
            throw new RetornoException("Erro ao consultar nota fiscal para pedido", ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns false when the order already has NF-e batch validation errors or when
     * getChaveNFeNota finds no invoice for it. It returns true only when there are no errors and a
     * note row is found. Errors are grouped per company, branch, invoice and order, with a count
     * per group. Only the first group is read and stored, even if several invoices of the order
     * have errors. Each call that finds errors inserts another record, so repeated calls store
     * repeated rows.
     */
    public boolean isNFValidadaPrimeiraTentativa(int cdOrc, int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT C.CD_EMP, ");
            sql.append("        C.CD_FILIAL, ");
            sql.append("        C.CD_NF, ");
            sql.append("        A.CD_PED, ");
            sql.append("        COUNT(1) AS TOTAL ");
            sql.append(" FROM TELE_ORC_EST_PED_VD AS A ");
            sql.append(" INNER JOIN EST_NF_SAI AS B ON A.CD_PED = B.CD_PED ");
            sql.append(" 	AND A.CD_FILIAL = B.CD_FILIAL ");
            sql.append(" INNER JOIN EST_NFE_LOTE_SAI AS C ");
            sql.append(" 	ON C.CD_NF = B.CD_NF ");
            // The branch filter sits in the join condition rather than the WHERE clause. Parameter
            // 1 is therefore the branch and parameter 2 the budget code, in that order.
            sql.append(" 	AND C.CD_FILIAL = ? ");
            sql.append(" INNER JOIN EST_NFE_LOTE_SAI_ERR AS D ");
            sql.append(" 	ON C.CD_NFE_LOTE = D.CD_NFE_LOTE ");
            sql.append(" 		AND C.CD_NFE_LOTE_SAI = D.CD_NFE_LOTE_SAI ");
            sql.append(" WHERE A.CD_ORC = ? ");
            sql.append(" GROUP BY C.CD_EMP, C.CD_FILIAL, C.CD_NF,  A.CD_PED ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            pstmt.setInt(2, cdOrc);
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                NotaFiscalErro notaFiscalErro = new NotaFiscalErro();
				notaFiscalErro.setCdEmp(resultSet.getInt("CD_EMP"));
				notaFiscalErro.setCdFilial(resultSet.getInt("CD_FILIAL"));
				notaFiscalErro.setCdOrc(cdOrc);
				notaFiscalErro.setCdNf(resultSet.getInt("CD_NF"));
				notaFiscalErro.setTotalErros(resultSet.getInt("TOTAL"));
				notaFiscalErro.setCdPed(resultSet.getInt("CD_PED"));

                // The insert runs while this method's result set is still open. That result set is
                // passed to fecharCursores only in the finally block, after the return value is
                // decided.
                addNotaFiscalErro(notaFiscalErro);
                return Boolean.FALSE;
            }

            // cdOrc is passed as the only argument. It is therefore compared against CD_ORC in the
            // first branch of that query and against NR_PED_TELEVD in the other three.
            NotaBasicaTelevendas notabasica = getChaveNFeNota(cdOrc);

            if(notabasica==null){
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        } catch (SQLException ex) {
            throw new RetornoException("Erro ao consultar nota fiscal com erros", ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Stores one error summary, using the database server's GETDATE() as the error time. The six
     * fields are bound in the same order as the column list, so reordering the columns means
     * reordering the bindings.
     */
    private void addNotaFiscalErro(NotaFiscalErro erro) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" INSERT INTO TELE_ORC_ETIQUETA_DANFE_AUTOMATICO_ERRO(CD_EMP,CD_FILIAL,CD_ORC,CD_PED,CD_NF,TOTAL,DT_ERRO) ");
			sql.append(" 			VALUES(?, ?, ?, ?, ?, ?, GETDATE()) ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, erro.getCdEmp());
			pstmt.setInt(2, erro.getCdFilial());
			pstmt.setInt(3, erro.getCdOrc());
			pstmt.setInt(4, erro.getCdPed());
			pstmt.setInt(5, erro.getCdNf());
			pstmt.setInt(6, erro.getTotalErros());

			pstmt.execute();
		} catch (SQLException ex) {
			throw new RetornoException("Erro ao registrar da nota fiscal", ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

	/**
	 * Sets STS_IMP on the NF-e rows matching the given company, branch and invoice code. The
	 * affected row count is not checked, so a key that matches nothing finishes without error.
	 */
	public void atualizarStatusImpressao(int cdEmp, int cdFilial, int cdNf, int novoStatus) throws RetornoException {
		PreparedStatement pstmt = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" UPDATE EST_NF_SAI_NFE ");
			sql.append(" SET STS_IMP = ? ");
			sql.append(" WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_NF = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, novoStatus);
			pstmt.setInt(2, cdEmp);
			pstmt.setInt(3, cdFilial);
			pstmt.setInt(4, cdNf);

			pstmt.executeUpdate();
		} catch (SQLException ex) {
			// The placeholder replace produces the message "Não foi possível atualizar status de
			// impressão".
			String acao = "atualizar status de impressão";
			RetornoException retornoException = new RetornoException("Não foi possível {acao}"
					.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			// No result set is opened here, so null is passed in its place.
			super.fecharCursores(null, pstmt);
		}
	}

	/**
	 * Deletes the validation error rows of each listed order's invoice so that invoice can be
	 * processed again. All deletes are sent as one JDBC batch through a single executeBatch. If an
	 * order is listed twice, its second delete finds nothing to remove. A null list fails in the
	 * for-each with a NullPointerException, which the SQLException handler does not catch.
	 */
	public void deleteErrosDaTabelaDeErroValidacaoDaNFeParaReprocessar(List<OrcamentoGestaoDePedidos> listaPedido)
			throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" DELETE FROM EST_NF_SAI_ERROS_VALIDACAO ");
			sql.append(" WHERE ");
			sql.append(" CD_EMP = ? AND CD_FILIAL = ? AND CD_NF = ? ");

			pstmt = connection.prepareStatement(sql.toString());

			// Each iteration rebinds the same three parameters and adds that parameter set to the
			// batch. Nothing reaches the database until executeBatch.
			for (OrcamentoGestaoDePedidos pedido : listaPedido) {
				pstmt.setInt(1, pedido.getCdEmp());
				pstmt.setInt(2, pedido.getCdFilial());
				pstmt.setInt(3, pedido.getCdNf());

				pstmt.addBatch();
			}

			pstmt.executeBatch();

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível {acao}"
					.replace("{acao}", "remover erros de validacao da nfe para reprocessar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
