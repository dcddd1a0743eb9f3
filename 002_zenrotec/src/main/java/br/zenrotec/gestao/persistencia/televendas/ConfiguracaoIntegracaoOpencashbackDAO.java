/*
 * Reads the Open CashBack integration settings of one branch from GLB_INTEGRACAO_OPENCASHBACK.
 * selectConfiguraIntegracaoOpencashbackPorCdFilial queries by CD_FILIAL and passes the cursor to
 * setObjetoConfiguracaoIntegracaoOpencashback, which maps the first row into a
 * ConfiguracaoIntegracaoOpencashback or returns null when there is none. SQL errors are wrapped in
 * RetornoException, and the statement and result set are closed in finally whether the query
 * succeeds or fails.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.configuracao.opencashback.ConfiguracaoIntegracaoOpencashback;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConfiguracaoIntegracaoOpencashbackDAO extends ObjetoDAO {

    /**
     * The connection source is handed unchanged to ObjetoDAO, whose conexao field the query then
     * uses.
     */
    public ConfiguracaoIntegracaoOpencashbackDAO(ConnectViaServer conexao) throws RetornoException {
        super(conexao);
    }

    public ConfiguracaoIntegracaoOpencashback selectConfiguraIntegracaoOpencashbackPorCdFilial(int cdFilial) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();

            // Each fragment carries its own spacing: "SELECT" followed by "    CD_FILIAL, " gives
            // "SELECT    CD_FILIAL, ", so the pieces join into valid SQL only while that spacing
            // is kept.
            sql.append("SELECT");
            sql.append("    CD_FILIAL, ");
            sql.append("    EMAIL, ");
            sql.append("    SENHA, ");
            sql.append("    TOKEN, ");
            sql.append("    URL_COMUNICACAO, ");
            sql.append("    CD_USU, ");
            sql.append("    DT_ULT_ALT, ");
            sql.append("    DT_CADASTRO ");
            sql.append("FROM ");
            sql.append("    GLB_INTEGRACAO_OPENCASHBACK ");
            sql.append("WHERE ");
            sql.append("    CD_FILIAL = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1,cdFilial);
            resultSet = pstmt.executeQuery();

            // Mapping happens inside the try, so the cursor is read before finally closes it.
            return setObjetoConfiguracaoIntegracaoOpencashback(resultSet);

        } catch(SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "consultar configuração de integração com Open CashBack"),ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Only the first matching row is mapped, and any further rows for the same branch are ignored;
     * both dates are read with getDate as java.sql.Date values.
     */
    private ConfiguracaoIntegracaoOpencashback setObjetoConfiguracaoIntegracaoOpencashback(ResultSet rs) throws RetornoException, SQLException {
            ConfiguracaoIntegracaoOpencashback configuracao = null;

        if (rs.next()){

            configuracao = new ConfiguracaoIntegracaoOpencashback();

            configuracao.setCdFilial(rs.getInt("CD_FILIAL"));
            configuracao.setEmail(rs.getString("EMAIL"));
            configuracao.setToken(rs.getString("TOKEN"));
            configuracao.setUrlComunicacao(rs.getString("URL_COMUNICACAO"));
            configuracao.setSenha(rs.getString("SENHA"));
            configuracao.setCdUsuario(rs.getInt("CD_USU"));
            configuracao.setDataCadastro(rs.getDate("DT_CADASTRO"));
            configuracao.setDataUltimaAlteracao(rs.getDate("DT_ULT_ALT"));

        }
        return configuracao;
    }

}
