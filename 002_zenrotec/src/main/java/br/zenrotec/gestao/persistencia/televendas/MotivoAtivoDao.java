/*
 * Reads the rows of TELE_MOTIVO_ATIVO whose ATIVO column is 0 and turns each into a MotivoAtivo.
 * getMotivoAtivo builds and runs the query on the principal connection, then hands the open result
 * set to setObjetoMotivoAtivo for mapping. The result set and statement are closed through the
 * inherited fecharCursores, and any SQLException is rethrown as a RetornoException carrying a
 * Portuguese message.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.MotivoAtivo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MotivoAtivoDao extends ObjetoDAO {

    /**
     * Message template; each failing method swaps {acao} for a description of what it was doing.
     */
    String msg = "Não foi possível {acao}";
    
	public MotivoAtivoDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}
        
        public List<MotivoAtivo> getMotivoAtivo() throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT * FROM TELE_MOTIVO_ATIVO ");
            sql.append("WHERE ATIVO = 0 ");
            
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return setObjetoMotivoAtivo(resultSet);
        } catch (SQLException ex) {
            String acao = "obter dados do motivo ativo";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Reads the cursor to its end, producing one MotivoAtivo per row in query order, with ATIVO
     * copied as a raw int. An empty result gives an empty list, not null.
     */
    private List<MotivoAtivo> setObjetoMotivoAtivo(ResultSet rs) throws SQLException {
        List<MotivoAtivo> motivoAtivos = new ArrayList<>();
        while (rs.next()) {
            MotivoAtivo ma = new MotivoAtivo();
            ma.setCdMotivo(rs.getInt("CD_MOTIVO"));
            ma.setDsMotivo(rs.getString("DS_MOTIVO"));
            ma.setAtivo(rs.getInt("ATIVO"));
            motivoAtivos.add(ma);
        }
        return motivoAtivos;
    }
        

}
