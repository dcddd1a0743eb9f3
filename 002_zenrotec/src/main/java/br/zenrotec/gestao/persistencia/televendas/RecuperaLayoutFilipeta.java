/*
 * Loads the header, footer and marketing-message texts of one slip layout for a company and slip
 * type from GLB_LAYOUT_FILIPETA and maps them into a LayoutFilipeta.
 * getParametersCabecalhoRodapeFilipeta builds and runs the query, and setObjeto maps the first
 * row. A missing row, an SQLException or a RetornoException all come back as null, so callers must
 * check for null before use.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.LayoutFilipeta;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RecuperaLayoutFilipeta extends ObjetoDAO {

    public RecuperaLayoutFilipeta(final IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public LayoutFilipeta getParametersCabecalhoRodapeFilipeta(final int cdEmp,
            final int tipoFilipeta) {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            final Connection connection = this.conexao.getConexaoPrincipal();
            final StringBuffer sql = new StringBuffer();
            sql.append(" SELECT ");
            sql.append("    CD_EMP ");
            sql.append("    ,CD_FILIPETA ");
            sql.append("    ,DS_FILIPETA ");
            sql.append("    ,Campo1Encode AS CABECALHO ");
            sql.append("    ,Campo2Encode AS RODAPE ");
            sql.append("    ,Campo3Encode AS MSG_MK ");
            sql.append(" FROM GLB_LAYOUT_FILIPETA");
            // Each CROSS APPLY runs a text column through FOR XML PATH(''), which returns it
            // XML-escaped (characters such as & and < become entities); the '*' alias emits the
            // value without an element wrapper, and the escaped forms are selected under the
            // original column names.
            sql.append("    cross apply (select CABECALHO '*' for xml path('')) T1 (Campo1Encode)");
            sql.append("    cross apply (select RODAPE '*' for xml path('')) T2 (Campo2Encode)");
            sql.append("    cross apply (select MSG_MK '*' for xml path('')) T3 (Campo3Encode)");
            sql.append(" WHERE CD_EMP = ? AND CD_FILIPETA = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, tipoFilipeta);

            resultSet = pstmt.executeQuery();
            return this.setObjeto(resultSet);
        } catch (final SQLException | RetornoException ex) {
            return null;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    private LayoutFilipeta setObjeto(final ResultSet rs) throws SQLException {
        // hasResult separates a filled object from a blank one, so no row yields null rather than
        // an empty layout; any rows after the first are ignored.
        boolean hasResult = false;
        final LayoutFilipeta lf = new LayoutFilipeta();
        if (rs.next()) {
            lf.setCdEmp(rs.getInt("CD_EMP"));
            lf.setCdFilipeta(rs.getInt("CD_FILIPETA"));
            lf.setDsFilipeta(rs.getString("DS_FILIPETA"));
            lf.setCabecalho(rs.getString("CABECALHO"));
            lf.setRodape(rs.getString("RODAPE"));
            lf.setMsgMk(rs.getString("MSG_MK"));
            hasResult = true;
        }

        return hasResult ? lf : null;
    }
}
