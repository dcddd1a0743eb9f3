/*
 * Stores and reads the deposit detail of a payment in TELE_ORC_PAG_DEPOSITO, keyed by the parent
 * row's CD_ORC_PAG. OrcPagDAO drives it in a fixed order: delete runs before the parent rows are
 * removed, add runs after addOrcPag has set the generated key, and getById is called while
 * payments are being loaded. Each SQLException is wrapped in a RetornoException built from the msg
 * template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDeposito;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

@SuppressWarnings("Duplicates")
public class OrcPagDepositoDAO extends ObjetoDAO {
    
    /**
     * Template whose {acao} placeholder each method replaces with the step that failed.
     */
    String msg = "Não foi possível {acao}";
    
    public OrcPagDepositoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Joins the parent payment with its deposit record. It returns null when the id does not exist
     * or the payment has no deposit row, and only the first joined row is mapped.
     */
    public OrcPagDeposito getById(int cdOrcPag) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            
            sql.append(" SELECT A.CD_ORC_PAG, A.CD_ORC, A.CD_TIPO_PAG, A.VLR_PAG, A.VLR_TROCO, ");
            sql.append("        B.CD_ORC_PAG_DEPOSITO, B.NR_TRANSACAO, B.CNPJ_ADQUIRENTE ");
            sql.append("   FROM TELE_ORC_PAG AS A ");
            sql.append("            INNER JOIN TELE_ORC_PAG_DEPOSITO AS B ");
            sql.append("                ON A.CD_ORC_PAG = B.CD_ORC_PAG ");
            sql.append("    WHERE A.CD_ORC_PAG = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdOrcPag);
            
            resultSet = pstmt.executeQuery();
            return setObject(resultSet);
        } catch (SQLException ex) {
            String acao = "obter informações de pagamento em DEPÓSITO";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    private OrcPagDeposito setObject(ResultSet rs) throws SQLException {
        if (rs.next()) {
            OrcPagDeposito opvc = new OrcPagDeposito();
            
            opvc.setCdOrcPagDeposito(rs.getInt("CD_ORC_PAG_DEPOSITO"));
            opvc.setCdOrcPag(rs.getInt("CD_ORC_PAG"));
            // NR_TRANSACAO feeds nrDeposito and CNPJ_ADQUIRENTE feeds adquirente; the parent's
            // CD_TIPO_PAG and value columns are selected but not copied.
            opvc.setNrDeposito(rs.getString("NR_TRANSACAO"));
            opvc.setAdquirente(rs.getString("CNPJ_ADQUIRENTE"));
            
            return opvc;
        }
        return null;
    }
    
    /**
     * Inserts one deposit row for a payment whose CD_ORC_PAG has already been assigned by
     * OrcPagDAO.addOrcPag. The document must be an OrcPagDeposito; any other type makes the cast
     * throw ClassCastException, which the SQLException catch does not convert.
     */
    public Resultado add(OrcPag orcPag) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String acao = "adicionar informações de pagamento em DEPÓSITO";
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_PAG_DEPOSITO (CD_ORC_PAG, NR_TRANSACAO, CNPJ_ADQUIRENTE) ");
            sql.append(" VALUES ");
            sql.append(" (?,?,?) ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            OrcPagDeposito opvc = (OrcPagDeposito)orcPag.getDocumento();
            
            pstmt.setInt(1, orcPag.getCdOrcPag());
            pstmt.setString(2, opvc.getNrDeposito());
            pstmt.setString(3, opvc.getAdquirente());
            
            pstmt.executeUpdate();
            
            
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * The argument is matched against CD_ORC in TELE_ORC_PAG, so this removes the deposit details
     * of every payment under that CD_ORC; perOrcPag passes orc.getCdOrc(). Finding no matching
     * rows is not an error.
     */
    public Resultado delete(int cdOrcPag) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            
            sql.append(" DELETE FROM TELE_ORC_PAG_DEPOSITO ");
            sql.append(" WHERE CD_ORC_PAG IN ( SELECT CD_ORC_PAG FROM TELE_ORC_PAG WHERE CD_ORC = ? ) ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdOrcPag);
            
            pstmt.executeUpdate();
            
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            
            return resultado;
        } catch (SQLException ex) {
            String acao = "remover pagamento em DEPÓSITO";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
}
