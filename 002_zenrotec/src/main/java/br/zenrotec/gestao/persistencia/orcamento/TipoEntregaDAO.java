/*
 * Reads delivery types for a company and branch from the view V_TELE_TIPO_ENTREGA_FILIAL, only
 * rows with ATIVO = 1, ordered by CD_TIPO_ENTREGA. One overload returns every matching type, and
 * the other narrows to one type code and treats an empty result as an error. Both pass their
 * ResultSet to the shared private mapper, which turns each row into a TipoEntrega. SQL errors
 * become RetornoException built from the msg template, and cursors are closed in finally.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.enums.ETipoTaxaEntrega;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.TipoEntrega;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TipoEntregaDAO extends ObjetoDAO {

    /**
     * Message template; each error path replaces {acao} with a description of the failed action.
     */
    String msg = "Não foi possível {acao}";

    /**
     * Construtor
     *
     * @param conexao
     * @throws RetornoException
     */
    public TipoEntregaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Obter tipo de entrega com base no código da filial
     *
     * @param cdEmp Código da empresa
     * @param cdFilial Código da filial
     * @return Lista de tipo de entrega
     * @throws RetornoException
     */
    public List<TipoEntrega> getTipoEntregaByFilial(int cdEmp, int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        Connection connection;
        StringBuffer sql;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append("SELECT A.CD_TIPO_ENTREGA, ");
            sql.append("       A.DS_TIPO_ENTREGA, ");
            sql.append("       A.TX_ENTREGA, ");
            sql.append("       A.TEMPO_MINIMO, ");
            sql.append("       A.TIPO_PADRAO, ");
            sql.append("       A.CONVENIO_TAXA ");
            sql.append("FROM   V_TELE_TIPO_ENTREGA_FILIAL AS A ");
            // The placeholders are bound in order: index 1 is cdEmp, index 2 is cdFilial.
            sql.append("WHERE  A.CD_EMP = ? ");
            sql.append("       AND A.ATIVO = 1 ");
            sql.append("       AND A.CD_FILIAL = ? ");
            sql.append("ORDER BY A.CD_TIPO_ENTREGA ASC");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);

            resultSet = pstmt.executeQuery();
            return setObjetoTipoEntrega(resultSet);
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter lista de tipo de entrega"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Obter tipo de entrega com base no código da filial
     *
     * @param cdEmp Código da empresa
     * @param cdFilial Código da filial
     * @param cdTipoEntrega Código do tipo de entrega
     * @return Tipo de entrega
     * @throws RetornoException
     */
    public TipoEntrega getTipoEntregaByFilial(int cdEmp, int cdFilial, int cdTipoEntrega) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        Connection connection;
        StringBuffer sql;

        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append("SELECT A.CD_TIPO_ENTREGA, ");
            sql.append("       A.DS_TIPO_ENTREGA, ");
            sql.append("       A.TX_ENTREGA, ");
            sql.append("       A.TEMPO_MINIMO, ");
            sql.append("       A.TIPO_PADRAO, ");
            sql.append("       A.CONVENIO_TAXA ");
            sql.append("FROM   V_TELE_TIPO_ENTREGA_FILIAL AS A ");
            sql.append("WHERE  A.CD_EMP = ? ");
            sql.append("       AND A.ATIVO = 1 ");
            sql.append("       AND A.CD_FILIAL = ? ");
            sql.append("       AND A.CD_TIPO_ENTREGA = ? ");
            sql.append("ORDER BY A.CD_TIPO_ENTREGA ASC");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);
            pstmt.setInt(3, cdTipoEntrega);

            resultSet = pstmt.executeQuery();
            List<TipoEntrega> setObjetoTipoEntrega = setObjetoTipoEntrega(resultSet);
            
            // No active row for this company, branch and type raises RetornoException. It is not a
            // SQLException, so it passes the catch below unchanged. For cdFilial 12 the message
            // reads "Não foi possível obter lista de tipo de entrega para filial\n12provavel a
            // filial não ser polo".
            if(setObjetoTipoEntrega.isEmpty()){
                throw new RetornoException(msg.replace("{acao}", "obter lista de tipo de entrega para filial\n" + cdFilial +"provavel a filial não ser polo"));
            }
            
            // Because the empty case threw above, this always returns the first row; if the view
            // held several rows for the same code, the rest are discarded.
            return setObjetoTipoEntrega.size() > 0 ? setObjetoTipoEntrega.get(0) : null;
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter lista de tipo de entrega"), ex);

            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);

        }
    }

    /**
     * Monta a lista de tipos de entrega a partir do ResultSet
     *
     * @param rs
     * @return Lista de tipo de entrega
     * @throws java.sql.SQLException
     */
    private List<TipoEntrega> setObjetoTipoEntrega(ResultSet rs) throws SQLException {
        List<TipoEntrega> liTipoEntrega = new ArrayList<>();

        while (rs.next()) {
            TipoEntrega tipoEntrega = new TipoEntrega();

            tipoEntrega.setCdTipoEnterga(rs.getInt("CD_TIPO_ENTREGA"));
            tipoEntrega.setDsTipoEntrega(rs.getString("DS_TIPO_ENTREGA"));
            // getFloat returns 0 for a SQL NULL fee, so a missing fee and a zero fee look the
            // same.
            tipoEntrega.setTaxaEntrega(rs.getFloat("TX_ENTREGA"));
            tipoEntrega.setTempoMinimo(rs.getInt("TEMPO_MINIMO"));
            // The numeric TIPO_PADRAO column is converted into the ETipoTaxaEntrega enum through
            // its fromCode lookup.
            tipoEntrega.setTipoTaxaEntrega(ETipoTaxaEntrega.fromCode(rs.getInt("TIPO_PADRAO")));
            // CONVENIO_TAXA is read as a boolean; under JDBC a SQL NULL reads as false.
            tipoEntrega.setTxConvenio(rs.getBoolean("CONVENIO_TAXA"));

            liTipoEntrega.add(tipoEntrega);
        }
        return liTipoEntrega;
    }

}
