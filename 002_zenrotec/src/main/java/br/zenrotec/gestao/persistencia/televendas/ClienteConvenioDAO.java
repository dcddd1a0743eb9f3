/*
 * Data access for client agreements (convênios) over the main connection of the shared IConexao.
 * It reads a client's agreements through CadastraClienteOrcamento and decides whether an agreement
 * waives the delivery fee for a delivery address code. It also lists active clients by an external
 * agreement routing code, mapping each row into ClienteConvenioPbm. The SQL methods close their
 * result set and statement in finally and wrap any SQLException in RetornoException, built from
 * the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.ClienteConvenioPbm;
import br.zenrotec.gestao.persistencia.orcamento.CadastraClienteOrcamento;
import br.zenrotec.gestao.persistencia.orcamento.CadastraParAplicacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClienteConvenioDAO extends ObjetoDAO {
    
	/**
	 * Error message template; each method replaces {acao} with the action that failed before
	 * throwing RetornoException.
	 */
	String msg = "Não foi possível {acao}";
    
    public ClienteConvenioDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    public ClienteConvenio clienteConvenioById(int cdCliente) throws RetornoException {
    	
		CadastraClienteOrcamento cco = new CadastraClienteOrcamento(conexao);
		List<ClienteConvenio> convenios = cco.getConvenios(cdCliente);
    	
		// Yields the first agreement in the order getConvenios returns them, or null when the list
		// is null or empty.
		return (convenios != null && !convenios.isEmpty()) ? convenios.get(0) : null;
	}
	
	public List<ClienteConvenio> clienteConvenioAllById(int cdCliente) throws RetornoException {
    	CadastraClienteOrcamento cco = new CadastraClienteOrcamento(conexao);
   	 	// Returns the list from getConvenios unchanged, so callers must handle whatever it gives,
   	 	// including null.
   	 	return cco.getConvenios(cdCliente);
	}
    
	/**
	 * Verifica se o convênio deve ter taxa de entrega ou não.
	 * @param cdConv
	 * @param cdCidLograEntrega
	 * @return
	 * @throws RetornoException
	 */
	public boolean removerTaxaEntregaConvenio(int cdConv, int cdCidLograEntrega) throws RetornoException {

		Connection connection = null;
		PreparedStatement pstmt = null;
		StringBuffer sql = null;
		ResultSet resultSet = null;
		CadastraParAplicacao cpa = null;
		String naoCobraEntrega = null;
		
		try {
			
			connection = conexao.getConexaoPrincipal();
			
			// Verifica se utiliza o parâmetro de aplicação
			cpa = new CadastraParAplicacao(this.conexao);
			// Company 1's setting switches the whole check on; any value other than the number 1
			// disables it.
			naoCobraEntrega = cpa.getParamEmpresa(1, "CONVENIO_NAO_COBRA_ENTREGA");
			
			int parseInt = 0;
			
			try {
				// A null or non-numeric setting makes parseInt throw; the catch leaves 0, so "1"
				// proceeds while "0", "" or null return false.
				parseInt = Integer.parseInt(naoCobraEntrega);
			} catch (NumberFormatException e) {
			}
			
			if (parseInt != 1) {
				return false;
			}
			
			sql = new StringBuffer();
			sql.append("SELECT A.CD_CID_LOGRA "); 
			sql.append("FROM   RC_CLI_GLB_CID_LOGRA AS A "); 
			sql.append("       INNER JOIN RC_CLI AS B "); 
			sql.append("         ON A.CD_EMP = B.CD_EMP "); 
			sql.append("            AND A.CD_CLI = B.CD_CLI ");
			sql.append("       INNER JOIN RC_CLI_CONV AS C "); 
			sql.append("         ON B.CD_EMP = C.CD_EMP "); 
			sql.append("            AND B.CD_CLI = C.CD_CLI ");  
			// Lists the address codes linked to every client that has a row for this agreement in
			// RC_CLI_CONV.
			sql.append("WHERE C.CD_CONV = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdConv);
            
            resultSet = pstmt.executeQuery();
            
            // Stops at the first matching code; for codes 10 and 20 and a delivery code of 20 it
            // returns true, for 30 it returns false.
            while (resultSet.next()) {
            	if (resultSet.getInt("CD_CID_LOGRA") == cdCidLograEntrega) {
            		return true;
            	}
            }
            
            return false;
			
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter código do logradouro do convênio"), ex);
			throw retornoException;
		} finally {
			// Only the result set and statement are closed here; the connection obtained from
			// conexao is not closed by this method.
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	  * Retorna os clientes de Convênios PBM
	  * 
	  * @param tpPBM
	  * @return lista de clientes do convênio PBM
	  * @throws RetornoException
	  */
	public List<ClienteConvenioPbm> getClienteConvenioPBM(int tpPBM) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {

			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT ");
			sql.append("\t  rc.CD_CLI, ");
			sql.append("\t  rc.RZ_CLI, ");
			sql.append("\t  RC_CLI_CONV.CD_CONV, ");
			sql.append("\t  RC_CLI_CONV.DS_CONV ");
			sql.append(" FROM ");
			sql.append("\t  RC_CLI rc ");
			sql.append(" LEFT JOIN RC_CLI_CONV ON ");
			// The left join keeps clients whose CD_CONV1 has no agreement row; getInt then reads
			// the null CD_CONV as 0 and DS_CONV comes back null.
			sql.append("\t  rc.CD_CONV1 = RC_CLI_CONV.CD_CONV ");
			sql.append("\t  AND rc.CD_EMP = RC_CLI_CONV.CD_EMP ");
			sql.append(" WHERE ");
			// Only clients with status 0 whose rot_conv_ext equals tpPBM are returned.
			sql.append("\t  rc.sts_cli = 0 ");
			sql.append("\t  AND rc.rot_conv_ext = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, tpPBM);

			resultSet = pstmt.executeQuery();

			return this.setObjeto(resultSet);
		} catch (SQLException ex) {
			String acao = "obter clientes de Convênio PBM";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	/**
	 * Reads every remaining row into a new list; an empty result yields an empty list rather than
	 * null.
	 */
	private List<ClienteConvenioPbm> setObjeto(ResultSet rs) throws SQLException {
		List<ClienteConvenioPbm> cps = new ArrayList<ClienteConvenioPbm>();
		while (rs.next()){
			ClienteConvenioPbm pagamento = new ClienteConvenioPbm();
			pagamento.setCdCli(rs.getInt("CD_CLI"));
			pagamento.setRzCli(rs.getString("RZ_CLI"));
			pagamento.setCdConv(rs.getInt("CD_CONV"));
			pagamento.setDsConv(rs.getString("DS_CONV"));
			cps.add(pagamento);
		}
		return cps;
	}

}
