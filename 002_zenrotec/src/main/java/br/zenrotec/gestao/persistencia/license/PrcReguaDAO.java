/*
 * Stores and reads per-branch status records, one per company, branch and CNPJ, with the status
 * code kept encrypted under a key built from the branch code and the record's status date.
 * insertOrUpdatePrcRegua looks up each record. When the record is absent it inserts it; otherwise
 * it moves the current status into the ULT columns and then writes the new one. The read methods
 * rebuild the same key from each row's DT_ULT_STATUS to decrypt both codes. Because the key
 * changes whenever DT_ULT_STATUS changes, every write re-encrypts each stored code under the new
 * date, and the readers depend on that.
 */
package br.zenrotec.gestao.persistencia.license;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.license.PrcRegua;
import br.zenrotec.gestao.persistencia.utils.license.CryptoUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrcReguaDAO extends ObjetoDAO {

    public PrcReguaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Statements are prepared once and reused for every item. The list is processed in order, and
     * the first failing item stops the loop, leaving the items before it already sent to the
     * database.
     */
    public void insertOrUpdatePrcRegua(List<PrcRegua> listaPrcRegua) throws RetornoException {
        PreparedStatement pstmtSelect = null;
        PreparedStatement pstmtUpdate = null;
        PreparedStatement pstmtInsert = null;
        ResultSet resultSet = null;

        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sqlSelect = new StringBuilder();
            // Only the current status columns are read here; they become the ULT values in the
            // update.
            sqlSelect.append("SELECT CD_STATUS, DS_STATUS, MENSAGEM, DT_ULT_STATUS ");
            sqlSelect.append("FROM PRC_REGUA ");
            sqlSelect.append("WHERE CD_EMP = ? ");
            sqlSelect.append("AND CD_FILIAL = ? ");
            sqlSelect.append("AND CNPJ = ?");

            pstmtSelect = connection.prepareStatement(sqlSelect.toString());

            StringBuilder sqlUpdate = new StringBuilder();
            sqlUpdate.append("UPDATE PRC_REGUA ");
            sqlUpdate.append("SET CD_STATUS = ?, ");
            sqlUpdate.append("DS_STATUS = ?, ");
            sqlUpdate.append("MENSAGEM = ?, ");
            sqlUpdate.append("MENSAGEM_ERRO = ?, ");
            sqlUpdate.append("ULT_CD_STATUS = ?, ");
            sqlUpdate.append("ULT_DS_STATUS = ?, ");
            sqlUpdate.append("ULT_MENSAGEM = ?, ");
            sqlUpdate.append("DT_ULT_STATUS = ? ");
            sqlUpdate.append("WHERE CD_EMP = ? ");
            sqlUpdate.append("AND CD_FILIAL = ? ");
            sqlUpdate.append("AND CNPJ = ?");

            pstmtUpdate = connection.prepareStatement(sqlUpdate.toString());

            StringBuilder sqlInsert = new StringBuilder();
            sqlInsert.append("INSERT INTO PRC_REGUA ");
            sqlInsert.append("(CD_EMP, CD_FILIAL, CNPJ, CD_STATUS, DS_STATUS, ");
            sqlInsert.append("MENSAGEM, MENSAGEM_ERRO, DT_ULT_STATUS) ");
            sqlInsert.append("VALUES (?, ?, ?, ?, ?, ");
            sqlInsert.append("?, ?, ?)");

            pstmtInsert = connection.prepareStatement(sqlInsert.toString());

            for (PrcRegua prcRegua : listaPrcRegua) {
                // The date comes from the database for each item. It serves both as the new
                // DT_ULT_STATUS and as part of the encryption key, so the key and the stored date
                // match.
                Date dataDeHoje = super.getDateDBTIME();
                String cdFilial = String.valueOf(prcRegua.getCdFilial());
                String cnpj = prcRegua.getCnpj();
                // The key is the branch code as text followed by the date's toString, so branch 12
                // gives "12" plus the date string.
                String chave = cdFilial + dataDeHoje.toString();

                try {
                    pstmtSelect.setInt(1, prcRegua.getCdEmp());
                    pstmtSelect.setInt(2, prcRegua.getCdFilial());
                    pstmtSelect.setString(3, cnpj);

                    ResultSet rs = pstmtSelect.executeQuery();
                    if (rs.next()) {
                        // The old key has to be rebuilt from the stored date, because the existing
                        // CD_STATUS was encrypted with it.
                        Date dataUltStatus = new Date(rs.getTimestamp("DT_ULT_STATUS").getTime());
                        String chaveAntiga = cdFilial + dataUltStatus.toString();

                        // Shifting current values to "ultimo" fields
                        String ultCdStatus = CryptoUtil.decrypt(rs.getString("CD_STATUS"), chaveAntiga);
                        String ultDsStatus = rs.getString("DS_STATUS");
                        String ultMensagem = rs.getString("MENSAGEM");

                        // CD_STATUS gets only the code, encrypted. DS_STATUS gets the plain code
                        // and description joined, so 3 and "Ativo" give "3 - Ativo".
                        pstmtUpdate.setString(1, CryptoUtil.encrypt(String.valueOf(prcRegua.getCdStatus()), chave));
                        pstmtUpdate.setString(2, prcRegua.getCdStatus() + " - " + prcRegua.getDsStatus());
                        pstmtUpdate.setString(3, prcRegua.getMensagem());
                        pstmtUpdate.setString(4, prcRegua.getMensagemErro());
                        // The previous code is decrypted with the old key and re-encrypted with
                        // the new one, since readers decrypt ULT_CD_STATUS with the key derived
                        // from the new DT_ULT_STATUS.
                        pstmtUpdate.setString(5, CryptoUtil.encrypt(ultCdStatus, chave)); // ULT_CD_STATUS
                        pstmtUpdate.setString(6, ultDsStatus); // ULT_DS_STATUS
                        pstmtUpdate.setString(7, ultMensagem); // ULT_MENSAGEM
                        pstmtUpdate.setTimestamp(8, super.toTimestamp(dataDeHoje));
                        pstmtUpdate.setInt(9, prcRegua.getCdEmp());
                        pstmtUpdate.setInt(10, prcRegua.getCdFilial());
                        pstmtUpdate.setString(11, cnpj);

                        int rowsUpdated = pstmtUpdate.executeUpdate();
                        // A row found by the select but not updated is treated as a failure for
                        // this item.
                        if (rowsUpdated == 0) {
                            throw new RetornoException("Não foi possível atualizar PrcRegua para o item: " + prcRegua.toString());
                        }

                    } else {
                        // A first insert leaves the ULT columns unset. Readers handle this by
                        // decrypting ULT_CD_STATUS only when it is not null.
                        pstmtInsert.setInt(1, prcRegua.getCdEmp());
                        pstmtInsert.setInt(2, prcRegua.getCdFilial());
                        pstmtInsert.setString(3, cnpj);
                        pstmtInsert.setString(4, CryptoUtil.encrypt(String.valueOf(prcRegua.getCdStatus()), chave));
                        pstmtInsert.setString(5, prcRegua.getCdStatus() + " - " + prcRegua.getDsStatus());
                        pstmtInsert.setString(6, prcRegua.getMensagem());
                        pstmtInsert.setString(7, prcRegua.getMensagemErro());
                        pstmtInsert.setTimestamp(8, super.toTimestamp(dataDeHoje));

                        int rowsInserted = pstmtInsert.executeUpdate();
                        if (rowsInserted == 0) {
                            throw new RetornoException("Não foi possível inserir PrcRegua para o item: " + prcRegua.toString());
                        }
                    }
                } catch (Exception e) {
                    // Any failure for one item, including the RetornoExceptions thrown above, is
                    // rewrapped with the CNPJ so the caller can tell which record failed.
                    String errorMsg = "Erro ao processar CNPJ: " + cnpj + " - " + e.getMessage();
                    throw new RetornoException(errorMsg, e);
                }
            }
        } catch (SQLException ex) {
            // Reached only by SQL errors outside the per-item block, such as preparing the three
            // statements.
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "atualizar PrcRegua"), ex);
            throw retornoException;
        } finally {
            // All three prepared statements are closed here, whether the loop finished or failed.
            super.fecharCursores(resultSet, pstmtSelect);
            super.fecharCursores(null, pstmtUpdate);
            super.fecharCursores(null, pstmtInsert);
        }
    }

    /**
     * Returns the record for the given CNPJ, or null when none exists. Decryption errors surface
     * as a RetornoException carrying the generic lookup message.
     */
    public PrcRegua getPrcReguaByCNPJ(String cnpj) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            sql.append("SELECT ");
            sql.append("    CD_EMP ");
            sql.append("    ,CD_FILIAL ");
            sql.append("    ,CNPJ ");
            sql.append("    ,CD_STATUS ");
            sql.append("    ,DS_STATUS ");
            sql.append("    ,MENSAGEM ");
            sql.append("    ,MENSAGEM_ERRO ");
            sql.append("    ,DT_ULT_STATUS ");
            sql.append("    ,ULT_CD_STATUS ");
            sql.append("    ,ULT_DS_STATUS ");
            sql.append("    ,ULT_MENSAGEM ");
            sql.append("FROM PRC_REGUA ");
            sql.append("WHERE ");
            sql.append("    CNPJ = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, cnpj);

            resultSet = pstmt.executeQuery();
            PrcRegua prcRegua = setObjetoPrcRegua(resultSet);
            return prcRegua;
        } catch (SQLException ex) {
            String acao = "buscar PrcRegua por CNPJ";
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Walks every row and keeps only the last one, so when several rows share the CNPJ the result
     * is whichever row the database returns last. Decryption or parse errors are turned into
     * SQLException so that the caller's SQL handler reports them.
     */
    private PrcRegua setObjetoPrcRegua(ResultSet resultSet) throws SQLException {
        PrcRegua prcRegua = null;

        while (resultSet.next()) {
            Date dataUltStatus = new Date(resultSet.getTimestamp("DT_ULT_STATUS").getTime());
            String cnpj = resultSet.getString("CNPJ");
            Integer cdFilial = resultSet.getInt("CD_FILIAL");
            // Same key rule as the writer: the branch code followed by the row's status date.
            String chave = cdFilial + dataUltStatus.toString();

            try {
                prcRegua = new PrcRegua();
                prcRegua.setCdEmp(resultSet.getInt("CD_EMP"));
                prcRegua.setCdFilial(cdFilial);
                prcRegua.setCnpj(cnpj);

                // CD_STATUS
                String strCdStatus = CryptoUtil.decrypt(resultSet.getString("CD_STATUS"), chave);
                // The decrypted text must be a whole number; any other text fails the row.
                prcRegua.setCdStatus(Integer.parseInt(strCdStatus));

                prcRegua.setDsStatus(resultSet.getString("DS_STATUS"));
                prcRegua.setMensagem(resultSet.getString("MENSAGEM"));
                prcRegua.setMensagemErro(resultSet.getString("MENSAGEM_ERRO"));
                prcRegua.setDtUltStatus(dataUltStatus);

                // ULT_CD_STATUS
                String ultCdStatusEncrypted = resultSet.getString("ULT_CD_STATUS");
                // ULT_CD_STATUS stays null until the first update moves a status into it, so it is
                // decrypted only when present.
                if (ultCdStatusEncrypted != null) {
                    String strUltCdStatus = CryptoUtil.decrypt(ultCdStatusEncrypted, chave);
                    prcRegua.setUltCdStatus(Integer.parseInt(strUltCdStatus));
                }

                prcRegua.setUltDsStatus(resultSet.getString("ULT_DS_STATUS"));
                prcRegua.setUltMensagem(resultSet.getString("ULT_MENSAGEM"));
            } catch (Exception e) {
                String errorMsg = "Erro de descriptografia ao processar CNPJ: " + cnpj + " - " + e.getMessage();
                throw new SQLException(errorMsg, e);
            }
        }
        return prcRegua;
    }

    /**
     * Shortcut for the unfiltered list.
     */
    public List<PrcRegua> getListaPrcRegua() throws RetornoException {
        return getListaPrcRegua(null);
    }

    /**
     * Filtering cannot happen in SQL because CD_STATUS is stored encrypted. Every row is read, and
     * the filter is applied after decryption.
     */
    public List<PrcRegua> getListaPrcRegua(List<Integer> listaFiltroCdStatus) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            sql.append("SELECT ");
            sql.append("    CD_EMP ");
            sql.append("    ,CD_FILIAL ");
            sql.append("    ,CNPJ ");
            sql.append("    ,CD_STATUS ");
            sql.append("    ,DS_STATUS ");
            sql.append("    ,MENSAGEM ");
            sql.append("    ,MENSAGEM_ERRO ");
            sql.append("    ,DT_ULT_STATUS ");
            sql.append("    ,ULT_CD_STATUS ");
            sql.append("    ,ULT_DS_STATUS ");
            sql.append("    ,ULT_MENSAGEM ");
            sql.append("FROM PRC_REGUA ");

            pstmt = connection.prepareStatement(sql.toString());

            resultSet = pstmt.executeQuery();
            List<PrcRegua> lista = setObjetoListaPrcReguaPorFiltro(resultSet, listaFiltroCdStatus);
            return lista;
        } catch (SQLException ex) {
            String acao = "buscar lista de PrcRegua";
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    private List<PrcRegua> setObjetoListaPrcReguaPorFiltro(ResultSet resultSet, List<Integer> listaFiltroCdStatus) throws SQLException {
        List<PrcRegua> listaPrcRegua = new ArrayList<>();

        while (resultSet.next()) {
            Date dataUltStatus = new Date(resultSet.getTimestamp("DT_ULT_STATUS").getTime());
            Integer cdFilial = resultSet.getInt("CD_FILIAL");
            String cnpj = resultSet.getString("CNPJ");
            String chave = cdFilial + dataUltStatus.toString();

            try {
                PrcRegua prcRegua = new PrcRegua();
                prcRegua.setCdEmp(resultSet.getInt("CD_EMP"));
                prcRegua.setCdFilial(cdFilial);
                prcRegua.setCnpj(cnpj);

                // CD_STATUS
                String strCdStatus = CryptoUtil.decrypt(resultSet.getString("CD_STATUS"), chave);
                Integer cdStatus = Integer.parseInt(strCdStatus);
                // A null filter keeps every row, while an empty list keeps none. Example: the
                // filter [1, 2] drops a row whose code decrypts to 3.
                if (listaFiltroCdStatus != null && !listaFiltroCdStatus.contains(cdStatus)) {
                    continue;
                }
                prcRegua.setCdStatus(cdStatus);

                prcRegua.setDsStatus(resultSet.getString("DS_STATUS"));
                prcRegua.setMensagem(resultSet.getString("MENSAGEM"));
                prcRegua.setMensagemErro(resultSet.getString("MENSAGEM_ERRO"));
                prcRegua.setDtUltStatus(dataUltStatus);

                // ULT_CD_STATUS
                String ultCdStatusEncrypted = resultSet.getString("ULT_CD_STATUS");
                if (ultCdStatusEncrypted != null) {
                    String strUltCdStatus = CryptoUtil.decrypt(ultCdStatusEncrypted, chave);
                    prcRegua.setUltCdStatus(Integer.parseInt(strUltCdStatus));
                }

                prcRegua.setUltDsStatus(resultSet.getString("ULT_DS_STATUS"));
                prcRegua.setUltMensagem(resultSet.getString("ULT_MENSAGEM"));

                listaPrcRegua.add(prcRegua);
            } catch (Exception e) {
                String errorMsg = "Erro de descriptografia ao processar CNPJ: " + cnpj + " - " + e.getMessage();
                throw new SQLException(errorMsg, e);
            }
        }
        return listaPrcRegua;
    }
}
