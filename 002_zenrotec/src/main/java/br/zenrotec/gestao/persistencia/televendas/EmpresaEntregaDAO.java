/*
 * Reads and writes delivery-company records in TELE_EMPRESA_ENTREGA and their delivery-type rows
 * in TELE_EMPRESA_TIPO_ENTREGA, joined to supplier data in PG_FORN and city names in GLB_CID.
 * Lookups by active flag, code or supplier map each row through setObjetoEmpEntrega, which runs a
 * second query per company to attach its delivery types. The lookup by service instead maps one
 * joined row through setObjetoEmpEntregaByServico. An insert first takes the next code from
 * nextEmpresaEntrega, then stamps that code on each child row before inserting them. Each method
 * that runs SQL takes the main connection from the inherited conexao, wraps SQLException in
 * RetornoException built from msg, and closes its result set and statement in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.enums.ETipoIntegracaoTransporte;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.OrcamentoTransporte;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.EmpresaEntrega;
import br.zenrotec.orcamento.entidade.televendas.EmpresaEntregaTipoEntrega;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Relies on ObjetoDAO for the conexao field, toSqlDate for java.util dates and fecharCursores for
 * cleanup. Only the result set and statement are handed to fecharCursores; the connection stays
 * with conexao.
 */
public class EmpresaEntregaDAO extends ObjetoDAO {

	/**
	 * The {acao} placeholder is replaced in each catch block by a short action phrase, so a failed
	 * delete reports "Não foi possível excluir empresa".
	 */
	String msg = "Não foi possível {acao}";

	public EmpresaEntregaDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns every company with ATIVO = 1, fully mapped with its delivery types, or an empty list
	 * when none match. The inner join to PG_FORN drops companies with no supplier row, while the
	 * left join to GLB_CID keeps suppliers whose city code has no match.
	 */
	public List<EmpresaEntrega> EmpresaEntregaByIdAtiva() throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append("SELECT A.*, ");
			sql.append("       B.RZ_FORN, ");
			sql.append("       B.CGC_CPF, ");
			sql.append("       B.END_FORN, ");
			sql.append("       B.BAIRRO_FORN, ");
			sql.append("       B.CEP, ");
			sql.append("       B.CD_CID, ");
			sql.append("       C.DS_CID ");
			sql.append("  FROM TELE_EMPRESA_ENTREGA A INNER JOIN ");
			sql.append("       PG_FORN B ON A.CD_FORN = B.CD_FORN LEFT JOIN ");
			sql.append("       GLB_CID C ON B.CD_CID = C.CD_CID ");
			sql.append(" WHERE A.ATIVO = 1 ");

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			// Mapping must finish inside the try, because finally closes the result set as soon as
			// this return is evaluated.
			return setObjetoEmpresaEntrega(resultSet);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados da empresa de entregas"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Reads rows until next() returns false. Each row triggers one extra query for its delivery
	 * types, so n companies cost n + 1 queries in total.
	 */
	private List<EmpresaEntrega> setObjetoEmpresaEntrega(ResultSet rs) throws SQLException, RetornoException {

		List<EmpresaEntrega> liEmpresaEntrega = new ArrayList<>();

		while (rs.next()) {
			liEmpresaEntrega.add(setObjetoEmpEntrega(rs));
		}

		return liEmpresaEntrega;

	}

	/**
	 * Inserts a new company and its delivery types, and returns a Resultado whose code is the new
	 * company code. getUsuario, getIntgCodIntegracao and getTipoEntregas are dereferenced, so all
	 * three must be set before the call.
	 */
	public ResultadoEM addEmpresaEntrega(EmpresaEntrega empresaEntrega) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			// The code is written onto the caller's object before the insert, so the children
			// below and the caller both see it. With a current maximum of 7, the new company gets
			// 8.
			empresaEntrega.setCdEmpEntrega(nextEmpresaEntrega());

			sql = new StringBuffer();

			sql.append(" INSERT INTO TELE_EMPRESA_ENTREGA (CD_EMP_ENTREGA, CD_FORN, ATIVO, DT_CAD, DT_ULT_ALT, USU_ULT_ALT, ");
			sql.append(" INTG_USUARIO, INTG_SENHA, INTG_CONTRATO, INTG_CARTAO_POSTAGEM, INTG_COD_ADMIN, INTG_COD_DIRETORIA, ");
			sql.append(" INTG_COD_AUTH_POSTAGEM, INTG_COD_IDET, INTG_COD_INTEGRACAO, COLETA_UNICA) ");
			sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, empresaEntrega.getCdEmpEntrega());
			pstmt.setInt(2, empresaEntrega.getCdForn());
			pstmt.setBoolean(3, empresaEntrega.getAtivo());
			// DT_CAD and DT_ULT_ALT both come from the object as given; this method does not fill
			// in either date.
			pstmt.setDate(4, super.toSqlDate(empresaEntrega.getDtCad()));
			pstmt.setDate(5, super.toSqlDate(empresaEntrega.getDtUltAlt()));
			pstmt.setInt(6, empresaEntrega.getUsuario().getCdUsu());
			//Integração
			pstmt.setString(7, empresaEntrega.getIntgUsuario());
			pstmt.setString(8, empresaEntrega.getIntgSenha());
			pstmt.setString(9, empresaEntrega.getIntgContrato());
			pstmt.setString(10, empresaEntrega.getIntgCartaoPostagem());
			pstmt.setString(11, empresaEntrega.getIntgCodAdmin());
			pstmt.setString(12, empresaEntrega.getIntgCodDiretoria());
			pstmt.setString(13, empresaEntrega.getIntgCodAuthPostagem());
			pstmt.setString(14, empresaEntrega.getIntgCodIdet());
			// Stores the enum's numeric code; setObjetoEmpEntrega turns it back into the enum with
			// fromCode.
			pstmt.setInt(15, empresaEntrega.getIntgCodIntegracao().getCode());
			pstmt.setBoolean(16, empresaEntrega.isColetaUnica());

			pstmt.execute();

			// Each child gets the parent code and is then batch-inserted. The insert lists no
			// CD_CTR column, so this code never sets that key.
			if (!empresaEntrega.getTipoEntregas().isEmpty()) {
				empresaEntrega.getTipoEntregas().forEach(t -> t.setCdEmpEntrega(empresaEntrega.getCdEmpEntrega()));
				addEmpresaEntregaTipoEntrega(empresaEntrega.getTipoEntregas());
			}

			ResultadoEM resultado = new Resultado();
			resultado.setSucesso(true);
			// The numeric code is returned as text, e.g. "8".
			resultado.setCode(String.valueOf(empresaEntrega.getCdEmpEntrega()));

			return resultado;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar empresa de entregas"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Rewrites every column except CD_EMP_ENTREGA and DT_CAD for the row matching the object's
	 * code. Delivery types are only updated by their CD_CTR here; none are inserted or removed.
	 */
	public ResultadoEM uptEmpresaEntrega(EmpresaEntrega empresaEntrega) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append(" UPDATE TELE_EMPRESA_ENTREGA SET CD_FORN =?, ATIVO=?, ");
			sql.append(" DT_ULT_ALT=?, USU_ULT_ALT=?, INTG_USUARIO=?, INTG_SENHA=?, ");
			sql.append(" INTG_CONTRATO=?, INTG_CARTAO_POSTAGEM=?, INTG_COD_ADMIN=?, ");
			sql.append(" INTG_COD_DIRETORIA=?, INTG_COD_AUTH_POSTAGEM=?, INTG_COD_IDET=?, ");
			sql.append(" INTG_COD_INTEGRACAO=?, COLETA_UNICA=? ");
			sql.append(" WHERE CD_EMP_ENTREGA=? ");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, empresaEntrega.getCdForn());
			pstmt.setBoolean(2, empresaEntrega.getAtivo());
			pstmt.setDate(3, super.toSqlDate(empresaEntrega.getDtUltAlt()));
			pstmt.setInt(4, empresaEntrega.getUsuario().getCdUsu());
			//Integração
			pstmt.setString(5, empresaEntrega.getIntgUsuario());
			pstmt.setString(6, empresaEntrega.getIntgSenha());
			pstmt.setString(7, empresaEntrega.getIntgContrato());
			pstmt.setString(8, empresaEntrega.getIntgCartaoPostagem());
			pstmt.setString(9, empresaEntrega.getIntgCodAdmin());
			pstmt.setString(10, empresaEntrega.getIntgCodDiretoria());
			pstmt.setString(11, empresaEntrega.getIntgCodAuthPostagem());
			pstmt.setString(12, empresaEntrega.getIntgCodIdet());
			pstmt.setInt(13, empresaEntrega.getIntgCodIntegracao().getCode());
			pstmt.setBoolean(14, empresaEntrega.isColetaUnica());
			//where
			pstmt.setInt(15, empresaEntrega.getCdEmpEntrega());

			pstmt.execute();

			// An empty collection skips the child update, so the stored delivery types stay as
			// they are.
			if (!empresaEntrega.getTipoEntregas().isEmpty()) {
				uptEmpresaEntregaTipoEntrega(empresaEntrega.getTipoEntregas());
			}

			// The result carries only the success flag. Unlike the insert, no code is set.
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);

			return resultado;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar dados da empresa de entregas"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Computes the next company code as the highest existing code plus one. coalesce turns the
	 * NULL of an empty table into 0, so the first code is 1.
	 */
	private int nextEmpresaEntrega() throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append(" SELECT coalesce( MAX(CD_EMP_ENTREGA), 0)+1 as ultcod ");
			sql.append(" FROM Tele_Empresa_Entrega ");

			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();

			// An aggregate query without GROUP BY returns one row, and the ternary falls back to 1
			// if no row comes back.
			int cod = resultSet.next() ? resultSet.getInt("ultcod") : 1;

			return cod;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter próximo registro"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Loads one company by its code with supplier name, CNPJ, address and delivery types. Returns
	 * null when no row matches, including when the supplier row is missing because of the inner
	 * join.
	 */
	public EmpresaEntrega EmpresaEntregaById(int cdEmpresaEntrega) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append("SELECT A.*, ");
			sql.append("       B.RZ_FORN, ");
			sql.append("       B.CGC_CPF, ");
			sql.append("       B.END_FORN, ");
			sql.append("       B.BAIRRO_FORN, ");
			sql.append("       B.CEP, ");
			sql.append("       B.CD_CID, ");
			sql.append("       C.DS_CID ");
			sql.append("  FROM TELE_EMPRESA_ENTREGA A INNER JOIN ");
			sql.append("       PG_FORN B ON A.CD_FORN = B.CD_FORN LEFT JOIN ");
			sql.append("       GLB_CID C ON B.CD_CID = C.CD_CID ");
			sql.append(" WHERE A.CD_EMP_ENTREGA = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmpresaEntrega);

			resultSet = pstmt.executeQuery();

			return resultSet.next() ? setObjetoEmpEntrega(resultSet) : null;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados da empresa de entregas"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Builds a full EmpresaEntrega from the current row of the joined query. The caller must
	 * already have positioned the cursor with next().
	 */
	private EmpresaEntrega setObjetoEmpEntrega(ResultSet rs) throws SQLException, RetornoException {

		EmpresaEntrega empresaEntrega = new EmpresaEntrega();

		empresaEntrega.setCdEmpEntrega(rs.getInt("CD_EMP_ENTREGA"));
		// The company description comes from the supplier's RZ_FORN, not from a column of
		// TELE_EMPRESA_ENTREGA.
		empresaEntrega.setDsEmpEntrega(rs.getString("RZ_FORN"));
		empresaEntrega.setAtivo(rs.getBoolean("ATIVO"));
		empresaEntrega.setCdForn(rs.getInt("CD_FORN"));
		// Strips every non-digit, so "12.345.678/0001-90" becomes "12345678000190".
		empresaEntrega.setCnpj(rs.getString("CGC_CPF").replaceAll("\\D", ""));
		empresaEntrega.setDtCad(rs.getDate("DT_CAD"));
		empresaEntrega.setDtUltAlt(rs.getDate("DT_ULT_ALT"));
		//Integração
		empresaEntrega.setIntgUsuario(rs.getString("INTG_USUARIO"));
		empresaEntrega.setIntgSenha(rs.getString("INTG_SENHA"));
		empresaEntrega.setIntgContrato(rs.getString("INTG_CONTRATO"));
		empresaEntrega.setIntgCartaoPostagem(rs.getString("INTG_CARTAO_POSTAGEM"));
		empresaEntrega.setIntgCodAdmin(rs.getString("INTG_COD_ADMIN"));
		empresaEntrega.setIntgCodDiretoria(rs.getString("INTG_COD_DIRETORIA"));
		empresaEntrega.setIntgCodAuthPostagem(rs.getString("INTG_COD_AUTH_POSTAGEM"));
		empresaEntrega.setIntgCodIdet(rs.getString("INTG_COD_IDET"));
		// Converts the stored integer back to the enum that the insert and update wrote with
		// getCode.
		empresaEntrega.setIntgCodIntegracao(ETipoIntegracaoTransporte.fromCode(rs.getInt("INTG_COD_INTEGRACAO")));
		empresaEntrega.setColetaUnica(rs.getBoolean("COLETA_UNICA"));

		// Only the user code from USU_ULT_ALT is known here; no other user data is loaded.
		empresaEntrega.setUsuario(new Usuario(rs.getInt("USU_ULT_ALT")));

		// The address is taken from the supplier columns. DS_CID is null when the left join to
		// GLB_CID found no city.
		Logradouro l = new Logradouro();
		l.setCep(rs.getString("CEP"));
		// END_FORN, the supplier's street address, is stored through setDsCidLogra.
		l.setDsCidLogra(rs.getString("END_FORN"));
		l.setBairro(rs.getString("BAIRRO_FORN"));
		l.setCdCid(rs.getInt("CD_CID"));
		l.setDsCid(rs.getString("DS_CID"));
		empresaEntrega.setLogradouro(l);

		// Runs a separate query for this company's delivery types, inactive ones included.
		empresaEntrega.setTipoEntregas(getEmpresaEntregaTipoEntrega(empresaEntrega.getCdEmpEntrega()));

		return empresaEntrega;

	}

	/**
	 * Deletes a company and all its delivery types by code. The result is marked successful once
	 * execute returns; affected row counts are not read.
	 */
	public ResultadoEM ExcluirEmpEntrega(int cdEmpEntrega) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			// Child rows in TELE_EMPRESA_TIPO_ENTREGA are deleted before the parent row, inside
			// one statement text, so no delivery type is left pointing at a removed company.
			sql.append(" DELETE FROM TELE_EMPRESA_TIPO_ENTREGA ");
			sql.append(" WHERE CD_EMP_ENTREGA = ?; ");
			sql.append(" DELETE FROM TELE_EMPRESA_ENTREGA ");
			sql.append(" WHERE CD_EMP_ENTREGA = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			// The same code fills both placeholders, one for each DELETE.
			pstmt.setInt(1, cdEmpEntrega);
			pstmt.setInt(2, cdEmpEntrega);

			pstmt.execute();

			Resultado resultado = new Resultado();
			resultado.setSucesso(true);

			return resultado;

		} catch (SQLException ex) {

			String acao = "excluir empresa";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;

		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Batch-inserts delivery types. Each item must already carry its CdEmpEntrega, as
	 * addEmpresaEntrega sets before calling. The method is public, so callers can also add types
	 * to an existing company this way.
	 */
	public void addEmpresaEntregaTipoEntrega(Collection<EmpresaEntregaTipoEntrega> tipoEntregas) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append(" INSERT INTO TELE_EMPRESA_TIPO_ENTREGA ");
			sql.append(" (CD_EMP_ENTREGA, DS_TIPO_ENTREGA_EMPRESA, CODIGO_ENTREGA_EMPRESA, ATIVO) ");
			sql.append(" VALUES (?, ?, ?, ?) ");

			pstmt = connection.prepareStatement(sql.toString());

			for (EmpresaEntregaTipoEntrega tipoEntrega : tipoEntregas) {

				pstmt.setInt(1, tipoEntrega.getCdEmpEntrega());
				pstmt.setString(2, tipoEntrega.getDstipoEntregaEmpresa());
				pstmt.setString(3, tipoEntrega.getCodigoEntregaEmpresa());
				pstmt.setBoolean(4, tipoEntrega.isAtivo());
				// Rows are only queued here; nothing reaches the database until executeBatch.
				pstmt.addBatch();

			}

			pstmt.executeBatch();

		} catch (SQLException ex) {

			String acao = "incluir codigos tipo de entrga empresa";
			throw new RetornoException(msg.replace("{acao}", acao), ex);

		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Loads every delivery type of one company, active or not, and returns an empty collection
	 * when there are none. A failure is thrown before the return, so a partial collection is never
	 * returned.
	 */
	private Collection<EmpresaEntregaTipoEntrega> getEmpresaEntregaTipoEntrega(int cdEmpEntrega) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		Collection<EmpresaEntregaTipoEntrega> tipoEntregas = new ArrayList<>();

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append("SELECT * ");
			sql.append("  FROM TELE_EMPRESA_TIPO_ENTREGA  ");
			sql.append(" WHERE CD_EMP_ENTREGA = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmpEntrega);

			resultSet = pstmt.executeQuery();

			while (resultSet.next()) {

				EmpresaEntregaTipoEntrega eete = new EmpresaEntregaTipoEntrega();

				eete.setCdCtr(resultSet.getInt("CD_CTR"));
				eete.setCdEmpEntrega(resultSet.getInt("CD_EMP_ENTREGA"));
				eete.setDstipoEntregaEmpresa(resultSet.getString("DS_TIPO_ENTREGA_EMPRESA"));
				eete.setCodigoEntregaEmpresa(resultSet.getString("CODIGO_ENTREGA_EMPRESA"));
				eete.setAtivo(resultSet.getBoolean("ATIVO"));

				tipoEntregas.add(eete);

			}

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados e tipo de entrga da empresa de entregas"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return tipoEntregas;

	}

	/**
	 * Batch-updates delivery types matched by CD_CTR. It also rewrites CD_EMP_ENTREGA from each
	 * item, so items must carry the right company code.
	 */
	private void uptEmpresaEntregaTipoEntrega(Collection<EmpresaEntregaTipoEntrega> tipoEntregas) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append(" UPDATE TELE_EMPRESA_TIPO_ENTREGA  ");
			sql.append(" SET CD_EMP_ENTREGA=?, DS_TIPO_ENTREGA_EMPRESA=?, ");
			sql.append(" CODIGO_ENTREGA_EMPRESA=?, ATIVO=? ");
			sql.append(" WHERE CD_CTR=? ");

			pstmt = connection.prepareStatement(sql.toString());

			for (EmpresaEntregaTipoEntrega tipoEntrega : tipoEntregas) {

				pstmt.setInt(1, tipoEntrega.getCdEmpEntrega());
				pstmt.setString(2, tipoEntrega.getDstipoEntregaEmpresa());
				pstmt.setString(3, tipoEntrega.getCodigoEntregaEmpresa());
				pstmt.setBoolean(4, tipoEntrega.isAtivo());
				pstmt.setInt(5, tipoEntrega.getCdCtr());

				pstmt.addBatch();

			}

			pstmt.executeBatch();

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar tipo de entrega dados da empresa de entregas"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Resolves a carrier identifier and a service code to internal codes, returned as
	 * CD_EMP_ENTREGA in cdTransportadora and CD_CTR in cdServico. Both the company and the type
	 * must be active. Returns null when nothing matches.
	 */
	public OrcamentoTransporte getOrcamentoTransporte(String codigoTransportadora, String codigoServico) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		OrcamentoTransporte ot = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append("SELECT A.CD_EMP_ENTREGA, C.CD_CTR ");
			sql.append("  FROM TELE_EMPRESA_ENTREGA A INNER JOIN ");
			sql.append("       PG_FORN B ON A.CD_FORN = B.CD_FORN INNER JOIN ");
			sql.append("       TELE_EMPRESA_TIPO_ENTREGA C ON A.CD_EMP_ENTREGA = C.CD_EMP_ENTREGA ");
			sql.append(" WHERE A.ATIVO = 1 AND C.ATIVO = 1 ");
			// The carrier identifier may match either the supplier's CGC_CPF as stored or
			// INTG_COD_IDET. Unlike the stripped CNPJ that setObjetoEmpEntrega returns, CGC_CPF is
			// compared here without removing punctuation.
			sql.append("       AND (B.CGC_CPF = ? OR A.INTG_COD_IDET = ? ) AND C.CODIGO_ENTREGA_EMPRESA = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, codigoTransportadora);
			pstmt.setString(2, codigoTransportadora);
			pstmt.setString(3, codigoServico);

			resultSet = pstmt.executeQuery();

			// Only the first matching row is used. If several companies or types match, which one
			// comes back depends on the database's row order.
			if (resultSet.next()) {

				ot = new OrcamentoTransporte();
				ot.setCdServico(resultSet.getInt("CD_CTR"));
				ot.setCdTransportadora(resultSet.getInt("CD_EMP_ENTREGA"));

			}

			return ot;

		} catch (SQLException ex) {
			// Both inputs are included in the error message so the failed pair can be traced.
			throw new RetornoException(msg.replace("{acao}", String.format("obter dados da empresa de entregas para %s - %s", codigoTransportadora, codigoServico)), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Same result as getOrcamentoTransporte, but the match uses the delivery type description,
	 * DS_TIPO_ENTREGA_EMPRESA, instead of carrier and service codes. The inner join to PG_FORN
	 * still requires a supplier row.
	 */
	public OrcamentoTransporte getOrcamentoTransporteCorreios(String metodoEnvio) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		OrcamentoTransporte ot = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append("SELECT A.CD_EMP_ENTREGA, C.CD_CTR ");
			sql.append("  FROM TELE_EMPRESA_ENTREGA A INNER JOIN ");
			sql.append("       PG_FORN B ON A.CD_FORN = B.CD_FORN INNER JOIN ");
			sql.append("       TELE_EMPRESA_TIPO_ENTREGA C ON A.CD_EMP_ENTREGA = C.CD_EMP_ENTREGA ");
			sql.append(" WHERE A.ATIVO = 1 AND C.ATIVO = 1 ");
			sql.append("       AND C.DS_TIPO_ENTREGA_EMPRESA = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, metodoEnvio);
			resultSet = pstmt.executeQuery();

			// Only the first active match is used, and null is returned when none exists.
			if (resultSet.next()) {
				ot = new OrcamentoTransporte();
				ot.setCdServico(resultSet.getInt("CD_CTR"));
				ot.setCdTransportadora(resultSet.getInt("CD_EMP_ENTREGA"));
			}

			return ot;

		} catch (SQLException ex) {
			throw new RetornoException(msg.replace("{acao}", String.format("obter dados da empresa de entregas para %s", metodoEnvio)), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Loads the company linked to a supplier code, or null. If several companies share that
	 * supplier, only the first row is mapped.
	 */
	public EmpresaEntrega EmpresaEntregaByFornecedor(int cdForn) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append("SELECT A.*, ");
			sql.append("       B.RZ_FORN, ");
			sql.append("       B.CGC_CPF, ");
			sql.append("       B.END_FORN, ");
			sql.append("       B.BAIRRO_FORN, ");
			sql.append("       B.CEP, ");
			sql.append("       B.CD_CID, ");
			sql.append("       C.DS_CID ");
			sql.append("  FROM TELE_EMPRESA_ENTREGA A INNER JOIN ");
			sql.append("       PG_FORN B ON A.CD_FORN = B.CD_FORN LEFT JOIN ");
			sql.append("       GLB_CID C ON B.CD_CID = C.CD_CID ");
			sql.append(" WHERE A.CD_FORN = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdForn);

			resultSet = pstmt.executeQuery();

			return resultSet.next() ? setObjetoEmpEntrega(resultSet) : null;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados da empresa de entregas"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Loads a company from one of its delivery types, keyed by CD_CTR. PG_FORN and GLB_CID are not
	 * joined, so the result has no name, CNPJ or address, but it does include URL.
	 */
	public EmpresaEntrega getEmpresaEntregaByServico(int cdServico) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append(" SELECT A.CD_EMP_ENTREGA , ");
			sql.append("        A.ATIVO , ");
			sql.append("        A.INTG_USUARIO , ");
			sql.append("        A.INTG_SENHA , ");
			sql.append("        A.INTG_CONTRATO , ");
			sql.append("        A.INTG_CARTAO_POSTAGEM , ");
			sql.append("        A.INTG_COD_ADMIN , ");
			sql.append("        A.INTG_COD_DIRETORIA , ");
			sql.append("        A.INTG_COD_AUTH_POSTAGEM , ");
			sql.append("        A.INTG_COD_IDET , ");
			sql.append("        A.INTG_COD_INTEGRACAO , ");
			sql.append("        A.COLETA_UNICA , ");
			sql.append("        B.CODIGO_ENTREGA_EMPRESA , ");
			sql.append("        B.CD_CTR, ");
			sql.append("        A.URL ");
			sql.append(" FROM TELE_EMPRESA_ENTREGA AS A ");
			sql.append(" INNER JOIN TELE_EMPRESA_TIPO_ENTREGA AS B ON A.CD_EMP_ENTREGA = B.CD_EMP_ENTREGA WHERE B.CD_CTR = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdServico);

			resultSet = pstmt.executeQuery();

			// Maps through setObjetoEmpEntregaByServico rather than setObjetoEmpEntrega, because
			// the columns selected here differ from those the full mapper reads.
			return resultSet.next() ? setObjetoEmpEntregaByServico(resultSet) : null;

		} catch (SQLException ex) {
			throw new RetornoException(msg.replace("{acao}", "obter dados da empresa de entregas"), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Builds a partial company holding only the integration settings, the URL and a single
	 * delivery type. No dates, user, address or other delivery types are loaded.
	 */
	private EmpresaEntrega setObjetoEmpEntregaByServico(ResultSet rs) throws SQLException, RetornoException {

		EmpresaEntrega empresaEntrega = new EmpresaEntrega();

		empresaEntrega.setCdEmpEntrega(rs.getInt("CD_EMP_ENTREGA"));
		empresaEntrega.setAtivo(rs.getBoolean("ATIVO"));
		//Integração
		empresaEntrega.setIntgUsuario(rs.getString("INTG_USUARIO"));
		empresaEntrega.setIntgSenha(rs.getString("INTG_SENHA"));
		empresaEntrega.setIntgContrato(rs.getString("INTG_CONTRATO"));
		empresaEntrega.setIntgCartaoPostagem(rs.getString("INTG_CARTAO_POSTAGEM"));
		empresaEntrega.setIntgCodAdmin(rs.getString("INTG_COD_ADMIN"));
		empresaEntrega.setIntgCodDiretoria(rs.getString("INTG_COD_DIRETORIA"));
		empresaEntrega.setIntgCodAuthPostagem(rs.getString("INTG_COD_AUTH_POSTAGEM"));
		empresaEntrega.setIntgCodIdet(rs.getString("INTG_COD_IDET"));
		empresaEntrega.setIntgCodIntegracao(ETipoIntegracaoTransporte.fromCode(rs.getInt("INTG_COD_INTEGRACAO")));
		empresaEntrega.setColetaUnica(rs.getBoolean("COLETA_UNICA"));
		// A null URL becomes an empty string, so callers can use the value without a null check.
		empresaEntrega.setUrl(rs.getString("URL") == null ? "" : rs.getString("URL"));

		// Only CD_CTR and the service code are set on this delivery type; its company code,
		// description and active flag keep their defaults.
		EmpresaEntregaTipoEntrega eet = new EmpresaEntregaTipoEntrega();
		eet.setCdCtr(rs.getInt("CD_CTR"));
		eet.setCodigoEntregaEmpresa(rs.getString("CODIGO_ENTREGA_EMPRESA"));
		empresaEntrega.getTipoEntregas().add(eet);

		return empresaEntrega;

	}

}
