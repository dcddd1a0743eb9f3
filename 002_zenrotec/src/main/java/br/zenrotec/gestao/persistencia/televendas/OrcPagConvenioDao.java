/*
 * Stores, reads and deletes the agreement payments of a budget in TELE_ORC_PAG_CONVENIO. The
 * insert takes the agreement data from the payment's document and the payment code from the
 * payment itself. The read maps at most one row through `setObjetoOrcPagConvenio`. Each method
 * gets the main connection from the inherited `conexao`, closes its statement through
 * `fecharCursores` in a finally block, and turns any SQLException into a RetornoException whose
 * message names the failed action.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagConvenio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *
 * Esta classe executa as operações de acesso ao banco de dados referente
 * aos pagamentos em convenio do orçamento.
 */

public class OrcPagConvenioDao extends ObjetoDAO {
       
    /**
     * The connection wrapper is held by ObjetoDAO and used as `super.conexao`.
     */
    public OrcPagConvenioDao (IConexao conexao) throws RetornoException {
    	super(conexao);
    }
    
    /**
     * Inserir os dados de pagamento em convenio
     * 
     * @param orcPag 
     */
    public Resultado addOrcPagConvenio(OrcPag orcPag)throws RetornoException{

    	PreparedStatement pstmt = null;
    	ResultSet resultSet = null;
    	// Declared before the try so the catch can build its message from it.
    	String acao = "adicionar informações de pagamento em convenio";

        try {
            Connection connection = super.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_PAG_CONVENIO(CD_ORC_PAG,CD_EMP,CD_MDL_VD,CD_CONV,QT_PARC) ");
            sql.append(" values ");
            // The company column is always written as the literal 1; the other four values are
            // bound in the order payment code, sale model, agreement, number of installments.
            sql.append(" (?,1,?,?,?) ");
            

            pstmt = connection.prepareStatement(sql.toString());
            
            // Fails with ClassCastException if the payment's document is not an OrcPagConvenio.
            OrcPagConvenio pagto = (OrcPagConvenio) orcPag.getDocumento();
            pstmt.setInt(1, orcPag.getCdOrcPag());
            pstmt.setInt(2, pagto.getCdMdlVd());
            pstmt.setInt(3, pagto.getCdConv());
            pstmt.setInt(4, pagto.getQtdeParc());

            pstmt.execute();
            
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
            
        } catch (SQLException ex) {
        	
            // Wraps the SQL failure with its cause kept, e.g. "Não foi possível adicionar
            // informações de pagamento em convenio".
            throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            
        } finally {
        	super.fecharCursores(resultSet, pstmt);
        }
        
    }
    
    
    
    /**
     * Obter as informações de um pagamento em convenio
     * 
     * @throws RetornoException 
     */
    public OrcPagConvenio OrcPagConvenioById (int cdOrcPag) throws RetornoException{

    	Connection connection = null;
    	StringBuffer sql = null;
    	PreparedStatement pstmt = null;
    	ResultSet resultSet = null;

        try{
            connection = super.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT CD_ORC_PAG, CD_ORC_PAG_CONVENIO, CD_EMP, CD_MDL_VD, CD_CONV, QT_PARC ");
            sql.append("   FROM TELE_ORC_PAG_CONVENIO ");
            sql.append("  WHERE CD_ORC_PAG = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            resultSet = pstmt.executeQuery();

            // Yields null when the payment has no agreement row.
            return setObjetoOrcPagConvenio(resultSet);

        } catch (SQLException ex) {
        	String acao = "obter informações de pagamento em convenio";
            throw new RetornoException("Não foi possível {acao}"
    				.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Popular os dados do pagamento em convenio
     * 
     * @param rs
     * @return
     * @throws SQLException 
     */
    private OrcPagConvenio setObjetoOrcPagConvenio (ResultSet rs) throws SQLException {

        OrcPagConvenio convenio = null;
        // Only the first row is mapped; the company column is selected but not copied to the
        // object.
        if (rs.next()){
            convenio = new OrcPagConvenio();
            convenio.setCdOrcPagConvenio(rs.getInt("CD_ORC_PAG_CONVENIO"));
            convenio.setCdConv(rs.getInt("CD_CONV"));
            convenio.setCdMdlVd(rs.getInt("CD_MDL_VD"));
            convenio.setQtdeParc(rs.getInt("QT_PARC"));
            convenio.setCdOrcPag(rs.getInt("CD_ORC_PAG"));
        }
        return convenio;
    }

    /**
     * Deletes the agreement rows of every payment of a budget and reports success even when
     * nothing was deleted.
     */
    public Resultado delOrcPagConvenio(int cdOrcPag)throws RetornoException{

    	Connection connection = null;
    	StringBuffer sql = null;
    	PreparedStatement pstmt = null;
    	ResultSet resultSet = null;

        try {
            connection = super.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" delete from TELE_ORC_PAG_CONVENIO ");
            // The argument is matched against `cd_orc`, a budget code, through the payments table,
            // not against CD_ORC_PAG directly.
            sql.append(" where CD_ORC_PAG in ( select cd_orc_pag from tele_orc_pag where cd_orc = ? ) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            pstmt.execute();
            
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
            
        } catch (SQLException ex) {
        	String acao = "remover pagamento em convenio";
            throw new RetornoException("Não foi possível {acao}"
    				.replace("{acao}", acao), ex);
        } finally {
        	super.fecharCursores(resultSet, pstmt);
        }
    }
    
}
