/*
 * Reads branch records from PRC_FILIAL and turns them into Filial objects, either one branch by
 * code or every branch. consultar and listar share mapear, which builds one Filial per row.
 * getConsultaFilial instead uses setObjetoFilial, which fills a different set of fields into a
 * single object: CGC, INSC_EST, and RZ_FILIAL as the trade name. All of them take the principal
 * connection from conexao, pass their cursors to fecharCursores and wrap SQL errors in
 * RetornoException using the msg template.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Filial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraFilial extends ObjetoDAO {
	
	/**
	 * Message template in which each method replaces {acao}; for example, "consultar" gives "Não
	 * foi possível consultar filial".
	 */
	String msg = "Não foi possível {acao} filial";
	
	public CadastraFilial(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	public Filial consultar(int codigoFilial) throws RetornoException {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("select * from prc_filial where cd_filial = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, codigoFilial);
			resultSet = pstmt.executeQuery();
			// Takes the first mapped branch. When no row matches, get(0) on the empty list throws
			// IndexOutOfBoundsException, which is not an SQLException and so leaves the method
			// without being wrapped.
			Filial filial = mapear(resultSet).get(0);
			return filial;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
	}

	public List<Filial> listar() throws RetornoException {
		Connection connection = null; StringBuffer sql = null; PreparedStatement pstmt = null; ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("select * from prc_filial");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			List<Filial> filiais = mapear(resultSet);

			return filiais;

		} catch (SQLException ex) {

			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar lista de"), ex);
			throw retornoException;

		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}
		
	/**
	 * Walks every row, so the list keeps the query's row order and is empty, not null, when
	 * nothing matches.
	 */
	private List<Filial> mapear(ResultSet rs) throws SQLException {
		List<Filial> filiais = new ArrayList<Filial>();
		while(rs.next()) {
			Filial filial = new Filial();
			filial.setCdFilial(rs.getInt("cd_filial"));
			// The bairro column is stored through setEndFililal.
			filial.setEndFililal(rs.getString("bairro"));
			filial.setCdEmp(rs.getInt("CD_EMP"));
			filial.setRzFilial(rs.getString("RZ_FILIAL"));
                        filial.setNmUsuFarmaciaPopular(rs.getString("NM_USU_FARMACIA_POPULAR"));
                        filial.setSenhaUsuFarmaciaPopular(rs.getString("SENHA_USU_FARMACIA_POPULAR"));
                        filial.setSenhaUsuPharmaLink(rs.getString("SENHA_USU_PHARMALINK"));
			filiais.add(filial);
		}
		return filiais;
	}
        
        public Filial getConsultaFilial(int cdFilial) throws RetornoException {

            Connection connection = null;
            PreparedStatement pstmt = null;
            ResultSet resultSet = null;

            try {

                connection = conexao.getConexaoPrincipal();
                StringBuffer sql = new StringBuffer();

                sql.append(" SELECT * FROM PRC_FILIAL WHERE CD_FILIAL = ? ");
                
                pstmt = connection.prepareStatement(sql.toString());
                pstmt.setInt(1, cdFilial);

                resultSet = pstmt.executeQuery();

                // Unlike consultar, this does not fail on a missing branch, because
                // setObjetoFilial then returns a Filial with no setter called.
                return setObjetoFilial(resultSet);
            } catch (SQLException ex) {
                RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados da"), ex);
                throw retornoException;
            } finally {
                super.fecharCursores(resultSet, pstmt);
            }

        }
        
        /**
         * Always returns a new Filial. If several rows come back, each loop pass overwrites the
         * fields so the last row wins, and with no rows the object stays as constructed.
         */
        private static Filial setObjetoFilial(ResultSet rs) throws SQLException {

            Filial filial = new Filial();

            while(rs.next()) {
                
                filial.setCdEmp(rs.getInt("cd_emp"));
                filial.setCdFilial(rs.getInt("cd_filial"));
                filial.setNomeFantasia(rs.getString("RZ_FILIAL"));
                filial.setCnpj(rs.getString("CGC"));
                filial.setIe(rs.getString("INSC_EST"));
                filial.setSenhaUsuFarmaciaPopular(rs.getString("SENHA_USU_FARMACIA_POPULAR"));
                filial.setNmUsuFarmaciaPopular(rs.getString("NM_USU_FARMACIA_POPULAR"));
                filial.setSenhaUsuPharmaLink(rs.getString("SENHA_USU_PHARMALINK"));
                
            }

            return filial;
        }
        
}
