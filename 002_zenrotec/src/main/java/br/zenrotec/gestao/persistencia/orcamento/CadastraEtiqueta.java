/*
 * Reads and creates label requests stored as a header row in EST_PROD_REQ_ETQ plus item rows.
 * getEtiquetaById runs one query joining the header with its items, product, unit and user, then
 * setObjetoEtiqueta walks the rows, letting CadastraEtiquetaItens read each item while the header
 * is copied from the same row. incluir draws the next request code for the company, stamps the
 * dates, inserts the header and only then hands the items and that code to CadastraEtiquetaItens.
 * Both public methods turn SQLException into RetornoException built from the msg template and
 * close the statement and result set in finally.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Etiqueta;
import br.zenrotec.orcamento.entidade.EtiquetaItens;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CadastraEtiqueta extends ObjetoDAO {

    /**
     * Template whose {acao} placeholder is replaced with a verb before it becomes the
     * RetornoException message.
     */
    String msg = "Não foi possível {acao} solicitação de etiqueta";

    public CadastraEtiqueta(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * The three keys select a single request, so every returned row carries the same header
     * columns and differs only in item data; returns null when the item reader yields no row.
     */
    public Etiqueta getEtiquetaById(int cd_emp, int cd_filialreg, int cd_req) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = super.conexao.getConexaoPrincipal();
            sql = new StringBuffer();

            sql.append(" SELECT EST_PROD_REQ_ETQ.CD_EMP,EST_PROD_REQ_ETQ.CD_FILIAL_REQ,EST_PROD_REQ_ETQ.CD_REQ,");
            sql.append(" EST_PROD_REQ_ETQ.CD_FILIAL_REQ, EST_PROD_REQ_ETQ.ST_REQ,EST_PROD_REQ_ETQ.TP_REQ, ");
            sql.append(" EST_PROD_REQ_ETQ.DT_REQ, EST_PROD_REQ_ETQ.CD_USU, EST_PROD_REQ_ETQ.DT_CAD, ");
            sql.append(" EST_PROD_REQ_ETQ.DT_ULT_ATU,  EST_PROD_REQ_ETQ_CPL.CD_PROD, EST_PROD.DS_PROD, ");
            sql.append(" EST_PROD_UN_MED.DS_UN , EST_PROD_REQ_ETQ_CPL.QT_IT,GLB_USU.NM_USU ");
            sql.append(" FROM EST_PROD_REQ_ETQ ");
            sql.append(" INNER JOIN EST_PROD_REQ_ETQ_CPL ON EST_PROD_REQ_ETQ.CD_EMP = EST_PROD_REQ_ETQ_CPL.CD_EMP AND EST_PROD_REQ_ETQ.CD_REQ = EST_PROD_REQ_ETQ_CPL.CD_REQ  ");
            sql.append(" INNER JOIN EST_PROD ON EST_PROD_REQ_ETQ_CPL.CD_EMP = EST_PROD.CD_EMP AND EST_PROD_REQ_ETQ_CPL.CD_PROD = EST_PROD.CD_PROD  ");
            sql.append(" INNER JOIN EST_PROD_UN_MED ON EST_PROD.CD_EMP = EST_PROD_UN_MED.CD_EMP AND EST_PROD.CD_EMP = EST_PROD_UN_MED.CD_EMP AND EST_PROD.CD_UN_VD = EST_PROD_UN_MED.CD_CTR_UN  ");
            sql.append(" INNER JOIN GLB_USU ON GLB_USU.CD_USU=EST_PROD_REQ_ETQ.CD_USU ");
            sql.append(" WHERE  EST_PROD_REQ_ETQ.CD_EMP = ? AND EST_PROD_REQ_ETQ.CD_FILIAL_REQ = ? AND EST_PROD_REQ_ETQ.CD_REQ = ? ");
            // Sorting by product description fixes the order of the item list built in
            // setObjetoEtiqueta.
            sql.append(" ORDER BY DS_PROD ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, cd_emp);
            pstmt.setInt(2, cd_filialreg);
            pstmt.setInt(3, cd_req);

            resultSet = pstmt.executeQuery();

            // The cursor is fully consumed here, one item per row, before finally closes it.
            Etiqueta etiqueta = setObjetoEtiqueta(resultSet);
            return etiqueta;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     *
     * @param etiq objeto Etiqueta com todos os valores setados a serem gravados
     * no banco
     * @param itItens
     * @return código da requisição gerada
     */
    public int incluir(Etiqueta etiq, Iterator<EtiquetaItens> itItens) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = super.conexao.getConexaoPrincipal();
            sql = new StringBuffer();

            sql.append(" INSERT INTO EST_PROD_REQ_ETQ (CD_EMP,CD_FILIAL_REQ,CD_REQ,ST_REQ,DT_REQ,CD_USU,DT_CAD,TP_REQ)");
            sql.append(" VALUES (?,?,?,?,?,?,?,?)");

            pstmt = connection.prepareStatement(sql.toString());

            // The code is drawn per company before binding, so parameter 3, the object and the
            // return value all carry the same number.
            int cdReq = getNextKeyTable("EST_PROD_REQ_ETQ", etiq.getCdEmp()).intValue();
            etiq.setCdReq(cdReq);

            // Any dates already on the caller's object are overwritten with the current moment.
            etiq.setDtCad(new Date());
            etiq.setDtReq(new Date());

            pstmt.setInt(1, etiq.getCdEmp());
            pstmt.setInt(2, etiq.getCdFilialReq());
            pstmt.setInt(3, etiq.getCdReq());
            pstmt.setInt(4, etiq.getStReq());
            pstmt.setDate(5, super.toSqlDate(etiq.getDtReq()));
            pstmt.setInt(6, etiq.getCdUsu());
            pstmt.setDate(7, super.toSqlDate(etiq.getDtCad()));
            pstmt.setInt(8, etiq.getTpReq());

            // The header is inserted before the items so the item rows can be written under the
            // code it just received.
            pstmt.execute();
            // The item writer shares this DAO's conexao and receives the same cdReq used for the
            // header.
            new CadastraEtiquetaItens(conexao).InserirOrcItens(itItens, cdReq);

            return etiq.getCdReq();
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Each pass asks setObjetoEtiquetaItens for the next item, which moves the cursor; the loop
     * stops when it returns null.
     */
    private Etiqueta setObjetoEtiqueta(ResultSet rs) throws SQLException, RetornoException {
        Etiqueta etiqueta = null;
        List<EtiquetaItens> vecItens = new ArrayList<>();
        EtiquetaItens item = new EtiquetaItens();
        CadastraEtiquetaItens cadItens = new CadastraEtiquetaItens(conexao);

        // setObjetoEtiquetaItens avança o cursor; cabeçalho é lido da mesma linha do item
        while ((item = cadItens.setObjetoEtiquetaItens(rs)) != null) {
            // A fresh header is built on every row and earlier ones are discarded, so the returned
            // object holds the last row's header values, identical across rows given the key
            // filter.
            etiqueta = new Etiqueta();
            etiqueta.setCdEmp(rs.getInt("CD_EMP"));
            etiqueta.setCdFilialReq(rs.getInt("CD_FILIAL_REQ"));
            etiqueta.setCdReq(rs.getInt("CD_REQ"));
            etiqueta.setCdUsu(rs.getInt("CD_USU"));
            etiqueta.setDtCad(rs.getDate("DT_CAD"));
            etiqueta.setDtReq(rs.getDate("DT_REQ"));
            etiqueta.setStReq(rs.getInt("ST_REQ"));
            etiqueta.setTpReq(rs.getInt("TP_REQ"));
            etiqueta.setNmUsu(rs.getString("NM_USU"));

            vecItens.add(item);
        }

        // When no row was read, etiqueta is still null, so this guard also keeps setItens from
        // being called on null.
        if (!vecItens.isEmpty()) {
            etiqueta.setItens(vecItens);
        }
        return etiqueta;
    }
}
