/*
 * Reads, inserts and updates rows of Tele_Pendencia_Item, the action entries attached to a pending
 * item, through JDBC prepared statements on the principal connection of the shared IConexao. The
 * read query joins the action-type table so that each returned PendenciaItem carries its action
 * description, and setObjetoPendenciaitem maps the rows to entities. Inserts take their key from
 * nextPendenciaItem and their timestamp from the database clock. Each SQLException is wrapped in a
 * RetornoException whose text is built from msg, and the inherited fecharCursores closes
 * statements and result sets in finally blocks.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Pendencia;
import br.zenrotec.orcamento.entidade.televendas.PendenciaItem;
import br.zenrotec.orcamento.entidade.televendas.TipoPendenciaAcao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class PendenciaItemDAO extends ObjetoDAO{

    /**
     * Message template shared by every method here; "{acao}" is replaced with the action that
     * failed, so "obter item de pendência" yields "Não foi possível obter item de pendência".
     */
    String msg = "Não foi possível {acao}";

    public PendenciaItemDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns the action entries of one pending item in whatever order the database gives, since
     * the query has no ORDER BY. A code with no rows gives an empty list, not null.
     */
    public List<PendenciaItem> PendenciaitemByPendencia(int cdPendencia) throws RetornoException{

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" select CD_PENDENCIA_ITEM,CD_PENDENCIA,A.CD_TIPO_ACAO,CD_USU,DS_ACAO,DT_HR,DS_TIPO_ACAO ");
            sql.append(" from Tele_Pendencia_Item A ");
            // Inner join: an item whose CD_TIPO_ACAO has no match in the action-type table is left
            // out of the result.
            sql.append(" inner join TELE_TIPO_PENDENCIA_ACAO B ON A.CD_TIPO_ACAO = B.CD_TIPO_ACAO ");
            sql.append(" where CD_PENDENCIA = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdPendencia);
            resultSet = pstmt.executeQuery();

            // Mapping runs before finally closes the cursor, so the list is fully built while the
            // result set is still open.
            return setObjetoPendenciaitem(resultSet);

        }catch (SQLException ex){
            String acao = "obter item de pendência";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);

            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Turns each remaining row into a new PendenciaItem and returns an empty list when there are
     * none. The linked Usuario, Pendencia and TipoPendenciaAcao objects are new for each row and
     * hold only the columns read here (codes plus the action description), not full records. It
     * expects the column names selected by PendenciaitemByPendencia.
     */
    public List<PendenciaItem> setObjetoPendenciaitem (ResultSet rs) throws SQLException{
        List<PendenciaItem>  liPendenciaItem = new ArrayList<PendenciaItem>();
        //struct
        Usuario usu = null;
        Pendencia pendencia = null;
        TipoPendenciaAcao tipoPendenciaAcao = null;

        while (rs.next() ){
            PendenciaItem pendenciaitem = new PendenciaItem();
            usu = new Usuario();
            usu.setCdUsu(rs.getInt("CD_USU"));

            tipoPendenciaAcao = new TipoPendenciaAcao();
            tipoPendenciaAcao.setCdTipoAcao(rs.getInt("CD_TIPO_ACAO"));
            tipoPendenciaAcao.setDsTipoAcao(rs.getString("DS_TIPO_ACAO"));

            pendencia = new Pendencia();
            pendencia.setCdPendencia(rs.getInt("CD_PENDENCIA"));
            pendenciaitem.setPendencia(pendencia);
            pendenciaitem.setCdPendenciaItem(rs.getInt("CD_PENDENCIA_ITEM"));
            pendenciaitem.setTipoPendenciaAcao(tipoPendenciaAcao);

            pendenciaitem.setUsuario(usu);
            pendenciaitem.setDsAcao(rs.getString("DS_ACAO"));

            // A new GregorianCalendar uses the JVM default time zone, so DT_HR is interpreted in
            // that zone.
            Calendar cal = new GregorianCalendar();
            pendenciaitem.setDtHr(rs.getTimestamp("DT_HR", cal));

            liPendenciaItem.add(pendenciaitem);
        }
        return liPendenciaItem;
    }

    /**
     * Inserts a new entry and writes the generated key and the database timestamp back into the
     * given object, so the caller can use both afterwards. Pendencia, TipoPendenciaAcao and
     * Usuario must be set, because their codes are read directly. Returns Resultado TRUE on
     * success; any SQL failure surfaces as RetornoException.
     */
    public ResultadoEM addPendenciaitem (PendenciaItem pendenciaitem) throws RetornoException{

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();

            // Any DtHr the caller set is overwritten here, so stored times follow the database
            // clock.
            pendenciaitem.setDtHr(super.getDateDBTIME()); //PEGA O HORARIO DO BANCO DE DADOS

            sql = new StringBuffer();
            sql.append(" insert into Tele_Pendencia_Item(CD_PENDENCIA_ITEM,CD_PENDENCIA,CD_TIPO_ACAO,CD_USU,DS_ACAO,DT_HR) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            // The key is MAX+1 read under updlock/holdlock hints; see nextPendenciaItem.
            pendenciaitem.setCdPendenciaItem(nextPendenciaItem());
            pstmt.setInt(1, pendenciaitem.getCdPendenciaItem());
            pstmt.setInt(2, pendenciaitem.getPendencia().getCdPendencia());
            pstmt.setInt(3, pendenciaitem.getTipoPendenciaAcao().getCdTipoAcao());
            pstmt.setInt(4, pendenciaitem.getUsuario().getCdUsu());
            pstmt.setString(5, pendenciaitem.getDsAcao());
            
            pstmt.setTimestamp(6, super.toTimestamp(pendenciaitem.getDtHr()));

            pstmt.execute();

            return new Resultado(Boolean.TRUE);

        }catch (SQLException ex){
            String acao = "adicionar pendência (itens)";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Rewrites every column of the row identified by the object's CD_PENDENCIA_ITEM. The key is
     * set to its own value (parameters 1 and 7 are the same), so this method cannot change it.
     * DtHr is written as the object holds it and is not refreshed from the database.
     */
    public ResultadoEM uptPendenciaitem (PendenciaItem pendenciaitem) throws RetornoException{

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" UPDATE Tele_Pendencia_Item ");
            sql.append(" set ");
            sql.append(" CD_PENDENCIA_ITEM = ? , ");
            sql.append(" CD_PENDENCIA = ? , ");
            sql.append(" CD_TIPO_ACAO = ? , ");
            sql.append(" CD_USU = ? , ");
            sql.append(" DS_ACAO = ? , ");
            sql.append(" DT_HR = ?  ");
           sql.append(" where CD_PENDENCIA_ITEM = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, pendenciaitem.getCdPendenciaItem());
            pstmt.setInt(2, pendenciaitem.getPendencia().getCdPendencia());
            pstmt.setInt(3, pendenciaitem.getTipoPendenciaAcao().getCdTipoAcao());
            pstmt.setInt(4, pendenciaitem.getUsuario().getCdUsu());
            pstmt.setString(5, pendenciaitem.getDsAcao());
            pstmt.setTimestamp(6, super.toTimestamp(pendenciaitem.getDtHr()));
            pstmt.setInt(7, pendenciaitem.getCdPendenciaItem());
            pstmt.execute();


              // TRUE is returned once the statement runs without an SQLException; the affected-row
              // count is not read.
              return new Resultado(Boolean.TRUE);

        }catch (SQLException ex){
            String acao = "alterar dados da pendência (itens)";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);

            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Computes the next key as the table's highest CD_PENDENCIA_ITEM plus one, so a highest key of
     * 41 gives 42. The updlock and holdlock hints ask SQL Server to keep locks on what was read
     * until the surrounding transaction ends.
     */
    public int nextPendenciaItem() throws RetornoException{

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select MAX(CD_PENDENCIA_ITEM)+1 'CD_PENDENCIA_ITEM' ");
            sql.append(" from Tele_Pendencia_Item with (updlock, holdlock) ");
            pstmt = connection.prepareStatement(sql.toString());

            resultSet = pstmt.executeQuery();
            // An aggregate query returns one row, so this branch is only a guard. Both it and the
            // NULL case give 1 as the first key.
            if (!resultSet.next()) return 1;
            int proximo = resultSet.getInt(1);
            // tabela vazia: MAX retorna NULL
            return (resultSet.wasNull() ? 1 : proximo);

        }catch (SQLException ex){
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;

        }finally{
            super.fecharCursores(resultSet, pstmt);
        }

    }
}
