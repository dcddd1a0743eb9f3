/*
 * Reads a customer's agreements from the v_pdv_vd_rc_cli_conv view and sums agreement sales from
 * rc_vd_conv joined to pdv_vd. getResumoConvenioMes fetches one agreement through
 * getConvenioCliente and uses its billing day to build five date windows starting from the next
 * billing date. It calls getVendaMes once per window to total the sales closed in it and stores
 * the totals in a VendaConvenioMes at positions 1 to 5. Every query runs on the main connection
 * and closes its cursors in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ConvenioCliente;
import br.zenrotec.entidades.VendaConvenioMes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ConvenioClienteDAO extends ObjetoDAO {

	
	public ConvenioClienteDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * Lists all agreements of the customer within the company, ordered by description. The list is
	 * empty when there are none.
	 */
	public List<ConvenioCliente> getConveniosCliente(int cdEmp, int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("select ");
			sql.append("  a.cd_conv, ");
			sql.append("  a.ds_conv, ");
			sql.append("  a.dia_fat, ");
			sql.append("  a.qt_max_parc, ");
			sql.append("  a.vlr_cred, ");
			sql.append("  a.tp_limite_rotativo, ");
			sql.append("  a.flag_libera_limite_compra ");
			sql.append("from v_pdv_vd_rc_cli_conv a ");
			sql.append("where a.cd_emp = ? ");
			sql.append("and a.cd_cli = ? ");
			sql.append("ORDER BY a.ds_conv ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdCli);
			List<ConvenioCliente> list = new ArrayList<ConvenioCliente>();
			
			rs = pstmt.executeQuery();
			while (rs.next()) {				
				ConvenioCliente item = new ConvenioCliente();
				item.setCdConv(rs.getInt("cd_conv"));
				item.setDsConv(rs.getString("ds_conv"));
				item.setDiaFat(rs.getInt("dia_fat"));
				item.setQtMaxParc(rs.getInt("qt_max_parc"));
				item.setVlrCred(rs.getDouble("vlr_cred"));
				item.setTpLimiteRotativo(rs.getInt("tp_limite_rotativo"));
				item.setFlagLiberaLimiteCompra(rs.getInt("flag_libera_limite_compra"));				
				list.add(item);				
			}

			return list;
		} catch (SQLException ex) {
			String acao = "obter convênios";
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
		} finally {
			super.fecharCursores(rs, pstmt);
		}
	}
	
	
	/**
	 * Runs the same query narrowed by agreement code. Returns the first row by description, or
	 * null when the customer has no such agreement.
	 */
	public ConvenioCliente getConvenioCliente(int cdEmp, int cdConv, int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("select ");
			sql.append("  a.cd_conv, ");
			sql.append("  a.ds_conv, ");
			sql.append("  a.dia_fat, ");
			sql.append("  a.qt_max_parc, ");
			sql.append("  a.vlr_cred, ");
			sql.append("  a.tp_limite_rotativo, ");
			sql.append("  a.flag_libera_limite_compra ");
			sql.append("from v_pdv_vd_rc_cli_conv a ");
			sql.append("where a.cd_emp = ? ");
			sql.append("and a.cd_cli = ? ");
			sql.append("and a.cd_conv = ? ");
			sql.append("ORDER BY a.ds_conv ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdCli);
			pstmt.setInt(3, cdConv);
			List<ConvenioCliente> list = new ArrayList<ConvenioCliente>();
			
			rs = pstmt.executeQuery();
			while (rs.next()) {				
				ConvenioCliente item = new ConvenioCliente();
				item.setCdConv(rs.getInt("cd_conv"));
				item.setDsConv(rs.getString("ds_conv"));
				item.setDiaFat(rs.getInt("dia_fat"));
				item.setQtMaxParc(rs.getInt("qt_max_parc"));
				item.setVlrCred(rs.getDouble("vlr_cred"));
				item.setTpLimiteRotativo(rs.getInt("tp_limite_rotativo"));
				item.setFlagLiberaLimiteCompra(rs.getInt("flag_libera_limite_compra"));				
				list.add(item);				
			}

			return list.size() > 0 ? list.get(0) : null;
		} catch (SQLException ex) {
			String acao = "obter convênio";
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
		} finally {
			super.fecharCursores(rs, pstmt);
		}
	}

	public VendaConvenioMes getResumoConvenioMes(int cdEmp, int cdConv, int cdCli) throws RetornoException {
		
		VendaConvenioMes vendaConvenioMes = new VendaConvenioMes();

		ConvenioCliente convenio = getConvenioCliente(cdEmp, cdConv, cdCli);

		// This status list is inserted verbatim into the IN clause built by getVendaMes.
		String stFechvdConv = convenio.getFlagLiberaLimiteCompra().equals(Integer.valueOf(1)) ? "0,5,7" : "0,5,7";
		
		// A billing day of zero or less falls back to day 1.
		int diaFat = convenio.getDiaFat() > 0 ? convenio.getDiaFat().intValue() : 1;

		Calendar hoje = Calendar.getInstance();
		
		Calendar mesBase = Calendar.getInstance();
		// Calendar is lenient by default, so a day beyond the month's length rolls into the next
		// month; 31 in a 30-day month gives the 1st of the following month.
		mesBase.set(Calendar.DAY_OF_MONTH, diaFat);
		// Both calendars carry the current time, and mesBase is created after hoje, so the
		// comparison is by full timestamp. A billing day earlier in the month moves forward one
		// month, while on the billing day itself mesBase is normally not earlier and stays in this
		// month.
		if (mesBase.compareTo(hoje) <= 0) {
			//--se já passou, passa pro próximo mes
			mesBase.add(Calendar.MONTH, 1);
		}
		
		// Example: today is the 20th and diaFat is 10, so mesBase is the 10th of next month, M+1.
		// For i=0 the sum covers everything closed up to that date. For i=1 it covers the 11th of
		// M+1 to the 10th of M+2, for i=2 the 11th of M+2 to the 10th of M+3, and so on up to i=4.
		for (int i = 0; i <= 4; i++) {
			
			Calendar dataIni = Calendar.getInstance();
			Calendar dataFim = Calendar.getInstance();
			dataIni.setTime(mesBase.getTime());
			dataFim.setTime(mesBase.getTime());
			
			if (i == 0) {
				//--todas as faturas atrasadas até hoje
				dataIni = null;				
			} else {
				//--a partir do segundo mes, filtra acrescentando
				dataIni.add(Calendar.MONTH, i - 1);
				// Starting one day after the previous window's end keeps consecutive windows from
				// sharing a day, because BETWEEN includes both bounds.
				dataIni.add(Calendar.DAY_OF_MONTH, 1);
				dataFim.add(Calendar.MONTH, i);
			}
			
			double vrVenda = getVendaMes(
				cdEmp, 
				cdConv, 
				cdCli, 
				stFechvdConv,				
				dataIni != null ? dataIni.getTime() : null,
				dataFim.getTime()
			);
			
			// Slot i+1 maps the loop's 0 to 4 onto positions 1 to 5. Slot 1 holds the total of
			// everything up to the next billing date.
			vendaConvenioMes.setVrVendaMes(i + 1, vrVenda);
		}
		return vendaConvenioMes;
	}
	
	/**
	 * Sums vlr_conv over the customer's agreement sales whose joined pdv_vd row has st_vd 0 and
	 * whose closing status is in stFechvdConv. A null dataIni means the date range has no lower
	 * bound.
	 */
	public Double getVendaMes(
		int cdEmp, 
		int cdConv, 
		int cdCli, 
		String stFechvdConv,
		Date dataIni,
		Date dataFim
	) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			// coalesce turns a sum over no rows into 0.00, and an aggregate without GROUP BY
			// yields one row, so a successful query returns through rs.next rather than the 0d
			// fallback.
			sql.append("select coalesce(sum(a.vlr_conv), 0.00) as vlr_conv ");
			sql.append("from rc_vd_conv a ");
			sql.append("inner join pdv_vd b   ");
			sql.append("  on a.cd_emp = b.cd_emp  ");
			sql.append("  and a.cd_cli = b.cd_cli ");
			sql.append("   and a.cd_conv =  b.cd_conv ");
			sql.append("  and a.NR_ECF = b.NR_ECF ");
			sql.append("where a.cd_emp = ? ");
			sql.append("and a.cd_cli = ? ");
			sql.append("and a.cd_conv = ? ");
			sql.append("and b.st_vd = 0 ");
			sql.append("and a.st_fechvd_conv IN(" + stFechvdConv + ") ");
			// This SQL branch and the binding branch below must stay in step: one date placeholder
			// at index 4 when dataIni is null, otherwise two at indexes 4 and 5.
			if (dataIni == null) {
				sql.append("and a.dt_fecha <= ? ");				
			} else {
				sql.append("and a.dt_fecha between ? and ? ");
			}
			

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdCli);
			pstmt.setInt(3, cdConv);
			if (dataIni == null) {
				// The java.sql.Date is built from the millisecond value of the java.util.Date.
				pstmt.setDate(4, new java.sql.Date(dataFim.getTime()));
			} else {
				pstmt.setDate(4, new java.sql.Date(dataIni.getTime()));
				pstmt.setDate(5, new java.sql.Date(dataFim.getTime()));
			}
			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				return rs.getDouble("vlr_conv");
			}

			return 0d;
		} catch (SQLException ex) {
			String acao = "obter venda mes";
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
		} finally {
			super.fecharCursores(rs, pstmt);
		}
	}
	
}
