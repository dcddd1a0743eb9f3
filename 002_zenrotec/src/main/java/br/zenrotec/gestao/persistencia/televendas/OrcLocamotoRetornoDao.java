/*
 * Writes a batch of locamoto return rows, each an order id and a send status, into
 * TELE_ORC_LOCAMOTO_RETORNO through one prepared statement on the main connection. SQL failures
 * are rethrown as RetornoException, and the statement is handed to the inherited fecharCursores on
 * every path.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.OrcLocamotoRetorno;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class OrcLocamotoRetornoDao extends ObjetoDAO {

    /**
     * Message template whose {acao} placeholder each catch block replaces with a short action
     * description.
     */
    String msg = "Não foi possível {acao}";

    public OrcLocamotoRetornoDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public void addRetorno(List<OrcLocamotoRetorno> locamotoRetornos) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_LOCAMOTO_RETORNO (OS_ID ,STS_ENVIO) VALUES (?, ?) ");
            pstmt = connection.prepareStatement(sql.toString());
            // Each element adds one batch entry, and getId fills the OS_ID column; all rows go to
            // the database in the single executeBatch call below.
            for (OrcLocamotoRetorno retorno : locamotoRetornos){
                pstmt.setInt(1, retorno.getId());
                pstmt.setInt(2, retorno.getStsEnvio());
                pstmt.addBatch();
            }
            pstmt.executeBatch();
        } catch (SQLException ex) {
            String acao = "inserir retorno locamoto";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
