/*
 * Maintains card types in TELE_TIPO_CARTAO and lists card brands from RC_ADM_CARTAO. The card type
 * queries all select CD_TIPO_CARTAO, DS_TIPO_CARTAO and ATIVO, and they share setObjetoTipocartao
 * to turn each row into a TipoCartao. addTipocartao takes its key from the inherited
 * getNextKeyTable before inserting, uptTipocartao rewrites description and flag by key, and
 * getBandeiras builds its Bandeira list inline. Each method uses the principal connection from
 * conexao, turns SQLException into RetornoException through the msg template, and passes its
 * cursors to fecharCursores in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.enums.ETipoAdminBandeira;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Bandeira;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.TipoCartao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TipoCartaoDAO extends ObjetoDAO {
    
    /**
     * {acao} is replaced per method; "alterar tipo de cartão" gives "Não foi possível alterar tipo
     * de cartão".
     */
    String msg = "Não foi possível {acao}";
    
    public TipoCartaoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Returns a list rather than one item: every card type with ATIVO 1 that has no block row for
     * the given company and branch.
     */
    public List<TipoCartao> TipocartaoById(int cdEmp, int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            
            sql.append("SELECT A.CD_TIPO_CARTAO, ");
            sql.append("       A.DS_TIPO_CARTAO, A.ATIVO ");
            sql.append("FROM   TELE_TIPO_CARTAO AS A ");
            // NOT EXISTS drops a type as soon as one row in TELE_TIPO_CARTAO_BLOQ_FILIAL matches
            // its code, company and branch. Blocks recorded for other branches have no effect.
            sql.append("WHERE  NOT EXISTS(SELECT * ");
            sql.append("                  FROM   TELE_TIPO_CARTAO_BLOQ_FILIAL AS B ");
            sql.append("                  WHERE  A.CD_TIPO_CARTAO = B.CD_TIPO_CARTAO ");
            sql.append("                         AND B.CD_EMP = ? ");
            sql.append("                         AND B.CD_FILIAL = ?) ");
            sql.append("       AND A.ATIVO = 1 ");
            
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);
            
            resultSet = pstmt.executeQuery();
            
            return this.setObjetoTipocartao(resultSet);
            
        } catch (SQLException ex) {
            String acao = "tipos de cartão";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Returns an empty list, not null, when nothing matches. The list is created before the try
     * block so it can be returned after the finally block.
     */
    public List<Bandeira> getBandeiras(ETipoAdminBandeira etab) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<Bandeira> bandeiras = new ArrayList<Bandeira>();
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            
            // The inner query keeps rows with STS_ADM 0 and FLAG_OPERADORA_NAO_DEFINIDA 0, and the
            // outer query collapses them per brand name to the highest PARC. Rows (A, 3), (A, 10)
            // and (B, 6) give A with 10 and B with 6, in alphabetical order.
            sql.append(" SELECT BANDEIRA,MAX(PARC) PARC_MAX FROM ( ");
            sql.append("    SELECT NM_BANDEIRIA_PG_ONLINE BANDEIRA, PARC ");
            sql.append("    from RC_ADM_CARTAO WHERE TP_ADM = ? AND STS_ADM = 0 AND FLAG_OPERADORA_NAO_DEFINIDA = 0 ");
            sql.append(" ) BANDEIRAS GROUP BY BANDEIRA ");
            sql.append(" ORDER BY BANDEIRA ASC ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            // TP_ADM is compared with the constant's ordinal, its position in ETipoAdminBandeira.
            // Reordering the constants of that enum, or inserting new ones, changes which rows
            // match.
            pstmt.setInt(1, etab.ordinal());
            
            resultSet = pstmt.executeQuery();
            
            while (resultSet.next()) {
                Bandeira b = new Bandeira();
                b.setBandeira(resultSet.getString("BANDEIRA"));
                b.setQtdeMaxParc(resultSet.getInt("PARC_MAX"));
                bandeiras.add(b);
            }
            
        } catch (SQLException ex) {
            String acao = "tipos de cartão";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        
        return bandeiras;
    }
    
    /**
     * Maps every row, and returns an empty list, never null, on an empty result. getBoolean reads
     * ATIVO, so a stored 1 appears as true.
     */
    public List<TipoCartao> setObjetoTipocartao(ResultSet rs) throws SQLException {
        List<TipoCartao> liTipoCartao = new ArrayList<TipoCartao>();
        
        while (rs.next()) {
            TipoCartao tipocartao = new TipoCartao();
            tipocartao.setCdTipoCartao(rs.getInt("CD_TIPO_CARTAO"));
            tipocartao.setDsTipoCartao(rs.getString("DS_TIPO_CARTAO"));
            tipocartao.setAtivo(rs.getBoolean("ATIVO"));
            liTipoCartao.add(tipocartao);
        }
        
        return liTipoCartao;
    }
    
    public int addTipocartao(TipoCartao tipocartao) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            
            // The key is assigned to the object before the insert runs, so it stays on the object
            // even if execute then throws. intValue converts the returned value to int.
            tipocartao.setCdTipoCartao(this.getNextKeyTable("TELE_TIPO_CARTAO").intValue());
            
            sql.append(" insert into TELE_TIPO_CARTAO(CD_TIPO_CARTAO,DS_TIPO_CARTAO, ATIVO) ");
            sql.append(" values ");
            sql.append(" (?,?,?) ");
            
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, tipocartao.getCdTipoCartao());
            pstmt.setString(2, tipocartao.getDsTipoCartao());
            pstmt.setBoolean(3, tipocartao.isAtivo());
            
            pstmt.execute();
            
            // Returns the generated key, which is also left on the object that was passed in.
            return tipocartao.getCdTipoCartao();
            
        } catch (SQLException ex) {
            String acao = "adicionar tipo de cartão";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    public ResultadoEM uptTipocartao(TipoCartao tipocartao) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            
            sql.append(" UPDATE TELE_TIPO_CARTAO ");
            sql.append(" set ");
            sql.append(" DS_TIPO_CARTAO = ? , ");
            sql.append(" ATIVO = ?  ");
            // CD_TIPO_CARTAO only selects the row and is never changed. Both other columns are
            // overwritten, so the caller must supply the current description and flag even when
            // changing just one of them.
            sql.append(" where CD_TIPO_CARTAO = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setString(1, tipocartao.getDsTipoCartao());
            pstmt.setBoolean(2, tipocartao.isAtivo());
            pstmt.setInt(3, tipocartao.getCdTipoCartao());
            
            pstmt.execute();
            
            // Success is set without reading the update count, so an unknown CD_TIPO_CARTAO still
            // reports success.
            ResultadoEM resultado = new Resultado();
            resultado.setSucesso(true);
            
            return resultado;
            
        } catch (SQLException ex) {
            String acao = "alterar tipo de cartão";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    public TipoCartao getTipoCartaoId(int cdTipoCartao) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            
            sql.append(" SELECT A.CD_TIPO_CARTAO, A.DS_TIPO_CARTAO, A.ATIVO FROM TELE_TIPO_CARTAO AS A  WHERE CD_TIPO_CARTAO = ? ");
            
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1,cdTipoCartao);
            
            resultSet = pstmt.executeQuery();
            
            // When no row has that code, the mapped list is empty and get(0) throws
            // IndexOutOfBoundsException, which the SQLException handler does not catch. Otherwise
            // the first mapped row is returned.
            return this.setObjetoTipocartao(resultSet).get(0);
            
        } catch (SQLException ex) {
            String acao = "obter tipos de OS";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Unlike TipocartaoById, this applies no ATIVO or branch filter, so inactive and blocked types
     * are included.
     */
    public List<TipoCartao> getTipoCartaoAll() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            
            sql.append("SELECT A.CD_TIPO_CARTAO, ");
            sql.append("       A.DS_TIPO_CARTAO, A.ATIVO ");
            sql.append("FROM   TELE_TIPO_CARTAO AS A ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            resultSet = pstmt.executeQuery();
            
            return this.setObjetoTipocartao(resultSet);
            
        } catch (SQLException ex) {
            String acao = "tipos de cartão";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
