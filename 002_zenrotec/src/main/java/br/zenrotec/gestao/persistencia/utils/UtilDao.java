/*
 * Runs general lookups and writes on the connection returned by
 * this.conexao.getConexaoPrincipal(). Two supplier lookups, one by code and one by CGC_CPF, share
 * setPessoa to turn the first row into a Pessoa, or null when there is none. getXmlPedido and
 * getCdAdmCartaoNaoDefinido each read a single value. validaSeExistePrcSistemasCtrVersao keeps one
 * PRC_SISTEMAS_CTR_VERSAO row per user, machine and system: it calls atualizaLog when the row
 * exists and inserirPrcSistemasCtrVersao when it does not. The four read methods wrap SQLException
 * in RetornoException and close their cursors in finally; the three control-table methods print
 * the SQLException instead.
 */
package br.zenrotec.gestao.persistencia.utils;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.notasfiscais.Pessoa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *
 * Agrupa métodos de consulta de uso geral.
 */
public class UtilDao extends ObjetoDAO {

    /**
     * Each method later gets its connection through the inherited conexao, so this object depends
     * on the IConexao given here.
     */
    public UtilDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Responsável por realizar a consulta dos dados de um fornecedor através
     * do seu código, desde que cadastrado como empresa de entrega.
     *
     * @param cdForn Código do Fornecedor relacionado a entrega.
     * @return Pessoa relacionada, ou null caso não exista.
     * @throws RetornoException
     */
    public Pessoa getFornecedor(int cdForn) throws RetornoException {
        // Both are declared outside the try so that finally can close them; if prepare or execute
        // fails first, they are still null when fecharCursores receives them.
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT   PG_FORN.CD_FORN , ");
            sql.append("          PG_FORN.RZ_FORN, ");
            sql.append("          PG_FORN.CGC_CPF  , ");
            sql.append("          PG_FORN.INSC_EST , ");
            sql.append("          PG_FORN.EMAIL, ");
            sql.append("          PG_FORN.END_FORN , ");
            sql.append("          PG_FORN.BAIRRO_FORN, ");
            sql.append("          PG_FORN.CEP, ");
            sql.append("          GLB_CID.DS_CID, ");
            sql.append("          GLB_CID.UF ");
            // This inner join keeps only suppliers that also appear in TELE_EMPRESA_ENTREGA; a
            // code missing there gives no row and a null result.
            sql.append(" FROM   PG_FORN INNER JOIN ");
            sql.append("        TELE_EMPRESA_ENTREGA ON PG_FORN.CD_FORN = TELE_EMPRESA_ENTREGA.CD_FORN ");
            // The inner join with GLB_CID also drops a supplier whose CD_CID has no matching city.
            sql.append("        INNER JOIN GLB_CID ");
            sql.append("                ON PG_FORN.CD_CID = GLB_CID .CD_CID ");
            sql.append(" WHERE  PG_FORN.CD_FORN = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdForn);
            resultSet = pstmt.executeQuery();
            // The Pessoa is fully built before finally closes the result set, because the return
            // value is evaluated first.
            return setPessoa(resultSet);
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao consultar fornecedor", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Retorna o Fornecedor através da busca pelo seu CNPJ.
     *
     * @param cnpj CNPJ do Fornecedor.
     * @return Fornecedor encontrado, ou null caso não exista.
     * @throws RetornoException
     */
    public Pessoa getFornecedorByCnpj(String cnpj) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT   PG_FORN.CD_FORN , ");
            sql.append("             PG_FORN.RZ_FORN, ");
            sql.append("             PG_FORN.CGC_CPF  , ");
            sql.append("             PG_FORN.INSC_EST , ");
            sql.append("             PG_FORN.EMAIL, ");
            sql.append("             PG_FORN.END_FORN , ");
            sql.append("\t     PG_FORN.BAIRRO_FORN, ");
            sql.append("\t     PG_FORN.CEP, ");
            sql.append("             GLB_CID.DS_CID, ");
            sql.append("             GLB_CID.UF ");
            sql.append("FROM   PG_FORN ");
            sql.append("       INNER JOIN GLB_CID ");
            sql.append("               ON PG_FORN.CD_CID = GLB_CID .CD_CID ");
            // An exact equality match on the bound string, so cnpj must be written the same way as
            // the stored CGC_CPF. Unlike getFornecedor, there is no delivery-company join here.
            sql.append("WHERE  PG_FORN.CGC_CPF = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, cnpj);
            resultSet = pstmt.executeQuery();
            return setPessoa(resultSet);
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao consultar fornecedor", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Preenche uma pessoa com as informações do fornecedor.
     *
     * @param rs Resultset proveniente da consulta ao banco de dados.
     * @return Pessoa preenchida, ou null caso o resultado esteja vazio.
     * @throws SQLException
     */
    private Pessoa setPessoa(ResultSet rs) throws SQLException {
        Pessoa p = null;
        // Only the first row is read, so any further rows with the same CGC_CPF are ignored.
        // Columns are read by name, which makes the SELECT order irrelevant.
        if (rs.next()) {
            p = new Pessoa();
            p.setCodigo(rs.getInt("CD_FORN"));
            p.setCnpj(rs.getString("CGC_CPF"));
            p.setRazaoSocial(rs.getString("RZ_FORN"));
            p.setInscEstadual(rs.getString("INSC_EST"));
            p.setEndereco(rs.getString("END_FORN"));
            p.setBairro(rs.getString("BAIRRO_FORN"));
            p.setCep(rs.getString("CEP"));
            p.setCidade(rs.getString("DS_CID"));
            p.setUf(rs.getString("UF"));
            p.setEmail(rs.getString("EMAIL"));
        }
        return p;
    }

    /**
     * Realiza a consulta dos dados do arquivo xml da nota fiscal eletrônica
     * relacionada ao orçamento passado.
     *
     * @param cdPedido Código do orçamento
     * @throws RetornoException
     */
    public String getXmlPedido(int cdPedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuilder sql = new StringBuilder();
            // The column is cast to VARCHAR(MAX) so that getString returns the whole XML as text.
            // The syntax is SQL Server's.
            sql.append("SELECT CAST(E.ARQ_XML AS VARCHAR(MAX)) ARQ_XML ");
            sql.append("FROM TELE_ORC_EST_PED_VD C INNER JOIN ");
            // The join path runs from the order link C (keyed by CD_ORC) to D by company, branch
            // and CD_PED, then to E by branch and invoice number.
            sql.append("     EST_NF_SAI_EST_PED_VD D ON C.CD_EMP = D.CD_EMP AND C.CD_FILIAL = D.CD_FILIAL AND C.CD_PED = D.CD_PED INNER JOIN ");
            // NFE..EST_NF_NFE_LOTE_NOTA is a SQL Server three-part name for a table in the NFE
            // database, using the default schema.
            sql.append("     NFE..EST_NF_NFE_LOTE_NOTA E ON D.CD_FILIAL = E.CD_FILIAL AND D.CD_NF = E.CD_NF ");
            // The bound value is matched against C.CD_ORC, the orçamento code, and only notes with
            // STS_NOTA = 1 are returned.
            sql.append("    WHERE STS_NOTA = 1 AND C.CD_ORC = ?;");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdPedido);
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                return resultSet.getString("ARQ_XML");
            }
            // RetornoException is not a SQLException, so the catch below does not rewrap it. It
            // reaches the caller unchanged, and finally still closes the cursors.
            throw new RetornoException("Não existe Nota Fiscal Eletrônica para o pedido");
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao consultar Nota Fiscal Eletrônica", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Método responsável por buscar a adm de cartão com NAO no texto, caso exista,
     * e retornar o seu código.
     * 
     * @return Código da Administradora, ou 0 caso não exista.
     */
    public int getCdAdmCartaoNaoDefinido() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuilder sql = new StringBuilder();
            // TOP 1 has no ORDER BY, so when several names contain NAO (for example "ADM NAO
            // DEFINIDA"), no particular match is guaranteed.
            sql.append("SELECT TOP 1 CD_ADM_CARTAO FROM RC_ADM_CARTAO WHERE NM_USUAL LIKE '%NAO%'");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            // When no row matches, 0 is returned, which is the value the Javadoc gives for a
            // missing administrator.
            return resultSet.next() ? resultSet.getInt("CD_ADM_CARTAO") : 0;
        } catch (SQLException ex) {
            throw new RetornoException("Erro ao consultar Nota Fiscal Eletrônica", ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * The row is identified by CD_USU, MAQUINA (hostname) and SISTEMA. The IP and version are not
     * part of the key, so a new IP or version on the same machine updates the existing row instead
     * of adding one.
     */
    public void validaSeExistePrcSistemasCtrVersao(int cdUsu, String AddressIp, String hostname, String versaoOrc, String sistema) throws SQLException, RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT CD_CTR FROM PRC_SISTEMAS_CTR_VERSAO WHERE CD_USU = ? AND MAQUINA = ? AND SISTEMA = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdUsu);
            pstmt.setString(2, hostname);
            pstmt.setString(3, sistema);
            ResultSet rs = pstmt.executeQuery();
            if(rs.next()){
                // CD_CTR is read by position 1, which is the only selected column.
                int cdCtr = rs.getInt(1);
                atualizaLog(cdCtr, AddressIp, versaoOrc);
            }else{
                inserirPrcSistemasCtrVersao(cdUsu, AddressIp, hostname, versaoOrc, sistema);
            }
        } catch (SQLException ex) {
            // The SQLException is printed and not rethrown, so the caller sees a normal return.
            // The update and insert methods also handle their own SQLException in the same way.
            ex.printStackTrace();
        }
    }
    
    public void atualizaLog(int cdCtr, String AddressIp, String versaoOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // Only END_IP, VERSAO and the login time change, and the time comes from the database
            // server's GETDATE(), not from the client clock.
            sql.append("UPDATE PRC_SISTEMAS_CTR_VERSAO SET END_IP = ?, DT_HR_LOGIN = GETDATE(), VERSAO = ? WHERE CD_CTR = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, AddressIp);
            pstmt.setString(2, versaoOrc);
            pstmt.setInt(3, cdCtr);
            pstmt.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
    public void inserirPrcSistemasCtrVersao(int cdUsu, String AddressIp, String hostname, String versaoOrc, String sistema) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append(" DECLARE @CD_CTR INT ");
            // The new key is computed in the same batch as MAX(CD_CTR) + 1. COALESCE turns the
            // NULL from an empty table into 1; for example, a current maximum of 41 gives 42.
            sql.append(" SET @CD_CTR = (SELECT COALESCE((SELECT MAX(CD_CTR) + 1 FROM PRC_SISTEMAS_CTR_VERSAO), 1)) ");
            sql.append(" INSERT INTO PRC_SISTEMAS_CTR_VERSAO (CD_CTR, CD_USU, END_IP, MAQUINA, SISTEMA, VERSAO) ");
            sql.append(" VALUES(@CD_CTR, ?, ?, ?, ?, ?) ");
            
            pstmt = connection.prepareStatement(sql.toString());
            // The parameter order follows the VALUES column list (CD_USU, END_IP, MAQUINA,
            // SISTEMA, VERSAO), not the method signature. That is why sistema is bound before
            // versaoOrc.
            pstmt.setInt(1, cdUsu);
            pstmt.setString(2, AddressIp);
            pstmt.setString(3, hostname);
            pstmt.setString(4, sistema);
            pstmt.setString(5, versaoOrc);
            pstmt.executeUpdate();
        } catch (SQLException ex) {
            // A failed insert is only printed, so validaSeExistePrcSistemasCtrVersao cannot tell
            // that no row was created.
            ex.printStackTrace();
        }
    }
    
}
