/*
 * Stores, changes, closes and reads operator schedule entries in the TELE_OPERADOR_AGENDA table.
 * Every public method apart from the constructor follows the same pattern. It takes the main
 * connection from the inherited conexao and runs parameterised SQL. It turns any SQLException into
 * a RetornoException built from msg, and closes the statement and result set in finally through
 * fecharCursores. addAgenda and uptAgenda call isAgendaForDateTime before writing; a taken slot
 * comes back as a failed ResultadoEM with a message instead of an exception. Both read paths share
 * setObjetoContato to turn rows into OperadorAgenda objects.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.televendas.OperadorAgenda;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OperadorAgendaDAO extends ObjetoDAO{
    /**
     * The connection holder goes to ObjetoDAO, which exposes it to these methods as conexao.
     */
    public OperadorAgendaDAO(IConexao conexao) throws RetornoException{
        super(conexao);
    }
    
    
    /**
     * Inserts a new entry only when no row already has the exact same DT_AGENDA. The table
     * supplies CD_AGENDA, DT_CAD and ATIVA, since the insert leaves them out.
     */
    public ResultadoEM addAgenda(OperadorAgenda agenda) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        ResultadoEM resultado = new ResultadoEM();
        try{
            connection = conexao.getConexaoPrincipal();
            // The clash test compares only the date-time, so an entry from any user or company
            // blocks the slot. With a row at 10:00:00 the result is sucesso false with the message
            // and nothing is inserted, while 10:00:01 does not clash.
            if (isAgendaForDateTime(agenda.getDtAgenda())){
                resultado.setSucesso(false);
                resultado.setMensagem("Já existe agenda para o horário informado.");
            }else{
                sql = new StringBuffer();
                sql.append(" INSERT INTO TELE_OPERADOR_AGENDA(CD_EMP, CD_CLI, CD_USU, DT_AGENDA, OBS)");
                sql.append(" values ");
                sql.append(" (?,?,?,?,?) ");
                pstmt = connection.prepareStatement(sql.toString());
                pstmt.setInt(1, agenda.getCdEmp());
                pstmt.setInt(2, agenda.getCdCli());
                pstmt.setInt(3, agenda.getCdUsu());
                pstmt.setTimestamp(4, super.toTimestamp(agenda.getDtAgenda()));
                pstmt.setString(5, agenda.getObs());
                pstmt.execute();
                resultado.setSucesso(true);
            }
            return resultado;
        }catch(SQLException ex){
            final String acao = "adicionar agenda";
            // With acao set to "adicionar agenda" the message reads "Não foi possível adicionar
            // agenda", and the SQLException is kept as the cause.
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            // No result set is opened on the insert path, so null is passed for it.
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Changes only DT_AGENDA and OBS of the row chosen by CD_AGENDA; company, client and user keep
     * their stored values.
     */
    public ResultadoEM uptAgenda(OperadorAgenda agenda) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();
            ResultadoEM resultado = new ResultadoEM();
            // Loads the stored row so the method can tell whether the date is actually being
            // moved.
            OperadorAgenda atual = getAgenda(agenda.getCdAgenda());
            // mesmaData is true only when both dates are non-null and equal to the millisecond.
            // Without this, editing just OBS would hit the entry's own row in isAgendaForDateTime
            // and be refused. Example: stored 14:00, new 14:00 skips the check, but new 15:00 runs
            // it.
            boolean mesmaData = atual != null && atual.getDtAgenda() != null && agenda.getDtAgenda() != null
                    && atual.getDtAgenda().getTime() == agenda.getDtAgenda().getTime();
            if (!mesmaData && isAgendaForDateTime(agenda.getDtAgenda())){
                resultado.setSucesso(false);
                resultado.setMensagem("Já existe agenda para o horário informado.");
            }else{
                sql = new StringBuffer();
                sql.append(" UPDATE TELE_OPERADOR_AGENDA ");
                sql.append(" SET ");
                sql.append(" DT_AGENDA = ? , ");
                sql.append(" OBS = ?  ");
                sql.append(" WHERE CD_AGENDA = ? ");
                pstmt = connection.prepareStatement(sql.toString());
                pstmt.setTimestamp(1, super.toTimestamp(agenda.getDtAgenda()));
                pstmt.setString(2, agenda.getObs());
                pstmt.setInt(3, agenda.getCdAgenda());
                pstmt.execute();
                resultado.setSucesso(true);
            }
            return resultado;
        }catch(SQLException ex){
            final String acao = "alterar agenda";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Closes an entry by stamping DT_FIM with the database server's clock through GETDATE() and
     * setting ATIVA to 0. These are the rows that a listing with isAtivas false returns.
     */
    public ResultadoEM finalizarAgenda(int cdAgenda) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();
            ResultadoEM resultado = new ResultadoEM();
            sql = new StringBuffer();
            sql.append(" UPDATE TELE_OPERADOR_AGENDA ");
            sql.append(" SET ");
            sql.append(" DT_FIM = GETDATE() , ");
            sql.append(" ATIVA = 0 ");
            sql.append(" WHERE CD_AGENDA = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdAgenda);
            pstmt.execute();
            resultado.setSucesso(true);
            return resultado;
        }catch(SQLException ex){
            final String acao = "finalizar agenda";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Lists one user's entries whose DT_AGENDA falls in the period and whose ATIVA matches
     * isAtivas. A null bound is replaced by the start or end of the database's current day.
     */
    public List<OperadorAgenda> getListAgendaByOperadorForPeriodo(final int cdUsu,Date dtIni,Date dtFim,final boolean isAtivas) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();
            // A null start becomes 00:00:00 of the date from getDateDB. Milliseconds are not
            // reset, so they keep whatever getDateDB's value carried.
            if (dtIni == null){
                Calendar c = Calendar.getInstance();
                c.setTime(super.getDateDB());
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                dtIni = c.getTime();
            }
            // A null end becomes 23:59:59 of the same day. With both bounds null, an entry at
            // 18:30 today is included and one at 00:10 tomorrow is not.
            if (dtFim == null){
                Calendar c = Calendar.getInstance();
                c.setTime(super.getDateDB());
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                c.set(Calendar.SECOND, 59);
                dtFim = c.getTime();
            }
            sql = new StringBuffer();
            sql.append(" SELECT CD_AGENDA, CD_EMP, CD_CLI, CD_USU, DT_CAD, DT_AGENDA, DT_FIM, ATIVA, OBS ");
            sql.append(" from TELE_OPERADOR_AGENDA ");
            // BETWEEN includes both bounds. isAtivas true selects open entries only, and false
            // selects closed ones only, never both together.
            sql.append(" where CD_USU = ? AND ATIVA = ? AND DT_AGENDA BETWEEN ? AND ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdUsu);
            pstmt.setBoolean(2, isAtivas);
            pstmt.setTimestamp(3, super.toTimestamp(dtIni));
            pstmt.setTimestamp(4, super.toTimestamp(dtFim));
            resultSet = pstmt.executeQuery();
            return setObjetoContato(resultSet);
        }catch(SQLException ex){
            final String acao = "obter lista de agenda";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Returns true when at least one row of any user, active or closed, has a DT_AGENDA exactly
     * equal to the given time.
     */
    public boolean isAgendaForDateTime(Date date) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT 1 ");
            sql.append(" from TELE_OPERADOR_AGENDA ");
            sql.append(" where DT_AGENDA = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setTimestamp(1, super.toTimestamp(date));
            resultSet = pstmt.executeQuery();
            // The first next() is enough; its result is the answer, and the SELECT 1 rows are
            // never read.
            return resultSet.next();
        }catch(SQLException ex){
            final String acao = "validar data da agenda";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Reads every remaining row of a result set the caller opened and will close. It returns an
     * empty list, never null, when there are no rows.
     */
    private List<OperadorAgenda> setObjetoContato(ResultSet rs) throws SQLException{
        List<OperadorAgenda> oas = new ArrayList<OperadorAgenda>();
        while(rs.next()){
            OperadorAgenda oa = new OperadorAgenda();
            oa.setCdAgenda(rs.getInt("CD_AGENDA"));
            oa.setCdEmp(rs.getInt("CD_EMP"));
            oa.setCdCli(rs.getInt("CD_CLI"));
            oa.setCdUsu(rs.getInt("CD_USU"));
            // DT_CAD and DT_FIM are read with getDate, while DT_AGENDA uses getTimestamp. As a
            // result only the scheduled time keeps its time of day in the object.
            oa.setDtCad(rs.getDate("DT_CAD"));
            oa.setDtAgenda(rs.getTimestamp("DT_AGENDA"));
            oa.setDtFim(rs.getDate("DT_FIM"));
            oa.setAtiva(rs.getBoolean("ATIVA"));
            oa.setObs(rs.getString("OBS"));
            oas.add(oa);
        }
        return oas;
        
    }
    
    /**
     * Reuses the list mapper and keeps the first row. It returns null when no entry has that code,
     * which uptAgenda relies on through its null check.
     */
    public OperadorAgenda getAgenda(int cdAgenda) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT CD_AGENDA, CD_EMP, CD_CLI, CD_USU, DT_CAD, DT_AGENDA, DT_FIM, ATIVA, OBS ");
            sql.append(" from TELE_OPERADOR_AGENDA ");
            sql.append(" where CD_AGENDA = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdAgenda);
            resultSet = pstmt.executeQuery();
            List<OperadorAgenda> oas = setObjetoContato(resultSet);
            return (!oas.isEmpty()) ? oas.get(0) : null;
        }catch(SQLException ex){
            final String acao = "obter agenda";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * A shared template for error messages; each method replaces {acao} with its own action name
     * before wrapping the SQLException.
     */
    String msg = "Não foi possível {acao}";
}
