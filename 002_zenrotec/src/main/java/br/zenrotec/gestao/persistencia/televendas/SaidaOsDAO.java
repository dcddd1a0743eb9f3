/*
 * Reads and records the links between a shipment (saída) and service orders. A link is fetched
 * from Tele_Saida_Os by key and mapped to a SaidaOs holding code-only Saida and Os objects, while
 * adding orders delegates each one to OsMovEtapaDAO.OsEnviaSaida.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Os;
import br.zenrotec.orcamento.entidade.televendas.Saida;
import br.zenrotec.orcamento.entidade.televendas.SaidaOs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class SaidaOsDAO extends ObjetoDAO{
    
    String msg = "Não foi possível {acao}";


    public SaidaOsDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
        
    /**
     * Queries one link on the main connection; SQL errors become a RetornoException using the msg
     * template.
     */
    public SaidaOs SaidaOsById(int cdSaidaOs) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select CD_SAIDA_OS,CD_SAIDA,CD_OS ");
            sql.append(" from Tele_Saida_Os ");
            sql.append(" where CD_SAIDA_OS = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdSaidaOs);
            resultSet = pstmt.executeQuery();
            
            return this.setObjetOsaidaOs(resultSet);
            
        } catch (SQLException ex) {
            String acao = "obter informações da saída";
            
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    /**
     * Unlike the quote mapper, the SaidaOs is created before checking for a row, so this never
     * returns null; with no matching row the caller gets an empty SaidaOs with unset fields.
     */
    public SaidaOs setObjetOsaidaOs(ResultSet rs) throws SQLException{
        SaidaOs saidaOs = null;
        saidaOs = new SaidaOs();
        if(rs.next()){
            Saida saida = new Saida();
            Os os = new Os();
            
            saida.setCdSaida(rs.getInt("CD_SAIDA"));
            os.setCdOs(rs.getInt("CD_OS"));
            
            saidaOs.setCdSaidaOs(rs.getInt("CD_SAIDA_Os"));
            saidaOs.setCdSaida(saida);
            saidaOs.setCdOs(os);
                     
        }
        return saidaOs;
    }
    
    /**
     * One OsEnviaSaida call per order, passing its code, the user and cdSaida; an empty list makes
     * no calls.
     */
    public ResultadoEM addSaidaOs(List<Os> oses, Usuario usu, int cdSaida) throws RetornoException {
        OsMovEtapaDAO osMovEtapaDAO = new OsMovEtapaDAO(conexao);
        
        for (Os os : oses) {
            
            osMovEtapaDAO.OsEnviaSaida(os.getCdOs(), usu, cdSaida);
        }     
        
        // Always reports success; any RetornoException thrown by OsEnviaSaida stops the loop and
        // propagates instead.
        return new Resultado(true);
    }
}
