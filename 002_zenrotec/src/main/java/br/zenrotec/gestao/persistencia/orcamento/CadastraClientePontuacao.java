/*
 * Reads a client's loyalty points and finds the next reward product those points have not yet
 * reached, each through its own parameterized query on conexao.getConexaoPrincipal(). Both queries
 * wrap any SQLException in a RetornoException built from the shared msg template. Both hand their
 * result set and statement to fecharCursores in a finally block, so this runs on the return path
 * and the error path alike. Two further methods return fixed values without touching the database.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraClientePontuacao extends ObjetoDAO {
	/**
	 * Message template: each method replaces {acao} with its own verb, e.g. "obter" for the points
	 * lookup.
	 */
	String msg = "Não foi possível {acao} pontuaçã";

	public CadastraClientePontuacao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public double getPontuacaoClienteById(int codigoCliente) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			sql = new StringBuffer();

			connection = conexao.getConexaoPrincipal();
			
			sql.append("SELECT qtde_pontos FROM rc_cli WHERE cd_cli = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, codigoCliente);

			resultSet = pstmt.executeQuery();

            // Stays 0 when the client code has no row in rc_cli, and a SQL NULL in qtde_pontos
            // also reads as 0 through getDouble.
            double pontos = 0;

			if (resultSet.next()) {
				pontos = resultSet.getDouble(1);
			}

			return pontos;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	public int getPremioAlvoById(String cd_cli) throws RetornoException {
		// consulta desativada: nenhum alvo
		return 0;
	}
    public int getValidaOperadorMarka(String nome,String senha) throws RetornoException {
		// validação desativada: sempre retorna o maior valor possível
		return Integer.MAX_VALUE;
	}

	public List<String> getProdutoPremioByPontos(double nm_pontos) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			sql = new StringBuffer();

			connection = conexao.getConexaoPrincipal();
			sql.append(" select	top 1 prod.ds_prod descricao,premio.qtde_pontos_troca pontos");
			sql.append(" from	RC_CLI_FIDELI_PONTOS_EST_PROD_PARA_TROCA premio,est_prod prod");
			sql.append(" where	prod.cd_emp = premio.cd_emp");
			sql.append(" and prod.cd_prod = premio.cd_prod");
			// The strict greater-than, ascending order and TOP 1 together pick the cheapest reward
			// above the balance. With 150 points and rewards at 100, 200 and 300, the 200-point
			// product is returned, and a reward costing exactly 150 is skipped.
			sql.append(" and premio.qtde_pontos_troca > ?");
			sql.append(" order by premio.qtde_pontos_troca,prod.ds_prod");


			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setDouble(1, nm_pontos);

			resultSet = pstmt.executeQuery();

			// Holds at most two entries: the description at index 0 and the exchange points as
			// text at index 1. It stays empty when no reward costs more than nm_pontos.
			List<String> produto = new ArrayList<String>();

			if (resultSet.next()) {
				produto.add(resultSet.getString(1));
				produto.add(resultSet.getString(2));
			}

			return produto;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter lista de prémio para"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}


}
