/*
 * Reads and writes return-reason rows in the table TELE_MOTIVO_DEVOLUCAO, using the main
 * connection of the IConexao handed to the superclass. Each method builds its SQL, runs it, and
 * hands any query's ResultSet to setObjetoMotivodevolucao to turn rows into MotivoDevolucao
 * objects. Every method passes its ResultSet and statement to fecharCursores in a finally block.
 * Any SQLException is wrapped in a RetornoException whose message comes from the msg template. The
 * insert writes the generated code back into the entity it was given.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.televendas.MotivoDevolucao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class MotivoDevolucaoDAO extends ObjetoDAO {

    /**
     * Shared template for every catch block, which replaces {acao} with the action that failed;
     * for example "adicionar motivo de devolução" gives "Não foi possível adicionar motivo de
     * devolução".
     */
    String msg = "Não foi possível {acao}";
    
	public MotivoDevolucaoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
        
        /**
         * Returns only the rows with ATIVO = 1, as an empty list when none match.
         */
        public List<MotivoDevolucao> getMotivodevolucao() throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT ");
            sql.append("    CD_MOT_DEV, ");
            sql.append("    DS_MOT_DEV, ");
            sql.append("    ATIVO ");
            sql.append(" FROM ");
            sql.append("    TELE_MOTIVO_DEVOLUCAO ");
            sql.append(" WHERE ");
            sql.append("    ATIVO = 1 ");
            
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            // The rows are mapped inside try, before finally runs fecharCursores, so the cursor is
            // still open while they are read.
            return setObjetoMotivodevolucao(resultSet);
        } catch (SQLException ex) {
            String acao = "motivo de develução";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Moves the cursor from its current position to the end and builds one MotivoDevolucao per
     * row, in the order the database returns them. It reads the columns CD_MOT_DEV, DS_MOT_DEV and
     * ATIVO by name, so every query feeding it must select all three. It never closes rs; the
     * calling method does that in its finally block.
     */
    public List<MotivoDevolucao> setObjetoMotivodevolucao(ResultSet rs) throws SQLException {
        List<MotivoDevolucao> liMotivoDevolucao = new ArrayList<>();
        while (rs.next()) {
            MotivoDevolucao motivodevolucao = new MotivoDevolucao();
            motivodevolucao.setCdMotDev(rs.getInt("CD_MOT_DEV"));
            motivodevolucao.setDsMotDev(rs.getString("DS_MOT_DEV"));
            // A row whose ATIVO is 1, the value the active-only query filters on, maps to true.
            motivodevolucao.setAtivo(rs.getBoolean("ATIVO"));
            liMotivoDevolucao.add(motivodevolucao);
        }
        return liMotivoDevolucao;
    }
        /**
         * Uses the same mapping as getMotivodevolucao but has no ATIVO filter, so inactive reasons
         * are returned too.
         */
        public List<MotivoDevolucao> getMotivoDevolucaoAll() throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" select CD_MOT_DEV,DS_MOT_DEV ,ATIVO ");
            sql.append(" from Tele_Motivo_Devolucao");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return setObjetoMotivodevolucao(resultSet);
        } catch (SQLException ex) {
            String acao = "motivo de develução";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    } 
        /**
         * Inserts only the description and the active flag; CD_MOT_DEV comes back from the
         * generated keys.
         */
        public int addMotivodevolucao(MotivoDevolucao motivodevolucao) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("insert into Tele_Motivo_Devolucao(DS_MOT_DEV,ATIVO) ");
            sql.append(" values ");
            sql.append(" (?,?) ");
            pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
            pstmt.setString(1, motivodevolucao.getDsMotDev());
            pstmt.setBoolean(2, motivodevolucao.isAtivo());
            pstmt.execute();
            // The generated keys are available only because the statement was prepared with
            // RETURN_GENERATED_KEYS.
            resultSet = pstmt.getGeneratedKeys();
            // If no key row comes back, the entity keeps the code it already had, and that code is
            // returned.
            if (resultSet.next()) {
                motivodevolucao.setCdMotDev(resultSet.getInt(1));
            }
            return motivodevolucao.getCdMotDev();
        } catch (SQLException ex) {
            String acao = "adicionar motivo de devolução";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }   
        /**
         * Overwrites the description and flag of the row whose CD_MOT_DEV equals the entity's
         * code. The result reports success whenever no SQLException is thrown, even when no row
         * had that code.
         */
        public ResultadoEM uptMotivodevolucao(MotivoDevolucao motivodevolucao) throws RetornoException {
    
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE Tele_Motivo_Devolucao ");
            sql.append(" set ");
            sql.append(" DS_MOT_DEV = ? , ");
            sql.append(" ATIVO = ?  ");
            sql.append(" where CD_MOT_DEV = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, motivodevolucao.getDsMotDev());
            pstmt.setBoolean(2, motivodevolucao.isAtivo());
            pstmt.setInt(3, motivodevolucao.getCdMotDev());
            pstmt.execute();
            ResultadoEM resultado = new ResultadoEM();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "alterar motivo de devolução";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
        /**
         * Lookup by primary code.
         */
        public MotivoDevolucao getMotivoDevolucaoID(int cdMotDev) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CD_MOT_DEV, A.DS_MOT_DEV, A.ATIVO FROM Tele_Motivo_Devolucao AS A  WHERE CD_MOT_DEV = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdMotDev);
            resultSet = pstmt.executeQuery();
            List<MotivoDevolucao> motivos = setObjetoMotivodevolucao(resultSet);
            // The mapping returns a list, so this takes its first element, or null when no row
            // matched; callers must check for null.
            return motivos.isEmpty() ? null : motivos.get(0);
        } catch (SQLException ex) {
            String acao = "obter motivo devolução";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
