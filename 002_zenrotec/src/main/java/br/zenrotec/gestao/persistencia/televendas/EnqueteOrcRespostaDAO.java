/*
 * Stores the answers chosen for a survey against a quote and customer, writing every answer in one
 * JDBC batch on the main connection and turning any SQLException into a RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.EnqueteOrcResposta;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class EnqueteOrcRespostaDAO extends ObjetoDAO {

    /**
     * Error template; each method replaces {acao} with its own action text before wrapping a
     * SQLException.
     */
    String msg = "Não foi possível {acao}";

    public EnqueteOrcRespostaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Each element becomes one row in TELE_ORC_ENQUETE_RESPOSTA with all four codes taken as given
     * from the entity, so no key is generated here.
     */
    public void addEnqueteResposta(Collection<EnqueteOrcResposta> eors) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append("INSERT INTO TELE_ORC_ENQUETE_RESPOSTA(CD_ORC, CD_CLI, CD_RESPOSTA,CD_ENQUETE)");
            sql.append(" VALUES");
            sql.append(" (?,?,?,?)");
            pstmt = connection.prepareStatement(sql.toString());
            Iterator<EnqueteOrcResposta> it = eors.iterator();
            while (it.hasNext()) {
                EnqueteOrcResposta eor = it.next();
                pstmt.setInt(1, eor.getCdOrc());
                pstmt.setInt(2, eor.getCdCli());
                pstmt.setInt(3, eor.getCdResposta());
                pstmt.setInt(4, eor.getCdEnquete());
                // Parameters are queued rather than run, so the rows reach the database only when
                // executeBatch below is called.
                pstmt.addBatch();
            }
            pstmt.executeBatch();
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar resposta para enquete"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
