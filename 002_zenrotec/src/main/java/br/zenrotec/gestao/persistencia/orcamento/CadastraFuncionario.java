/*
 * Loads an employee from FP_FUNC joined with FP_CARGO, either by user code or by employee code,
 * and attaches the branches that the employee's user may access. Both lookups run their query, map
 * the first row with setObjetoFuncionario and throw when nothing is found. They then call
 * getFiliaisAcesso, which queries GLB_USU_FILIAL with the user code just read. That second query
 * runs on the same principal connection before the calling method's finally block passes its
 * cursors to fecharCursores.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Funcionario;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraFuncionario extends ObjetoDAO {
	
	/**
	 * Error-message template in which {acao} is replaced per method; for example, "obter lista de
	 * filiais para o" gives "Não foi possível obter lista de filiais para o funcionário".
	 */
	String msg = "Não foi possível {acao} funcionário";
	
	public CadastraFuncionario(IConexao conexao) throws RetornoException {
		super(conexao);
	}

    public Funcionario getFuncionarioByCdUsu(int cdUsu) throws RetornoException {

        Connection connection = null; StringBuffer sql = null; PreparedStatement pstmt = null; ResultSet resultSet = null;

        try {

            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT CD_FUN,FP_FUNC.PRI_NM, FP_FUNC.STS_FUN, FP_CARGO.TP_CARGO,PERC_DESC"); 
            sql.append(" ,FP_FUNC.SENHA,CD_FUNC_USU, FP_FUNC.USU_NM_FARM_POPULAR, FP_FUNC.USU_SH_FARM_POPULAR ");
            sql.append(" FROM FP_FUNC ");
            sql.append(" INNER JOIN FP_CARGO ON FP_FUNC.CD_EMP = FP_CARGO.CD_EMP AND FP_FUNC.CD_CARGO = FP_CARGO.CD_CARGO ");
            // Matches on CD_FUNC_USU, the user code, rather than CD_FUN, and places no restriction
            // on TP_CARGO.
            sql.append(" WHERE CD_FUNC_USU = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1,cdUsu);

            resultSet = pstmt.executeQuery();

            Funcionario funcionario = setObjetoFuncionario(resultSet);

            // This RetornoException is raised inside the try but is not an SQLException, so it
            // leaves the method unchanged with its own message instead of the msg template.
            if(funcionario==null) throw new RetornoException("Funcionário não encontrado");

            funcionario.setFiliais(getFiliaisAcesso(funcionario));

            return funcionario;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }


	public Funcionario getFuncionarioById(int cdfun) throws RetornoException {

		Connection connection = null; StringBuffer sql = null; PreparedStatement pstmt = null; ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" SELECT CD_FUN,FP_FUNC.PRI_NM, FP_FUNC.STS_FUN, FP_CARGO.TP_CARGO,PERC_DESC"); 
			sql.append(" ,FP_FUNC.SENHA,CD_FUNC_USU, FP_FUNC.USU_NM_FARM_POPULAR, FP_FUNC.USU_SH_FARM_POPULAR ");
			sql.append("   FROM FP_FUNC INNER JOIN");
			sql.append("        FP_CARGO ON ");
			sql.append("           FP_FUNC.CD_EMP = FP_CARGO.CD_EMP AND ");
			sql.append("           FP_FUNC.CD_CARGO = FP_CARGO.CD_CARGO AND ");
                        // Unlike getFuncionarioByCdUsu, this join keeps only TP_CARGO values 1, 5
                        // and 6, so an existing employee with any other value is reported as not
                        // found.
                        sql.append("           FP_CARGO.TP_CARGO IN (1,5,6) ");
			sql.append(" WHERE CD_FUN = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1,cdfun);

			resultSet = pstmt.executeQuery();
			
			Funcionario funcionario = setObjetoFuncionario(resultSet);

			if(funcionario==null) throw new RetornoException("Funcionário não encontrado");
				
			funcionario.setFiliais(getFiliaisAcesso(funcionario));


			return funcionario;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Returns null on an empty result and reads only the first row. CD_FUNC_USU is kept as a
	 * String through setCdUsu.
	 */
	public Funcionario setObjetoFuncionario(ResultSet rs) throws SQLException {

		Funcionario funcionario = null;

		if(rs.next()){
			
			funcionario = new Funcionario();
			
			funcionario.setCdFun(rs.getInt("CD_FUN"));
			funcionario.setPriNm(rs.getString("PRI_NM"));
			funcionario.setStsFun(rs.getInt("STS_FUN"));
			funcionario.setTpCargo(rs.getInt("TP_CARGO"));  
			funcionario.setPercDesc(rs.getDouble("PERC_DESC"));
			funcionario.setSenha(rs.getString("SENHA"));
			funcionario.setCdUsu(rs.getString("CD_FUNC_USU"));
                        funcionario.setSenhaFarmaciaPopular(rs.getString("USU_SH_FARM_POPULAR"));
                        funcionario.setUsuarioFarmaciaPopular(rs.getString("USU_NM_FARM_POPULAR"));
		}

		return funcionario;
	}

	private List<Integer> getFiliaisAcesso(Funcionario funcionario) throws RetornoException {
		Connection connection = null; StringBuffer sql = null; PreparedStatement pstmt = null; ResultSet resultSet = null;
		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append("SELECT CD_FILIAL ");
			sql.append("FROM GLB_USU_FILIAL ");
			sql.append("WHERE CD_USU = ? ");

			pstmt = connection.prepareStatement(sql.toString());

			// The user code is parsed back to int, so a null or non-numeric value throws
			// NumberFormatException, which the SQLException handler does not catch.
			pstmt.setInt(1, Integer.parseInt(funcionario.getCdUsu()));

			resultSet = pstmt.executeQuery();

			// Returns an empty list, not null, when the user has no branch rows; repeated rows in
			// GLB_USU_FILIAL would appear more than once.
			List<Integer> filiaisAcesso = new ArrayList<Integer>();

			while(resultSet.next()){
				filiaisAcesso.add(resultSet.getInt(1));
			}

			return filiaisAcesso;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter lista de filiais para o"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

}
