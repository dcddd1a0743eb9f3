/*
 * Copies a quote's header row and all its item rows into backup tables, stamping each copied row
 * with the database server's current time. addOrc sends both INSERT ... SELECT statements as one
 * SQL text on the main connection and binds the same quote code to each. It reports success once
 * the batch runs, and an SQLException is rethrown as a RetornoException built from the msg
 * template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrcBkpDAO extends ObjetoDAO{
    public OrcBkpDAO(IConexao conexao) throws RetornoException{
        super(conexao);
    }
    
    /**
     * If the quote code matches no rows, nothing is copied and the result still reports success.
     */
    public Resultado addOrc(int cdOrc) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_BKP (DTHR,CD_ORC,CD_EMP,CD_FILIAL,CD_TURNO,CD_CLI,CD_USU,DTHR_PEDIDO, ");
            sql.append(" ENT_CEP,ENT_COMPLEMENTO,ENT_REFENTREGA,ENT_DTHR,OBSERVACOES,MENSAGEM,VLR_ORCAMENTO, ");
            sql.append(" VLR_DESCONTO,VLR_PRODUTO)  ");
            sql.append(" SELECT GetDate(),CD_ORC,CD_EMP,CD_FILIAL,CD_TURNO,CD_CLI,CD_USU,DTHR_PEDIDO, ");
            sql.append(" ENT_CEP,ENT_COMPLEMENTO,ENT_REFENTREGA,ENT_DTHR,OBSERVACOES,MENSAGEM,VLR_ORCAMENTO, ");
            sql.append(" VLR_DESCONTO,VLR_PRODUTO ");
            sql.append(" FROM TELE_ORC ");
            sql.append(" WHERE CD_ORC = ? ");
            sql.append("  ");
            sql.append(" INSERT INTO TELE_ORC_ITEM_BKP (DTHR,CD_ORC_ITEM,CD_ORC,QT_ITEM,VLR_TABELA,VLR_ITEM, ");
            sql.append(" VLR_DESCONTO,CD_TIPODESCONTO,QTDE_PONTO_FIDEL,CD_PROD) ");
            sql.append(" SELECT getDate(),CD_ORC_ITEM,CD_ORC,QT_ITEM,VLR_TABELA,VLR_ITEM, ");
            sql.append(" VLR_DESCONTO,CD_TIPODESCONTO,QTDE_PONTO_FIDEL,CD_PROD ");
            sql.append(" FROM TELE_ORC_ITEM ");
            sql.append(" WHERE CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            // Placeholder 1 filters the header copy and placeholder 2 the item copy, so both must
            // get the same code for the header and items to be backed up together.
            pstmt.setInt(1, cdOrc);
            pstmt.setInt(2, cdOrc);
            pstmt.execute();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        }catch(SQLException ex){
            final String acao = "adicionar cópia do orçamento";
            // Filling the {acao} marker gives, for example, "Não foi possível adicionar cópia do
            // orçamento".
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Message template shared by the catch blocks, each of which substitutes its own action text
     * for {acao}.
     */
    String msg = "Não foi possível {acao}";
}
