/*
 * Loads the sound alerts configured for one branch and returns them as AlertaSonoro objects. Each
 * alert is joined with its origin description and its audio record, including the audio file
 * bytes. A failed query surfaces as a RetornoException built from the msg template, and the
 * finally block passes the statement and cursor to fecharCursores.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.AlertaSonoro;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AlertaSonoroDAO extends ObjetoDAO {

    public AlertaSonoroDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    String msg = "Não foi possível {acao}";

    public List<AlertaSonoro> getAllAlertaSonoroByFilial(int cdFilial) throws RetornoException {
        StringBuffer sql = new StringBuffer();
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            sql.append("SELECT tas.CD_FILIAL, tas.CD_ORIGEM, tas.CD_ALERTA, tas.EXIBIR_POPUP, ");
            sql.append(" tao.DESC_ORIGEM, tasa.DESC_ALERTA, tasa.DESC_ARQUIVO, tasa.ARQUIVO ");
            sql.append(" FROM TELE_ALERTA_SONORO tas ");
            sql.append(" INNER JOIN TELE_ALERTA_ORIGEM tao ON (tao.CD_ORIGEM = tas.CD_ORIGEM) ");
            sql.append(" INNER JOIN TELE_ALERTA_SONORO_AUDIO tasa ON (tasa.CD_ALERTA = tas.CD_ALERTA) ");
            // The company code is fixed at 1 in the SQL, so only the branch number varies. The
            // inner joins drop any alert whose origin or audio row is missing.
            sql.append(" WHERE tas.CD_EMP = 1 ");
            sql.append(" AND tas.CD_FILIAL = ? ");
            // Highest origin code comes first; rows that share an origin have no defined order
            // among themselves.
            sql.append(" ORDER BY CD_ORIGEM DESC");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            resultSet = pstmt.executeQuery();
            List<AlertaSonoro> listaAlertaSonoro = new ArrayList<AlertaSonoro>();
            while(resultSet.next()) {
                AlertaSonoro as = new AlertaSonoro();
                as.setCdFilial(resultSet.getInt("CD_FILIAL"));
                as.setCdOrigem(resultSet.getInt("CD_ORIGEM"));
                as.setCdAlerta(resultSet.getInt("CD_ALERTA"));
                // EXIBIR_POPUP is passed through as an int, with no conversion to boolean.
                as.setExibirPopup(resultSet.getInt("EXIBIR_POPUP"));
                as.setDescOrigem(resultSet.getString("DESC_ORIGEM"));
                as.setDescAlerta(resultSet.getString("DESC_ALERTA"));
                as.setDescArquivo(resultSet.getString("DESC_ARQUIVO"));
                // getBytes loads the whole audio file into memory for every row; a NULL column
                // gives null.
                as.setArquivo(resultSet.getBytes("ARQUIVO"));
                listaAlertaSonoro.add(as);
            }
            return listaAlertaSonoro;
        } catch (SQLException ex) {
            String acao = "obter dados sobre o alerta sonoro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
