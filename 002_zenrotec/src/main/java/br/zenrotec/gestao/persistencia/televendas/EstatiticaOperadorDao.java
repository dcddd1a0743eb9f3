/*
 * Loads televendas statistics for one operator, identified by user code, over a date range, using
 * the main connection. getOperadorEstatistica combines two independent queries: a key/value list
 * from the database function TELE_ESTATISTICA_OPERADOR and a per-day summary of that operator's
 * orders. Each query method prepares its own statement, maps every row to an entity, wraps any
 * SQLException in a RetornoException and closes its cursors through the inherited fecharCursores.
 * Dates reach the database as yyyyMMdd strings, so the time of day is dropped.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.EstatiticaOperador;
import br.zenrotec.orcamento.entidade.televendas.EstatiticaOperadorDiario;
import br.zenrotec.orcamento.entidade.televendas.EstatiticaOperadorPeriodo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EstatiticaOperadorDao extends ObjetoDAO {

    public EstatiticaOperadorDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * The period query runs before the daily one; if either throws, the exception propagates and
     * no partially filled object is returned.
     */
    public EstatiticaOperador getOperadorEstatistica(int cdUsu, Date dtIni, Date dtFim) throws RetornoException {
        EstatiticaOperador estatistica = new EstatiticaOperador();
        estatistica.setPeriodo(getOperadorEstatisticaPeriodo(cdUsu, dtIni, dtFim));
        estatistica.setDiario(getOperadorEstatisticaDiario(cdUsu, dtIni, dtFim));
        return estatistica;
    }  
    
    public List<EstatiticaOperadorPeriodo> getOperadorEstatisticaPeriodo(int cdUsu, Date dtIni, Date dtFim) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List<EstatiticaOperadorPeriodo> list = new ArrayList<>();

        // A new formatter is built on each call and yields eight digits (year, month, day).
        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd");           
        
        try 
        {
            Connection connection = conexao.getConexaoPrincipal();
        
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT CHAVE, ");
            sql.append("       VALOR ");
            sql.append("FROM   TELE_ESTATISTICA_OPERADOR(?, ?, ?)");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdUsu);
            pstmt.setString(2, formato.format(dtIni));
            pstmt.setString(3, formato.format(dtFim));
            rs = pstmt.executeQuery();            

            // Each row becomes one entry, with CHAVE as its description and VALOR kept as text; no
            // rows give an empty list.
            while (rs.next()) {
                EstatiticaOperadorPeriodo periodo = new EstatiticaOperadorPeriodo();
                periodo.setDescricao(rs.getString("CHAVE"));
                periodo.setValor(rs.getString("VALOR"));
                list.add(periodo);
            }

            return list;
        } 
        catch (SQLException ex) 
        {
            // The original SQLException is kept as the cause.
            RetornoException retornoException = new RetornoException(
                    "Não foi possível {acao}".replace("{acao}", "obter resultado consulta"), ex);
            throw retornoException;
        } 
        finally 
        {
            // Runs on success and on failure, so rs or pstmt may still be null here if preparing
            // or executing the statement threw.
            super.fecharCursores(rs, pstmt);
        }
    }
    
    public List<EstatiticaOperadorDiario> getOperadorEstatisticaDiario(int cdUsu, Date dtIni, Date dtFim) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List<EstatiticaOperadorDiario> list = new ArrayList<>();

        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd");        
        
        try 
        {
            Connection connection = conexao.getConexaoPrincipal();
        
            StringBuilder sql = new StringBuilder();
            // SQL Server style 120 yields yyyy-mm-dd hh:mi:ss, and NVARCHAR(10) keeps only the
            // date part, so the rows are grouped and ordered per calendar day.
            sql.append("SELECT CONVERT(NVARCHAR(10), A.DTHR_PEDIDO, 120) AS 'Data', ");
            // The item join repeats each order once per item, so DISTINCT is needed to count
            // orders rather than items.
            sql.append("       COUNT(DISTINCT A.CD_ORC)                  'Pedido', ");
            sql.append("       CONVERT(DECIMAL(12, 2), SUM(B.VLR_ITEM * B.QT_ITEM )) ");
            sql.append("                                                 'Total', ");
            sql.append("       SUM(B.QT_ITEM)                            'Itens' ");
            sql.append("FROM   TELE_ORC A ");
            // Only orders whose final-stage row has CD_ETAPAS 5 and CD_TIPO 0 are counted.
            sql.append("       INNER JOIN V_TELE_ORC_ULTIMA_ETAPA_FINAL C ");
            sql.append("               ON C.CD_ORC = A.CD_ORC ");
            sql.append("                  AND C.CD_ETAPAS = 5 ");
            sql.append("                  AND C.CD_TIPO = 0 ");
            sql.append("       INNER JOIN TELE_ORC_ITEM B ");
            sql.append("               ON A.CD_ORC = B.CD_ORC ");
            sql.append("WHERE A.CD_EMP = 1 AND A.CD_USU = ? ");
            sql.append("       AND A.DTHR_PEDIDO BETWEEN ? AND ? ");
            sql.append("GROUP  BY CONVERT(NVARCHAR(10), A.DTHR_PEDIDO, 120) ");
            sql.append("ORDER  BY CONVERT(NVARCHAR(10), A.DTHR_PEDIDO, 120) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdUsu);
            pstmt.setString(2, formato.format(dtIni));
            // BETWEEN is inclusive and a bare date means midnight, so appending 23:59:59 lets the
            // last day's orders in; the start bound stays at midnight of the first day.
            pstmt.setString(3, formato.format(dtFim)+" 23:59:59");
            rs = pstmt.executeQuery();            

            while (rs.next()) {
                EstatiticaOperadorDiario diario = new EstatiticaOperadorDiario();
                // The order count from 'Pedido' is stored through setPeriodo.
                diario.setData(rs.getDate("DATA"));
                diario.setPeriodo(rs.getInt("PEDIDO"));
                diario.setTotal(rs.getFloat("TOTAL"));
                diario.setItens(rs.getInt("ITENS"));
                list.add(diario);
            }

            return list;
        } 
        catch (SQLException ex) 
        {
            RetornoException retornoException = new RetornoException(
                    "Não foi possível {acao}".replace("{acao}", "obter resultado consulta"), ex);
            throw retornoException;
        } 
        finally 
        {
            super.fecharCursores(rs, pstmt);
        }
    }    
}
