/*
 * Lists the distinct delivery method values recorded for e-commerce order deliveries, sorted
 * ascending, by running a grouped query and mapping each row to a string, with empty methods shown
 * as a fixed pick-up label.
 */
package br.zenrotec.gestao.persistencia.ecommerce;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LinxEcommercePedidoInfoEntregaDao extends ObjetoDAO {

    /**
     * Message template whose {acao} placeholder is replaced by a description of the failed action
     * before the exception is thrown.
     */
    String msg = "Não foi possível {acao}";

    public LinxEcommercePedidoInfoEntregaDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public List<String> obterTodosTipoDeEntregaMETODO() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT ");
            sql.append("    METODO ");
            sql.append("FROM INTEGRADOR_LINX_ECOMMERCE_PEDIDO_INFO_ENTREGA ");
            // GROUP BY yields one row per distinct METODO, so the list has no duplicates, and
            // ORDER BY keeps it alphabetical.
            sql.append("GROUP BY METODO ");
            sql.append("ORDER BY METODO ASC ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return mapearTipoEntregaMETODO(resultSet);
        } catch (SQLException ex) {
            throw new RetornoException(msg.replace("{acao}", "Erro ao selecionar metodos(tipo de entrega) da tabela integrador_linx_ecommerce_pedido_info_entrega"), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    private List<String> mapearTipoEntregaMETODO(ResultSet rs) throws SQLException {
        List<String> lista = new ArrayList<>();
        while (rs.next()) {
            String strTipoEntrega = rs.getString("METODO");
            // Only a non-null empty string is relabelled, while a NULL column value is added to
            // the list as null. Example: rows "", "Sedex" become "Compre & Retire", "Sedex".
            if(strTipoEntrega != null && strTipoEntrega.isEmpty()
            ) { //por garantia se não possui nenhum metodo e informa isso e porque esta com compre e retire
                lista.add("Compre & Retire");
            } else lista.add(strTipoEntrega);
        }
        return lista;
    }


}
