/*
 * Records which items of a quote came with a medical prescription, storing one row per such item
 * in EST_ORC_GLB_MEDICO through the main connection of the inherited conexao. valOrcItemMedico
 * turns prescription-bearing items into OrcamentoItemMedico objects and hands them to a private
 * batch insert. deletarOrcItemMedico removes every row of a quote, and alterarOrcamentoItensMedico
 * chains delete then rebuild. Each SQL failure is wrapped in a RetornoException built from the
 * shared msg template.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Medico;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.Receita;
import br.zenrotec.orcamento.entidade.OrcamentoItemMedico;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraOrcamentoItemMedico extends ObjetoDAO {
    /**
     * Message template shared by the catch blocks, where {acao} is replaced with the action that
     * failed, e.g. "Não foi possível excluir produtos acompanhamento médico".
     */
    String msg = "Não foi possível {acao}";
    public CadastraOrcamentoItemMedico(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Skips items with no product and products with no prescription, so a quote with five items of
     * which two carry a Receita yields two rows. It returns true whenever no exception is thrown,
     * including when nothing was inserted.
     */
    public Boolean valOrcItemMedico(Orcamento orcamento) throws RetornoException{

        List<OrcamentoItemMedico> itensMedico = new ArrayList<>();
        // One Date is created before the loop, so every row built in a single call gets the same
        // registration time.
        java.util.Date data = new java.util.Date();

        for(OrcamentoItem item : orcamento.getOrcamentoItems()){
            if(item.getOrcamentoProduto() != null){
                Receita receita = item.getOrcamentoProduto().getReceita();
                if(receita != null){

                    OrcamentoItemMedico orcItemMedico = new OrcamentoItemMedico();
                    Medico medicoReceita = receita.getMedicoReceita();

                    orcItemMedico.setCdEmp(orcamento.getCdEmp());
                    // The branch code comes from the televendas branch of the quote rather than
                    // from the item.
                    orcItemMedico.setCdFilial(orcamento.getOrcamentoTelevendas().getFilialTelevenda().getCdFilial());
                    // The doctor code is read from the doctor attached to the prescription.
                    orcItemMedico.setCdMedicoRec(medicoReceita.getCdCtr());
                    orcItemMedico.setCdProd(item.getOrcamentoProduto().getCdProd());
                    orcItemMedico.setCdVend(item.getCdVend());
                    orcItemMedico.setNrOrc(orcamento.getCdOrc());
                    orcItemMedico.setDtCad(data);
                    orcItemMedico.setQtProd(item.getQtdeItem());
                    orcItemMedico.setDtReceita(receita.getDataReceita());
                    orcItemMedico.setNrReceita(receita.getNumeroReceita());
                    orcItemMedico.setCdIt(item.getCdItem());
                    
                    // A null or empty capture type falls back to "M": "" becomes "M", while a
                    // value such as "T" is kept as is.
                    if(receita.getTipoCaptacaoReceita() != null
                    		&& !receita.getTipoCaptacaoReceita().equals("")){
                    	orcItemMedico.setTipoCaptacaoReceita(receita.getTipoCaptacaoReceita());
                    }else{
                    	orcItemMedico.setTipoCaptacaoReceita("M");
                    }

                    itensMedico.add(orcItemMedico);
                    
                }

            }

        }
        // When no item had a prescription, no statement is prepared and the database is not
        // touched.
        if(!itensMedico.isEmpty()){
            inserirOrcItemMedico(itensMedico);
        }

        return true;
    }

    /**
     * Prepares one INSERT, binds the twelve parameters per item in the same order as the column
     * list, queues each with addBatch and sends them all with a single executeBatch.
     */
    private Boolean inserirOrcItemMedico(List<OrcamentoItemMedico> itensMedico) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO EST_ORC_GLB_MEDICO ");
            sql.append(" (CD_EMP, CD_FILIAL, CD_PROD, NR_ORC, DT_CAD, CD_MEDICO_REC, CD_VEND, QT_PROD, DT_RECEITA, NR_RECEITA, TP_CAPT_RECEITA, CD_IT) ");
            sql.append(" VALUES(?,?,?,?,?,?,?,?,?,?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            for(OrcamentoItemMedico itemMedico : itensMedico){
                pstmt.setInt(1, itemMedico.getCdEmp());
                pstmt.setInt(2, itemMedico.getCdFilial());
                pstmt.setInt(3, itemMedico.getCdProd());
                pstmt.setInt(4, itemMedico.getNrOrc());
                if(itemMedico.getDtCad()!=null){
                    pstmt.setDate(5, super.toSqlDate(new java.util.Date()));
                } else {
                    pstmt.setDate(5, super.toSqlDate(itemMedico.getDtCad()));
                }

                pstmt.setInt(6, itemMedico.getCdMedicoRec());
                pstmt.setInt(7, itemMedico.getCdVend());
                pstmt.setInt(8, itemMedico.getQtProd());
                // A missing prescription date is replaced by the current date, so DT_RECEITA is
                // always bound to a real date.
                if(itemMedico.getDtReceita()==null){
                    pstmt.setDate(9, super.toSqlDate(new java.util.Date()));
                } else {
                    pstmt.setDate(9, super.toSqlDate(itemMedico.getDtReceita()));
                }
                pstmt.setLong(10, itemMedico.getNrReceita());
                // TP_CAPT_RECEITA receives the value chosen in valOrcItemMedico, which is never
                // empty for rows built there.
                pstmt.setString(11, itemMedico.getTipoCaptacaoReceita());
                pstmt.setInt(12, itemMedico.getCdIt());

                pstmt.addBatch();
            }


            // All queued rows go to the database here; an SQLException from any of them surfaces
            // as a RetornoException.
            pstmt.executeBatch();
            return true;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar produtos para acompanhamento médico"), ex);
            throw retornoException;
        } finally {
            // Runs on success and on failure, so the statement is closed either way; resultSet is
            // never assigned and is passed as null.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    private Boolean inserirItemMedico(Receita receita, OrcamentoItem item) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO EST_ORC_GLB_MEDICO ");
            sql.append(" (CD_EMP, CD_FILIAL, CD_PROD, NR_ORC, DT_CAD, CD_MEDICO_REC, CD_VEND, QT_PROD, DT_RECEITA, NR_RECEITA, TP_CAPT_RECEITA) ");
            sql.append(" VALUES(?,?,?,?,?,?,?,?,?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, receita.getMedicoReceita().getCdEmp());
            pstmt.setInt(2, item.getCdFilial());
            pstmt.setInt(3, item.getOrcamentoProduto().getCdProd());
            pstmt.setDate(4, super.toSqlDate(receita.getMedicoReceita().getDtCad()));
            pstmt.setInt(5, receita.getMedicoReceita().getCdCtr());
            pstmt.setInt(6, item.getCdVend());
            pstmt.setInt(7, item.getQtdeItem());
            pstmt.setDate(7, super.toSqlDate((receita.getDataReceita())));
            pstmt.setLong(8, receita.getNumeroReceita());
            pstmt.setString(9, receita.getTipoCaptacaoReceita());

            return true;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar produtos para acompanhamento médico"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }


    }

    /**
     * Deleting first makes this a replacement, not an append: if a quote had three stored
     * prescription rows and now has two prescription items, two rows remain afterwards. Reversing
     * the order would wipe the freshly inserted rows.
     */
    public void alterarOrcamentoItensMedico(Orcamento orcamento) throws RetornoException {
        deletarOrcItemMedico(orcamento);
        valOrcItemMedico(orcamento);
    }

    /**
     * Removes every row matching company, branch and quote number, regardless of product or item.
     * It returns true even when no row matched, since the affected count is not checked.
     */
    public boolean deletarOrcItemMedico(Orcamento orcamento) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append("DELETE FROM EST_ORC_GLB_MEDICO WHERE cd_emp=? and cd_filial=? and nr_orc=? ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, orcamento.getCdEmp());
            pstmt.setInt(2, orcamento.getCdFilial());
            pstmt.setInt(3, orcamento.getCdOrc());

            pstmt.execute();
            return true;
        } catch (SQLException ex) {
            // Wraps the SQL error with a delete-specific message so callers can tell it apart from
            // insert failures.
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "excluir produtos acompanhamento médico"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }
}
