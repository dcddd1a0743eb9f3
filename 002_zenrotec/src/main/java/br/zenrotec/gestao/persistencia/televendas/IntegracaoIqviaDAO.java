/*
 * Runs two read-only lookups by order code against a pair of order tables. The first reports
 * whether the code is in the first table with a matching row in the second. The second maps one
 * row of the second table into a Pedido. Both close their cursors in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.integracaosinsolution.Pedido;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class IntegracaoIqviaDAO extends ObjetoDAO {

    /**
     * Error template filled by replace in getPedidoByCodigo's catch.
     */
    String msg = "Não foi possível {acao}";

    public IntegracaoIqviaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns true only when the code is present in PEDIDO_ACEITO_GALDERMA and joins a row in
     * PEDIDO_GALDERMA. An SQLException is swallowed and returns false, so a database error looks
     * the same as a missing order. A null cdPedido throws NullPointerException when unboxed for
     * setLong.
     */
    public boolean isPedidoIQVIA(Long cdPedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sql;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT A.CODIGO_PEDIDO_GALDERMA FROM PEDIDO_ACEITO_GALDERMA AS A ");
            sql.append("        INNER JOIN PEDIDO_GALDERMA AS B ");
            sql.append("            ON A.CODIGO_PEDIDO_GALDERMA = B.CODIGO_PEDIDO ");
            sql.append("        WHERE A.CODIGO_PEDIDO_GALDERMA = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setLong(1, cdPedido);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException ex) {
            return false;

        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Returns null when no row has this CODIGO_PEDIDO. Otherwise it fills only filial, status,
     * order code and payment condition, reading each by column name from the SELECT *.
     */
    public Pedido getPedidoByCodigo(Long codPedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sql;
        Pedido pedido = null;

        try {

            Connection connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT * FROM PEDIDO_GALDERMA WHERE CODIGO_PEDIDO = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setLong(1, codPedido);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                pedido = new Pedido();
                pedido.setCdFilial(rs.getInt("CD_FILIAL"));
                pedido.setCodigoStatus(rs.getInt("STATUS_PEDIDO_GALDERMA"));
                pedido.setCodPedido(rs.getInt("CODIGO_PEDIDO"));
                pedido.setCdCondPgto(rs.getInt("CD_COND_PGTO"));
            }
            return pedido;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "pesquisar pedido por código"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }
}
