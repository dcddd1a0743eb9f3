/*
 * Reads and updates the PBM_CREDENCIAL row that holds a branch's login, service URL, store code
 * and FTP settings for one PBM type. getCredencial runs a parameterised SELECT on the principal
 * connection and hands the result set to setObjeto, which turns at most one row into a
 * PbmCredencial. uptDadosFtp rewrites only the FTP columns of the matching row. Both methods wrap
 * an SQLException in a RetornoException with a "Não foi possível ..." message and pass their
 * statement and result set to fecharCursores in finally.
 */
package br.zenrotec.gestao.persistencia.pbm;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.pbm.PbmCredencial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PbmCredencialDAO extends ObjetoDAO {

    public PbmCredencialDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Advances the cursor once itself, so callers must pass a fresh result set. With no row it
     * returns null, and if several rows match the branch and type only the first is mapped.
     */
    private static PbmCredencial setObjeto(ResultSet rs) throws SQLException {
        PbmCredencial pbmCredencial = null;
        if (rs.next()) {
            pbmCredencial = new PbmCredencial();
            pbmCredencial.setUsuario(rs.getString("USUARIO"));
            pbmCredencial.setSenha(rs.getString("SENHA"));
            pbmCredencial.setUrl(rs.getString("URL"));
            // ATIVAR_AUTENTICACAO and PORTA_FTP are read with getInt, so a SQL NULL in either
            // comes back as 0, not null.
            pbmCredencial.setAtivarAutenticacao(rs.getInt("ATIVAR_AUTENTICACAO"));
            pbmCredencial.setCodigoLoja(rs.getString("CODIGO_LOJA"));
            pbmCredencial.setEnderecoFtp(rs.getString("ENDERECO_FTP"));
            pbmCredencial.setUsuarioFtp(rs.getString("USUARIO_FTP"));
            pbmCredencial.setSenhaFtp(rs.getString("SENHA_FTP"));
            pbmCredencial.setPortaFtp(rs.getInt("PORTA_FTP"));
            pbmCredencial.setPastaFtp(rs.getString("PASTA_FTP"));

        }
        return pbmCredencial;
    }

    /**
     * Returns null rather than throwing when no credential exists for the branch and PBM type, so
     * callers need a null check before using the result.
     */
    public PbmCredencial getCredencial(int cdFilial, int cdTpPbm) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            sql.append("SELECT USUARIO, ");
            sql.append("       SENHA, ");
            sql.append("       URL, ");
            sql.append("       ATIVAR_AUTENTICACAO, ");
            sql.append("       CODIGO_LOJA, ");
            sql.append("       USUARIO_FTP, ");
            sql.append("       SENHA_FTP, ");
            sql.append("       PASTA_FTP, ");
            sql.append("       PORTA_FTP, ");
            sql.append("       ENDERECO_FTP ");
            sql.append("FROM   PBM_CREDENCIAL ");
            sql.append("WHERE  CD_FILIAL = ? ");
            sql.append("   AND CD_TP_PBM = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, cdFilial);
            pstmt.setInt(2, cdTpPbm);
            resultSet = pstmt.executeQuery();

            PbmCredencial login = setObjeto(resultSet);

            return login;

        } catch (SQLException ex) {
            String acao = "obter informações da pbm credencial";
            // The message template is filled by plain text replacement of {acao}, and the
            // SQLException is kept as the cause.
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Updates the five FTP columns in place and leaves USUARIO, SENHA, URL and the other columns
     * untouched. It never inserts, so nothing is created when no row exists.
     */
    public ResultadoEM uptDadosFtp(int cdFilial, int cdTpPbm, String usuarioFtp, String senhaFtp, String pastaFtp, String portaFtp, String enderecoFtp) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE PBM_CREDENCIAL ");
            sql.append("SET    USUARIO_FTP = ?, ");
            sql.append("       SENHA_FTP = ?, ");
            sql.append("       PASTA_FTP = ?, ");
            sql.append("       PORTA_FTP = ?, ");
            sql.append("       ENDERECO_FTP = ? ");
            sql.append("WHERE  CD_EMP = ? ");
            sql.append("       AND CD_FILIAL = ? ");
            sql.append("       AND CD_TP_PBM = ?;");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setString(1, usuarioFtp);
            pstmt.setString(2, senhaFtp);
            pstmt.setString(3, pastaFtp);
            pstmt.setString(4, portaFtp);
            pstmt.setString(5, enderecoFtp);
            // The company code is bound as the constant 1, so only rows with CD_EMP = 1 are
            // updated, whatever branch is passed.
            pstmt.setInt(6, 1);
            pstmt.setInt(7, cdFilial);
            pstmt.setInt(8, cdTpPbm);

            // Success is reported whenever execute returns without an SQLException, including when
            // the WHERE clause matched no row.
            pstmt.execute();

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);

            return resultado;

        } catch (SQLException ex) {
            String acao = "atualizar dados ftp";
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
