/*
 * Looks up the table price of one product at one branch in est_prod_preco. getPrecoProduto binds
 * the product and branch codes, runs the query on the main connection and hands the result set to
 * setObjetoCosulta, which reads only the first row. SQL errors become RetornoException, and the
 * statement and result set are closed in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ConsultaPrecoProduto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConsultaPrecoProdutoDAO extends ObjetoDAO {
    public ConsultaPrecoProdutoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    private static ConsultaPrecoProduto setObjetoCosulta(ResultSet rs) throws SQLException {
    	ConsultaPrecoProduto consulta = null;
        // Returns null when no price row exists for the pair, so callers must check for it; if
        // several rows match, only the first is used.
        if (rs.next()) {
        	consulta = new ConsultaPrecoProduto();

        	// getDouble gives 0 for a null vlr_tabela, so a null price reaches the caller as 0.0.
        	consulta.setVlr_tabela(rs.getDouble("vlr_tabela"));
        	consulta.setCod_produto(rs.getInt("CD_PROD"));
        }

        return consulta;
    }

    public ConsultaPrecoProduto getPrecoProduto(int codProduto, int codFilial) throws RetornoException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append("select vlr_tabela, CD_PROD ");
            sql.append("from est_prod_preco epc ");
            sql.append("where CD_PROD = ? and CD_FILIAL = ?;");
            pstmt = connection.prepareStatement(sql.toString());
            // Parameter order follows the WHERE clause: product code first, then branch.
            pstmt.setInt(1, codProduto);
            pstmt.setInt(2, codFilial);
            resultSet = pstmt.executeQuery();

            ConsultaPrecoProduto consultaPreco = ConsultaPrecoProdutoDAO.setObjetoCosulta(resultSet);
            return consultaPreco;
        } catch (SQLException ex) {
            String acao = "obter informações";
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
