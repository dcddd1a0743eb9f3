/*
 * Builds and runs database queries and turns each result set into a grid of strings: one header
 * row of column names plus one row per record. The main path takes a PesquisaValores and fetches a
 * Consulta template for its query type. It joins the template's DECLARE, SELECT, WHERE, GROUP and
 * ORDER parts, adding one placeholder per search filter, and substitutes the company and branch
 * codes. It then binds the filter values in the same order and passes the ResultSet to
 * getArrayList. Other entry points run a raw SQL string, call a net-price stored procedure, or
 * read ANTIBIOTICO and FLAG_PRODUTO_CONTROLADO for a list of product codes. Each method prepares
 * its statement on the principal connection of the shared IConexao and closes the cursor and
 * statement in a finally block.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.StringUtil;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.PesquisaValores;
import br.zenrotec.entidades.ProdutoConsulta;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.entidades.TipoConsulta;
import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.ResultadoLinha;
import br.zenrotec.orcamento.entidade.televendas.TipoTelaConsulta;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Inherits from ObjetoDAO the conexao field and fecharCursores, which every query method here
 * relies on.
 */
public class ConsultaDAO extends ObjetoDAO {

	
	/**
	 * The IConexao handed to the parent supplies the connection; nothing in this class closes that
	 * connection, only statements and result sets.
	 */
	public ConsultaDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * Error message template; each catch block swaps {acao} for a description of what failed
	 * before wrapping the cause.
	 */
	String msg = "Não foi possível {acao}";

	/**
	 * Executes the given SQL exactly as passed, with no parameters bound, so the text must be
	 * complete and runnable.
	 */
	public ResultadoConsulta formConsulta(String sql) throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			return getArrayList(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", "obter resultado consulta"), ex);
			throw retornoException;
		}finally {
			// Runs on success and on failure, so the statement and cursor are released even when
			// getArrayList throws midway.
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Builds the SQL from the template for valores.getTipoConsulta(). Each filter contributes one
	 * condition and exactly one placeholder, and the later binding loop walks the same list in the
	 * same order, so both loops must stay in step.
	 */
	public ResultadoConsulta formConsulta(PesquisaValores valores) throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		// Row limit written into the template wherever {nrReg} appears; it stays 1000 unless
		// valores.getNrTop() is positive.
		int nrTopRegistro = 1000;
		String dataInicial = null;
		String dataFinal;
		List<FiltroPesquisa> filtroPesquisas = valores.getFiltroPesquisa();
		TipoConsulta tipoConsulta = valores.getTipoConsulta();
		valores.getTipoConsulta();
		// MEDICO queries get an extra int filter ST_DOC with value 0, added to the list from
		// getFiltroPesquisa. It is therefore both a condition ST_DOC = ? and a bound parameter.
		if (tipoConsulta == TipoConsulta.MEDICO) {
			FiltroPesquisa  filtraStatus= new FiltroPesquisa("ST_DOC", "Status", "int");
			filtraStatus.setValue("0");
			filtroPesquisas.add(filtraStatus);
		}

		try {
			
			// Company and branch codes are required because they replace #cdEmp# and #cdFilial# in
			// the template text.
			if(valores.getCdEmp()==0 || valores.getCdFilial()==0) {
				throw new RetornoException("Código da empresa e filial não informados");
			}
			
			Consulta con = TipoTelaConsulta.getConsulta(valores.getTipoConsulta());
			
			if(valores.getNrTop()>0) {
				nrTopRegistro=valores.getNrTop();
			}
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			if(con.getDeclare()!=null && con.getDeclare().length()>0) {
				sql.append(con.getDeclare());
			}
			sql.append(" SELECT ").append(con.getSelect().toString().replaceAll("\\{nrReg\\}", String.valueOf(nrTopRegistro)));
			
			// A template WHERE is followed by " AND " so filter conditions can be appended
			// directly; without one, a bare " WHERE " is left for them.
			if(con.getWhere()!=null && con.getWhere().length()>0) {
				sql.append(" WHERE ").append(con.getWhere()).append(" AND ");
			}else {
				sql.append(" WHERE ");
			}

			if(filtroPesquisas!=null && !filtroPesquisas.isEmpty()) {
				Iterator<FiltroPesquisa> it = filtroPesquisas.iterator();
				while (it.hasNext()) {
					FiltroPesquisa filtroPesquisa = (FiltroPesquisa) it.next();
					// A date filter matches the whole day: the lower bound is a placeholder bound
					// later to 00:00:00, and the upper bound is written into the text as 23:59:59
					// of the same day.
					if (filtroPesquisa.getTipoDoDado().equalsIgnoreCase("date")) {
						// Every non-digit becomes "/", so input such as dd-MM-yyyy or dd.MM.yyyy
						// still parses with the dd/MM/yyyy pattern below.
						String valorConsulta = String.valueOf(filtroPesquisa.getValue()).replaceAll("\\D", "/");
						String dataFormato = "dd/MM/yyyy";
						String hrInicialFormato = "yyyy-MM-dd 00:00:00";
						String hrFinalFormato = "yyyy-MM-dd 23:59:59";
						Date data = null;
						try {
							data = new SimpleDateFormat(dataFormato).parse(valorConsulta);
						} catch (ParseException ex) {
							throw new RetornoException("formato informado não é uma data válida\nformato informado ".concat(valorConsulta), ex);
						}
						dataInicial = new SimpleDateFormat(hrInicialFormato).format(data);
						dataFinal = new SimpleDateFormat(hrFinalFormato).format(data);
						sql.append(String.format(" %s BETWEEN ? AND '%s' AND ", filtroPesquisa.getCampoNoBanco(), dataFinal));
						continue;
					}
					// Both int and StringInt filters compare by equality; they differ only in how
					// the value is bound later.
					if(filtroPesquisa.getTipoDoDado().equalsIgnoreCase("int") || filtroPesquisa.getTipoDoDado().equalsIgnoreCase("StringInt")) {
						sql.append(filtroPesquisa.getCampoNoBanco().concat(" = ? AND "));
						continue;
					}
					// Every other type, including String, becomes a LIKE whose wildcards are added
					// at binding time.
					sql.append(filtroPesquisa.getCampoNoBanco().concat(" LIKE ? AND "));
				}
				// Each condition ends in " AND ", so the last one is cut. For example, template
				// WHERE X with filters NOME (String) and CD (int) gives "WHERE X AND NOME LIKE ?
				// AND CD = ?".
				sql.delete(sql.lastIndexOf(" AND "), sql.length());
			} else {
				// With no filters, the dangling " AND " after the template WHERE is removed, or
				// the bare " WHERE " when there is none.
				sql.delete(sql.lastIndexOf(con.getWhere() != null && con.getWhere().length() > 0 ? " AND " : " WHERE "), sql.length());
			}
			
			if (con.getGroup() != null && con.getGroup().length() > 0) {
				sql.append(con.getGroup());
			}
			
			if (con.getOrderBy() != null && con.getOrderBy().length() > 0) {
				// The template's ORDER BY text always gets DESC appended, so it is written without
				// a direction.
				sql.append(String.format(" ORDER BY %s DESC", con.getOrderBy()));
			}else {
				// Without a template order, results are sorted by every filter column in
				// descending order. For example, filters NOME and CD give " ORDER BY NOME DESC, CD
				// DESC".
				if(filtroPesquisas!=null && !filtroPesquisas.isEmpty()) {
					sql.append(" ORDER BY");
					Iterator<FiltroPesquisa> it = filtroPesquisas.iterator();
					while (it.hasNext()) {
						FiltroPesquisa filtroPesquisa = it.next();
						sql.append(String.format(" %s DESC%s", filtroPesquisa.getCampoNoBanco(), it.hasNext() ? "," : ""));
					}
				}
			}
			
			
			// Replacement runs on the finished text, so the codes may appear in any template part,
			// including DECLARE and GROUP.
			sql = new StringBuffer(sql.toString().replaceAll("#cdEmp#", String.valueOf(valores.getCdEmp())));
			sql = new StringBuffer(sql.toString().replaceAll("#cdFilial#", String.valueOf(valores.getCdFilial())));

			pstmt = connection.prepareStatement(sql.toString());
			// Parameter indexes start at 1 and advance once per filter, matching the single
			// placeholder each filter added above.
			if(filtroPesquisas!=null && !filtroPesquisas.isEmpty()) {
				int param=0;
				for (FiltroPesquisa filtroPesquisa : filtroPesquisas) {
					param++;
					String valorConsulta  =  String.valueOf(filtroPesquisa.getValue()).trim();
					// A filter with no type is bound as a contains match, for example "abc"
					// becomes "%abc%".
					if(filtroPesquisa.getTipoDoDado()==null) {
						pstmt.setString(param, "%".concat(valorConsulta).concat("%"));
						continue;
					}
					if(filtroPesquisa.getTipoDoDado().equalsIgnoreCase("date")) {
						// Binds the day's 00:00:00 as the BETWEEN lower bound, reusing the same
						// separator normalisation as the SQL step.
						pstmt.setString(param, new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new SimpleDateFormat("dd/MM/yyyy").parse(valorConsulta.replaceAll("\\D", "/"))));
						continue;
					}

					if(filtroPesquisa.getTipoDoDado().equalsIgnoreCase("int")) {
						try {
							// Non-numeric input such as "12a" fails here and is reported with the
							// offending text.
							pstmt.setInt(param,Integer.parseInt(valorConsulta.trim()));
						}catch (Exception ex) {
							throw new RetornoException("formato informado não é um número inteiro\nformato informado ".concat(valorConsulta), ex);
						}
						continue;
					}
					if(filtroPesquisa.getTipoDoDado().equalsIgnoreCase("StringInt")) {
						// Digits only are kept and bound as a string, for example "12.345-6"
						// becomes "123456".
						pstmt.setString(param,valorConsulta.replaceAll("\\D", ""));
						continue;
					}
					if(filtroPesquisa.getTipoDoDado().equalsIgnoreCase("String")) {
						// getLike selects the match mode: 0 gives starts-with ("abc%"), 1 gives
						// contains ("%abc%"), 2 gives ends-with ("%abc"), and any other value
						// gives an exact match.
						if(valores.getLike()==0) {
							pstmt.setString(param, valorConsulta.concat("%"));
						}else if (valores.getLike()==1) {
							pstmt.setString(param, "%".concat(valorConsulta).concat("%"));
						}else if (valores.getLike()==2) {
							pstmt.setString(param, "%".concat(valorConsulta));
						}else {
							pstmt.setString(param, valorConsulta);
						}
					}
				}
			}
			resultSet = pstmt.executeQuery();
			return getArrayList(resultSet);
		} catch (Exception ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", "obter resultado consulta"), ex);
			throw retornoException;
		}finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Same construction and binding as the overload above. The only difference is that the
	 * template is chosen with the given ParEmpresa as well.
	 */
	public ResultadoConsulta formConsulta(PesquisaValores valores,  ParEmpresa pe) throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		int nrTopRegistro = 1000;
		String dataInicial = null;
		String dataFinal;

		List<FiltroPesquisa> filtroPesquisas = valores.getFiltroPesquisa();
		TipoConsulta tipoConsulta = valores.getTipoConsulta();

		valores.getTipoConsulta();

		if (tipoConsulta == TipoConsulta.MEDICO) {
			FiltroPesquisa  filtraStatus= new FiltroPesquisa("ST_DOC", "Status", "int");

			filtraStatus.setValue("0");
			filtroPesquisas.add(filtraStatus);
		}
		try {

			if(valores.getCdEmp()==0 || valores.getCdFilial()==0) {
				throw new RetornoException("Código da empresa e filial não informados");
			}

			// The ParEmpresa is passed on to pick the Consulta template; everything after this
			// line behaves as in the single-argument overload.
			Consulta con = TipoTelaConsulta.getConsulta(valores.getTipoConsulta(), pe);
			
			if(valores.getNrTop()>0) {
				nrTopRegistro=valores.getNrTop();
			}

			Connection connection = this.conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();

			if(con.getDeclare()!=null && con.getDeclare().length()>0) {
				sql.append(con.getDeclare());
			}
			sql.append(" SELECT ").append(con.getSelect().toString().replaceAll("\\{nrReg\\}", String.valueOf(nrTopRegistro)));

			if(con.getWhere()!=null && con.getWhere().length()>0) {
				sql.append(" WHERE ").append(con.getWhere()).append(" AND ");
			}else {
				sql.append(" WHERE ");
			}

			if(filtroPesquisas!=null && !filtroPesquisas.isEmpty()) {
				Iterator<FiltroPesquisa> it = filtroPesquisas.iterator();
				while (it.hasNext()) {
					FiltroPesquisa filtroPesquisa = (FiltroPesquisa) it.next();
					if (filtroPesquisa.getTipoDoDado().equalsIgnoreCase("date")) {
						String valorConsulta = String.valueOf(filtroPesquisa.getValue()).replaceAll("\\D", "/");
						String dataFormato = "dd/MM/yyyy";
						String hrInicialFormato = "yyyy-MM-dd 00:00:00";
						String hrFinalFormato = "yyyy-MM-dd 23:59:59";
						Date data = null;
						try {
							data = new SimpleDateFormat(dataFormato).parse(valorConsulta);
						} catch (ParseException ex) {
							throw new RetornoException("formato informado não é uma data válida\nformato informado ".concat(valorConsulta), ex);
						}
						dataInicial = new SimpleDateFormat(hrInicialFormato).format(data);
						dataFinal = new SimpleDateFormat(hrFinalFormato).format(data);
						sql.append(String.format(" %s BETWEEN ? AND '%s' AND ", filtroPesquisa.getCampoNoBanco(), dataFinal));
						continue;
					}
					if(filtroPesquisa.getTipoDoDado().equalsIgnoreCase("int") || filtroPesquisa.getTipoDoDado().equalsIgnoreCase("StringInt")) {
						sql.append(filtroPesquisa.getCampoNoBanco().concat(" = ? AND "));
						continue;
					}
					sql.append(filtroPesquisa.getCampoNoBanco().concat(" LIKE ? AND "));
				}
				// Trims the final " AND " so the last filter condition closes the WHERE clause.
				sql.delete(sql.lastIndexOf(" AND "), sql.length());
			} else {
				sql.delete(sql.lastIndexOf(con.getWhere() != null && con.getWhere().length() > 0 ? " AND " : " WHERE "), sql.length());
			}

			if (con.getGroup() != null && con.getGroup().length() > 0) {
				sql.append(con.getGroup());
			}

			if (con.getOrderBy() != null && con.getOrderBy().length() > 0) {
				sql.append(String.format(" ORDER BY %s DESC", con.getOrderBy()));
			}else {
				if(filtroPesquisas!=null && !filtroPesquisas.isEmpty()) {
					sql.append(" ORDER BY");
					Iterator<FiltroPesquisa> it = filtroPesquisas.iterator();
					while (it.hasNext()) {
						FiltroPesquisa filtroPesquisa = it.next();
						sql.append(String.format(" %s DESC%s", filtroPesquisa.getCampoNoBanco(), it.hasNext() ? "," : ""));
					}
				}
			}

			sql = new StringBuffer(sql.toString().replaceAll("#cdEmp#", String.valueOf(valores.getCdEmp())));
			sql = new StringBuffer(sql.toString().replaceAll("#cdFilial#", String.valueOf(valores.getCdFilial())));

			pstmt = connection.prepareStatement(sql.toString());
			if(filtroPesquisas!=null && !filtroPesquisas.isEmpty()) {
				int param=0;
				for (FiltroPesquisa filtroPesquisa : filtroPesquisas) {
					param++;
					String valorConsulta  =  String.valueOf(filtroPesquisa.getValue()).trim();
					if(filtroPesquisa.getTipoDoDado()==null) {
						pstmt.setString(param, "%".concat(valorConsulta).concat("%"));
						continue;
					}
					if(filtroPesquisa.getTipoDoDado().equalsIgnoreCase("date")) {
						pstmt.setString(param, new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new SimpleDateFormat("dd/MM/yyyy").parse(valorConsulta.replaceAll("\\D", "/"))));
						continue;
					}

					if(filtroPesquisa.getTipoDoDado().equalsIgnoreCase("int")) {
						try {
							pstmt.setInt(param,Integer.parseInt(valorConsulta.trim()));
						}catch (Exception ex) {
							throw new RetornoException("formato informado não é um número inteiro\nformato informado ".concat(valorConsulta), ex);
						}
						continue;
					}
					if(filtroPesquisa.getTipoDoDado().equalsIgnoreCase("StringInt")) {
						pstmt.setString(param,valorConsulta.replaceAll("\\D", ""));
						continue;
					}
					if(filtroPesquisa.getTipoDoDado().equalsIgnoreCase("String")) {
						if(valores.getLike()==0) {
							pstmt.setString(param, valorConsulta.concat("%"));
						}else if (valores.getLike()==1) {
							pstmt.setString(param, "%".concat(valorConsulta).concat("%"));
						}else if (valores.getLike()==2) {
							pstmt.setString(param, "%".concat(valorConsulta));
						}else {
							pstmt.setString(param, valorConsulta);
						}
					}
				}
			}
			resultSet = pstmt.executeQuery();
			return getArrayList(resultSet);
		} catch (Exception ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", "obter resultado consulta"), ex);
			throw retornoException;
		}finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Calls P_CONSULTA_PRODUTO_PRECO_LIQ with sixteen positional arguments. The searched
	 * description comes first, followed by fields of pc in the order the procedure declares them.
	 */
	public ResultadoConsulta formConsultaPrecoLiquido(ProdutoConsulta pc, String descricaoConsultada) throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("{call P_CONSULTA_PRODUTO_PRECO_LIQ(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			pstmt = connection.prepareCall(sql.toString());
			
			
			pstmt.setString(1, descricaoConsultada);
			pstmt.setInt(2, pc.getTpConsulta());
			pstmt.setInt(3, pc.getCdEmp());
			pstmt.setInt(4, pc.getCdFilial());
			pstmt.setInt(5, pc.getCdConv());
			pstmt.setString(6, pc.getNrCartaoFidelizacao());
			pstmt.setInt(7, pc.getIsCdProdBarra());
			pstmt.setInt(8, pc.getCdCli());
			pstmt.setInt(9, pc.getQtdeProd());
			pstmt.setInt(10, pc.getApplication());
			// An empty promotion id is sent as 0; any other value must parse as an integer or the
			// call fails before executing.
			pstmt.setInt(11, pc.getIdPromocao().equals("")?0:Integer.parseInt(pc.getIdPromocao()));
			pstmt.setInt(12, pc.getIsReceita());
			pstmt.setInt(13, pc.getCdFrmPgto());
			pstmt.setInt(14, pc.getCdVendedor());	
			pstmt.setInt(15, pc.getCdParceiro());	
			// The sixteenth argument is always the constant 2, whatever pc contains.
			pstmt.setInt(16, 2);	
			
			resultSet = pstmt.executeQuery();
			return getArrayList(resultSet);
		} catch (Exception ex) {
			// Here {acao} is filled with the exception text itself rather than a fixed action
			// description.
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", ex.toString()), ex);
			throw retornoException;
		}finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Every column is read through getString, so all values come back as text. Column names from
	 * the metadata form the header, and an empty result yields a header with an empty data list.
	 */
	public ResultadoConsulta getArrayList(ResultSet rs) throws SQLException {
		ResultadoConsulta resultadoConsulta = new ResultadoConsulta();
		ResultSetMetaData metaData = rs.getMetaData();
		int qtdColumn = metaData.getColumnCount();

		ResultadoLinha cabecalho = new ResultadoLinha();

		List<ResultadoLinha> dados = new ArrayList<>();

		// JDBC columns are 1-based, so index i reads column i + 1.
		for (int i = 0; i != qtdColumn; i++) {
			cabecalho.add(metaData.getColumnName((i + 1)));
		}
		
		resultadoConsulta.setCabecalho(cabecalho);
		
		while (rs.next()) {
			ResultadoLinha dado = new ResultadoLinha();
			for (int i = 0; i != qtdColumn; i++) {
				// SQL NULL becomes an empty string, and other values have their accents removed by
				// StringUtil.removeAccent. Each row therefore always has as many cells as the
				// header.
				if(null!=rs.getString((i + 1))) {
					dado.add(StringUtil.removeAccent(rs.getString((i + 1))));
				}
				else {
					dado.add("");
				}
			}
			dados.add(dado);
		}
		
		resultadoConsulta.setDados(dados);
		
		return resultadoConsulta;
	}

	/**
	 * Returns the JVM's current time from a new Date; no database call is made.
	 */
	@Deprecated
	public Date getTime() throws SQLException {
		return new Date();
	}
	
	
	/**
	 * Returns ANTIBIOTICO and FLAG_PRODUTO_CONTROLADO for each requested product code, shaped by
	 * getArrayList.
	 */
	public ResultadoConsulta pesquisaSNGPC(List<BigDecimal> codigosProdutos) throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(
					"SELECT ANTIBIOTICO, FLAG_PRODUTO_CONTROLADO FROM EST_PROD WHERE CD_PROD IN (");
			int index = 1;
			// Adds one placeholder per code and closes the list after the last one, so three codes
			// give "IN (?,?,?)".
			for (BigDecimal cp : codigosProdutos) {
				if (index != codigosProdutos.size()) {
					sql.append("?,");
				} else {
					sql.append("?)");
				}
				index++;
			}
			System.out.println(sql.toString());

			pstmt = connection.prepareCall(sql.toString());
			index = 1;
			// Binds the codes in list order, matching the placeholders built above one for one.
			for (BigDecimal cp : codigosProdutos) {
				pstmt.setBigDecimal(index, cp);
				index++;
			}
			System.out.println(pstmt.toString());
			resultSet = pstmt.executeQuery();
			return getArrayList(resultSet);
		} catch (SQLException sqle) {
			System.out.println(sqle.getErrorCode());
			System.out.println(sqle.toString());
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", sqle.toString()), sqle);
			throw retornoException;
		}finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
