/*
 * Reads and writes delivery-route records (RC_CLI_ROTA) and their links to couriers
 * (TELE_ENTREGADOR_ROTA), branches (PRC_FILIAL_RC_CLI_ROTA) and postal codes (RC_CLI_ROTA_CEP)
 * through JDBC prepared statements. Each public method takes a connection from the inherited
 * conexao, binds its parameters, runs one statement or a short sequence, and then hands the
 * cursors to the superclass's fecharCursores in a finally block. Query methods funnel their result
 * sets through one of two mappers that turn rows into Rota objects. Every SQLException is wrapped
 * in a RetornoException whose text comes from the shared msg template, so callers only ever see
 * RetornoException for database failures.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Rota;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data-access object for routes; holds no state between calls apart from the message template, so
 * each method stands on its own.
 */
public class RotaDAO extends ObjetoDAO {
    
    /**
     * Error-message template whose {acao} placeholder each method replaces with its own action,
     * e.g. "obter rota" gives "Não foi possível obter rota"; the field itself is never modified,
     * because replace returns a new string.
     */
    String msg = "Não foi possível {acao}";

    /**
     * Passes the connection provider to ObjetoDAO, which exposes it to the methods below as
     * conexao.
     */
    public RotaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Lists the routes linked to one courier, with the route details joined in from RC_CLI_ROTA;
     * an empty list means the courier has no links.
     */
    public List<Rota> getRotasEntregador(int cdEntregador) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT DISTINCT A.CD_ROTA, A.DS_ROTA, A.VLR_MIN, A.VLR_MAX, A.HORA_INI, A.HORA_FIM ");
            sql.append("   FROM RC_CLI_ROTA A INNER JOIN ");
            sql.append("        TELE_ENTREGADOR_ROTA B ON B.CD_ROTA = A.CD_ROTA ");
            // DISTINCT collapses repeated link rows for the same route, so each route appears
            // once, ordered by its code.
            sql.append("  WHERE CD_ENTREGADOR = ? ORDER BY CD_ROTA ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEntregador);
            resultSet = pstmt.executeQuery();
            // Mapping happens before the finally block runs, so the result set is still open while
            // rows are read.
            return this.setObjetoRota(resultSet);
        } catch (SQLException ex) {
            String acao = "obter rota";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet,pstmt);
        }
    }
    
    /**
     * Shared row mapper that reads the six route columns by name, so any query passed to it must
     * return CD_ROTA, DS_ROTA, VLR_MIN, VLR_MAX, HORA_INI and HORA_FIM; it yields an empty list
     * when there are no rows.
     */
    private List<Rota> setObjetoRota(ResultSet rs) throws SQLException {
        List<Rota> rotas = new ArrayList<>();
        while ( rs.next() ) {
            Rota r = new Rota();
            r.setCdRota(rs.getInt("CD_ROTA"));
            r.setDsRota(rs.getString("DS_ROTA"));
            r.setVlrMinimo(rs.getDouble("VLR_MIN"));
            r.setVlrMaximo(rs.getDouble("VLR_MAX"));
            r.setHrInicio(rs.getString("HORA_INI"));
            r.setHrFinal(rs.getString("HORA_FIM"));
            rotas.add(r);
        }
        return rotas;
    }
    
    /**
     * Lists the routes of a branch that occur in V_TELE_ORC_CONFERIDO with DTHR_PEDIDO inside the
     * last three months, each route once.
     */
    public List<Rota> getRotasSaida(int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT DISTINCT PED.CD_ROTA, ROTA.DS_ROTA, ROTA.VLR_MIN, ROTA.VLR_MAX, ROTA.HORA_INI, ROTA.HORA_FIM ");
            sql.append(" FROM V_TELE_ORC_CONFERIDO PED ");
            sql.append(" INNER JOIN RC_CLI_ROTA ROTA ");
            sql.append(" ON PED.CD_ROTA = ROTA.CD_ROTA ");
            // DATEADD(MONTH, -3, GETDATE()) is evaluated by the database against its own clock, so
            // the window moves with the server date, not the application's.
            sql.append(" WHERE CD_FILIAL = ? AND DTHR_PEDIDO >= DATEADD(MONTH, -3, GETDATE()) ");
            sql.append(" ORDER BY CD_ROTA ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            resultSet = pstmt.executeQuery();
            return this.setObjetoRota(resultSet);
        } catch (SQLException ex) {
            String acao = "obter rotas";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet,pstmt);
        }
    }
    
    /**
     * Returns every route in RC_CLI_ROTA ordered by code, with no filter and no parameters.
     */
    public List<Rota> getRotasAll() throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT ROTA.CD_ROTA, ROTA.DS_ROTA, ROTA.VLR_MIN, ROTA.VLR_MAX, ROTA.HORA_INI, ROTA.HORA_FIM ");
            sql.append(" FROM RC_CLI_ROTA ROTA ");
            sql.append(" ORDER BY CD_ROTA ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return this.setObjetoRota(resultSet);
        } catch (SQLException ex) {
            String acao = "obter rotas disponíveis";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet,pstmt);
        }
    }
    
    /**
     * Replaces a courier's route links: all existing links are deleted first, then one row is
     * inserted per route in the list, always with CD_EMP 1.
     */
    public void setRotasEntregador(int cdEntregador, List<Rota> rotas) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            // Deletion runs before any insert, so a null or empty list leaves the courier with no
            // routes at all.
            this.apagarRotas(cdEntregador);
            
            if ( rotas != null && rotas.size() > 0 ) {
                // Each list entry becomes its own insert, so a route listed twice is inserted
                // twice unless the table rejects the duplicate, which surfaces as
                // RetornoException.
                for ( Rota rt : rotas ) {
                    StringBuffer sql = new StringBuffer();
                    sql.append(" INSERT INTO TELE_ENTREGADOR_ROTA (CD_EMP, CD_ROTA, CD_ENTREGADOR) VALUES (1, ?, ?) ");
                    // The statement from the previous iteration is closed before a new one is
                    // prepared; only the last statement is left for the finally block to close.
                    if ( pstmt != null ) pstmt.close();
                    pstmt = connection.prepareStatement(sql.toString());
                    pstmt.setInt(1, rt.getCdRota());
                    pstmt.setInt(2, cdEntregador);
                    pstmt.execute();
                }
            }
        } catch (SQLException ex) {
            String acao = "definir rotas para o entregador";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Deletes every TELE_ENTREGADOR_ROTA row for the courier; it is used only as the first step of
     * setRotasEntregador.
     */
    private void apagarRotas(int cdEntregador) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" DELETE FROM TELE_ENTREGADOR_ROTA WHERE CD_ENTREGADOR = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEntregador);
            pstmt.execute();
        } catch (SQLException ex) {
            String acao = "excluir rotas do entregador";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet,pstmt);
        }
    }
    
    /**
     * Looks up a single route by code and returns it, or null when no route has that code.
     */
    public Rota getRotasCod(int cdRota) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT ROTA.CD_ROTA, ROTA.DS_ROTA, ROTA.VLR_MIN, ROTA.VLR_MAX, ROTA.HORA_INI, ROTA.HORA_FIM ");
            sql.append(" FROM RC_CLI_ROTA ROTA WHERE CD_ROTA = ? ");
            sql.append(" ORDER BY CD_ROTA ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdRota);
            resultSet = pstmt.executeQuery();
            // Uses the single-object mapper instead of setObjetoRota, so the caller gets a Rota,
            // not a list.
            return this.setObjetoRotaCod(resultSet);
        } catch (SQLException ex) {
            String acao = "obter rotas disponíveis";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet,pstmt);
        }
    }
    
    /**
     * Walks all rows but keeps only the object built from the last one; with no rows r stays null,
     * which is what getRotasCod returns.
     */
    private Rota setObjetoRotaCod (ResultSet rs) throws SQLException {
        Rota r = null;
        while ( rs.next() ) {
            r = new Rota();
            r.setCdRota(rs.getInt("CD_ROTA"));
            r.setDsRota(rs.getString("DS_ROTA"));
            r.setVlrMinimo(rs.getDouble("VLR_MIN"));
            r.setVlrMaximo(rs.getDouble("VLR_MAX"));
            r.setHrInicio(rs.getString("HORA_INI"));
            r.setHrFinal(rs.getString("HORA_FIM"));
        }
        return r;
    }
    
    /**
     * Computes the next route code as the current highest code plus one, read in a separate query
     * before the insert in addRota.
     */
    private int nextCodRota() throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            // coalesce turns the NULL that MAX returns on an empty table into 0, so the first code
            // is 1; with codes 3 and 7 present the result is 8.
            sql.append(" SELECT coalesce( MAX(CD_ROTA), 0)+1 as ultcod FROM RC_CLI_ROTA ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            
            // An aggregate query normally yields one row; the fallback of 1 only applies if the
            // driver returns none.
            int cod = ( resultSet.next() ? resultSet.getInt("ultcod") : 1 );
            
            return cod;
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter próximo "
                    + "registro"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Inserts a new route and returns its generated code; it writes the code and company 1 into
     * the Rota passed in, so the caller's object holds the new key afterwards.
     */
    public int addRota(Rota rota) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            // The code must be set before the parameters are bound, because parameter 2 reads it
            // back from the object.
            rota.setCdRota(nextCodRota());
            rota.setCdEmp(1);
            sql = new StringBuffer();
            
            sql.append(" INSERT RC_CLI_ROTA (CD_EMP, CD_ROTA, DS_ROTA, VLR_MIN, VLR_MAX, HORA_INI, HORA_FIM) ");
            sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?) ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, rota.getCdEmp());
            pstmt.setInt(2, rota.getCdRota());
            pstmt.setString(3, rota.getDsRota());
            pstmt.setDouble(4, rota.getVlrMinimo());
            pstmt.setDouble(5, rota.getVlrMaximo());
            pstmt.setString(6, rota.getHrInicio());
            pstmt.setString(7, rota.getHrFinal());
            pstmt.execute();
            
            // The value returned is the one computed by nextCodRota, not one read back from the
            // database.
            return rota.getCdRota();
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar empresa "
                    + "de entregas"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Updates the descriptive fields of the route identified by rota.getCdRota(); CD_EMP and
     * CD_ROTA themselves are not changed.
     */
    public ResultadoEM uptRota(Rota rota) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            
            sql.append(" UPDATE RC_CLI_ROTA SET DS_ROTA = ?, VLR_MIN = ?, VLR_MAX = ?, HORA_INI = ?, HORA_FIM = ? WHERE CD_ROTA = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, rota.getDsRota());
            pstmt.setDouble(2, rota.getVlrMinimo());
            pstmt.setDouble(3, rota.getVlrMaximo());
            pstmt.setString(4, rota.getHrInicio());
            pstmt.setString(5, rota.getHrFinal());
            pstmt.setInt(6, rota.getCdRota());
            
            // The affected-row count is not checked, so a code that matches no route still
            // produces a result with success set.
            pstmt.execute();
            // Result is built as a Resultado and returned through its ResultadoEM type; success is
            // set only after execute returns without an exception.
            ResultadoEM resultado = new Resultado();
            resultado.setSucesso(true);
            
            return resultado;
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar dados "
                    + "da empresa de entregas"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Deletes one route by code and reports success whenever the statement runs without an
     * SQLException; links in the other route tables are not touched here.
     */
    public ResultadoEM ExcluirRota(int cdRota) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append(" DELETE FROM RC_CLI_ROTA WHERE CD_ROTA = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdRota);
            // executeUpdate's row count is discarded, so deleting a code that does not exist still
            // reports success.
            pstmt.executeUpdate();

            ResultadoEM resultado = new ResultadoEM();
            resultado.setSucesso(true);

            return resultado;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "excluir rota"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Lists the routes that are both linked to the given street code in RC_CLI_ROTA_CEP and
     * assigned to the given branch.
     */
    public List<Rota> getRotaFilialLogradouro(int cdFilail, int cdLogra) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            
            // B.* must contain the six columns setObjetoRota reads by name; there is no DISTINCT,
            // so a route with several matching postal-code rows comes back once per row.
            sql.append(" SELECT B.* ");
            sql.append(" FROM RC_CLI_ROTA_CEP A INNER JOIN ");
            sql.append("      RC_CLI_ROTA B ON ");
            sql.append("         A.CD_ROTA = B.CD_ROTA INNER JOIN ");
            sql.append("      PRC_FILIAL_RC_CLI_ROTA C ON ");
            sql.append("         B.CD_ROTA = C.CD_ROTA ");
            sql.append(" WHERE  A.CD_CID_LOGRA = ? AND C.CD_FILIAL = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            // Parameter order follows the WHERE clause, street code first and branch second, which
            // is the reverse of the method's argument order.
            pstmt.setInt(1, cdLogra);
            pstmt.setInt(2, cdFilail);
            resultSet = pstmt.executeQuery();
            
            return this.setObjetoRota(resultSet);
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados das filiais "
                    + "televendas"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Lists every route assigned to a branch through PRC_FILIAL_RC_CLI_ROTA, one Rota per link row
     * and in no guaranteed order.
     */
    public List<Rota> getRotaFilial(int cdFilail) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            
            sql.append(" SELECT B.* ");
            sql.append(" FROM RC_CLI_ROTA B INNER JOIN ");
            sql.append("      PRC_FILIAL_RC_CLI_ROTA C ON ");
            sql.append("         B.CD_ROTA = C.CD_ROTA ");
            sql.append(" WHERE C.CD_FILIAL = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilail);
            resultSet = pstmt.executeQuery();
            
            return this.setObjetoRota(resultSet);
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados das filiais "
                    + "televendas"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Links a route to a postal code and street code under company 1, inserting only when the
     * identical link is absent; a null cep throws NullPointerException, which is not wrapped.
     */
    public boolean addRotaVinc(int cdRota, int cdCidLogra, String cep) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            
            // insere o vínculo rota/CEP somente se ainda não existir
            sql.append(" IF NOT EXISTS (SELECT * FROM RC_CLI_ROTA_CEP WHERE CD_EMP = ? AND CD_ROTA = ? AND CEP = ? AND CD_CID_LOGRA = ?) ");
            sql.append(" INSERT RC_CLI_ROTA_CEP (CD_EMP, CD_ROTA, CEP, CD_CID_LOGRA) VALUES (?, ?, ?, ?) ");
            
            pstmt = connection.prepareStatement(sql.toString());
            // The same four values are bound twice: positions 1 to 4 feed the existence check and
            // positions 5 to 8 feed the insert, so both must change together.
            pstmt.setInt(1, 1);
            pstmt.setInt(2, cdRota);
            // Non-digit characters are stripped, so "12345-678" is stored and compared as
            // "12345678", and formatted and unformatted inputs match the same row.
            pstmt.setString(3, cep.replaceAll("\\D", ""));
            pstmt.setInt(4, cdCidLogra);
            pstmt.setInt(5, 1);
            pstmt.setInt(6, cdRota);
            pstmt.setString(7, cep.replaceAll("\\D", ""));
            pstmt.setInt(8, cdCidLogra);
            pstmt.execute();
            
            // Returns true both when a row was inserted and when the link already existed;
            // failures arrive only as RetornoException.
            return true;
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar rota para filiais"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
}
