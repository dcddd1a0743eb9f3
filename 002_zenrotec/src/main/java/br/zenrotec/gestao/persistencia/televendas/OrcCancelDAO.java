/*
 * Records the cancellation of a televendas quote. addOrcCancel loads the quote and first
 * deactivates any processed payment link through doInativaPagOnline. It then inserts a
 * cancellation row keyed by a code from getNextOrcCancel and finally writes a cancellation step
 * into the quote's movement history. The payment step comes first so that a link that cannot be
 * deactivated aborts the cancel before any row is written. validarSolicitacaoCancelamento is a
 * separate check for whether a cancellation request already exists for a quote.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.com.linx.api.model.enuns.EOrigemPedidoVenda;
import br.com.linx.api.model.enuns.EStatusPedido;
import br.com.linx.api.model.enuns.EStatusTransacao;
import br.com.linx.api.model.enuns.ETipoTransacao;
import br.com.linx.api.model.transacao.TransacaoResponse;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.gestao.persistencia.transacaopagamento.TransacaoDao;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcCancel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class OrcCancelDAO extends ObjetoDAO{
    public OrcCancelDAO(IConexao conexao) throws RetornoException{
        super(conexao);
    }
    
    public Resultado addOrcCancel(OrcCancel orcCancel,Usuario usu) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            
            // The loaded quote supplies the televendas branch code that both the payment lookup
            // and the history entry need.
            Orcamento orc = new OrcDAO(conexao).OrcById(orcCancel.getCdOrc());
           
            // This throws when the payment link cannot be deactivated, so in that case neither the
            // cancellation row nor the history step is created.
            doInativaPagOnline(orc); 
             
            connection = conexao.getConexaoPrincipal();
            
            sql = new StringBuffer();
            sql.append(" insert into Tele_Orc_Cancel(CD_CANCEL,DTHR,MOTIVO,CD_MOTIVO) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
             // The code is max(CD_CANCEL)+1 read from the same table the row is inserted into.
             int codigoCancelamento = getNextOrcCancel();
            pstmt.setInt(1, getNextOrcCancel());
            // The timestamp comes from the application clock, whereas the backup DAO uses the
            // database's GetDate().
            pstmt.setTimestamp(2, super.toTimestamp(new Date()));
            pstmt.setString(3, orcCancel.getMotivo());
            pstmt.setInt(4, orcCancel.getMotCancel().getCdMotivo());
            pstmt.execute();
            
              //Cria Historico de Cancelamento
            OrcMovEtapasDAO cadOrcMovEtapa = new OrcMovEtapasDAO(conexao);   
            // The history step links the branch, the quote code and the cancellation code to the
            // user performing the cancel.
            cadOrcMovEtapa.OrcEnviaCancelado(orc.getOrcamentoTelevendas().getFilialTelevenda().getCdFilial(), orcCancel.getCdOrc(),codigoCancelamento, usu);
            return new Resultado(true);
        }catch(SQLException ex){
            final String acao = "registrar cancelamento do orçamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Derives the next code from the current maximum: with codes 1 to 7 stored, the query returns
     * 8. On an empty table max() yields NULL, getInt gives 0 and wasNull makes the method return
     * 1.
     */
    public int getNextOrcCancel() throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select max(CD_CANCEL) + 1 ");
            sql.append(" from Tele_Orc_cancel ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            if (resultSet.next()){
                int proximo = resultSet.getInt(1);
                // tabela vazia: max() devolve NULL
                return resultSet.wasNull() ? 1 : proximo;
            }
            return 1;
        }catch(SQLException ex){
            final String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    
    /**
     * Looks up the quote's payment-link transaction from televendas with status PROCESSADO for the
     * branch and quote. If there is none, the method does nothing.
     */
    public void doInativaPagOnline(Orcamento orc) throws RetornoException{
        TransacaoDao transacaoDao = new TransacaoDao(conexao);
        TransacaoResponse transacao = transacaoDao.getTrasacao(orc.getOrcamentoTelevendas().getFilialTelevenda().getCdFilial(), orc.getCdOrc(), EOrigemPedidoVenda.TELEVENDAS, ETipoTransacao.LINK_PAGAMENTO, EStatusPedido.PROCESSADO);
        if(null != transacao){
            // The link is deactivated by merchant order id and control code, and a false result is
            // reported as the payment having already been received.
            if(!transacaoDao.inativarLink(transacao.getMerchantOrderId(), orc.getOrcamentoTelevendas().getFilialTelevenda().getCdFilial(),(int) transacao.getCdCtr())){
                throw new RetornoException("Cancelamento não pode ser executado devido recebimento já ter cido efetuado");
            }
            // The stored transaction is marked cancelled with an internal-request note as its
            // original response. It is then updated and moved by its control code.
            transacao.setStatusPedido(EStatusPedido.PROCESSADO);
            transacao.setStatusTransacao(EStatusTransacao.CANCELADA);
            transacao.setOriginalTransactionResponse("SOLICITACAO INTERNA - LOGISITCA");
            transacaoDao.updateTransacaoRetorno(transacao.getCdCtr(), transacao);
            transacaoDao.moverTransacaoVinculoTeleOrc(transacao.getCdCtr());
        }
    }
    
    /**
     * Counts the cancellation requests stored for the quote and returns true for one or more: a
     * count of 2 gives true, 0 gives false.
     */
    public boolean validarSolicitacaoCancelamento(int cdOrc) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer("select count (1) as orcamento from TELE_ORC_SOLICITA_CANCEL where cd_orc =? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            resultSet = pstmt.executeQuery();
            if (!resultSet.next()){
                return false;
            }else{
                return resultSet.getInt("orcamento") >= 1 ? true : false;
            }
        }catch(SQLException ex){
            final String acao = "verificar solicitação de cancelamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Same {acao} template as the backup DAO, filled in by each catch block.
     */
    String msg = "Não foi possível {acao}";
}
