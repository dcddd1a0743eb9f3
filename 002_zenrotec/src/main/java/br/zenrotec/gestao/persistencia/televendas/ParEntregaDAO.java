/*
 * Looks up the delivery parameters for a street code: the branch that serves its route, the
 * computed delivery date and time, and an optional risk time window. Both public queries build SQL
 * Server text, bind their parameters in placeholder order and pass the cursor to
 * setObjetoParEntrega, which maps the first row and throws when no delivery time was set.
 * SQLException is wrapped in RetornoException built from the msg template, and cursors are closed
 * in finally on every path.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.LogradouroRisco;
import br.zenrotec.orcamento.entidade.televendas.ParEntrega;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ParEntregaDAO extends ObjetoDAO{

    //Declaração de Mensagem genérica
    String msg = "Não foi possível {acao}";

    public ParEntregaDAO (IConexao conexao) throws RetornoException{
        super(conexao);
    }

    /**
     * Searches only branches flagged FILIAL_POLO = 1 that serve the route of cdCidLogra, and
     * returns the route with the lowest B.TEMPO because of TOP 1 with ORDER BY B.TEMPO.
     */
    public ParEntrega ParEntregaByCep(int cdCidLogra, int tipoEntrega, int cdFilial) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            // When the raw deadline's time of day passes the route's HORA_FIM, the overflow
            // minutes are moved to the next day after HORA_INI; for example HORA_INI 08:00,
            // HORA_FIM 18:00 and a raw 19:30 give 90 overflow minutes, so the result is midnight
            // of the next day plus 480 + 90 minutes, which is 09:30.
            sql.append(" SELECT TOP 1 B.CD_FILIAL,  ");
            sql.append("   CASE WHEN CAST( D.PRZ_ENTR AS TIME) > CAST( B.HORA_FIM AS TIME) ");
            sql.append("      THEN ");
            sql.append("         DATEADD(MINUTE, DATEDIFF(MINUTE, '00:00:00', CAST( B.HORA_INI AS TIME)) + DATEDIFF(MINUTE, CAST( B.HORA_FIM AS TIME), CAST( D.PRZ_ENTR AS TIME)), CAST(DATEADD( DAY, 1, CAST( PRZ_ENTR AS DATE)) AS DATETIME)) ");
            sql.append("      ELSE ");
            sql.append("         D.PRZ_ENTR ");
            sql.append("      END AS PRZ_ENTR, ");
            sql.append("      E.HR_INI_RISCO, E.HR_FIM_RISCO  ");
            sql.append("   FROM ");
            sql.append(" 	RC_CLI_ROTA_CEP AS A ");
            sql.append(" 	INNER JOIN PRC_FILIAL_RC_CLI_ROTA AS B ON A.CD_ROTA = B.CD_ROTA ");
            sql.append("        INNER JOIN TELE_PRC_FILIAL AS C ON B.CD_FILIAL = C.CD_FILIAL ");
            sql.append(" 	INNER JOIN ( ");
            sql.append(" 		SELECT ");
            // The raw deadline is the value of DBO.GETDATE_FUSO_HORARIO for the branch plus
            // TEMPO_MINIMO minutes taken from the view for that branch and delivery type.
            sql.append(" 			DATEADD(MINUTE, TEMPO_MINIMO, DBO.GETDATE_FUSO_HORARIO(?)) AS PRZ_ENTR, TIPO_PADRAO ");
            sql.append(" 		FROM ");
            sql.append(" 			V_TELE_TIPO_ENTREGA_FILIAL ");
            sql.append(" 		WHERE ");
            sql.append(" 			CD_FILIAL = ? AND CD_TIPO_ENTREGA = ?");
            // Joining on 1 = 1 combines every row of D with every route row instead of matching
            // them by key, so the same computed deadline is paired with each candidate route.
            sql.append(" 	) AS D ON 1 = 1 ");
            // A LEFT JOIN keeps routes that have no risk entry; for those the HR_INI_RISCO and
            // HR_FIM_RISCO columns are null.
            sql.append(" 	LEFT JOIN GLB_CID_LOGRA_RISCO AS E ON E.CD_CID_LOGRA = A.CD_CID_LOGRA ");
            sql.append(" WHERE C.FILIAL_POLO = 1 AND A.CD_CID_LOGRA = ? ");
            sql.append(" ORDER BY B.TEMPO ");

            pstmt = connection.prepareStatement(sql.toString());

            // cdFilial is bound twice, once for the function call inside D and once for the
            // CD_FILIAL filter in the view.
            pstmt.setInt(1, cdFilial);
            pstmt.setInt(2, cdFilial);
            pstmt.setInt(3, tipoEntrega);
            pstmt.setInt(4, cdCidLogra);

            resultSet = pstmt.executeQuery();

            return setObjetoParEntrega(resultSet);

        } catch (SQLException ex) {
            String acao = "obter parâmetros de entrega";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
        /**
         * Works like ParEntregaByCep but starts from a given base time, is limited to cdFilial and
         * to company 1 instead of polo branches, and has no TOP 1; the ORDER BY B.TEMPO still
         * makes the lowest-TEMPO route the first row, which is the only one read.
         */
        public ParEntrega ParEntregaByCepDate(int cdCidLogra, int tipoEntrega, Date dataBase, int cdFilial) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            // @DATA is declared once so that all four uses of the base time in the CASE expression
            // share the same bound value.
            sql.append(" DECLARE @DATA DATETIME; ");
            sql.append(" SET @DATA = ?; ");
            sql.append(" SELECT B.CD_FILIAL,  ");
            sql.append("   CASE WHEN CAST( DATEADD(MINUTE, TEMPO_MINIMO, @DATA) AS TIME) > CAST( B.HORA_FIM AS TIME) ");
            sql.append("      THEN ");
            sql.append("         DATEADD(MINUTE, DATEDIFF(MINUTE, '00:00:00', CAST( B.HORA_INI AS TIME)) + DATEDIFF(MINUTE, CAST( B.HORA_FIM AS TIME), CAST( DATEADD(MINUTE, TEMPO_MINIMO, @DATA) AS TIME)), CAST(DATEADD( DAY, 1, CAST( DATEADD(MINUTE, TEMPO_MINIMO, @DATA) AS DATE)) AS DATETIME)) ");
            sql.append("      ELSE ");
            sql.append("         DATEADD(MINUTE, TEMPO_MINIMO, @DATA) ");
            sql.append("      END AS PRZ_ENTR, ");
            sql.append("      D.HR_INI_RISCO, D.HR_FIM_RISCO  ");
            sql.append("   FROM ");
            sql.append(" 	RC_CLI_ROTA_CEP AS A ");
            sql.append(" 	INNER JOIN PRC_FILIAL_RC_CLI_ROTA AS B ON A.CD_EMP = B.CD_EMP AND A.CD_ROTA = B.CD_ROTA ");
            sql.append(" 	INNER JOIN V_TELE_TIPO_ENTREGA_FILIAL AS C ON B.CD_EMP = C.CD_EMP AND B.CD_FILIAL = C.CD_FILIAL AND C.CD_TIPO_ENTREGA = ?");
            sql.append(" 	LEFT JOIN GLB_CID_LOGRA_RISCO AS D ON D.CD_CID_LOGRA = A.CD_CID_LOGRA ");
            sql.append(" WHERE A.CD_EMP = 1 AND B.CD_FILIAL = ? AND A.CD_CID_LOGRA = ? ");
            sql.append(" ORDER BY B.TEMPO ");

            pstmt = connection.prepareStatement(sql.toString());
            
            // With no dataBase, the base time comes from getDateDBTIME for the branch.
            if(dataBase == null) {
                pstmt.setTimestamp(1, super.toTimestamp(super.getDateDBTIME(cdFilial)));
            } else {
                pstmt.setTimestamp(1, super.toTimestamp(dataBase));
            }
            
            pstmt.setInt(2, tipoEntrega);
            pstmt.setInt(3, cdFilial);
            pstmt.setInt(4, cdCidLogra);

            resultSet = pstmt.executeQuery();

            return setObjetoParEntrega(resultSet);

        } catch (SQLException ex) {
            String acao = "obter parâmetros de entrega";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Reads at most the first row; the risk window is attached only when both HR_INI_RISCO and
     * HR_FIM_RISCO are non-null, and each timestamp is read with a fresh GregorianCalendar, which
     * uses the JVM default time zone.
     */
    private ParEntrega setObjetoParEntrega(ResultSet rs) throws SQLException, RetornoException{
        ParEntrega parEntrega = new ParEntrega();
        
        if (rs.next()) {
            
            Calendar cal = new GregorianCalendar();
            
            if(rs.getTimestamp("HR_INI_RISCO") != null && rs.getTimestamp("HR_FIM_RISCO") != null) {
                Calendar cal2 = new GregorianCalendar();
                Calendar cal3 = new GregorianCalendar();
                LogradouroRisco risco = new LogradouroRisco();
                risco.setIniRisco(rs.getTimestamp("HR_INI_RISCO", cal2));
                risco.setFimRisco(rs.getTimestamp("HR_FIM_RISCO", cal3));
                parEntrega.setLogradouroRisco(risco);
            }
            
            parEntrega.setFilial(rs.getInt("CD_FILIAL"));
            parEntrega.setDtHrEntrega(rs.getTimestamp("PRZ_ENTR", cal));
            
        }
        
        // Covers an empty result as well as a null PRZ_ENTR, so callers get either a delivery time
        // or an exception.
        if (parEntrega.getDtHrEntrega() == null) {
            throw new RetornoException("A ROTA DESTE LOGRADOURO NAO ESTA VINCULADO HA NENHUM POLO");
        }
        
        return parEntrega;
    }
}
