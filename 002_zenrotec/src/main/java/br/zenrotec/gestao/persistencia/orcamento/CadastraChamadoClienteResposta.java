/*
 * Persists replies to client calls in RC_CLI_CHAMADO_RESPOSTA, one row per CD_CHAMADO. The
 * existence of such a row is what makes CadastraChamadoCliente stop returning the call. The lookup
 * goes through setObjetoChamadoClienteResposta, which always returns an object, filled or not.
 * Insert and update bind each field of the given reply and report success when no SQLException
 * occurs. SQL failures become RetornoException with msg's {acao} filled in, and statement and
 * result set are handed to fecharCursores in finally.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.ChamadoClienteResposta;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraChamadoClienteResposta extends ObjetoDAO {

    /**
     * Template whose {acao} is replaced with "consultar", "cadastrar" or "alterar" for the error
     * message.
     */
    String msg = "Não foi possível {acao} resposta do chamado do cliente";

    public CadastraChamadoClienteResposta(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * The argument is matched against CD_CHAMADO, so it is the code of the call being answered.
     */
    public ChamadoClienteResposta ChamadoClienteRespostaById(int cdChamadoResposta) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append("select CD_CHAMADO,CD_USU,CPF_CNPJ,NOME,TELEFONE,OBSERVACAO ");
            sql.append(" from RC_CLI_CHAMADO_RESPOSTA ");
            sql.append(" where CD_CHAMADO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdChamadoResposta);
            resultSet = pstmt.executeQuery();
            ChamadoClienteResposta chamadoClienteResposta = setObjetoChamadoClienteResposta(resultSet);
            return chamadoClienteResposta;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Never returns null: with no row, the new object keeps the entity's default field values.
     * Only the first row is read. Being public, it expects a result set positioned before its
     * first row.
     */
    public ChamadoClienteResposta setObjetoChamadoClienteResposta(ResultSet rs) throws SQLException {
        ChamadoClienteResposta chamadoResposta = new ChamadoClienteResposta();
        if (rs.next()) {
            chamadoResposta.setCdChamado(rs.getInt("CD_CHAMADO"));
            chamadoResposta.setCdUsu(rs.getInt("CD_USU"));
            chamadoResposta.setCpfCnpj(rs.getString("CPF_CNPJ"));
            chamadoResposta.setNome(rs.getString("NOME"));
            chamadoResposta.setTelefone(rs.getString("TELEFONE"));
            chamadoResposta.setObservacao(rs.getString("OBSERVACAO"));
        }
        return chamadoResposta;
    }

    /**
     * Inserts the reply as given. It does not check whether the call exists or already has a
     * reply. Declares Exception, but SQL failures arrive as RetornoException.
     */
    public Resultado addChamadoClienteResposta(ChamadoClienteResposta chamadoResposta) throws Exception {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();

            sql.append(" insert into RC_CLI_CHAMADO_RESPOSTA(CD_CHAMADO,CD_USU,CPF_CNPJ,NOME,TELEFONE,OBSERVACAO) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?,?,?) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, chamadoResposta.getCdChamado());
            pstmt.setInt(2, chamadoResposta.getCdUsu());
            pstmt.setString(3, chamadoResposta.getCpfCnpj());
            pstmt.setString(4, chamadoResposta.getNome());
            pstmt.setString(5, chamadoResposta.getTelefone());
            pstmt.setString(6, chamadoResposta.getObservacao());

            pstmt.execute();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Rewrites all reply columns for the row with this CD_CHAMADO. CD_CHAMADO is set to the same
     * value it is matched on, so the key stays unchanged.
     */
    public Resultado uptChamadoClienteResposta(ChamadoClienteResposta chamadoResposta) throws Exception {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();

            sql.append(" UPDATE RC_CLI_CHAMADO_RESPOSTA ");
            sql.append(" set ");
            sql.append(" CD_CHAMADO = ? , ");
            sql.append(" CD_USU = ? , ");
            sql.append(" CPF_CNPJ = ? , ");
            sql.append(" NOME = ? , ");
            sql.append(" TELEFONE = ? , ");
            sql.append(" OBSERVACAO = ?  ");
            sql.append(" where CD_CHAMADO = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, chamadoResposta.getCdChamado());
            pstmt.setInt(2, chamadoResposta.getCdUsu());
            pstmt.setString(3, chamadoResposta.getCpfCnpj());
            pstmt.setString(4, chamadoResposta.getNome());
            pstmt.setString(5, chamadoResposta.getTelefone());
            pstmt.setString(6, chamadoResposta.getObservacao());
            // Parameter 7 repeats the call code for the WHERE clause.
            pstmt.setInt(7, chamadoResposta.getCdChamado());
            // The row count is ignored, so success is returned even when no reply exists for that
            // call.
            pstmt.execute();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);

            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar"), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }
    }
}
