/*
 * Searches televendas orders in TELE_ORC that are in stages 2 to 5, joined with client, stage,
 * branch and user, for a tracking list. getPedidosEtapa appends optional filters to a fixed base
 * query and collects the string value for each placeholder in the order it is written. It then
 * binds them by position before running the query, and mapear turns each row into a PedidoEtapa.
 * Integer filters are appended as literals, so they add no placeholders. SQL errors are rethrown
 * as RetornoException, and the statement and result set are closed in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.PedidoEtapa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConsultaPedidosEtapa extends ObjetoDAO{

	public ConsultaPedidosEtapa(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	public List<PedidoEtapa> getPedidosEtapa(int cdOrc, int cdVd, String campoFiltro, int filtro, String dataInicio, String dataFim, int cdFilial) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		// valores dos parametros na ordem em que aparecem na consulta
		List<String> parametros = new ArrayList<>();

			try {
				connection = conexao.getConexaoPrincipal();
				sql = new StringBuffer();
				
				sql.append(" SELECT to2.CD_ORC, pf.NM_FANT, gu.NM_USU, to2.VLR_ORCAMENTO, ");
				sql.append(" rc.RZ_CLI, CONCAT(rc.END_CLI, ' - ', rc.BAIRRO) AS ENDERECO, tte.CD_ETAPAS, ");
				// Labels the four stage codes that the IN list below allows, so every returned row
				// gets a non-null DS_ETAPAS.
				sql.append(" CASE tte.CD_ETAPAS WHEN 2 THEN 'SEPARADOS' WHEN 3 THEN 'SAÍDA' WHEN 4 THEN 'EM TRÂNSITO' WHEN 5 THEN 'ENTREGUES' END AS DS_ETAPAS");
				sql.append(" FROM TELE_ORC to2 ");
				sql.append(" INNER JOIN RC_CLI rc on (to2.CD_CLI = rc.CD_CLI) ");
				sql.append(" INNER JOIN TELE_TIPO_ETAPA tte ON (to2.CD_ETAPAS = tte.CD_ETAPAS) ");
				sql.append(" INNER JOIN PRC_FILIAL pf ON (to2.CD_FILIAL = pf.CD_FILIAL) ");
				sql.append(" INNER JOIN GLB_USU gu ON (to2.CD_USU = gu.CD_USU) ");
				// The LEFT JOIN keeps orders that have no linked sale in PDV_VD; they drop out
				// only when cdVd adds a condition on pv.CD_VD.
				sql.append(" LEFT JOIN PDV_VD pv ON (to2.CD_ORC = pv.NR_PED_TELEVD) ");
				sql.append(" WHERE to2.CD_EMP = 1 ");
				sql.append(" AND to2.CD_ETAPAS IN (2, 3, 4, 5) ");

				// filtro picks one text column: 1 is client name, 2 is address, 3 is CGC_CPF, and
				// 4 is any of four phones. Other values, or an empty campoFiltro, add no text
				// filter, and campoFiltro is only dereferenced when filtro is 1 to 4.
				if (filtro == 1 && !campoFiltro.equals("")) {
					sql.append(" AND rc.RZ_CLI LIKE ?");
					parametros.add("%" + campoFiltro + "%");
				}
				if (filtro == 2 && !campoFiltro.equals("")) {
					sql.append(" AND rc.END_CLI LIKE ?");
					parametros.add("%" + campoFiltro + "%");
				}
				if (filtro == 3 && !campoFiltro.equals("")) {
					sql.append(" AND rc.CGC_CPF LIKE ?");
					parametros.add("%" + campoFiltro + "%");
				}
				if (filtro == 4 && !campoFiltro.equals("")) {
					sql.append(" AND (rc.TEL LIKE ? OR rc.TELEFONE1 LIKE ? OR rc.TELEFONE2 LIKE ? OR rc.TELEFONE3 LIKE ?)");
					// The phone clause has four placeholders, so it needs four copies of the
					// pattern. With filtro 4 and both dates, the list holds six values, bound to
					// indexes 1 to 6.
					for (int i = 0; i < 4; i++) {
						parametros.add("%" + campoFiltro + "%");
					}
				}
				// The date filter needs both dates, and dataInicio must not be null because equals
				// is always called on it. The end is moved one day forward, so orders at any time
				// on the dataFim day fall inside the BETWEEN range.
				if (!dataInicio.equals("") && !dataFim.equals("")) {
					sql.append(" AND to2.DTHR_PEDIDO BETWEEN CAST(? AS DATETIME) AND CAST(DATEADD(dd, 1, ?) AS DATETIME) ");
					parametros.add(dataInicio);
					parametros.add(dataFim);
				}
				if (cdOrc > 0) {
					sql.append(" AND to2.CD_ORC = " + cdOrc);
				}
				if(cdVd > 0) {
					sql.append(" AND pv.CD_VD = " + cdVd);
				}
				
				// With cdFilial 0, the condition compares the column with itself. That holds for
				// every row that passed the inner join on PRC_FILIAL, so all branches are
				// returned.
				if(cdFilial == 0) {
					sql.append(" AND to2.CD_FILIAL = to2.CD_FILIAL");
					
				} else {
					sql.append(" AND to2.CD_FILIAL = " + cdFilial);
				}
				sql.append(" ORDER BY to2.CD_ORC, rc.RZ_CLI ");

				pstmt = connection.prepareStatement(sql.toString());
				// JDBC parameter indexes start at 1, hence i + 1, and the list order must match
				// the order of the placeholders in the text.
				for (int i = 0; i < parametros.size(); i++) {
					pstmt.setString(i + 1, parametros.get(i));
				}
				resultSet = pstmt.executeQuery();
				return mapear(resultSet);
			} catch (SQLException ex) {
				RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "problema na consulta dos pedidos etapas"), ex);
				throw retornoException;
			} finally{
				super.fecharCursores(resultSet, pstmt);
			}
	}

	/**
	 * 
	 * @param rs {@link ResultSet}
	 * @return lista de {@link PedidoEtapa}
	 * @throws SQLException
	 */
	private List<PedidoEtapa> mapear(ResultSet rs) throws SQLException {
		List<PedidoEtapa> listaPedidosEtapa = new ArrayList<>();
		while (rs.next()) {
			PedidoEtapa pedidoEtapa = new PedidoEtapa();
			pedidoEtapa.setCdOrc(rs.getInt("CD_ORC"));
			pedidoEtapa.setFilial(rs.getString("NM_FANT"));
			pedidoEtapa.setVendedor(rs.getString("NM_USU"));
			pedidoEtapa.setVlrOrcamento(rs.getFloat("VLR_ORCAMENTO"));
			pedidoEtapa.setCliente(rs.getString("RZ_CLI"));
			pedidoEtapa.setEndereco(rs.getString("ENDERECO"));
			pedidoEtapa.setEtapa(rs.getString("DS_ETAPAS"));
			pedidoEtapa.setCodigoEtapa(rs.getInt("CD_ETAPAS"));
			listaPedidosEtapa.add(pedidoEtapa);
		}
		return listaPedidosEtapa;
	}
	
}
