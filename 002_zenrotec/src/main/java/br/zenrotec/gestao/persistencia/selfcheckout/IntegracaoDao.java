/*
 * Reads pending self-checkout integration events from INTEGRA_SELFCHECKOUT_EVENTOS, where
 * st_evento is 0, and joins them with customer, product, stock or user rows to build export
 * objects. A separate method adds tax fields to a stock object, and registraMigracao changes an
 * event's status. Every query runs on the main connection from the inherited conexao and closes
 * its own statement and result set. Each query selects only st_evento = 0, so an event comes back
 * on every later call until registraMigracao is given its id and a nonzero status.
 */
package br.zenrotec.gestao.persistencia.selfcheckout;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.selfcheckout.itec.ClienteExportacao;
import br.zenrotec.entidades.selfcheckout.itec.ColaboradorExportacao;
import br.zenrotec.entidades.selfcheckout.itec.EstoqueExportacao;
import br.zenrotec.entidades.selfcheckout.itec.ProdutoExportacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IntegracaoDao extends ObjetoDAO {

    /**
     * Message template shared by all methods. Each catch block swaps {acao} for a description of
     * the failed action before wrapping the cause in a RetornoException.
     */
    String msg = "Não foi possível {acao}";

    public IntegracaoDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Builds one ClienteExportacao for each pending RC_CLI event whose company, branch and record
     * code match a customer row. If nothing is pending it returns an empty list, never null.
     */
    public List<ClienteExportacao> getClientePendenteExportacaoSelfCheckout() throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" select ise.id,	c.* ");
            sql.append(" from INTEGRA_SELFCHECKOUT_EVENTOS ise ");
            sql.append(" inner join rc_cli c ");
            sql.append(" on ise.cd_emp = c.cd_emp ");
            sql.append(" and ise.cd_filial = c.cd_filial ");
            sql.append(" and ise.CD_REGISTRO = c.cd_cli ");
            sql.append(" inner join PRC_FILIAL fl ");
            // ISNULL treats a null FILIAL_MTZ as 0, so branches with a null or zero flag are
            // included and any branch with a nonzero flag is dropped. All four queries use this
            // same filter.
            sql.append(" on ise.cd_filial = fl.cd_filial and ISNULL(fl.FILIAL_MTZ,0)=0 ");
            sql.append(" where ise.st_evento= 0 and ise.tabela='RC_CLI' ");
            pstmt = connection.prepareStatement(sql.toString());
            rs = pstmt.executeQuery();

            List<ClienteExportacao> clientes = new ArrayList();

            while (rs.next()) {
                ClienteExportacao cli = new ClienteExportacao();
                // The event id is read as a string. It is the key that registraMigracao expects
                // when this event's status is updated.
                cli.setId(rs.getString("ID"));
                cli.setCdCli(rs.getInt("cd_cli"));
                cli.setRzCli(rs.getString("rz_Cli"));
                cli.setNmFant(rs.getString("Nm_Fant"));
                cli.setCgcCpf(rs.getString("cgc_cpf"));
                cli.setInscMuni(rs.getString("insc_muni"));
                cli.setInscEst(rs.getString("insc_est"));
                cli.setCdEmp(rs.getInt("cd_emp"));
                cli.setCdFilial(rs.getInt("Cd_Filial"));
                cli.setPessoa(rs.getInt("pessoa"));
                cli.setStatus(rs.getInt("sts_cli"));
                cli.setSexo(rs.getInt("sexo_cli"));
                clientes.add(cli);
            }

            return clientes;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}",
                    "Consultar integracoes pendentes do SelfCheckout"), ex);
            throw retornoException;
        } finally {
            // Runs on both success and failure. Only the cursor and statement are closed; the
            // connection from conexao is left open for later calls.
            super.fecharCursores(rs, pstmt);
        }

    }

    /**
     * Returns one ProdutoExportacao per row of the joined result, not per event. Because every
     * join is an inner join, a pending product with no barcode or no category is not returned at
     * all. Unlike the customer query, this catch wraps any Exception, including runtime ones.
     */
    public List<ProdutoExportacao> getProdutosPendentesExportacaoSelfCheckout() throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" select ise.id,b.cd_barra, p.* ,cat.CD_ARV_MERC_CATEG,cat.DS_ARV_MERC_CATEG ");
            
            sql.append(" from INTEGRA_SELFCHECKOUT_EVENTOS ise ");
            sql.append(" inner join EST_PROD p ");
            sql.append(" on ise.cd_emp = p.cd_emp ");
            sql.append(" and ise.cd_filial = p.cd_filial ");
            sql.append(" and ise.CD_REGISTRO = p.CD_PROD ");
            // Barcodes are matched only on company and product, not on branch. A product with
            // three barcodes therefore gives three elements that share the same event id.
            sql.append(" inner join EST_PROD_cd_barra b ");
            sql.append(" on b.cd_emp = p.cd_emp ");
            sql.append(" and  b.CD_PROD = p.CD_PROD ");
            sql.append(" inner join PRC_FILIAL fl ");
            sql.append(" on ise.cd_filial = fl.cd_filial and ISNULL(fl.FILIAL_MTZ,0)=0 ");
            
            
            // The joins to the merchandise tree and category supply CD_ARV_MERC_CATEG and
            // DS_ARV_MERC_CATEG. If a product is linked to more than one category, its rows are
            // repeated once for each category.
            sql.append(" INNER JOIN EST_PROD_EST_ARV_MERCADOLOGICA AS ARV ON  ");
            sql.append(" P.CD_EMP = ARV.CD_EMP AND "); 
            sql.append(" P.CD_PROD = ARV.CD_PROD ");
            sql.append(" INNER JOIN DBO.EST_ARV_MERC_CATEGORIA AS CAT ON  ");
            sql.append(" ARV.CD_EMP = CAT.CD_EMP AND  ");
            sql.append(" ARV.CD_ARV_MERC_CATEG = CAT.CD_ARV_MERC_CATEG ");
            
            
            sql.append(" where ise.st_evento= 0 and ise.tabela='EST_PROD' ");
            pstmt = connection.prepareStatement(sql.toString());
            rs = pstmt.executeQuery();

            List<ProdutoExportacao> produtos = new ArrayList();

            while (rs.next()) {
                ProdutoExportacao pro = new ProdutoExportacao();
                pro.setId(rs.getString("ID"));
                pro.setCdProd(rs.getInt("CD_PROD"));
                pro.setDsProd(rs.getString("DS_PROD"));
                pro.setDsUsual(rs.getString("DS_USUAL"));
                pro.setNrNcm(rs.getString("NR_NCM"));
                pro.setCdBarra(rs.getString("cd_barra"));
                pro.setDescCategMerc(rs.getString("DS_ARV_MERC_CATEG"));
                pro.setIdCategMerc(rs.getInt("CD_ARV_MERC_CATEG"));
                produtos.add(pro);
            }

            return produtos;

        } catch (Exception ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}",
                    "Consultar integracoes pendentes de produto do SelfCheckout"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }

    }

    /**
     * Reads per-branch stock rows for pending EST_PROD_CPL events. The VLR_COMPRA, CD_FILIAL and
     * CD_PROD filled in here are the inputs that getImpostoExportacaoSelfCheckout later reads from
     * the same object.
     */
    public List<EstoqueExportacao> getEstoquePendentesExportacaoSelfCheckout() throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" select ise.id, p.* ");
            sql.append(" from INTEGRA_SELFCHECKOUT_EVENTOS ise ");
            sql.append(" inner join EST_PROD_CPL p  ");
            sql.append(" on ise.cd_emp = p.cd_emp ");
            sql.append(" and ise.cd_filial = p.cd_filial ");
            sql.append(" and ise.CD_REGISTRO = p.CD_PROD ");
            sql.append(" inner join PRC_FILIAL fl ");
            sql.append(" on ise.cd_filial = fl.cd_filial and ISNULL(fl.FILIAL_MTZ,0)=0 ");
            sql.append(" where ise.st_evento= 0 and ise.tabela='EST_PROD_CPL' ");
            pstmt = connection.prepareStatement(sql.toString());
            rs = pstmt.executeQuery();

            List<EstoqueExportacao> estoques = new ArrayList();

            while (rs.next()) {
                EstoqueExportacao pro = new EstoqueExportacao();
                pro.setId(rs.getString("ID"));
                pro.setCdProd(rs.getInt("CD_PROD"));
                pro.setCdFilial(rs.getInt("CD_FILIAL"));
                pro.setCdEmp(rs.getInt("CD_EMP"));
                pro.setQtEst(rs.getInt("QT_EST"));
                pro.setVlrCusto(rs.getDouble("VLR_CUSTO"));
                pro.setVlrCompra(rs.getDouble("VLR_COMPRA"));
                estoques.add(pro);
            }

            return estoques;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}",
                    "Consultar integracoes pendentes do SelfCheckout"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }

    }

    /**
     * Maps pending GLB_USU events to ColaboradorExportacao. It copies the user's name, SENHA
     * column and ATIVO flag as stored.
     */
    public List<ColaboradorExportacao> getColaboradoresPendentesExportacaoSelfCheckout() throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" select ise.id, u.*  ");
            sql.append(" from INTEGRA_SELFCHECKOUT_EVENTOS ise ");
            sql.append(" inner join GLB_USU u ");
            // The company is not matched against a user column. Only events recorded with cd_emp 1
            // can join, and the event's branch must equal the user's branch.
            sql.append("  on ise.cd_emp = 1 ");
            sql.append(" and ise.cd_filial = u.cd_filial ");
            sql.append(" and ise.CD_REGISTRO = u.CD_USU ");
            sql.append(" inner join PRC_FILIAL fl ");
            sql.append(" on ise.cd_filial = fl.cd_filial and ISNULL(fl.FILIAL_MTZ,0)=0 ");
            sql.append(" where ise.st_evento= 0 and ise.tabela='GLB_USU' ");
            pstmt = connection.prepareStatement(sql.toString());
            rs = pstmt.executeQuery();

            List<ColaboradorExportacao> exportacoes = new ArrayList();

            while (rs.next()) {
                ColaboradorExportacao ce = new ColaboradorExportacao();
                ce.setId(rs.getString("ID"));
                ce.setCdUsu(rs.getInt("CD_USU"));
                ce.setCdFilial(rs.getInt("CD_FILIAL"));
                ce.setNmUsu(rs.getString("NM_USU"));
                ce.setSenha(rs.getString("SENHA"));
                ce.setAtivo(rs.getInt("ATIVO"));
                exportacoes.add(ce);
            }

            return exportacoes;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}",
                    "Consultar colaboradores pendentes do SelfCheckout"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }

    }

    /**
     * Fills tax fields in place on the given object and returns nothing. The object must already
     * carry branch, product and purchase value, for example an element from
     * getEstoquePendentesExportacaoSelfCheckout.
     */
    public void getImpostoExportacaoSelfCheckout(EstoqueExportacao prod) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // The three placeholders are, in order, the branch, the product and the purchase
            // value. The other arguments to the table function are passed as the literal constants
            // written here.
            sql.append(" select * from UFD_EST_PROD_TRIB (1,?,1,1,?,0,0,0,1,?,0,0,0,0,0,0) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, prod.getCdFilial());
            pstmt.setInt(2, prod.getCdProd());
            pstmt.setDouble(3, prod.getVlrCompra());
            rs = pstmt.executeQuery();

            // Only the first row is used. If the function returns no rows, the object keeps
            // whatever tax fields it already had.
            if (rs.next()) {

                // The tax name is always the constant "1". The percentage is read from PERC_ICMS
                // as an int and the tax type from CD_TRIB_CST.
                prod.setNomeImposto("1");
                prod.setPercImposto(rs.getInt("PERC_ICMS"));
                prod.setTipoTributacao(rs.getString("CD_TRIB_CST"));
            }

        } catch (Exception ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}",
                    "Consultar tributos pendentes do SelfCheckout"), ex);
            // The cause's message is printed to standard output before the wrapped exception is
            // thrown, so it appears even if a caller handles the exception quietly.
            System.out.println(ex.getMessage());
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }

    }

    /**
     * Sets st_evento on the single event row with the given id. Any value other than 0 removes the
     * event from every pending query in this class, while 0 leaves it pending.
     */
    public void registraMigracao(String id, int Status) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" update INTEGRA_SELFCHECKOUT_EVENTOS ");
            sql.append(" set st_evento = ? where id = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, Status);
            pstmt.setString(2, id);
            // The update count is not checked. An id that matches no row changes nothing and
            // raises no error.
            pstmt.execute();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}",
                    "Registrar integracao do SelfCheckout"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }
}
