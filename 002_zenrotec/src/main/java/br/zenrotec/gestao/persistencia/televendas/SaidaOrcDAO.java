/*
 * Reads and records the links between a shipment (saída) and its quotes. A single link is looked
 * up in Tele_Saida_Orc by its key and mapped to a SaidaOrc whose Saida and Orcamento carry only
 * their codes. Adding quotes to a shipment writes nothing here; each quote, once per tracking
 * code, is handed to OrcMovEtapasDAO.OrcEnviaSaida.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.CodigoRastreio;
import br.zenrotec.orcamento.entidade.televendas.Saida;
import br.zenrotec.orcamento.entidade.televendas.SaidaOrc;
import br.zenrotec.orcamento.entidade.televendas.SaidaOrcamentoRastreio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class SaidaOrcDAO extends ObjetoDAO{
    
    /**
     * Message template; each catch swaps "{acao}" for the action that failed before wrapping the
     * SQLException in a RetornoException.
     */
    String msg = "Não foi possível {acao}";


    public SaidaOrcDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
        
    /**
     * Looks up one link by key on the main connection and returns null when no row matches, since
     * the mapper builds an object only when a row exists.
     */
    public SaidaOrc SaidaOrcById(int cdSaidaOrc) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select CD_SAIDA_ORC,CD_SAIDA,CD_ORC ");
            sql.append(" from Tele_Saida_Orc ");
            sql.append(" where CD_SAIDA_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdSaidaOrc);
            resultSet = pstmt.executeQuery();
            
            return this.setObjetoSaidaorc(resultSet);
            
        } catch (SQLException ex) {
            String acao = "obter informações da saída";
            
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // Closes only the result set and statement; the connection comes from conexao and is
            // left open.
            super.fecharCursores(resultSet, pstmt);
        }
    }
    /**
     * Reads at most the first row, so the caller must not have advanced the cursor; any further
     * rows are ignored.
     */
    public SaidaOrc setObjetoSaidaorc(ResultSet rs) throws SQLException{
        SaidaOrc saidaorc = null;
        if(rs.next()){
            saidaorc = new SaidaOrc();
            Saida saida = new Saida();
            Orcamento orc = new Orcamento();
            
            saida.setCdSaida(rs.getInt("CD_SAIDA"));
            orc.setCdOrc(rs.getInt("CD_ORC"));
            
            saidaorc.setCdSaidaOrc(rs.getInt("CD_SAIDA_ORC"));
            saidaorc.setCdSaida(saida);
            saidaorc.setCdOrc(orc);
                     
        }
        return saidaorc;
    }
    /**
     * Sends each quote to shipment cdSaida through OrcEnviaSaida, using the quote's televendas
     * branch code, its code and the user; an empty list makes no calls.
     */
    public ResultadoEM addSaidaOrc(List<SaidaOrcamentoRastreio> orcamentoRastreios, Usuario usu, int cdSaida) throws RetornoException {
        OrcMovEtapasDAO cadOrcMovEtapas = new  OrcMovEtapasDAO(conexao);
        
        for (SaidaOrcamentoRastreio orcamentoRastreio : orcamentoRastreios) {
            
            // A quote with tracking codes gets one call per code, each with that code and its
            // service code; for example, two codes give two calls for the same quote.
            if(orcamentoRastreio.getCdRastreio().size() > 0)
            {
                Iterator<CodigoRastreio> it = orcamentoRastreio.getCdRastreio().iterator();
                
                while (it.hasNext()) {
                    
                    CodigoRastreio cr = it.next();
                    cadOrcMovEtapas.OrcEnviaSaida(orcamentoRastreio.getOrcamento().getOrcamentoTelevendas().getFilialTelevenda().getCdFilial(), 
                                                  orcamentoRastreio.getOrcamento().getCdOrc(), usu, cdSaida, cr.getCodigoRastreio(), cr.getCdServico());
                }    
                
            }
            else
            {               
                // Without tracking codes the quote is still sent once, with null tracking and
                // service codes.
                cadOrcMovEtapas.OrcEnviaSaida(orcamentoRastreio.getOrcamento().getOrcamentoTelevendas().getFilialTelevenda().getCdFilial(), 
                                                  orcamentoRastreio.getOrcamento().getCdOrc(), usu, cdSaida, null, null);
            }
        }   
        
        // Reports success unconditionally; failures surface only as RetornoException thrown by
        // OrcEnviaSaida, which ends the loop without undoing earlier calls here.
        return new Resultado(true);
    }
}
