/*
 * Stores and looks up daily snapshots of the ePharma benefit JSON tied to a branch's CNPJ in
 * PBM_EPHARMA_CNPJ_JSON_HIST. addPbmEpharmaCnpjJsonHist inserts one snapshot with its registration
 * timestamp. getPbmEpharmaCnpjJsonHist finds a snapshot for a branch on a given calendar day and
 * maps the row through the private overload that takes a ResultSet. SQL errors are rethrown as
 * RetornoException, and statements are handed to fecharCursores in finally.
 */
package br.zenrotec.gestao.persistencia.pbm;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Utils;
import br.zenrotec.pbm.epharma.PbmEpharmaCnpjJsonHist;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class PbmEpharmaCnpjJsonHistDAO extends ObjetoDAO {

    public PbmEpharmaCnpjJsonHistDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public PbmEpharmaCnpjJsonHist getPbmEpharmaCnpjJsonHist(int cdFilial, Date dtCadastro) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        // The date is formatted before the try so the error message can also use it. Only the day
        // part matters, because the SQL compares dates as text.
        String data = Utils.formatoDataSimples.format(dtCadastro);

        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            sql.append("SELECT ID, ");
            sql.append("       CD_FILIAL, ");
            sql.append("       CNPJ, ");
            sql.append("       JSON, ");
            sql.append("       DT_CAD ");
            sql.append("FROM   PBM_EPHARMA_CNPJ_JSON_HIST ");
            sql.append("WHERE  CD_FILIAL = ? ");
            // SQL Server style 103 renders DT_CAD as day/month/year text and drops the time, so a
            // row saved at any hour of that day matches. This works only when
            // Utils.formatoDataSimples produces the same text layout.
            sql.append("       AND CONVERT(nvarchar(10), DT_CAD, 103) = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            pstmt.setString(2, data);

            resultSet = pstmt.executeQuery();

            PbmEpharmaCnpjJsonHist pbmEpharmaCnpjJsonHist = null;
            // Only the first matching row is read. With no ORDER BY, the database decides which
            // snapshot is returned when a day has several, and null is returned when there is
            // none.
            if (resultSet.next()) {
                pbmEpharmaCnpjJsonHist = getPbmEpharmaCnpjJsonHist(resultSet);
            }

            return pbmEpharmaCnpjJsonHist;
        } catch (SQLException ex) {
            String acao = "encontrar o PbmEpharmaCnpjJsonHist para a filial " + cdFilial + " atualizado com a data de " + data;
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Maps the row the cursor currently points at, so the caller must already have called next
     * successfully.
     */
    private PbmEpharmaCnpjJsonHist getPbmEpharmaCnpjJsonHist(ResultSet rs)
            throws SQLException {

        PbmEpharmaCnpjJsonHist obj = new PbmEpharmaCnpjJsonHist();
        obj.setId(rs.getInt("ID"));
        obj.setCdFilial(rs.getInt("CD_FILIAL"));
        obj.setCnpj(rs.getString("CNPJ"));
        // JSON is read with getNString for the national-character column, while the insert binds
        // it with setString.
        obj.setJson(rs.getNString("JSON"));
        obj.setDtCadastro(rs.getTimestamp("DT_CAD"));

        return obj;
    }

    public boolean addPbmEpharmaCnpjJsonHist(PbmEpharmaCnpjJsonHist pbmEpharmaCnpjJsonHist) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            // ID is not in the column list, so its value is left to the table.
            sql.append("INSERT PBM_EPHARMA_CNPJ_JSON_HIST ");
            sql.append("     ( CD_FILIAL, ");
            sql.append("       CNPJ, ");
            sql.append("       JSON, ");
            sql.append("       DT_CAD) ");
            sql.append("VALUES (?, ?, ?, ?);");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, pbmEpharmaCnpjJsonHist.getCdFilial());
            pstmt.setString(2, pbmEpharmaCnpjJsonHist.getCnpj());
            pstmt.setString(3, pbmEpharmaCnpjJsonHist.getJson());
            // The java.util.Date is converted through the inherited toTimestamp helper before
            // binding.
            pstmt.setTimestamp(4, super.toTimestamp(pbmEpharmaCnpjJsonHist.getDtCadastro()));

            pstmt.execute();

            // Always true on return: failures surface only as RetornoException, never as false.
            return true;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "adicionar beneficios epharma relacionados ao cnpj " + pbmEpharmaCnpjJsonHist.getCnpj()), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }
}
