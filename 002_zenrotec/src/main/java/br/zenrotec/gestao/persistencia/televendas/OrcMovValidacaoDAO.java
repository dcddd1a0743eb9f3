/*
 * Checks whether an order may move to a requested stage and type by reading its allowed
 * transitions from the V_TELE_ORC_ETAPA_VALIDACAO view, and looks up stage names in
 * tele_etapa_validacao. Both queries use the main connection and hand their cursors to
 * fecharCursores in finally. SQL errors are wrapped in RetornoException using the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Utils;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OrcMovValidacaoDAO extends ObjetoDAO {

    String msg = "Não foi possível {acao}";

    public OrcMovValidacaoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Same validation without an ignore rule; it delegates with a null EtapaValidacao.
     */
    public Resultado ValidaMovOrc(int cdOrc, int cdEtapa, int cdTipo) throws RetornoException {
        return ValidaMovOrc(cdOrc, cdEtapa, cdTipo, null);
    }

    /**
     * Succeeds by returning a Resultado marked successful; a failed check throws RetornoException
     * instead of returning a failure. The message lists the current stage and every compatible
     * stage.
     */
    public Resultado ValidaMovOrc(int cdOrc, int cdEtapa, int cdTipo, EtapaValidacao iginorar) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append(" SELECT  CD_ETAPA, CD_TIPO, DS_ETAPA_ATUAL, DS_ETAPA_VALIDACAO   ");
            sql.append(" FROM V_TELE_ORC_ETAPA_VALIDACAO ");
            sql.append(" WHERE ");
            sql.append(" CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);

            // The query runs before the bypass check below, so the cursor is open even on an early
            // return; finally still closes it.
            resultSet = pstmt.executeQuery();

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            // These stage/type combinations are accepted without checking the current stage
            if ((cdEtapa == 1 || cdEtapa == 2 || cdEtapa == 12) && cdTipo == 0
                    || (cdEtapa == 2 && cdTipo == 5)
                    || (cdEtapa == 2 && cdTipo == 6)) {
                return resultado;
            }
            String etapaAtual = "";
            List<String> etapaProxi = new ArrayList<>();
            String logs = "Pedido: " + cdOrc + " Enviar para Etapa : {etapaatual} " + cdEtapa + " Tipo:" + cdTipo + "\n";
            // A match on both CD_ETAPA and CD_TIPO in any row returns success. Otherwise, for a
            // sample request of stage 3, type 0 and rows (3,1),(4,0), no row matches and both
            // DS_ETAPA_VALIDACAO values are collected for the error message.
            while (resultSet.next()) {
                logs += "Etapas encontradas -> etapa : " + resultSet.getInt("CD_ETAPA") + " tipo : " + resultSet.getInt("CD_TIPO") + "\n";
                if (resultSet.getInt("CD_ETAPA") == cdEtapa && resultSet.getInt("CD_TIPO") == cdTipo) {
                    logs += "última etapa é compatível";
                    return resultado;
                }
                // This is checked inside the loop, so the "conferido" exemption applies only when
                // the order has at least one row; with no rows the method always throws.
                if (iginorar != null && iginorar.getDescricao().equalsIgnoreCase("conferido")) {
                    return resultado;
                }

                // Each row overwrites etapaAtual, so the message shows the value from the last row
                // read.
                etapaAtual = resultSet.getString("DS_ETAPA_ATUAL");
                etapaProxi.add(resultSet.getString("DS_ETAPA_VALIDACAO"));
            }
            logs = logs.replace("{etapaatual}", etapaAtual);
            String arrayToString = Utils.arrayToString(etapaProxi.toArray(new String[]{}), ", ");
            Logger.getLogger(OrcMovValidacaoDAO.class.getName()).log(Level.INFO, "{0}\nNão existe etapa compatível", logs);
            // RetornoException is not an SQLException, so it passes through the catch below with
            // its detailed message intact.
            throw new RetornoException("validar movimentação\n" + "Não existe etapa compatível, Etapa atual " + etapaAtual + " Etapas compatíveis " + arrayToString);
        } catch (SQLException ex) {
            String acao = "validar movimentação";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            /**
             * Fecha cursores da pesquisa
             */
            super.fecharCursores(resultSet, pstmt);
        }
    }

    public String getNomeEtapa(int cdEtapa, int cdTipo) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" select DS_ETAPA_VALIDACAO ");
            sql.append(" from tele_etapa_validacao ");
            sql.append(" where  CD_ETAPA = ? and CD_TIPO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEtapa);
            pstmt.setInt(2, cdTipo);
            resultSet = pstmt.executeQuery();
            // Only the first matching row is read; when none exists, the fixed text "Etapa
            // inexistente" is returned instead of null.
            return resultSet.next() ? resultSet.getString(1) : "Etapa inexistente";
        } catch (SQLException ex) {
            String acao = "obter etapa compatível";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            /**
             * Fecha cursores da pesquisa
             */
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
