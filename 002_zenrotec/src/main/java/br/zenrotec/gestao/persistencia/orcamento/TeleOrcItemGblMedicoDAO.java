/*
 * Writes prescription data for televendas budget items into TELE_ORC_ITEM_GLB_MEDICO through the
 * connection supplied by the inherited conexao. The single method builds one 24-column INSERT,
 * binds each list element's getters in column order, and sends all rows as a single JDBC batch.
 * Any SQLException is logged to standard output and rethrown as a RetornoException, and the
 * statement is closed in every outcome.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.TeleOrcItemGblMedico;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class TeleOrcItemGblMedicoDAO extends ObjetoDAO{
    
    public TeleOrcItemGblMedicoDAO(IConexao conexao) throws RetornoException{
        super(conexao);
    }
    
    /**
     * Inserts one row per list element in list order. The column order in the SQL text must match
     * the parameter indexes 1 to 24 below, so adding or moving a column means renumbering every
     * later setter.
     */
    public void cadastraTeleOrcItemGblMedico(List<TeleOrcItemGblMedico> toigmList) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        StringBuilder sql;
        Connection connection;
        
        try{
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuilder();
            sql.append("INSERT INTO TELE_ORC_ITEM_GLB_MEDICO ");
            sql.append(" (CD_ORC_ITEM, ID_RECEITA, CD_EMP, CD_FILIAL, CD_PROD, ");
            sql.append("  CD_ORC, DT_CAD, CD_MEDICO_REC, CD_VEND, QT_PROD, ");
            sql.append("  NR_RECEITA, DT_RECEITA, TP_CAPT_RECEITA, NM_COMPRADOR, IDADE, ");
            sql.append("  NM_PACIENTE, RECEITA_TIPO, CD_CID, UF, NR_DOC_CLI, ");
            sql.append("  TIPO_DOCUMENTO, SEXO, TP_DOC_EXP, TP_IDADE) ");
            sql.append(" VALUES (?, ?, ?, ?, ?, ");
            sql.append("  ?, ?, ?, ?, ?, ");
            sql.append("  ?, ?, ?, ?, ?, ");
            sql.append("  ?, ?, ?, ?, ?, ");
            sql.append("  ?, ?, ?, ?)");

            // The statement is prepared once and reused for every element; only the bound values
            // change between addBatch calls.
            pstmt = connection.prepareStatement(sql.toString());
            for(TeleOrcItemGblMedico toigm : toigmList){
                pstmt.setInt(1, toigm.getCdOrcItem());
                pstmt.setInt(2, toigm.getIdReceita());
                pstmt.setInt(3, toigm.getCdEmp());
                pstmt.setInt(4, toigm.getCdFilial());
                pstmt.setInt(5, toigm.getCdProd());
                pstmt.setInt(6, toigm.getCdOrc());
                // DtCad and DtReceita (index 12) must be non-null, because getTime is called on
                // them; a null raises NullPointerException, which the SQLException handler does
                // not catch.
                pstmt.setDate(7, new java.sql.Date(toigm.getDtCad().getTime()));
                pstmt.setInt(8, toigm.getCdMedicoRec());
                pstmt.setInt(9, toigm.getCdVend());
                pstmt.setInt(10, toigm.getQtProduto());
                // NR_RECEITA is bound as a long, unlike the other numeric codes, which are bound
                // as int.
                pstmt.setLong(11, toigm.getNrReceita());
                pstmt.setDate(12, new java.sql.Date(toigm.getDtReceita().getTime()));
                pstmt.setString(13, toigm.getTipoCaptReceita());
                pstmt.setString(14, toigm.getNomeComprador());
                pstmt.setInt(15, toigm.getIdade());
                pstmt.setString(16, toigm.getNomePaciente());
                pstmt.setInt(17, toigm.getReceitaTipo());
                pstmt.setString(18, toigm.getCdCid());
                pstmt.setString(19, toigm.getUf());
                // The client document number is trimmed before binding, so surrounding spaces are
                // never stored; a null value would throw NullPointerException here.
                pstmt.setString(20, toigm.getNumeroDocumentoCliente().trim());
                pstmt.setInt(21, toigm.getTipoDocumento());
                pstmt.setInt(22, toigm.getSexo());
                pstmt.setInt(23, toigm.getTipoDocExpedicao());
                pstmt.setInt(24, toigm.getTipoIdade());

                pstmt.addBatch();
            }
            // The rows go to the database together here, not one by one inside the loop; with an
            // empty list nothing was added to the batch.
            pstmt.executeBatch();
        }catch(SQLException ex){
            System.out.println("addProdutoComplemento -Erro:" + ex.getMessage());
            // The template placeholder is replaced, giving "Não foi possível cadastrar
            // TeleOrcItemGblMedico", and the SQLException is kept as the cause.
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "cadastrar TeleOrcItemGblMedico"), ex);
            throw retornoException; 
        }finally{
            // resultSet is never assigned in this method, so it is passed as null; closing runs on
            // success and on failure.
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
}
