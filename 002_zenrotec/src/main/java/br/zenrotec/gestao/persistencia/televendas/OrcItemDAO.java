/*
 * Loads, replaces and inserts the item rows of a telesales budget in TELE_ORC_ITEM, together with
 * the prescription and controlled-prescription rows tied to each item. On the read path,
 * OrcItemById builds a join query whose tax columns depend on a company parameter.
 * setObjetoOrcitem then maps each row into an OrcamentoItem with product, shelf address,
 * prescription, doctor and, on request, barcodes from getCodBarra. On the write path, alterarItem
 * clears every item of the budget through deletarItens and reinserts them through adicionarItem.
 * adicionarItem looks up branch stock, inserts each item, reads back its generated key and hands
 * the item to the prescription DAOs. Every method works on conexao.getConexaoPrincipal(), wraps
 * SQLException in RetornoException built from msg, and releases its statement through
 * fecharCursores.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.enums.TipoDescontoAtivoEnum;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.StringUtil;
import br.zenrotec.entidades.Enderecamento;
import br.zenrotec.entidades.Medico;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoItemControlado;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.entidades.Receita;
import br.zenrotec.entidades.ReceitasControlados;
import br.zenrotec.gestao.persistencia.orcamento.CadastraParAplicacao;
import br.zenrotec.gestao.persistencia.orcamento.TeleOrcItemGblMedicoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.ProdutoCdBarra;
import br.zenrotec.orcamento.entidade.televendas.TeleOrcItemGblMedico;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Relies on the conexao field and the fecharCursores helper inherited from ObjetoDAO. Each method
 * builds its own PreparedStatement and closes it in a finally block.
 */
public class OrcItemDAO extends ObjetoDAO {

    public OrcItemDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Message template whose {acao} placeholder each catch block replaces with its own action
     * text. For example, OrcItemById produces "Não foi possível obter itens do orçamento".
     */
    String msg = "Não foi possível {acao}";

    /**
     * The first parameter is bound to CD_ORC, so the result holds every item of one budget for
     * branch cdFilial, sorted by shelf address. cdBarra=true adds one barcode query per item. The
     * result is an empty list when nothing matches.
     */
    public List<OrcamentoItem> OrcItemById(int cdOrcitem, int cdFilial, boolean cdBarra) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {

            CadastraParAplicacao cpa = new CadastraParAplicacao(this.conexao);
            // Company 1's EMP_USA_SEMAFORO_TELEVENDAS parameter must equal exactly "1" to switch
            // on the tax columns and joins below. The same flag is passed to the mapper so that it
            // only reads those columns when they were selected.
            boolean isEmpUsaSemaforoTelevendas = cpa.getParamEmpresa(1, "EMP_USA_SEMAFORO_TELEVENDAS").equals("1");
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();

            sql.append(" SELECT TELE_ORC_ITEM.XPED_IT, TELE_ORC_ITEM.CD_ORC_ITEM, CD_ORC, QT_ITEM, VLR_TABELA, VLR_ITEM, VLR_DESCONTO, CD_TIPODESCONTO ");
            sql.append(" ,TELE_ORC_ITEM.QTDE_PONTO_FIDEL, TELE_ORC_ITEM.CD_PROD, TELE_ORC_ITEM.ID_CAMPANHA_PBM,");
            sql.append(" CD_MED, ISNULL(CD_RECEITA,0) CD_RECEITA, DT_RECEITA, QT_REC, TP_CAPT_RECEITA, ");
            // Appends " - ROBÔ" to the description when the robot flag is 1. A NULL flag from the
            // LEFT JOIN falls to the ELSE branch and adds nothing.
            sql.append(" DS_PROD + CASE WHEN V_EST_PROD_PRT_GVT.FLAG_INTEGRACAO_ROBO = 1 THEN ' - ROBÔ' ELSE '' END AS DS_PROD, ");
            sql.append(" ISNULL(EST_PROD.FLAG_VERBA_DESCON,0) 'FLAG_VERBA_DESCON', ");
            sql.append(" ISNULL( CD_VEND_LIB, 0) CD_VEND_LIB, ");
            sql.append(" ISNULL( VLR_DESC_VERBA, 0) VLR_DESC_VERBA, ");
            sql.append(" ISNULL( PERC_DESC_VERBA, 0) PERC_DESC_VERBA, ");
            sql.append(" ISNULL( CD_VEND_VERBA, 0) CD_VEND_VERBA, ");
            sql.append(" ISNULL(PROD_CONTROLADO, 0) PROD_CONTROLADO, ");
            sql.append(" ISNULL(CTR_LOTE, 0) CTR_LOTE, ");
            sql.append(" V_EST_PROD_PRT_GVT.DS_PRT, ");
            sql.append(" V_EST_PROD_PRT_GVT.DS_GVT, ");
            sql.append(" V_EST_PROD_PRT_GVT.CD_PRT, ");
            sql.append(" V_EST_PROD_PRT_GVT.CD_GVT, ");
            sql.append(" V_EST_PROD_PRT_GVT.ENDERECO, ");
            sql.append(" COALESCE(V_EST_PROD_PRT_GVT.FLAG_INTEGRACAO_ROBO, 0) AS FLAG_INTEGRACAO_ROBO, ");
            sql.append(" TELE_ORC_ITEM.LIBERA_VD_CONV, ");
            sql.append(" TELE_ORC_ITEM.QT_AUT_PBM, TELE_ORC_ITEM.VLR_PBM, NR_RECEITA, ");
            sql.append(" VLR_ITEM_SEM_DESCONTO_POS_PBM, PERC_DESCONTO_POS_PBM, TELE_ORC_ITEM.NR_AUTR_PBM_ITEM, ");
            sql.append(" TELE_ORC_ITEM.NR_PROTOCOLO_MANIPULADO, ");
            sql.append(" VLR_DESCONTO_SOBRE_POS_PBM, VLR_DESCONTO_ANTES_PBM, VLR_CLIENTE, ");
            sql.append(" TELE_ORC_ITEM.PERC_DESC, VLR_TOT_IT, CD_IT,  ");
            sql.append(" GLB_MEDICOS.CD_TP_DOC, GLB_MEDICOS.NR_DOC, GLB_MEDICOS.UF_DOC, GLB_MEDICOS.NM_MEDICO, ");
            // QT_ITEM_EST here is the current stock in EST_PROD_CPL, not the TELE_ORC_ITEM column
            // of the same name that adicionarItem writes. Reads therefore show live stock.
            sql.append(" EST_PROD.NR_NCM, EST_PROD_CPL.QT_EST AS QT_ITEM_EST, COALESCE(EST_PROD.TERMO_LABEL, 0) TERMO_LABEL, ");
            sql.append(" EST_PROD.FLAG_PRODUTO_TAXA_ENTREGA, ");
            sql.append(" EST_PROD_CPL.VLR_CUSTO AS VLR_CUSTO, ");
            sql.append(" ISNULL(EST_PROD.CONTROLE_SNGPC, 0) AS CONTROLE_SNGPC, ");
            sql.append(" ISNULL(EST_PROD.ANTIBIOTICO, 0) AS ANTIBIOTICO, ");
            // Null table-discount fields default to code 0 and type 3, so the int getters in the
            // mapper receive these values rather than NULL.
            sql.append(" COALESCE(TELE_ORC_ITEM.CD_TBL_DESC, 0) AS  CD_TBL_DESC,  ");
            sql.append(" COALESCE(TELE_ORC_ITEM.TP_TBL_DESC, 3) AS  TP_TBL_DESC,  ");
            sql.append(" TELE_ORC_ITEM.FLAG_PRESENTE, ");
            sql.append(" EST_PROD.ISENCAO_LANCAMENTO_LOTE, ");
            // Correlated subquery for the manufacturer name. It yields NULL when the product has
            // no matching manufacturer row, and the mapper stores that null as is.
            sql.append(" (SELECT FAB.NM_FABRIC FROM EST_PROD PROD JOIN EST_PROD_FABRIC FAB ON PROD.CD_FABRIC = FAB.CD_FABRIC WHERE PROD.CD_PROD = TELE_ORC_ITEM.CD_PROD) AS NM_FABRIC");

            // These four aliases are read by name in setObjetoOrcitem under the same flag. Adding
            // or renaming one here needs the matching change there.
            if (isEmpUsaSemaforoTelevendas) {
                // The regional fiscal ICMS rate wins only when it is above zero. A zero or NULL
                // rate (no regional row) falls back to the base rate, for example regional 0 and
                // base 18 gives 18.
                sql.append(" , CASE WHEN FISCAL_TRIB_EST.PERC_ICMS_EST > 0 THEN FISCAL_TRIB_EST.PERC_ICMS_EST ");
                sql.append(" ELSE EST_PROD_CPL_TRIB_EST.PERC_ICMS_EST ");
                sql.append(" END AS PERC_ICMS_N_CONT_ESTA ");
                sql.append(" , EST_PROD_CPL_TRIB_EST.PERC_RED AS PERC_RED_VD");
                sql.append(" , EST_PROD_CPL_TRIB_EST.PERC_PIS ");
                sql.append(" , EST_PROD_CPL_TRIB_EST.PERC_COFINS ");
            }

            sql.append(" FROM TELE_ORC_ITEM ");
            // LEFT JOINs keep items that have no prescription. Their CD_MED comes back NULL,
            // getInt turns it into 0, and the mapper then builds no Receita.
            sql.append(" LEFT JOIN TELE_ORC_ITEM_RECEITA ON TELE_ORC_ITEM.CD_ORC_ITEM = TELE_ORC_ITEM_RECEITA.CD_ORC_ITEM ");
            sql.append(" LEFT JOIN GLB_MEDICOS ON TELE_ORC_ITEM_RECEITA.CD_MED = GLB_MEDICOS.CD_CTR ");
            // These are inner joins, so an item drops out of the result when its product has no
            // EST_PROD row for company 1 or no EST_PROD_CPL row for the requested branch.
            sql.append(" INNER JOIN EST_PROD ON EST_PROD.CD_PROD = TELE_ORC_ITEM.CD_PROD ");
            sql.append(" INNER JOIN EST_PROD_CPL ON ");
            sql.append(" EST_PROD_CPL.CD_EMP = EST_PROD.CD_EMP ");
            sql.append(" AND EST_PROD_CPL.CD_PROD = EST_PROD.CD_PROD ");

            if (isEmpUsaSemaforoTelevendas) {
                // Tax rows are matched on company, branch and product and limited to TP_TRANSA 1.
                // The regional table is then matched on the tax row's region, tribute, movement
                // type and transaction type.
                sql.append(" LEFT JOIN EST_PROD_CPL_TRIB_EST ON ");
                sql.append(" EST_PROD_CPL.CD_EMP = EST_PROD_CPL_TRIB_EST.CD_EMP ");
                sql.append(" AND EST_PROD_CPL.CD_FILIAL = EST_PROD_CPL_TRIB_EST.CD_FILIAL ");
                sql.append(" AND EST_PROD_CPL.CD_PROD = EST_PROD_CPL_TRIB_EST.CD_PROD ");
                sql.append(" AND EST_PROD_CPL_TRIB_EST.TP_TRANSA = 1 ");
                sql.append(" LEFT JOIN EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST FISCAL_TRIB_EST ON ");
                sql.append(" FISCAL_TRIB_EST.CD_EMP = EST_PROD_CPL_TRIB_EST.CD_EMP ");
                sql.append(" AND FISCAL_TRIB_EST.CD_REGIAO_FISCAL = EST_PROD_CPL_TRIB_EST.CD_REGIAO_FISCAL ");
                sql.append(" AND FISCAL_TRIB_EST.CD_PROD = EST_PROD_CPL_TRIB_EST.CD_PROD ");
                sql.append(" AND FISCAL_TRIB_EST.CD_TRIB = EST_PROD_CPL_TRIB_EST.CD_TRIB ");
                sql.append(" AND FISCAL_TRIB_EST.TP_MOV = EST_PROD_CPL_TRIB_EST.TP_MOV ");
                sql.append(" AND FISCAL_TRIB_EST.TP_TRANSA = EST_PROD_CPL_TRIB_EST.TP_TRANSA ");
                sql.append(" AND FISCAL_TRIB_EST.TP_TRANSA = 1 ");
            }
            // The shelf/drawer view is joined through the branch product's PRAT and GAV columns.
            // When nothing matches, all address fields and the robot flag are NULL.
            sql.append(" LEFT JOIN V_EST_PROD_PRT_GVT ON ");
            sql.append(" EST_PROD_CPL.CD_EMP = V_EST_PROD_PRT_GVT.CD_EMP AND ");
            sql.append(" EST_PROD_CPL.PRAT = V_EST_PROD_PRT_GVT.CD_PRT AND ");
            sql.append(" EST_PROD_CPL.GAV = V_EST_PROD_PRT_GVT.CD_GVT ");
            // The company code is fixed at 1 in both this filter and the parameter lookup above.
            // Only the budget and branch are bound.
            sql.append(" WHERE EST_PROD.CD_EMP = 1 AND CD_ORC = ? AND EST_PROD_CPL.CD_FILIAL = ? ");
            sql.append(" ORDER BY V_EST_PROD_PRT_GVT.ENDERECO ASC");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcitem);
            pstmt.setInt(2, cdFilial);

            resultSet = pstmt.executeQuery();
            // The mapper consumes the whole result set before the finally block closes it. Any
            // barcode lookups it makes use their own statements on the same connection.
            return setObjetoOrcitem(resultSet, cdBarra, isEmpUsaSemaforoTelevendas);

        } catch (SQLException ex) {
            String acao = "obter itens do orçamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns every barcode registered for one product, or an empty collection when the product
     * has none.
     */
    private Collection<ProdutoCdBarra> getCodBarra(int cdProduto) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT CD_BARRA, CD_PROD FROM EST_PROD_CD_BARRA WHERE EST_PROD_CD_BARRA.CD_PROD = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdProduto);

            resultSet = pstmt.executeQuery();

            Collection<ProdutoCdBarra> CdBarra = new ArrayList<ProdutoCdBarra>();

            while (resultSet.next()) {
                ProdutoCdBarra cdBarra = new ProdutoCdBarra();
                cdBarra.setCdBarra(resultSet.getString("CD_BARRA"));
                cdBarra.setCdProd(resultSet.getInt("CD_PROD"));
                CdBarra.add(cdBarra);

            }
            return CdBarra;
        } catch (SQLException ex) {
            String acao = "obter código de barra do produto";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Expects the column set produced by OrcItemById and throws SQLException when another column
     * is missing, except for the four tax columns guarded below. Under JDBC rules a SQL NULL reads
     * as 0 from getInt/getFloat and as false from getBoolean, so absent values become zeros here.
     */
    public List<OrcamentoItem> setObjetoOrcitem(ResultSet rs, boolean cdBarra, boolean isEmpUsaSemaforoTelevendas) throws SQLException, RetornoException {

        List<OrcamentoItem> coOrcItem = new ArrayList<OrcamentoItem>();

        while (rs.next()) {
            OrcamentoItem orcitem = new OrcamentoItem();
            orcitem.setCdOrcItem(rs.getInt("CD_ORC_ITEM"));// set código item
            orcitem.setQtdeItem(rs.getInt("QT_ITEM"));
            orcitem.setCdOrc(rs.getInt("CD_ORC"));
            // These values go into the product object the item starts with. The produto built
            // below is later passed to setOrcamentoProduto, and only cdProd and produtoControlado
            // are copied from this first object. Price, points and stock are read again from the
            // row.
            orcitem.getOrcamentoProduto().setVlrTabela(rs.getFloat("VLR_TABELA"));
            orcitem.setVlrIt(rs.getFloat("VLR_ITEM"));
            orcitem.setVlrDesc(rs.getFloat("VLR_DESCONTO"));
            orcitem.setPercDesc(rs.getFloat("PERC_DESC"));
            orcitem.setVlrTotIt(rs.getFloat("VLR_TOT_IT"));
            orcitem.setTpDesconto(rs.getInt("CD_TIPODESCONTO"));
            orcitem.getOrcamentoProduto().setQtdePontoFidel(rs.getFloat("QTDE_PONTO_FIDEL"));
            orcitem.getOrcamentoProduto().setCdProd(rs.getInt("CD_PROD"));
            orcitem.getOrcamentoProduto().setQuantidadeEstoque(rs.getInt("QT_ITEM_EST"));
            orcitem.setCdVendLib(rs.getInt("CD_VEND_LIB"));
            orcitem.getItemVerba().setVlrDescVerba(rs.getFloat("VLR_DESC_VERBA"));
            orcitem.getItemVerba().setPercDescVerba(rs.getFloat("PERC_DESC_VERBA"));
            orcitem.getItemVerba().setCdVendVerba(rs.getInt("CD_VEND_VERBA"));
            orcitem.getOrcamentoProduto().setProdutoControlado(rs.getInt("PROD_CONTROLADO"));
            // CTR_LOTE is wrapped in ISNULL(…,0), so a missing value reads as false.
            // ISENCAO_LANCAMENTO_LOTE is not wrapped, and a SQL NULL also reads as false through
            // getBoolean.
            orcitem.setControlaLote((rs.getBoolean("CTR_LOTE")));
            orcitem.setIsencaoLancamentoLote(rs.getBoolean("ISENCAO_LANCAMENTO_LOTE")); // isencaoLancLote
            orcitem.setLiberaVdConv(rs.getInt("LIBERA_VD_CONV"));
            orcitem.getItemPBM().setQtAutPbm(rs.getInt("QT_AUT_PBM"));
            orcitem.getItemPBM().setVlrPbm(rs.getFloat("VLR_PBM"));
            orcitem.getItemPBM().setNrAutrPbm(rs.getString("NR_AUTR_PBM_ITEM"));
            orcitem.setNumeroProtocoloManipulado(rs.getString("NR_PROTOCOLO_MANIPULADO"));
            orcitem.getItemPBM().setVlrClienteAntesPbm(rs.getFloat("VLR_ITEM_SEM_DESCONTO_POS_PBM"));
            orcitem.getItemPBM().setVlrDescVlrClientePosPbm(rs.getFloat("VLR_DESCONTO_SOBRE_POS_PBM"));
            orcitem.getItemPBM().setPercDescVlrClientePosPbm(rs.getFloat("PERC_DESCONTO_POS_PBM"));
            orcitem.getItemPBM().setVlrDescontoAntesPbm(rs.getFloat("VLR_DESCONTO_ANTES_PBM"));
            orcitem.getItemPBM().setVlrCliente(rs.getFloat("VLR_CLIENTE"));
            orcitem.getItemPBM().setIdCampanhaPbm(rs.getInt("ID_CAMPANHA_PBM"));
            orcitem.setCdItem(rs.getInt("CD_IT"));
            orcitem.setXpedItem(rs.getString("XPED_IT"));
            orcitem.setTermoLabel(rs.getBoolean("TERMO_LABEL"));
            orcitem.setFlagPresente(rs.getInt("FLAG_PRESENTE"));
            // Endereçamento do Produto
            Enderecamento enderecamento = new Enderecamento();
            enderecamento.setEndereco(rs.getString("ENDERECO"));
            enderecamento.setDsGvt(rs.getString("DS_GVT"));
            enderecamento.setDsPrt(rs.getString("DS_PRT"));
            enderecamento.setCdPrt(rs.getInt("CD_PRT"));
            enderecamento.setCdGvt(rs.getInt("CD_GVT"));
            // The robot flag was coalesced to 0 in the query, so an item without a shelf address
            // gets false here. An item with flag 1 gets true.
            enderecamento.setFlagIntegracaoRobo(rs.getInt("FLAG_INTEGRACAO_ROBO") > 0);
            orcitem.setEnderecamento(enderecamento);            
            // END Endereçamento do Produto

            OrcamentoProduto produto = new OrcamentoProduto();
            produto.setCdProd(orcitem.getOrcamentoProduto().getCdProd());
            // The description passes through StringUtil.removeAccent, including any robot suffix
            // added by the query.
            produto.setDsProd(StringUtil.removeAccent(rs.getString("DS_PROD")));
            produto.setNrNcm(rs.getString("NR_NCM"));
            produto.setNmFabricante(rs.getString("NM_FABRIC"));
            produto.setTpDesconto(orcitem.getTpDesconto());
            produto.setProdutoControlado(orcitem.getOrcamentoProduto().getProdutoControlado());
            produto.setLiberaVdConv(orcitem.getLiberaVdConv());
            // Only the exact value 1 counts as true for the antibiotic and SNGPC-control flags. A
            // NULL became 0 through ISNULL and reads as false, as does any other number.
            produto.setProdutoAntibiotico((rs.getInt("ANTIBIOTICO") == 1 ? true : false));
            produto.setControleSngpc((rs.getInt("CONTROLE_SNGPC") == 1 ? true : false));
            produto.setTpDesconto(rs.getInt("CD_TIPODESCONTO"));
            produto.setCdTblDesc(rs.getInt("CD_TBL_DESC"));
            produto.setTpTblDesc(rs.getInt("TP_TBL_DESC"));
            // Turns the discount code into a display label, for example 3 gives "CONVENIO" and 31
            // gives "PARCEIRO". Codes outside the listed cases, such as 18 through 29, leave
            // dsDesconto unset.
            switch (orcitem.getTpDesconto()) {
                case 0:
                    produto.setDsDesconto("SEM DESCONTO");
                    break;
                case 1:
                    produto.setDsDesconto("PRODUTO");
                    break;
                case 2:
                    produto.setDsDesconto("LOJA");
                    break;
                case 3:
                    produto.setDsDesconto("CONVENIO");
                    break;
                case 4:
                    produto.setDsDesconto("FIDELIDADE");
                    break;
                case 5:
                    produto.setDsDesconto("PBM");
                    break;
                case 6:
                    produto.setDsDesconto("OFERTA");
                    break;
                case 7:
                    produto.setDsDesconto("OFERTA FIDELIDADE");
                    break;
                case 8:
                    produto.setDsDesconto("CUPONAGEM");
                    break;
                case 9:
                    produto.setDsDesconto("CRM");
                    break;
                case 10:
                    produto.setDsDesconto("TROCA PONTOS");
                    break;
                case 11:
                    produto.setDsDesconto("ANIVERSARIO");
                    break;
                case 12:
                    produto.setDsDesconto("CLASS. CLIENTE");
                    break;
                case 13:
                    produto.setDsDesconto("PRECO FABRICA");
                    break;
                case 14:
                    produto.setDsDesconto("QUANTIDADE");
                    break;
                case 15:
                    produto.setDsDesconto("PROMOCAO");
                    break;
                case 16:
    				produto.setDsDesconto("CONV. RECEITA");
    				break;
                case 17:
                    produto.setDsDesconto("BRINDE");
                    break;
                case 31:
                    produto.setDsDesconto("PARCEIRO");
                    break;
                case 30:
                    produto.setDsDesconto("PRECO FIXO EXTERNO");
                    break;
                default:
                    break;
            }
            // oferta (6) e brinde (17)
            if (rs.getInt("CD_TIPODESCONTO") == 6 || rs.getInt("CD_TIPODESCONTO") == 17) {
                produto.setVlrOferta(rs.getFloat("VLR_ITEM"));
            }
            produto.setVlrTabela(rs.getFloat("VLR_TABELA"));
            produto.setVlrCusto(rs.getFloat("VLR_CUSTO"));
            produto.setQtdePontoFidel(rs.getFloat("QTDE_PONTO_FIDEL"));
            produto.setFlagProdTxEntrega(rs.getBoolean("FLAG_PRODUTO_TAXA_ENTREGA"));

            // Each tax column is read in its own try block, so a missing column turns into
            // BigDecimal.ZERO for that column alone. A column that is present but NULL is returned
            // by getBigDecimal as null, not zero.
            if(isEmpUsaSemaforoTelevendas) {

                try {
                    produto.setPercIcms(rs.getBigDecimal("PERC_ICMS_N_CONT_ESTA"));
                }
                catch (SQLException sqlEx) {
                    produto.setPercIcms(BigDecimal.ZERO);
                }
                try {
                    produto.setPercRedIcms(rs.getBigDecimal("PERC_RED_VD"));
                }
                catch (SQLException sqlEx) {
                    produto.setPercRedIcms(BigDecimal.ZERO);
                }
                try {
                    produto.setPercPis(rs.getBigDecimal("PERC_PIS"));
                }
                catch (SQLException sqlEx) {
                    produto.setPercPis(BigDecimal.ZERO);
                }
                try {
                    produto.setPercCofins(rs.getBigDecimal("PERC_COFINS"));
                }
                catch (SQLException sqlEx) {
                    produto.setPercCofins(BigDecimal.ZERO);
                }
            }

            // Delivery-fee products always report zero stock, whatever QT_ITEM_EST holds.
            if (produto.isFlagProdTxEntrega()) {
                produto.setQuantidadeEstoque(0);
            } else {
                produto.setQuantidadeEstoque(rs.getInt("QT_ITEM_EST"));
            }

            orcitem.setOrcamentoProduto(produto);

            // A prescription is built only for items with a nonzero doctor code. CD_RECEITA reads
            // as 0 when the query's ISNULL replaced a missing value.
            if (rs.getInt("CD_MED") != 0) {
                Receita receita = new Receita();
                Calendar cal = new GregorianCalendar();
                // The prescription timestamp is read with a GregorianCalendar in the JVM's default
                // time zone.
                receita.setDataReceita(rs.getTimestamp("DT_RECEITA", cal));
                receita.setQtdeReceitada(rs.getInt("QT_REC"));
                // A NULL capture type is stored as an empty string so that later string use never
                // meets null.
                receita.setTipoCaptacaoReceita((rs.getString("TP_CAPT_RECEITA") == null ? "" : rs.getString("TP_CAPT_RECEITA")));
                receita.setCdReceitaControlado(rs.getInt("CD_RECEITA"));

                Medico medico = new Medico();
                medico.setCdCtr(rs.getInt("CD_MED"));
                medico.setNmMedico(rs.getString("NM_MEDICO"));
                medico.setCdTpDoc(rs.getShort("CD_TP_DOC"));
                medico.setNrDoc(rs.getString("NR_DOC"));
                medico.setUfDoc(rs.getString("UF_DOC"));

                orcitem.getOrcamentoProduto().setReceita(receita);
                receita.setMedicoReceita(medico);
            }
            // When requested, barcodes run one extra query per row while the outer result set is
            // still open on the same connection.
            if (cdBarra) {

                orcitem.setProdutoCdBarra(getCodBarra(rs.getInt("CD_PROD")));
            }
            
            coOrcItem.add(orcitem);
        }
        return coOrcItem;

    }

    /**
     * Replaces the budget's whole item list rather than updating rows in place. Items no longer in
     * orc disappear, and every remaining item gets a fresh CD_ORC_ITEM from the insert. A
     * Resultado is returned only on success; any failure surfaces as RetornoException.
     */
    public Resultado alterarItem(Orcamento orc) throws RetornoException {

        this.deletarItens(orc);
        this.adicionarItem(orc);

        Resultado resultado = new Resultado();
        resultado.setSucesso(true);

        return resultado;
    }

    /**
     * Inserts every item of the budget that has a product code. It writes each generated key back
     * into the item's cdOrcItem, then saves the item's prescription and controlled prescriptions,
     * which key their rows by that code.
     */
    public Resultado adicionarItem(Orcamento orcamento) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        OrcamentoTelevendas orcamentoTelevendas = orcamento.getOrcamentoTelevendas();
        OrcItemReceitaDAO itemReceitaDAO = new OrcItemReceitaDAO(this.conexao);
        TeleOrcItemGblMedicoDAO teleOrcItemGblMedicoDAO = new TeleOrcItemGblMedicoDAO(conexao);

        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            // vetor de códigos de produtos da lista de itens
            int vtrCdProds[] = new int[orcamento.getOrcamentoItems().size()];
            int cdfilial = orcamentoTelevendas.getFilialTelevenda().getCdFilial();
            int i = 0;

            StringBuffer sql = new StringBuffer();

            sql.append(" INSERT INTO TELE_ORC_ITEM(");
            sql.append(" CD_ORC, QT_ITEM, VLR_TABELA, VLR_ITEM, VLR_DESCONTO,");
            sql.append(" CD_TIPODESCONTO, QTDE_PONTO_FIDEL, CD_PROD, CD_VEND_LIB, QT_ITEM_EST,");
            sql.append(" VLR_DESC_VERBA, PERC_DESC_VERBA, CD_VEND_VERBA, PROD_CONTROLADO, LIBERA_VD_CONV,");
            sql.append(" QT_AUT_PBM, VLR_PBM, NR_AUTR_PBM_ITEM, VLR_ITEM_SEM_DESCONTO_POS_PBM, PERC_DESCONTO_POS_PBM,");
            sql.append(" NR_PROTOCOLO_MANIPULADO, VLR_DESCONTO_SOBRE_POS_PBM, VLR_DESCONTO_ANTES_PBM, VLR_CLIENTE, PERC_DESC,");
            sql.append(" VLR_TOT_IT, CD_IT, XPED_IT, EAN_PRODUTO, TIPO_DESCONTO_LINX_PROMO,");
            sql.append(" TP_TBL_DESC, CD_TBL_DESC, ID_CAMPANHA_PBM)");
            sql.append(" VALUES ");
            sql.append(" (?,?,?,?,?,");/* CD_ORC, QT_ITEM, VLR_TABELA, VLR_ITEM, VLR_DESCONTO */
            sql.append("  ?,?,?,?,?,");/* CD_TIPODESCONTO, QTDE_PONTO_FIDEL, CD_PROD, CD_VEND_LIB, QT_ITEM_EST */
            sql.append("  ?,?,?,?,?,");/* VLR_DESC_VERBA, PERC_DESC_VERBA, CD_VEND_VERBA, PROD_CONTROLADO, LIBERA_VD_CONV */
            sql.append("  ?,?,?,?,?,");/* QT_AUT_PBM, VLR_PBM, NR_AUTR_PBM_ITEM, VLR_ITEM_SEM_DESCONTO_POS_PBM, PERC_DESCONTO_POS_PBM */
            sql.append("  ?,?,?,?,?,");/* NR_PROTOCOLO_MANIPULADO, VLR_DESCONTO_SOBRE_POS_PBM, VLR_DESCONTO_ANTES_PBM, VLR_CLIENTE, PERC_DESC */
            sql.append("  ?,?,?,?,?,");/* VLR_TOT_IT, CD_IT, XPED_IT, EAN_PRODUTO, TIPO_DESCONTO_LINX_PROMO */
            // The statement appends SELECT SCOPE_IDENTITY() after the INSERT so that executeQuery
            // returns the identity value the insert just created, under the alias ID.
            sql.append("  ?,?,?); ");/* TP_TBL_DESC, CD_TBL_DESC, ID_CAMPANHA_PBM */
            sql.append("SELECT SCOPE_IDENTITY() AS ID  ");


            // Collects product codes in list order so that getEstoque can return stock in the same
            // order.
            for (OrcamentoItem orcItem : orcamento.getOrcamentoItems()) {
                vtrCdProds[i] = orcItem.getOrcamentoProduto().getCdProd();
                i++;
            }

            ProdutoInformacoesDAO produtoInformacoesDAO = new ProdutoInformacoesDAO(this.conexao);

            // Vetor de estoque referente ao vetor de produtos
            double vtrEst[] = produtoInformacoesDAO.getEstoque(cdfilial, vtrCdProds);
            pstmt = connection.prepareStatement(sql.toString());
            i = 0;

            for (OrcamentoItem orcItem : orcamento.getOrcamentoItems()) {
                // Items with product code 0 are skipped entirely: no row is written, no key is
                // assigned and no prescription is saved.
                if (orcItem.getOrcamentoProduto().getCdProd() != 0) {  
                    if (orcItem.getItemPBM().getNrAutrPbm() != null && !orcItem.getItemPBM().getNrAutrPbm().equals("")) {
                        
                    }
                    pstmt.setInt(1, orcamento.getCdOrc());
                    pstmt.setInt(2, orcItem.getQtdeItem());
                    pstmt.setFloat(3, orcItem.getOrcamentoProduto().getVlrTabela());
                    pstmt.setFloat(4, orcItem.getVlrIt());
                    pstmt.setFloat(5, orcItem.getVlrDesc());
                    pstmt.setInt(6, orcItem.getOrcamentoProduto().getTpDesconto());
                    pstmt.setDouble(7, orcItem.getOrcamentoProduto().getQtdePontoFidel());
                    pstmt.setInt(8, orcItem.getOrcamentoProduto().getCdProd());
                    pstmt.setInt(9, orcItem.getCdVendLib());
                    pstmt.setDouble(10, vtrEst[i++]);
                    // Verbas
                    pstmt.setDouble(11, orcItem.getItemVerba().getVlrDescVerba());
                    pstmt.setDouble(12, orcItem.getItemVerba().getPercDescVerba());
                    pstmt.setInt(13, orcItem.getItemVerba().getCdVendVerba());
                    pstmt.setInt(14, orcItem.getOrcamentoProduto().getProdutoControlado());
                    pstmt.setInt(15, orcItem.getLiberaVdConv());
                    pstmt.setFloat(16, orcItem.getItemPBM().getQtAutPbm());
                    pstmt.setDouble(17, orcItem.getItemPBM().getVlrPbm());
                    // PBM
                    pstmt.setString(18, orcItem.getItemPBM().getNrAutrPbm() == null ? "0" : orcItem.getItemPBM().getNrAutrPbm());
                    pstmt.setDouble(19, orcItem.getItemPBM().getVlrClienteAntesPbm());

                    // The post-PBM discount percent is stored only when the client value is
                    // positive and the product is not controlled. Otherwise 0 is written.
                    if (orcItem.getItemPBM().getVlrCliente() > 0 && orcItem.getOrcamentoProduto().getProdutoControlado() == 0) {
                        pstmt.setDouble(20, orcItem.getItemPBM().getPercDescVlrClientePosPbm());
                    } else {
                        pstmt.setDouble(20, 0);
                    }

                    // A null or empty manipulated-protocol number is stored as "0".
                    pstmt.setString(21, (orcItem.getNumeroProtocoloManipulado() == null ? "0"
                            : (orcItem.getNumeroProtocoloManipulado().equals("") ? "0" : orcItem.getNumeroProtocoloManipulado())));
                    pstmt.setDouble(22, orcItem.getItemPBM().getVlrDescVlrClientePosPbm());
                    pstmt.setDouble(23, orcItem.getItemPBM().getVlrDescontoAntesPbm());
                    pstmt.setDouble(24, orcItem.getItemPBM().getVlrCliente());
                    pstmt.setDouble(25, orcItem.getPercDesc());

                    // With a post-PBM discount, the total is unit price times quantity, for
                    // example 12.5 × 3 = 37.5. Otherwise the item's own total is rounded to two
                    // places with HALF_EVEN, for example 37.456 becomes 37.46. The rounding acts
                    // on the exact binary value of the float.
                    if (orcItem.getItemPBM().getPercDescVlrClientePosPbm() > 0) {
                        pstmt.setDouble(26, (orcItem.getVlrIt() * orcItem.getQtdeItem()));
                    } else {
                        BigDecimal valorItem = new BigDecimal(orcItem.getVlrTotIt()).setScale(2, RoundingMode.HALF_EVEN);
                        pstmt.setBigDecimal(26, valorItem);
                    }

                    pstmt.setInt(27, orcItem.getCdItem());
                    pstmt.setString(28, orcItem.getXpedItem());
                    pstmt.setString(29, orcItem.getOrcamentoProduto().getEanProduto());
                    
                    // A missing promotion type defaults to PROMO_ATIVAS. The default is written
                    // onto the caller's item, not just into the statement.
                    if (orcItem.getTipoDescontoAtivoPromo() == null)
                        orcItem.setTipoDescontoAtivoPromo(TipoDescontoAtivoEnum.PROMO_ATIVAS);

                    pstmt.setInt(30, orcItem.getTipoDescontoAtivoPromo().getNum());
                    pstmt.setInt(31, orcItem.getOrcamentoProduto().getTpTblDesc());
                    pstmt.setInt(32, orcItem.getOrcamentoProduto().getCdTblDesc());

                    // A null campaign id is bound as SQL NULL rather than 0.
                    Integer idCampanhaPbm = (orcItem.getItemPBM() != null) ? orcItem.getItemPBM().getIdCampanhaPbm() : null;

                    if (idCampanhaPbm != null) {
                        pstmt.setInt(33, idCampanhaPbm);
                    } else {
                        pstmt.setNull(33, java.sql.Types.INTEGER);
                    }

                    // Prints the bound statement's toString to standard output once per inserted
                    // item. What that text contains depends on the JDBC driver.
                    System.out.println("=================================== SQL GRAVA ITEM ===================================");
                    System.out.println(pstmt.toString());
                    System.out.println("=================================== SQL GRAVA ITEM ===================================");

                    // The key read here must be set before the calls below, because the
                    // prescription and controlled-prescription rows use the item's cdOrcItem.
                    ResultSet generatedKeys = pstmt.executeQuery();

                    if (generatedKeys.next()) {
                        orcItem.setCdOrcItem(generatedKeys.getInt("ID"));
                    } else {
                        // When the identity query returns no row, processing stops with this
                        // exception. Items inserted earlier in the loop have already been
                        // executed.
                        throw new RetornoException("Não foi possível recuperar código de item");
                    }

                    // A single prescription goes through OrcItemReceitaDAO. A non-empty
                    // controlled-prescription list goes through saveTeleOrcItemGblMedicoDAO. An
                    // item can have both, one or neither.
                    if (orcItem.getOrcamentoProduto().getReceita() != null) {
                        itemReceitaDAO.addOrcItemReceita(orcItem);
                    }
                    if (orcItem.getOrcamentoProduto().getReceitasControlados() != null
                            && !orcItem.getOrcamentoProduto().getReceitasControlados().isEmpty()) {
                        this.saveTeleOrcItemGblMedicoDAO(teleOrcItemGblMedicoDAO, orcItem, orcamento);
                    }

                }
            }

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);

            return resultado;
        } catch (SQLException ex) {
            String acao = "adicionar itens do orçamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Runs three deletes in one statement, child rows first. The prescription and doctor deletes
     * find their rows through subqueries on TELE_ORC_ITEM, so deleting the item rows first would
     * leave those subqueries empty.
     */
    private Resultado deletarItens(Orcamento orcamento) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("   DELETE FROM TELE_ORC_ITEM_RECEITA  ");
            sql.append("   WHERE CD_ORC_ITEM IN ( SELECT CD_ORC_ITEM FROM TELE_ORC_ITEM WHERE CD_ORC = ? )  ");
            sql.append("   DELETE FROM TELE_ORC_GLB_MEDICO WHERE CD_ORC_ITEM IN (SELECT CD_ORC_ITEM FROM TELE_ORC_ITEM WHERE CD_ORC = ?) ");
            sql.append("   DELETE  FROM TELE_ORC_ITEM WHERE CD_ORC = ?  ");

            pstmt = connection.prepareStatement(sql.toString());
            // The same budget code is bound to all three placeholders, one for each DELETE.
            pstmt.setInt(1, orcamento.getCdOrc());
            pstmt.setInt(2, orcamento.getCdOrc());
            pstmt.setInt(3, orcamento.getCdOrc());
            pstmt.execute();

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);

            return resultado;

        } catch (SQLException ex) {
            String acao = "apagar itens do orçamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns the highest CD_ORC_ITEM plus one. On an empty table COALESCE turns the NULL maximum
     * into 0, so the result is 1.
     */
    private int getUltimoRegistro() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT COALESCE(max(CD_ORC_ITEM),0) + 1");
            sql.append(" FROM TELE_ORC_ITEM ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return (resultSet.next() ? resultSet.getInt(1) : 1);
        } catch (SQLException ex) {
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Looks up an item by budget and product. The returned item holds only cdOrcItem, and the
     * result is null when no row matches.
     */
    public OrcamentoItem doBuscaItem(int cdOrcamento, int cdProd) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ");
            sql.append("CD_ORC, ");
            sql.append("CD_ORC_ITEM, ");
            sql.append("CD_PROD ");
            sql.append("FROM TELE_ORC_ITEM ");
            sql.append("WHERE CD_ORC = ? AND CD_PROD = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcamento);
            pstmt.setInt(2, cdProd);

            resultSet = pstmt.executeQuery();
            return setObjetoInfoItem(resultSet);
        } catch (SQLException ex) {
            String acao = "buscar itens do orçamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Maps only the first row. Further rows for the same budget and product are ignored, and the
     * selected CD_ORC and CD_PROD columns are not copied.
     */
    private OrcamentoItem setObjetoInfoItem(ResultSet rs) throws SQLException {
        OrcamentoItem o = null;
        if (rs.next()) {
            o = new OrcamentoItem();
            o.setCdOrcItem(rs.getInt("CD_ORC_ITEM"));
        }
        return o;
    }

    /**
     * Builds one TeleOrcItemGblMedico per controlled prescription, numbering idReceita from 1 in
     * list order (three prescriptions give 1, 2, 3). It must run after the insert has set
     * cdOrcItem, since every row carries that code.
     */
    private void saveTeleOrcItemGblMedicoDAO(TeleOrcItemGblMedicoDAO teleOrcItemGblMedicoDAO, OrcamentoItem itemComReceitas, Orcamento pedido) throws RetornoException {
        List<TeleOrcItemGblMedico> itemGblMedicoList = new ArrayList<>();
        int index = 1;
        for (ReceitasControlados receita : itemComReceitas.getOrcamentoProduto().getReceitasControlados()) {
            TeleOrcItemGblMedico itemGblMedico = new TeleOrcItemGblMedico();
            itemGblMedico.setCdOrcItem(itemComReceitas.getCdOrcItem());
            itemGblMedico.setIdReceita(index);
            itemGblMedico.setCdEmp(receita.getClienteReceita().getCdEmp());
            itemGblMedico.setCdFilial(receita.getClienteReceita().getCdFilial());
            itemGblMedico.setCdOrc(pedido.getCdOrc());
            itemGblMedico.setCdProd(itemComReceitas.getOrcamentoProduto().getCdProd());
            // The registration date is the current time at the moment each row is built.
            itemGblMedico.setDtCad(new Date());
            itemGblMedico.setCdMedicoRec(receita.getMedicoReceita().getCdCtr());
            itemGblMedico.setCdVend(receita.getClienteReceita().getCdUsu());
            // Takes the prescribed quantity from the first controlled line whose product matches
            // this item. When no line matches, qtProduto is left unset.
            for (OrcamentoItemControlado orcamentoItemControlado : receita.getOrcamentoItemControlado()) {
                if (itemComReceitas.getOrcamentoProduto().getCdProd() == orcamentoItemControlado.getOi().getOrcamentoProduto().getCdProd()) {
                    itemGblMedico.setQtProduto(orcamentoItemControlado.getQtdeReceita());
                    break;
                }
            }
            itemGblMedico.setNrReceita(receita.getClienteReceita().getNrReceita());
            itemGblMedico.setDtReceita(receita.getClienteReceita().getDtReceita());
            // The capture type is always written as "M" for these rows, whatever the prescription
            // holds.
            itemGblMedico.setTipoCaptReceita("M");
            itemGblMedico.setNomeComprador(receita.getClienteReceita().getNmComprador());
            itemGblMedico.setIdade(receita.getClienteReceita().getIdade());
            itemGblMedico.setReceitaTipo(receita.getClienteReceita().getCdTpReceita());
            itemGblMedico.setNomePaciente(receita.getClienteReceita().getNmPaciente());
            itemGblMedico.setCdCid(receita.getClienteReceita().getCid());
            itemGblMedico.setUf(receita.getClienteReceita().getUfDoc());
            itemGblMedico.setNumeroDocumentoCliente(receita.getClienteReceita().getNrDocCli());
            itemGblMedico.setTipoDocumento(receita.getClienteReceita().getCdTpDoc());
            itemGblMedico.setSexo(receita.getClienteReceita().getSexo());
            itemGblMedico.setTipoDocExpedicao(receita.getClienteReceita().getCdOrgExp());
            itemGblMedico.setTipoIdade(receita.getClienteReceita().getUnidadeIdade());
            itemGblMedicoList.add(itemGblMedico);
            index++;
        }

        // The DAO is called only when at least one row was built, so an empty prescription list
        // writes nothing.
        if (!itemGblMedicoList.isEmpty()) {
            teleOrcItemGblMedicoDAO.cadastraTeleOrcItemGblMedico(itemGblMedicoList);
        }
    }
}
