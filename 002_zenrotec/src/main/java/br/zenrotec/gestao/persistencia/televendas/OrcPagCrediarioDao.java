/*
 * Stores, reads and deletes the store-credit payments of a budget in TELE_ORC_PAG_CREDIARIO. The
 * insert reads the sale model and installment count from the payment's document and the payment
 * code from the payment. The read maps at most one row through `setObjetoOrcPagCrediario`. Every
 * method takes the main connection from the inherited `conexao`, closes its statement through
 * `fecharCursores` in a finally block, and rethrows any SQLException as a RetornoException naming
 * the action.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCrediario;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *
 * Esta classe executa as operações de acesso ao banco de dados referente
 * aos pagamentos em crediario do orçamento.
 */

public class OrcPagCrediarioDao extends ObjetoDAO {
       
    public OrcPagCrediarioDao (IConexao conexao) throws RetornoException {
    	super(conexao);
    }
    
    /**
     * Inserir os dados de pagamento em crediario
     * 
     * @param orcPag 
     */
    public Resultado addOrcPagCrediario(OrcPag orcPag)throws RetornoException{

    	PreparedStatement pstmt = null;
    	ResultSet resultSet = null;
    	// Kept outside the try because the catch uses it in the error message.
    	String acao = "adicionar informações de pagamento em crediario";

        try {
            Connection connection = super.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_PAG_CREDIARIO(CD_ORC_PAG,CD_EMP,CD_MDL_VD,QT_PARC) ");
            sql.append(" values ");
            // The company code is fixed at 1; the three placeholders are payment code, sale model
            // and number of installments, in that order.
            sql.append(" (?,1,?,?) ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            // The document must be an OrcPagCrediario, otherwise a ClassCastException is raised
            // after the statement is prepared and still closed by the finally block.
            OrcPagCrediario pagto = (OrcPagCrediario) orcPag.getDocumento();
            pstmt.setInt(1, orcPag.getCdOrcPag());
            pstmt.setInt(2, pagto.getCdMdlVd());
            pstmt.setInt(3, pagto.getQtdeParc());

            pstmt.execute();
            
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
            
        } catch (SQLException ex) {
        	
            // The original SQLException travels as the cause, e.g. "Não foi possível adicionar
            // informações de pagamento em crediario".
            throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            
        } finally {
        	super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Obter as informações de um pagamento em crediario
     * 
     * @throws RetornoException 
     */
    public OrcPagCrediario OrcPagCrediarioById (int cdOrcPag) throws RetornoException{

    	Connection connection = null;
    	StringBuffer sql = null;
    	PreparedStatement pstmt = null;
    	ResultSet resultSet = null;

        try{
            connection = super.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT CD_ORC_PAG, CD_ORC_PAG_CREDIARIO, CD_EMP, CD_MDL_VD, QT_PARC ");
            sql.append("   FROM TELE_ORC_PAG_CREDIARIO ");
            sql.append("  WHERE CD_ORC_PAG = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            resultSet = pstmt.executeQuery();

            // Null when no store-credit row exists for this payment code.
            return setObjetoOrcPagCrediario(resultSet);

        } catch (SQLException ex) {
        	String acao = "obter informações de pagamento em crediario";
            throw new RetornoException("Não foi possível {acao}"
    				.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Popular os dados do pagamento em crediario
     * 
     * @param rs
     * @return
     * @throws SQLException 
     */
    private OrcPagCrediario setObjetoOrcPagCrediario (ResultSet rs) throws SQLException {

        OrcPagCrediario crediario = null;
        // Reads only the first row, copying its four mapped columns; CD_EMP is selected but left
        // unused.
        if (rs.next()){
            crediario = new OrcPagCrediario();
            crediario.setCdOrcPagCrediario(rs.getInt("CD_ORC_PAG_CREDIARIO"));
            crediario.setCdMdlVd(rs.getInt("CD_MDL_VD"));
            crediario.setQtdeParc(rs.getInt("QT_PARC"));
            crediario.setCdOrcPag(rs.getInt("CD_ORC_PAG"));
        }
        // Stays null if the cursor was empty.
        return crediario;
    }

    
    /**
     * Removes the store-credit rows of all payments of a budget; returns success whether or not
     * rows were removed.
     */
    public Resultado delOrcPagCrediario(int cdOrcPag)throws RetornoException{

    	Connection connection = null;
    	StringBuffer sql = null;
    	PreparedStatement pstmt = null;
    	ResultSet resultSet = null;

        try {
            connection = super.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" delete from TELE_ORC_PAG_CREDIARIO ");
            // The value passed in is compared with `cd_orc` of tele_orc_pag, so every payment of
            // that budget is covered.
            sql.append(" where CD_ORC_PAG in ( select cd_orc_pag from tele_orc_pag where cd_orc = ? ) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            // Success is built only after `execute` returns without an exception.
            pstmt.execute();
            
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
            
        } catch (SQLException ex) {
        	String acao = "remover pagamento em crediario";
            throw new RetornoException("Não foi possível {acao}"
    				.replace("{acao}", acao), ex);
        } finally {
        	super.fecharCursores(resultSet, pstmt);
        }
    }
    
}
