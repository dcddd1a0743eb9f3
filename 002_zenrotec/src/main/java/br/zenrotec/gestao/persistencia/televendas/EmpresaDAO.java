/*
 * Loads one company together with one of its branches from the PRC_EMP/PRC_FILIAL tables and their
 * city rows, and maps the result into an Empresa that carries a Filial. getEmpresa and
 * getEmpresaFilial each run their own SELECT and pass the open cursor to setObjetoEmpresa.
 * setObjetoEmpresa fills the company fields, fetches the default payment condition through
 * getCondicaoPgtoPadrao, and delegates the branch columns to setObjetoFilial. All queries go
 * through the main connection of the inherited conexao and close their statement and result set in
 * finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Cidade;
import br.zenrotec.orcamento.entidade.Empresa;
import br.zenrotec.orcamento.entidade.Filial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EmpresaDAO extends ObjetoDAO {

    /**
     * Shared error-message template; each method swaps the {acao} placeholder for the action that
     * failed before wrapping it in a RetornoException.
     */
    String msg = "Não foi possível {acao}";

    public EmpresaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns the company and branch matching both codes; the inner joins require the company, the
     * branch and both city rows to exist, otherwise no row comes back and the mapper throws.
     */
    public Empresa getEmpresa(int cdEmp, int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet  resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.CD_EMP, ");
            sql.append("       A.RZ_EMP, ");
            sql.append("       A.NM_FANT, ");
            // When the branch has no config row for this key the literal '60' is returned, so
            // vlr_cobra_taxa_tele is read as 60.0 by getDouble in the mapper.
            sql.append("       COALESCE(C.VALOR, '60') AS VLR_COBRA_TAXA_TELE, ");
            sql.append("       CE.CD_CID             AS CD_CID_EMP, ");
            sql.append("       CE.DS_CID             AS DS_CID_EMP, ");
            sql.append("       CE.UF                 AS UF_EMP, ");
            sql.append("       B.CD_FILIAL, ");
            sql.append("       B.NM_FANT             AS FANT_FILIAL, ");
            sql.append("       B.RZ_FILIAL, ");
            sql.append("       B.CGC, ");
            sql.append("       B.INSC_EST, ");
            sql.append("       B.END_FILILAL         AS ENDERECO, ");
            sql.append("       B.BAIRRO              AS BAIRRO_FILIAL, ");
            sql.append("       B.CEP                 AS CEP_FILIAL, ");
            sql.append("       B.BLQ_DESC_PGTO_PRAZO, ");
            sql.append("       B.FLAG_DESC_VLR, ");
            sql.append("       B.VLR_VENDA_DESC, ");
            sql.append("       B.PERC_DESC_VENDA, ");
            sql.append("       CF.CD_CID             AS CD_CID_FILIAL, ");
            sql.append("       CF.DS_CID             AS DS_CID_FILIAL, ");
            sql.append("       CF.UF                 AS UF_FILIAL ");
            sql.append("FROM   PRC_EMP A ");
            sql.append("       INNER JOIN PRC_FILIAL B ");
            sql.append("               ON A.CD_EMP = B.CD_EMP ");
            sql.append("       INNER JOIN GLB_CID CE ");
            sql.append("               ON A.CD_CID = CE.CD_CID ");
            sql.append("       INNER JOIN GLB_CID CF ");
            sql.append("               ON B.CD_CID = CF.CD_CID ");
            // A LEFT JOIN keeps the branch row even when PRC_FILIAL_CONFIG has no entry for the
            // key, leaving C.VALOR null for the COALESCE above.
            sql.append("       LEFT JOIN PRC_FILIAL_CONFIG C ");
            sql.append("              ON C.CD_EMP = B.CD_EMP ");
            sql.append("                 AND C.CD_FILIAL = B.CD_FILIAL ");
            sql.append("                 AND C.CD_CHAVE = 'VLR_MIN_REMOCAO_TAXA_ENTREGA' ");
            sql.append("WHERE  A.CD_EMP = ? ");
            sql.append("       AND B.CD_FILIAL = ? ");
            sql.append("ORDER  BY A.CD_EMP ");
                    
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);
            resultSet = pstmt.executeQuery();

            // Passing true makes the mapper also build the Filial from the same row.
            return setObjetoEmpresa(resultSet, true);
        } catch (SQLException ex) {
            RetornoException retornoException =
                    new RetornoException(msg.replace("{acao}", "obter dados da empresa"), ex);
            throw retornoException;
        } finally {
           // Runs on success and on failure, after the mapper has finished reading the cursor.
           super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Advances the cursor once and maps only that first row; any further rows are ignored. With no
     * row it throws a RetornoException instead of returning null, so callers never receive a null
     * Empresa.
     */
    private Empresa setObjetoEmpresa(ResultSet rs, boolean setFilial) throws RetornoException, SQLException {
        Empresa empresa = null;
        Filial filial   = null;
        if (rs.next()) {
            empresa = new Empresa();
            empresa.setCdEmp(rs.getInt("cd_emp"));
            empresa.setNmFant(rs.getString("nm_fant"));
            empresa.setRzEmp(rs.getString("rz_emp"));
            empresa.setVlrCobraTaxaTele(rs.getDouble("vlr_cobra_taxa_tele"));
            empresa.setUfEmpresa(rs.getString("UF_EMP"));
            empresa.setCidade(new Cidade(rs.getInt("CD_CID_EMP"), rs.getString("DS_CID_EMP")));
            // Issues a separate query on the same main connection while this result set is still
            // open; its result does not depend on the company being mapped.
            empresa.setCdCondicaoPgtoPadrao(getCondicaoPgtoPadrao());
            
            if(setFilial) {
                empresa.setFilial(setObjetoFilial(rs));
            } else {
                // With setFilial false the company gets a null Filial, since the local filial is
                // never assigned.
                empresa.setFilial(filial);
            }
            
            return empresa;
        }
        RetornoException retornoException =
            new RetornoException(msg.replace("{acao}", "obter dados da empresa para a filial informada!"));
            throw retornoException;
    }
    
    /**
     * Reads the branch columns from the row the cursor is already on; it does not call next, so
     * the caller must have positioned the cursor.
     */
    private Filial setObjetoFilial(ResultSet rs) throws RetornoException, SQLException {
        Filial filial = new Filial();
        filial.setCdFilial(rs.getInt("cd_filial"));
        filial.setCdEmp(rs.getInt("cd_emp"));
        filial.setRzFilial(rs.getString("rz_filial"));
        filial.setCnpj(rs.getString("cgc"));
        filial.setIe(rs.getString("INSC_EST"));
        // ENDERECO holds only the street column in getEmpresa, but in getEmpresaFilial it is the
        // concatenated street, district, city and state string.
        filial.setEndFililal(rs.getString("ENDERECO"));
        filial.setFlagDescVlr(rs.getBoolean("FLAG_DESC_VLR"));
        filial.setVlrVendDesc(rs.getDouble("VLR_VENDA_DESC"));
        filial.setPercDescVenda(rs.getDouble("PERC_DESC_VENDA"));
        filial.setBlqDescPgtoPrazo(rs.getInt("BLQ_DESC_PGTO_PRAZO"));
        filial.setNomeFantasia(rs.getString("fant_filial"));
        filial.setUf(rs.getString("UF_FILIAL"));        
        filial.setCidade(new Cidade(rs.getInt("CD_CID_FILIAL"), rs.getString("DS_CID_FILIAL")));
        filial.setBairroFilial(rs.getString("BAIRRO_FILIAL"));
        filial.setCepFilial(rs.getString("CEP_FILIAL"));
        return filial;
        
    }

    /**
     * Variant of getEmpresa that also requires filial_mtz = 0 and builds a full address line. It
     * maps through the same setObjetoEmpresa, so it throws when nothing matches.
     */
    public Empresa getEmpresaFilial(int cdEmp, int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet  resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" select prc_emp.cd_emp, prc_emp.rz_emp, prc_emp.nm_fant, ");
            sql.append(" prc_filial.cgc, prc_filial.cd_filial, ");
            sql.append(" prc_filial.rz_filial, prc_filial.nm_fant as fant_filial");
            sql.append(" ,NM_USU_FARMACIA_POPULAR,SENHA_USU_FARMACIA_POPULAR, ");
            // The + operator concatenates strings in SQL Server; the result is aliased Endereco,
            // which is the label setObjetoFilial reads, as JDBC column labels are matched without
            // regard to case.
            sql.append(" END_FILILAL+', '+Bairro+', '+glb_cid.ds_cid+'-'+glb_cid.UF Endereco,FLAG_TRANSF_ORC, COALESCE(CAST(c.VALOR as numeric(38,2)), 60) as vlr_cobra_taxa_tele,BLQ_DESC_PGTO_PRAZO, FLAG_DESC_VLR, VLR_VENDA_DESC, PERC_DESC_VENDA");
            sql.append(" ,ce.cd_cid as CD_CID_EMP, ce.ds_cid as DS_CID_EMP, ce.UF as UF_EMP, prc_filial.INSC_EST, prc_filial.BAIRRO as BAIRRO_FILIAL, prc_filial.CEP as CEP_FILIAL, glb_cid.cd_cid as CD_CID_FILIAL, glb_cid.ds_cid as DS_CID_FILIAL, glb_cid.UF as UF_FILIAL");
            // Although every join is a LEFT JOIN, the WHERE conditions on prc_filial columns drop
            // company rows that have no matching branch.
            sql.append(" from prc_emp LEFT JOIN prc_filial on prc_emp.cd_emp = prc_filial.cd_emp ");
            sql.append(" LEFT JOIN glb_cid ce ON prc_emp.cd_cid=ce.cd_cid ");
            sql.append(" LEFT JOIN glb_cid ON prc_filial.cd_cid=glb_cid.cd_cid left join ");
            sql.append(" PRC_FILIAL_CONFIG c on c.CD_EMP = prc_filial.CD_EMP and c.CD_FILIAL =  prc_filial.CD_FILIAL  AND c.cd_chave = 'VLR_MIN_REMOCAO_TAXA_ENTREGA'");
            sql.append(" where prc_filial.filial_mtz=0 and prc_emp.cd_emp= ? and prc_filial.cd_filial= ?");
            sql.append(" order by prc_emp.cd_emp, prc_filial.cd_filial");
                    
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);
            resultSet = pstmt.executeQuery();

            return setObjetoEmpresa(resultSet, true);
        } catch (SQLException ex) {
            RetornoException retornoException =
                    new RetornoException(msg.replace("{acao}", "obter dados da empresa"), ex);
            throw retornoException;
        } finally {
          super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Returns the lowest active single-installment payment condition code, or 0 when none exists.
     */
    public int getCondicaoPgtoPadrao() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT CD_COND_PGTO ");
            sql.append("FROM   GLB_COND_PGTO ");
            // The company code is fixed at 1 and does not follow the company being loaded.
            sql.append("WHERE  CD_EMP = 1 ");
            sql.append("       AND QT_PARC = 1 ");
            sql.append("       AND SIT = 0 AND CD_COND_PGTO > 0 ");
            sql.append("ORDER  BY CD_COND_PGTO");

            pstmt = connection.prepareStatement(sql.toString());

            resultSet = pstmt.executeQuery();

            // Only the first row is read; with codes 3, 5 and 9 qualifying, ORDER BY gives 3, and
            // an empty result yields 0.
            return resultSet.next() ? resultSet.getInt("CD_COND_PGTO") : 0;
        } catch (SQLException ex) {
            throw new RetornoException(msg.replace("{acao}", "obter condição de pagamento padrão"), ex);
        } finally {
           super.fecharCursores(resultSet, pstmt);
        }
    }
}
