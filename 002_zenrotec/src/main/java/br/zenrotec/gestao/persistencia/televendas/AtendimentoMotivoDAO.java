/*
 * Reads and inserts rows of TELE_ATENDIMENTO_MOTIVO through the main connection taken from the
 * inherited conexao field. The lookup binds one code, runs the query and passes the open cursor to
 * setObjetoAtendimentoMotivo, which turns every row into an AtendimentoMotivo. The insert binds
 * the three columns from an AtendimentoMotivo. Both database methods wrap SQLException in
 * RetornoException built from the msg template, and close the statement and cursor in finally
 * through fecharCursores.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.AtendimentoMotivo;
import br.zenrotec.orcamento.entidade.televendas.MotivoLigacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class AtendimentoMotivoDAO extends ObjetoDAO {

    /**
     * Template whose {acao} placeholder each method replaces with its own action, e.g. "Não foi
     * possível obter motivo de atendimento".
     */
    String msg = "Não foi possível {acao}";

    public AtendimentoMotivoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * The parameter is matched against CD_ATENDIMENTO, not CD_MOTIVO, so this returns every reason
     * attached to one call. When nothing matches, the collection is empty rather than null.
     */
    public Collection<AtendimentoMotivo> AtendimentoMotivoById(int cdAtendimentoMotivo) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" select CD_MOTIVO,DESCRICAO,CD_ATENDIMENTO ");
            sql.append(" from TELE_ATENDIMENTO_motivo ");
            sql.append(" where CD_ATENDIMENTO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdAtendimentoMotivo);
             resultSet = pstmt.executeQuery();
            // Every row is mapped here, inside try, because finally closes the cursor before the
            // caller regains control.
            return setObjetoAtendimentoMotivo(resultSet);

        } catch (java.sql.SQLException ex) {
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", "obter motivo de atendimento"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Reads from the cursor's current position to its end and creates a new object per row. It
     * throws raw SQLException, so only callers that catch it, like the lookup above, turn it into
     * RetornoException.
     */
    public Collection<AtendimentoMotivo> setObjetoAtendimentoMotivo(ResultSet rs) throws SQLException {
        Collection<AtendimentoMotivo> coAtendimentoMotivo = new ArrayList<>();
        while (rs.next()) {
            AtendimentoMotivo atendimentoMotivo = new AtendimentoMotivo();
            // Only the code is filled in. Other MotivoLigacao fields stay at their defaults.
            MotivoLigacao motivoLigacao = new MotivoLigacao();
            motivoLigacao.setCdMotivo(rs.getInt("CD_MOTIVO"));
            atendimentoMotivo.setCdMotivo(motivoLigacao);
            atendimentoMotivo.setDescricao(rs.getString("DESCRICAO"));
            atendimentoMotivo.setCdAtendimento(rs.getInt("CD_ATENDIMENTO"));

            coAtendimentoMotivo.add(atendimentoMotivo);
        }
        return coAtendimentoMotivo;
    }

    /**
     * getCdMotivo() must not be null: the NullPointerException it would cause is not an
     * SQLException and passes through unwrapped. Success is reported whenever execute raises
     * nothing.
     */
    public Resultado addAtendimentoMotivo(AtendimentoMotivo atendimentoMotivo) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ATENDIMENTO_MOTIVO(CD_MOTIVO,DESCRICAO,CD_ATENDIMENTO) ");
            sql.append(" VALUES (?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1,atendimentoMotivo.getCdMotivo().getCdMotivo());
            pstmt.setString(2, atendimentoMotivo.getDescricao());
            pstmt.setInt(3, atendimentoMotivo.getCdAtendimento());
            pstmt.execute();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (java.sql.SQLException ex) {
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", "adicionar motivo de atendimento"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
