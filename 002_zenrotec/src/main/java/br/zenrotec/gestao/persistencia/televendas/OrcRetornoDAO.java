/*
 * Loads one return record for a CD_ORC from the view V_TELE_ORC_RETORNO into an OrcRetorno. It
 * then attaches the client's phone list through ClienteTelefoneDAO, which shares the same conexao.
 * An SQLException from the view query is wrapped in RetornoException via the msg template. Any
 * RetornoException raised while building the phone list passes through unwrapped, because only
 * SQLException is caught.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.OrcRetorno;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class OrcRetornoDAO extends ObjetoDAO {

    String msg = "Não foi possível {acao}";

    public OrcRetornoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public OrcRetorno OrcRetornoByCdOrc(int cdOrc) throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append("  SELECT ");
            sql.append(" CD_ORC,CD_CLI,VLR_ORCAMENTO,ENT_DTHR,RZ_CLI,IDADE,SEXO_CLI,DTHR_SAIDA,DS_ENTREGADOR,DTHR_RETORNO,DS_RETORNO,CD_SAIDA_RETORNO, OBS_RETORNO ");
            sql.append(" FROM ");
            sql.append(" V_TELE_ORC_RETORNO ");
            sql.append(" WHERE");
            sql.append(" CD_ORC = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, cdOrc);

            resultSet = pstmt.executeQuery();

            return this.setObjetoOrcRetorno(resultSet);

        } catch (SQLException ex) {
            String acao = "obter informações do retorno";
            RetornoException retornoException
                    = new RetornoException(msg.replace("{acao}", acao), ex);

            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Maps only the first row and returns null when the view has no row for the CD_ORC.
     */
    private OrcRetorno setObjetoOrcRetorno(ResultSet rs) throws SQLException, RetornoException {

        OrcRetorno orcRetorno = null;
        if (rs.next()) {
            orcRetorno = new OrcRetorno();
            orcRetorno.setCdCli(rs.getInt("CD_CLI"));
            orcRetorno.setCdOrc(rs.getInt("CD_ORC"));
            orcRetorno.setDsRetorno(rs.getString("DS_RETORNO"));
            // The three timestamps are interpreted in the time zone of this GregorianCalendar,
            // which is the JVM default zone; the same instance serves all three columns.
            Calendar cal = new GregorianCalendar();

            orcRetorno.setDthrRetorno(rs.getTimestamp("DTHR_RETORNO", cal));
            orcRetorno.setDthrSaida(rs.getTimestamp("DTHR_SAIDA", cal));
            orcRetorno.setEntDtHr(rs.getTimestamp("ENT_DTHR", cal));
            orcRetorno.setEntregador(rs.getString("DS_ENTREGADOR"));
            // Under JDBC, a NULL IDADE, VLR_ORCAMENTO or CD_SAIDA_RETORNO arrives as 0 rather than
            // null.
            orcRetorno.setIdade(rs.getInt("IDADE"));
            orcRetorno.setRzCli(rs.getString("RZ_CLI"));
            orcRetorno.setSexo(rs.getString("SEXO_CLI"));
            orcRetorno.setVlrOrcamento(rs.getDouble("VLR_ORCAMENTO"));
            orcRetorno.setCdSaidaRetorno(rs.getInt("CD_SAIDA_RETORNO"));
            orcRetorno.setObsRetorno(rs.getString("OBS_RETORNO"));

            // The phone lookup runs while the outer result set is still open, since fecharCursores
            // is reached only after this method returns. It is keyed by the CD_CLI just read.
            ClienteTelefoneDAO dao = new ClienteTelefoneDAO(conexao);

            orcRetorno.setClienteTelefoneCollection(dao.ClienteTelefoneById(orcRetorno.getCdCli()));

        }
        return orcRetorno;
    }
}
