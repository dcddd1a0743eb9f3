/*
 * Feeds the delivery panels of a branch with read-only lists of televendas orders. Two public
 * queries share one base SELECT from getSqlConsutaEntregue, and each appends its own WHERE filter
 * for stage and time window. setObjetoOrcResultados maps every row into an Orcamento graph. SQL
 * errors are wrapped in RetornoException, and the statement and cursor are closed in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.televendas.Entregador;
import br.zenrotec.orcamento.entidade.televendas.OrcEtapa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class PaineisDao extends ObjetoDAO {

    String msg = "Não foi possível {acao}";

    public PaineisDao(IConexao conexao) throws RetornoException {
        super(conexao);

    }

    /**
     * Base query shared by both panels. It uses inner joins from order to stage, stage exit, exit,
     * courier and the stage's user, so an order without an exit or courier never appears. An order
     * with several matching stage/exit rows appears once per row.
     */
    private StringBuffer getSqlConsutaEntregue() {
        StringBuffer sql = new StringBuffer();

        sql.append(" SELECT");
        sql.append(" A.CD_ORC,");
        sql.append(" A.DTHR_PEDIDO,");
        sql.append(" A.ENT_DTHR,");
        sql.append(" TE.DS_ENTREGADOR,");
        sql.append(" USU.CD_USU, USU.NM_USU");

        sql.append(" FROM TELE_ORC A INNER JOIN ");
        sql.append(" TELE_ORC_ETAPA ETP ON A.CD_ORC = ETP.CD_ORC");
        sql.append(" INNER JOIN TELE_ORC_ETAPA_SAIDA ETPS ON ETP.CD_ORC_ETAPA = ETPS.CD_ORC_ETAPA");
        sql.append(" INNER JOIN TELE_SAIDA TS ON ETPS.CD_SAIDA = TS.CD_SAIDA");
        sql.append(" INNER JOIN TELE_ENTREGADOR TE ON TS.CD_ENTREGADOR = TE.CD_ENTREGADOR");
        sql.append(" INNER JOIN GLB_USU USU ON ETP.CD_USU = USU.CD_USU");

        return sql;
    }

    public List<Orcamento> OrcPainelEntregue(int cdFilial) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuffer sql = getSqlConsutaEntregue();
            // Delivered panel: stage code 5 and type 0, with stage time in the last 720 minutes
            // (12 hours) by the SQL Server clock (DATEADD/GETDATE). The result is ordered by
            // delivery time, oldest first.
            sql.append(" WHERE A.CD_FILIAL = ? AND A.CD_ETAPAS = 5 AND A.CD_TIPO =0 AND ETP.DTHR_ETAPA >= DATEADD(MINUTE, -720, GETDATE())");
            sql.append(" ORDER BY A.ENT_DTHR ASC ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);

            resultSet = pstmt.executeQuery();

            return setObjetoOrcResultados(resultSet);
        } catch (SQLException ex) {
            final String acao = "obter dados de entregas";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Builds one Orcamento per row, nesting OrcamentoTelevendas with the courier name, the order
     * and delivery times, and an OrcEtapa carrying the stage user's code and name. An empty result
     * gives an empty list.
     */
    private List<Orcamento> setObjetoOrcResultados(ResultSet rs) throws SQLException, RetornoException {
        List<Orcamento> orcs = new ArrayList<>();
        while (rs.next()) {
            Orcamento orc = new Orcamento();
            OrcamentoTelevendas orcamentoTelevendas = new OrcamentoTelevendas();
            Entregador entregador = new Entregador();
            entregador.setDsEntregador(rs.getString("DS_ENTREGADOR"));
            orcamentoTelevendas.setEntregador(entregador);
            // Timestamps are read with this calendar, so they are interpreted in the JVM's default
            // time zone.
            Calendar cal = new GregorianCalendar();            
            orc.setCdOrc(rs.getInt("CD_ORC"));
            orcamentoTelevendas.setDthrPedido(rs.getTimestamp("DTHR_PEDIDO", cal));
            orcamentoTelevendas.setEntDthr(rs.getTimestamp("ENT_DTHR", cal));
            Usuario usuario= new Usuario();
            usuario.setCdUsu(rs.getInt("CD_USU"));
            usuario.setNmUsu(rs.getString("NM_USU"));
            OrcEtapa orcEtapa = new OrcEtapa();
            orcEtapa.setUsuario(usuario);
            orcamentoTelevendas.setOrcEtapa(orcEtapa);
            orc.setOrcamentoTelevendas(orcamentoTelevendas);
            
            

            orcs.add(orc);
        }
        return orcs;
    }

    public List<Orcamento> OrcPainelEmTransito(int cdFilial) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuffer sql = getSqlConsutaEntregue();
            // In-transit panel: stage code 4 and type 0, limited to orders placed within the last
            // month. This window is based on order time, while the delivered panel uses stage
            // time.
            sql.append(" WHERE A.CD_FILIAL = ? AND A.CD_ETAPAS = 4 AND A.CD_TIPO = 0 AND A.DTHR_PEDIDO >= DATEADD(MONTH, -1, GETDATE())");
            sql.append(" ORDER BY A.ENT_DTHR ASC ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            
            resultSet = pstmt.executeQuery();

            // Uses the same mapper as the delivered panel, since both queries share the column
            // list from getSqlConsutaEntregue.
            return setObjetoOrcResultados(resultSet);
        } catch (SQLException ex) {
            final String acao = "obter dados de entregas";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }

}
