/*
 * Builds read-only SQL queries for the televendas panels of one branch, concatenating the integer
 * branch code into each query text and handing it to the inherited formConsulta, which returns a
 * ResultadoConsulta. Each method stands alone, sharing no state beyond the connection given to the
 * constructor.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.entidades.ResultadoConsulta;

public class ConsultaPaineisDAO extends ConsultaDAO {

	public ConsultaPaineisDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Lists couriers of the branch whose EXP_STATUS is set and nonzero; ISNULL turns a null status
	 * into 0, so those rows are excluded.
	 */
	public ResultadoConsulta getParPnlEntExpediente(int cdFilial) throws RetornoException {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT CD_ENTREGADOR 'Codigo',DS_ENTREGADOR 'Motoqueiro'");
		sb.append(" , EXP_ROTA 'Rota' FROM TELE_ENTREGADOR");
		sb.append(" WHERE ISNULL(EXP_STATUS, 0) <> 0 AND EXP_FILIAL = ");
		sb.append(cdFilial);
		
		return formConsulta(sb.toString());
	}
	
	/**
	 * Reads order items with stock quantities from a view, filtered only by branch.
	 */
	public ResultadoConsulta getParPnlEstoqueTeste(int cdFilial) throws RetornoException {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT CD_ORC 'Pedido', ENT_DTHR 'DtHr Entrega',");
		sb.append(" CD_PROD 'CodProduto', DS_PROD 'Produto',");
		sb.append(" QT_ITEM 'QtPedido', QT_EST 'QtEstoque',");
		sb.append(" QT_PEND_SAI 'QtPendSaida' , QT_PEND_ENT 'QtPendEntrada',");
		sb.append(" QT_EST_PEND 'QtEst Virtual'");
		sb.append(" FROM V_TELE_ORC_ESTOQUE");
		sb.append("  WHERE CD_FILIAL = ");
		sb.append(cdFilial);
		
		return formConsulta(sb.toString());
	}
	
	// Conta as entregas do dia agrupadas por faixa de meia hora
	public ResultadoConsulta getParPnlPrevisaoEntrega(int cdFilial) throws RetornoException {
		StringBuilder sql = new StringBuilder();
        // The window runs from today's midnight to the next midnight, and BETWEEN includes both
        // ends.
        sql.append("DECLARE @DT_INI DATETIME = CAST(GETDATE() AS DATE)");
        sql.append("DECLARE @DT_FIM DATETIME = DATEADD(HOUR, 24, @DT_INI)");
        sql.append("SELECT COUNT(1)                 QTDE, ");
        // Style 120 cut to 16 characters gives "yyyy-mm-dd hh:mi", so the last 8 characters are
        // "dd hh:mi".
        sql.append("       RIGHT(LEFT(HORA, 16), 8) HORA ");
        // Each time drops to its half-hour start: 14:47 becomes 14:30, and 14:12 becomes 14:00.
        sql.append("FROM   (SELECT CONVERT(VARCHAR(16), CASE WHEN DATEPART(MINUTE, ENT_DTHR) >= 30 THEN DATEADD(MINUTE, 30 - DATEPART(MINUTE, ENT_DTHR), ENT_DTHR) ");
        sql.append("                                ELSE DATEADD(MINUTE, -DATEPART(MINUTE, ENT_DTHR), ENT_DTHR) ");
        sql.append("                                END, 120) HORA ");
        sql.append("        FROM   TELE_ORC ");
        sql.append("        WHERE CD_EMP = 1 AND ENT_DTHR BETWEEN @DT_INI AND @DT_FIM ");
        sql.append("               AND CD_FILIAL = ").append(cdFilial).append(" ) HORAS ");
        // Grouping and ordering use the formatted text, which sorts in time order because of its
        // fixed-width layout.
        sql.append("GROUP  BY HORA ");
        sql.append("ORDER  BY HORA ");
        
        return formConsulta(sql.toString());
    }
	
	public ResultadoConsulta getParPnlVisaoGeral(int cdFilial) throws RetornoException {
		// Selects from a table-valued function, passing the branch code as its argument.
		return formConsulta("SELECT CD_ETAPAS,TIPO,QTD FROM UFD_TELE_PAINEL_ETAPAS_TEMP(" + cdFilial + ")");
	}
}
