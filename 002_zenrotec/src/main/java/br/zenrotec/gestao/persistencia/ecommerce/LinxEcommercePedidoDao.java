/*
 * Reads and updates the transport-label data of e-commerce orders in
 * INTEGRADOR_LINX_ECOMMERCE_PEDIDO, keyed by the televendas order code, using the main connection
 * of the IConexao given at construction. Each public method prepares its own statement, wraps any
 * SQLException in a RetornoException built from the msg template, and closes its cursors in
 * finally on success or failure.
 */
package br.zenrotec.gestao.persistencia.ecommerce;

import br.zenrotec.core.enums.EStatusEtiquetaTransporteImpressao;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LinxEcommercePedidoDao extends ObjetoDAO {

    /**
     * Each method replaces {acao} with its failed action; the field itself is never changed.
     */
    String msg = LinxEcommercePedidoDao.class.getName() + " Não foi possível {acao}";

    public LinxEcommercePedidoDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }


    public String obterUrlEtiquetaTransporte(int codigoPedidoTelevendas) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT ");
            sql.append("    URL_ETIQUETA_TRANSPORTE ");
            sql.append("FROM INTEGRADOR_LINX_ECOMMERCE_PEDIDO ");
            sql.append("WHERE ");
            sql.append("    CODIGO_TELEVENDAS = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, codigoPedidoTelevendas);
            resultSet = pstmt.executeQuery();
            // If several rows share the code, only the first row's URL is returned.
            return mapearStringUrl(resultSet);
        } catch (SQLException ex) {
            throw new RetornoException(msg.replace("{acao}", "Erro ao selecionar url da etiqueta de transporte da tabela integrador_linx_ecommerce_pedido"), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    private String mapearStringUrl(ResultSet rs) throws SQLException {
        // No matching row yields null rather than an exception; a SQL NULL column also comes back
        // as null from getString.
        if (!rs.next()) {
            return null;
        }
        return rs.getString("URL_ETIQUETA_TRANSPORTE");
    }

    public void atualizarStatusImpressao(int codigoPedidoTelevendas, EStatusEtiquetaTransporteImpressao novoStatus) throws RetornoException {
        PreparedStatement pstmt = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE INTEGRADOR_LINX_ECOMMERCE_PEDIDO ");
            sql.append(" SET STATUS_ETIQUETA_TRANSPORTE = ? ");
            sql.append(" WHERE CODIGO_TELEVENDAS = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            // The enum constant's name is what gets stored, so renaming a constant changes the
            // written value.
            pstmt.setString(1, novoStatus.name());
            pstmt.setInt(2, codigoPedidoTelevendas);
            // The updated-row count is ignored, so an unknown order code silently changes nothing.
            pstmt.executeUpdate();
        } catch (SQLException ex) {
            String acao = "atualizar status de impressão etiqueta transporte";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // There is no result set here, so null is passed in its place.
            super.fecharCursores(null, pstmt);
        }
    }



}
