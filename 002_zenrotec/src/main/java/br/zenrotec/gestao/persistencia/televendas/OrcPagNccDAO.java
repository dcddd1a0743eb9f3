/*
 * Reads, inserts and deletes the NCC form of an orçamento payment in TELE_ORC_PAG_NCC, which is
 * linked to TELE_ORC_PAG by CD_ORC_PAG and stores a CD_CTR_NCC. Each method takes the main
 * connection from conexao and runs one prepared statement. Any SQLException is turned into a
 * RetornoException built from the shared msg template. Lookup is by payment code, while deletion
 * is by orçamento code through a subquery on TELE_ORC_PAG.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagNcc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrcPagNccDAO extends ObjetoDAO{
    /**
     * Each method replaces the {acao} placeholder in this template. For example, it gives "Não foi
     * possível remover pagamento em NCC" on a failed delete.
     */
    String msg = "Não foi possível {acao}";
    
    public OrcPagNccDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Obter pagamento em NCC caso exista.
     *
     * @param cdOrcPag
     * @return
     * @throws RetornoException
     */
    public OrcPagNcc OrcPagNccById(int cdOrcPag) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try { 
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT A.CD_ORC_PAG, A.CD_ORC, A.CD_TIPO_PAG, A.VLR_PAG, A.VLR_TROCO, ");
            sql.append("        B.CD_ORC_PAG_NCC, B.CD_CTR_NCC "); 
            sql.append("   FROM TELE_ORC_PAG AS A ");
            // Because of the INNER JOIN, a payment without an NCC row yields no row, and
            // OrcPagNccById then returns null.
            sql.append("            INNER JOIN TELE_ORC_PAG_NCC AS B ");
            sql.append("                ON A.CD_ORC_PAG = B.CD_ORC_PAG ");
            sql.append("    WHERE A.CD_ORC_PAG = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            resultSet = pstmt.executeQuery();
            
            return setObjetoOrcPagNcc(resultSet);

        } catch (SQLException ex) {
            String acao = "obter informações de pagamento em ncc";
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
    private OrcPagNcc setObjetoOrcPagNcc(ResultSet rs) throws SQLException {
        OrcPagNcc orcPagNcc = null;
        // Only the first row is mapped, and only the three codes. The amounts and tipo selected
        // from TELE_ORC_PAG are not copied into the object.
        if (rs.next()) {
            orcPagNcc = new OrcPagNcc();
            orcPagNcc.setCdCtrNcc(rs.getInt("CD_CTR_NCC"));
            orcPagNcc.setCdOrcPag(rs.getInt("CD_ORC_PAG"));
            orcPagNcc.setCdOrcPagNcc(rs.getInt("CD_ORC_PAG_NCC"));
        }
        return orcPagNcc;
    }
    
    public Resultado addOrcPagNCC(OrcPag orcPag)throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String acao = "adicionar informações de pagamento em ncc";
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_PAG_NCC (CD_ORC_PAG, CD_CTR_NCC) ");
            sql.append(" VALUES "); 
            sql.append(" (?,?) "); 
            // No generated keys are requested, so CD_ORC_PAG_NCC is not written back to the object
            // and resultSet stays null when handed to fecharCursores.
            pstmt = connection.prepareStatement(sql.toString());

            // documento must be an OrcPagNcc. Otherwise the cast throws ClassCastException, which
            // this method does not catch or wrap.
            OrcPagNcc orcPagNCC = (OrcPagNcc) orcPag.getDocumento();
            pstmt.setInt(1, orcPag.getCdOrcPag());
            pstmt.setInt(2, orcPagNCC.getCdCtrNcc());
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

    public Resultado delOrcPagNcc(int cdOrcPag) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" DELETE FROM TELE_ORC_PAG_NCC ");
            // The argument is matched against CD_ORC, so this removes the NCC rows of every
            // payment of that orçamento. When nothing matches, success is still returned.
            sql.append(" WHERE CD_ORC_PAG IN ( SELECT CD_ORC_PAG FROM TELE_ORC_PAG WHERE CD_ORC = ? ) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            pstmt.executeUpdate();

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "remover pagamento em NCC";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
