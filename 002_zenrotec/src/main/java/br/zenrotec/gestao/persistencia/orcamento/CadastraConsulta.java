/*
 * A data-access class that reads lookup lists, scalar values and tabular reports from the database
 * through the connection supplied by the inherited conexao field. Most working methods follow one
 * path: take the main connection, build SQL text, bind int or String parameters on a
 * PreparedStatement or CallableStatement, run it, and map the rows to ArrayCombo lists,
 * TipoFormaPagamento lists, a single value, or a generic ResultadoConsulta built by getArrayList.
 * An SQLException is wrapped in a RetornoException with a Portuguese message. The finally blocks
 * hand only the result set and statement to fecharCursores, so the connection stays open for later
 * calls. The SQL uses T-SQL functions such as ISNULL, TOP, GETDATE and CONVERT.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.StringUtil;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.entidades.TipoFormaPagamento;
import br.zenrotec.orcamento.entidade.ArrayCombo;
import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.ParamConsulta;
import br.zenrotec.orcamento.entidade.ResultadoLinha;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Extends ObjetoDAO, which supplies the conexao field and the fecharCursores helper that every
 * hand-written JDBC method below calls in its finally block.
 */
public class CadastraConsulta extends ObjetoDAO {

    /**
     * Passes the connection provider to ObjetoDAO. Any RetornoException comes from that superclass
     * constructor.
     */
    public CadastraConsulta(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public List<ArrayCombo> formArray(Consulta con) throws RetornoException {
        return null;
    }

    public Consulta getParametrosFuncionario(List<ParamConsulta> pc) {
        return null;
    }

    public Consulta getParametrosFuncionarioUsuario(List<ParamConsulta> pc) {
        return null;
    }

    public Consulta getParametrosCliente(List<ParamConsulta> pc) throws RetornoException {
        return null;
    }

    public Consulta getParametrosClienteDependente(List<ParamConsulta> pc) throws RetornoException {
        return null;
    }

    public Consulta getParametrosConvenio(List<ParamConsulta> pc) {
        return null;
    }

    public Consulta getParametrosClienteByTelefone(List<ParamConsulta> pc) {
        return null;
    }

    public Consulta getParametrosReceita(List<ParamConsulta> pc) throws Exception {
        return null;
    }

    public Consulta getParametrosClienteCMV(List<ParamConsulta> pc) {
        return null;
    }

    public Consulta getParametrosMedico(List<ParamConsulta> pc) {
        return null;
    }

    public Consulta getParametrosProduto(List<ParamConsulta> pc) throws Exception {
        return null;
    }

    public Consulta getParametrosConcorrente(List<ParamConsulta> pc) {
        return null;
    }

    public Consulta getParametrosPrincipioAtivo(List<ParamConsulta> pc) {
        return null;
    }

    public Consulta getParametrosProdDescFideliadade(List<ParamConsulta> pc) {
        return null;
    }

    public Consulta getParametrosCEP(List<ParamConsulta> pc) {
        return null;
    }

    public Consulta getParametrosCidades(List<ParamConsulta> pc) {
        return null;
    }

    public ResultadoConsulta getOrcamentoPeriodo(int cdEmp, int cdFilial, Date dtIni, Date dtFim) throws RetornoException {
        return null;
    }

    public Consulta getParametrosOrcamento(List<ParamConsulta> pc) throws Exception {
        return null;
    }

    public Consulta getParametrosOrcamentoPbm(List<ParamConsulta> pc) throws Exception {
        return null;
    }

    public ResultadoConsulta getParametrosClienteDesconto(String dsProd, int cdFilial, int cdCli) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosDevCumpon(int cdEmp, int cdFilial, int cdCx, int cdEcf, Date dtData) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosFPopular(Date data, int cdEmp, int cdFilial, int cdCaixa, int cdCupom) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosReqEntrada(int cdEmp, int cdFilial) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosReqEntradaProdutos(int cdEmp, int cdFilial, int cdFilialDestino, int cdRequisicao) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosReqFiliais(int cdEmp, int cdFilialOrigem) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosReqFiliaisProdutos(int cdEmp, int cdFilial, int cdFilialOrigem) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosTransferencia(int cdFilial) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getProdutoBrinde(int cdFilial) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosEstoqueFiliais(int cdFilial, int cd_pro) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosEstCliente(int cd_cli) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosCompTeleVendas(int cd_cli) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosProdPrincAtivo(int cd_princ_ativo, int cd_pro, int cdEmp, int cdFilial) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosCurvaEstoque(int cd_prod) throws RetornoException {
        return null;
    }

    public ResultadoConsulta getParametrosPremiosPontuacao(double nm_pontos, int nrReg, int cdFilial) throws RetornoException {
        return null;
    }

    /**
     * Builds a three-column query of description, code and an empty extra value, limited to
     * branches with POLO_DISTR = 1 and sorted by the display-name alias. The Consulta is then
     * handed to formArray. The column order matches the description, code and extra layout that
     * getComboTipoDoc maps by hand.
     */
    public List<ArrayCombo> getComboFilial() throws RetornoException {
        Consulta con = new Consulta();
        con.setSelect(new StringBuilder(" SELECT ").
                append("PRC_FILIAL.NM_FILIAL_LISTA AS NM_FANT, PRC_FILIAL.CD_FILIAL, '' ").
                append("FROM PRC_FILIAL ").
                append("WHERE POLO_DISTR = 1 ").
                append("ORDER BY NM_FANT"));
        return formArray(con);
    }

    public List<ArrayCombo> getComboTipoCliente() throws RetornoException {
        Consulta con = new Consulta();
        // Builds the description in SQL with T-SQL string concatenation. For example, DS_TP
        // 'VAREJO' with GERA_SUBS_TRIB = 1 yields 'VAREJO -  GERA SUB. TRIBUTARIA', with two
        // spaces because the CASE adds ''. Any other value, including NULL, falls to ELSE and
        // yields 'VAREJO - NAO GERA SUB. TRIBUTARIA'.
        con.setSelect(new StringBuilder("SELECT DS_TP + ' - ' + CASE GERA_SUBS_TRIB WHEN 1 THEN '' ELSE 'NAO' END + ' GERA SUB. TRIBUTARIA' DS_TP, CD_TP, '' FROM RC_TP_CLI ORDER BY DS_TP"));
        return formArray(con);
    }

    public List<ArrayCombo> getComboFormaPagamento() throws RetornoException {
        Consulta con = new Consulta();
        // ISNULL turns a missing TIPO into 'VI', and a fourth column, MAQUINETA, follows the extra
        // value. Only rows with ATIVO = 1 are read, and with no ORDER BY the list order is
        // whatever the database returns.
        con.setSelect(new StringBuilder("SELECT DS_TIPO_PAG, CD_TIPO_PAG, ISNULL(TIPO, 'VI') TIPO, MAQUINETA ")
                .append(" FROM TELE_TIPO_PAG WHERE ATIVO = 1"));
        return formArray(con);
    }

    public List<ArrayCombo> getComboTipoCartao() throws RetornoException {
        Consulta con = new Consulta();
        con.setSelect(new StringBuilder("SELECT DS_TIPO_CARTAO, CD_TIPO_CARTAO, '' FROM TELE_TIPO_CARTAO ORDER BY DS_TIPO_CARTAO ASC"));
        return formArray(con);
    }

    /**
     * Maps the rows itself rather than going through formArray. Code comes from CD_TP_DOC,
     * description from DS_TP_DOC, the extra value is always "", and the index is the row's
     * position in the list. An empty table ends in a RetornoException.
     */
    public List<ArrayCombo> getComboTipoDoc() throws RetornoException {
        Connection connection = null;
        StringBuilder sql = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<ArrayCombo> combo = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuilder(" SELECT ")
                    .append(" DS_TP_DOC, CD_TP_DOC, '' ")
                    .append(" FROM EST_SNGPC_TIPO_DOC ")
                    .append(" ORDER BY DS_TP_DOC ASC ");

            pstmt = connection.prepareStatement(sql.toString());

            rs = pstmt.executeQuery();

            combo = new ArrayList<>();
            // A zero-based counter kept in step with combo.add, so three rows get indices 0, 1 and
            // 2, equal to their list positions.
            int index = 0;
            while (rs.next()) {
                ArrayCombo arrayCombo = new ArrayCombo();
                arrayCombo.setCodigo(rs.getInt("CD_TP_DOC"));
                arrayCombo.setDescricao(rs.getString("DS_TP_DOC"));
                arrayCombo.setVlrExtra("");
                arrayCombo.setIndice(index);

                combo.add(arrayCombo);
                index++;
            }
            // The RetornoException thrown here is not an SQLException, so the catch below does not
            // wrap it. It reaches the caller unchanged after the finally block closes the cursors.
            if (combo.isEmpty()) {
                throw new RetornoException("Não foi encotrado nenhuma forma de pagamento\nPor favor verifique o cadastro e tente novamente");
            }

            return combo;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível obter lista de condições de pagamentos", ex);
            throw retornoException;
        } finally {
            // Closes the result set and statement even when the empty-list exception is thrown.
            // The connection from getConexaoPrincipal is not closed here.
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Same row-mapping pattern as getComboTipoDoc, reading issuing bodies sorted by their acronym.
     */
    public List<ArrayCombo> getComboOrgExpedidor() throws RetornoException {
        Connection connection = null;
        StringBuilder sql = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<ArrayCombo> combo = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuilder(" SELECT ")
                    .append(" SIGLA_ORG_EXP, CD_ORG_EXP, '' ")
                    .append(" FROM EST_SNGPC_ORG_EXP_DOC ")
                    .append(" ORDER BY SIGLA_ORG_EXP ASC ");

            pstmt = connection.prepareStatement(sql.toString());

            rs = pstmt.executeQuery();

            combo = new ArrayList<>();
            int index = 0;
            while (rs.next()) {
                ArrayCombo arrayCombo = new ArrayCombo();
                // The numeric CD_ORG_EXP becomes the code and the acronym SIGLA_ORG_EXP becomes
                // the visible description.
                arrayCombo.setCodigo(rs.getInt("CD_ORG_EXP"));
                arrayCombo.setDescricao(rs.getString("SIGLA_ORG_EXP"));
                arrayCombo.setVlrExtra("");
                arrayCombo.setIndice(index);

                combo.add(arrayCombo);
                index++;
            }
            if (combo.isEmpty()) {
                throw new RetornoException("Não foi encotrado nenhuma forma de pagamento\nPor favor verifique o cadastro e tente novamente");
            }

            return combo;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível obter lista de condições de pagamentos", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    public ResultadoConsulta forArrayList(Consulta con, int campo, int cdFilial) throws RetornoException {
        return null;
    }

    public ResultadoConsulta forArrayList(Consulta con, int campo) throws RetornoException {
        return null;
    }

    public ResultadoConsulta forArrayList(Consulta con, int campo, Connection connection) throws RetornoException {
        return null;
    }

    public ResultadoConsulta forArrayList(Consulta con) throws RetornoException {
        return null;
    }

    /**
     * Runs caller-built SQL text as an update statement with no placeholders bound, so the string
     * must be complete. It returns the executeUpdate count, for example 3 when three rows change.
     */
    public int executeSql(String sql) throws RetornoException {
        Connection connection = null;
        PreparedStatement pstmt = null;
        int resultSet = 0;
        try {
            connection = conexao.getConexaoPrincipal();
            pstmt = connection.prepareStatement(sql);
            resultSet = pstmt.executeUpdate();
            return resultSet;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao executar comando SQL online", ex);
            throw retornoException;
        } finally {
            // Passes null for the result set because executeUpdate opens none. Only the statement
            // is closed.
            super.fecharCursores(null, pstmt);
        }
    }

    /**
     * Converts any open ResultSet into a ResultadoConsulta: a header row of column names, then one
     * ResultadoLinha of strings per data row. Every value is read with getString and passed
     * through StringUtil.removeAccent. The method advances the cursor to the end but does not
     * close it, so closing stays with the caller.
     */
    public ResultadoConsulta getArrayList(ResultSet rs) throws SQLException {
        ResultadoConsulta resultadoConsulta = new ResultadoConsulta();

        ResultSetMetaData metaData = rs.getMetaData();
        int qtdColumn = metaData.getColumnCount();

        ResultadoLinha cabecalho = new ResultadoLinha();
        List<ResultadoLinha> dados = new ArrayList<>();
        int i;
        // JDBC columns are numbered from 1, so the zero-based loop reads column i + 1. A
        // three-column query gives a three-name header and three strings per row.
        for (i = 0; i != qtdColumn; i++) {
            cabecalho.add(metaData.getColumnName(i + 1));
        }
        resultadoConsulta.setCabecalho(cabecalho);

        // Rows are read in cursor order. A query with no rows still returns the header, with an
        // empty data list.
        while (rs.next()) {
            ResultadoLinha dado = new ResultadoLinha();
            for (i = 0; i != qtdColumn; i++) {
                dado.add(StringUtil.removeAccent(rs.getString(i + 1)));
            }
            dados.add(dado);
        }
        resultadoConsulta.setDados(dados);

        return resultadoConsulta;
    }

    public ResultadoConsulta getResultadoConsulta(Consulta con, int campo) throws RetornoException {
        return null;
    }

    /**
     * Wraps raw SQL text in a Consulta and delegates to the single-argument forArrayList.
     */
    public ResultadoConsulta getConsultaSql(String sql) throws RetornoException {
        Consulta con = new Consulta();
        con.setSelect(new StringBuilder(sql));
        return forArrayList(con);
    }

    public ResultadoConsulta getAutValeCompra(int cdTipoCons, String sDesc, Date dtIni, Date dtFim) throws RetornoException {
        return null;
    }

    /**
     * Finds a discount percentage by walking from the employee (FP_FUNC) to their position, the
     * position's per-line discounts, the merchandise line, the product's line assignment and the
     * product. It filters by the employee's user code and the product code. The company code is
     * matched only across the joins, never bound as a parameter.
     */
    public double getPercDescByLinhaByVend(int cdVend, int cdProd) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT C.PERC_DESC ")
                    .append("   FROM            FP_FUNC A ")
                    .append("        INNER JOIN FP_CARGO B ON A.CD_CARGO = B.CD_CARGO ")
                    .append("        INNER JOIN FP_CARGO_EST_ARV_MERC_LINHA_DESCONTO C ON B.CD_EMP = C.CD_EMP AND B.CD_CARGO = C.CD_CARGO ")
                    .append("        INNER JOIN EST_ARV_MERC_LINHA D ON C.CD_EMP = D.CD_EMP AND C.CD_ARV_MERC_LINHA = D.CD_ARV_MERC_LINHA ")
                    .append("        INNER JOIN EST_PROD_EST_ARV_MERCADOLOGICA E ON D.CD_EMP = E.CD_EMP AND D.CD_ARV_MERC_LINHA = E.CD_ARV_MERC_LINHA ")
                    .append("        INNER JOIN EST_PROD F ON E.CD_EMP = F.CD_EMP AND E.CD_PROD = F.CD_PROD ")
                    .append("  WHERE A.CD_FUNC_USU = ? AND E.CD_PROD = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            // Placeholder 1 is the employee user code and placeholder 2 is the product code, in
            // the order they appear in the WHERE clause.
            pstmt.setInt(1, cdVend);
            pstmt.setInt(2, cdProd);

            resultSet = pstmt.executeQuery();

            // Only the first row is read. With no ORDER BY, which PERC_DESC wins when several
            // lines match depends on the database. No match gives 0, so a caller cannot tell "no
            // rule" from "rule of 0%".
            return resultSet.next() ? resultSet.getDouble("PERC_DESC") : 0;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível obter percentual de desconto para funcionório " + cdVend, ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Looks up an agreement's description by its code and returns "" when no row exists. A NULL
     * DS_CONV comes back as null from getString.
     */
    public String getConvenioById(int cdConvenio) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT DS_CONV FROM RC_CLI_CONV WHERE CD_CONV = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdConvenio);

            resultSet = pstmt.executeQuery();
            return (resultSet.next()) ? resultSet.getString("DS_CONV") : "";
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível obter nome do convênio " + cdConvenio, ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Loads the active payment forms of one company, those with STS_FRM_PGTO = 0. It maps each row
     * to a TipoFormaPagamento and throws a RetornoException when none exist, which passes through
     * the catch unwrapped.
     */
    public List<TipoFormaPagamento> getCondicaoPagamento(int cdEmp) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<TipoFormaPagamento> cps = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT CD_FRM_PGTO ,DS_FRM_PGTO ,TP_COND, FLAG_DESC_BALCAO ")
                    .append("   FROM EST_FORMA_PGTO ")
                    .append("  WHERE STS_FRM_PGTO = 0 AND CD_EMP = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, cdEmp);

            resultSet = pstmt.executeQuery();
            cps = new ArrayList<>();
            while (resultSet.next()) {
                TipoFormaPagamento cp = new TipoFormaPagamento();
                // TP_COND 0 means cash payment (avista true), and any other value means false.
                // JDBC getInt returns 0 for SQL NULL, so a NULL TP_COND also counts as cash.
                cp.setAvista((resultSet.getInt("TP_COND") == 0) ? true : false);
                cp.setCdFrmPgto(resultSet.getInt("CD_FRM_PGTO"));
                cp.setDsFrmPgto(resultSet.getString("DS_FRM_PGTO"));
                // JDBC getBoolean reads a nonzero number as true and SQL NULL as false.
                cp.setDescBalcao(resultSet.getBoolean("FLAG_DESC_BALCAO"));

                cps.add(cp);
            }
            if (cps.isEmpty()) {
                throw new RetornoException("Não foi encotrado nenhuma forma de pagamento\nPor favor verifique o cadastro e tente novamente");
            }

            return cps;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível obter lista de condições de pagamentos", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Searches agreement clients by name prefix, capped at 100 rows by TOP and sorted by name. It
     * keeps clients with STS_CLI other than 1, ESP_CLI of 0 or 2, and company fixed at 1 in the
     * SQL text. The quoted aliases become the header names in getArrayList. The money columns are
     * cast to Decimal(12,2): for example, VLR_CRED 500 and VLR_DEB 120.5 give Credito 500.00 and
     * Saldo 379.50.
     */
    public ResultadoConsulta getConsultaClienteByConvenio(int cdConv, String nmCli) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT TOP 100 RC_CLI.CD_CLI 'Código', ")
                    .append("        RC_CLI_CONV_RC_CLI.MATRICULA as 'Matricula', NR_CARTAO as 'Nr.Cartão', ")
                    .append("        RC_CLI.RZ_CLI 'Cliente', DS_CONV 'Convenio', TELEFONE1 'Telefone', ")
                    .append("        RC_CLI.CGC_CPF 'CNPJ/CPF', ")
                    .append("        Convert(Decimal(12,2),RC_CLI_CONV_RC_CLI.VLR_CRED) 'Credito', ")
                    .append("        Convert(Decimal(12,2),RC_CLI_CONV_RC_CLI.VLR_CRED-RC_CLI_CONV_RC_CLI.VLR_DEB) 'Saldo' ")
                    .append("   FROM RC_CLI LEFT JOIN ")
                    .append("        GLB_CID ON GLB_CID.CD_CID = RC_CLI.CD_CID LEFT JOIN ")
                    .append("        RC_CLI_CONV_RC_CLI ON RC_CLI.CD_EMP = RC_CLI_CONV_RC_CLI.CD_EMP ")
                    .append("           AND RC_CLI.CD_CLI = RC_CLI_CONV_RC_CLI.CD_CLI LEFT ")
                    .append("        JOIN RC_CLI_CONV ON RC_CLI_CONV_RC_CLI.CD_EMP = RC_CLI_CONV.CD_EMP ")
                    .append("           AND RC_CLI_CONV_RC_CLI.CD_CONV = RC_CLI_CONV.CD_CONV LEFT JOIN ")
                    .append("        RC_CLI_FIDELI_CARTAO ON RC_CLI_FIDELI_CARTAO.CD_EMP = RC_CLI.CD_EMP ")
                    .append("           AND RC_CLI_FIDELI_CARTAO.CD_CLI = RC_CLI.CD_CLI ")
                    .append("  WHERE RC_CLI.STS_CLI <> 1 AND RC_CLI.ESP_CLI IN (0,2) AND RC_CLI.CD_EMP=1 ")
                    .append("        AND RC_CLI_CONV.CD_CONV = ? AND RC_CLI.RZ_CLI LIKE ?")
                    .append("  ORDER BY RZ_CLI ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, cdConv);
            // Appending % turns the name into a LIKE prefix: "ANA" matches names starting with
            // ANA, and "" matches every name up to the 100-row cap. A null nmCli throws
            // NullPointerException here; it is not an SQLException, so it escapes the catch.
            pstmt.setString(2, nmCli.concat("%"));

            resultSet = pstmt.executeQuery();
            ResultadoConsulta resultado = getArrayList(resultSet);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível obter lista de cliente por convênio", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns true when the destination branch belongs to the same economic group as the origin
     * branch; only the existence of a row matters. When the origin has no group row or a NULL
     * group, the equality never holds and the result is false.
     */
    public boolean isProdutoValidoTransferencia(int cdEmp, int cdFilialOrigen, int cdFilialDestino) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT ISNULL(CD_GRP_ECON, 0) AS CD_GRP_ECON ")
                    .append("   FROM PRC_GRP_ECON_PRC_FILIAL ")
                    .append("  WHERE CD_EMP = ? AND ")
                    .append("        CD_FILIAL = ? AND ")
                    .append("        CD_GRP_ECON = (SELECT CD_GRP_ECON ")
                    .append("                         FROM PRC_GRP_ECON_PRC_FILIAL  ")
                    .append("                        WHERE CD_EMP = ? AND CD_FILIAL = ?) ");

            pstmt = connection.prepareStatement(sql.toString());

            // Binding order follows the SQL text: company and destination for the outer query,
            // then company and origin for the subquery. Swapping 2 and 4 would test the reverse
            // pair.
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilialDestino);
            pstmt.setInt(3, cdEmp);
            pstmt.setInt(4, cdFilialOrigen);

            resultSet = pstmt.executeQuery();
            return resultSet.next();
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível validar produto para transferência", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Lists the products of one campaign, with the campaign's sale value exposed under the alias
     * VLR_BRINDE. getArrayList turns the rows into a generic table with the headers CD_PROD,
     * DS_PROD and VLR_BRINDE.
     */
    public ResultadoConsulta getProdutoCampanha(int cdCampanha) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT A.CD_PROD, C.DS_PROD, A.VLR_VENDA VLR_BRINDE ")
                    .append("   FROM            PDV_CAMPANHA_ADICIONAIS_EST_PROD A ")
                    .append("        INNER JOIN EST_PROD C ON C.CD_EMP = A.CD_EMP AND C.CD_PROD = A.CD_PROD ")
                    .append("  WHERE A.CD_CAMPANHA_ADIC = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, cdCampanha);

            resultSet = pstmt.executeQuery();
            ResultadoConsulta resultado = getArrayList(resultSet);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível obter produtos para campanha " + cdCampanha, ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Lists points-campaign products still valid today, including the points each one costs.
     */
    public ResultadoConsulta getProdutoCampanhaPontuacao() throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT A.CD_PROD, C.DS_PROD, A.VLR_VENDA VLR_BRINDE, A.QT_PONTOS ")
                    .append("    FROM            PDV_CAMPANHA_ADICIONAIS_PONTUACAO_EST_PROD A ")
                    .append("         INNER JOIN EST_PROD C ON C.CD_EMP = A.CD_EMP AND C.CD_PROD = A.CD_PROD ")
                    .append("   WHERE A.DT_VALID >= CONVERT(VARCHAR(10), GETDATE(), 20) ");

            pstmt = connection.prepareStatement(sql.toString());

            resultSet = pstmt.executeQuery();
            ResultadoConsulta resultado = getArrayList(resultSet);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível obter produtos da campanha pontuacao na venda", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Checks whether a payment form has a given currency type linked through EST_FORMA_PGTO_MOEDA.
     * The join matches CD_EMP between the two tables, but no company is bound, so a link under any
     * company makes the result true.
     */
    public boolean isMoeda(int cdTipoPgto, int moeda) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT B.CD_TP_MOEDA  ").append("   FROM EST_FORMA_PGTO A INNER JOIN ")
                    .append("        EST_FORMA_PGTO_MOEDA B ON  ")
                    .append("           A.CD_EMP = B.CD_EMP AND ")
                    .append("           A.CD_FRM_PGTO = B.CD_FRM_PGTO ")
                    .append(" WHERE A.CD_FRM_PGTO = ? AND B.CD_TP_MOEDA = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, cdTipoPgto);
            pstmt.setInt(2, moeda);

            resultSet = pstmt.executeQuery();
            return resultSet.next(); //tem cadastro
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível validar forma de pagameto e moeda", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Scans the parameter list in order and returns the toString of the first entry whose key
     * equals chave; a duplicate key after it is ignored. When no entry matches, it throws a
     * RetornoException wrapping a plain Exception.
     */
    private String getValue(List<ParamConsulta> pc, String chave) throws RetornoException {
        Iterator<ParamConsulta> it = pc.iterator();
        while (it.hasNext()) {
            ParamConsulta paramConsulta = it.next();
            if (paramConsulta.getChave().equals(chave)) {
                return paramConsulta.getValue().toString();
            }
        }

        throw new RetornoException(new Exception("Parametro nao informado"));
    }

    /**
     * Gets a seller's discount for a product from the stored procedure
     * P_DESCONTO_FUNCIONARIO_LINHA, called through the JDBC escape syntax. Unlike
     * getPercDescByLinhaByVend, it passes the company explicitly. The parameters are bound as
     * company, seller and product, and the first row's PERC_DESC is returned, or 0 when the
     * procedure yields no row.
     */
    public double getPercDescProdVend(int cdEmp, int cdVend, int cdProd) throws RetornoException {
        CallableStatement cstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" {call P_DESCONTO_FUNCIONARIO_LINHA(?,?,?)} ");

            cstmt = connection.prepareCall(sql.toString());

            cstmt.setInt(1, cdEmp);
            cstmt.setInt(2, cdVend);
            cstmt.setInt(3, cdProd);

            resultSet = cstmt.executeQuery();

            return resultSet.next() ? resultSet.getDouble("PERC_DESC") : 0;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível obter desconto por vendedor do produto", ex);
            throw retornoException;
        } finally {
            // A CallableStatement is a PreparedStatement, so the same helper closes it together
            // with the result set.
            super.fecharCursores(resultSet, cstmt);
        }
    }
}
