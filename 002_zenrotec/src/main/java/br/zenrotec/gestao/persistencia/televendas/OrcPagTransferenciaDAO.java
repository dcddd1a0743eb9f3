/*
 * Reads, inserts and deletes the bank-transfer details kept in TELE_ORC_PAG_TRANSFERENCIA for
 * payment rows of TELE_ORC_PAG. Each public method takes a connection from the shared conexao and
 * runs one prepared statement. It then hands the statement and result set to the inherited
 * fecharCursores in its finally block, and turns any SQLException into a RetornoException whose
 * text comes from the msg template. getById maps at most one joined row through setObject, add
 * builds its row from the OrcPag's attached document, and delete removes rows by the CD_ORC of the
 * owning payments.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagTransferencia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrcPagTransferenciaDAO extends ObjetoDAO {

    /**
     * Message template shared by every method; each one swaps the {acao} placeholder for its own
     * action text before wrapping the SQLException as the cause.
     */
    String msg = "Não foi possível {acao}";

    public OrcPagTransferenciaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public OrcPagTransferencia getById(int cdOrcPag) throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();

            sql.append(" SELECT A.CD_ORC_PAG, A.CD_ORC, A.CD_TIPO_PAG, A.VLR_PAG, A.VLR_TROCO, ");
            sql.append("        B.CD_ORC_PAG_TRANSFERENCIA, B.NR_CONTA, B.NR_AGENCIA, B.CD_BANCO, B.CNPJ_ADQUIRENTE ");
            sql.append("   FROM TELE_ORC_PAG AS A ");
            // Inner join: a payment with no transfer row gives an empty result, so getById returns
            // null rather than a half-filled object.
            sql.append("            INNER JOIN TELE_ORC_PAG_TRANSFERENCIA AS B ");
            sql.append("                ON A.CD_ORC_PAG = B.CD_ORC_PAG ");
            sql.append("    WHERE A.CD_ORC_PAG = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, cdOrcPag);

            resultSet = pstmt.executeQuery();

            return setObject(resultSet);

        } catch (SQLException ex) {
            String acao = "obter informações de pagamento em TRANSFERÊNCIA";
            RetornoException retornoException
                    = new RetornoException(msg.replace("{acao}", acao), ex);

            throw retornoException;
        } finally {
            // Only the result set and statement are passed here; the connection taken from conexao
            // is not released by this method.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Calls next() once, so only the first row is mapped and any further rows are ignored; an
     * empty result set yields null.
     */
    private OrcPagTransferencia setObject(ResultSet rs) throws SQLException {

        if (rs.next()) {
            OrcPagTransferencia opvc = new OrcPagTransferencia();

            opvc.setCdOrcPagTransferencia(rs.getInt("CD_ORC_PAG_TRANSFERENCIA"));
            opvc.setCdOrcPag(rs.getInt("CD_ORC_PAG"));
            opvc.setAccount(rs.getString("NR_CONTA"));
            opvc.setAgency(rs.getString("NR_AGENCIA"));
            opvc.setBankCode(rs.getString("CD_BANCO"));
            opvc.setAcquirer(rs.getString("CNPJ_ADQUIRENTE"));

            return opvc;
        }
        return null;
    }

    public Resultado add(OrcPag orcPag) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String acao = "adicionar informações de pagamento em TRANSFERÊNCIA";
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_PAG_TRANSFERENCIA (CD_ORC_PAG, NR_CONTA, NR_AGENCIA, CD_BANCO, CNPJ_ADQUIRENTE) ");
            sql.append(" VALUES ");
            sql.append(" (?,?,?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());

            // Precondition: the payment's document must be an OrcPagTransferencia, otherwise the
            // cast throws ClassCastException, which this method does not catch. The key column is
            // read from orcPag itself, so its CD_ORC_PAG must already be set.
            OrcPagTransferencia opvc = (OrcPagTransferencia) orcPag.getDocumento();

            pstmt.setInt(1, orcPag.getCdOrcPag());
            pstmt.setString(2, opvc.getAccount());
            pstmt.setString(3, opvc.getAgency());
            pstmt.setString(4, opvc.getBankCode());
            pstmt.setString(5, opvc.getAcquirer());
            // Success is reported once executeUpdate returns, whatever the affected-row count.
            pstmt.executeUpdate();

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);

            return resultado;

        } catch (SQLException ex) {
            RetornoException retornoException
                    = new RetornoException(msg.replace("{acao}", acao), ex);

            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    public Resultado delete(int cdOrcPag) throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();

            sql.append(" DELETE FROM TELE_ORC_PAG_TRANSFERENCIA ");
            // The argument is compared with CD_ORC, not CD_ORC_PAG, so passing 10 removes the
            // transfer rows of every TELE_ORC_PAG row whose CD_ORC is 10. No matching row still
            // returns success.
            sql.append(" WHERE CD_ORC_PAG IN ( SELECT CD_ORC_PAG FROM TELE_ORC_PAG WHERE CD_ORC = ? ) ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, cdOrcPag);

            pstmt.executeUpdate();

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);

            return resultado;

        } catch (SQLException ex) {
            String acao = "remover pagamento em TRANSFERÊNCIA";
            RetornoException retornoException
                    = new RetornoException(msg.replace("{acao}", acao), ex);

            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
