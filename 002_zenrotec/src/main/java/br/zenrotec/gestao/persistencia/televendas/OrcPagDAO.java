/*
 * Reads and rewrites the payment rows of TELE_ORC_PAG for one CD_ORC, together with the per-kind
 * detail records held by sibling DAOs. OrcPagById joins each payment with its TELE_TIPO_PAG type,
 * and setObjetoOrcPag then asks the DAO that matches the type's EMoeda for the detail keyed by
 * CD_ORC_PAG. perOrcPag replaces everything for an Orcamento in a fixed order: it deletes all
 * detail rows, then the payment rows, and inserts the payments again through addOrcPag. addOrcPag
 * writes the generated CD_ORC_PAG back into each OrcPag, and each detail is then inserted using
 * that key. Every helper DAO is built on the same IConexao, and JDBC failures are rewrapped as
 * RetornoException using the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the ObjetoDAO base for the shared conexao and for fecharCursores, which every query
 * method calls in its finally block.
 */
public class OrcPagDAO extends ObjetoDAO {
    
    /**
     * Message template: each catch replaces {acao} with a phrase naming the failed step, then
     * wraps the SQLException with that text.
     */
    String msg = "Não foi possível {acao}";
    
    public OrcPagDAO(IConexao conexao) throws RetornoException {
        super(conexao);
        
    }

    /**
     * Returns the largest CD_ORC_PAG in the whole table, with no CD_ORC filter. On an empty table,
     * max yields one row holding SQL NULL, which getInt reads as 0. The result is therefore 0 in
     * that case as well as when no row comes back.
     */
    private int OrcPagId() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append(" select max(CD_ORC_PAG) as CD_ORC_PAG ");
            sql.append(" from tele_orc_pag ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            resultSet = pstmt.executeQuery();
            
            return resultSet.next() ? resultSet.getInt("CD_ORC_PAG") : 0;
        } catch (SQLException ex) {
            String acao = "obter código de pagamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            
            throw retornoException;
        } finally {
            // The statement and result set are handed to the base class on every path, including
            // after the wrapped exception has been built.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Loads all payments recorded for CD_ORC = cdOrc, each with its payment type and detail
     * document, and returns an empty list when none match. The inner join drops any payment whose
     * CD_TIPO_PAG has no TELE_TIPO_PAG row.
     */
    public List<OrcPag> OrcPagById(int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.CD_ORC_PAG, ");
            sql.append("       A.CD_ORC, ");
            sql.append("       A.CD_TIPO_PAG, ");
            sql.append("       A.VLR_PAG, ");
            sql.append("       A.VLR_TROCO, ");
            sql.append("       B.DS_TIPO_PAG, ");
            sql.append("       B.TIPO, ");
            sql.append("       B.AVISTA, ");
            sql.append("       B.CD_TIPO_MOEDA, ");
            sql.append("       B.QTDE_PARCELA, ");
            sql.append("       B.MAQUINETA ");
            sql.append("FROM   TELE_ORC_PAG AS A ");
            sql.append("       INNER JOIN TELE_TIPO_PAG AS B ");
            sql.append("               ON A.CD_TIPO_PAG = B.CD_TIPO_PAG ");
            sql.append("WHERE  A.CD_ORC = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdOrc);
            
            resultSet = pstmt.executeQuery();
            
            return setObjetoOrcPag(resultSet);
        } catch (SQLException ex) {
            String acao = "obter informações de pagamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Turns each row into an OrcPag with a freshly built TipoPagamentoMoeda. The detail lookups
     * run while rs is still being iterated, through DAOs built on the same conexao, so every row
     * triggers one further query.
     */
    private List<OrcPag> setObjetoOrcPag(ResultSet rs) throws SQLException, RetornoException {
        List<OrcPag> coOrcPag = new ArrayList<>();
        TipoPagamentoMoeda tipoPag;
        OrcPag orcPag;
        while (rs.next()) {
            orcPag = new OrcPag();
            tipoPag = new TipoPagamentoMoeda();
            
            tipoPag.setCdTipoPag(rs.getInt("CD_TIPO_PAG"));
            tipoPag.setDsTipoPag(rs.getString("DS_TIPO_PAG"));
            tipoPag.setTipo(rs.getString("TIPO"));
            tipoPag.setAvista(rs.getBoolean("AVISTA"));
            // CD_TIPO_MOEDA is mapped through EMoeda.fromCode, and the resulting constant alone
            // decides which detail DAO is consulted below.
            tipoPag.setMoeda(EMoeda.fromCode(rs.getInt("CD_TIPO_MOEDA")));
            tipoPag.setQtdeParcela(rs.getShort("QTDE_PARCELA"));
            tipoPag.setMaquineta(rs.getBoolean("MAQUINETA"));
            
            orcPag.setCdOrcPag(rs.getInt("CD_ORC_PAG"));
            orcPag.setTipoPag(tipoPag);
            // Amounts are read as float, matching the setFloat calls that addOrcPag uses to write
            // them.
            orcPag.setVlrPag(rs.getFloat("VLR_PAG"));
            orcPag.setVlrTroco(rs.getFloat("VLR_TROCO"));
            
            // Both cheque constants share one DAO. An EMoeda constant not listed here leaves the
            // document unset, so that OrcPag carries only the base fields.
            switch (tipoPag.getMoeda()) {
                case CHEQUE_AVISTA:
                case CHEQUE_APRAZO:
                    // Each lookup is keyed by this row's CD_ORC_PAG, not by CD_ORC. For a deposit,
                    // getById returns null when no TELE_ORC_PAG_DEPOSITO row exists, so the
                    // document can be null.
                    orcPag.setDocumento(new OrcPagChequeDAO(conexao).OrcPagChequeById(orcPag.getCdOrcPag()));
                    
                    break;
                case CARTAO:
                    orcPag.setDocumento(new OrcPagCartaoDAO(conexao).OrcPagCartaoById(orcPag.getCdOrcPag()));
                    
                    break;
                case DUPLICATA:
                    orcPag.setDocumento(new OrcPagDuplicataDao(conexao).OrcPagDuplicataById(orcPag.getCdOrcPag()));
                    
                    break;
                case CREDIARIO:
                    orcPag.setDocumento(new OrcPagCrediarioDao(conexao).OrcPagCrediarioById(orcPag.getCdOrcPag()));
                    
                    break;
                case CONVENIO:
                    orcPag.setDocumento(new OrcPagConvenioDao(conexao).OrcPagConvenioById(orcPag.getCdOrcPag()));
                    
                    break;
                case NCC:
                    orcPag.setDocumento(new OrcPagNccDAO(conexao).OrcPagNccById(orcPag.getCdOrcPag()));
                    
                    break;
                case VALE_COMPRA:
                    orcPag.setDocumento(new OrcPagValeCompraDAO(conexao).getById(orcPag.getCdOrcPag()));
                    
                    break;
                case PIX:
                    orcPag.setDocumento(new OrcPagPixDAO(conexao).getById(orcPag.getCdOrcPag()));
                    
                    break;
                case TRANSFER:
                    orcPag.setDocumento(new OrcPagTransferenciaDAO(conexao).getById(orcPag.getCdOrcPag()));
                    
                    break;
                case DEPOSIT:
                    orcPag.setDocumento(new OrcPagDepositoDAO(conexao).getById(orcPag.getCdOrcPag()));
                    
                    break;
            }
            
            coOrcPag.add(orcPag);
        }
        
        return coOrcPag;
    }

    /**
     * Replaces all stored payments of orc with orc.getOrcPagamentos() and returns a successful
     * Resultado; any failure surfaces as RetornoException, never as an unsuccessful Resultado. The
     * order of steps matters: detail rows go before parent rows, and parent rows are inserted
     * before details so that each OrcPag already holds its new CD_ORC_PAG.
     */
    public Resultado perOrcPag(Orcamento orc) throws RetornoException {
        OrcPagChequeDAO cadOrcPagCheque = new OrcPagChequeDAO(conexao);
        OrcPagCartaoDAO cadOrcPagCartao = new OrcPagCartaoDAO(conexao);
        OrcPagDuplicataDao orcPagDuplicataDao = new OrcPagDuplicataDao(conexao);
        OrcPagCrediarioDao orcPagCrediarioDao = new OrcPagCrediarioDao(conexao);
        OrcPagConvenioDao orcPagConvenioDao = new OrcPagConvenioDao(conexao);
        OrcPagNccDAO orcPagNccDAO = new OrcPagNccDAO(conexao);
        OrcPagValeCompraDAO orcPagValeCompraDAO = new OrcPagValeCompraDAO(conexao);
        OrcPagPixDAO orcPagPixDAO = new OrcPagPixDAO(conexao);
        OrcPagTransferenciaDAO orcPagTransferDAO = new OrcPagTransferenciaDAO(conexao);
        OrcPagDepositoDAO orcPagDepositoDAO = new OrcPagDepositoDAO(conexao);
        
        // Each detail delete receives the CD_ORC code. The deposit delete finds its rows through
        // TELE_ORC_PAG by CD_ORC, so it must run before delOrcPag removes those rows, or its
        // subquery would match nothing.
        cadOrcPagCheque.delOrcPagCheque(orc.getCdOrc());
        cadOrcPagCartao.delOrcPagCartao(orc.getCdOrc());
        orcPagDuplicataDao.delOrcPagDuplicata(orc.getCdOrc());
        orcPagCrediarioDao.delOrcPagCrediario(orc.getCdOrc());
        orcPagConvenioDao.delOrcPagConvenio(orc.getCdOrc());
        orcPagNccDAO.delOrcPagNcc(orc.getCdOrc());
        orcPagValeCompraDAO.delete(orc.getCdOrc());
        orcPagPixDAO.delete(orc.getCdOrc());
        orcPagTransferDAO.delete(orc.getCdOrc());
        orcPagDepositoDAO.delete(orc.getCdOrc());
        
        delOrcPag(orc.getCdOrc());
        
        // Inserts one TELE_ORC_PAG row per payment and stores the generated key in each OrcPag.
        // The detail inserts below read that key as their link to the parent row.
        addOrcPag(orc);
        
        // Documents are checked only as the loop reaches each payment. When one lacks its
        // document, the exception comes after all parent rows and the details of earlier payments
        // have already been written.
        for (OrcPag orcPag : orc.getOrcPagamentos()) {
            EMoeda moeda = orcPag.getTipoPag().getMoeda();
            switch (moeda) {
                case CHEQUE_AVISTA:
                case CHEQUE_APRAZO:
                    
                    if (orcPag.getDocumento() == null) {
                        throw new RetornoException("adicionar informações de pagamento\nServidor nao recebeu informações de Cheque!");
                    }
                    
                    cadOrcPagCheque.addOrcPagCheque(orcPag);
                    
                    break;
                case CARTAO:
                    
                    // Card is the only kind whose document may be absent, and only when its
                    // payment type is flagged maquineta.
                    if (orcPag.getDocumento() == null && !orcPag.getTipoPag().isMaquineta()) {
                        throw new RetornoException("adicionar informações de pagamento\nServidor nao recebeu informações de Cartão!");
                    }
                    
                    // Only when getOrigOrc() equals the string "2" is a card administrator code
                    // looked up for the company in getCdEmp(); otherwise 0 is passed as that code.
                    if (orc.getOrigOrc().equals("2")) {
                        int cdAdmCartao = cadOrcPagCartao.findAdmPagCartao(orcPag, orc.getCdEmp());
                        
                        cadOrcPagCartao.addOrcPagCartao(orcPag, cdAdmCartao);
                    } else {
                        cadOrcPagCartao.addOrcPagCartao(orcPag, 0);
                    }
                    
                    break;
                case DUPLICATA:
                    
                    if (orcPag.getDocumento() == null) {
                        throw new RetornoException("adicionar informações de pagamento\nServidor nao recebeu informações de Condição de pagamento duplicata!");
                    }
                    
                    orcPagDuplicataDao.addOrcPagDuplicata(orcPag);
                    
                    break;
                case CREDIARIO:
                    
                    if (orcPag.getDocumento() == null) {
                        throw new RetornoException("adicionar informações de pagamento\nServidor nao recebeu informações de Condição de pagamento crediário!");
                    }
                    
                    orcPagCrediarioDao.addOrcPagCrediario(orcPag);
                    
                    break;
                case CONVENIO:
                    
                    if (orcPag.getDocumento() == null) {
                        throw new RetornoException("adicionar informações de pagamento\nServidor nao recebeu informações de Condição de pagamento convênio!");
                    }
                    
                    orcPagConvenioDao.addOrcPagConvenio(orcPag);
                    
                    break;
                case NCC:
                    
                    if (orcPag.getDocumento() == null) {
                        throw new RetornoException("adicionar informações de pagamento\nServidor nao recebeu informações de Condição de pagamento ncc!");
                    }
                    
                    orcPagNccDAO.addOrcPagNCC(orcPag);
                    
                    break;
                case VALE_COMPRA:
                    
                    if (orcPag.getDocumento() == null) {
                        throw new RetornoException("adicionar informações de pagamento\nServidor nao recebeu informações de Condição de pagamento vale compra!");
                    }
                    
                    orcPagValeCompraDAO.add(orcPag);
                    
                    break;
                case PIX:
                    
                    if (orcPag.getDocumento() == null) {
                        throw new RetornoException("adicionar informações de pagamento\nServidor nao recebeu informações de Condição de pagamento PIX!");
                    }
                    
                    orcPagPixDAO.add(orcPag);
                    
                    break;
                case TRANSFER:
                    
                    if (orcPag.getDocumento() == null) {
                        throw new RetornoException("adicionar informações de pagamento\nServidor nao recebeu informações de Condição de pagamento TRANSFERÊNCIA!");
                    }
                    
                    orcPagTransferDAO.add(orcPag);
                    
                    break;
                case DEPOSIT:
                    
                    if (orcPag.getDocumento() == null) {
                        throw new RetornoException("adicionar informações de pagamento\nServidor nao recebeu informações de Condição de pagamento DEPÓSITO!");
                    }
                    
                    orcPagDepositoDAO.add(orcPag);
                    
                    break;
            }
        }
        
        // Reached only after every payment has been written, so the Resultado returned here is
        // always successful.
        Resultado resultado = new Resultado();
        
        resultado.setSucesso(true);
        
        return resultado;
    }

    /**
     * Deletes every TELE_ORC_PAG row of the given CD_ORC. Zero matching rows is not treated as an
     * error, and the returned Resultado is always successful.
     */
    private Resultado delOrcPag(int cdORc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append(" delete from tele_orc_pag ");
            sql.append(" where CD_ORC = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdORc);
            
            pstmt.execute();
            
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            
            return resultado;
        } catch (SQLException ex) {
            String acao = "apagar informações de pagamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Reuses one prepared statement for all payments, rebinding the four parameters on each pass;
     * an empty payment list inserts nothing. RETURN_GENERATED_KEYS lets each insert report the
     * CD_ORC_PAG it created.
     */
    private void addOrcPag(Orcamento orc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql;
            sql = new StringBuffer();
            sql.append(" insert into tele_orc_pag(CD_ORC,CD_TIPO_PAG,VLR_PAG,VLR_TROCO) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?) ");
            
            pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
            
            for (OrcPag orcPag : orc.getOrcPagamentos()) {
                pstmt.setInt(1, orc.getCdOrc());
                pstmt.setInt(2, orcPag.getTipoPag().getCdTipoPag());
                pstmt.setFloat(3, orcPag.getVlrPag());
                pstmt.setFloat(4, orcPag.getVlrTroco());
                
                pstmt.executeUpdate();
                
                resultSet = pstmt.getGeneratedKeys();
                // Reads the first generated key column only. Copying it onto the OrcPag lets the
                // detail inserts in perOrcPag, and anything holding orc afterwards, see the new
                // key.
                resultSet.next();
                
                orcPag.setCdOrcPag(resultSet.getInt(1));
            }
        } catch (SQLException ex) {
            String acao = "adicionar ifnormações de pagamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
