/*
 * Reads, inserts and deletes the PIX form of an orçamento payment in TELE_ORC_PAG_PIX, which is
 * linked to TELE_ORC_PAG by CD_ORC_PAG and holds transaction number, bank code and acquirer CNPJ.
 * getById joins the payment row and maps the PIX columns, add writes the documento carried by an
 * OrcPag, and delete removes by orçamento code. Each method uses the main connection from conexao
 * and wraps any SQLException in a RetornoException built from msg.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagPix;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrcPagPixDAO extends ObjetoDAO{
    /**
     * Each method replaces the {acao} placeholder in this template. For example, it gives "Não foi
     * possível adicionar informações de pagamento em PIX".
     */
    String msg = "Não foi possível {acao}";
    
    public OrcPagPixDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Obter pagamento em PIX caso exista.
     *
     * @param cdOrcPag
     * @return
     * @throws RetornoException
     */
    public OrcPagPix getById(int cdOrcPag) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try { 
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT A.CD_ORC_PAG, A.CD_ORC, A.CD_TIPO_PAG, A.VLR_PAG, A.VLR_TROCO, ");
            sql.append("        B.CD_ORC_PAG_PIX, B.NR_TRANSACAO, B.CD_BANCO, B.CNPJ_ADQUIRENTE "); 
            sql.append("   FROM TELE_ORC_PAG AS A ");
            // Because of the INNER JOIN, a payment with no PIX row returns no row, so getById
            // returns null.
            sql.append("            INNER JOIN TELE_ORC_PAG_PIX AS B ");
            sql.append("                ON A.CD_ORC_PAG = B.CD_ORC_PAG ");
            sql.append("    WHERE A.CD_ORC_PAG = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            resultSet = pstmt.executeQuery();
            
            return setObject(resultSet);

        } catch (SQLException ex) {
            String acao = "obter informações de pagamento em PIX";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Setar objeto.
     * @param rs
     * @return
     * @throws SQLException 
     */
    private OrcPagPix setObject(ResultSet rs) throws SQLException {  
        // Only the first row is read. The payment amounts selected from TELE_ORC_PAG are not
        // mapped.
        if (rs.next()) {
            OrcPagPix opvc = new OrcPagPix(); 
            opvc.setCdOrcPagPix(rs.getInt("CD_ORC_PAG_PIX"));
            opvc.setCdOrcPag(rs.getInt("CD_ORC_PAG"));
            opvc.setNrTransacao(rs.getString("NR_TRANSACAO"));
            opvc.setCdBanco(rs.getString("CD_BANCO"));
            // The acquirer is stored as a CNPJ column but carried on the object through
            // setAdquirente. add writes getAdquirente back into CNPJ_ADQUIRENTE.
            opvc.setAdquirente(rs.getString("CNPJ_ADQUIRENTE"));
            return opvc;
        }
        return null;
    }
    
    public Resultado add(OrcPag orcPag)throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String acao = "adicionar informações de pagamento em PIX";
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_PAG_PIX (CD_ORC_PAG, NR_TRANSACAO, CD_BANCO, CNPJ_ADQUIRENTE) ");
            sql.append(" VALUES "); 
            sql.append(" (?,?,?,?) "); 
            // No generated keys are requested, so CD_ORC_PAG_PIX stays unset on the object after
            // insertion.
            pstmt = connection.prepareStatement(sql.toString());

            // documento must be an OrcPagPix. Otherwise the cast throws ClassCastException, which
            // escapes without being wrapped in RetornoException.
            OrcPagPix opvc = (OrcPagPix) orcPag.getDocumento();
            pstmt.setInt(1, orcPag.getCdOrcPag());
            pstmt.setString(2, opvc.getNrTransacao());
            pstmt.setString(3, opvc.getCdBanco());
            pstmt.setString(4, opvc.getAdquirente());
            pstmt.executeUpdate();
            
            Resultado resultado = new Resultado();
            resultado.setSucesso( true);
            return resultado;

        } catch (SQLException ex) {
            RetornoException retornoException =  new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    public Resultado delete(int cdOrcPag) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" DELETE FROM TELE_ORC_PAG_PIX ");
            // The argument is compared with CD_ORC, so the PIX rows of all payments of that
            // orçamento are deleted. If none match, success is still returned.
            sql.append(" WHERE CD_ORC_PAG IN ( SELECT CD_ORC_PAG FROM TELE_ORC_PAG WHERE CD_ORC = ? ) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            pstmt.executeUpdate();

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "remover pagamento em Pix";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
