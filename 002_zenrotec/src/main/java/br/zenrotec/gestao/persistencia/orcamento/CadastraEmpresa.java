/*
 * Loads company records for the budget module. getEmpresaFilial reads a company together with one
 * branch, and getEmpresa reads the company alone. Both then call getParEmpresa, which attaches
 * key/value settings from PRC_EMP_CONFIG. setObjetoEmpresa and setObjetoFilial map one joined row,
 * and mapear turns each setting row into a setter call on ParEmpresa by reflection. Every query
 * runs on the principal connection of the inherited conexao, statements are closed in finally
 * blocks through fecharCursores, and SQL failures surface as RetornoException.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.orcamento.entidade.Empresa;
import br.zenrotec.orcamento.entidade.Filial;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraEmpresa extends ObjetoDAO {

    /**
     * Message template: each catch block replaces {acao} with the failed action, so "obter dados
     * da" gives "Não foi possível obter dados da empresa".
     */
    String msg = "Não foi possível {acao} empresa";

    public CadastraEmpresa(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Advances the cursor once and maps only that row, returning null when the query produced no
     * rows. The branch is read from the same row through setObjetoFilial, so the query must expose
     * both company and branch columns.
     */
    private static Empresa setObjetoEmpresa(ResultSet rs) throws SQLException, RetornoException {
        Empresa empresa = null;
        if (rs.next()) {
            empresa = new Empresa();
            empresa.setCdEmp(rs.getInt("cd_emp"));
            empresa.setNmFant(rs.getString("nm_fant"));
            empresa.setRzEmp(rs.getString("rz_emp"));
            empresa.setFilial(setObjetoFilial(rs));
            empresa.setFlagTransfOrc(rs.getBoolean("FLAG_TRANSF_ORC"));
            empresa.setFlagNumrCartaoFidelidade(rs.getInt("flag_pesq_cartao_fidel"));
            empresa.setDescontoVerbaEmPrecoDeOferta(rs.getInt("FLAG_N_DESC_VRB_PRC_OFERTA"));
            empresa.setUfEmpresa(rs.getString("UF"));
        }
        return empresa;
    }

    /**
     * Reads the current row without moving the cursor, so rs.next() must already have returned
     * true. FLAG_DESC_VLR becomes true only when it equals 1; any other value, including the 0
     * JDBC returns for SQL NULL, gives false.
     */
    private static Filial setObjetoFilial(ResultSet rs) throws SQLException {
        Filial filial = new Filial();
        filial.setCdEmp(rs.getInt("cd_emp"));
        filial.setCdFilial(rs.getInt("cd_filial"));
        filial.setNomeFantasia(rs.getString("fant_filial"));
        filial.setCnpj(rs.getString("CGC"));
        filial.setIe(rs.getString("INSC_EST"));
        filial.setSenhaUsuFarmaciaPopular(rs.getString("SENHA_USU_FARMACIA_POPULAR"));
        filial.setNmUsuFarmaciaPopular(rs.getString("NM_USU_FARMACIA_POPULAR"));
        filial.setEndFililal(rs.getString("ENDERECO"));
        filial.setFlagDescVlr(rs.getInt("FLAG_DESC_VLR") == 1);
        filial.setVlrVendDesc(rs.getDouble("VLR_VENDA_DESC"));
        filial.setPercDescVenda(rs.getDouble("PERC_DESC_VENDA"));
        filial.setCnpjFarmaciaPopular(rs.getString("CNPJ_FARMACIA_POPULAR"));
        filial.setBlqDescPgtoPrazo(rs.getInt("BLQ_DESC_PGTO_PRAZO"));
        filial.setSenhaUsuPharmaLink(rs.getString("SENHA_USU_PHARMALINK"));

        return filial;

    }

    /**
     * Returns the company with the requested branch whose filial_mtz is 0, plus its settings. When
     * no row matches it throws a RetornoException with a user message, so callers never receive
     * null.
     */
    public Empresa getEmpresaFilial(int cdEmp, int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" select prc_emp.cd_emp, prc_emp.rz_emp, prc_emp.nm_fant, ");
            sql.append(" prc_filial.cgc, prc_filial.cd_filial, prc_filial.INSC_EST, ");
            sql.append(" prc_filial.rz_filial, prc_filial.nm_fant as fant_filial");
            // Campos para Farmácia Popular
            sql.append(" ,NM_USU_FARMACIA_POPULAR,SENHA_USU_FARMACIA_POPULAR, SENHA_USU_PHARMALINK,");
            // Concatenates street, neighborhood, city and state into the ENDERECO alias read by
            // setObjetoFilial; UF is also selected alone for setUfEmpresa.
            sql.append(" END_FILILAL+', '+Bairro+', '+ds_cid+'-'+UF Endereco, UF,FLAG_TRANSF_ORC,flag_pesq_cartao_fidel");
            // Campos para Desconto por Venda
            sql.append(" ,FLAG_DESC_VLR, VLR_VENDA_DESC, PERC_DESC_VENDA,CNPJ_FARMACIA_POPULAR,FLAG_N_DESC_VRB_PRC_OFERTA");
            sql.append(" ,BLQ_DESC_PGTO_PRAZO, NR_BIN_CARTAO ");

            sql.append(" from prc_emp ");
            sql.append(" LEFT JOIN prc_filial on prc_emp.cd_emp = prc_filial.cd_emp ");
            sql.append(" LEFT JOIN glb_cid ON prc_filial.cd_cid=glb_cid.cd_cid ");
            // Because the branch conditions sit in WHERE, a company without the requested branch
            // yields no rows rather than a row with empty branch columns.
            sql.append(" where prc_filial.filial_mtz=0 and prc_emp.cd_emp = ? and prc_filial.cd_filial = ?");
            sql.append(" order by prc_emp.cd_emp, prc_filial.cd_filial");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);

            resultSet = pstmt.executeQuery();

            Empresa empresa = setObjetoEmpresa(resultSet);
            if (empresa == null) {
                throw new RetornoException("Filial " + cdFilial + " não encontrada!\nPor favor solicite ao departamento de TI que verifique o cadastro.");
            }
            // Settings must be attached before setUfMed is called on them. mapear always builds a
            // new ParEmpresa, even with no config rows, so this chained call has an object to work
            // on.
            empresa.setParEmpresa(getParEmpresa(empresa.getCdEmp()));
            empresa.getParEmpresa().setUfMed(empresa.getUfEmpresa());

            return empresa;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados da"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Reads only the company row, all PRC_EMP columns plus UF from the city table, with no branch.
     * Unlike getEmpresaFilial, it returns null when the code is not found, and settings are loaded
     * only when a row exists.
     */
    public Empresa getEmpresa(int codigoEmpresa) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {

            try {
                Connection connection = super.conexao.getConexaoPrincipal();

                StringBuffer sql = new StringBuffer();
                sql.append("SELECT a.*, b.UF FROM PRC_EMP a LEFT JOIN glb_cid b ON a.cd_cid=b.cd_cid  WHERE CD_EMP = ?");

                pstmt = connection.prepareStatement(sql.toString());
                pstmt.setInt(1, codigoEmpresa);
                resultSet = pstmt.executeQuery();

                Empresa empresa = null;
                if (resultSet.next()) {
                    empresa = new Empresa();
                    empresa.setCdEmp(resultSet.getInt("cd_emp"));
                    empresa.setNmFant(resultSet.getString("nm_fant"));
                    empresa.setRzEmp(resultSet.getString("rz_emp"));
                    empresa.setFlagTransfOrc(resultSet.getBoolean("FLAG_TRANSF_ORC"));
                    empresa.setFlagNumrCartaoFidelidade((resultSet.getInt("flag_pesq_cartao_fidel")));
                    empresa.setUfEmpresa(resultSet.getString("UF"));
                    empresa.setParEmpresa(getParEmpresa(empresa.getCdEmp()));
                    empresa.getParEmpresa().setUfMed(empresa.getUfEmpresa());
                }
                return empresa;
            } catch (SQLException ex) {
                RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados da"), ex);
                throw retornoException;
            }
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Loads every CD_CHAVE/VALOR pair for the company. A company with no pairs gets a ParEmpresa
     * whose fields keep their default values.
     */
    public ParEmpresa getParEmpresa(int cdEmp) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = super.conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT CD_CHAVE, VALOR FROM PRC_EMP_CONFIG WHERE CD_EMP = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            resultSet = pstmt.executeQuery();
            ParEmpresa parEmpresa = mapear(resultSet);
            return parEmpresa;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter parâmetros de configuração da"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Each key is converted to camel case on underscores to name a ParEmpresa field. The field's
     * declared type selects the setter, and Utils.cast turns the text value into that type before
     * the setter is invoked.
     */
    private ParEmpresa mapear(ResultSet rs) throws SQLException {
        ParEmpresa parEmpresa = new ParEmpresa();
        while (rs.next()) {
            String nomeParametro = rs.getString("CD_CHAVE");
            String valorParametro = rs.getString("VALOR");

            // Null or empty values are skipped, so the field keeps its default instead of being
            // cast from empty text.
            if (valorParametro == null || valorParametro.isEmpty()) {
                continue;
            }

            try {
                String method = Utils.getCamelCase(nomeParametro, "_");

                Class clazz = ParEmpresa.class.getDeclaredField(method).getType();
                Method metodo = Utils.getSetMetodo(method, ParEmpresa.class, clazz);

                // Any failure for this row, such as no matching field, no setter or a value that
                // cannot be cast, is swallowed, so one bad setting does not stop the remaining
                // rows.
                metodo.invoke(parEmpresa, Utils.cast(clazz, valorParametro));
            } catch (Exception e) {
                // parâmetro sem campo correspondente em ParEmpresa é ignorado
            }
        }
        return parEmpresa;
    }

}
