/*
 * Saves the PBM session data linked to a quote in TELE_ORC_PBM as a single upsert. One T-SQL batch
 * updates the row for the quote, company and branch if it exists, and otherwise inserts it.
 * cadastraTeleOrcPbm binds every placeholder of both branches, so the same values are bound
 * several times in positional order.
 */
package br.zenrotec.gestao.persistencia.pbm;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.pbm.dermaclub.TeleOrcPbm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TeleOrcPbmDAO extends ObjetoDAO {

    public TeleOrcPbmDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public void cadastraTeleOrcPbm(TeleOrcPbm top) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();

            // The EXISTS check, UPDATE and INSERT are sent as one statement, so the database
            // chooses between update and insert, not Java.
            sql.append("IF EXISTS (SELECT TOP 1 * FROM TELE_ORC_PBM WHERE CD_ORC = ? AND CD_EMP = ? AND CD_FILIAL = ?) ");
            sql.append("    BEGIN ");
            sql.append("        UPDATE TELE_ORC_PBM ");
            sql.append("        SET ID_TERMINAL = ?, NSU_REQ = ?, NUMERO_SESSAO = ?, CD_PROJETO_EXT = ?, CGC_CPF = ? ");
            sql.append("        WHERE CD_ORC = ? AND CD_EMP = ? AND CD_FILIAL = ? ");
            sql.append("    END ");
            sql.append("ELSE ");
            sql.append("    BEGIN ");
            sql.append("        INSERT INTO TELE_ORC_PBM ");
            sql.append("        (CD_EMP, CD_FILIAL, CD_ORC, ID_TERMINAL, NSU_REQ, NUMERO_SESSAO, CD_PROJETO_EXT, CGC_CPF) ");
            sql.append("        VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            sql.append("    END ");

            pstmt = connection.prepareStatement(sql.toString());

            // Placeholders 1-3 feed the EXISTS test, 4-8 the SET list, 9-11 the UPDATE's WHERE,
            // and 12-19 the INSERT values in its column order (company, branch, quote first).
            // Reordering any SQL column therefore means renumbering these bindings.
            pstmt.setBigDecimal(1, top.getCdOrcamento());
            pstmt.setBigDecimal(2, top.getCdEmp());
            pstmt.setBigDecimal(3, top.getCdFilial());
            pstmt.setString(4, top.getIdTerminal());
            pstmt.setBigDecimal(5, top.getNsuReq());
            pstmt.setString(6, top.getNumeroSessao());
            pstmt.setInt(7, top.getCdProjetoExt());
            pstmt.setString(8, top.getCgcCpf());
            pstmt.setBigDecimal(9, top.getCdOrcamento());
            pstmt.setBigDecimal(10, top.getCdEmp());
            pstmt.setBigDecimal(11, top.getCdFilial());
            pstmt.setBigDecimal(12, top.getCdEmp());
            pstmt.setBigDecimal(13, top.getCdFilial());
            pstmt.setBigDecimal(14, top.getCdOrcamento());
            pstmt.setString(15, top.getIdTerminal());
            pstmt.setBigDecimal(16, top.getNsuReq());
            pstmt.setString(17, top.getNumeroSessao());
            pstmt.setInt(18, top.getCdProjetoExt());
            pstmt.setString(19, top.getCgcCpf());
            
            // A zero update count becomes a RetornoException. Because it is not an SQLException,
            // it skips the catch below and reaches the caller unchanged.
            if (pstmt.executeUpdate() == 0) {
                throw new RetornoException("Não foi possível cadastrar TeleOrcPBM");
            }

        } catch (SQLException ex) {
            // The SQLException text is printed to standard output, then wrapped with the cause
            // preserved.
            System.out.println("addProdutoComplemento -Erro:" + ex.getMessage());
            String acao = "cadastrar TeleOrcPBM";
            RetornoException retornoException = new RetornoException("Não foi possível {acao}"
                    .replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
