/*
 * Manages loyalty cards in RC_CLI_FIDELI_CARTAO and resolves a card number to a client code.
 * Inserting a card stamps today's date, and existeCartao tests a company and number pair.
 * getCodigo runs a SQL Server batch that tries the card table first, then falls back to
 * rc_cli.nr_cartao_antigo. SQL failures become RetornoException with msg's {acao} filled in, and
 * cursors go to fecharCursores in finally.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ClienteCartao;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class CadastraClienteCartao extends ObjetoDAO {
    /**
     * Template; {acao} is replaced with text for registering, checking existence or getting the
     * number.
     */
    String msg = "Não foi possível {acao} cartão fidelidade";
    public CadastraClienteCartao(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Does not call existeCartao, so any check for a duplicate card must happen before this call.
     */
    public Resultado cadastraClienteCartao(ClienteCartao cliente) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            Connection  connection = this.conexao.getConexaoPrincipal();
        
            StringBuffer    sql = new StringBuffer();

            sql.append(" INSERT INTO RC_CLI_FIDELI_CARTAO ");
            sql.append(" (CD_EMP,CD_CLI,CD_USU,NR_CARTAO,DT_CAD)VALUES ");
            sql.append(" (?,?,?,?,?)");

            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cliente.getCdEmp());
            pstmt.setInt(2, cliente.getCdCli());
            pstmt.setInt(3, cliente.getCdUsu());
            pstmt.setString(4, cliente.getNrCartao());
            // DT_CAD is always the current date, taken when the insert runs, not from the cliente
            // object.
            pstmt.setDate(5, super.toSqlDate(new Date()));

            // The update count is not checked; success is returned whenever no SQLException is
            // thrown.
            pstmt.executeUpdate();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }
                               
    }
    
    
    /**
     * Returns true when at least one row has both this company and this card number. A number
     * registered only under another company gives false. Declares Exception, but SQL errors arrive
     * as RetornoException.
     */
    public boolean existeCartao(int cdEmp, String nrCartao) throws Exception {
       
        Connection  connection = null;
        StringBuffer    sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
             connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append("SELECT NR_CARTAO FROM RC_CLI_FIDELI_CARTAO WHERE CD_EMP = ? AND NR_CARTAO = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setString(2, nrCartao);
            resultSet = pstmt.executeQuery();

            // Returning inside try still runs finally, so the cursors are closed on the true path
            // as well.
            if (resultSet.next()) {
                return (true);
               
            }
        } 
        catch (SQLException ex) 
            {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "verificar a existência do"), ex);
            throw retornoException;
            } 
        finally 
        {
            this.fecharCursores(resultSet, pstmt);
        }
        // Reached only when the query returned no row.
        return false;
  }
    
    
    /**
     * Not filtered by company. The first subquery must return at most one row, or SQL Server
     * raises an error that surfaces as RetornoException. For example, a number present in the card
     * table yields that card's client. If it is found only as nr_cartao_antigo, that client is
     * returned. If it is found in neither, the result is 0.
     */
    public int getCodigo(String numeroCartao) throws RetornoException {

        Connection  connection = null;
        StringBuffer    sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            // Busca o cliente pelo cartão fidelidade; se não houver, tenta pelo número de cartão antigo
            sql.append(" DECLARE @CD_CLI INT ");
            // ISNULL turns a missing card into 0, so the IF below can test for the not-found case.
            sql.append(" SET @CD_CLI = (select isnull((select cli.cd_cli ");
            sql.append("                  from rc_cli cli inner join");
            sql.append("                       rc_cli_fideli_cartao cartao on ");
            sql.append("                          cli.cd_cli = cartao.cd_cli and ");
            sql.append("                          cli.cd_emp = cartao.cd_emp ");
            sql.append("                 where cartao.nr_cartao = ?),0)) ");
            // A client whose code really is 0 would also trigger the fallback lookup.
            sql.append(" IF @CD_CLI = 0 ");
            sql.append("   BEGIN");
            sql.append("     SET @CD_CLI = (select cd_cli ");
            sql.append(" \t\t      from rc_cli");
            // This subquery has no ISNULL: with no match, @CD_CLI becomes NULL rather than 0.
            sql.append("                     where nr_cartao_antigo = ?)");
            sql.append(" END");
            sql.append(" SELECT @CD_CLI as codigo");

            pstmt = connection.prepareStatement(sql.toString());
            // The same number is bound to both placeholders, once for the card table and once for
            // the old card number.
            pstmt.setString(1, numeroCartao);
            pstmt.setString(2, numeroCartao);
            resultSet = pstmt.executeQuery();

            int codigo = 0;

            if (resultSet.next()) {
                // getInt returns 0 for SQL NULL, so the unmatched fallback case also ends as 0.
                codigo = resultSet.getInt("codigo");
            }
    
            return codigo;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter número do"), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }
    } 
}
