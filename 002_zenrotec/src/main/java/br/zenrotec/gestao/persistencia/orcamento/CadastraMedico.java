/*
 * Reads and writes doctor records in GLB_MEDICOS through SQL Server statements on the principal
 * connection of the shared IConexao. Both lookups run the same join with GLB_CID and GLB_CID_LOGRA
 * and pass the result set to setObjetoMedico, which builds at most one Medico from the first row.
 * cadastrar and alterar each send one T-SQL batch that first resolves the street code from the CEP
 * into a variable and then inserts or updates the row. Each method wraps SQLException in a
 * RetornoException built from the msg template and closes its statement and result set in finally
 * through fecharCursores.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Medico;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Classe de persistencia em banco de dados do médico
 * 
 */
public class CadastraMedico extends ObjetoDAO
{
	/**
	 * Message template shared by the methods; each replaces {acao} with its own action text before
	 * building the RetornoException.
	 */
	String msg = "Não foi possível {acao}";
	
	/**
	 * Construtor padrão
	 * 
	 * @param conexao
	 * @throws RetornoException
	 */
	public CadastraMedico(IConexao conexao) throws RetornoException 
	{
		super(conexao);
	}
	
	/**
	 * Maps the document-type acronym given to getMedicoByCRM to the numeric CD_TP_DOC code stored
	 * in the table, for example "CRO" to 2. The lookup is case-sensitive, and the acronym is
	 * trimmed before it.
	 */
	private final Map<String, Integer> tiposDocumento  = new HashMap<String, Integer>() {{
		put("CRM", 1);
		put("CRO", 2);
		put("CRMV", 3);
		put("CRN", 4);
		put("CRP", 5);
		put("COREN", 6);
		put("RMS", 7);
		put("CRF", 8);
		put("CRBM", 9);
	}};
	
	/**
	 * Método para recuperar os dados do médico a partir do CRM informado
	 * 
	 * @param cd_emp
	 * @param nr_doc
	 * @param uf
	 * @param tipoDocumento
	 * 
	 * @return Medico medico
	 * 
	 * @throws Exception 
	 */
	public Medico getMedicoByCRM(int cd_emp, int nr_doc, String uf, String tipoDocumento) throws Exception 
	{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try 
		{	
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();	
			
			// The aliases TIPO_DOC, CEP and DS_CID must match the names setObjetoMedico reads. The
			// left joins keep the doctor even when no city or street row matches, which leaves CEP
			// and DS_CID null.
			sql.append(" SELECT "
					+ "CD_CTR, CD_TP_DOC AS TIPO_DOC, NR_DOC, UF_DOC, NM_MEDICO, LOGRADOURO.CEP AS CEP, CIDADE.DS_CID AS DS_CID, MEDICO.CD_CID, "
					+ "MEDICO.BAIRRO, ENDERECO, NR_END, TELEFONE, COMPLEMENTO, PONTO_REF, RG, CPF, CD_INSTITUICAO, CD_ESPECIALIDADE, "
					+ "MEDICO.CD_CID_LOGRA ");
			sql.append(" FROM GLB_MEDICOS MEDICO ");
			sql.append(" LEFT JOIN GLB_CID CIDADE ");
			sql.append(" ON  MEDICO.CD_CID = CIDADE.CD_CID ");
			sql.append(" LEFT JOIN GLB_CID_LOGRA LOGRADOURO ");
			sql.append(" ON MEDICO.CD_CID_LOGRA = LOGRADOURO.CD_CID_LOGRA ");
			// Only rows with ST_DOC = 0 are found, which is the value cadastrar writes for new
			// records.
			sql.append(" WHERE CD_EMP = ? AND NR_DOC = ? AND UF_DOC = ? AND CD_TP_DOC = ? AND ST_DOC = 0");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cd_emp);
			// NR_DOC is bound as text, so the int document number is sent as its decimal string;
			// for example, 12345 becomes "12345".
			pstmt.setString(2, String.valueOf(nr_doc));
			pstmt.setString(3, uf);
			// After trimming, tipoDocumento must be a key of tiposDocumento. Otherwise get returns
			// null, and unboxing it to int throws a NullPointerException, which is not wrapped in
			// RetornoException.
			pstmt.setInt(4, this.tiposDocumento.get(tipoDocumento.trim()));		
			   
			resultSet = pstmt.executeQuery();
			
			// Returns null when no row matches; if several rows match, only the first is used.
			Medico medico = setObjetoMedico(resultSet);
			return medico;
		} 
		catch (SQLException ex) 
		{
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados do médico"), ex);
			throw retornoException;
		} 
		finally
		{
			// Only the result set and the statement are passed here, not the connection.
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Método para recuperar os dados do médico a partir do ID
	 * 
	 * @param cd_emp
	 * @param cd_crt
	 * @param uf 
	 * 
	 * @return Medico medico
	 * 
	 * @throws Exception 
	 */
	public Medico getMedicoByID(int cd_emp, int cd_crt, String uf) throws Exception 
	{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try 
		{	
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();	
			
			sql.append(" SELECT "
					+ "CD_CTR, CD_TP_DOC AS TIPO_DOC, NR_DOC, UF_DOC, NM_MEDICO, LOGRADOURO.CEP AS CEP, CIDADE.DS_CID AS DS_CID, MEDICO.CD_CID, " 
					+ "MEDICO.BAIRRO, ENDERECO, NR_END, TELEFONE, COMPLEMENTO, PONTO_REF, RG, CPF, CD_INSTITUICAO, CD_ESPECIALIDADE, "
					+ "MEDICO.CD_CID_LOGRA ");
			sql.append(" FROM GLB_MEDICOS MEDICO ");
			sql.append(" LEFT JOIN GLB_CID CIDADE ");
			sql.append(" ON  MEDICO.CD_CID = CIDADE.CD_CID ");
			sql.append(" LEFT JOIN GLB_CID_LOGRA LOGRADOURO ");
			sql.append(" ON MEDICO.CD_CID_LOGRA = LOGRADOURO.CD_CID_LOGRA ");
			// Unlike getMedicoByCRM, there is no ST_DOC filter here, so a record with any status
			// is returned.
			sql.append(" WHERE CD_EMP = ? AND CD_CTR = ?  ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cd_emp);
			pstmt.setInt(2, cd_crt);		
			   
			resultSet = pstmt.executeQuery();
			
			Medico medico = setObjetoMedico(resultSet);
			return medico;
		} 
		catch (SQLException ex) 
		{
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados do médico"), ex);
			throw retornoException;
		} 
		finally
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Advances the cursor once and maps that row, or returns null for an empty result. Columns
	 * read with getInt come back as 0 when the database value is NULL; for example, a doctor with
	 * no matching street gets CdCidLog 0.
	 */
	public Medico setObjetoMedico(ResultSet rs) throws SQLException {
		Medico medico = null;

		if(rs.next())
		{
			medico = new Medico();
			medico.setCdCtr(rs.getInt("CD_CTR"));
			medico.setCdTpDoc(rs.getShort("TIPO_DOC"));
			medico.setNrDoc(rs.getString("NR_DOC"));				
			medico.setUfDoc(rs.getString("UF_DOC"));
			medico.setNmMedico(rs.getString("NM_MEDICO"));
			medico.setCep(rs.getString("CEP"));
			medico.setDscCidade(rs.getString("DS_CID"));				
			medico.setBairro(rs.getString("BAIRRO"));				
			medico.setEndMed(rs.getString("ENDERECO"));
			medico.setNumero(rs.getString("NR_END"));
			medico.setTel(rs.getString("TELEFONE"));
			medico.setComplemento(rs.getString("COMPLEMENTO"));
			medico.setPontoRef(rs.getString("PONTO_REF"));
			medico.setRg(rs.getString("RG"));
			medico.setCpf(rs.getString("CPF"));
			medico.setInstituicao(rs.getInt("CD_INSTITUICAO"));
			medico.setCdEspecialidade(rs.getInt("CD_ESPECIALIDADE"));
			medico.setCdCidLog(rs.getInt("CD_CID_LOGRA"));
			medico.setCdCid(rs.getString("CD_CID"));
		}
		
		return medico;
	}

	/**
	 * Persiste o cadastro de médico no banco.
	 * 
	 * @param medico
	 * @return medico
	 * 
	 * @throws RetornoException
	 */

	public Medico cadastrar(Medico medico) throws RetornoException 
	{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try 
		{
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();

			// @numero is the next control number for the company: one above its highest CD_CTR, or
			// 1 when it has none, because MAX gives NULL and COALESCE turns NULL+1 into 1.
			sql.append(" DECLARE @numero VARCHAR(255); ");
			sql.append(" SET @numero = (SELECT COALESCE(MAX(CD_CTR)+1, 1) FROM GLB_MEDICOS WHERE CD_EMP = ?); ");

			sql.append(" DECLARE @cod_logradouro VARCHAR(255); ");
			// Takes the first street code found for the CEP. When none exists, SET leaves the
			// variable NULL and the new row gets a null CD_CID_LOGRA.
			sql.append(" SET @cod_logradouro = (SELECT TOP 1 CD_CID_LOGRA FROM GLB_CID_LOGRA WHERE CEP = ?); ");

			// ST_DOC is fixed at 0 and DT_CAD at the server clock, so getMedicoByCRM finds the new
			// record at once.
			sql.append(" INSERT INTO GLB_MEDICOS " + "( CD_EMP, " 
					+ "CD_CTR, " 
					+ "CD_TP_DOC, "
					+ "NR_DOC, " 
					+ "UF_DOC, " 
					+ "NM_MEDICO, "
					+ "CD_ESPECIALIDADE, " + "ST_DOC, " + "DT_CAD, " + "ENDERECO, " + "BAIRRO, " + "CD_CID, "
					+ "TELEFONE, " + "CD_USU, " + "CPF, " + "RG, " + "CD_INSTITUICAO, " + "PONTO_REF, "
					+ "COMPLEMENTO, " + "NR_END, " + "CD_CID_LOGRA ) VALUES "
					+ "( ?, @numero, ?, ?, ?, ?, ?, 0, GETDATE(), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, @cod_logradouro ); ");

			pstmt = connection.prepareStatement(sql.toString());
			// Placeholders are numbered across the whole batch: 1 fills the company in the MAX
			// subquery, 2 the CEP lookup, and 3 the company again in the INSERT. The order of
			// these calls must follow the text of the batch.
			pstmt.setInt(1, medico.getCdEmp());
			pstmt.setString(2, medico.getCep());
			pstmt.setInt(3, medico.getCdEmp());
			pstmt.setInt(4, medico.getCdTpDoc());
			pstmt.setString(5, medico.getNrDoc());
			pstmt.setString(6, medico.getUfDoc());
			pstmt.setString(7, medico.getNmMedico());
			pstmt.setInt(8, medico.getCdEspecialidade());
			pstmt.setString(9, medico.getEndMed());
			pstmt.setString(10, medico.getBairro());
			pstmt.setString(11, medico.getCdCid());
			pstmt.setString(12, medico.getTel());
			pstmt.setInt(13, medico.getCdUsu());
			pstmt.setString(14, medico.getCpf());
			pstmt.setString(15, medico.getRg());
			pstmt.setInt(16, medico.getInstituicao());
			pstmt.setString(17, medico.getPontoRef());
			pstmt.setString(18, medico.getComplemento());
			pstmt.setString(19, medico.getNumero());

			pstmt.execute();

			return medico;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar médico"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Overwrites the editable columns of the doctor identified by CdEmp and CdCtr and returns the
	 * same object, or null when no row was updated. CD_EMP, CD_CTR, ST_DOC and DT_CAD are left
	 * unchanged.
	 */
	public Medico alterar(Medico medico) throws RetornoException
	{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try 
		{						
			connection = conexao.getConexaoPrincipal();							
			sql = new StringBuffer();
							
			sql.append(" DECLARE @cod_logradouro VARCHAR(255); ");
			// As in cadastrar, the street code is resolved again from the CEP on every update, so
			// an unknown CEP sets CD_CID_LOGRA to NULL.
			sql.append(" SET @cod_logradouro = (SELECT TOP 1 CD_CID_LOGRA FROM GLB_CID_LOGRA WHERE CEP = ?); ");
			
			sql.append(" UPDATE dbo.GLB_MEDICOS SET ");
			sql.append(" CD_TP_DOC = ?, ");
			sql.append(" NR_DOC = ?, ");
			sql.append(" UF_DOC = ?, ");
			sql.append(" NM_MEDICO = ?, ");
			sql.append(" CD_ESPECIALIDADE = ?, ");
			sql.append(" ENDERECO = ?, ");
			sql.append(" BAIRRO = ?, ");
			sql.append(" CD_CID = ?, ");
			sql.append(" TELEFONE = ?, ");
			sql.append(" CD_USU = ?, ");
			sql.append(" CPF = ?, ");
			sql.append(" RG = ?, ");
			sql.append(" CD_INSTITUICAO = ?, ");
			sql.append(" PONTO_REF = ?, ");			
			sql.append(" COMPLEMENTO = ?, ");
			sql.append(" NR_END = ?, ");
			sql.append(" CD_CID_LOGRA = @cod_logradouro ");
			sql.append(" WHERE ");
			sql.append(" CD_EMP = ?  ");
			sql.append(" AND CD_CTR = ? ;");
			
			pstmt = connection.prepareStatement(sql.toString());	
			// Index 1 is the CEP because the DECLARE/SET comes before the UPDATE in the batch. The
			// key fields CdEmp and CdCtr take the last two indexes, 18 and 19.
			pstmt.setString(1, medico.getCep());
			pstmt.setShort(2, medico.getCdTpDoc());
			pstmt.setString(3, medico.getNrDoc());
			pstmt.setString(4, medico.getUfDoc());
			pstmt.setString(5, medico.getNmMedico());			
			pstmt.setInt(6, medico.getCdEspecialidade());
			pstmt.setString(7, medico.getEndMed());
			pstmt.setString(8, medico.getBairro());			
			pstmt.setString(9, medico.getCdCid());
			pstmt.setString(10, medico.getTel());
			pstmt.setInt(11, medico.getCdUsu());
			pstmt.setString(12, medico.getCpf());
			pstmt.setString(13, medico.getRg());
			pstmt.setInt(14, medico.getInstituicao());
			pstmt.setString(15, medico.getPontoRef());			
			pstmt.setString(16, medico.getComplemento());
			pstmt.setString(17, medico.getNumero());
			pstmt.setInt(18, medico.getCdEmp());
			pstmt.setInt(19, medico.getCdCtr());
			
			// An update count of 0 means no doctor has that company and control number; the caller
			// learns this from the null return.
			if(pstmt.executeUpdate() < 1)
				medico = null;
			
			return medico;
		} 
		catch (SQLException ex) 
		{
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar dados médico"), ex);
			throw retornoException;	
		} 
		finally
		{
			super.fecharCursores(resultSet, pstmt);
		}					
	}
}
