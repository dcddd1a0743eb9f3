/*
 * Lists the telesales payment types with a given active flag that are not blocked for a given
 * company and branch. getTipoPgtoTelevendas builds a parameterized query on the main connection,
 * runs it and passes the rows to setObjeto, which maps them into entities. SQL errors are rethrown
 * as RetornoException built from the msg template, and the result set and statement are closed in
 * finally.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.TipoPgtoTelevendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TipoPgtoTelevendasDAO extends ObjetoDAO {

    /**
     * Template whose {acao} placeholder is replaced with the failed action when an SQLException is
     * wrapped.
     */
    String msg = "Não foi possível {acao}";

    /**
     * Construtor
     */
    public TipoPgtoTelevendasDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Obter lista de tipo de pagamentos
     *
     * @param cdEmp
     * @param cdFilial
     * @param ativo
     * @return Lista de tipo de pagamentos
     * @throws RetornoException
     */
    public List<TipoPgtoTelevendas> getTipoPgtoTelevendas(int cdEmp, int cdFilial, boolean ativo) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append("SELECT A.CD_TIPO_PAG, ");
            sql.append("       A.DS_TIPO_PAG, ");
            sql.append("       A.ATIVO, ");
            sql.append("       A.TIPO, ");
            sql.append("       A.AVISTA, ");
            sql.append("       A.MAQUINETA, ");
            sql.append("       A.CD_TIPO_MOEDA, ");
            sql.append("       A.QTDE_PARCELA ");
            sql.append("FROM   TELE_TIPO_PAG AS A ");
            // Anti-join: rows match only blocks for this company and branch, so a type blocked for
            // company 1, branch 2 is dropped for (1, 2) but still returned for (1, 5).
            sql.append("       LEFT JOIN TELE_TIPO_PAG_BLOQ_FILIAL AS B ");
            sql.append("              ON A.CD_TIPO_PAG = B.CD_TIPO_PAG ");
            sql.append("                 AND B.CD_EMP = ? ");
            sql.append("                 AND B.CD_FILIAL = ? ");
            sql.append("WHERE  B.CD_TIPO_PAG IS NULL ");
            sql.append("       AND A.ATIVO = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);
            // ATIVO is compared as an integer flag, so true binds 1 and false binds 0.
            pstmt.setInt(3, ativo ? 1 : 0);

            resultSet = pstmt.executeQuery();

            // The rows are read into the list here, before finally closes the result set and
            // statement; the connection is not passed to fecharCursores.
            return setObjeto(resultSet);
        } catch (SQLException ex) {
            // The message becomes "Não foi possível obter lista de tipo de pagamento", with the
            // SQLException kept as the cause.
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter lista de tipo de pagamento"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Builds one entity per row in result order; a query with no rows returns an empty list, not
     * null.
     */
    private List<TipoPgtoTelevendas> setObjeto(ResultSet rs) throws SQLException {
        List<TipoPgtoTelevendas> pgtoTelevendases = new ArrayList<>();

        while (rs.next()) {
            TipoPgtoTelevendas pgtoTelevendas = new TipoPgtoTelevendas();
            pgtoTelevendas.setCdTipoPag(rs.getInt("CD_TIPO_PAG"));
            pgtoTelevendas.setDsTipoPag(rs.getString("DS_TIPO_PAG"));
            pgtoTelevendas.setAtivo(rs.getBoolean("ATIVO"));
            pgtoTelevendas.setTipo(rs.getString("TIPO"));
            pgtoTelevendas.setAvista(rs.getBoolean("AVISTA"));
            pgtoTelevendas.setMaquineta(rs.getBoolean("MAQUINETA"));

            pgtoTelevendases.add(pgtoTelevendas);
        }

        return pgtoTelevendases;
    }
}
