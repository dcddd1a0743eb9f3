/*
 * Inserts one row into EST_PROD_REQ_TRANSF_LIB_ITENS_ENT_EST_PROD_IMP holding the company, origin
 * branch, request, product, CD_IMP and destination branch codes taken from an
 * EntradaLiberacaoTransferencia, using the principal connection of the inherited conexao.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.EntradaLiberacaoTransferencia;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraEntradaLiberacaoTransferencia extends ObjetoDAO {

    public CadastraEntradaLiberacaoTransferencia(IConexao conexao) throws RetornoException {
        super(conexao);

    }

    /**
     * Binds the six integer codes in the column order of the INSERT. It returns a Resultado marked
     * successful only after execute completes; an SQLException is instead wrapped in
     * RetornoException, so a returned Resultado is never a failure.
     */
    public Resultado AddEntradaLiberacaoTransferencia(EntradaLiberacaoTransferencia entradaLibTransf) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = super.conexao.getConexaoPrincipal();
            sql = new StringBuffer();

            sql.append(" INSERT INTO EST_PROD_REQ_TRANSF_LIB_ITENS_ENT_EST_PROD_IMP  ");
            sql.append("(CD_EMP,CD_FILIAL_ORIG,CD_REQ,CD_PROD,CD_IMP,CD_FILIAL_DEST) ");
            sql.append(" VALUES(?,?,?,?,?,?) ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, entradaLibTransf.getCdEmp());
            pstmt.setInt(2, entradaLibTransf.getCdFilialOrig());
            pstmt.setInt(3, entradaLibTransf.getCdReq());
            pstmt.setInt(4, entradaLibTransf.getCdProd());
            pstmt.setInt(5, entradaLibTransf.getCdImp());
            pstmt.setInt(6, entradaLibTransf.getCdFilialDest());

            pstmt.execute();

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);

            return resultado;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível adicionar entrada liberação de transferência", ex);
            throw retornoException;
        } finally {
            // Closes the statement on both the success and the failure path.
            super.fecharCursores(resultSet, pstmt);
        }

    }

}
