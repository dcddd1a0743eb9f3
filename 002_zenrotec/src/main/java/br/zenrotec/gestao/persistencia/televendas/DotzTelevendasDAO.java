/*
 * Reads Dotz loyalty settings for a company branch. One method returns the Dotz code linked to the
 * branch, and the other joins that link to the Dotz configuration to return the televendas
 * incentive type. Both return -1 when no row exists and otherwise the value from the last row
 * read. SQL failures are wrapped in RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DotzTelevendasDAO extends ObjetoDAO {

    /**
     * Template whose {acao} placeholder names the failed lookup in the exception message.
     */
    String msg = "Não foi possível {acao}";

    /**
     * Construtor padrão
     *
     * @param conexao
     * @throws RetornoException
     */
    public DotzTelevendasDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Obtêm o código do dotz de acordo com a empresa e filial pra verificar se
     * existe uma config de dotz associada
     *
     * @param cdEmp
     * @param cdFilial
     * @return
     * @throws RetornoException
     */
    public int getFilialDotz(int cdEmp, int cdFilial) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT CD_DOTZ ");
            sql.append(" FROM EST_FIDELIDADE_DOTZ_CONF_FILIAL ");
            sql.append(" WHERE CD_EMP = ? ");
            sql.append(" AND CD_FILIAL = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);
            rs = pstmt.executeQuery();

            // -1 marks a branch without Dotz. If several rows match, each overwrites the last, and
            // with no ORDER BY which row wins is not fixed.
            int cdDotz = -1;
            while (rs.next()) {
                cdDotz = rs.getInt("CD_DOTZ");
            }

            return cdDotz;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter filial Dotz "), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Obtêm o tipo de incentivo Dotz do televendas configurado para a filial
     *
     * @param cdEmp
     * @param cdFilial
     * @return
     * @throws RetornoException
     */
    public int getFilialIncentivaDotzTelevendas(int cdEmp, int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // The inner join means a branch link whose Dotz code has no configuration row yields
            // no result, so -1 is returned.
            sql.append(" SELECT A.TIPO_DOTZ_TLV AS TIPO_DOTZ_TLV ");
            sql.append(" FROM EST_FIDELIDADE_DOTZ_CONF A ");
            sql.append(" INNER JOIN EST_FIDELIDADE_DOTZ_CONF_FILIAL B ");
            sql.append("   ON (A.CD_EMP = B.CD_EMP AND A.CD_DOTZ = B.CD_DOTZ) ");
            sql.append(" WHERE B.CD_EMP = ? ");
            sql.append(" AND B.CD_FILIAL = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);
            rs = pstmt.executeQuery();

            // Same rule as getFilialDotz: -1 when nothing matches, otherwise the last value read.
            int tipoDotzTlv = - 1;

            while (rs.next()) {
                tipoDotzTlv = rs.getInt("TIPO_DOTZ_TLV");
            }

            return tipoDotzTlv;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter informação de incentivo do DOTZ pela filial "), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }
}
