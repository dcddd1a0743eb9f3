/*
 * Reads and writes operator teams in TELE_EQUIPE through the principal connection inherited from
 * ObjetoDAO. The list and by-code reads each run one SELECT and pass the ResultSet to a private
 * mapper that builds EquipeOperadores objects. The insert first calls nextEquipeOperador to assign
 * the team code, then returns that code in a ResultadoEM. Every public method turns SQLException
 * into RetornoException built from the msg template, and in finally hands its ResultSet and
 * statement to fecharCursores.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.televendas.EquipeOperadores;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-call state besides the msg template, so its methods can be called in any order on
 * the same IConexao.
 */
public class EquipeOperadoresDAO extends ObjetoDAO {

    
    /**
     * Each catch block replaces {acao} with its own action text, so the update's failure message
     * reads "Não foi possível alterar equipe de operador".
     */
    String msg = "Não foi possível {acao}";
    
    public EquipeOperadoresDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Returns every team with its supervisor's name, with no filter and no ORDER BY, so row order
     * is whatever the database yields; an empty table gives an empty list, never null.
     */
    public List<EquipeOperadores> getEquipesOperadoresAll() throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            
            sql = new StringBuffer();
            // CONVERT style 108 formats a time as hh:mi:ss and varchar(5) keeps only hh:mi, so
            // 08:30:00 arrives as "08:30"; the by-code query reads HR_ENTRADA and HR_SAIDA without
            // this conversion.
            sql.append(" SELECT A.CD_EQUIPE, A.DS_EQUIPE, A.DT_CAD, A.DT_ULT_ALT, A.CD_USU_SUPER, CONVERT ( varchar(5), A.HR_ENTRADA, 108 ) as HR_ENTRADA, ");
            sql.append(" CONVERT ( varchar(5), A.HR_SAIDA, 108 ) as HR_SAIDA, B.NM_USU FROM TELE_EQUIPE A ");
            // LEFT JOIN keeps teams whose CD_USU_SUPER has no GLB_USU row; NM_USU is then null for
            // them.
            sql.append(" LEFT JOIN GLB_USU B ON B.CD_USU = A.CD_USU_SUPER ");
            
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();            
            return setObjetoEntregadorSaida(resultSet);
            
        } catch (SQLException ex) {
            
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados de saida do entregador"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * The column names read here must match the list query's aliases, since the same ResultSet is
     * mapped row by row into new objects.
     */
    private List<EquipeOperadores> setObjetoEntregadorSaida(ResultSet rs) throws SQLException {
        List<EquipeOperadores> equipeOperadoreses = new ArrayList<EquipeOperadores>();
                  
        while(rs.next()) {
            EquipeOperadores es = new EquipeOperadores();
            
            es.setCdEquipe(rs.getInt("CD_EQUIPE"));
            es.setDsEquipe(rs.getString("DS_EQUIPE"));
            // getInt yields 0 for a SQL NULL, so a team without a supervisor code gets 0 here.
            es.setCdUsuSupervisor(rs.getInt("CD_USU_SUPER"));
            es.setNmSupervisor(rs.getString("NM_USU"));
            es.setHrEntrada(rs.getString("HR_ENTRADA"));
            es.setHrSaida(rs.getString("HR_SAIDA"));
            es.setDtCad(rs.getDate("DT_CAD"));
            es.setDtUltAlt(rs.getDate("DT_ULT_ALT"));

            equipeOperadoreses.add(es);
        }

        return equipeOperadoreses;
    }
    
    /**
     * Returns null when no team has this code. GLB_USU is joined twice, B on A.CD_USU and C on the
     * supervisor, with C's name aliased NM_SUPER so the mapper can tell the two names apart.
     */
    public EquipeOperadores getEquipesOperadoresById(int cdEquipe) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            
            sql = new StringBuffer();
            sql.append(" SELECT A.CD_EQUIPE, A.DS_EQUIPE, B.NM_USU, C.NM_USU AS NM_SUPER, A.HR_ENTRADA, A.HR_SAIDA, "); 
            sql.append(" A.CD_USU_SUPER, A.DT_CAD, A.DT_ULT_ALT, A.CD_USU FROM TELE_EQUIPE A ");
            sql.append(" LEFT JOIN GLB_USU B ON B.CD_USU = A.CD_USU ");
            sql.append(" LEFT JOIN GLB_USU C ON C.CD_USU = A.CD_USU_SUPER ");
            sql.append(" WHERE CD_EQUIPE = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEquipe);
            resultSet = pstmt.executeQuery();            
            return setObjetoEquipesOperadoresById(resultSet);
            
        } catch (SQLException ex) {
            
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados do entregador"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }    
    
    /**
     * Reads only the first row; any further rows in the ResultSet are ignored.
     */
    private EquipeOperadores setObjetoEquipesOperadoresById(ResultSet rs) throws SQLException {
        EquipeOperadores equipe = null;

        if(rs.next()) {
            equipe = setEquipesOperadores(rs);
        }

        return equipe;
    }
    
    /**
     * Serves only the by-code path, because it reads NM_SUPER, CD_USU and NM_USU, which the list
     * query does not select.
     */
    private EquipeOperadores setEquipesOperadores(ResultSet rs) throws SQLException {
        EquipeOperadores es = new EquipeOperadores();

        es.setCdEquipe(rs.getInt("CD_EQUIPE"));
        es.setDsEquipe(rs.getString("DS_EQUIPE"));
        es.setNmSupervisor(rs.getString("NM_SUPER"));
        es.setHrEntrada(rs.getString("HR_ENTRADA"));
        es.setHrSaida(rs.getString("HR_SAIDA"));
        es.setCdUsuSupervisor(rs.getInt("CD_USU_SUPER"));
        es.setDtCad(rs.getDate("DT_CAD"));
        es.setDtUltAlt(rs.getDate("DT_ULT_ALT"));

        //Desenrrola os objetos dependentes
        Usuario usu = new Usuario();
        // The Usuario gets its code from A.CD_USU and the B-joined NM_USU, which is stored through
        // setUsuUltAlt.
        usu.setCdUsu(rs.getInt("CD_USU"));
        usu.setUsuUltAlt(rs.getString("NM_USU"));        
                        
        es.setUsuario(usu);        

        return es;
    }    
    
    /**
     * Overwrites any code already on equipe with the next free one and inserts seven columns. The
     * caller's object therefore carries the new code afterwards, and ResultadoEM returns it as a
     * string, such as "8".
     */
    public ResultadoEM addEquipeOperador(EquipeOperadores equipe) throws RetornoException {
        
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
                        
            connection = conexao.getConexaoPrincipal();
            
            // Must run before parameter 1 is bound, since the INSERT takes CD_EQUIPE from the
            // value placed on equipe here.
            equipe.setCdEquipe(nextEquipeOperador());
            
            sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_EQUIPE ");
            sql.append(" (CD_EQUIPE, DS_EQUIPE, HR_ENTRADA, HR_SAIDA, CD_USU_SUPER, DT_CAD, DT_ULT_ALT) ");
            sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?) ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, equipe.getCdEquipe());
            pstmt.setString(2, equipe.getDsEquipe());                                               
            pstmt.setString(3, equipe.getHrEntrada()); 
            pstmt.setString(4, equipe.getHrSaida()); 
            pstmt.setInt(5, equipe.getCdUsuSupervisor()); 
            // toSqlDate from ObjetoDAO turns the entity's dates into java.sql.Date for the date
            // columns.
            pstmt.setDate(6, super.toSqlDate(equipe.getDtCad())); 
            pstmt.setDate(7, super.toSqlDate(equipe.getDtUltAlt())); 
            pstmt.execute();
            
            ResultadoEM resultado = new ResultadoEM();
            resultado.setSucesso(true);
            resultado.setCode(String.valueOf(equipe.getCdEquipe()));
            return resultado;     
            
        } catch (SQLException ex) {
            
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar usuário função"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }    
    
    /**
     * Changes the description, hours, supervisor and last-change date of the team whose code is on
     * equipe, leaving DT_CAD as stored. The count from executeUpdate is discarded, so sucesso is
     * true whether or not a row matched.
     */
    public ResultadoEM UpdEquipeOperador(EquipeOperadores equipe) throws RetornoException {
        
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
                        
            connection = conexao.getConexaoPrincipal();                        
            
            sql = new StringBuffer();
            sql.append(" UPDATE TELE_EQUIPE ");
            sql.append(" SET DS_EQUIPE = ?, HR_ENTRADA = ?, HR_SAIDA = ?, CD_USU_SUPER = ?, DT_ULT_ALT = ? ");
            sql.append(" WHERE CD_EQUIPE = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());            
            pstmt.setString(1, equipe.getDsEquipe());                                               
            pstmt.setString(2, equipe.getHrEntrada()); 
            pstmt.setString(3, equipe.getHrSaida()); 
            pstmt.setInt(4, equipe.getCdUsuSupervisor()); 
            pstmt.setDate(5, super.toSqlDate(equipe.getDtUltAlt())); 
            pstmt.setInt(6, equipe.getCdEquipe()); 
            pstmt.executeUpdate();
            
            ResultadoEM resultado = new ResultadoEM();
            resultado.setSucesso(true);
            return resultado;     
            
        } catch (SQLException ex) {
            
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar equipe de operador"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Computes the next team code as the highest CD_EQUIPE plus one; with a maximum of 7 it
     * returns 8.
     */
    private int nextEquipeOperador() throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
    
        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            // Tabela vazia: MAX retorna NULL, entao comeca em 1
            sql.append(" SELECT ISNULL(MAX(CD_EQUIPE), 0)+1 FROM TELE_EQUIPE ");

            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            // The aggregate query normally yields exactly one row, so the fallback 1 applies only
            // if none comes back.
            return (resultSet.next()) ? resultSet.getInt(1) : 1;
        } catch (SQLException ex) {

            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter próximo registro"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
 
}
