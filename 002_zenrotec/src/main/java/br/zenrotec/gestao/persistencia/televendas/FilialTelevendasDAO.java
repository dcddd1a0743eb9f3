/*
 * Reads and writes televendas branch rows in TELE_PRC_FILIAL, joining PRC_FILIAL for registration
 * data and GLB_CID for the state, over the main connection from the inherited conexao. The four
 * route, polo and central queries select the same twelve columns, so doSetResutado can map any of
 * their rows. The polo and central queries fill the route columns with empty strings to keep that
 * shape. Each public method builds its SQL, binds parameters, wraps any SQLException in a
 * RetornoException built from the msg template, and closes its ResultSet and statement in finally
 * through fecharCursores. getFilial selects a wider address column set and maps it by hand.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Cidade;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FilialTelevendasDAO extends ObjetoDAO {

    /**
     * Message template: each method swaps the {acao} placeholder for its own action text, e.g.
     * "Não foi possível adicionar filial televendas".
     */
    String msg = "Não foi possível {acao}";

    /**
     * The connection holder goes to ObjetoDAO, which exposes it as the conexao field every method
     * here reads.
     */
    public FilialTelevendasDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }



    /**
     * Lists the polo branches whose routes cover a delivery city at the current time, ordered by
     * route description. An empty match makes setObjetoFilialTelevendas throw, so a caller gets
     * either a non-empty list or a RetornoException.
     */
    public List<FilialTelevendas> FilialtelevendasEntrega(int cdFilialPolo, int cdCidLogra) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.CD_EMP, ");
            sql.append("       A.CD_FILIAL, ");
            sql.append("       A.FILIAL_POLO, ");
            sql.append("       A.CENTRALIZADORA, ");
            sql.append("       A.LOJA_CENTRALIZADORA, ");
            sql.append("       B.NM_FANT, ");
            sql.append("       B.CGC, ");
            sql.append("       B.INSC_EST, ");
            sql.append("       B.SENHA_USU_PHARMALINK, ");
            sql.append("       F.UF, ");
            // The + concatenation with a cast builds labels like 'ROTA - 7' for CD_ROTA 7, which
            // doSetResutado reads back as a plain string.
            sql.append("       ('ROTA - ' + cast(E.CD_ROTA as varchar)) AS CD_ROTA, ");
            sql.append("       E.DS_ROTA ");
            sql.append("FROM   TELE_PRC_FILIAL A ");
            sql.append("       INNER JOIN PRC_FILIAL B ");
            sql.append("               ON A.CD_EMP = B.CD_EMP ");
            sql.append("                  AND A.CD_FILIAL = B.CD_FILIAL ");
            // Only branches flagged FILIAL_POLO = 1 survive this join, so non-polo branches never
            // appear even if their routes match.
            sql.append("                  AND FILIAL_POLO = 1 ");
            sql.append("       INNER JOIN PRC_FILIAL_RC_CLI_ROTA C ");
            sql.append("               ON B.CD_EMP = C.CD_EMP ");
            sql.append("                  AND B.CD_FILIAL = C.CD_FILIAL ");
            // Keeps only route links whose HORA_INI to HORA_FIM window contains the database
            // server's current time, inclusive at both ends. With a window of 08:00 to 18:00, the
            // same call returns rows at 10:00 and none at 23:00.
            sql.append("                  AND CAST(GETDATE() AS TIME) BETWEEN c.HORA_INI AND c.HORA_FIM");
            sql.append("       INNER JOIN RC_CLI_ROTA_CEP AS D ");
            sql.append("               ON C.CD_EMP = D.CD_EMP ");
            sql.append("                  AND C.CD_ROTA = D.CD_ROTA ");
            sql.append("       INNER JOIN RC_CLI_ROTA AS E ");
            sql.append("               ON D.CD_EMP = E.CD_EMP ");
            sql.append("                  AND D.CD_ROTA = E.CD_ROTA ");
            sql.append("       INNER JOIN GLB_CID AS F ");
            sql.append("               ON B.CD_CID = F.CD_CID ");
            sql.append("WHERE  d.CD_CID_LOGRA = ? ");
            sql.append("      AND A.LOJA_CENTRALIZADORA = ? ");
            sql.append("ORDER BY E.DS_ROTA");
            pstmt = connection.prepareStatement(sql.toString());
            // Binding order follows the placeholders, not the parameter list: cdCidLogra fills
            // CD_CID_LOGRA first, then cdFilialPolo fills LOJA_CENTRALIZADORA.
            pstmt.setInt(1, cdCidLogra);
            pstmt.setInt(2, cdFilialPolo);
            resultSet = pstmt.executeQuery();
            return setObjetoFilialTelevendas(resultSet);

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter filial desta rota pois esta fora do horário de funcionamento"), ex);
            throw retornoException;
        } finally {
            // Runs after the helper has fully read the ResultSet, and also when it throws, so
            // cursors close on every path.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns one polo branch, cdFilialEntrega, when any of its routes covers cdCidLogra. Unlike
     * FilialtelevendasEntrega, there is no time-of-day filter and no LOJA_CENTRALIZADORA
     * condition.
     */
    public FilialTelevendas FilialtelevendasEntregaByFilialEntrega(int cdFilialEntrega, int cdCidLogra) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // TOP 1 without ORDER BY: when several of the branch's routes cover the city, the
            // database decides which route label comes back.
            sql.append("SELECT TOP 1 A.CD_EMP, ");
            sql.append("       A.CD_FILIAL, ");
            sql.append("       A.FILIAL_POLO, ");
            sql.append("       A.CENTRALIZADORA, ");
            sql.append("       A.LOJA_CENTRALIZADORA, ");
            sql.append("       B.NM_FANT, ");
            sql.append("       B.CGC, ");
            sql.append("       B.INSC_EST, ");
            sql.append("       B.SENHA_USU_PHARMALINK, ");
            sql.append("       F.UF, ");
            // CONCAT produces the same 'ROTA - n' text as the + form in FilialtelevendasEntrega.
            sql.append("       CONCAT('ROTA - ', E.CD_ROTA) AS CD_ROTA, ");
            sql.append("       E.DS_ROTA ");
            sql.append("FROM   TELE_PRC_FILIAL A ");
            sql.append("       INNER JOIN PRC_FILIAL B ");
            sql.append("               ON A.CD_EMP = B.CD_EMP ");
            sql.append("                  AND A.CD_FILIAL = B.CD_FILIAL ");
            sql.append("                  AND FILIAL_POLO = 1 ");
            sql.append("       INNER JOIN PRC_FILIAL_RC_CLI_ROTA C ");
            sql.append("               ON B.CD_EMP = C.CD_EMP ");
            sql.append("                  AND B.CD_FILIAL = C.CD_FILIAL ");
            sql.append("       INNER JOIN RC_CLI_ROTA_CEP AS D ");
            sql.append("               ON C.CD_EMP = D.CD_EMP ");
            sql.append("                  AND C.CD_ROTA = D.CD_ROTA ");
            sql.append("       INNER JOIN RC_CLI_ROTA AS E ");
            sql.append("               ON D.CD_EMP = E.CD_EMP ");
            sql.append("                  AND D.CD_ROTA = E.CD_ROTA ");
            sql.append("       INNER JOIN GLB_CID AS F ");
            sql.append("               ON B.CD_CID = F.CD_CID ");
            sql.append("WHERE  d.CD_CID_LOGRA = ? ");
            sql.append("      AND A.CD_FILIAL = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCidLogra);
            pstmt.setInt(2, cdFilialEntrega);
            resultSet = pstmt.executeQuery();
            // Only the first row is mapped. Zero rows raise a RetornoException here; since it is
            // not a SQLException it passes the catch unchanged, and finally still closes the
            // cursors.
            if (resultSet.next()) {
                return doSetResutado(resultSet);
            } else {
                throw new RetornoException(msg.replace("{acao}", "obter filial desta rota pois esta fora do horário de funcionamento"));

            }

        } catch (SQLException ex) {
            throw new RetornoException(msg.replace("{acao}", "obter filial desta rota pois esta fora do horário de funcionamento"), ex);

        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }


    /**
     * Lists every branch marked FILIAL_POLO = 1 with its state, with no route or time filter.
     */
    public List<FilialTelevendas> FilialtelevendasPolos() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.CD_EMP, ");
            sql.append("       A.CD_FILIAL, ");
            sql.append("       A.FILIAL_POLO, ");
            sql.append("       A.CENTRALIZADORA, ");
            sql.append("       A.LOJA_CENTRALIZADORA, ");
            sql.append("       B.NM_FANT, ");
            sql.append("       B.CGC, ");
            sql.append("       B.INSC_EST, ");
            sql.append("       B.SENHA_USU_PHARMALINK, ");
            sql.append("       C.UF, ");
            // The empty literals keep the CD_ROTA and DS_ROTA column names that doSetResutado
            // reads. Without them, getString on those names would raise SQLException.
            sql.append("       '' AS CD_ROTA, ");
            sql.append("       '' AS DS_ROTA ");
            sql.append("FROM   TELE_PRC_FILIAL A ");
            sql.append("       INNER JOIN PRC_FILIAL B ");
            sql.append("               ON A.CD_EMP = B.CD_EMP ");
            sql.append("                  AND A.CD_FILIAL = B.CD_FILIAL ");
            sql.append("\t   INNER JOIN GLB_CID C ");
            sql.append("\t           ON B.CD_CID = C.CD_CID ");
            sql.append("WHERE  FILIAL_POLO = 1");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            // An empty result makes the helper throw its RetornoException. That exception is not a
            // SQLException, so it reaches the caller without the msg prefix.
            return setObjetoFilialTelevendas(resultSet);
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados das filiais televendas"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Same shape as FilialtelevendasPolos, but the filter selects branches with CENTRALIZADORA = 1
     * instead of polo branches.
     */
    public List<FilialTelevendas> FilialtelevendasCentral() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.CD_EMP, ");
            sql.append("       A.CD_FILIAL, ");
            sql.append("       A.FILIAL_POLO, ");
            sql.append("       A.CENTRALIZADORA, ");
            sql.append("       A.LOJA_CENTRALIZADORA, ");
            sql.append("       B.NM_FANT, ");
            sql.append("       B.CGC, ");
            sql.append("       B.INSC_EST, ");
            sql.append("       B.SENHA_USU_PHARMALINK, ");
            sql.append("       C.UF, ");
            sql.append("       '' AS CD_ROTA, ");
            sql.append("       '' AS DS_ROTA ");
            sql.append("FROM   TELE_PRC_FILIAL A ");
            sql.append("       INNER JOIN PRC_FILIAL B ");
            sql.append("               ON A.CD_EMP = B.CD_EMP ");
            sql.append("                  AND A.CD_FILIAL = B.CD_FILIAL ");
            sql.append("\t   INNER JOIN GLB_CID C ");
            sql.append("\t           ON B.CD_CID = C.CD_CID ");
            sql.append("WHERE CENTRALIZADORA = 1");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return setObjetoFilialTelevendas(resultSet);
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados das filiais televendas"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Drains rs from its current position, mapping each row through doSetResutado. Rows already
     * passed by an earlier next() are skipped, so callers hand it a freshly executed ResultSet. It
     * never returns an empty list: zero mapped rows raise a RetornoException carrying the bare
     * action text without the "Não foi possível" prefix.
     */
    private List<FilialTelevendas> setObjetoFilialTelevendas(ResultSet rs) throws SQLException, RetornoException {
        List<FilialTelevendas> liFilialtelevendas = new ArrayList<>();

        while (rs.next()) {
            FilialTelevendas filialtelevendas = doSetResutado(rs);
            liFilialtelevendas.add(filialtelevendas);
        }
        if (liFilialtelevendas.isEmpty()) {
            throw new RetornoException("obter filial desta rota pois esta fora do horário de funcionamento");
        }
        return liFilialtelevendas;
    }

    /**
     * Maps the current row and does not advance the cursor, so the caller must already have called
     * next(). It needs all twelve columns of the shared select list to be present.
     */
    private FilialTelevendas doSetResutado(ResultSet rs) throws SQLException {
        FilialTelevendas filialtelevendas = new FilialTelevendas();
        filialtelevendas.setCdEmp(rs.getInt("CD_EMP"));
        filialtelevendas.setCdFilial(rs.getInt("CD_FILIAL"));
        filialtelevendas.setRzFilial(rs.getString("NM_FANT"));
        // FILIAL_POLO and CENTRALIZADORA are read with getBoolean, so the driver turns their
        // stored 1 or 0 into true or false.
        filialtelevendas.setFilialPolo(rs.getBoolean("FILIAL_POLO"));
        filialtelevendas.setCentralizadora(rs.getBoolean("CENTRALIZADORA"));
        filialtelevendas.setLojaCentralizadora(rs.getInt("LOJA_CENTRALIZADORA"));
        // Strips every non-digit, e.g. "12.345.678/0001-90" becomes "12345678000190".
        filialtelevendas.setCnpj(rs.getString("CGC").replaceAll("\\D", ""));
        filialtelevendas.setIe(rs.getString("INSC_EST"));
        filialtelevendas.setSenhaUsuPharmaLink(rs.getString("SENHA_USU_PHARMALINK"));
        filialtelevendas.setUf(rs.getString("UF"));
        filialtelevendas.setCdRota(rs.getString("CD_ROTA"));
        filialtelevendas.setDsRota(rs.getString("DS_ROTA"));
        return filialtelevendas;
    }

    // ADICIONA FILIALTELEVENDAS
    public ResultadoEM addFilialtelevendas(FilialTelevendas filialtelevendas) throws RetornoException {
        // Inserts only the five TELE_PRC_FILIAL columns. The select methods inner-join PRC_FILIAL
        // and GLB_CID, so the new branch shows up there only when matching rows already exist in
        // those tables.
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" insert into Tele_Prc_FILIAL(CD_EMP,CD_FILIAL,FILIAL_POLO,CENTRALIZADORA,LOJA_CENTRALIZADORA) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, filialtelevendas.getCdEmp());
            pstmt.setInt(2, filialtelevendas.getCdFilial());
            pstmt.setBoolean(3, filialtelevendas.getFilialPolo());
            pstmt.setBoolean(4, filialtelevendas.getCentralizadora());
            pstmt.setInt(5, filialtelevendas.getLojaCentralizadora());
            // Success is signalled only by reaching the lines after execute. Any rejected insert
            // surfaces as a RetornoException rather than as a Resultado with sucesso false.
            pstmt.execute();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar filial televendas"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    // ATUALIZA

    public ResultadoEM uptFilialtelevendas(FilialTelevendas filialtelevendas) throws RetornoException {
        // Rewrites the three flags of the row keyed by CD_EMP and CD_FILIAL; the key columns
        // themselves are never changed. An update that matches no row still returns sucesso true.
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append(" UPDATE Tele_Prc_FILIAL ");
            sql.append(" set ");

            sql.append(" FILIAL_POLO = ? , ");
            sql.append(" CENTRALIZADORA = ? , ");
            sql.append(" LOJA_CENTRALIZADORA = ?  ");
            sql.append(" where  ");
            sql.append(" CD_EMP = ? AND ");
            sql.append(" CD_FILIAL = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            // Setter order mirrors the placeholders: the three SET values first, then the two key
            // columns of the WHERE clause.
            pstmt.setBoolean(1, filialtelevendas.getFilialPolo());
            pstmt.setBoolean(2, filialtelevendas.getCentralizadora());
            pstmt.setInt(3, filialtelevendas.getLojaCentralizadora());
            pstmt.setInt(4, filialtelevendas.getCdEmp());
            pstmt.setInt(5, filialtelevendas.getCdFilial());

            pstmt.execute();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar dados filial televendas"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Loads one branch's address and contact data by CD_FILIAL alone, across all CD_EMP values.
     * With no matching row it returns the fresh, unfilled FilialTelevendas rather than throwing.
     * If several companies share the CD_FILIAL, each row overwrites the same object and the last
     * row read wins.
     */
    public FilialTelevendas getFilial(int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        FilialTelevendas filialtelevendas = new FilialTelevendas();
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CD_EMP, ");
            sql.append("        A.CD_FILIAL, ");
            sql.append("        B.NM_FANT, ");
            sql.append("        B.CGC, ");
            sql.append("        B.INSC_EST, ");
            sql.append("        B.COMPLEMENTO, ");
            sql.append("        B.TEL, ");
            sql.append("        B.FAX, ");
            sql.append("        B.EMAIL, ");
            sql.append("        B.END_FILILAL, ");
            sql.append("        B.CEP, ");
            sql.append("        B.BAIRRO, ");
            sql.append("        F.DS_CID, ");
            sql.append("        F.UF, ");
            sql.append("        B.NUMERO, ");
            sql.append("        B.TEL ");

            sql.append(" FROM   TELE_PRC_FILIAL A ");
            sql.append("        INNER JOIN PRC_FILIAL B ");
            sql.append("             ON A.CD_EMP = B.CD_EMP ");
            sql.append("                AND A.CD_FILIAL = B.CD_FILIAL ");
            sql.append("        INNER JOIN GLB_CID AS F ");
            sql.append("                ON B.CD_CID = F.CD_CID ");
            sql.append("    WHERE  A.CD_FILIAL = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            rs = pstmt.executeQuery();
            // Flags and route fields are not selected here, so they keep whatever defaults the new
            // FilialTelevendas object has.
            while (rs.next()) {
                filialtelevendas.setCdEmp(rs.getInt("CD_EMP"));
                filialtelevendas.setCdFilial(rs.getInt("CD_FILIAL"));
                filialtelevendas.setRzFilial(rs.getString("NM_FANT"));
                filialtelevendas.setCnpj(rs.getString("CGC").replaceAll("\\D", ""));
                filialtelevendas.setIe(rs.getString("INSC_EST"));
                filialtelevendas.setUf(rs.getString("UF"));
                filialtelevendas.setEndFililal(rs.getString("END_FILILAL"));
                filialtelevendas.setCepFilial(rs.getString("CEP"));
                filialtelevendas.setNumero(rs.getString("NUMERO"));
                filialtelevendas.setBairroFilial(rs.getString("BAIRRO"));
                filialtelevendas.setTelefone(rs.getString("TEL"));
                // Only DS_CID goes into the Cidade object; UF is stored on the branch itself.
                Cidade cidade = new Cidade();
                cidade.setDsCid(rs.getString("DS_CID"));
                filialtelevendas.setCidade(cidade);

            }

            return filialtelevendas;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter filial "), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }


}
