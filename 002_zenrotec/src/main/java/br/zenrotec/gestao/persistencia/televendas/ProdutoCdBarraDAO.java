/*
 * Loads every barcode registered for one product from EST_PROD_CD_BARRA and returns them as a list
 * of ProdutoCdBarra. The query method passes its result set to setObjetoProdutoCdBarra for mapping
 * and wraps any SQLException in RetornoException built from the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.ProdutoCdBarra;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProdutoCdBarraDAO extends ObjetoDAO{

    String msg = "Não foi possível {acao}";
    
    public ProdutoCdBarraDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns an empty list, not null, when the product has no barcodes; the list is fully built
     * before finally closes the result set and statement.
     */
    public List<ProdutoCdBarra> getProdutoCdBarra (int cdProd) throws RetornoException{

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select CD_BARRA,CD_PROD ");
            sql.append(" from EST_PROD_CD_BARRA ");
            sql.append(" where CD_PROD = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdProd);

            resultSet = pstmt.executeQuery();
            
            return setObjetoProdutoCdBarra(resultSet);

        }catch (SQLException ex){
            String acao = "obter códigos de barra";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Walks all rows with rs.next(), creating one ProdutoCdBarra per row in the order the database
     * returns them; duplicate rows become duplicate entries.
     */
    public List<ProdutoCdBarra> setObjetoProdutoCdBarra (ResultSet rs) throws SQLException{
        List<ProdutoCdBarra> liProdutoCdBarra = new ArrayList<ProdutoCdBarra>();

        while(rs.next()){
            ProdutoCdBarra produtoCdBarra = new ProdutoCdBarra();
            produtoCdBarra.setCdProd(rs.getInt("CD_PROD"));
            produtoCdBarra.setCdBarra(rs.getString("CD_BARRA"));



            liProdutoCdBarra.add(produtoCdBarra);
        }

        return liProdutoCdBarra;
        
    }
}
