/*
 * Reads application server addresses from two tables over the principal connection: the Orçamento
 * servers of one branch code, mapped to OrcamentoServidores objects ordered by CD_SRV, and every
 * distinct Tele Vendas address as plain strings. Each query method wraps a SQLException in a
 * RetornoException worded from the msg template, and always closes its result set and statement in
 * finally through the inherited fecharCursores.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.OrcamentoServidores;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraOrcamentoServidores extends ObjetoDAO {

	/**
	 * Error template; each method swaps {acao} for the action that failed.
	 */
	String msg = "Não foi possível {acao}";

	public CadastraOrcamentoServidores(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public List<OrcamentoServidores> getSrvOrc(int cdFilial) throws Exception {
		// Declared before the try so the finally block can reach them even when preparing the
		// statement fails.
		PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
		try {
				Connection connection = conexao.getConexaoPrincipal();
				StringBuffer sql = new StringBuffer();
			sql.append(" select CD_EMP,CD_FILIAL,CD_SRV,SRV ");
			sql.append(" from PRC_FILIAL_SRV_ORC ");
			sql.append(" where CD_FILIAL = ? ");
			sql.append(" ORDER BY CD_SRV ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFilial);

			resultSet = pstmt.executeQuery();
			
			// The rows are mapped here, before finally closes the cursor; a branch code with no
			// rows gives an empty list.
			return setObjetoSrvorc(resultSet);
			
		} catch (SQLException ex) {
            // Only SQLException is wrapped; any other exception passes through unchanged.
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter endereço dos servidores de aplicação Orçamento"), ex);
            throw retornoException;
        }finally
        {
            super.fecharCursores(resultSet,pstmt);
        }

	}


    public List<String> getServidoresTelevendas() throws Exception {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // No filter, so all rows are read; distinct keeps one entry per address.
            sql.append(" select distinct SRV ");
            sql.append(" from PRC_FILIAL_SRV_TELE");

            pstmt = connection.prepareStatement(sql.toString());
            
            resultSet = pstmt.executeQuery();
            
            List<String> enderecos = new ArrayList<>();
            while (resultSet.next()) {
                String r = resultSet.getString("SRV");

                enderecos.add(r);
            }
            
            return enderecos;


        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter endereço dos servidores de aplicação Tele Vendas"), ex);
            throw retornoException;
        }finally
        {
            super.fecharCursores(resultSet,pstmt);
        }


    }


    /**
     * Builds one entity per row until next() returns false; it needs CD_EMP, CD_FILIAL, CD_SRV and
     * SRV in the select list.
     */
    private List<OrcamentoServidores> setObjetoSrvorc(ResultSet rs) throws SQLException {

		List<OrcamentoServidores> liOrcSrv = new ArrayList<>();

        while (rs.next()) {
			OrcamentoServidores orcSrv = new OrcamentoServidores();
            orcSrv.setCdEmp(rs.getInt("CD_EMP"));
            orcSrv.setCdFilial(rs.getInt("CD_FILIAL"));
			orcSrv.setCdSrv(rs.getInt("CD_SRV"));
			orcSrv.setEndSrv(rs.getString("SRV"));
            liOrcSrv.add(orcSrv);
        }


         return liOrcSrv;
    }

}
