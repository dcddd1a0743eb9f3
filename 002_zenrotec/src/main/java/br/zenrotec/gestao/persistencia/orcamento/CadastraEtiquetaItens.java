/*
 * Maps result rows to EtiquetaItens objects, each with a nested EtiquetaProduto. It also inserts a
 * series of items into EST_PROD_REQ_ETQ_CPL as one JDBC batch under a shared request code, using
 * the principal connection of the inherited conexao.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.EtiquetaItens;
import br.zenrotec.orcamento.entidade.EtiquetaProduto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

public class CadastraEtiquetaItens extends ObjetoDAO {

    public CadastraEtiquetaItens(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * setObjetoEtiquetaItens avança para a próxima linha e monta o objeto
     * EtiquetaItens com o item de etiqueta dessa linha
     *
     * @param rs
     * @return item lido ou null se não houver mais linhas
     * @throws SQLException
     */
    public EtiquetaItens setObjetoEtiquetaItens(ResultSet rs) throws SQLException {
        EtiquetaItens itens = null;
        if (rs.next()) {
            itens = new EtiquetaItens();
            itens.setCdEmp(rs.getInt("CD_EMP"));
            itens.setCdProd(rs.getInt("CD_PROD"));
            itens.setCdReq(rs.getInt("CD_REQ"));
            itens.setQtIt(rs.getInt("QT_IT"));

            // CD_PROD is read into both the item and its nested product, so both carry the same
            // product code.
            EtiquetaProduto etqProduto = new EtiquetaProduto();
            etqProduto.setCdProd(rs.getInt("CD_PROD"));
            etqProduto.setDsProd(rs.getString("DS_PROD"));
            etqProduto.setDsUn(rs.getString("DS_UN"));

            itens.setEtqProduto(etqProduto);
        }
        return itens;
    }

    /**
     * Stamps every item with cd_req before binding, which changes the caller's objects, then
     * queues one INSERT per item and sends them together. An empty iterator sends an empty batch
     * and still returns true. Failures are thrown as RetornoException, so the method never returns
     * false.
     */
    public Boolean InserirOrcItens(Iterator<EtiquetaItens> it, int cd_req) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();

            sql.append(" INSERT INTO EST_PROD_REQ_ETQ_CPL (CD_EMP,CD_REQ,CD_PROD,QT_IT) ");
            sql.append(" VALUES(?,?,?,?) ");

            pstmt = connection.prepareStatement(sql.toString());
            EtiquetaItens item;

            while (it.hasNext()) {
                item = it.next();
                item.setCdReq(cd_req);
                pstmt.setInt(1, item.getCdEmp());
                pstmt.setInt(2, item.getCdReq());
                pstmt.setInt(3, item.getCdProd());
                // The cast drops any fractional part if getQtIt returns a floating-point type; for
                // example, 2.7 becomes 2.
                pstmt.setInt(4, ((int) item.getQtIt()));

                pstmt.addBatch();

            }
            // Nothing reaches the database before this call; all rows queued by addBatch are sent
            // together here.
            pstmt.executeBatch();

            return true;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível cadastrar requisição de etiquetas (itens)", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
