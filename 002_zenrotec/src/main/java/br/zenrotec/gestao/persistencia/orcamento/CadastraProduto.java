package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.ProdutoEan;
import br.zenrotec.orcamento.entidade.ProdutoInfo;
import br.zenrotec.orcamento.entidade.ProdutoItem;
import br.zenrotec.orcamento.entidade.ProdutoMerck;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for product registration and lookup. Every method takes the connection from the shared
 * IConexao and closes only its own statement and result set. None commits or rolls back, so in the
 * multi-step registrations below, rows written by earlier steps stay on that connection when a
 * later step throws.
 */
public class CadastraProduto  extends ObjetoDAO {


    /**
     * Message template for RetornoException. Each catch replaces {acao} with its action, e.g. "Não
     * foi possível cadastrar".
     */
    String msg = "Não foi possível " + "{acao}";

    public CadastraProduto(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns the product with its active-ingredient link for the given company. All joins are
     * inner, so a product with no row in EST_PROD_PRINC_ATIVOS_EST_PROD yields null.
     */
    public ProdutoInfo getProdutoByID(int empresa,int codigoProduto) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();

            //3. Montar a query sql
            sql.append(" SELECT EST_PROD.CD_PROD,EST_PROD.DS_PROD, EST_PROD_PRINC_ATIVOS.DS_PRINC_ATIVOS, ");
            sql.append(" EST_PROD_PRINC_ATIVOS.DS_INDICACOES, ");
            sql.append(" EST_PROD_PRINC_ATIVOS.DS_CONTRA_INDICACOES, ");
            sql.append(" EST_PROD_PRINC_ATIVOS.DS_EFEITOS_COLATE, ");
            sql.append(" EST_PROD_PRINC_ATIVOS.DS_POSOLOGIA, ");
            sql.append(" EST_PROD_PRINC_ATIVOS.RISCO_GRAVIDEZ, ");
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.REVER_VINC, ");
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.DT_SOLI, ");
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.CD_USU, ");
            sql.append(" EST_PROD.TERMO_LABEL, ");
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PRINC_ATIVOS ");
            sql.append(" FROM EST_PROD_PRINC_ATIVOS, EST_PROD_PRINC_ATIVOS_EST_PROD, EST_PROD ");
            sql.append(" WHERE EST_PROD_PRINC_ATIVOS.CD_PRINC_ATIVOS = EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PRINC_ATIVOS AND ");
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.CD_EMP = EST_PROD.CD_EMP AND ");
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PROD = Est_Prod.CD_PROD AND ");
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.CD_EMP = ? ");
            sql.append(" AND EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PROD = ? ");

            //4. Preparar a query para envio
            pstmt = connection.prepareStatement(sql.toString());
            // Binding order follows the placeholders: company first, product code second.
            pstmt.setInt(1, empresa);
            pstmt.setInt(2, codigoProduto);
            //4. 1 Enviar a query para execução e trazer o resultado
            resultSet = pstmt.executeQuery();
            //5. Processar o resultado
            ProdutoInfo produto = setObjetoProduto(resultSet) ;
            //6. Retornar o produto montado
            return produto;
        } catch (SQLException ex) {
            //4. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar produto"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Obtém o próximo ID disponivel para cadastrar o produto.
     * @return o id gerado para inserção do produto
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    private int getProximoIdProduto() throws RetornoException {
        // The next product code is MAX(CD_PROD)+1, so a highest code of 41 gives 42. ISNULL makes
        // an empty table start at 1. UPDLOCK, HOLDLOCK hold the range only until the surrounding
        // transaction ends, so the number stays reserved only while that transaction lasts through
        // the insert.
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql

            sql.append(" SELECT ISNULL(MAX(CD_PROD), 0) + 1 CD_PROD FROM EST_PROD WITH (UPDLOCK, HOLDLOCK); ");
            //3.1 Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
            //4. Enviar a query para execução
            resultSet = pstmt.executeQuery();
            int CD_PROD = 0;

            //5. Processar o resultado
            if (resultSet.next()) {
                 CD_PROD  = resultSet.getInt("CD_PROD");
            }
            return CD_PROD;
        } catch (SQLException ex) {
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar produto id"), ex);
            System.out.println("getProximoIdProduto -Erro:" + ex.getMessage());
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    /**
     * obtem um determinado produto atraves do código plu cadastrado.
     * @param  cdPlu - Código PLU do produto
     * @return id do produto, ou 0 se não encontrado
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    private int getProdutoPorLegado(String cdPlu) throws RetornoException {
        // Looks up the product by PLU across every company and branch. addProdutoComplemento
        // writes one EST_PROD_PLU row per branch, so several rows can match; only the first is
        // read.
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql

            sql.append(" SELECT CD_PROD FROM EST_PROD_PLU ");
            sql.append(" WHERE CD_PLU=?; ");
            //3.1 Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, cdPlu);
            //4. Enviar a query para execução
            resultSet = pstmt.executeQuery();
            // 0 marks "not found". Codes produced by getProximoIdProduto are at least 1, so they
            // never collide with it.
            int CD_PROD = 0;

            //5. Processar o resultado
            if (resultSet.next()) {
                 CD_PROD  = resultSet.getInt("CD_PROD");
            }
            return CD_PROD;
        } catch (SQLException ex) {
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar produto id"), ex);
            System.out.println("getProdutoPorLegado -Erro:" + ex.getMessage());
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    /**
     * Reads at most the first row. When a product is linked to several active ingredients, which
     * one comes back depends on row order, since the query has no ORDER BY. Returns null for an
     * empty result.
     */
    private ProdutoInfo setObjetoProduto(ResultSet rs) throws SQLException {
        ProdutoInfo produto = null;

        if (rs.next()) {
            produto = new ProdutoInfo();

            produto.setCdProd(rs.getInt("CD_PROD"));
            // getInt reads SQL NULL as 0, so missing CD_USU, CD_PRINC_ATIVOS or RISCO_GRAVIDEZ
            // arrive as 0.
            produto.setCdUsu(rs.getInt("CD_USU"));
            produto.setCdPrincAtivos(rs.getInt("CD_PRINC_ATIVOS"));
            produto.setDsContraIndicacoes(rs.getString("DS_CONTRA_INDICACOES"));
            produto.setDsEfeitosColate(rs.getString("DS_EFEITOS_COLATE"));
            produto.setDsIndicacoes(rs.getString("DS_INDICACOES"));
            produto.setDsPrincAtivos(rs.getString("DS_PRINC_ATIVOS"));
            produto.setDsProd(rs.getString("DS_PROD"));
            produto.setDtSoli(rs.getString("DT_SOLI"));
            produto.setReverVinc(rs.getString("REVER_VINC"));
            produto.setRiscoGravidez(rs.getInt("RISCO_GRAVIDEZ"));
            // Only 1 maps to true. 0, NULL (read as 0) or any other value gives false.
            produto.setTermoLabel(rs.getInt("TERMO_LABEL")==1);
            produto.setDsPosologia(rs.getString("DS_POSOLOGIA"));
        }
        return produto;
    }
    /**
     * Obtem lista de códigos de barra e um determinado produto.
     * @param codigoDoProduto - Código do produto
     * @return Lista de códigos de barra.
     * @throws br.zenrotec.core.excecao.RetornoException Chamado quando ocorre falha na consulta.
     */
    public List<String> getCodigosDeBarra(int codigoDoProduto) throws RetornoException {
        // Lists only barcodes whose FLAG_PRE_VENCIDOS, EAN_CAIXA_FECHADA and NAO_EXPORTAR are all
        // 0, for any company. An unknown product gives an empty list, never null.
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql
            sql.append("SELECT * FROM EST_PROD_CD_BARRA WHERE CD_PROD = ? and FLAG_PRE_VENCIDOS = 0 and EAN_CAIXA_FECHADA = 0 and NAO_EXPORTAR = 0 ");
            //3.1 Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, codigoDoProduto);
            //4. Enviar a query para execução e trazer o resultado
            resultSet = pstmt.executeQuery();
            List<String> buffer = new ArrayList<String>();
            //5. Processar o resultado
            while ((resultSet != null) && resultSet.next()) {
                // JDBC column labels are case-insensitive, so "cd_barra" matches CD_BARRA.
                buffer.add(resultSet.getString("cd_barra"));
            }
            return buffer;
        } catch (SQLException ex) {
            //4. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter lista de códigos de barra do produto"), ex);
            System.out.println("getCodigosDeBarra -Erro:" + ex.getMessage());
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    /**
     * Método que efetuar o cadastro do produto no banco de dados (EST_PROD).
     * @param produtoItem - Obejto produto de cadrastro
     * @return <b>true</b> - produto cadastrado com sucesso<br><b>false</b> -  produto não gravado.
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public boolean cadatroProduto(ProdutoItem produtoItem) throws RetornoException {
        // atenção: verificar dados produto
        validaDadosProdutos(produtoItem);

        // cadastrar produto (tabela item)
        if (addProduto(produtoItem) == 0) {
            // false only when the EST_PROD insert affected no rows. Failures in the later steps
            // are thrown, not returned.
            return false;
        }
        // cadastrar produto (tabela complemento)
        addProdutoComplemento(produtoItem);
        // These steps read the code that addProduto stored in produtoItem. Called before
        // addProduto, they would write rows under whatever code the item carried before.
        addProdutoPreco(produtoItem);
        addProdutoBarra(produtoItem);

        return true;
    } //final do método cadatroProduto

    /**
     * Método que efetuar o cadastro do produto no banco de dados (EST_PROD)
     * Caso o produto exista só atualiza o preço.
     * Este método é um pouco mais completo.
     * @param produtoItem - Obejto produto de cadrastro
     * @return <b>true</b> - Produto cadastrado com sucesso<br><b>false</b> -  Produto não gravado.
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public boolean cadatroProdutoManipulado(ProdutoItem produtoItem) throws RetornoException {
        // atenção: verificar dados produto
        validaDadosProdutos(produtoItem);
        // Validates before any write, then decides by PLU. An unknown PLU registers the full
        // product, including the mercadological tree, tax group and fiscal region rows that
        // cadatroProduto does not write. A known PLU only has sale price and cost updated; all
        // other fields of produtoItem are ignored.
        int cdProd=0;
        cdProd = getProdutoPorLegado(produtoItem.getCdPlu());
        // 0 is the not-found marker from getProdutoPorLegado.
        if(cdProd==0){
        // cadastrar produto (tabela item)
            if (addProduto(produtoItem) == 0)
                return false;
        // cadastrar produto (tabela complemento)
            addProdutoComplemento(produtoItem);

            addProdutoBarra(produtoItem);

            addProdutoPreco(produtoItem);

            addProdutoArvoreMercadologica(produtoItem);

            addProdutoGrupoTributacao(produtoItem);

            addProdutoRegiaoFiscal(produtoItem);
        }else{
            // Overwrites the item's code so that updProdutoPreco targets the product found by PLU.
            produtoItem.setCodProd(cdProd);
             updProdutoPreco(produtoItem);
        }

        // Returns true in both branches. The update branch does not look at how many rows changed.
        return true;
    }

    /**
     * Método que efetuar a inserção do produto no banco de dados (tabela EST_PROD)
     * @param  produtoItem - produto para cadastro
     * @return quantidade de linhas afetadas
     * @throws br.zenrotec.core.excecao.RetornoException - Chamado quando ocorre falha na gravação do produto
     */
    public int addProduto(ProdutoItem produtoItem) throws RetornoException {
        // Side effect: assigns produtoItem a new code from getProximoIdProduto before inserting,
        // and the code stays set even if the insert then fails.
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql
            sql.append("INSERT INTO EST_PROD (CD_PROD, DS_PROD, DS_USUAL, ");
            sql.append("APRES_EMB_CP, APRES_QT_CP, APRES_EMB_VD, APRES_QT_VD, ");
            sql.append("STS_PROD, CTR_PMC,NR_NCM, PROD_USO_CONT, FLAG_REQUER_RECEIT, ");
            sql.append("FLAG_PRODUTO_CONTROLADO, CD_FABRIC, CD_FILIAL,PLU_PROD, CD_EMP, CD_USU,CD_CLASS_FISC, DT_CAD ) ");
            // CD_EMP, CD_USU, CD_CLASS_FISC and DT_CAD are fixed in the SQL. The 16 placeholders
            // map in order to CD_PROD through PLU_PROD.
            sql.append("VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1, 1, 26, GETDATE() );");
            //3.1 Obter próximo código
            produtoItem.setCodProd(getProximoIdProduto());
            //3.2 Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
            // Parameter 1 reads the code assigned just above, so the id lookup must stay before
            // the binding.
            pstmt.setInt(1, produtoItem.getCodProd());
            pstmt.setString(2, produtoItem.getDsProd());
            pstmt.setString(3, produtoItem.getDsUsual());
            pstmt.setInt(4, produtoItem.getApresEmbCp());
            pstmt.setInt(5, produtoItem.getApresQdCp());
            pstmt.setInt(6, produtoItem.getApresEmbVd());
            pstmt.setInt(7, produtoItem.getApresQdVd());
            pstmt.setInt(8, produtoItem.getStsProd());
            pstmt.setInt(9, produtoItem.getCtrPmc());
            pstmt.setString(10, produtoItem.getNrNcmPar());
            pstmt.setInt(11, produtoItem.getProdUsoCont());
            pstmt.setInt(12, produtoItem.getFlagRequerReceit());
            pstmt.setInt(13, produtoItem.getFlagProdutoControlado());
            pstmt.setInt(14, produtoItem.getCdFabric());
            // CD_FILIAL takes only the first branch of the list. get(0) relies on
            // validaDadosProdutos having rejected an empty list; otherwise it throws
            // IndexOutOfBoundsException.
            pstmt.setInt(15, produtoItem.getLstProdFilial().get(0));
            pstmt.setString(16, produtoItem.getCdPlu());
            //4.Enviar a query para execução
            return pstmt.executeUpdate();
        } catch (SQLException ex) {
            String acao = "inserir produto";
            System.out.println("addProduto -Erro:" + ex.getMessage());
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }//final método addProduto

    /**
     * Método que efetuar a inserção da árvore Mercadológica no banco de dados (tabela EST_PROD_EST_ARV_MERCADOLOGICA)
     * @param  produtoItem - produto para cadastro
     * @return quantidade de linhas afetadas
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public int addProdutoArvoreMercadologica(ProdutoItem produtoItem) throws RetornoException {
        // Inserts one row for company 1. Only CD_PROD and CD_ARV_MERC_LINHA come from the item;
        // every other tree level is 0 and CD_USU is 1.
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql
            sql.append("INSERT INTO EST_PROD_EST_ARV_MERCADOLOGICA (CD_EMP,CD_PROD,CD_ARV_MERC_CATEG,");
            sql.append("CD_ARV_MERC_SEG,CD_ARV_MERC_PAPEL,CD_ARV_MERC_MIX,CD_ARV_MERC_CONSUMO,");
            sql.append("CD_ARV_MERC_LINHA,CD_ARV_MERC_MTZ_BCG,CD_MC,CD_ARV_MERC_FAMILIA,CD_USU,");
            sql.append("DT_CAD,CD_ARV_MERC_EQUI,CD_APRES)");
            sql.append("VALUES  (1,?,0,0,0,0,0,?,0,0,0,1,getdate(),0,0)");
            //3.2 Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, produtoItem.getCodProd());
            pstmt.setInt(2, produtoItem.getCdLinha());
            //4.Enviar a query para execução
            return pstmt.executeUpdate();
        } catch (SQLException ex) {
            String acao = "inserir arvore mercadologica";
            System.out.println("addProdutoArvoreMercadologica -Erro:" + ex.getMessage());
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }//final método addProdutoArvoreMercadologica

    /**
     * Método que efetuar a inserção do Grupo de tributação no banco de dados (tabela EST_PROD_EST_TRIB_CONF_GRP)
     * @param  produtoItem - contém os dados para cadastro
     * @return quantidade de linhas afetadas
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public int addProdutoGrupoTributacao(ProdutoItem produtoItem) throws RetornoException {
        // Inserts one row for company 1 linking the product to the item's CD_CTR.
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql
            sql.append("INSERT INTO EST_PROD_EST_TRIB_CONF_GRP (CD_EMP,CD_PROD,CD_CTR) ");
            sql.append("VALUES (1,?,?)");
            //3.2 Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, produtoItem.getCodProd());
            pstmt.setInt(2, produtoItem.getCdCtr());
            //4.Enviar a query para execução
            return pstmt.executeUpdate();
        } catch (SQLException ex) {
            String acao = "inserir grupo tributação";
            System.out.println("addProdutoGrupoTributacao -Erro:" + ex.getMessage());
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }//final método addProdutoGrupoTributacao

    /**
     * Método que efetuar a alteração do preço do produto no banco de dados
     * @param  produtoItem - produto para atualizar preço
     * @return quantidade de linhas afetadas
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public int updProdutoPreco(ProdutoItem produtoItem) throws RetornoException {
        // Two UPDATEs sent as one statement, for company 1 and every branch of the product. Sale
        // price goes to EST_PROD_PRECO.VLR_TABELA and cost to EST_PROD_CPL.VLR_CUSTO; VLR_OFERTA
        // is left unchanged.
        Connection connection = null;
        StringBuffer sql = null,sql2=null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql
            sql.append("UPDATE EST_PROD_PRECO SET VLR_TABELA=? WHERE CD_EMP=1 AND CD_PROD= ?;");
            sql.append("UPDATE EST_PROD_CPL SET VLR_CUSTO=? WHERE CD_EMP=1 AND CD_PROD= ?;");


            //3.2 Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
            // Placeholders run across both statements: 1 price, 2 code, 3 cost, 4 code.
            pstmt.setDouble(1, produtoItem.getVlrVenda());

            pstmt.setInt(2, produtoItem.getCodProd());

            pstmt.setDouble(3, produtoItem.getVlrCusto());

            pstmt.setInt(4, produtoItem.getCodProd());


            //4.Enviar a query para execução
            return pstmt.executeUpdate();
        } catch (SQLException ex) {
            String acao = "Atualizar preco";
            System.out.println("addProdutoGrupoTributacao -Erro:" + ex.getMessage());
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "Alterar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }//final método updProdutoPreco
    /**
     * Método que efetuar o cadastro das regras das região fiscal controlada pelo banco de dados (tabela EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST)
     * @param produtoItem - O produto especificado
     * @return quantidade de linhas afetadas
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public int addProdutoRegiaoFiscal(ProdutoItem produtoItem) throws RetornoException {
        // Inserts a single row for company 1 and fiscal region 1 with fixed tax values. Only
        // CD_PROD comes from the item, however many branches it has.
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql
            sql.append("INSERT INTO EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST");
            sql.append("(CD_EMP,CD_REGIAO_FISCAL,CD_PROD,CD_TRIB,TP_MOV,TP_TRANSA");
            sql.append(",PERC_RED,TP_SUBS,VLR_PAUTA_IVA,PERC_ICMS,TP_RED_BASE_IMP");
            sql.append(",PERC_ICMS_EST,DT_CAD,CD_USU,PERC_FECOP,PERC_FECOP_ST,PERC_ICMS_DESONERADO)");
            sql.append("VALUES (1,1,?,8,0,1,0,0,0,0,0,0,getdate(),1,0,0,0)");
            //3.2 Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, produtoItem.getCodProd());
            //4.Enviar a query para execução
            return pstmt.executeUpdate();
        } catch (SQLException ex) {
            String acao = "inserir grupo tributação";
            System.out.println("addProdutoRegiaoFiscal -Erro:" + ex.getMessage());
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }//final do método addProdutoRegiaoFiscal

    /**
     * Método que efetuar o cadastro do produto complemento no banco de dados (tabela EST_PROD_CPL)
     * @param produtoItem - Obejto produto de cadrastro
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public void addProdutoComplemento(ProdutoItem produtoItem) throws RetornoException {
        // For each branch in getLstProdFilial, runs both INSERTs once: EST_PROD_CPL (cost, stock,
        // service code, TP_PROD 11) and EST_PROD_PLU. Branches [2,5] give two rows in each table.
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql
            sql.append("INSERT INTO EST_PROD_CPL ( CD_PROD, VLR_CUSTO, CD_FILIAL, CD_EMP, CD_USU, DT_CAD, QT_EST ,TP_PROD,NR_SERV_MUN) ");
            sql.append("VALUES (?, ?, ?, 1, 1, GETDATE(),?,11,?);");
            sql.append("INSERT INTO EST_PROD_PLU ( CD_EMP,CD_FILIAL,CD_PROD,CD_PLU ) ");
            sql.append("VALUES (1, ?, ?, ?);");
            //3.1 Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
            //Busca todas as filiais para cadastro do produto
            List<Integer> LstFilial = produtoItem.getLstProdFilial();
            for (Integer integer : LstFilial) {
                // Each branch starts with no bound values, so all eight placeholders must be set
                // again before executing.
                pstmt.clearParameters();
                pstmt.setInt(1, produtoItem.getCodProd());
                pstmt.setDouble(2, produtoItem.getVlrCusto());
                // The branch is bound twice, at 3 for EST_PROD_CPL and at 6 for EST_PROD_PLU. The
                // product code is likewise bound at 1 and 7.
                pstmt.setInt(3, integer);
                pstmt.setInt(4, produtoItem.getQtdEstoque());
                pstmt.setString(5, produtoItem.getNrServMun());
                pstmt.setInt(6, integer);
                pstmt.setInt(7, produtoItem.getCodProd());
                pstmt.setString(8, produtoItem.getCdPlu());
                //4.Enviar a query para execução e recebe a quantidade de registros afetados
                if (pstmt.executeUpdate() == 0) {
                    // This RetornoException is not an SQLException, so it skips the catch and
                    // leaves the method with its own per-branch message. Branches handled before
                    // it stay inserted.
                    throw new RetornoException("Produto " + produtoItem.getCodProd() + "-" + produtoItem.getDsProd() + " não inserido para filial " + integer);
                }
            }
        } catch (SQLException ex) {
            String acao = "inserir produto complemento";
            System.out.println("addProdutoComplemento -Erro:" + ex.getMessage());
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }//final do método addProdutoComplemento

    /**
     * Método que efetuar o cadastro do produto preço no banco de dados (tabela EST_PROD_PRECO)
     * @param produtoItem - Obejto produto de cadrastro
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public void addProdutoPreco(ProdutoItem produtoItem) throws RetornoException {
        // Inserts one EST_PROD_PRECO row per branch, each with its own CD_CTR.
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql
            sql.append(" DECLARE @CD_CTR INT;");
            // @CD_CTR is recomputed on every execution, so each branch row gets a new number. With
            // a highest CD_CTR of 10 and branches [2,5], the rows get 11 and 12. The lock hints
            // hold the range only until the surrounding transaction ends.
            sql.append(" SET @CD_CTR = (SELECT ISNULL(MAX(CD_CTR), 0) + 1 FROM EST_PROD_PRECO WITH (UPDLOCK, HOLDLOCK));");

            sql.append("INSERT INTO EST_PROD_PRECO ( CD_PROD, VLR_TABELA, VLR_OFERTA, CD_FILIAL, CD_EMP, CD_USU, CD_CTR, DT_CAD ) ");
            sql.append("VALUES (?, ?, ?, ?, 1, 1, @CD_CTR, GETDATE() );");
            //3.1 Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
             //Busca todas as filiais para cadastro do produto
            List<Integer> LstFilial = produtoItem.getLstProdFilial();
            for (Integer integer : LstFilial) {
                pstmt.clearParameters();
                pstmt.setInt(1, produtoItem.getCodProd());
                // VLR_TABELA receives the sale price and VLR_OFERTA the offer price.
                pstmt.setDouble(2, produtoItem.getVlrVenda());
                pstmt.setDouble(3, produtoItem.getVlrOferta());
                pstmt.setInt(4, integer);
                //4.Enviar a query para execução  e recebe a quantidade de registros afetados
                if(pstmt.executeUpdate()==0){
                    throw new RetornoException("Produto " + produtoItem.getCodProd() + "-" + produtoItem.getDsProd() + " não inserido preço para filial " + integer);
                }
            }
        } catch (SQLException ex) {
            String acao = "inserir produto preço";
            System.out.println("addProdutoPreco -Erro:" + ex.getMessage());
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }//final do método addProdutoPreco


    /**
     * Método que aplica tributação no banco de dados (procedure P_EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST)
     * @param produtoItem - Obejto produto de cadrastro
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public void aplicarTributacao(ProdutoItem produtoItem) throws RetornoException {
        // Calls the procedure with the branch first and the product code second. Neither
        // registration method in this class calls it.
        Connection connection = null;
        StringBuffer sql = null;
        CallableStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql
            sql.append("{ call P_EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST(?,?)} ");
            //3.1 Preparar a query para execução
            pstmt = connection.prepareCall(sql.toString());
            //Usa somente a primeira filial da lista
            pstmt.setInt(1, produtoItem.getLstProdFilial().get(0));
            // The product code must already be set, either by addProduto or from a PLU lookup.
            pstmt.setInt(2, produtoItem.getCodProd());

            //4.Enviar a query para execução
            pstmt.execute();
        } catch (SQLException ex) {
            String acao = "Aplicar tributacao";
            System.out.println("aplicarTributacao -Erro:" + ex.getMessage());
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }//final do método aplicarTributacao

    /**
     * Checks the preconditions the inserts depend on: at least one EAN, no null or empty EAN, and
     * at least one branch. Other fields are not checked. It runs before any write, so a rejected
     * item leaves the database untouched.
     */
    private void validaDadosProdutos(ProdutoItem produtoItem) throws RetornoException {
        //verificar lista de EANS
        if ((produtoItem.getLstEan() == null) || (produtoItem.getLstEan().isEmpty())) {
            throw new RetornoException("Lista de código de barras EAN não informado");
        }
        //1. Verificar EAN vazios
        List<ProdutoEan> produtoEan = produtoItem.getLstEan();
        // The null and empty check above must come first, or this loop would throw
        // NullPointerException.
        for (ProdutoEan pEan : produtoEan) {
            if ((pEan.getEan() == null) || (pEan.getEan().equals(""))) {
                // The reported position is zero-based, as indexOf returns it.
                throw new RetornoException("EAN não informado para o item na posição " + produtoEan.indexOf(pEan));
            }
        }
        //verificar lista de filiais
        if ((produtoItem.getLstProdFilial() == null) || (produtoItem.getLstProdFilial().isEmpty())) {
            // Branches are checked after the EANs, so an item with both problems reports the EAN
            // one.
            throw new RetornoException("Lista de filiais para cadastro não informado");
        }
    }//final do método validaDadosProdutos


    /**
     * Método que efetuar a inserção do código de barra no produto no banco de dados (tabela EST_PROD_CD_BARRA)
     * @param produtoItem - Obejto produto de cadrastro
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public void addProdutoBarra(ProdutoItem produtoItem) throws RetornoException {
        // Inserts one EST_PROD_CD_BARRA row per EAN, in the item's list order.
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            //1. Obtenha o Objeto de Conexão com o Banco
            connection = this.conexao.getConexaoPrincipal();
            //2. Inicializar variáveis
            sql = new StringBuffer();
            //3. Montar a query sql
            sql.append("INSERT INTO EST_PROD_CD_BARRA ( CD_PROD, CD_BARRA, NAO_EXPORTAR, EAN_CAIXA_FECHADA, CD_EMP, CD_USU, DT_CAD ) ");
            sql.append("VALUES (?, ?, ?, ?, 1, 1, GETDATE());");
            //3.1 Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
             //Busca todas os cods de barras em seguida
            List<ProdutoEan> produtoEans = produtoItem.getLstEan();
            for (ProdutoEan produtoEan : produtoEans) {
                pstmt.clearParameters();
                pstmt.setInt(1, produtoItem.getCodProd());
                pstmt.setString(2, produtoEan.getEan());
                // getEnvioPdv is stored in NAO_EXPORTAR and getCxFech in EAN_CAIXA_FECHADA.
                // getCodigosDeBarra lists only codes where both are 0.
                pstmt.setInt(3, produtoEan.getEnvioPdv());
                pstmt.setInt(4, produtoEan.getCxFech());
                //4.Enviar a query para execução
                if(pstmt.executeUpdate() == 0)
                    throw new RetornoException("Produto " + produtoItem.getCodProd() + "-" + produtoItem.getDsProd() + " não inserido ean número " + produtoEan.getEan());
            }
        } catch (SQLException ex) {
            String acao = "inserir produto complemento";
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }//final do método addProdutoBarra
    /**
     * Método que efetuar a consulta para obter preço e estoque do produto.
     * @param cdFilial - Código da filial
     * @param ean - código de barras para pesquisa
     * @return objeto ProdutoMerck, ou null se não encontrado
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public ProdutoMerck getProdutoByEan(int cdFilial,String ean) throws RetornoException {
        // Returns one match for the branch and barcode, or null when nothing matches. Unlike
        // getProdsByEan, setEan is not called, so the result does not carry the EAN.
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        ProdutoMerck prodMerck = null;
        Connection connection = null;
        try {
            //1. Montar a query sql
            System.out.println("Filial: " + cdFilial);
            System.out.println("EAN: " + ean);
            sql = new StringBuffer();
            sql.append(" SELECT TOP 1 EP.CD_PROD, EP.DS_PROD, EPC.CD_FILIAL, EPC.QT_EST, EPP.VLR_VD , EPBC.CD_BARRA ");
            sql.append(" FROM EST_PROD EP ");
            sql.append(" INNER JOIN EST_PROD_CPL EPC ");
            sql.append("  ON EPC.CD_PROD = EP.CD_PROD ");
            sql.append(" INNER JOIN EST_PROD_PRECO_TBL EPP ");
            sql.append("  ON EPP.CD_PROD = EPC.CD_PROD ");
            sql.append(" INNER join EST_PROD_CD_BARRA EPBC ");
            sql.append("  ON EPBC.CD_PROD = EP.CD_PROD ");
            sql.append("  WHERE EPC.CD_FILIAL = ? and EPBC.CD_BARRA = ? ");
            // When the product has several price-table rows, this ordering makes TOP 1 keep the
            // one with the lowest CD_CTR_GRP.
            sql.append(" ORDER BY EPP.CD_CTR_GRP");

            //2. Obter connection
            connection = this.conexao.getConexaoPrincipal();
            //3. Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
            //4. Adicionar variável no parâmetro da query
            pstmt.setInt(1, cdFilial);
            pstmt.setString(2, ean);
            //5. Executar a query e obter o resultado
            resultSet = pstmt.executeQuery();

            //Somente o primeiro registro é processado
            if (resultSet.next()) {
                prodMerck = new ProdutoMerck();
                prodMerck.setCdProd(resultSet.getInt("CD_PROD"));
                prodMerck.setDescricao(resultSet.getString("DS_PROD"));
                prodMerck.setEstoqueLoja(resultSet.getInt("QT_EST"));
                // getBigDecimal returns null for a NULL price, while a NULL QT_EST is read as 0.
                prodMerck.setVlrSistema(resultSet.getBigDecimal("VLR_VD"));
            }
            return prodMerck;
        } catch (SQLException ex) {
            //6. Tratar qualquer erro de SQL ocorrida durante a execução
            String acao = "Consultar produto por EANs";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }//final do método getProdutoByEan
    /**
     * Método que efetuar a consulta de preço e estoque do produto.
     * @param cdFilial - Código da filial
     * @param ean - códigos de barras para pesquisa
     * @return List<ProdutoMerck>
     * @throws br.zenrotec.core.excecao.RetornoException
     */
    public List<ProdutoMerck> getProdsByEan(int cdFilial, String[] ean) throws RetornoException {
        // Returns at most one entry per barcode found for the branch. Barcodes not found are
        // simply absent, and the list order is not defined.
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        ProdutoMerck prodMerck = null;
        Connection connection = null;
        try {
            //1. Montar a query sql
            System.out.println("Filial: " + cdFilial);
            System.out.println("EAN: " + ean);
            //Um parâmetro por EAN na cláusula IN
            int qtdEans = (ean == null) ? 0 : ean.length;
            // Builds the IN list from placeholders so the EANs are bound as values. Three EANs
            // give "?,?,?" and make the branch parameter 4. A null or empty array gives "IN ()"
            // and makes the branch parameter 1.
            StringBuilder marcadores = new StringBuilder();
            for (int i = 0; i < qtdEans; i++) {
                if (i > 0) {
                    marcadores.append(",");
                }
                marcadores.append("?");
            }
            sql = new StringBuffer();
            sql.append(" SELECT MERCK.CD_PROD,MERCK.DS_PROD,MERCK.CD_FILIAL,MERCK.QT_EST,MERCK.VLR_VD,MERCK.CD_BARRA ");
            sql.append(" FROM(SELECT ");
            sql.append(" EP.CD_PROD,EP.DS_PROD,EPC.CD_FILIAL,EPC.QT_EST,EPP.VLR_VD,EPBC.CD_BARRA, ");
            // Numbering restarts for each barcode and branch, and the outer filter keeps row 1, so
            // several price-table rows collapse to one. Ordering by CD_BARRA inside its own
            // partition ties every row, so which row is kept is not fixed.
            sql.append("  ROW_NUMBER() OVER(PARTITION BY CD_BARRA,EPC.CD_FILIAL ORDER BY CD_BARRA ) AS ROWID ");
            sql.append(" FROM EST_PROD EP ");
            sql.append("  INNER JOIN EST_PROD_CPL EPC ON EPC.CD_PROD = EP.CD_PROD ");
            sql.append("  INNER JOIN EST_PROD_PRECO_TBL EPP ON EPP.CD_PROD = EPC.CD_PROD ");
            sql.append("  INNER JOIN EST_PROD_CD_BARRA EPBC ON EPBC.CD_PROD = EP.CD_PROD ");
            sql.append("  WHERE EPBC.CD_BARRA IN (").append(marcadores).append(") ");
            sql.append(" AND EPC.CD_FILIAL = ? ) MERCK ");
            sql.append(" WHERE MERCK.ROWID = 1");
            //2. Obter connection
            connection = this.conexao.getConexaoPrincipal();
            //3. Preparar a query para execução
            pstmt = connection.prepareStatement(sql.toString());
            //4. Adicionar os EANs e a filial nos parâmetros da query
            for (int i = 0; i < qtdEans; i++) {
                pstmt.setString(i + 1, ean[i]);
            }
            // The branch placeholder follows all EAN placeholders, matching its place after the IN
            // list in the SQL.
            pstmt.setInt(qtdEans + 1, cdFilial);
            //5. Executar a query e obter o resultado
            resultSet = pstmt.executeQuery();
            //6. Processar o resultado
          List<ProdutoMerck> produtos = new ArrayList<ProdutoMerck>(); 
          while(resultSet.next()) {
                prodMerck = new ProdutoMerck();
                prodMerck.setEan(resultSet.getString("CD_BARRA"));
                prodMerck.setCdProd(resultSet.getInt("CD_PROD"));
                prodMerck.setDescricao(resultSet.getString("DS_PROD"));
                prodMerck.setEstoqueLoja(resultSet.getInt("QT_EST"));
                prodMerck.setVlrSistema(resultSet.getBigDecimal("VLR_VD"));
                produtos.add(prodMerck);
            }
        return produtos;
        } catch (SQLException ex) {
            //7. Tratar qualquer erro de SQL ocorrida durante a execução
            String acao = "Consultar produto por EANs";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }//final do método getProdsByEan

    
}
