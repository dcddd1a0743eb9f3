/*
 * Reads billing data for telesales: the invoices tied to a quote and client, and card
 * administrators filtered by type and instalment count or fetched by code. Each method prepares
 * one parameterized SELECT on the inherited principal connection and maps the rows into
 * DebitoFatura or AdministradoraCartao. Each then hands its ResultSet and statement to
 * fecharCursores in finally. Any SQLException becomes a RetornoException whose message reads "Não
 * foi possível cadastrar" in every method.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.api.entidade.DebitoFatura;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.AdministradoraCartao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps no state besides the IConexao given to the constructor.
 */
public class FaturaDao extends ObjetoDAO {

    public FaturaDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Joins the quote in TELE_ORC_EST_PED_VD through EST_NF_SAI_PED_VD and RC_DEB_EST_NF_SAI, on
     * company, branch and order or invoice keys, to the RC_DEB debts of the given client. When
     * nothing matches it returns an empty collection.
     */
    public Collection<DebitoFatura> getFaturas(int cdOrc, int cdCli) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        Collection<DebitoFatura> faturas = new ArrayList<>();

        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            // DISTINCT is needed because TELE_ORC_PAG is joined only on CD_ORC, so each qualifying
            // payment of the quote repeats every debt row; two such payments would list each
            // invoice twice.
            sql.append("SELECT DISTINCT D.NR_FATURA, ");
            sql.append("       D.DT_VENCTO, ");
            sql.append("       D.VLR_DP, ");
            sql.append("       0 AS VLR_JUROS, ");
            sql.append("       D.SLD_DP, ");
            sql.append("       0 AS VLR_DESCONTO ");
            sql.append("FROM   TELE_ORC_EST_PED_VD A ");
            sql.append("       INNER JOIN EST_NF_SAI_PED_VD B ");
            sql.append("               ON A.CD_EMP = B.CD_EMP ");
            sql.append("                  AND A.CD_FILIAL = B.CD_FILIAL ");
            sql.append("                  AND A.CD_PED = B.CD_PED ");
            sql.append("       INNER JOIN RC_DEB_EST_NF_SAI C ");
            sql.append("               ON B.CD_EMP = C.CD_EMP ");
            sql.append("                  AND B.CD_FILIAL = C.CD_FILIAL ");
            sql.append("                  AND B.CD_NF = C.CD_NF ");
            sql.append("       INNER JOIN RC_DEB D ");
            sql.append("               ON C.CD_EMP = D.CD_EMP ");
            sql.append("                  AND C.CD_FILIAL = D.CD_FILIAL ");
            sql.append("                  AND C.ANO = D.ANO ");
            sql.append("                  AND C.NR_DP = D.NR_DP ");
            sql.append("       INNER JOIN TELE_ORC_PAG E ");
            sql.append("               ON A.CD_ORC = E.CD_ORC ");
            sql.append("       INNER JOIN TELE_TIPO_PAG F ");
            sql.append("               ON E.CD_TIPO_PAG = F.CD_TIPO_PAG ");
            // The TELE_ORC_PAG and TELE_TIPO_PAG joins act only as a filter. If no payment of the
            // quote has a type whose CD_TIPO_MOEDA is in this list, no invoices are returned even
            // when debts exist.
            sql.append("                  AND F.CD_TIPO_MOEDA IN ( 0, 1, 2, 3, 6 ) ");
            sql.append("WHERE  A.CD_ORC = ? AND D.CD_CLI = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            pstmt.setInt(2, cdCli);
            resultSet = pstmt.executeQuery();

            while (resultSet.next()) {
                DebitoFatura f = new DebitoFatura();
                f.setNrFatura(resultSet.getString("NR_FATURA"));
                f.setDtVencto(resultSet.getDate("DT_VENCTO"));
                // VLR_DP becomes the total and SLD_DP the outstanding balance. Interest and
                // discount are set to BigDecimal.ZERO in Java, so the SQL zero columns are not
                // read.
                f.setVlrTotal(resultSet.getBigDecimal("VLR_DP"));
                f.setVlrSaldo(resultSet.getBigDecimal("SLD_DP"));
                f.setVlrJuros(BigDecimal.ZERO);
                f.setVlrDesconto(BigDecimal.ZERO);
                faturas.add(f);
            }
        } catch (SQLException ex) {
            String acao = "verificar existência do cartão fidelidade";

            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return faturas;
    }
    
    /**
     * Lists administrators of CD_EMP 1 with the given TP_ADM and PARC, ordered by NM_USUAL. Rows
     * whose FLAG_CTR_VLR is 1 or NULL fail the <> test and are dropped. Only code and name are
     * mapped, although TP_ADM and PARC are also selected.
     */
    public List<AdministradoraCartao> getAdministradoraCartoes(int tipoAdm, int qtdeParc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<AdministradoraCartao> acs = new ArrayList<>();

        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            sql.append("SELECT RC_ADM_CARTAO.CD_ADM_CARTAO, ");
            sql.append("       RC_ADM_CARTAO.NM_USUAL, ");
            sql.append("       TP_ADM, ");
            sql.append("       RC_ADM_CARTAO.PARC ");
            sql.append("FROM   RC_ADM_CARTAO ");
            sql.append("WHERE  RC_ADM_CARTAO.CD_EMP = 1 ");
            sql.append("       AND RC_ADM_CARTAO.TP_ADM = ? ");
            sql.append("       AND RC_ADM_CARTAO.FLAG_CTR_VLR <> 1 ");
            sql.append("       AND RC_ADM_CARTAO.PARC = ? ORDER BY RC_ADM_CARTAO.NM_USUAL");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, tipoAdm);
            pstmt.setInt(2, qtdeParc);
            resultSet = pstmt.executeQuery();

            while (resultSet.next()) {
                // The setters return the object itself, which is what lets each row be built and
                // added in one chained expression.
                acs.add(new AdministradoraCartao()
                        .setCdAdmCartao(resultSet.getInt("CD_ADM_CARTAO"))
                        .setDsAdmCartao(resultSet.getString("NM_USUAL"))
                );
            }
        } catch (SQLException ex) {
            String acao = "verificar existência do cartão fidelidade";

            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return acs;
    }
    
    /**
     * Looks up one administrator of CD_EMP 1 by code, without the TP_ADM, PARC or FLAG_CTR_VLR
     * filters of the list method. It returns null when no row matches and otherwise maps only the
     * first row.
     */
    public AdministradoraCartao getAdministradoraCartao(int cdAdmCartao) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<AdministradoraCartao> acs = new ArrayList<>();

        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            sql.append("SELECT RC_ADM_CARTAO.CD_ADM_CARTAO, ");
            sql.append("       RC_ADM_CARTAO.NM_USUAL, ");
            sql.append("       TP_ADM, ");
            sql.append("       RC_ADM_CARTAO.PARC ");
            sql.append("FROM   RC_ADM_CARTAO ");
            sql.append("WHERE  RC_ADM_CARTAO.CD_EMP = 1 ");
            sql.append("AND RC_ADM_CARTAO.CD_ADM_CARTAO = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdAdmCartao);
            resultSet = pstmt.executeQuery();

            // Both returns leave from inside try, so finally still hands the cursors to
            // fecharCursores on either path.
            if (!resultSet.next()) return null;
            return new AdministradoraCartao()
                        .setCdAdmCartao(resultSet.getInt("CD_ADM_CARTAO"))
                        .setDsAdmCartao(resultSet.getString("NM_USUAL"));
       
        } catch (SQLException ex) {
            String acao = "obter administradora de cartao";

            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }    
}
