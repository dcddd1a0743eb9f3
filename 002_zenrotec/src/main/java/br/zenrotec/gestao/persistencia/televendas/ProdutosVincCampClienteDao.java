package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.ProdutosVincCampCliente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe para realizar pesquisar dos produtos que foram vinculados com
 * campanhas para o cliente.
 */
public class ProdutosVincCampClienteDao extends ObjetoDAO {

    String msg = "Não foi possível {acao}";

    public ProdutosVincCampClienteDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Realiza a busca de informações de produtos vinculados a campanhas dos
     * clientes.
     *
     * @param cdCliente Código do cliente.
     * @param cdCampanha Código da campanha.
     * @param tpCampanha Tipo de campanha.
     * @return Dados dos produtos vinculados.
     * @throws RetornoException Caso ocorra problemas ao obter os dados.
     */
    public List<ProdutosVincCampCliente> prodVincCampanha(int cdCliente,
            int cdCampanha, final int tpCampanha) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT ");
            sql.append("\t\t\tV.CD_EMP, ");
            sql.append("\t\t\tV.CD_CAMP, ");
            sql.append("\t\t\tV.CD_IT, ");
            sql.append("\t\t\tPROD.CD_PROD, ");
            sql.append("\t\t\tPROD.QT_PROD, ");
            sql.append("\t\t\tV.TP_CAMP ");
            sql.append("FROM v_tele_campanha_operador_rc_cli V INNER JOIN ");
            sql.append("\t\t\tTELE_CAMPANHA_RC_CLI_EST_PROD PROD ON ");
            sql.append("\t\t\tV.CD_EMP = PROD.CD_EMP ");
            sql.append("\t\t\tAND V.CD_IT = PROD.CD_IT ");
            sql.append("\t\t\tAND V.CD_IT = PROD.CD_IT ");
            sql.append("WHERE CD_CLI = ? ");
            sql.append("AND V.CD_CAMP = ? ");
            sql.append("AND V.TP_CAMP = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCliente);
            pstmt.setInt(2, cdCampanha);
            pstmt.setInt(3, tpCampanha);
            resultSet = pstmt.executeQuery();
            return setObjetoVincProduto(resultSet);
        } catch (SQLException ex) {
            String acao = "obter dados da Campanha";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Seta um Result para criar um objeto ProdutosVincCampCliente.
     *
     * @param rs Resultado da consulta SQL.
     * @return ProdutosVincCampCliente Dados do produto vinculado a campanha.
     * @throws SQLException Caso ocorra problemas ao retornar os dados para
     * objeto.
     */
    private List<ProdutosVincCampCliente> setObjetoVincProduto(ResultSet rs) throws SQLException {

        List<ProdutosVincCampCliente> pvccs = new ArrayList<ProdutosVincCampCliente>();

        while (rs.next()) {
            ProdutosVincCampCliente vincCampCliente = new ProdutosVincCampCliente();

            vincCampCliente.setCdEmp(rs.getInt("CD_EMP"));
            vincCampCliente.setCdCampanha(rs.getInt("CD_CAMP"));
            vincCampCliente.setCdProd(rs.getInt("CD_PROD"));
            vincCampCliente.setCdItem(rs.getInt("CD_IT"));
            vincCampCliente.setQtComprada(rs.getInt("QT_PROD"));
            vincCampCliente.setTpCampanha(rs.getInt("TP_CAMP"));
            pvccs.add(vincCampCliente);
        }
        return pvccs;
    }

}
