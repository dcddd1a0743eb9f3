/*
 * Records the link between a campaign item and an attendance by inserting one row into
 * TELE_CAMPANHA_RC_CLI_TELE_ATENDIMENTO under company 1. Any SQLException is wrapped in a
 * RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.AtendimentoCampanha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AtendimentoCampanhaDao extends ObjetoDAO {

    String msg = "Não foi possível {acao} atendimento";

    public AtendimentoCampanhaDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public int addAtendimentoMarkAtivo (AtendimentoCampanha ac) throws RetornoException {
        StringBuffer sql;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

            try {

                Connection connection = conexao.getConexaoPrincipal();
                sql = new StringBuffer();
                sql.append("INSERT INTO TELE_CAMPANHA_RC_CLI_TELE_ATENDIMENTO ");
                sql.append("(CD_EMP,CD_CAMP,CD_IT,CD_ATENDIMENTO)");
                sql.append("VALUES(?,?,?,?)");

                pstmt = connection.prepareStatement(sql.toString());
                // The company code is fixed at 1; the campaign, item and attendance codes all come
                // from the AtendimentoCampanha argument.
                pstmt.setInt(1, 1);
                pstmt.setInt(2, ac.getCdCampanha());
                pstmt.setInt(3, ac.getCdItem());
                pstmt.setInt(4, ac.getCdAtendimento());
                pstmt.execute();

                // Returns the attendance code the caller supplied, not a value produced by the
                // insert, so it equals ac.getCdAtendimento() whenever the insert succeeds.
                return ac.getCdAtendimento();

            } catch (SQLException ex) {
                // Combined with the template, this yields "Não foi possível consultar
                // atendimento".
                RetornoException retornoException = new RetornoException(msg.replace("{acao}","consultar"), ex);
                throw retornoException;
            } finally {
                super.fecharCursores(resultSet, pstmt);
            }
    }
}
