/*
 * Reads and writes service-order step rows in TELE_OS_ETAPA over the principal connection taken
 * from IConexao. OsetapaById runs a joined query and passes the cursor to setObjetoOsEtapa, which
 * builds the OsEtapa objects. addOsEtapa gets a new key from nextOsEtapa, stores it in the given
 * object, then inserts the row. Each SQLException is rethrown as a RetornoException whose message
 * comes from the shared msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.OsEtapa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class OsEtapaDAO extends ObjetoDAO {

    /**
     * Template shared by all three queries: {acao} is replaced per operation, e.g. "Não foi
     * possível adicionar OS etapa".
     */
    String msg = "Não foi possível {acao}";

    public OsEtapaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * The argument is matched against CD_OS, not CD_OS_ETAPA, so the list holds every step row of
     * one order; an empty list comes back when there are none.
     */
    public List<OsEtapa> OsetapaById(int cdOsEtapa) throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select CD_OS_ETAPA,CD_OS,A.CD_OS_TIPO_STATUS,A.CD_USU,DTHR_ETAPA,OBS,DS_OS_TIPO_STATUS,NM_USU ");
            sql.append(" from TELE_OS_ETAPA A ");
            // Inner joins drop any step whose status or user has no matching row, so such steps
            // never reach the list.
            sql.append(" INNER JOIN TELE_OS_TIPO_STATUS B ON A.CD_OS_TIPO_STATUS=B.CD_OS_TIPO_STATUS ");
            sql.append(" INNER JOIN GLB_USU C ON C.CD_USU=A.CD_USU  ");
            sql.append(" where CD_OS = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOsEtapa);

            resultSet = pstmt.executeQuery();

            return setObjetoOsEtapa(resultSet);

        } catch (SQLException ex) {
            final String acao = "obter informações da OS";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;

        } finally {
            // Only the statement and cursor are closed; the connection belongs to conexao and
            // stays open.
            super.fecharCursores(resultSet, pstmt);
        }
    }


    /**
     * Maps every remaining row of an open cursor into a new list without closing the cursor, which
     * stays the caller's job. The user carries only its code and name, and the status code is
     * turned into an EtapaValidacao.
     */
    public List<OsEtapa> setObjetoOsEtapa(ResultSet rs) throws SQLException {

        List<OsEtapa> coOsEtapa = new ArrayList<>();
        // One calendar, reused for every row, sets the time zone in which DTHR_ETAPA is read.
        Calendar cal = new GregorianCalendar();
        
        while (rs.next()) {
            OsEtapa osEtapa = new OsEtapa();
            Usuario usu = new Usuario();
            
            usu.setCdUsu(rs.getInt("CD_USU"));            
            usu.setNmUsu(rs.getString("NM_USU"));
            
            osEtapa.setCdOsEtapa(rs.getInt("CD_OS_ETAPA"));
            osEtapa.setCdOs(rs.getInt("CD_OS"));
            osEtapa.setEtapaValidacao(EtapaValidacao.getEtapaOrdemServico(rs.getInt("CD_OS_TIPO_STATUS")));
            osEtapa.setUsuario(usu);
            osEtapa.setDthrEtapa(rs.getTimestamp("DTHR_ETAPA", cal));
            osEtapa.setObs(rs.getString("OBS"));          
            
            coOsEtapa.add(osEtapa);
        }
        return coOsEtapa;
    }

    public ResultadoEM addOsEtapa(OsEtapa osEtapa) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();

            sql.append(" insert into TELE_OS_ETAPA(CD_OS_ETAPA,CD_OS,CD_OS_TIPO_STATUS,CD_USU,DTHR_ETAPA,OBS) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?,?,?) ");

            pstmt = connection.prepareStatement(sql.toString());
            // The key is fetched before binding and written back into osEtapa, so the caller sees
            // the stored code after the insert.
            osEtapa.setCdOsEtapa(this.nextOsEtapa());

            pstmt.setInt(1, osEtapa.getCdOsEtapa());
            pstmt.setInt(2, osEtapa.getCdOs());
            // The step and the user must be set, or these getter chains throw before any SQL runs.
            pstmt.setInt(3, osEtapa.getEtapaValidacao().getEtapa());
            pstmt.setInt(4, osEtapa.getUsuario().getCdUsu());
            pstmt.setTimestamp(5, super.toTimestamp(osEtapa.getDthrEtapa()));
            pstmt.setString(6, osEtapa.getObs());

            pstmt.execute();

            return new Resultado(true);

        } catch (SQLException ex) {
            final String acao = "adicionar OS etapa";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    // Next code: highest CD_OS_ETAPA plus one, or 1 when the table is empty
    private int nextOsEtapa() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            // isnull turns the NULL max of an empty table into 1; with max 41 the result is 42.
            sql.append(" SELECT isnull(max(CD_OS_ETAPA)+1,1) ");
            // updlock and holdlock keep the range locked until the transaction ends, so a
            // concurrent insert in the same kind of transaction cannot read the same max.
            sql.append(" from TELE_OS_ETAPA with (updlock, holdlock) ");

            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            // Falls back to 1 if the query unexpectedly returns no row.
            return resultSet.next() ? resultSet.getInt(1) : 1;
        } catch (SQLException ex) {
            final String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
