/*
 * Reads and writes the stage history of an order in TELE_ORC_ETAPA, joining user, stage-type and
 * validation tables and mapping each row into an OrcEtapa carrying a Usuario and a TipoEtapa. The
 * three single-stage lookups each join one detail table (pendency, dispatch or return) and hand
 * the first row to a row mapper. The list lookup left-joins a union of five reason tables, so
 * every stage comes back with or without a reason. Writing goes through addOrcEtapa, which
 * optionally validates the move, stamps the end of the latest stage through updateDataEtapa and
 * then inserts the new stage. Where the code needs the latest stage of an order, it takes the one
 * with the highest CD_ORC_ETAPA.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Versao;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.OrcEtapa;
import br.zenrotec.orcamento.entidade.televendas.TipoEtapa;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class OrcEtapaDAO extends ObjetoDAO  {

    /**
     * Message template shared by the catch blocks; {acao} is replaced with the action, so "obter
     * dados da etapa do pedido" yields "Não foi possível obter dados da etapa do pedido".
     */
    String msg = "Não foi possível {acao}";
    
    public OrcEtapaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns the order's stage that has a pendency attached, or null when the joins find none.
     * Because every join is INNER, a stage lacking a pendency link, a validation row or a pendency
     * type is skipped. The two text columns are aliased OBS_ETAPA and MOTIVO so that the shared
     * setOrcEtapa mapper can read them.
     */
    public OrcEtapa getEtapaPendenia(int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            // Uses the main connection held by ObjetoDAO; only the statement and result set are
            // closed here, not the connection.
            Connection connection = super.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.CD_ORC_ETAPA, ");
            sql.append("       CD_ORC, ");
            sql.append("       A.CD_ETAPAS, ");
            sql.append("       A.CD_TIPO, ");
            sql.append("       C.CD_USU, ");
            sql.append("       DTHR_ETAPA, ");
            sql.append("       DS_ETAPA_VALIDACAO DS_ETAPAS, ");
            sql.append("       C.NM_USU, ");
            sql.append("       E.DS_PENDENCIA     'OBS_ETAPA', ");
            sql.append("       G.DS_PENDENCIA     'MOTIVO' ");
            sql.append("FROM   TELE_ORC_ETAPA A ");
            sql.append("       INNER JOIN TELE_TIPO_ETAPA B ");
            sql.append("               ON A.CD_ETAPAS = B.CD_ETAPAS ");
            sql.append("       INNER JOIN GLB_USU C ");
            sql.append("               ON C.CD_USU = A.CD_USU ");
            sql.append("       INNER JOIN TELE_ETAPA_VALIDACAO D ");
            sql.append("               ON D.CD_ETAPA = A.CD_ETAPAS ");
            sql.append("                  AND D.CD_TIPO = A.CD_TIPO ");
            sql.append("       INNER JOIN TELE_ORC_ETAPA_PENDENCIA F ");
            sql.append("               ON A.CD_ORC_ETAPA = F.CD_ORC_ETAPA ");
            sql.append("       INNER JOIN TELE_PENDENCIA E ");
            sql.append("               ON F.CD_PENDENCIA = E.CD_PENDENCIA ");
            sql.append("       INNER JOIN TELE_TIPO_PENDENCIA G ");
            sql.append("               ON E.CD_TIPO_PENDENCIA = G.CD_PENDENCIA ");
            sql.append("WHERE  A.CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            resultSet = pstmt.executeQuery();

            // There is no ORDER BY, so when several rows match, which one this single next() picks
            // is left to the database.
            if (!resultSet.next()) {
                return null;
            }
            return setOrcEtapa(resultSet);

        } catch (SQLException ex) {
            String acao = "obter dados da etapa do pedido";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }  finally {
            // Runs on every exit path, including the null return and the wrapped exception.
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Same shape as getEtapaPendenia, but joins the dispatch and courier tables and selects
     * CD_SAIDA and DS_ENTREGADOR instead of OBS_ETAPA and MOTIVO. That is why it needs
     * setOrcEtapaTransito: setOrcEtapa would throw SQLException looking up columns this query does
     * not return.
     */
    public OrcEtapa getEtapaTransito(int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = super.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.CD_ORC_ETAPA, ");
            sql.append("       CD_ORC, ");
            sql.append("       A.CD_ETAPAS, ");
            sql.append("       A.CD_TIPO, ");
            sql.append("       C.CD_USU, ");
            sql.append("       DTHR_ETAPA, ");
            sql.append("       DS_ETAPA_VALIDACAO DS_ETAPAS, ");
            sql.append("       C.NM_USU, ");
            sql.append("       E.CD_SAIDA, ");
            sql.append("       G.DS_ENTREGADOR ");
            sql.append("FROM   TELE_ORC_ETAPA A ");
            sql.append("       INNER JOIN TELE_TIPO_ETAPA B ");
            sql.append("               ON A.CD_ETAPAS = B.CD_ETAPAS ");
            sql.append("       INNER JOIN GLB_USU C ");
            sql.append("               ON C.CD_USU = A.CD_USU ");
            sql.append("       INNER JOIN TELE_ETAPA_VALIDACAO D ");
            sql.append("               ON D.CD_ETAPA = A.CD_ETAPAS ");
            sql.append("                  AND D.CD_TIPO = A.CD_TIPO ");
            sql.append("       INNER JOIN TELE_ORC_ETAPA_SAIDA F ");
            sql.append("               ON A.CD_ORC_ETAPA = F.CD_ORC_ETAPA ");
            sql.append("       INNER JOIN TELE_SAIDA E ");
            sql.append("               ON F.CD_SAIDA = E.CD_SAIDA ");
            sql.append("       INNER JOIN TELE_ENTREGADOR G ");
            sql.append("               ON E.CD_ENTREGADOR = G.CD_ENTREGADOR ");
            sql.append("WHERE  A.CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            resultSet = pstmt.executeQuery();
            
            if (!resultSet.next()) {
                return null;
            }
            return setOrcEtapaTransito(resultSet);

        } catch (SQLException ex) {
            String acao = "obter dados da etapa do pedido";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }  finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Return-flow variant: the return text is exposed as OBS_ETAPA and the return reason as
     * MOTIVO, so the common setOrcEtapa mapper applies. Returns null when the order has no stage
     * linked to a return record through all the INNER joins.
     */
    public OrcEtapa getEtapaRetorno(int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = super.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.CD_ORC_ETAPA, ");
            sql.append("       CD_ORC, ");
            sql.append("       A.CD_ETAPAS, ");
            sql.append("       A.CD_TIPO, ");
            sql.append("       C.CD_USU, ");
            sql.append("       DTHR_ETAPA, ");
            sql.append("       DS_ETAPA_VALIDACAO DS_ETAPAS, ");
            sql.append("       C.NM_USU, ");
            sql.append("       E.DS_RETORNO       'OBS_ETAPA', ");
            sql.append("       G.DS_RETORNO       'MOTIVO' ");
            sql.append("FROM   TELE_ORC_ETAPA A ");
            sql.append("       INNER JOIN TELE_TIPO_ETAPA B ");
            sql.append("               ON A.CD_ETAPAS = B.CD_ETAPAS ");
            sql.append("       INNER JOIN GLB_USU C ");
            sql.append("               ON C.CD_USU = A.CD_USU ");
            sql.append("       INNER JOIN TELE_ETAPA_VALIDACAO D ");
            sql.append("               ON D.CD_ETAPA = A.CD_ETAPAS ");
            sql.append("                  AND D.CD_TIPO = A.CD_TIPO ");
            sql.append("       INNER JOIN TELE_ORC_ETAPA_RETORNO F ");
            sql.append("               ON A.CD_ORC_ETAPA = F.CD_ORC_ETAPA ");
            sql.append("       INNER JOIN TELE_SAIDA_RETORNO E ");
            sql.append("               ON F.CD_SAIDA_RETORNO = E.CD_SAIDA_RETORNO ");
            sql.append("       INNER JOIN TELE_MOTIVO_RETORNO G ");
            sql.append("               ON G.CD_RETORNO = E.CD_RETORNO ");
            sql.append("WHERE  A.CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            resultSet = pstmt.executeQuery();

            if (!resultSet.next()) {
                return null;
            }
            
            return setOrcEtapa(resultSet);

        } catch (SQLException ex) {
            String acao = "obter dados da etapa do pedido";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }  finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Lists the stages of the order whose code is passed in, since the argument is bound to
     * CD_ORC. The LEFT JOIN keeps stages with no reason record, leaving OBS_ETAPA and MOTIVO null
     * for them; a stage with several distinct reason rows appears once per row.
     */
    public List<OrcEtapa> OrcEtapaById(int cdOrcetapa) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = super.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CD_ORC_ETAPA,CD_ORC,A.CD_ETAPAS,A.CD_TIPO,C.CD_USU, ");
            sql.append(" DTHR_ETAPA,DS_ETAPA_VALIDACAO DS_ETAPAS,C.NM_USU, ");
            sql.append(" E.DESCRICAO OBS_ETAPA,E.MOTIVO ");
            sql.append(" FROM TELE_ORC_ETAPA A ");
            sql.append(" INNER JOIN TELE_TIPO_ETAPA B ON A.CD_Etapas = B.cd_etapas ");
            sql.append(" INNER JOIN GLB_USU C ON C.CD_USU = A.CD_USU ");
            sql.append(" INNER JOIN TELE_ETAPA_VALIDACAO D ON D.CD_ETAPA=A.CD_ETAPAS AND D.CD_TIPO=A.CD_TIPO ");
            // Each branch of the union reduces one reason source (upt, cancel, dev, retorno,
            // pendência) to the same three columns CD_ORC_ETAPA, MOTIVO and DESCRICAO; UNION also
            // drops rows that are identical across branches.
            sql.append(" LEFT JOIN (SELECT CD_ORC_ETAPA, DS_MOTIVO_UPT 'MOTIVO', MOTIVO 'DESCRICAO' ");
            sql.append(" 		from tele_orc_upt a ");
            sql.append(" 		inner join tele_orc_etapa_upt b on a.cd_orc_upt=b.cd_orc_upt ");
            sql.append(" 		inner join tele_motivo_upt c on c.cd_motivo_upt=a.cd_motivo_upt ");
            sql.append("               UNION ");
            sql.append("               select CD_ORC_ETAPA,DS_MOTIVO 'MOTIVO',MOTIVO 'DESCRICAO' ");
            sql.append(" 		from tele_orc_cancel a ");
            sql.append(" 		inner join tele_orc_etapa_cancel b on a.cd_cancel=b.cd_cancel ");
            sql.append(" 		inner join tele_motivo_cancel c on c.cd_motivo=a.cd_motivo ");
            sql.append("               UNION    ");
            sql.append("               select CD_ORC_ETAPA,DS_MOT_DEV  'MOTIVO',DS_OBSERVACAO'DESCRICAO' ");
            sql.append("               from tele_orc_dev a ");
            sql.append("               inner join tele_orc_etapa_dev b on a.cd_orc_dev=b.cd_orc_dev ");
            sql.append("               inner join tele_motivo_devolucao c on c.cd_mot_dev=a.cd_mot_dev ");
            sql.append("               UNION    ");
            sql.append("               select CD_ORC_ETAPA,C.DS_RETORNO  'MOTIVO',A.DS_RETORNO'DESCRICAO' ");
            sql.append("               from tele_SAIDA_RETORNO a ");
            sql.append("               inner join tele_orc_etapa_RETORNO b on a.cd_SAIDA_RETORNO=b.cd_SAIDA_RETORNO ");
            sql.append("               inner join tele_motivo_RETORNO c on c.cd_RETORNO=a.cd_RETORNO ");
            sql.append("               UNION    ");
            sql.append("               select B.CD_ORC_ETAPA,C.DS_PENDENCIA  'MOTIVO',A.DS_PENDENCIA'DESCRICAO'");
            sql.append("               from tele_PENDENCIA a  ");
            sql.append("               inner join tele_orc_etapa_PENDENCIA b on a.cd_PENDENCIA=b.cd_PENDENCIA  ");
            sql.append("               inner join tele_TIPO_PENDENCIA c on A.cd_TIPO_PENDENCIA=C.cd_PENDENCIA ");
            sql.append(") E ON E.CD_ORC_ETAPA=A.CD_ORC_ETAPA ");
            sql.append(" WHERE CD_ORC = ? ");
            // Descending CD_ORC_ETAPA puts the most recent stage first in the returned list.
            sql.append(" ORDER BY A.CD_ORC_ETAPA DESC ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcetapa);
            resultSet = pstmt.executeQuery();
           // The cursor is handed over unread, so setObjetoOrcetapa sees every row from the first.
           return setObjetoOrcetapa(resultSet);
        } catch (SQLException ex) {
            String acao = "obter dados da etapa do pedido";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
         }  finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
     /**
      * Maps every row from the cursor's current position onward, so it needs a result set that has
      * not been advanced yet; no rows gives an empty list, not null.
      */
     public List<OrcEtapa> setObjetoOrcetapa(ResultSet rs) throws SQLException {
        List<OrcEtapa> coOrcEtapa = new ArrayList<OrcEtapa>();
        while(rs.next()){
            coOrcEtapa.add(setOrcEtapa(rs));
        }                
        return coOrcEtapa;
    }   
     
    /**
     * Mapper for getEtapaTransito: the dispatch code goes into cdRomaneio and the courier
     * description into entregador. getInt yields 0 when a column is SQL NULL.
     */
    private OrcEtapa setOrcEtapaTransito(ResultSet rs) throws SQLException {
        OrcEtapa orcetapa = new OrcEtapa();
        Usuario usuario =  new Usuario();
        TipoEtapa etapa = new TipoEtapa();
        etapa.setCdEtapas(rs.getInt("CD_ETAPAS"));
        etapa.setDsEtapas(rs.getString("DS_ETAPAS"));          
        usuario.setCdUsu(rs.getInt("CD_USU"));
        usuario.setNmUsu(rs.getString("NM_USU"));          
        orcetapa.setCdOrcEtapa(rs.getInt("CD_ORC_ETAPA"));
        orcetapa.setCdTipo(rs.getInt("CD_TIPO"));
        orcetapa.setTipoEtapas(etapa);
        orcetapa.setUsuario(usuario);
        // Derives the stage value from the same CD_ETAPAS and CD_TIPO pair already read into the
        // TipoEtapa and the OrcEtapa.
        orcetapa.setEtapaPedido(EtapaValidacao.getEtapaPedido(rs.getInt("CD_ETAPAS"), rs.getInt("CD_TIPO")));
        // A fresh GregorianCalendar carries the JVM default time zone, which is the zone used to
        // read DTHR_ETAPA.
        Calendar cal = new GregorianCalendar(); 
        orcetapa.setDthrEtapa(rs.getTimestamp("DTHR_ETAPA", cal));
        orcetapa.setCdRomaneio(rs.getInt("CD_SAIDA"));
        orcetapa.setEntregador(rs.getString("DS_ENTREGADOR"));
        
        return orcetapa;
    }
    
    /**
     * Common mapper for rows that expose OBS_ETAPA and MOTIVO. CD_ORC is selected by the queries
     * but is not copied into the object.
     */
    private OrcEtapa setOrcEtapa(ResultSet rs) throws SQLException {
        OrcEtapa orcetapa = new OrcEtapa();
        Usuario usuario =  new Usuario();
        TipoEtapa etapa = new TipoEtapa();
        etapa.setCdEtapas(rs.getInt("CD_ETAPAS"));
        etapa.setDsEtapas(rs.getString("DS_ETAPAS"));          
        usuario.setCdUsu(rs.getInt("CD_USU"));
        usuario.setNmUsu(rs.getString("NM_USU"));          
        orcetapa.setCdOrcEtapa(rs.getInt("CD_ORC_ETAPA"));
        orcetapa.setCdTipo(rs.getInt("CD_TIPO"));
        orcetapa.setTipoEtapas(etapa);
        orcetapa.setUsuario(usuario);
        orcetapa.setEtapaPedido(EtapaValidacao.getEtapaPedido(rs.getInt("CD_ETAPAS"), rs.getInt("CD_TIPO")));
        Calendar cal = new GregorianCalendar(); 
        orcetapa.setDthrEtapa(rs.getTimestamp("DTHR_ETAPA", cal));
        // OBS_ETAPA and MOTIVO come back null for rows that passed the LEFT JOIN in OrcEtapaById
        // without a reason.
        orcetapa.setObsEtapa(rs.getString("OBS_ETAPA"));
        orcetapa.setMotivo(rs.getString("MOTIVO"));
        
        return orcetapa;
    }
    
    /**
     * Shortcut for a non-first stage with validation on: the current latest stage is closed before
     * the insert.
     */
    public synchronized int addOrcEtapa(OrcEtapa orcEtapa, int cdOrc) throws RetornoException {
        return addOrcEtapa(orcEtapa, cdOrc, false);
    }
    
    /**
     * Keeps validation on. Pass primeiraEtapa true when the order has no stage yet; otherwise
     * updateDataEtapa finds no row to close and throws.
     */
    public synchronized int addOrcEtapa(OrcEtapa orcEtapa, int cdOrc, boolean primeiraEtapa) throws RetornoException {
        return addOrcEtapa(orcEtapa, cdOrc, primeiraEtapa, true);
    }
    
    /**
     * All overloads lock on this DAO instance, so adds through the same object run one at a time.
     * On entry, orcEtapa.getCdOrcEtapa() carries the stage code, which goes to the validation and
     * into CD_ETAPAS; after the insert it is overwritten with the generated key, which is also the
     * return value.
     */
    public synchronized int addOrcEtapa(OrcEtapa orcEtapa, int cdOrc, boolean primeiraEtapa, boolean validaEtapa) throws RetornoException {
        // Validation runs first, before the previous stage is closed or the new one is inserted.
        if (validaEtapa) {
            OrcMovValidacaoDAO orcMovValidacaoDAO = new OrcMovValidacaoDAO(conexao);
            orcMovValidacaoDAO.ValidaMovOrc(cdOrc, orcEtapa.getCdOrcEtapa(), orcEtapa.getCdTipo(), orcEtapa.getEtapaPedido());
        }
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = super.conexao.getConexaoPrincipal();
            
            // Stamps DTHR_FIM and CD_USU_RESP_FIM on the current latest stage. This must come
            // before the insert, or the newly inserted row would be the latest and would be the
            // one closed.
            if (!primeiraEtapa) {
                updateDataEtapa(false, cdOrc, orcEtapa.getUsuario().getCdUsu());
            }
            
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_ETAPA(CD_ORC,CD_ETAPAS,CD_TIPO,CD_USU,DTHR_ETAPA,OBS_ETAPA, VERSAO_APLICATIVO, APLICATIVO) ");
            sql.append(" VALUES ");
            // The batch inserts and then selects SCOPE_IDENTITY(), the identity generated in the
            // same scope, so executeQuery returns the new CD_ORC_ETAPA in the first column.
            sql.append(" (?,?,?,?,?,?,?,?) ; SELECT SCOPE_IDENTITY() AS ID  ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            pstmt.setInt(2, orcEtapa.getCdOrcEtapa());
            pstmt.setInt(3, orcEtapa.getCdTipo());
            pstmt.setInt(4, orcEtapa.getUsuario().getCdUsu());
            pstmt.setTimestamp(5,super.toTimestamp(orcEtapa.getDthrEtapa()));
            pstmt.setString(6, orcEtapa.getObsEtapa());
            // Each row records the application version and the fixed origin TELEVENDAS.
            pstmt.setString(7, Versao.getVersao());
            pstmt.setString(8, "TELEVENDAS");
            ResultSet geratedKeys = pstmt.executeQuery();


            // A missing key row is reported as its own RetornoException, which bypasses the
            // SQLException catch below.
            if (!geratedKeys.next()) {
                throw new RetornoException("Não foi possível recuperar código de Etapa");
            }
            orcEtapa.setCdOrcEtapa(geratedKeys.getInt(1));

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return orcEtapa.getCdOrcEtapa();
        } catch (SQLException ex) {
            // Gives "Não foi possível adicionar informações da etapa", with the SQLException kept
            // as the cause.
            String acao = "adicionar informações da etapa";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Tells whether the order already has a stage with the given stage code and type. Runs on its
     * own ConnectViaServer connection rather than the DAO's and closes it in finally after the
     * cursors.
     */
    public boolean isExisteEtapa(int cdOrc, EtapaValidacao etapa) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        ConnectViaServer connectViaServer = new ConnectViaServer();
        try {
            Connection connection = connectViaServer.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT 1 FROM TELE_ORC_ETAPA WHERE CD_ORC = ? AND CD_ETAPAS = ? AND CD_TIPO = ?;");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            pstmt.setInt(2, etapa.getEtapa());
            pstmt.setInt(3, etapa.getTipo());
            resultSet = pstmt.executeQuery();

            return resultSet.next();
        } catch (SQLException ex) {
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }  finally {
            super.fecharCursores(resultSet, pstmt);
            connectViaServer.fecharConexao();
        }
    }
    
    /**
     * Calls SP_SEQUENCE_NEXT with the table name TELE_ORC_ETAPA and reads the next value from
     * column ID; no returned row raises RetornoException. Like isExisteEtapa, it opens and closes
     * its own connection.
     */
    public int getProximoRegistro() throws  RetornoException {
        CallableStatement pstmt = null;
        ResultSet resultSet = null;
        ConnectViaServer connectViaServer = new ConnectViaServer();
        try {
            Connection connection = connectViaServer.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("{call SP_SEQUENCE_NEXT 'TELE_ORC_ETAPA'}");
            pstmt = connection.prepareCall(sql.toString());
            resultSet = pstmt.executeQuery();

            if (!resultSet.next()) {
                throw new RetornoException("Registro não encontrado");
            }
            return resultSet.getInt("ID");
        } catch (SQLException ex) {
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }  finally {
            super.fecharCursores(resultSet, pstmt);
            connectViaServer.fecharConexao();
        }
    }
    
    /**
     * True only when the order's latest stage (highest CD_ORC_ETAPA) has DTHR_INI set; false when
     * that stage has not started or the order has no stage at all.
     */
    public boolean isEtapaInicializada(int cdOrc) throws RetornoException {       
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT 1 FROM TELE_ORC_ETAPA ");
            sql.append(" WHERE CD_ORC_ETAPA = (SELECT TOP 1 CD_ORC_ETAPA FROM TELE_ORC_ETAPA WHERE CD_ORC = ? ORDER BY CD_ORC_ETAPA DESC) AND NOT DTHR_INI IS NULL");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            resultSet = pstmt.executeQuery();

            return resultSet.next();            
        } catch (SQLException ex) {
            String acao = "verificar inicialização";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;        
        }  finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Stamps the order's latest stage with the database server time from GETDATE(). inicalizacao
     * true sets DTHR_INI and CD_USU_RESP_INI; false sets DTHR_FIM and CD_USU_RESP_FIM, with
     * cdUsuResp as the responsible user.
     */
    public void updateDataEtapa(boolean inicalizacao, int cdOrc, int cdUsuResp) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        // The column names are concatenated into the SQL text, so they are limited to these fixed
        // literals; the values are still bound as parameters.
        String column = inicalizacao ? "DTHR_INI" : "DTHR_FIM";
        String columnUsuario = inicalizacao ? "CD_USU_RESP_INI" : "CD_USU_RESP_FIM";
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE TELE_ORC_ETAPA ");
            sql.append("    SET ").append(column).append(" = GETDATE(), ");
            sql.append("        ").append(columnUsuario).append(" = ?");
            sql.append(" WHERE CD_ORC_ETAPA = (SELECT TOP 1 CD_ORC_ETAPA FROM TELE_ORC_ETAPA WHERE CD_ORC = ? ORDER BY CD_ORC_ETAPA DESC)");
            // cdOrc is bound twice, once for the subquery and once for the outer filter. For
            // example, cdOrc 10 with stages 31 and 35 updates only row 35.
            sql.append(" AND CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString()); 
            pstmt.setInt(1, cdUsuResp);
            pstmt.setInt(2, cdOrc);
            pstmt.setInt(3, cdOrc);
            // Zero rows updated, as when the order has no stage, raises RetornoException naming
            // the column, for example "DTHR_FIM não alterado". It passes through unwrapped because
            // the catch only takes SQLException.
            if (pstmt.executeUpdate() < 1 )     
                throw new RetornoException(column + " não alterado");
            
        } catch (SQLException ex) {
            String acao = "alterar data " + column;
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;        
        }  finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
