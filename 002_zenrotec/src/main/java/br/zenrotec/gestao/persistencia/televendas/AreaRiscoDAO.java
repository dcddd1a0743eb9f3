/*
 * Lists and inserts risk windows for street records, where each row of GLB_CID_LOGRA_RISCO pairs a
 * CD_CID_LOGRA with start and end hours. The listing joins GLB_CID_LOGRA, so each AreaRisco
 * carries a Logradouro built from the street columns. The insert writes only the street code and
 * the two hour strings. SQLExceptions become RetornoException through the msg template, and
 * fecharCursores runs in every finally block.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.AreaRisco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AreaRiscoDAO extends ObjetoDAO {

    public AreaRiscoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    String msg = "Não foi possível {acao}";

    public List<AreaRisco> getAllAreaRisco () throws RetornoException {
        StringBuffer sql;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            // Because both tables are selected with *, CD_CID_LOGRA appears twice in the result.
            // The join condition makes both copies equal, so reading it by label gives the same
            // value whichever column the driver picks.
            sql.append(" select A.*, B.* from GLB_CID_LOGRA_RISCO A inner join GLB_CID_LOGRA B on B.CD_CID_LOGRA = A.CD_CID_LOGRA ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return setObjetoAreaRisco(resultSet);
        } catch (SQLException ex) {
            String acao = "obter rotas disponíveis";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Builds one AreaRisco per joined row; risk rows whose street code has no match in
     * GLB_CID_LOGRA are left out by the inner join.
     */
    private List<AreaRisco> setObjetoAreaRisco(ResultSet rs) throws SQLException {
        List<AreaRisco> rotas = new ArrayList<AreaRisco>();

        while (rs.next()) {
            AreaRisco r = new AreaRisco();
            // Hours are kept as the strings stored in the table, with no parsing or range check.
            r.setHrInicio(rs.getString("HR_INI_RISCO"));
            r.setHrFim(rs.getString("HR_FIM_RISCO"));

            Logradouro l = new Logradouro();
            l.setCdCidLogra(rs.getInt("CD_CID_LOGRA"));
            l.setCep(rs.getString("CEP"));
            l.setDsCidLogra(rs.getString("DS_CID_LOGRA"));
            l.setDsTpLogra(rs.getString("DS_TP_LOGRA"));
            l.setBairro(rs.getString("BAIRRO"));
            l.setCdCid(rs.getInt("CD_CID"));

            r.setLogradouro(l);

            rotas.add(r);
        }
        return rotas;
    }

    public ResultadoEM addAreaRisco (AreaRisco areaRisco) throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" INSERT INTO GLB_CID_LOGRA_RISCO (CD_CID_LOGRA, HR_INI_RISCO, HR_FIM_RISCO) VALUES (?, ?, ?) ");

            pstmt = connection.prepareStatement(sql.toString());
            // getLogradouro() must be non-null; otherwise a NullPointerException escapes, since
            // the catch handles only SQLException. The hour strings are stored unchecked, so an
            // end time before the start time is accepted.
            pstmt.setInt(1, areaRisco.getLogradouro().getCdCidLogra());
            pstmt.setString(2, areaRisco.getHrInicio());
            pstmt.setString(3, areaRisco.getHrFim());
            pstmt.execute();

            ResultadoEM resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir area de risco"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
