/*
 * Reads, creates, updates and cancels sales quotes in EST_ORC along with their payment,
 * loyalty-point, authorization and merge records, and reads a customer's point-of-sale purchases
 * with their cheque and card details. Most database methods take the JDBC connection from the
 * inherited conexao, close their cursors through fecharCursores, and wrap SQLException in a
 * RetornoException built from msg. Creating a quote through incluir follows a fixed order:
 * renumber from a sequence, delete rows that share its NR_PED_TELEVD, insert the 64-column header
 * from getSql, hand items and related data to sibling DAO classes, then write the payments. None
 * of these methods commits or rolls back.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.enums.TipoDescontoAtivoEnum;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.registries.RegistryGlobal;
import br.zenrotec.core.util.UtilCrypt;
import br.zenrotec.core.util.UtilMessage;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.ClienteFidelidade;
import br.zenrotec.entidades.ClienteTelefone;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.Medico;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoAutorizacao;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoLinxPromo;
import br.zenrotec.entidades.OrcamentoPBM;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.Receita;
import br.zenrotec.orcamento.entidade.ClienteCartaoImpresso;
import br.zenrotec.orcamento.entidade.ClienteCompraCartao;
import br.zenrotec.orcamento.entidade.ClienteCompraCheque;
import br.zenrotec.orcamento.entidade.ClienteCompraItens;
import br.zenrotec.orcamento.entidade.ClienteCompras;
import br.zenrotec.orcamento.entidade.OrcCancelar;
import br.zenrotec.orcamento.entidade.OrcamentoConcorrencia;
import br.zenrotec.orcamento.entidade.ProdutoReceita;
import br.zenrotec.orcamento.entidade.Telefone;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCartao;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCheque;
import br.zenrotec.orcamento.entidade.televendas.OrcPagConvenio;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCrediario;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicata;
import br.zenrotec.pbm.dermaclub.TeleOrcPbm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no state besides msg. Each query method opens its own PreparedStatement on
 * conexao.getConexaoPrincipal(). Related tables are written through sibling DAO classes
 * (CadastraOrcamentoItens, CadastraOrcamentoConcorrencia, CadastraClienteOrcamento,
 * CadastraEmpresa and others), which are built on demand with the same conexao. ObjetoDAO supplies
 * the helpers getDateDB, getDateDBTIME, toSqlDate and toTimestamp, which are used to default and
 * convert dates.
 */
public class CadastraOrcamento  extends ObjetoDAO {

    /**
     * Error template shared by every catch block. Each block replaces {acao} with a short action,
     * so a failed lookup in getOrcamentoById reports "Não foi possível obter orçamento" with the
     * SQLException as its cause. The field is a plain, non-final instance field, so reassigning it
     * changes every later message from this instance.
     */
    String msg = "Não foi possível {acao}";

    /**
     * Only passes the connection wrapper to ObjetoDAO, and the methods below read it back as
     * conexao. No query runs here.
     */
    public CadastraOrcamento(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Loads one quote with its items by joining the header, item, product and customer tables, so
     * the result set has at least one row per item. Returns null when no row matches. Because
     * those joins are inner, this includes a quote with no items or with a missing customer row.
     * setObjetoOrcamento maps the rows and also loads the full customer, the items and the
     * concurrency objects through sibling DAO classes.
     */
    public Orcamento getOrcamentoById(int codEmpresa, int codFilial, int codOrcamento) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT EST_ORC.CD_EMP,EST_ORC.CD_FILIAL,EST_ORC.CD_ORC,EST_ORC.CD_CLI, ");
            sql.append(" RC_CLI.RZ_CLI, RC_CLI.QTDE_PONTOS, EST_ORC.DT_EMI,EST_ORC.NR_CARTAO_FIDELIDADE,EST_ORC.ENDER_ENTG, ");
            sql.append(" EST_ORC.BAIRRO_ENTG,EST_ORC.CD_CID_ENTG,EST_ORC.CEP_ENTG,DDD_TEL,TEL,  ");
            sql.append(" DD1 + TELEFONE1 AS TEL1, DD2 + TELEFONE2 AS TEL2, DD3 + TELEFONE3 AS TEL3 , ");
            sql.append(" EST_PROD.DS_PROD,EST_ORC_CPL.QT,EST_ORC_CPL.VLR_IT,EST_ORC_CPL.PERC_DESC, ");
            sql.append(" EST_ORC_CPL.VLR_DESC VLR_DESC_ITEM,EST_ORC_CPL.VLR_TOT_IT, ");
            sql.append(" EST_ORC_CPL.CD_VEND_LIB, EST_ORC_CPL.CD_VEND AS CD_VEND_ITEM,EST_ORC_CPL.PR_TAB,EST_ORC_CPL.OFERTA, ");
            sql.append(" EST_ORC_CPL.PERC_DESC_CAD,EST_ORC_CPL.QTDE_PONTO_FIDEL,EST_ORC.VLR_TOT, ");
            sql.append(" EST_ORC.VLR_DESC,EST_ORC.VLR_DESC_GERAL,EST_ORC.VLR_PROD,EST_ORC.HORA_ENTR, ");
            sql.append(" EST_ORC.OBS,EST_ORC_CPL.CD_PROD,EST_ORC.COND_PGTO,RC_CLI.TEL,RC_CLI.TEL_COB, ");
            sql.append(" EST_ORC.PONTO_REF_ENTG,EST_ORC_CPL.CD_MEDICO_REC, EST_ORC.CD_FRM_PGTO, ");
            sql.append(" EST_ORC_CPL.PERC_DESC_FIX,EST_ORC_CPL.VLR_DESC_FIX,EST_ORC_CPL.TIPO_DESCONTO, ");
            sql.append(" EST_ORC_CPL.VLR_ECONOMIA,DS_CID+'-'+UF DS_CID, ");
            sql.append(" EST_ORC_CPL_CONCOR.VLR_CONCOR,EST_ORC_CPL_CONCOR.PERC_DESC,EST_ORC_CPL_CONCOR.CD_VEND AS CD_VEND_CONCOR,EST_ORC_CPL_CONCOR.CD_CONCOR, ");
            sql.append(" EST_ORC_CPL_CONCOR.DT_CAD DT_CADCONCO,RC_CLI.CGC_CPF,NR_AUTR_PBM,VLR_DESC_VERBA,PERC_DESC_VERBA,CD_VEND_VERBA,CD_BARRA ,");
            sql.append(" NR_CARTAO_PBM, EST_ORC.CD_VEND_LIB AS CD_VEND,CPF_CLI_PBM, EST_ORC.NM_CLI AS NM_CLI_ORC, TIPO_PBM, ");
            sql.append(" GLB_MEDICOS.NR_DOC, LIBERA_VD_CONV, EST_ORC_GLB_PROCD_OUTR_LIB.CD_USU AS CD_USU_LIB_VD_FIDEL, EST_ORC.VD_TROCA_FIDEL,");
            sql.append(" VLR_CUSTO_SEMAFORO, EST_ORC_CPL.CD_CAMPANHA, NM_COMPRADOR, DADOS_ADICIONAIS, ENTREGA_BALCAO, EST_ORC.DEST_CPF_CNPJ_ENTREGA, EST_ORC_CPL.CD_TBL_DESC, EST_ORC_CPL.TP_TBL_DESC");
            sql.append(" FROM EST_ORC ");
            sql.append(" INNER JOIN EST_ORC_CPL ON EST_ORC.CD_EMP=EST_ORC_CPL.CD_EMP AND EST_ORC.CD_FILIAL=EST_ORC_CPL.CD_FILIAL AND EST_ORC.CD_ORC=EST_ORC_CPL.CD_ORC ");
            sql.append(" INNER JOIN EST_PROD ON EST_PROD.CD_EMP = EST_ORC_CPL.CD_EMP AND EST_PROD.CD_PROD=EST_ORC_CPL.CD_PROD  ");
            sql.append(" INNER JOIN RC_CLI ON RC_CLI.CD_EMP = EST_ORC.CD_EMP AND RC_CLI.CD_CLI = EST_ORC.CD_CLI  ");
            // The concurrency table is matched on company, branch and quote only, not on product.
            // Each item row therefore repeats once per concurrency row of the quote: three items
            // and two concurrency rows give six result rows.
            sql.append(" LEFT JOIN EST_ORC_CPL_CONCOR ON EST_ORC.CD_EMP=EST_ORC_CPL_CONCOR.CD_EMP AND EST_ORC.CD_FILIAL=EST_ORC_CPL_CONCOR.CD_FILIAL AND EST_ORC.CD_ORC=EST_ORC_CPL_CONCOR.NR_ORC ");
            sql.append(" LEFT JOIN GLB_CID ON RC_CLI.CD_CID=GLB_CID.CD_CID ");
            sql.append(" LEFT JOIN GLB_MEDICOS ON GLB_MEDICOS.CD_CTR=EST_ORC_CPL.CD_MEDICO_REC ");
            // This join matches on CD_ORC alone, so authorization rows with the same quote code in
            // any company or branch also repeat the item rows.
            sql.append(" LEFT JOIN EST_ORC_GLB_PROCD_OUTR_LIB ON EST_ORC_GLB_PROCD_OUTR_LIB.CD_ORC = EST_ORC.CD_ORC ");
            sql.append(" WHERE EST_ORC.CD_EMP= ? ");
            sql.append(" AND EST_ORC.CD_FILIAL= ?");
            sql.append(" AND EST_ORC.CD_ORC= ? ");

            // Parameters follow the order of the WHERE clause: company, branch, quote code.
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, codEmpresa);
            pstmt.setInt(2, codFilial);
            pstmt.setInt(3, codOrcamento);

            resultSet = pstmt.executeQuery();            
            // The cursor is passed on unread. setObjetoOrcamento consumes every row before the
            // finally block closes it.
            Orcamento orcamento = setObjetoOrcamento(resultSet);
            return orcamento;

            
        }catch(SQLException ex){
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter orçamento"), ex);
            throw retornoException;
            
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
        
    }

    /**
     * Draws the next value of the sequence est_orc_seq. codEmpresa and codFilial do not enter the
     * query, so a single sequence numbers quotes across all companies and branches. Each call
     * consumes a value even if the caller later fails. Returns 0 only when the query yields no
     * row.
     */
    public int getNextOrcamento(int codEmpresa, int codFilial) throws RetornoException{

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // The ::regclass cast and the nextval call are PostgreSQL syntax, while other queries
            // in this class use ISNULL, GETDATE and CONVERT.
            sql.append("select nextval from nextval('est_orc_seq'::regclass)");

            pstmt = connection.prepareStatement(sql.toString());

            resultSet=pstmt.executeQuery();

            int ultimoRegistro =0;
            if(resultSet.next()) {
                ultimoRegistro = resultSet.getInt("nextval");
            }

                return ultimoRegistro;

        }catch(SQLException ex){
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter próximo código orçamento"), ex);
            throw retornoException;
            
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Returns the highest CD_ORC already stored for the company and branch, not the next free
     * code. With codes 10 and 12 present it returns 12. With no quotes, ISNULL turns the empty MAX
     * into 0.
     */
    public long getUltimoOrcamentoSQL(int codEmpresa, int codFilial) throws RetornoException{

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT ISNULL(MAX(CD_ORC),0) FROM EST_ORC WHERE CD_EMP=? AND CD_FILIAL=?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, codEmpresa);
            pstmt.setInt(2, codFilial);

            resultSet=pstmt.executeQuery();

            long proximoRegistro =0;
            if(resultSet.next()) {
                proximoRegistro = resultSet.getLong(1);
            }

                return proximoRegistro;

        }catch(SQLException ex){
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter próximo código orçamento SQL SERVER"), ex);
            throw retornoException;

        }finally{
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Existence test built on the full load of getOrcamentoById, so it runs the multi-join query
     * plus the customer lookup only to answer true or false. Answers false when no row exists or
     * when the loaded code is 0.
     */
    public boolean getExisteOrcamento(int codEmpresa, int codFilial, int codOrcamento) throws RetornoException{


        Orcamento orcamento = getOrcamentoById(codEmpresa, codFilial, codOrcamento);

        return !(orcamento == null || orcamento.getCdOrc() == 0);

    }

    /**
     * Public entry for creating a quote. It always passes isDadosPDV true, so inserirOrcamento
     * writes items as PDV data and updates the customer's PDV data. Card linking, point debits,
     * concurrency data and first-purchase data are skipped.
     */
    public int incluir(Orcamento orcamento) throws RetornoException{
        return inserirOrcamento(orcamento, true);
    }

    /**
     * Writes a new quote header and everything attached to it, and returns the new CD_ORC. The
     * incoming CdOrc is copied to NrPedTelevd. The quote then moves to the televendas branch's
     * company and branch, gets a fresh code from est_orc_seq, and older EST_ORC rows with the same
     * NrPedTelevd are deleted before the insert. Items, optional loyalty and concurrency data, PDV
     * customer data, authorizations, payments and promo rows follow in that order.
     */
    private int inserirOrcamento(final Orcamento orcamento, final boolean isDadosPDV) throws RetornoException {

        OrcamentoTelevendas orcamentoTelevendas = orcamento.getOrcamentoTelevendas();
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        Iterator iterator;

        try{

            // Only the first entry of the promo list is used. Its fidelity card number and
            // fidelity type replace the quote's own values, which later feed NR_CARTAO_FIDELIDADE
            // (parameter 21) and parameter 64. A null or empty list leaves both fields unchanged.
            if (orcamento.getOrcamentoTelevendas() != null && orcamento.getOrcamentoTelevendas().getTeleOrcLinxPromoList() != null) {
                iterator = orcamento.getOrcamentoTelevendas().getTeleOrcLinxPromoList().iterator();
                if (iterator.hasNext()) {
                    OrcamentoLinxPromo item = (OrcamentoLinxPromo) iterator.next();
                    orcamento.setNrCartaoFidelidade(item.getNrCartaoFidelidade());
                    orcamento.setCdCtrGlbTpFidelLinxpromo(item.getCdCtrGlbTpFidelLinxpromo());
                }
            }
            Connection connection = conexao.getConexaoPrincipal();
            // The column list and placeholders come from getSql, which inserirOrcamentoPosPDV
            // shares. The parameter numbers below must match its column order.
            StringBuffer sql = getSql();

            // Keeps the incoming code before the sequence value overwrites it.
            // deletaOrcOrigTelevendas, the cheque rows and the catch block below all read this
            // copy.
            orcamento.setNrPedTelevd(orcamento.getCdOrc());
            // Company and branch come from the televendas branch, replacing whatever the quote
            // carried. processaFrete reads these values to look up the branch parameter.
            orcamento.setCdEmp(orcamentoTelevendas.getFilialTelevenda().getCdEmp());
            orcamento.setCdFilial(orcamentoTelevendas.getFilialTelevenda().getCdFilial());

            // Must run before the header insert. It may remove the delivery-fee item from the item
            // list, set VlrFreteTot (bound to VLR_FRETE_TOT), and set each remaining item's
            // apportioned freight before the items are written.
            processaFrete(orcamento);

            // The new code is drawn only now, after freight handling. From here on getCdOrc is the
            // database key and getNrPedTelevd holds the incoming value.
            orcamento.setCdOrc(getNextOrcamento(orcamento.getCdEmp(), orcamento.getCdFilial()));

            // An agreement code already on the quote is kept. Otherwise, for a conveniado
            // customer, only the first agreement in getConvenios is considered. It is used only
            // when both its credit status and its enabled flag are true; in every other case
            // CD_CONV is stored as 0.
            if (orcamento.getCdConv() == 0){
                orcamento.setCdConv(0);
                if (orcamento.getCliente().isConveniado()){
                    ClienteConvenio clienteConvenio = (ClienteConvenio) orcamento.getCliente().getConvenios().get(0);
                    if (clienteConvenio.isStsCred() && clienteConvenio.isConvHabilitado())
                        orcamento.setCdConv(clienteConvenio.getCdConv());
                }
            }
            
            // Deletes every EST_ORC row whose NR_PED_TELEVD equals the incoming code, in any
            // company or branch, so submitting the same order again replaces the earlier header.
            // It runs before the insert because the new row carries the same NR_PED_TELEVD.
            deletaOrcOrigTelevendas(orcamento);
            
            pstmt = connection.prepareStatement(sql.toString());
            Cliente cliente = orcamento.getCliente();
            pstmt.setInt(1, orcamentoTelevendas.getFilialTelevenda().getCdEmp());
            pstmt.setInt(2, orcamentoTelevendas.getFilialTelevenda().getCdFilial());
            pstmt.setInt(3, orcamento.getCdOrc());
            pstmt.setInt(4, orcamento.getCdConv());
            pstmt.setInt(5, cliente.getCdCli());
            // A missing emission date defaults to the database's current date. The default is
            // written back to the quote so later steps see the same date.
            if (orcamento.getDtEmi() == null) {
                orcamento.setDtEmi(super.getDateDB());
            }
            pstmt.setDate(6, super.toSqlDate(orcamento.getDtEmi()));
            pstmt.setDouble(7, orcamento.getVlrTot());
            pstmt.setDouble(8, orcamento.getVlrProd());
            pstmt.setDouble(9, orcamento.getVlrDesc());
            // VLR_DESC and VLR_DESC_GERAL both receive getVlrDesc here, while
            // inserirOrcamentoPosPDV and alterar bind getVlrDescGeral to both columns.
            pstmt.setDouble(10, orcamento.getVlrDesc());
            pstmt.setString(11, orcamento.getObs());
            pstmt.setString(12, orcamento.getStsOrc());
            // CdNtMov and CdVendLib are strings parsed as integers. A null or non-numeric value
            // throws NumberFormatException, which is unchecked, skips the SQLException catch and
            // leaves the method unwrapped.
            pstmt.setInt(13, Integer.parseInt(orcamento.getCdNtMov()));
            pstmt.setInt(14, Integer.parseInt(orcamento.getCdVendLib()));
            // The delivery address fills the delivery columns (15 to 18 and 20) and again the
            // customer address columns END_CLI, BAIRRO, CEP and CD_CID (51 to 54). The stored
            // customer address is therefore the delivery address.
            Logradouro endereco = orcamentoTelevendas.getLogradouro();

            pstmt.setString(15, endereco.toEndereco());
            pstmt.setString(16, endereco.getBairro());
            pstmt.setString(17, endereco.getCep());
            pstmt.setInt(18, endereco.getCdCid());
            // COND_PGTO is always stored as NULL on insert.
            pstmt.setNull(19, Types.INTEGER);
            pstmt.setString(20, endereco.getPontoReferencia());
            pstmt.setString(21, orcamento.getNrCartaoFidelidade());
            pstmt.setString(22, orcamento.getCliente().getNmFant());
            // A missing PBM object is replaced by a fresh OrcamentoPBM so the PBM columns can
            // still be bound. An empty authorization number or card number is stored as "0".
            OrcamentoPBM orcamentoPBM = (orcamento.getOrcamentoPBM() == null)? new OrcamentoPBM(): orcamento.getOrcamentoPBM();
            pstmt.setString(23, orcamentoPBM.getNrAutrPbm().equalsIgnoreCase("") ? "0"  : orcamentoPBM.getNrAutrPbm());
            pstmt.setInt(24, orcamentoPBM.getTipoPbm());
            pstmt.setString(25, orcamentoPBM.getCpfCliPbm());
            pstmt.setDate(26, super.toSqlDate(orcamentoPBM.getDtReceitaPbm()));
            // The first phone feeds both TEL_CLIENTE and FONE_CLI. A null or empty list stores
            // empty strings in both columns.
            List<ClienteTelefone> telefones = orcamento.getCliente().getTelefones();
            if (telefones != null && !telefones.isEmpty()) {
                pstmt.setString(27,
                    telefones.get(0).toString());
                pstmt.setString(49,
                    telefones.get(0).toString());
            } else {
                pstmt.setString(27, "");
                pstmt.setString(49, "");
            }
            // VLR_TROCO_ENTREGA starts at 0 and is overwritten by the change of each cash payment
            // with non-zero change, so with two such payments the last one in getOrcPagamentos
            // wins. Cash is recognised by comparing the currency's toString with the literal "0 -
            // Dinheiro", so that text must match EMoeda's output exactly.
            pstmt.setFloat(28, (float) 0.0);
            //para inserir o campo vlr_troco
            for (OrcPag or : orcamento.getOrcPagamentos()) {
                if ("0 - Dinheiro".equals(or.getTipoPag().getMoeda().toString()) && or.getVlrTroco() != 0.0f) {
                    pstmt.setFloat(28, or.getVlrTroco());
                }
            }
            //fim do troco
            pstmt.setInt(29, orcamento.getTrocaFidelidade());
            pstmt.setInt(30, orcamento.getPagamentoAVista());
            // TIPO_PRAZO_PGTO takes getPagamentoAVista, and TP_ORC_ENTG is fixed at 1 on both
            // insert paths.
            pstmt.setInt(31, 1);
            pstmt.setString(32, orcamentoPBM.getNumeroCartaoPBM().equalsIgnoreCase("") ? "0" : orcamentoPBM.getNumeroCartaoPBM());
            pstmt.setString(33, orcamentoPBM.getCodigoProjetoPBM());
            pstmt.setString(34, orcamentoPBM.getCodigoDependentePbm());
            pstmt.setString(35, orcamentoPBM.getNumeroRgDependentePbm());
            pstmt.setString(36, orcamentoPBM.getModalidadePbm());
            // ID_CRM_CRO and CRM_CRO are stored as 0 and UF_CRM_CRO as an empty string, so no
            // prescriber data from the quote reaches the header here.
            pstmt.setInt(37, 0);
            pstmt.setInt(38, 0);
            pstmt.setString(39, "");
            // ORIG_ORC is fixed at 1 on this path. inserirOrcamentoPosPDV takes it from getOrigOrc
            // instead.
            pstmt.setInt(40, 1);
            pstmt.setInt(41, orcamento.getCdFrmPgto());
            pstmt.setInt(42, orcamento.getTpPercRecConv());
            pstmt.setDouble(43, orcamento.getPercRecConv());
            pstmt.setString(44, orcamento.getNmComprador());
            pstmt.setString(45, orcamento.getDadosAdicionais());
            pstmt.setInt(46, orcamento.getNrPedTelevd());
            pstmt.setInt(47, orcamento.getQtParcConv());
            pstmt.setBoolean(48, orcamentoTelevendas.isEntregaBalcao());
            // This check also covers a null CPF, so CGC_CPF receives "0" for both null and empty
            // input.
            String cpf = "0";
            //o número do CPF não pode ser vazio, por isto verifica se ele existe e coloca um padrão
            if(orcamento.getCliente()!=null &&
               orcamento.getCliente().getCgcCpf()!=null && 
               !orcamento.getCliente().getCgcCpf().equalsIgnoreCase("")){
                cpf = orcamento.getCliente().getCgcCpf();
            }
            pstmt.setString(50, cpf);   
            pstmt.setString(51, endereco.toEndereco());//para salvar a mesma coisa do campo 'ENDER_ENTG' 
            pstmt.setString(52, endereco.getBairro());
            pstmt.setString(53, endereco.getCep());
            pstmt.setInt(54, endereco.getCdCid());
            // A missing emission time defaults to the database time for the quote's branch and is
            // stored back on the quote, like the date above.
            if(orcamento.getHrEmi() == null){
                orcamento.setHrEmi( super.getDateDBTIME(orcamento.getCdFilial().intValue()) );
            }
            pstmt.setTimestamp(55, super.toTimestamp(orcamento.getHrEmi()));
            // VLR_CARTAO and VLR_CHEQUE are stored as zero. Card and cheque amounts are written to
            // their own payment tables by doIncluirPagamento.
            pstmt.setDouble(56, 0.00);
            pstmt.setDouble(57, 0.00);
            pstmt.setString(58, endereco.getComplemento());
            pstmt.setString(59, orcamento.getVersaoTele());
            pstmt.setFloat(60, orcamento.getVlrFreteTot());
            //campos do Protocolo da Merck
            if(orcamento.getProtocoloMerck()==null){
                pstmt.setNull(61, Types.NULL);     
            }else{
                pstmt.setString(61, orcamento.getProtocoloMerck() );
            }
            if(orcamento.getValidadeMerck()==null){
                pstmt.setNull(62, Types.NULL);       
            }else{
                pstmt.setDate(62,
                    super.toSqlDate(orcamento.getValidadeMerck())
                );    
            }
            //bloco para inserir Tipo do Desconto Promo por ORC
            if(orcamento.getTipoDescontoAtivoPromo() == null){
                orcamento.setTipoDescontoAtivoPromo(TipoDescontoAtivoEnum.PROMO_ATIVAS);
            }
            pstmt.setInt(63, orcamento.getTipoDescontoAtivoPromo().getNum());
            // Filled from the first promo list entry at the start of this method, or NULL when
            // there was none.
            if(orcamento.getCdCtrGlbTpFidelLinxpromo()!=null){
                pstmt.setInt(64, orcamento.getCdCtrGlbTpFidelLinxpromo());
            }else{
                pstmt.setNull(64, Types.NULL);
            }
            // The header row is written before the items, which CadastraOrcamentoItens writes
            // under the new CD_ORC.
            pstmt.execute();

            /**
             * Insere os itens do orçamento
             */
            final CadastraOrcamentoItens cadastraItens = new CadastraOrcamentoItens(conexao);
            // Items are written with the same isDadosPDV flag. By this point processaFrete has
            // removed the fee item and set each item's apportioned freight.
            cadastraItens.inserirOrcItens(orcamento, isDadosPDV);

            // Runs only when isDadosPDV is false, which incluir never passes. It links the
            // fidelity card, debits points unless the company confirms point exchanges at the PDV,
            // and writes concurrency and first-purchase data. It then calls this method again with
            // true, which repeats renumbering, the delete and the inserts before taking the PDV
            // branch.
            if(!isDadosPDV){
                /**
                 * Vincula o cartão fidelidade ao cliente
                 */
                vincularCartao(orcamento);
                /**
                 * Atualiza a pontuação de fidelidade quando a troca de pontos
                 * não é confirmada no PDV
                 */
                ParEmpresa parEmpresa = (new CadastraEmpresa(conexao)).getEmpresa(orcamento.getCdEmp()).getParEmpresa();
                if(!parEmpresa.isConfirmaTrocaPontosPdv()){
                    atualizarPontuacaoFidelidade(orcamento);
                }
                incluirDadosConcorrencia(orcamento);
                inserirPrimeiraCompra(orcamento);
                inserirOrcamento(orcamento, true);
            } else {
                if (conexao instanceof ConnectViaServer) {
                    atualizarDadosClientePDV(orcamento);
                }
            }

            // Runs after both branches, so with a ConnectViaServer connection in the PDV branch
            // the customer's PDV data are written twice.
            atualizarDadosClientePDV(orcamento);

            // isEmpty is called directly, so getOrcamentoAutorizacaos must not be null here. An
            // empty list skips the batch.
            if(!orcamento.getOrcamentoAutorizacaos().isEmpty()){
                inserirAutVenda(orcamento, connection);
            }
            //Insere os dados de pagamento do orçamento
            doIncluirPagamento(orcamento, connection);
            // Insere o registro na teleOrcLinxPromo
            incluirOrcamentoLinxPromo(orcamento);
            // Returns the code drawn from the sequence, which the quote object now also holds.
            return orcamento.getCdOrc();
            
        }catch(SQLException ex){
            // On a SQL failure the quote's code is reset to the incoming value kept in
            // NrPedTelevd, so the caller sees the code it passed in. A RetornoException thrown by
            // a helper is not caught here and leaves the quote holding the new code and the
            // televendas company and branch.
            orcamento.setCdOrc(orcamento.getNrPedTelevd());
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar orçamento"), ex);
            throw retornoException;

        }finally{
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes a quote header that already has its final company, branch and code. It uses the same
     * INSERT as inserirOrcamento, but without renumbering, the NR_PED_TELEVD delete, freight
     * handling, payment rows or promo rows. After the header it writes items as non-PDV data,
     * links the card, may debit points, and writes concurrency, per-item prescriber,
     * first-purchase and authorization data. Returns true on success; every failure throws.
     */
    public boolean inserirOrcamentoPosPDV(final Orcamento orc, final boolean isDadosPDV) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            Connection connection = conexao.getConexaoPrincipal();
            final StringBuffer sql = this.getSql();
            // CD_CONV is recomputed on every call, discarding any value already on the quote. Only
            // the first agreement of a conveniado customer counts, and only if its credit status
            // and enabled flag are both true.
            orc.setCdConv(0);
            if (orc.getCliente().isConveniado()){
                final ClienteConvenio clienteConvenio = (ClienteConvenio) orc.getCliente().getConvenios().get(0);
                if (clienteConvenio.isStsCred() && clienteConvenio.isConvHabilitado())
                    orc.setCdConv(clienteConvenio.getCdConv());
            }

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, orc.getCdEmp());
            pstmt.setInt(2, orc.getCdFilial());
            pstmt.setInt(3, orc.getCdOrc());
            pstmt.setInt(4, orc.getCdConv());
            pstmt.setInt(5, orc.getCdCli());
            if(orc.getDtEmi() == null) {
                orc.setDtEmi(super.getDateDB());
            }
            pstmt.setDate(6, super.toSqlDate(orc.getDtEmi()));
            pstmt.setDouble(7, orc.getVlrTot());
            pstmt.setDouble(8, orc.getVlrProd());
            // Both discount columns take getVlrDescGeral on this path.
            pstmt.setDouble(9, orc.getVlrDescGeral());
            pstmt.setDouble(10, orc.getVlrDescGeral());
            pstmt.setString(11, orc.getObs());
            pstmt.setString(12, orc.getStsOrc());
            pstmt.setInt(13, Integer.parseInt(orc.getCdNtMov()));
            pstmt.setInt(14, Integer.parseInt(orc.getCdVendLib()));
            final Logradouro logradouro = orc.getOrcamentoTelevendas().getLogradouro();


            pstmt.setString(15, logradouro.toEndereco());
            pstmt.setString(16, logradouro.getBairro());
            pstmt.setString(17, logradouro.getCep());
            pstmt.setInt(18, logradouro.getCdCid());
            pstmt.setNull(19, Types.INTEGER);
            pstmt.setString(20, logradouro.getPontoReferencia());
            pstmt.setString(21, orc.getNrCartaoFidelidade());
            pstmt.setString(22, orc.getCliente().getNmFant());
            
            // Despite its name, orcTelevendas is the quote's OrcamentoPBM. It is used without a
            // null check or the "0" defaults applied in inserirOrcamento, so this path needs a PBM
            // object and stores its values as given.
            final OrcamentoPBM orcTelevendas = orc.getOrcamentoPBM();
            final OrcamentoTelevendas orcamentoTelevendas = orc.getOrcamentoTelevendas();
            pstmt.setString(23, orcTelevendas.getNrAutrPbm());
            pstmt.setInt(24, orcTelevendas.getTipoPbm());
            pstmt.setString(25, orcTelevendas.getCpfCliPbm());
            pstmt.setDate(26, super.toSqlDate(orcTelevendas.getDtReceitaPbm()));
            List<ClienteTelefone> telefones = orc.getCliente().getTelefones();
            if (telefones != null && !telefones.isEmpty()) {
                pstmt.setString(27, telefones.get(0).toString());
                pstmt.setString(49, telefones.get(0).toString());
            } else {
                pstmt.setString(27, "");
                pstmt.setString(49, "");
            }
            pstmt.setFloat(28, (float) 0.0);
            for (OrcPag or : orc.getOrcPagamentos()) {
                if ("0 - Dinheiro".equals(or.getTipoPag().getMoeda().toString()) && or.getVlrTroco() != 0.0f) {
                    pstmt.setFloat(28, or.getVlrTroco());
                }
            }
            pstmt.setInt(29, orc.getTrocaFidelidade());
            pstmt.setInt(30, orc.getPagamentoAVista());
            pstmt.setInt(31, 1);
            pstmt.setString(32, orcTelevendas.getNumeroCartaoPBM());
            pstmt.setString(33, orcTelevendas.getCodigoProjetoPBM());
            pstmt.setString(34, orcTelevendas.getCodigoDependentePbm());
            pstmt.setString(35, orcTelevendas.getNumeroRgDependentePbm());
            pstmt.setString(36, orcTelevendas.getModalidadePbm());
            pstmt.setInt(37, 0);
            pstmt.setInt(38, 0);
            pstmt.setString(39, "");
            // ORIG_ORC comes from the quote as a numeric string. A null or non-numeric value
            // throws NumberFormatException.
            pstmt.setInt(40, Integer.parseInt(orc.getOrigOrc()));
            pstmt.setInt(41, orc.getCdFrmPgto());
            pstmt.setInt(42, orc.getTpPercRecConv());
            pstmt.setDouble(43, orc.getPercRecConv());
            pstmt.setString(44, orc.getNmComprador());
            pstmt.setString(45, orc.getDadosAdicionais());
            pstmt.setInt(46, orc.getNrPedTelevd());
            pstmt.setInt(47, orc.getQtParcConv());
            pstmt.setBoolean(48, orcamentoTelevendas.isEntregaBalcao());
            // A null customer gives "0" and an empty CPF also gives "0". getCgcCpf itself must not
            // be null, because equalsIgnoreCase is called on it.
            pstmt.setString(50, orc.getCliente()==null?
                           "0":
                            orc.getCliente().getCgcCpf().equalsIgnoreCase("")?
                           "0":
                            orc.getCliente().getCgcCpf()
            );   
            pstmt.setString(51, logradouro.toEndereco());
            pstmt.setString(52, logradouro.getBairro());
            pstmt.setString(53, logradouro.getCep());
            pstmt.setInt(54, logradouro.getCdCid());
            if(orc.getHrEmi() == null){
                orc.setHrEmi( super.getDateDBTIME(orc.getCdFilial().intValue()) );
            }
            pstmt.setTimestamp(55, super.toTimestamp(orc.getHrEmi()));
            pstmt.setDouble(56, 0.00);
            pstmt.setDouble(57, 0.00);
            pstmt.setString(58, logradouro.getComplemento());
            pstmt.setString(59, orc.getVersaoTele());
            pstmt.setFloat(60, orc.getVlrFreteTot());
            if(orc.getProtocoloMerck()==null){
                pstmt.setNull(61, Types.NULL);
            }else{
                pstmt.setString(61, orc.getProtocoloMerck() );
            }
            if(orc.getValidadeMerck()==null){
                pstmt.setNull(62, Types.NULL);
            }else{
                pstmt.setDate(62, super.toSqlDate(orc.getValidadeMerck()));
            }
            if(orc.getTipoDescontoAtivoPromo() == null){
                orc.setTipoDescontoAtivoPromo(TipoDescontoAtivoEnum.PROMO_ATIVAS);
            }
            pstmt.setInt(63, orc.getTipoDescontoAtivoPromo().getNum());
            if(orc.getCdCtrGlbTpFidelLinxpromo()!=null){
                pstmt.setInt(64, orc.getCdCtrGlbTpFidelLinxpromo());
            }else{
                pstmt.setNull(64, Types.NULL);
            }
            pstmt.execute();
            // On this path items are always written as non-PDV data.
            final CadastraOrcamentoItens cadastraItens = new CadastraOrcamentoItens(conexao);
            cadastraItens.inserirOrcItens(orc, false);

            vincularCartao(orc);
            
            final ParEmpresa parEmpresa = (new CadastraEmpresa(conexao)).getEmpresa(orc.getCdEmp()).getParEmpresa();
            if(!parEmpresa.isConfirmaTrocaPontosPdv()){
                atualizarPontuacaoFidelidade(orc);
            }
            
            incluirDadosConcorrencia(orc);
            // Per-item prescriber data are written on this path only; inserirOrcamento does not
            // call incluirDadosItemMedico.
            incluirDadosItemMedico(orc);
            inserirPrimeiraCompra(orc);
            // Authorizations are written only for a non-null, non-empty list.
            if (orc.getOrcamentoAutorizacaos() != null && orc.getOrcamentoAutorizacaos().size() > 0) {
                inserirAutVenda(orc, connection);
            }
            return true;
            
        }catch(SQLException ex){
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar orçamento PDV"), ex);
            throw retornoException;
            
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }   

    /**
     * Builds the INSERT shared by both insert methods: 64 columns and 64 placeholders, laid out as
     * 20, 20 and 24 across the VALUES lines. Both callers bind by position, so adding a column
     * means adding a placeholder here and shifting the parameter numbers in inserirOrcamento and
     * inserirOrcamentoPosPDV.
     */
    private StringBuffer getSql() {
        StringBuffer sql = new StringBuffer();
        sql.append(" INSERT INTO EST_ORC(CD_EMP,CD_FILIAL,CD_ORC,CD_CONV,CD_CLI,DT_EMI,");
        sql.append(" VLR_TOT,VLR_PROD,VLR_DESC,VLR_DESC_GERAL,OBS,STS_ORC,CD_NT_MOV,");
        sql.append(" CD_VEND_LIB,ENDER_ENTG,BAIRRO_ENTG,CEP_ENTG,CD_CID_ENTG,");
        sql.append(" COND_PGTO,PONTO_REF_ENTG,NR_CARTAO_FIDELIDADE,NM_CLI,");
        sql.append(" NR_AUTR_PBM,TIPO_PBM,CPF_CLI_PBM,DT_RECEITA_PBM,TEL_CLIENTE,VLR_TROCO_ENTREGA,");
        sql.append(" VD_TROCA_FIDEL,TIPO_PRAZO_PGTO,TP_ORC_ENTG,NR_CARTAO_PBM,CD_PROJETO_PBM,");
        sql.append(" CD_DEPENDENTE_PBM,NR_RG_DEPENDENTE_PBM, MODALIDADE_PBM, ID_CRM_CRO, CRM_CRO,");
        sql.append(" UF_CRM_CRO, ORIG_ORC, CD_FRM_PGTO, TP_PERC_REC_CONV, PERC_REC_CONV,");
        sql.append(" NM_COMPRADOR, DADOS_ADICIONAIS, NR_PED_TELEVD, QT_PARC_CONV, ENTREGA_BALCAO, ");
        sql.append(" FONE_CLI, CGC_CPF, END_CLI, BAIRRO, CEP, CD_CID, HR_EMI, VLR_CARTAO, VLR_CHEQUE, ") ;
        sql.append(" COMPLEMENTO_ENTG, VERSAO, VLR_FRETE_TOT, PROTOCOLO_MERCK, VALIDADE_MERCK,");//campos para Merck
        sql.append(" TIPO_DESCONTO_LINX_PROMO, CD_CTR_GLB_TP_FIDEL_LINXPROMO)");//inclusão do tipo desconto promo
        sql.append(" VALUES( ?,?,?,?,?,?,?,?,?,?,  ?,?,?,?,?,?,?,?,?,?,  ");
        sql.append(" ?,?,?,?,?,?,?,?,?,?,  ?,?,?,?,?,?,?,?,?,?,  ");
        sql.append(" ?,?,?,?,?,?,?,?,?,?,  ?,?,?,?,?,?,?,?,?,?,  ?,?,?,?)");
        return sql;

    }

    /**
     * Public update entry. It passes isDadosPDV false, so the private alterar also updates
     * concurrency and prescriber data and then runs once more in PDV mode.
     */
    public boolean alterar(Orcamento orcamento) throws RetornoException {
        return alterar(orcamento, false);
    }

    /**
     * Updates 33 header columns of an existing quote, keyed by company, branch and code, then
     * updates the items through CadastraOrcamentoItens. With isDadosPDV false it also updates
     * concurrency and per-item prescriber data and then calls itself with true. That second pass
     * executes the same UPDATE and item update again and ends by updating the customer's PDV data.
     * Returns true or throws.
     */
    private boolean alterar(Orcamento orcamento, final boolean isDadosPDV) throws RetornoException{

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // Parameters 1 to 33 follow the SET list and 34 to 36 the WHERE clause. Emission date
            // and time, STS_ORC, NR_PED_TELEVD, the PBM card fields and the protocol columns are
            // not changed by an update.
            sql.append(" UPDATE EST_ORC SET ");
            sql.append(" CD_CONV = ?, ");
            sql.append(" CD_CLI = ?, ");
            sql.append(" VLR_TOT = ?, ");
            sql.append(" VLR_PROD = ?, ");
            sql.append(" VLR_DESC = ?, ");
            sql.append(" VLR_DESC_GERAL = ?, ");
            sql.append(" OBS = ?, ");
            sql.append(" CD_NT_MOV = ?, ");
            sql.append(" CD_VEND_LIB = ?, ");
            sql.append(" ENDER_ENTG = ?, ");
            sql.append(" BAIRRO_ENTG = ?, ");
            sql.append(" CEP_ENTG = ?, ");
            sql.append(" CD_CID_ENTG = ?, ");
            sql.append(" COND_PGTO = ?, ");
            sql.append(" PONTO_REF_ENTG = ?, ");
            sql.append(" NR_CARTAO_FIDELIDADE = ?, ");
            sql.append(" NM_CLI = ? ,");
            sql.append(" NR_AUTR_PBM = ? ,");
            sql.append(" TIPO_PBM = ? ,");
            sql.append(" CPF_CLI_PBM = ? ,");
            sql.append(" DT_RECEITA_PBM = ?, ");
            sql.append(" TEL_CLIENTE = ?, ");
            sql.append(" VLR_TROCO_ENTREGA = ?, ");
            sql.append(" CD_FRM_PGTO = ?, ");
            sql.append(" NM_COMPRADOR = ?, ");
            sql.append(" DADOS_ADICIONAIS = ?, ");
            sql.append(" ENTREGA_BALCAO = ?, ");
            sql.append(" FONE_CLI = ?, ");
            sql.append(" CGC_CPF = ?, ");
            sql.append(" END_CLI = ?, ");
            sql.append(" BAIRRO = ?, ");
            sql.append(" CEP = ?, ");
            sql.append(" CD_CID = ? ");
            sql.append(" WHERE CD_EMP = ? ");
            sql.append(" AND CD_FILIAL = ? ");
            sql.append(" AND CD_ORC = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, orcamento.getCdConv());
            pstmt.setInt(2, orcamento.getCdCli());
            pstmt.setDouble(3, orcamento.getVlrTot());
            pstmt.setDouble(4, orcamento.getVlrProd());
            pstmt.setDouble(5, orcamento.getVlrDescGeral());
            pstmt.setDouble(6, orcamento.getVlrDescGeral());
            pstmt.setString(7, orcamento.getObs());
            pstmt.setInt(8, Integer.parseInt(orcamento.getCdNtMov()));
            pstmt.setInt(9, Integer.parseInt(orcamento.getCdVendLib()));
            Logradouro endereco = orcamento.getOrcamentoTelevendas().getLogradouro();
            pstmt.setString(10, endereco.toEndereco());
            pstmt.setString(11, endereco.getBairro());
            pstmt.setString(12, endereco.getCep());
            pstmt.setInt(13, endereco.getCdCid());
            // COND_PGTO is set to NULL on every update, as on insert.
            pstmt.setNull(14, Types.INTEGER);
            pstmt.setString(15, endereco.getPontoReferencia());
            pstmt.setString(16, orcamento.getNrCartaoFidelidade());
            Cliente cliente = orcamento.getCliente();
            pstmt.setString(17, cliente.getNmFant());
            // getOrcamentoPBM is used without a null check, so an update needs a PBM object on the
            // quote.
            OrcamentoPBM orcamentoPBM = orcamento.getOrcamentoPBM();
            pstmt.setString(18, orcamentoPBM.getNrAutrPbm());
            pstmt.setInt(19, orcamentoPBM.getTipoPbm());
            pstmt.setString(20, orcamentoPBM.getCpfCliPbm());
            pstmt.setDate(21, super.toSqlDate(orcamentoPBM.getDtReceitaPbm()));
            // getTelefones must not be null here. An empty list gives an empty phone; otherwise
            // the first phone goes to both TEL_CLIENTE and FONE_CLI.
            String fone = cliente.getTelefones().isEmpty() ? "" : cliente.getTelefones().get(0).toString();
            pstmt.setString(22, fone);
            // The change value is taken from the quote's own getVlrTroco rather than from the cash
            // payments, as the insert does.
            pstmt.setDouble(23, orcamento.getVlrTroco());
            pstmt.setInt(24, orcamento.getCdFrmPgto());
            pstmt.setString(25, orcamento.getNmComprador());
            pstmt.setString(26, orcamento.getDadosAdicionais());
            OrcamentoTelevendas orcTele = orcamento.getOrcamentoTelevendas();
            pstmt.setBoolean(27, orcTele.isEntregaBalcao());
            pstmt.setString(28, fone);
            //o número do CPF não pode ser vazio, por isto verifica se ele existe e coloca um padrão
            pstmt.setString(29, orcamento.getCliente()==null?
                           "0":
                            orcamento.getCliente().getCgcCpf().equalsIgnoreCase("")?
                           "0":
                            orcamento.getCliente().getCgcCpf()
            );  
            pstmt.setString(30, endereco.toEndereco());
            pstmt.setString(31, endereco.getBairro());
            pstmt.setString(32, endereco.getCep());
            pstmt.setInt(33, endereco.getCdCid());
            pstmt.setInt(34, orcamento.getCdEmp());
            pstmt.setInt(35, orcamento.getCdFilial());
            pstmt.setInt(36, orcamento.getCdOrc());
            pstmt.execute();

            final CadastraOrcamentoItens cadastraItensOrcamento = new CadastraOrcamentoItens(conexao);

            // Item changes use the same isDadosPDV flag as the header pass that triggered them.
            cadastraItensOrcamento.alterarItensOrcamento(orcamento, isDadosPDV);

            if(!isDadosPDV){
                alterarDadosConcorrencia(orcamento);
                alterarDadosItemMedico(orcamento);
                alterar(orcamento, true);
            } else {
                atualizarDadosClientePDV(orcamento);
            }
            return true;
        }catch(SQLException ex){
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar orçamento"), ex);
            throw retornoException;
            
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Runs the same 36-parameter UPDATE as alterar, followed by a non-PDV item update, a
     * concurrency update and a per-item prescriber update. It does not repeat in PDV mode and does
     * not touch the customer's PDV data. Returns true or throws.
     */
    public boolean alterarPosPDV(final Orcamento orcamento) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE EST_ORC SET ");
            sql.append(" CD_CONV = ?, ");
            sql.append(" CD_CLI = ?, ");
            sql.append(" VLR_TOT = ?, ");
            sql.append(" VLR_PROD = ?, ");
            sql.append(" VLR_DESC = ?, ");
            sql.append(" VLR_DESC_GERAL = ?, ");
            sql.append(" OBS = ?, ");
            sql.append(" CD_NT_MOV = ?, ");
            sql.append(" CD_VEND_LIB = ?, ");
            sql.append(" ENDER_ENTG = ?, ");
            sql.append(" BAIRRO_ENTG = ?, ");
            sql.append(" CEP_ENTG = ?, ");
            sql.append(" CD_CID_ENTG = ?, ");
            sql.append(" COND_PGTO = ?, ");
            sql.append(" PONTO_REF_ENTG = ?, ");
            sql.append(" NR_CARTAO_FIDELIDADE = ?, ");
            sql.append(" NM_CLI = ? ,");
            sql.append(" NR_AUTR_PBM = ? ,");
            sql.append(" TIPO_PBM = ? ,");
            sql.append(" CPF_CLI_PBM = ? ,");
            sql.append(" DT_RECEITA_PBM = ?, ");
            sql.append(" TEL_CLIENTE = ?, ");
            sql.append(" VLR_TROCO_ENTREGA = ?, ");
            sql.append(" CD_FRM_PGTO = ?, ");
            sql.append(" NM_COMPRADOR = ?, ");
            sql.append(" DADOS_ADICIONAIS = ?, ");
            sql.append(" ENTREGA_BALCAO = ?, ");
            sql.append(" FONE_CLI = ?, ");
            sql.append(" CGC_CPF = ?, ");
            sql.append(" END_CLI = ?, ");
            sql.append(" BAIRRO = ?, ");
            sql.append(" CEP = ?, ");
            sql.append(" CD_CID = ? ");
            sql.append(" WHERE CD_EMP = ? ");
            sql.append(" AND CD_FILIAL = ? ");
            sql.append(" AND CD_ORC = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, orcamento.getCdConv());
            pstmt.setInt(2, orcamento.getCdCli());
            pstmt.setDouble(3, orcamento.getVlrTot());
            pstmt.setDouble(4, orcamento.getVlrProd());
            pstmt.setDouble(5, orcamento.getVlrDescGeral());
            pstmt.setDouble(6, orcamento.getVlrDescGeral());
            pstmt.setString(7, orcamento.getObs());
            pstmt.setInt(8, Integer.parseInt(orcamento.getCdNtMov()));
            pstmt.setInt(9, Integer.parseInt(orcamento.getCdVendLib()));
            Logradouro endereco = orcamento.getOrcamentoTelevendas().getLogradouro();
            pstmt.setString(10, endereco.toEndereco());
            pstmt.setString(11, endereco.getBairro());
            pstmt.setString(12, endereco.getCep());
            pstmt.setInt(13, endereco.getCdCid());
            pstmt.setNull(14, Types.INTEGER);
            pstmt.setString(15, endereco.getPontoReferencia());
            pstmt.setString(16, orcamento.getNrCartaoFidelidade());
            Cliente cliente = orcamento.getCliente();
            pstmt.setString(17, cliente.getNmFant());
            OrcamentoPBM orcamentoPBM = orcamento.getOrcamentoPBM();
            pstmt.setString(18, orcamentoPBM.getNrAutrPbm());
            pstmt.setInt(19, orcamentoPBM.getTipoPbm());
            pstmt.setString(20, orcamentoPBM.getCpfCliPbm());
            pstmt.setDate(21, super.toSqlDate(orcamentoPBM.getDtReceitaPbm()));
            String fone = cliente.getTelefones().isEmpty() ? "" : cliente.getTelefones().get(0).toString();
            pstmt.setString(22, fone);
            pstmt.setDouble(23, orcamento.getVlrTroco());
            pstmt.setInt(24, orcamento.getCdFrmPgto());
            pstmt.setString(25, orcamento.getNmComprador());
            pstmt.setString(26, orcamento.getDadosAdicionais());
            OrcamentoTelevendas orcTele = orcamento.getOrcamentoTelevendas();
            pstmt.setBoolean(27, orcTele.isEntregaBalcao());
            pstmt.setString(28, fone);
            //o número do CPF não pode ser vazio, por isto verifica se ele existe e coloca um padrão
            pstmt.setString(29, orcamento.getCliente()==null?
                           "0":
                            orcamento.getCliente().getCgcCpf().equalsIgnoreCase("")?
                           "0":
                            orcamento.getCliente().getCgcCpf()
            );  
            pstmt.setString(30, endereco.toEndereco());
            pstmt.setString(31, endereco.getBairro());
            pstmt.setString(32, endereco.getCep());
            pstmt.setInt(33, endereco.getCdCid());
            pstmt.setInt(34, orcamento.getCdEmp());
            pstmt.setInt(35, orcamento.getCdFilial());
            pstmt.setInt(36, orcamento.getCdOrc());
            pstmt.execute();

            final CadastraOrcamentoItens cadastraItensOrcamento = new CadastraOrcamentoItens(conexao);
            cadastraItensOrcamento.alterarItensOrcamento(orcamento, false);
            alterarDadosConcorrencia(orcamento);
            alterarDadosItemMedico(orcamento);
            return true;
        }catch(SQLException ex){
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar orçamento PDV"), ex);
            throw retornoException;
            
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }

   
    /**
     * Stamps the first-use date of the quote's fidelity card. Only the first row found for
     * NR_CARTAO is checked. The UPDATE runs only when that row exists and DT_INI_UTIL is still
     * NULL, so later purchases leave the first date unchanged. GETDATE() takes the date from the
     * database server.
     */
    private void inserirPrimeiraCompra(final Orcamento orcamento) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            final Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT DT_INI_UTIL FROM RC_FIDELI_CARTAO WHERE NR_CARTAO = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, orcamento.getNrCartaoFidelidade());
            resultSet = pstmt.executeQuery();

            if(resultSet.next() && resultSet.getObject("DT_INI_UTIL") == null){
                 sql = new StringBuffer();
                 sql.append(" UPDATE RC_FIDELI_CARTAO SET DT_INI_UTIL = GETDATE() WHERE NR_CARTAO = ?");
                 pstmt = connection.prepareStatement(sql.toString());
                 pstmt.setString(1, orcamento.getNrCartaoFidelidade());
                 pstmt.execute();
            }

        }catch(SQLException ex){
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir data primeira compra para cartão fidelidade"), ex);
            throw retornoException;
            
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Folds the one-row-per-item result of getOrcamentoById into a single Orcamento. The header,
     * delivery address and PBM fields are read from the first row only. Every row, including
     * repeats caused by the concurrency join, adds one item through
     * CadastraOrcamentoItens.setObjetoOrcItens. Returns null when the cursor is empty.
     */
    private Orcamento setObjetoOrcamento(ResultSet rs) throws SQLException, RetornoException {
        Orcamento orcamento = null;
        List<OrcamentoItem> listItens = null;
        List<OrcamentoConcorrencia> listConc = null;
        final CadastraOrcamentoItens cadItens = new CadastraOrcamentoItens(conexao);
        final CadastraOrcamentoConcorrencia cadConc = new CadastraOrcamentoConcorrencia(conexao);
        final CadastraClienteOrcamento cadCliente = new CadastraClienteOrcamento(conexao);

        while(rs.next()) {
            // First row only: builds the header, plus a fallback Cliente that holds just the two
            // names from the row.
            if(orcamento == null){
                orcamento = new Orcamento();
                listItens = new ArrayList<>();
                listConc = new ArrayList<>();

                final Cliente cliente = new Cliente();
                cliente.setRzCli(rs.getString("RZ_CLI"));
                cliente.setNmFant(rs.getString("NM_CLI_ORC"));

                final Telefone tel = new Telefone();
                tel.setDddTelefone(rs.getString("DDD_TEL"));


                final Logradouro log = new Logradouro();
                // DS_CID is the customer's city from GLB_CID with "-" and the state appended, for
                // example "Campinas-SP". It is stored on the same Logradouro as the delivery
                // fields.
                log.setDsCid(rs.getString("DS_CID"));

                orcamento.setCdEmp(rs.getInt("CD_EMP"));
                orcamento.setCdFilial(rs.getInt("CD_FILIAL"));
                orcamento.setCdOrc(rs.getInt("CD_ORC"));
                orcamento.setCdCli(rs.getInt("CD_CLI"));
                orcamento.setDtEmi(rs.getDate("DT_EMI"));
                orcamento.setObs(rs.getString("OBS"));

                final OrcamentoTelevendas orcTele = new OrcamentoTelevendas();
                log.setBairro(rs.getString("BAIRRO_ENTG"));
                log.setCep(rs.getString("CEP_ENTG"));
                log.setPontoReferencia(rs.getString("PONTO_REF_ENTG"));
                log.setDestCpfCnpjEntrega(rs.getString("DEST_CPF_CNPJ_ENTREGA"));
                orcamento.setNrCartaoFidelidade(rs.getString("NR_CARTAO_FIDELIDADE"));

                // Only the authorization number, PBM type, card number and client CPF are read
                // back. The other PBM fields that the insert writes are not restored here.
                final OrcamentoPBM orcamentoPBM = new OrcamentoPBM();
                orcamentoPBM.setNrAutrPbm(rs.getString("NR_AUTR_PBM"));
                orcamentoPBM.setTipoPbm(rs.getInt("TIPO_PBM"));
                orcamentoPBM.setNumeroCartaoPBM(rs.getString("NR_CARTAO_PBM"));

                // CD_VEND in the query is EST_ORC.CD_VEND_LIB under an alias, so this restores the
                // header's CD_VEND_LIB, not an item's CD_VEND.
                orcamento.setCdVendLib(rs.getString("CD_VEND"));
                orcamentoPBM.setCpfCliPbm(rs.getString("CPF_CLI_PBM"));
                orcamento.setCdUsuLibVdFidel(rs.getInt("CD_USU_LIB_VD_FIDEL"));
                orcamento.setTrocaFidelidade(rs.getInt("VD_TROCA_FIDEL"));
                orcamento.setCdFrmPgto(rs.getInt("CD_FRM_PGTO"));
                orcamento.setNmComprador(rs.getString("NM_COMPRADOR"));
                orcamento.setDadosAdicionais(rs.getString("DADOS_ADICIONAIS"));

                orcTele.setEntregaBalcao(rs.getBoolean("ENTREGA_BALCAO"));
                // The full customer comes from CadastraClienteOrcamento by company and code. The
                // lightweight Cliente built above is used only when that lookup returns null.
                orcamento.setCliente( cadCliente.getClienteById(orcamento.getCdEmp(), String.valueOf(orcamento.getCdCli()), null) );
                orcamento.setOrcamentoTelevendas(orcTele);
                orcamento.getOrcamentoTelevendas().setLogradouro(log);
                if (orcamento.getCliente() == null) {
                    orcamento.setCliente(cliente);
                }
            }

            // Runs for every row, so the item list has one entry per result row.
            listItens.add(cadItens.setObjetoOrcItens(rs));

            // A LEFT JOIN miss yields NULL, which getInt reads as 0, so only rows with a real
            // concurrency code add a concurrency object.
            if(rs.getInt("CD_CONCOR") != 0) {
                listConc.add(cadConc.setObjetoOrcConcorrencia(rs));
            }
        }

        // listItens is null only when no row was read. In that case orcamento is also null and is
        // returned as null.
        if(listItens != null) {
            orcamento.setOrcamentoItems(listItens);
        }

        return orcamento;

    }

    /**
     * Cancela orçamento	
     *
     * @param cdEmp
     * @param cdFilial
     * @param cdOrc
     * @return boolean
     * @throws Exception
     */
    public boolean cancelOrc(int cdEmp, int cdFilial,
            int cdOrc) throws Exception {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            final Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            // Sets STS_ORC to 2 for one quote. The method returns true whether or not a row
            // matched, because the update count is not read.
            sql.append(" UPDATE EST_ORC ");
            sql.append(" SET STS_ORC = ? ");
            sql.append(" WHERE CD_EMP = ? ");
            sql.append(" AND CD_FILIAL = ? ");
            sql.append(" AND CD_ORC = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, 2); // status cancelado
            pstmt.setInt(2, cdEmp);
            pstmt.setInt(3, cdFilial);
            pstmt.setInt(4, cdOrc);
            pstmt.execute();

                return true;

        } catch (SQLException ex) {
            final RetornoException ret = new RetornoException(msg.replace("{acao}", "cancelar orçamento"), ex);
            throw ret;

        } finally {

            super.fecharCursores(resultSet, pstmt);

        }

    }


    /**
     * Cancela orçamentos	
     *
     * @param orcCancelar
     * @return boolean
     * @throws Exception
     */
    
    public boolean cancelOrcs(OrcCancelar orcCancelar) throws Exception {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            final Connection connectionP = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append(" UPDATE EST_ORC ");
            sql.append(" SET STS_ORC = ? ");
            sql.append(" WHERE CD_EMP = ? ");
            sql.append(" AND CD_FILIAL = ? ");
            sql.append(" AND CD_ORC IN (").append(orcCancelar.getCdOrcs()).append(") ");
            
            
            // Marks a comma-separated set of quotes in one company and branch as cancelled (status
            // 2). It also records the cancelling user and DT_CANCEL, written as yyyymmdd text
            // through CONVERT style 112. Returns true regardless of how many rows changed.
            sql = new StringBuffer();
            sql.append(" UPDATE EST_ORC ");
            sql.append(" SET STS_ORC = ?, ");
            sql.append(" CD_USU_CANCEL = ?, ");
            sql.append(" DT_CANCEL = CONVERT(CHAR, GETDATE(), 112) ");
            sql.append(" WHERE CD_EMP = ? ");
            sql.append(" AND CD_FILIAL = ? ");
            // The IN list has a varying length, so it cannot be one placeholder. The codes are
            // spliced into the SQL text after toListaCodigos has parsed each one as an int, so the
            // spliced text is integers rendered by Java and separated by commas.
            sql.append(" AND CD_ORC IN (").append(toListaCodigos(orcCancelar.getCdOrcs())).append(") ");
            pstmt = connectionP.prepareStatement(sql.toString());
            pstmt.setInt(1, 2); // status cancelado
            pstmt.setInt(2, orcCancelar.getCdUsu());
            pstmt.setInt(3, orcCancelar.getCdEmp());
            pstmt.setInt(4, orcCancelar.getCdFilial());
            pstmt.execute();

                return true;

        } catch (SQLException ex) {
            final RetornoException ret = new RetornoException(msg.replace("{acao}", "cancelar orçamentos"), ex);
            throw ret;

        } finally {

            super.fecharCursores(resultSet, pstmt);

        }

    }

    

    /**
     * Normalises a comma-separated list of codes: each piece is trimmed, parsed as an int and
     * rejoined without spaces, so " 12, 15 ,20" becomes "12,15,20". A trailing comma is tolerated
     * because split drops trailing empty pieces. An inner empty piece, a non-numeric piece, or an
     * empty input string throws NumberFormatException.
     */
    private static String toListaCodigos(String cdOrcs) {
        StringBuilder sb = new StringBuilder();
        for (String s : cdOrcs.split(",")) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(Integer.parseInt(s.trim()));
        }
        return sb.toString();
    }

    /**
     * Checks that the customer has enough loyalty points for the items that award points. Each
     * item costs quantity times the product's points, rounded half-up to two decimals before being
     * summed into a float. Example: 3 units at 12.5 cost 37.5, 2 units at 0.333 cost 0.67, total
     * 38.17. Throws RetornoException when the balance is below the total; a balance equal to the
     * total passes.
     */
    private void validaTrocaPontos(final Orcamento orcamento) throws RetornoException{

        final Iterator<OrcamentoItem> it = orcamento.getOrcamentoItems().iterator();
        float pontos = 0;
        while (it.hasNext()) {
            OrcamentoItem itens = it.next();
            if(itens.getOrcamentoProduto().getQtdePontoFidel() > 0){
                BigDecimal number = new BigDecimal(itens.getQtdeItem() * itens.getOrcamentoProduto().getQtdePontoFidel());
                number = number.setScale(2, RoundingMode.HALF_UP);// 2 = duas casas decimais
                pontos = pontos + number.floatValue();
            }
        }

        final Cliente cliente = orcamento.getCliente();

        // Loyalty status is checked after the sum, so a customer who is not fidelizado is rejected
        // even when no item awards points.
        if(!cliente.isFidelizado()){
            throw new RetornoException("Cliente não é fidelizado");
        }

        final ClienteFidelidade fidelidade = cliente.getFidelidade();

        if(fidelidade.getQtdePontos() < pontos){
            String acao = "validar troca de pontos\n";
            acao += "Cliente sem saldo suficiente para esta troca de pontos\n";
            acao += "Saldo de pontos do cliente " + fidelidade.getQtdePontos() + ",\nDesejado para troca " + pontos;
            throw new RetornoException(acao);
        }

    }

    /**
     * Links the quote's fidelity card to its customer when the card exists and its status flag is
     * set. If a card passes that check but fails selecionaCartaoFidelidade, a RetornoException
     * names the card number. A card that is missing or has its status flag off is ignored without
     * error. The link is skipped when the quote belongs to the company's default customer
     * (getCdCliPadrao).
     */
    public void vincularCartao(final Orcamento orcamento) throws RetornoException {
        final CadastraClienteOrcamento cadastraClienteOrcamento = new CadastraClienteOrcamento(conexao);

        final ClienteCartaoImpresso cartaoImp = cadastraClienteOrcamento.getCartaoFidelidade(orcamento.getCdEmp(), orcamento.getNrCartaoFidelidade());

        if(cartaoImp.isExisteCartao() && cartaoImp.isStsCartao()){
            if(!cadastraClienteOrcamento.selecionaCartaoFidelidade(orcamento.getCdEmp(), orcamento.getNrCartaoFidelidade())){
                String acao = "vincular cliente ao cartão\n";
                acao += "Cartão não cadastrado ou status não corresponde a 1\n";
                acao += "Nr. cartão = ".concat(orcamento.getNrCartaoFidelidade());
                throw new RetornoException(acao);
            }
            
            final ParEmpresa parEmpresa = (new CadastraEmpresa(conexao)).getEmpresa(orcamento.getCdEmp()).getParEmpresa();

            if(parEmpresa.getCdCliPadrao() != orcamento.getCdCli()){
                cadastraClienteOrcamento.addCartaoFideliConvenio(orcamento.getCdEmp(), orcamento.getCdCli(), orcamento.getNrCartaoFidelidade());
            }
        }

    }

    /**
     * Point exchange is handled only when getTrocaFidelidade is exactly 1. The balance is
     * validated first, and debits are written only if validaTrocaPontos returns without throwing.
     */
    public void atualizarPontuacaoFidelidade(final Orcamento orcamento) throws RetornoException {
        if(orcamento.getTrocaFidelidade() == 1){
            validaTrocaPontos(orcamento);
            inserirDebitoPontos(orcamento);
        }
    }

    /**
     * Returns the highest CD_CTR_PONTOS among the customer's debit rows in the company, or 0 when
     * none exist. inserirCrontroleDebitoPontos calls it right after each debit insert, so it reads
     * the largest control number present at that moment.
     */
    private int getProximoRegistroDebitoPontos(final Orcamento orcamento) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ISNULL(MAX(CD_CTR_PONTOS),0) AS CD_CTR_PONTOS FROM RC_CLI_FIDELI_PONTOS_DEBITO WHERE CD_EMP = ? AND CD_CLI = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, orcamento.getCdEmp());
            pstmt.setInt(2, orcamento.getCdCli());

            resultSet = pstmt.executeQuery();

            int proximoRegistro = 0;
            if(resultSet.next()) {
                proximoRegistro = resultSet.getInt(1);
            }

                return proximoRegistro;
        }catch(SQLException ex){
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter último registro de pontos fidelidade de débitos"), ex);
            throw retornoException;

        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Writes one debit row per item and, right after each, the row that links that item's product
     * to the debit's control number. Every item gets a row, including items whose product awards
     * no points; those are written with 0 points. The quantity-times-points value is stored as a
     * double without rounding, so 2 units at 0.333 are debited as about 0.666.
     */
    private void inserirDebitoPontos(Orcamento orcamento) throws RetornoException{

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{

            final Connection connection = conexao.getConexaoPrincipal();
            final StringBuffer sql = new StringBuffer();

            sql.append(" INSERT INTO RC_CLI_FIDELI_PONTOS_DEBITO(CD_EMP,CD_CLI,QTDE_PONTOS,DT_CAD,CD_USU,CD_MT_PONTO)");
            sql.append(" VALUES(?,?,?,?,?,?)");
            pstmt = connection.prepareStatement(sql.toString());

            // The reason code is read once, before the loop. If the configuration key is missing
            // or NULL, the exception is thrown before any debit is written.
            int cdMotivo = getMotivoTrProduto();

            for(OrcamentoItem item :orcamento.getOrcamentoItems()){

                double totalPontos = (item.getQtdeItem() * item.getOrcamentoProduto().getQtdePontoFidel());

                pstmt.setInt(1, orcamento.getCdEmp());
                pstmt.setInt(2, orcamento.getCdCli());
                pstmt.setDouble(3, totalPontos);
                // The timestamp from getDateDBTIME is bound through toSqlDate, so DT_CAD receives
                // a date value.
                pstmt.setDate(4, super.toSqlDate(super.getDateDBTIME()));
                // CD_USU is always 1 for these debits.
                pstmt.setInt(5, 1);
                pstmt.setInt(6, cdMotivo);

                pstmt.execute();
                // The link must follow the debit insert so that the control-number lookup can see
                // the new debit row.
                inserirCrontroleDebitoPontos(orcamento, item);
            }

        }catch(SQLException ex){
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir debito de pontos fidelidade"), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }


    }

    /**
     * Reads the reason code for point exchanges from PRC_EMP_CONFIG under the key
     * CD_MOTIVO_TR_PRODUTO. COALESCE turns a NULL value into -1, so both a NULL value and a
     * missing row end in the RetornoException below. That exception is not a SQLException, so it
     * passes through the catch unchanged. Only the first matching row is read.
     */
    private int getMotivoTrProduto() throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            final Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT COALESCE(VALOR, -1) VALOR FROM PRC_EMP_CONFIG WHERE CD_CHAVE = 'CD_MOTIVO_TR_PRODUTO'");

            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();

            if(resultSet.next()) {
                int ret = resultSet.getInt("VALOR");
                if(ret != -1) {
                    return ret;
                }

            }

            throw new RetornoException("Parâmetro CD_MOTIVO_TR_PRODUTO não esta definido");


        }catch(SQLException ex){
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter motivo troca de pontos fidelidade"), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Inserts one row that links the quote and product to the customer's latest debit control
     * number, read through getProximoRegistroDebitoPontos just before binding.
     */
    private void inserirCrontroleDebitoPontos(Orcamento orcamento, OrcamentoItem item) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{

            final Connection connection = conexao.getConexaoPrincipal();
            final StringBuffer sql = new StringBuffer();

            sql.append(" INSERT INTO EST_ORC_CPL_RC_CLI_FIDELI_PONTOS_DEBITO (CD_EMP,CD_FILIAL,CD_ORC,CD_PROD,CD_CTR_PONTOS)");
            sql.append(" VALUES(?,?,?,?,?)");

            pstmt = connection.prepareStatement(sql.toString());

            final int idControle = getProximoRegistroDebitoPontos(orcamento);
            pstmt.setInt(1, orcamento.getCdEmp());
            pstmt.setInt(2, orcamento.getCdFilial());
            pstmt.setInt(3, orcamento.getCdOrc());
            pstmt.setInt(4, item.getOrcamentoProduto().getCdProd());
            pstmt.setInt(5, idControle);

            pstmt.execute();

        }catch(SQLException ex){
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir controle débito pontos fidelidade"), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Delegates the promo rows to a sibling DAO built on the same conexao. It runs last in
     * inserirOrcamento, after the payment rows.
     */
    private void incluirOrcamentoLinxPromo(final Orcamento orcamento) throws RetornoException {
        final CadastroOrcamentoLinxPromo cadastro = new CadastroOrcamentoLinxPromo(conexao);
        cadastro.inserirOrcamentoLinxPromo(orcamento);
    }

    /**
     * Passes only the quote's customer, not the quote itself, to CadastraInfConvPDV.AlterarInfPDV
     * on the same conexao.
     */
    private void atualizarDadosClientePDV(Orcamento orcamento) throws RetornoException{

        CadastraInfConvPDV cadastraInfConvPDV = new CadastraInfConvPDV(conexao);
        cadastraInfConvPDV.AlterarInfPDV(orcamento.getCliente());

    }

    /**
     * Writes per-item prescriber data through CadastraOrcamentoItemMedico.valOrcItemMedico. Only
     * inserirOrcamentoPosPDV calls it.
     */
    private void incluirDadosItemMedico(Orcamento orcamento) throws RetornoException{
        CadastraOrcamentoItemMedico cadastraItemMedico = new CadastraOrcamentoItemMedico(conexao);
        cadastraItemMedico.valOrcItemMedico(orcamento);

    }

    /**
     * Update counterpart of the prescriber write. It is called from alterar when isDadosPDV is
     * false and from alterarPosPDV.
     */
    private void alterarDadosItemMedico(Orcamento orcamento) throws RetornoException {
        CadastraOrcamentoItemMedico cadastraItemMedico = new CadastraOrcamentoItemMedico(conexao);
        cadastraItemMedico.alterarOrcamentoItensMedico(orcamento);

    }

    /**
     * Inserts concurrency rows through CadastraOrcamentoConcorrencia. It is called from the
     * non-PDV branch of inserirOrcamento and from inserirOrcamentoPosPDV.
     */
    private void incluirDadosConcorrencia(Orcamento orcamento) throws RetornoException{
        final CadastraOrcamentoConcorrencia cadastraOrcamentoConcorrencia = new CadastraOrcamentoConcorrencia(conexao);
        cadastraOrcamentoConcorrencia.inserirOrcConcorrencia(orcamento);
    }

    /**
     * Update counterpart of the concurrency insert, called from alterar when isDadosPDV is false
     * and from alterarPosPDV.
     */
    private void alterarDadosConcorrencia(Orcamento orcamento) throws RetornoException{
        final CadastraOrcamentoConcorrencia cadastraOrcamentoConcorrencia = new CadastraOrcamentoConcorrencia(conexao);
        cadastraOrcamentoConcorrencia.alterarOrcamentoConcorrencia(orcamento);
    }

    /**
     * Returns true only when the quote exists and its stored status equals status; a missing row
     * or a different status gives false. For a quote cancelled by cancelOrc, a call with status 2
     * returns true. Only the first row is compared.
     */
    public boolean validaStatusOrc(final Orcamento orc, final int status) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            
            final Connection connection = conexao.getConexaoPrincipal();
            final StringBuffer sql = new StringBuffer();
            sql.append(" SELECT sts_orc FROM est_orc WHERE cd_emp = ? and cd_filial = ? and cd_orc = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, orc.getCdEmp());
            pstmt.setInt(2, orc.getCdFilial());
            pstmt.setInt(3, orc.getCdOrc());
            
            resultSet = pstmt.executeQuery();
            if (!resultSet.next())
                return false;
            if(resultSet.getInt(1) == status)
                return true;
            return false;
            
        } catch (SQLException ex) {
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "validar status do orçamento"), ex);
            throw retornoException;
         
        } finally {
        
            super.fecharCursores(resultSet, pstmt);
        
        }

    }

    /**
     * Deletes every EST_ORC header whose NR_PED_TELEVD equals the quote's, with no filter on
     * company or branch. Item and payment tables are not touched here.
     */
    private void deletaOrcOrigTelevendas(final Orcamento orcamento) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            final Connection connection = conexao.getConexaoPrincipal();
            final StringBuffer sql = new StringBuffer();
            sql.append("delete from EST_ORC where NR_PED_TELEVD = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, orcamento.getNrPedTelevd());
            
            pstmt.executeUpdate();

        }catch(SQLException ex){
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "deletar orçamento de origem televendas"), ex);
            throw retornoException;
            
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    
    }
    
    /**
     * Inserts one EST_ORC_GLB_PROCD_OUTR_LIB row per authorization in a single batch, using the
     * connection the caller passes in. Each row holds the quote's company, branch and code plus
     * the procedure and user.
     */
    private void inserirAutVenda(Orcamento orcamento, Connection c) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try{
            final Connection connection = c;
            final StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO EST_ORC_GLB_PROCD_OUTR_LIB");
            sql.append(" (CD_EMP, CD_FILIAL, CD_ORC, CD_OUTR_PROCD, CD_USU)");
            sql.append(" VALUES(?,?,?,?,?)");
            
            final List<OrcamentoAutorizacao> autorizacoes = orcamento.getOrcamentoAutorizacaos();
            
            pstmt = connection.prepareStatement(sql.toString());
            
            for (OrcamentoAutorizacao orcamentoAutorizacao : autorizacoes) {
                pstmt.setInt(1, orcamento.getCdEmp());
                pstmt.setInt(2, orcamento.getCdFilial());
                pstmt.setInt(3, orcamento.getCdOrc());
                pstmt.setInt(4, orcamentoAutorizacao.getCdProc());
                pstmt.setInt(5, orcamentoAutorizacao.getCdUsu());
                pstmt.addBatch();
            }
            pstmt.executeBatch();
        }catch(SQLException ex){
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "incluir liberação para o orçamento"), ex);
            throw retornoException;
            
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Lists the codes of open quotes (sts_orc '0') in one company and branch that belong to the
     * given customer or to the default customer code passed in. With cdCliente 57 and
     * cdClientePadrao 1, both customers' quotes are returned. The query has no ORDER BY, so the
     * order is not defined. Returns an empty list when nothing matches.
     */
    public List<Integer> getOrcamentoByCliente(int codEmpresa, int codFilial, int cdCliente, int cdClientePadrao) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<Integer> codigo = new ArrayList<Integer>();

        try{
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT cd_orc ");
            sql.append(" FROM est_orc ");
            sql.append(" WHERE sts_orc = '0' ");
            sql.append(" AND cd_emp = ? ");
            sql.append(" AND cd_filial = ?");
            sql.append(" AND cd_cli IN( ?, ? )");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, codEmpresa);
            pstmt.setInt(2, codFilial);
            pstmt.setInt(3, cdCliente);
            pstmt.setInt(4, cdClientePadrao);

            resultSet=pstmt.executeQuery();

           
            while(resultSet.next()) {
                codigo.add( resultSet.getInt("CD_ORC") );
            }

                return codigo;

        }catch(SQLException ex){
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter número de orçamento por cliente"), ex);
            throw retornoException;

        }finally{
            super.fecharCursores(resultSet, pstmt);
        }
        
    }

    /**
     * Convenience overload that passes isDadosPDV false, which the five-argument version turns
     * into true.
     */
    public boolean addMesclagem(int cdEmp, int cdFilial, int cdOrc, List<Integer> cdOrcAntigo)
            throws RetornoException {
        return addMesclagem(cdEmp, cdFilial, cdOrc, cdOrcAntigo, false);
    }

    /**
     * Records that the quotes in cdOrcAntigo were merged into cdOrc. It adds one est_orc_mesclagem
     * row per old code and sets CD_ORC_NV to cdOrc on each old quote. When called with false it
     * re-enters with true, so both flag values do the same work.
     */
    public boolean addMesclagem(int cdEmp, int cdFilial, int cdOrc, List<Integer> cdOrcAntigo, boolean isDadosPDV)
            throws RetornoException {

        if (!isDadosPDV) {
            return this.addMesclagem(cdEmp, cdFilial, cdOrc, cdOrcAntigo, true);
        }

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // This INSERT has no column list, so the four values go in the table's column order.
            // They are bound here as company, branch, new quote and old quote.
            sql.append(" INSERT INTO est_orc_mesclagem VALUES (?,?,?,?) ");
            
            pstmt = connection.prepareStatement(sql.toString());

            StringBuffer sql1 = new StringBuffer();
            sql1.append("UPDATE est_orc SET cd_orc_nv = ? WHERE cd_emp = ? AND cd_filial = ? AND cd_orc = ? ");

            PreparedStatement pstmt1 = connection.prepareStatement(sql1.toString());

            // Each old code adds one entry to each batch; an empty list leaves both batches empty.
            for (int i : cdOrcAntigo) {
                
                pstmt.setInt(1, cdEmp);
                pstmt.setInt(2, cdFilial);
                pstmt.setInt(3, cdOrc);
                pstmt.setInt(4, i);
                pstmt.addBatch();
                
                pstmt1.setInt(1, cdOrc);
                pstmt1.setInt(2, cdEmp);
                pstmt1.setInt(3, cdFilial);
                pstmt1.setInt(4, i);
                pstmt1.addBatch();
            }
            
            // Merge rows execute before the CD_ORC_NV updates. If the first batch throws, the
            // second never runs and the old quotes stay unmarked.
            pstmt.executeBatch();
            pstmt1.executeBatch();

            return true;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "mesclar orçamentos"), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        
    }
    
    /**
     * Lists a customer's point-of-sale sales between two dates, newest first. Results can be
     * narrowed to sales containing a product, or to sales with at least one item from a given
     * seller; each filter applies only when its code is greater than 0. getListaCompras maps the
     * rows and loads cheque and card details.
     */
    public List<ClienteCompras> getCompras(int cdCli, Date dtInicio, Date dtFim, int cdVendedor, int cdProduto)
            throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql;

            // Both dates are copied into Calendar objects and adjusted before being bound through
            // toSqlDate. The Date arguments themselves are not modified.
            Calendar dtInicioCal = Calendar.getInstance();
            dtInicioCal.setTime(dtInicio);
            Calendar dtFimCal = Calendar.getInstance();
            dtFimCal.setTime(dtFim);

            dtInicioCal.set(Calendar.HOUR, 0);
            dtInicioCal.set(Calendar.MINUTE, 0);
            dtInicioCal.set(Calendar.SECOND, 0);
            dtFimCal.set(Calendar.HOUR, 23);
            dtFimCal.set(Calendar.MINUTE, 59);
            dtFimCal.set(Calendar.SECOND, 59);

            sql = new StringBuffer();
            sql.append(" SELECT PDV.CD_VD, ");
            sql.append(" CONVERT(VARCHAR(10), PDV.DT_VD, 20) + ' ' + CONVERT(VARCHAR(10), PDV.HR_VD, 108) AS DTHR_VD, ");
            sql.append(" PDV.CD_FILIAL, ");
            sql.append(" FILIAL.NM_FANT, ");
            sql.append(" CD_CX, ");
            sql.append(" NR_ECF, ");
            sql.append(" VLR_VD, ");
            sql.append(" VLR_DESC_ITENS, ");
            sql.append(" NR_ORC, ");
            sql.append(" PDV.DT_CONSD, ");
            sql.append(" PDV.CD_USU_OPE, ");
            sql.append(" FUNC.PRI_NM, ");
            sql.append(" ST_VD, ");
            sql.append(" VS_PDV, ");
            sql.append(" VLR_LIQ_VD, ");
            sql.append(" ORIG_ORC, ");
            sql.append(" VLR_CHQS, ");
            sql.append(" VLR_CARTAO, ");
            sql.append(" VLR_CONV, ");
            sql.append(" VLR_DINH, ");
            sql.append(" VLR_NCC, ");
            sql.append(" VLR_SAQUE_CARTAO, ");
            sql.append(" VLR_TROCO_CHQ, ");
            sql.append(" VLR_DESC, ");
            sql.append(" VLR_DUP ");
            sql.append(" FROM PDV_VD PDV ");
            sql.append(" INNER JOIN FP_FUNC FUNC ");
            sql.append(" ON PDV.CD_USU_OPE = FUNC.CD_FUN ");
            sql.append(" INNER JOIN PRC_FILIAL FILIAL ");
            sql.append(" ON PDV.CD_FILIAL = FILIAL.CD_FILIAL ");
            // The product filter joins PDV_VD_IT, so a sale with that product on two item lines
            // appears twice in the result.
            if (cdProduto > 0) {
                sql.append(" INNER JOIN PDV_VD_IT IT ");
                sql.append(" ON IT.CD_VD = PDV.CD_VD AND PDV.CD_EMP = IT.CD_EMP AND PDV.CD_FILIAL = IT.CD_FILIAL ");
            }
            sql.append(" WHERE  CD_CLI = ? ");
            sql.append(" AND PDV.DT_VD BETWEEN ? AND ? ");
            if (cdProduto > 0) {
                sql.append(" AND IT.CD_PROD = ? ");
            }
            // The seller filter uses EXISTS, so a sale that matches on several items still appears
            // once.
            if (cdVendedor > 0) {
                sql.append(" AND EXISTS (SELECT IT.CD_VEND ");
                sql.append(" FROM PDV_VD_IT IT ");
                sql.append(" WHERE PDV.CD_EMP  = IT.CD_EMP AND ");
                sql.append(" PDV.CD_FILIAL = IT.CD_FILIAL AND ");
                sql.append(" PDV.CD_VD = IT.CD_VD ");
                sql.append(" AND IT.CD_VEND = ? ) ");
            }
            sql.append(" ORDER  BY PDV.DT_VD DESC ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCli);
            
            pstmt.setDate(2, super.toSqlDate(dtInicioCal.getTime()));
            pstmt.setDate(3, super.toSqlDate(dtFimCal.getTime()));
            
            // Placeholder positions depend on which filters were appended. With only a seller, the
            // seller is parameter 4; with a product and a seller, the product is 4 and the seller
            // 5. These setInt calls must stay aligned with the append order above.
            if (cdProduto > 0){
                pstmt.setInt(4, cdProduto);
                if (cdVendedor > 0){
                    pstmt.setInt(5, cdVendedor);
                }
            } else {
                if (cdVendedor > 0){
                    pstmt.setInt(4, cdVendedor);
                }
            }
            
            resultSet = pstmt.executeQuery();

            List<ClienteCompras> clienteComprases = getListaCompras(resultSet,cdCli);
                return clienteComprases;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter lista de compras do cliente"), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        
    }
    
    /**
     * Lists the item lines of one sale in a branch, ordered by item number. The seller join is
     * inner, so an item whose CD_VEND has no FP_FUNC row is left out.
     */
    public List<ClienteCompraItens> getCompraItens(int cdFilial, int cdVd) throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql;
            
            sql = new StringBuffer();
            sql.append(" SELECT A.CD_IT, ");
            sql.append("       A.CD_PROD, ");
            sql.append("       B.DS_PROD, ");
            sql.append("       A.QT_IT, ");
            sql.append("       A.VLR_IT, ");
            sql.append("       A.TX_DESC, ");
            sql.append("       FUNC.PRI_NM, ");
            sql.append("       A.TOT_IT, ");
            sql.append("       A.ST_IT   ");
            sql.append(" FROM   PDV_VD_IT AS A ");
            sql.append("       INNER JOIN EST_PROD AS B ");
            sql.append("       ON A.CD_PROD = B.CD_PROD ");
            sql.append(" INNER JOIN FP_FUNC FUNC ");
            sql.append(" ON A.CD_VEND = FUNC.CD_FUN ");
            sql.append(" WHERE  A.CD_FILIAL = ? ");
            sql.append("       AND A.CD_VD = ? ");
            sql.append(" ORDER  BY CD_IT ASC ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            pstmt.setInt(2, cdVd);

            resultSet = pstmt.executeQuery();

            List<ClienteCompraItens> ccis = getListaCompraItens(resultSet);
                return ccis;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter lista itens de compras do cliente"), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        
    }
    
    /**
     * Loads the cheques of one sale. Only cheques with a matching row in PDV_VD_CHQS_CHQ_LANC are
     * returned, and the list is empty when there are none.
     */
    private List<ClienteCompraCheque> getClienteCompraCheque(int cdFilial, int cdVenda) throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<ClienteCompraCheque> listCcch = new ArrayList<ClienteCompraCheque>();
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql;
            
            sql = new StringBuffer();
            sql.append(" SELECT PDV_VD_CHQS.NR_ORD, ");
	    sql.append("       PDV_VD_CHQS.NR_CHQ, ");
	    sql.append("       PDV_VD_CHQS.SR_CHQ, ");
	    sql.append("       PDV_VD_CHQS.ANO_CHQ, ");
	    sql.append("       PDV_VD_CHQS.VL_CHQ, ");
	    sql.append("       ISNULL(PDV_VD_CHQS.NR_CNT_CHQ, '') NR_CNT_CHQ, ");
	    sql.append("       PDV_VD_CHQS.DT_EMI, ");
	    sql.append("       PDV_VD_CHQS.DT_VENCTO, ");
	    sql.append("       PDV_VD_CHQS.CD_BC_CHQ, ");
	    sql.append("       PDV_VD_CHQS.AG_CHQ, ");
	    sql.append("       PDV_VD_CHQS.CPF_CGC_EMI, ");
	    sql.append("       PDV_VD_CHQS.NM_EMI, ");
	    sql.append("       PDV_VD_CHQS.FONE_EMI, ");
	    sql.append("       ISNULL(PDV_VD_CHQS.COMP_CHQ, 0)    AS COMP_CHQ, ");
	    sql.append("       PDV_VD_CHQS_CHQ_LANC.CD_CHQ ");
	    sql.append(" FROM   PDV_VD_CHQS ");
	    sql.append("       INNER JOIN PDV_VD_CHQS_CHQ_LANC ");
	    sql.append("         ON PDV_VD_CHQS.CD_EMP = PDV_VD_CHQS_CHQ_LANC.CD_EMP ");
	    sql.append("            AND PDV_VD_CHQS.CD_FILIAL = PDV_VD_CHQS_CHQ_LANC.CD_FILIAL ");
	    sql.append("            AND PDV_VD_CHQS.CD_VD = PDV_VD_CHQS_CHQ_LANC.CD_VD ");
	    sql.append("            AND PDV_VD_CHQS.NR_ORD = PDV_VD_CHQS_CHQ_LANC.NR_ORD ");
	    sql.append(" WHERE PDV_VD_CHQS.CD_FILIAL = ? ");
	    sql.append("       AND PDV_VD_CHQS.CD_VD = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            pstmt.setInt(2, cdVenda);
            
            
           resultSet = pstmt.executeQuery();
           
           listCcch = getCompraChequeCliente(resultSet);

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter compras com cheque do cliente"), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
            
        return listCcch;
        
    }
    
    /**
     * Loads the card transactions of one sale, excluding rows whose CD_ADM_CARTAO is 0 or below.
     * Transactions whose administrator has TP_ADM 4 report VL_CARTAO as 0, and a transaction with
     * no matching administrator gets placeholder text as its name instead of NULL. Rows are
     * ordered by transaction code.
     */
    private List<ClienteCompraCartao> getClienteCompraCartao(int cdFilial, int cdVenda) throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<ClienteCompraCartao> listCcct = new ArrayList<ClienteCompraCartao>();
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql;
            
            sql = new StringBuffer();
            sql.append(" SELECT PDV_VD_TEF.CD_TRN_TEF, ");
	    sql.append("       PDV_VD_TEF.CD_ADM_CARTAO, ");
	    sql.append("       ISNULL(RC_ADM_CARTAO.NM_USUAL, '**** SEM ASSOCIAÇÃO COM OPERADORA ****') ");
	    sql.append("       AS ");
	    sql.append("       NM_USUAL, ");
	    sql.append("       PDV_VD_TEF.NR_AUTORIZACAO, ");
	    sql.append("       PDV_VD_TEF.COD_REDE, ");
	    sql.append("       PDV_VD_TEF.COD_MODALIDADE, ");
	    sql.append("       PDV_VD_TEF.COD_BANDEIRA, ");
	    sql.append("       CASE ");
	    sql.append("         WHEN RC_ADM_CARTAO.TP_ADM = 4 THEN 0 ");
	    sql.append("         ELSE PDV_VD_TEF.VL_CARTAO ");
	    sql.append("       END ");
	    sql.append("       VL_CARTAO, ");
	    sql.append("       PDV_VD_TEF.NSU_SITEF, ");
	    sql.append("       PDV_VD_TEF.VL_SAQUE_CARTAO, ");
	    sql.append("       PDV_VD_TEF.NR_ECF_ADM, ");
	    sql.append("       PDV_VD_TEF.CD_CX_ADM, ");
	    sql.append("       PDV_VD_TEF.DT_VD_ADM, ");
	    sql.append("       PDV_VD_TEF.CANCEL_TEF, ");
	    sql.append("       RC_ADM_CARTAO.TP_ADM ");
	    sql.append(" FROM   PDV_VD_TEF ");
	    sql.append("       INNER JOIN PDV_VD ");
	    sql.append("         ON PDV_VD_TEF.CD_VD = PDV_VD.CD_VD ");
	    sql.append("            AND PDV_VD_TEF.CD_FILIAL = PDV_VD.CD_FILIAL ");
	    sql.append("            AND PDV_VD_TEF.CD_EMP = PDV_VD.CD_EMP ");
	    sql.append("       LEFT OUTER JOIN RC_ADM_CARTAO ");
	    sql.append("         ON PDV_VD_TEF.CD_EMP = RC_ADM_CARTAO.CD_EMP ");
	    sql.append("            AND PDV_VD_TEF.CD_ADM_CARTAO = RC_ADM_CARTAO.CD_ADM_CARTAO ");
	    sql.append(" WHERE  ");
	    sql.append("       PDV_VD_TEF.CD_FILIAL = ? ");
	    sql.append("       AND PDV_VD_TEF.CD_VD = ? ");
	    sql.append("       AND PDV_VD_TEF.CD_ADM_CARTAO > 0 ");
	    sql.append(" ORDER  BY PDV_VD_TEF.CD_TRN_TEF ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            pstmt.setInt(2, cdVenda);
           
            resultSet = pstmt.executeQuery();
           
            listCcct = getCompraCartaoCliente(resultSet);

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter compras com cartão do cliente"), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

        return listCcct;
        
    }

    /**
     * Maps every sale row. For sales with a cheque or card total above zero, it runs one extra
     * query per sale while this cursor is still open. If either detail query fails, the error is
     * logged at SEVERE and the sale is kept without that detail, so the list is not aborted.
     */
    private List<ClienteCompras> getListaCompras(ResultSet rs, int cdCli) throws SQLException, RetornoException {
        
        List<ClienteCompras> clienteComprases = new ArrayList<ClienteCompras>();
        
        while (rs.next()){
            ClienteCompras cc = new ClienteCompras();
            
            cc.setCdCx(rs.getInt("CD_CX"));
            cc.setCdFilial(rs.getInt("CD_FILIAL"));
            cc.setNmFantasiaFilial(rs.getString("NM_FANT"));
            cc.setCdVd(rs.getInt("CD_VD"));
            cc.setDthrVd(rs.getTimestamp("DTHR_VD"));
            cc.setNrEcf(rs.getInt("NR_ECF"));
            cc.setVlrDescItens(rs.getFloat("VLR_DESC_ITENS"));
            cc.setVlrLiqVd(rs.getFloat("VLR_LIQ_VD"));
            cc.setVlrVd(rs.getFloat("VLR_VD"));
            cc.setNrOrcamento(rs.getInt("NR_ORC"));
            cc.setDtConsolidador(rs.getTimestamp("DT_CONSD"));
            cc.setStatusVenda(rs.getInt("ST_VD"));
            cc.setVersaoPdv(rs.getString("VS_PDV"));
            cc.setCodUsuOperador(rs.getInt("CD_USU_OPE"));
            cc.setNomeUsuOperador(rs.getString("PRI_NM"));
            cc.setOrigemOrcamento(rs.getInt("ORIG_ORC"));
            cc.setVlrTotalCheque(rs.getFloat("VLR_CHQS"));
            cc.setVlrTotalCartao(rs.getFloat("VLR_CARTAO"));
            cc.setVlrConvenio(rs.getFloat("VLR_CONV"));
            cc.setVlrDinheiro(rs.getFloat("VLR_DINH"));
            cc.setVlrNcc(rs.getFloat("VLR_NCC"));
            cc.setVlrSaqueCartao(rs.getFloat("VLR_SAQUE_CARTAO"));
            cc.setVlrTrocoCheque(rs.getFloat("VLR_TROCO_CHQ"));
            cc.setVlrDesconto(rs.getFloat("VLR_DESC"));
            cc.setVlrDuplicata(rs.getFloat("VLR_DUP"));
            
            try {
                if(cc.getVlrTotalCheque() > 0)
                    cc.setClienteCompraCheque(getClienteCompraCheque(cc.getCdFilial(), cc.getCdVd()));
            } catch (RetornoException ex) {
                Logger.getLogger(CadastraOrcamento.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            try {
                if(cc.getVlrTotalCartao() > 0)
                    cc.setClienteCompraCartao(getClienteCompraCartao(cc.getCdFilial(), cc.getCdVd()));
            } catch (RetornoException ex) {
                Logger.getLogger(CadastraOrcamento.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            clienteComprases.add(cc);
            
        }
        
        return clienteComprases;
        
    }
    
    /**
     * Maps each item row to one ClienteCompraItens; TX_DESC is stored as the item's discount
     * value.
     */
    private List<ClienteCompraItens> getListaCompraItens(ResultSet rs) throws SQLException {
        
        List<ClienteCompraItens> ccis = new ArrayList<ClienteCompraItens>();
        
        while (rs.next()){
            ClienteCompraItens cci= new ClienteCompraItens();
            
            cci.setCdIt(rs.getInt("CD_IT"));
            cci.setCdProd(rs.getInt("CD_PROD"));
            cci.setDsProd(rs.getString("DS_PROD"));
            cci.setQtIt(rs.getInt("QT_IT"));
            cci.setVlrDescItem(rs.getFloat("TX_DESC"));
            cci.setVlrItem(rs.getFloat("VLR_IT"));
            cci.setVlrTotalItem(rs.getFloat("TOT_IT"));
            cci.setNmVendedor(rs.getString("PRI_NM"));
            cci.setStItem(rs.getInt("ST_IT"));
            
            ccis.add(cci);
            
        }
        
        return ccis;
        
    }
    
    /**
     * Maps each cheque row to one ClienteCompraCheque and returns them in cursor order.
     */
    private List<ClienteCompraCheque> getCompraChequeCliente(ResultSet rs) throws SQLException {
        
        List<ClienteCompraCheque> cccs = new ArrayList<ClienteCompraCheque>();
        
        while (rs.next()){
            ClienteCompraCheque ccch = new ClienteCompraCheque();
            
            ccch.setNrOrdem(rs.getInt("NR_ORD"));
            ccch.setNrCheque(rs.getInt("NR_CHQ"));
            ccch.setSrCheque(rs.getInt("SR_CHQ"));
            ccch.setAnoCheque(rs.getInt("ANO_CHQ"));
            ccch.setValorCheque(rs.getDouble("VL_CHQ"));
            ccch.setNrCntCheque(rs.getInt("NR_CNT_CHQ"));
            ccch.setDataEmissao(rs.getDate("DT_EMI"));
            ccch.setDataVencimento(rs.getDate("DT_VENCTO"));
            ccch.setCdBanco(rs.getInt("CD_BC_CHQ"));
            ccch.setAgencia(rs.getInt("AG_CHQ"));
            ccch.setCpfEmissor(rs.getString("CPF_CGC_EMI"));
            // JDBC matches column labels without regard to case, so "Nm_Emi" finds NM_EMI.
            ccch.setNomeEmissor(rs.getString("Nm_Emi"));
            
            cccs.add(ccch);
        }
        
        return cccs;
        
    }
    
    /**
     * Maps each card transaction row to one ClienteCompraCartao in the order given by the query.
     */
    private List<ClienteCompraCartao> getCompraCartaoCliente(ResultSet rs) throws SQLException {
        
        List<ClienteCompraCartao> cccs = new ArrayList<ClienteCompraCartao>();
        
        while (rs.next()){
            ClienteCompraCartao ccct = new ClienteCompraCartao();
            
            ccct.setNrOrdem(rs.getInt("CD_TRN_TEF"));
            ccct.setCodigoAdm(rs.getInt("CD_ADM_CARTAO"));
            ccct.setNomeAdm(rs.getString("NM_USUAL"));
            ccct.setNrAutorizacao(rs.getInt("NR_AUTORIZACAO"));
            ccct.setCodigoRede(rs.getInt("COD_REDE"));
            ccct.setCodigoModalidade(rs.getInt("COD_MODALIDADE"));
            ccct.setCodigoBandeira(rs.getInt("COD_BANDEIRA"));
            ccct.setValorCartao(rs.getFloat("VL_CARTAO"));
            // The NSU column is read as a float.
            ccct.setNsuSitef(rs.getFloat("NSU_SITEF"));
            ccct.setValorSaque(rs.getFloat("VL_SAQUE_CARTAO"));
            ccct.setNrEcfAdm(rs.getInt("NR_ECF_ADM"));
            ccct.setCdCxAdm(rs.getInt("CD_CX_ADM"));
            ccct.setDataVdAdm(rs.getDate("DT_VD_ADM"));
            ccct.setCancelTef(rs.getInt("CANCEL_TEF"));
            ccct.setTipoAdm(rs.getInt("TP_ADM"));
            
            cccs.add(ccct);
        }
        
        return cccs;
        
    }
    
    /**
     * Builds a text summary of the customer's agreement credit. It queries RC_CLI_CONV_RC_CLI for
     * company 1 only and passes the rows to getInformacoes.
     */
    private String getInfDiversas(int cdCli) throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql;
            
            sql = new StringBuffer();
			sql.append("SELECT rc_cli_conv_rc_cli.cd_conv, ");
			sql.append("       Isnull(vlr_min_parc, 0) AS vlr_min_parc, ");
			sql.append("       rc_cli_conv.ds_conv, ");
			sql.append("       rc_cli_conv_rc_cli.cd_cli, ");
			sql.append("       rc_cli_conv.tp_conv, ");
			sql.append("       Isnull(cd_mdl_vd, 0)    cd_mdl_vd, ");
			sql.append("       rc_cli_conv_rc_cli.vlr_deb, ");
			sql.append("       rc_cli_conv_rc_cli.vlr_cred ");
			sql.append("FROM   rc_cli_conv ");
			sql.append("       INNER JOIN rc_cli_conv_rc_cli ");
			sql.append("         ON rc_cli_conv.cd_emp = rc_cli_conv_rc_cli.cd_emp ");
			sql.append("            AND rc_cli_conv.cd_conv = rc_cli_conv_rc_cli.cd_conv ");
			sql.append("WHERE  rc_cli_conv_rc_cli.cd_emp = 1 ");
			sql.append("       AND rc_cli_conv_rc_cli.cd_cli = ? ");
            
           pstmt = connection.prepareStatement(sql.toString());
           pstmt.setInt(1, cdCli);
           
           resultSet = pstmt.executeQuery();
           
           return getInformacoes(resultSet);

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter informaçães sobre convênio do cliente"), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);
        } 
        
    }
    
    /**
     * Keeps VLR_CRED and VLR_DEB from the last row read, so when a customer has several agreements
     * only the last one's values reach the message.
     */
    private String getInformacoes(ResultSet rs) throws SQLException {

        String VlrLimite = "", VlrCompra = "";
        NumberFormat formatter = new DecimalFormat("#,##0.00");
        
        while (rs.next()) {
        	VlrLimite = String.valueOf(rs.getFloat("VLR_CRED"));
			VlrCompra = String.valueOf(rs.getFloat("VLR_DEB"));
        }
        
        return "Cliente Conveniado " +
                    "\n\nLimite compra: R$ " + String.valueOf(formatter.format(VlrLimite)) +
                    "\nValor Compras: R$ " + String.valueOf(formatter.format(VlrCompra));
    }
    
    /**
     * Fetches one point-of-sale sale of a customer by ECF number within a company and branch. The
     * query is ordered newest first and getListaCompra maps only the first row, so when several
     * sales share the ECF number the most recent is returned. Returns null when nothing matches.
     */
    public ClienteCompras getCompraByEcf(int cdEmp, int cdFilial, int cdCli, int nrEcf) throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql;
            
            sql = new StringBuffer();
            sql.append(" SELECT PDV.CD_VD, ");
            sql.append(" CONVERT(VARCHAR(10), PDV.DT_VD, 20) + ' ' + CONVERT(VARCHAR(10), PDV.HR_VD, 108) AS DTHR_VD, ");
            sql.append(" PDV.CD_FILIAL, ");
            sql.append(" FILIAL.NM_FANT, ");
            sql.append(" CD_CX, ");
            sql.append(" NR_ECF, ");
            sql.append(" VLR_VD, ");
            sql.append(" VLR_DESC_ITENS, ");
            sql.append(" NR_ORC, ");
            sql.append(" PDV.DT_CONSD, ");
            sql.append(" PDV.CD_USU_OPE, ");
            sql.append(" FUNC.PRI_NM, ");
            sql.append(" ST_VD, ");
            sql.append(" VS_PDV, ");
            sql.append(" VLR_LIQ_VD, ");
            sql.append(" ORIG_ORC, ");
            sql.append(" VLR_CHQS, ");
            sql.append(" VLR_CARTAO, ");
            sql.append(" VLR_CONV, ");
            sql.append(" VLR_DINH, ");
            sql.append(" VLR_NCC, ");
            sql.append(" VLR_SAQUE_CARTAO, ");
            sql.append(" VLR_TROCO_CHQ, ");
            sql.append(" VLR_DESC, ");
            sql.append(" VLR_DUP ");
            sql.append(" FROM PDV_VD PDV ");
            sql.append(" INNER JOIN FP_FUNC FUNC ");
            sql.append(" ON PDV.CD_USU_OPE = FUNC.CD_FUN ");
            sql.append(" INNER JOIN PRC_FILIAL FILIAL ");
            sql.append(" ON PDV.CD_FILIAL = FILIAL.CD_FILIAL ");
            sql.append(" WHERE  CD_CLI = ? ");
            sql.append(" AND NR_ECF = ? ");
            sql.append(" AND PDV.CD_EMP = ? ");
            sql.append(" AND PDV.CD_FILIAL = ? ");
            sql.append(" ORDER  BY PDV.DT_VD DESC ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCli);
            pstmt.setInt(2, nrEcf);
            pstmt.setInt(3, cdEmp);
            pstmt.setInt(4, cdFilial);
            
            resultSet = pstmt.executeQuery();

            ClienteCompras clienteCompra = getListaCompra(resultSet);

                return clienteCompra;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter compra por ecf do cliente"), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        
    }
    
    /**
     * Single-row version of getListaCompras, with the same column mapping and the same
     * logged-and-skipped loading of cheque and card details. Returns null for an empty cursor.
     */
    private ClienteCompras getListaCompra(ResultSet rs) throws SQLException, RetornoException {
        
        if (rs.next()){
            ClienteCompras cc = new ClienteCompras();
            
            cc.setCdCx(rs.getInt("CD_CX"));
            cc.setCdFilial(rs.getInt("CD_FILIAL"));
            cc.setNmFantasiaFilial(rs.getString("NM_FANT"));
            cc.setCdVd(rs.getInt("CD_VD"));
            cc.setDthrVd(rs.getTimestamp("DTHR_VD"));
            cc.setNrEcf(rs.getInt("NR_ECF"));
            cc.setVlrDescItens(rs.getFloat("VLR_DESC_ITENS"));
            cc.setVlrLiqVd(rs.getFloat("VLR_LIQ_VD"));
            cc.setVlrVd(rs.getFloat("VLR_VD"));
            cc.setNrOrcamento(rs.getInt("NR_ORC"));
            cc.setDtConsolidador(rs.getTimestamp("DT_CONSD"));
            cc.setStatusVenda(rs.getInt("ST_VD"));
            cc.setVersaoPdv(rs.getString("VS_PDV"));
            cc.setCodUsuOperador(rs.getInt("CD_USU_OPE"));
            cc.setNomeUsuOperador(rs.getString("PRI_NM"));
            cc.setOrigemOrcamento(rs.getInt("ORIG_ORC"));
            cc.setVlrTotalCheque(rs.getFloat("VLR_CHQS"));
            cc.setVlrTotalCartao(rs.getFloat("VLR_CARTAO"));
            cc.setVlrConvenio(rs.getFloat("VLR_CONV"));
            cc.setVlrDinheiro(rs.getFloat("VLR_DINH"));
            cc.setVlrNcc(rs.getFloat("VLR_NCC"));
            cc.setVlrSaqueCartao(rs.getFloat("VLR_SAQUE_CARTAO"));
            cc.setVlrTrocoCheque(rs.getFloat("VLR_TROCO_CHQ"));
            cc.setVlrDesconto(rs.getFloat("VLR_DESC"));
            cc.setVlrDuplicata(rs.getFloat("VLR_DUP"));
            
            try {
                if(cc.getVlrTotalCheque() > 0)
                    cc.setClienteCompraCheque(getClienteCompraCheque(cc.getCdFilial(), cc.getCdVd()));
            } catch (RetornoException ex) {
                Logger.getLogger(CadastraOrcamento.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            try {
                if(cc.getVlrTotalCartao() > 0)
                    cc.setClienteCompraCartao(getClienteCompraCartao(cc.getCdFilial(), cc.getCdVd()));
            } catch (RetornoException ex) {
                Logger.getLogger(CadastraOrcamento.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            return cc;
        }
        
        return null;
        
    }
    
    /**
     * Writes one est_orc_pag_cartao row per card payment that carries an OrcPagCartao document,
     * all in one batch. The card number is stripped of every non-digit and encrypted with
     * UtilCrypt before storage; for "1234 5678-9012" the encrypted text is "123456789012". Company
     * and branch come from the televendas branch, and the quote code is the renumbered one.
     */
    private void inserirDadosPagtoCartao(final Orcamento pedido, final Connection connection)
            throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            
            final List<OrcPag> orcPagamentos = pedido.getOrcPagamentos();
            final StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO est_orc_pag_cartao (");
            sql.append(" cd_emp, cd_filial, cd_orc, cd_orc_pag, cd_orc_pag_cartao, vlr_pag, qtde_parc, ");
            sql.append(" avista, nr_cartao, cd_seguranca, validade, nr_autorizacao, ds_tipo_cartao, ");
            sql.append(" crypto_gestao, trn_pos, nsu, bandeira ) ");
            sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
            
            pstmt = connection.prepareStatement(sql.toString());

            for (final OrcPag pagamento : orcPagamentos) {
                
                // The document is cast to OrcPagCartao only after the currency check, so a card
                // payment must carry that document type.
                if (pagamento.getTipoPag().getMoeda().equals(EMoeda.CARTAO)) {

                    final OrcPagCartao cartao = (OrcPagCartao) pagamento.getDocumento();
                    
                    if (cartao != null) {
                        pstmt.setInt(1, pedido.getOrcamentoTelevendas().getFilialTelevenda().getCdEmp());
                        pstmt.setInt(2, pedido.getOrcamentoTelevendas().getFilialTelevenda().getCdFilial());
                        pstmt.setInt(3, pedido.getCdOrc());
                        pstmt.setInt(4, pagamento.getCdOrcPag());
                        pstmt.setInt(5, cartao.getCdOrcPagCartao());
                        pstmt.setDouble(6, pagamento.getVlrPag());
                        pstmt.setInt(7, cartao.getQtdeParc());
                        pstmt.setInt(8, (pagamento.getTipoPag().isAvista() ? 1 : 0));
                        pstmt.setString(9, UtilCrypt.Crypt(cartao.getNrCartao().replaceAll("\\D", "")));
                        pstmt.setString(10, cartao.getCdSeguranca());
                        pstmt.setString(11, cartao.getValidade());
                        pstmt.setString(12, cartao.getNrAutorizacao());
                        pstmt.setString(13, cartao.getCdTipoCartao().getDsTipoCartao());
                        pstmt.setInt(14, 1);// número do cartão gravado criptografado
                        pstmt.setInt(15, ((cartao.isTrnPos()) ? 1 : 0));
                        pstmt.setString(16, cartao.getNsu());
                        pstmt.setString(17, cartao.getBandeira());
                        pstmt.addBatch();
                    }
                }
            }
            // When there is no card payment, the empty batch executes and writes nothing.
            pstmt.executeBatch();

        } catch (SQLException ex) {
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "incluir dados do pagamento com cartão para o orcamento"), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Writes one EST_ORC_PAG_CHEQUE row per cheque payment, at sight or deferred, that carries an
     * OrcPagCheque document. Bank, agency, account, cheque number and the three check digits all
     * come from the parsed getChequeCMC7 object, which must therefore be present.
     */
    private void inserirDadosPagtoCheque(final Orcamento pedido, final Connection c) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            final Connection connection = c;
            final List<OrcPag> orcPagamentos = pedido.getOrcPagamentos();
            final StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO EST_ORC_PAG_CHEQUE ");
            sql.append("            (cd_emp, cd_filial, cd_orc, cd_orc_pag, vlr_pag, avista, cmc7, cpf, dt_cheque, nr_chq,  ");
            sql.append("            ano_chq, dt_vencto, cd_bc_chq, ag_chq, nr_cnt_chq, comp_chq, c1_chq, c2_chq, c3_chq, mes_ano_cnt_chq, cd_ped_tele, ds_tipo_pag) ");
            sql.append("VALUES      (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            pstmt = connection.prepareStatement(sql.toString());

            for (final OrcPag pagamento : orcPagamentos) {

                if (pagamento.getTipoPag().getMoeda().equals(EMoeda.CHEQUE_APRAZO)
                        || pagamento.getTipoPag().getMoeda().equals(EMoeda.CHEQUE_AVISTA)) {
                    final OrcPagCheque cheque = (OrcPagCheque) pagamento.getDocumento();
                    if (null != cheque) {
                        pstmt.setInt(1, pedido.getOrcamentoTelevendas().getFilialTelevenda().getCdEmp());
                        pstmt.setInt(2, pedido.getOrcamentoTelevendas().getFilialTelevenda().getCdFilial());
                        pstmt.setInt(3, pedido.getCdOrc());
                        pstmt.setInt(4, pagamento.getCdOrcPag());
                        pstmt.setDouble(5, pagamento.getVlrPag());
                        pstmt.setInt(6, (pagamento.getTipoPag().isAvista() ? 1 : 0));
                        pstmt.setString(7, cheque.getChequeCMC7().getCmc7());
                        pstmt.setString(8, cheque.getCpf());
                        pstmt.setDate(9, super.toSqlDate(cheque.getDtCheque()));
                        pstmt.setInt(10, cheque.getChequeCMC7().getCheque());
                        pstmt.setString(11, cheque.getAnoCheque());
                        pstmt.setDate(12, super.toSqlDate(cheque.getDataVencimento()));
                        pstmt.setInt(13, cheque.getChequeCMC7().getBanco());
                        pstmt.setInt(14, cheque.getChequeCMC7().getAgencia());
                        pstmt.setString(15, cheque.getChequeCMC7().getConta());
                        pstmt.setInt(16, cheque.getChequeCMC7().getComp());
                        pstmt.setInt(17, cheque.getChequeCMC7().getC1());
                        pstmt.setInt(18, cheque.getChequeCMC7().getC2());
                        pstmt.setInt(19, cheque.getChequeCMC7().getC3());
                        pstmt.setString(20, cheque.getMesAnoConta());
                        pstmt.setInt(21, pedido.getNrPedTelevd());//preenche o pedido de origem, pois o cd_orc pode ser alterado
                        pstmt.setString(22, pagamento.getTipoPag().getDsTipoPag());
                        pstmt.addBatch();
                    }
                }
            }
            pstmt.executeBatch();

        } catch (SQLException ex) {
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "incluir dados do pagamento com cheque para o orcamento"), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);

        }
    }

    /**
     * Writes one est_orc_pag_duplicata row per DUPLICATA payment that has a duplicata document.
     * The duplicata's own code is bound before the payment code, matching the column order.
     */
    private void inserirDadosPagtoDuplicata(final Orcamento pedido, final Connection connection)
            throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            
            final List<OrcPag> orcPagamentos = pedido.getOrcPagamentos();
            final StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO est_orc_pag_duplicata (");
            sql.append(" cd_emp, cd_filial, cd_orc, cd_orc_pag_duplicata, cd_orc_pag, ");
            sql.append(" cd_cond_pgto, qt_parc ");
            sql.append(" ) ");
            sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?) ");

            pstmt = connection.prepareStatement(sql.toString());

            for (final OrcPag pagamento : orcPagamentos) {
                if (pagamento.getTipoPag().getMoeda().equals(EMoeda.DUPLICATA)) {
                    OrcPagDuplicata opd = pagamento.getDocumentoDuplicata();

                    if (opd != null) {
                        pstmt.setInt(1, pedido.getOrcamentoTelevendas().getFilialTelevenda().getCdEmp());
                        pstmt.setInt(2, pedido.getOrcamentoTelevendas().getFilialTelevenda().getCdFilial());
                        pstmt.setInt(3, pedido.getCdOrc());
                        pstmt.setInt(4, opd.getCdOrcPagDuplicata());
                        pstmt.setDouble(5, pagamento.getCdOrcPag());
                        pstmt.setInt(6, opd.getCdCondPgto());
                        pstmt.setInt(7, opd.getQtParc());
                        pstmt.addBatch();
                    }
                }
            }
            pstmt.executeBatch();

        } catch (SQLException ex) {
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "incluir dados do pagamento com cartão para o orcamento"), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Writes payment rows in this order: the base est_orc_pag row for every payment, then
     * crediário, agreement, card, cheque and duplicata details. Each helper iterates over all
     * payments and keeps only its own currency. The first failure throws and stops the remaining
     * helpers.
     */
    private void doIncluirPagamento(final Orcamento orcamento, final Connection connection)
            throws RetornoException {
        
        inserirDadosPagto(orcamento, connection);
        inserirDadosCrediario(orcamento, connection);
        inserirDadosConvenio(orcamento, connection);
        inserirDadosPagtoCartao(orcamento, connection);
        inserirDadosPagtoCheque(orcamento, connection);
        inserirDadosPagtoDuplicata(orcamento, connection);
        
    }
    
    /**
     * Inclui os dados do pagamento
     *
     * @param orc
     * @param connection
     * @throws RetornoException
     */
    private void inserirDadosPagto(final Orcamento orc, final Connection connection) throws RetornoException {

        // Writes one est_orc_pag row per payment of any currency. Company is fixed to 1 in the
        // SQL; branch and code come from the quote. The amount is converted from its binary value
        // and rounded half-even to two decimals: 2.125 becomes 2.12 and 2.375 becomes 2.38.
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            final List<OrcPag> orcPagamentos = orc.getOrcPagamentos();
            final StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO est_orc_pag (cd_emp, cd_filial, cd_orc, cd_orc_pag, cd_moeda, vlr_pagto) ");
            sql.append(" VALUES (1, ?, ?, ?, ?, ?) ");

            pstmt = connection.prepareStatement(sql.toString());
            for (final OrcPag pagamento : orcPagamentos) {
                EMoeda moeda = pagamento.getTipoPag().getMoeda();

                pstmt.setInt(1, orc.getCdFilial() );
                pstmt.setInt(2, orc.getCdOrc() );
                pstmt.setInt(3, pagamento.getCdOrcPag() );
                pstmt.setInt(4, moeda.getCdMoeda() );
                pstmt.setBigDecimal(5, (new BigDecimal(pagamento.getVlrPag())).setScale(2, RoundingMode.HALF_EVEN) );

                pstmt.addBatch();
            }
            pstmt.executeBatch();

        } catch (SQLException ex) {
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "incluir dados do pagamento com cartão para o orcamento"), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);

        }

    }

    /**
     * Writes crediário detail rows (sales mode and instalment count) for CREDIARIO payments that
     * carry a crediário document. Company is fixed to 1 in the SQL.
     */
    private void inserirDadosCrediario(final Orcamento orc, final Connection connection)
            throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            final List<OrcPag> orcPagamentos = orc.getOrcPagamentos();
            final StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO est_orc_pag_crediario (cd_emp, cd_filial, cd_orc, cd_orc_pag, cd_orc_pag_crediario, cd_mdl_vd, qtde_parc) ");
            sql.append(" VALUES (1, ?, ?, ?, ?, ?, ?) ");

            pstmt = connection.prepareStatement(sql.toString());

            for (final OrcPag pagamento : orcPagamentos) {
                EMoeda moeda = pagamento.getTipoPag().getMoeda();

                if (moeda.equals(EMoeda.CREDIARIO)) {
                    OrcPagCrediario opc = pagamento.getDocumentoCrediario();
                    if (null != opc) {
                        pstmt.setInt(1, orc.getCdFilial());
                        pstmt.setInt(2, orc.getCdOrc());
                        pstmt.setInt(3, pagamento.getCdOrcPag());
                        pstmt.setInt(4, opc.getCdOrcPagCrediario());
                        pstmt.setInt(5, opc.getCdMdlVd());
                        pstmt.setInt(6, opc.getQtdeParc());
                        pstmt.addBatch();
                    }
                }
            }
            pstmt.executeBatch();

        } catch (SQLException ex) {
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "incluir dados do pagamento com cartão para o orcamento"), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);

        }
    }

    /**
     * Inclui a forma de pagamento Convênio
     *
     * @param orc
     * @param connection
     * @throws RetornoException
     */
    private void inserirDadosConvenio(final Orcamento orc, final Connection connection) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            final List<OrcPag> orcPagamentos = orc.getOrcPagamentos();
            final StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO est_orc_pag_convenio (cd_emp, cd_filial, cd_orc, cd_orc_pag, ");
            sql.append(" cd_orc_pag_convenio, cd_conv, cd_mdl_vd, qtde_parc) ");
            sql.append(" VALUES (1, ?, ?, ?, ?, ?, ?, ?) ");

            pstmt = connection.prepareStatement(sql.toString());
            for (final OrcPag pagamento : orcPagamentos) {
                EMoeda moeda = pagamento.getTipoPag().getMoeda();

                // Writes agreement detail rows, with agreement code, sales mode and instalments,
                // for CONVENIO payments that carry a document. Company is fixed to 1 in the SQL.
                if (moeda.equals(EMoeda.CONVENIO)) {
                    OrcPagConvenio opc = pagamento.getDocumentoConvenio();
                    if (null != opc) {
                        pstmt.setInt(1, orc.getCdFilial());
                        pstmt.setInt(2, orc.getCdOrc());
                        pstmt.setInt(3, pagamento.getCdOrcPag());
                        pstmt.setInt(4, opc.getCdOrcPagConvenio());
                        pstmt.setInt(5, opc.getCdConv());
                        pstmt.setInt(6, opc.getCdMdlVd());
                        pstmt.setInt(7, opc.getQtdeParc());
                        pstmt.addBatch();
                    }
                }
            }
            pstmt.executeBatch();

        } catch (SQLException ex) {
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", "incluir dados do pagamento com cartão para o orcamento"), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * When the branch parameter UTILIZA_FRETE_NFCE equals "1", turns the delivery-fee item into
     * quote freight and spreads it over the remaining items. With any other value, or no
     * parameter, the quote is left untouched.
     */
    private void processaFrete(Orcamento orcamento) throws RetornoException {

        CadastraParAplicacao aplicacao = new CadastraParAplicacao(this.conexao);
        String utilizaFrete = aplicacao.getParamFilial(orcamento.getCdEmp(), orcamento.getCdFilial(), "UTILIZA_FRETE_NFCE");

        if (null != utilizaFrete && utilizaFrete.equals("1")) {

            OrcamentoProduto taxaEntrega = null;
            try {
                // The fee product is looked up for company 1 and the branch held in
                // RegistryGlobal, not the quote's branch. If the lookup fails, a message is shown
                // and taxaEntrega stays null. equals(null) is then false for every item, so the
                // fee stays an ordinary item.
                taxaEntrega = RegistryGlobal.getServerLogistica().getTaxaEntrega(1, RegistryGlobal.getCdFilial());
            } catch (RetornoException e) {
                StringBuilder sb = new StringBuilder("Não foi possível consultar produto taxa de entrega");
                sb.append("\n").append("TAXA DE ENTREGA NÃO SERÁ LANÇADA COMO FRETE, E SAIR COMO ITEM DE REVENDA");
                sb.append("\n\n").append("MOTIVO : ").append(e.getMessage());
                sb.append("\n\n").append("FECHE A JANELA PARA PROCEGUIR COM O CHECK-OUT");
                UtilMessage.owner().ShowMessage("TAXA DE ENTREGA", sb.toString());
            }

            Iterator<OrcamentoItem> iterator = orcamento.getOrcamentoItems().iterator();

            while (iterator.hasNext()) {
                OrcamentoItem next = iterator.next();
                // Only the first item whose product equals the fee product is used. Its total,
                // rounded half-even to two decimals, becomes VlrFreteTot, and the item is removed
                // through the iterator, which avoids ConcurrentModificationException.
                if (next.getOrcamentoProduto().equals(taxaEntrega)) {
                    orcamento.setVlrFreteTot(new BigDecimal(next.getVlrTotIt()).setScale(2, RoundingMode.HALF_EVEN).floatValue());
                    iterator.remove();
                    break;
                }
            }

            // rateia o frete entre os itens proporcionalmente ao valor de cada um
            BigDecimal vlrSaldoFrete = new BigDecimal(orcamento.getVlrFreteTot());
            // Apportioning starts from the quote's VlrTot as it stands; the removed fee item's
            // value is not subtracted from it here.
            BigDecimal vlrSaldoPedido = new BigDecimal(orcamento.getVlrTot());

            for (OrcamentoItem oi : orcamento.getOrcamentoItems()) {
                // The ratio is recomputed at each step from the freight and total still remaining,
                // so rounding leftovers pass to later items. Example: freight 1.00 over three
                // items of 10.00 with total 30.00. The first item gets 0.33; then 0.67/20 = 0.0335
                // gives 0.34; then 0.33/10 gives 0.33, summing to 1.00. If the remaining total
                // reaches zero, divide throws ArithmeticException.
                BigDecimal margem = vlrSaldoFrete.divide(vlrSaldoPedido, 10, RoundingMode.HALF_EVEN);
                BigDecimal vlrProdParaFrete = new BigDecimal(oi.getVlrTotIt());
                BigDecimal vlrProdFrete = vlrProdParaFrete.multiply(margem).setScale(2, RoundingMode.HALF_EVEN);
                oi.setVlrFreteRat(vlrProdFrete.setScale(2, RoundingMode.HALF_EVEN).floatValue());
                vlrSaldoFrete = vlrSaldoFrete.subtract(vlrProdFrete);
                vlrSaldoPedido = vlrSaldoPedido.subtract(vlrProdParaFrete);
            }
        }
    }

    
    /** 
     * Inserir dados da PBM.	
     *
     * @param top
     * @throws RetornoException
     */
    public void incluirEstOrcPbm(final TeleOrcPbm top) 
            throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            final Connection connection = conexao.getConexaoPrincipal();
            // Upserts the PBM session data of a quote. A new row is inserted, or, when the key
            // est_orc_pbm_pkey already exists, terminal, NSU, session, external project and CPF
            // are overwritten. ON CONFLICT is PostgreSQL syntax.
            final StringBuilder sql = new StringBuilder();
            sql.append(" INSERT ");
            sql.append(" INTO EST_ORC_PBM(cd_emp, cd_filial, cd_orc, id_terminal, nsu_req, numero_sessao, cd_projeto_ext, cgc_cpf) ");
            sql.append(" VALUES ( ?, ?, ?, ?, ?, ?, ?, ? ) ");
            sql.append(" ON CONFLICT ON CONSTRAINT est_orc_pbm_pkey DO UPDATE ");
            sql.append(" SET id_terminal = ?, nsu_req = ?, numero_sessao = ?, cd_projeto_ext = ?, cgc_cpf = ?; ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setBigDecimal(1, top.getCdEmp());
            pstmt.setBigDecimal(2, top.getCdFilial());
            pstmt.setBigDecimal(3, top.getCdOrcamento());
            pstmt.setString(4, top.getIdTerminal());
            pstmt.setBigDecimal(5, top.getNsuReq());
            pstmt.setString(6, top.getNumeroSessao());
            pstmt.setInt(7, top.getCdProjetoExt());
            pstmt.setString(8, top.getCgcCpf());
            
            // Parameters 9 to 13 repeat 4 to 8 for the DO UPDATE branch, because the statement
            // does not refer to EXCLUDED values.
            pstmt.setString(9, top.getIdTerminal());
            pstmt.setBigDecimal(10, top.getNsuReq());
            pstmt.setString(11, top.getNumeroSessao());
            pstmt.setInt(12, top.getCdProjetoExt());
            pstmt.setString(13, top.getCgcCpf());
            
            pstmt.execute();

        } catch (SQLException ex) {
            final String  acao = "salvar dados PBMs DermaClub na tabaela est_orc_pbm";
            final RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
            
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Applies prescription edits as three separate updates: item quantities in TELE_ORC_ITEM, then
     * type, controlled flag and date on TELE_ORC, then the buyer's name and document on RC_CLI.
     * Nothing here rolls back the earlier updates when a later one fails. The Integer arguments
     * are unboxed, so a null one throws NullPointerException.
     */
    public void updateOrcamento(List<ProdutoReceita> produtos, Integer cdOrc, Integer tpReceita, Integer usoContinuo,
     Date dataReceita, Integer numRegistro, Integer cdCli, String nomeComprador, String numDocumento) throws RetornoException {

        try {

            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer productSQL = new StringBuffer();

            productSQL.append("UPDATE TELE_ORC_ITEM ");
            productSQL.append("SET QT_ITEM = ? ");
            // Each item row is matched only by CD_ORC_ITEM and CD_PROD; cdOrc does not restrict
            // this update.
            productSQL.append("WHERE CD_ORC_ITEM = ? AND CD_PROD = ?");

            PreparedStatement pstmt = connection.prepareStatement(productSQL.toString());

            for (ProdutoReceita produto : produtos) {
                pstmt.setInt(1, produto.getQtdeReceita());
                pstmt.setInt(2, produto.getCdOrcItem());
                pstmt.setInt(3, produto.getCdProd());
                pstmt.addBatch();
            }

            pstmt.executeBatch();

            StringBuffer receitaSQL = new StringBuffer();

            receitaSQL.append("UPDATE TELE_ORC ");
            receitaSQL.append("SET CD_TIPO = ?, PROD_CONTROLADO = ?, DTHR_PEDIDO = ? ");
            receitaSQL.append("WHERE CD_ORC = ?");

            pstmt = connection.prepareStatement(receitaSQL.toString());

            // The receipt type and the continuous-use flag are written to CD_TIPO and
            // PROD_CONTROLADO of the quote identified by cdOrc.
            pstmt.setInt(1, tpReceita);
            pstmt.setInt(2, usoContinuo);
            // dataReceita is cast to java.sql.Date, so the caller must pass that subclass; a plain
            // java.util.Date throws ClassCastException. The value is stored in DTHR_PEDIDO.
            pstmt.setDate(3, (java.sql.Date) dataReceita);
            pstmt.setInt(4, cdOrc);

            pstmt.executeUpdate();

            StringBuffer clienteSQL = new StringBuffer();

            // RZ_CLI and CGC_CPF are replaced by the buyer's name and document in every RC_CLI row
            // with that customer code, since company is not filtered.
            clienteSQL.append("UPDATE RC_CLI ");
            clienteSQL.append("SET RZ_CLI = ?, CGC_CPF = ? ");
            clienteSQL.append("WHERE CD_CLI = ?");

            pstmt = connection.prepareStatement(clienteSQL.toString());

            pstmt.setString(1, nomeComprador);
            pstmt.setString(2, numDocumento);
            pstmt.setInt(3, cdCli);

            pstmt.executeUpdate();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(ex);
            throw retornoException;
        }
    }

    /**
     * Lists company-1 quotes for controlled products in stages 2 to 5, with their prescription
     * items, applying each optional filter only when its argument is set. Rows are grouped into
     * one Orcamento per customer name and quote code. The first row of a group fills the header,
     * and every row adds one item built by setItensForOrcamento.
     */
    public List<Orcamento> getAllOrcamentos(String cliente, Integer codVen, String startdate,String endDate, Integer orcamentoValue, String receitaValue) throws RetornoException {
        int ProdControlado = 1;

        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();

            sql.append("SELECT DISTINCT ");
            sql.append("to2.DTHR_PEDIDO, ");
            sql.append("to2.CD_ORC, ");
            sql.append("fun.NM_USU as NM_FUN, ");
            sql.append("fun.CD_USU as CD_FUN, ");
            sql.append("rc.RZ_CLI, ");
            sql.append("CONCAT(rc.END_CLI, ' - ', rc.BAIRRO) AS ENDERECO, ");
            sql.append("tte.CD_ETAPAS, ");
            // DS_ETAPAS turns the stage code into a label. Other codes would give NULL, but the
            // WHERE clause keeps only stages 2 to 5.
            sql.append("CASE tte.CD_ETAPAS ");
            sql.append("    WHEN 2 THEN 'SEPARADOS' ");
            sql.append("    WHEN 3 THEN 'SAÍDA' ");
            sql.append("    WHEN 4 THEN 'EM TRÂNSITO' ");
            sql.append("    WHEN 5 THEN 'ENTREGUES' "); 
            sql.append("END AS DS_ETAPAS, ");
            sql.append("toigm.CD_ORC_ITEM, ");
            sql.append("toigm.QT_PROD, ");
            sql.append("toigm.CD_PROD, ");
            sql.append("ep.DS_PROD, ");
            sql.append("toigm.ID_RECEITA, ");
            sql.append("toigm.RECEITA_TIPO, ");
            sql.append("toigm.DT_RECEITA, ");
            sql.append("toigm.NR_RECEITA, ");
            sql.append("toigm.CD_MEDICO_REC, ");
            sql.append("gm.NM_MEDICO, ");
            sql.append("gm.NR_DOC, ");
            sql.append("gm.UF_DOC, ");
            sql.append("toigm.NM_COMPRADOR, ");
            sql.append("toigm.NR_DOC_CLI, ");
            sql.append("toigm.TIPO_DOCUMENTO, ");
            sql.append("toigm.TP_DOC_EXP, ");
            sql.append("toigm.UF, ");
            sql.append("toigm.NM_PACIENTE, ");
            sql.append("toigm.IDADE, ");
            sql.append("toigm.TP_IDADE, ");
            sql.append("toigm.SEXO, ");
            sql.append("toigm.CD_CID, ");
            sql.append("toil.CD_LOTE, ");
            sql.append("toil.QTDE_LOTE, ");
            sql.append("toil.CD_IT ");
            sql.append("FROM TELE_ORC to2 ");
            sql.append("INNER JOIN RC_CLI rc ON to2.CD_CLI = rc.CD_CLI ");
            sql.append("INNER JOIN TELE_TIPO_ETAPA tte ON to2.CD_ETAPAS = tte.CD_ETAPAS ");
            sql.append("INNER JOIN PRC_FILIAL pf ON to2.CD_FILIAL = pf.CD_FILIAL ");
            sql.append("INNER JOIN TELE_ORC_ITEM toi ON toi.CD_ORC = to2.CD_ORC ");
            sql.append("INNER JOIN TELE_ORC_ITEM_GLB_MEDICO toigm ON toigm.CD_ORC = toi.CD_ORC ");
            sql.append("INNER JOIN EST_PROD ep ON ep.CD_PROD  = toigm.CD_PROD ");
            sql.append("LEFT JOIN TELE_ORC_ITEM_LOTE toil 	" );
            sql.append("ON toil.CD_PROD  = toigm.CD_PROD ");
            sql.append("	AND toil.CD_ORC = toi.CD_ORC ");
            sql.append("LEFT JOIN PDV_VD pv ON to2.CD_ORC = pv.NR_PED_TELEVD ");
            sql.append("LEFT JOIN GLB_MEDICOS GM ON gm.CD_USU = toigm.CD_MEDICO_REC ");
            sql.append("LEFT JOIN GLB_USU fun ON toigm.CD_VEND = fun.CD_USU ");
            sql.append("WHERE to2.CD_EMP = 1 ");
            sql.append("AND to2.CD_ETAPAS IN (2, 3, 4, 5) ");
            // The first placeholder is always the controlled-product flag, bound to 1 through
            // ProdControlado.
            sql.append("AND TOI.PROD_CONTROLADO = ? ");

            // Optional filters are appended in a fixed order (customer name, seller, quote, start
            // date, end date, prescription number) and bound below in the same order through
            // paramIndex. With only a customer name and an end date, the name is parameter 2 and
            // the date parameter 3. The name filter is a substring match.
            sql.append(!isNullOrEmpty(cliente) ? " AND rc.RZ_CLI LIKE CONCAT('%', ?, '%') " : "");
            sql.append((codVen != null &&  codVen > 0) ? " AND TOI.CD_VEND_LIB = ? " : "");
            sql.append((orcamentoValue != null &&  orcamentoValue > 0) ? " AND to2.CD_ORC = ? " : "");
            // Both date bounds are exclusive and are bound as strings, so they must use a format
            // the database can compare with DTHR_PEDIDO.
            sql.append(!isNullOrEmpty(startdate) ? " AND to2.DTHR_PEDIDO > ? " : "");
            sql.append(!isNullOrEmpty(endDate) ? " AND to2.DTHR_PEDIDO < ? " : "");
            sql.append(!isNullOrEmpty(receitaValue) ? " AND toigm.NR_RECEITA = ? " : "");

            sql.append("ORDER BY to2.CD_ORC, rc.RZ_CLI; ");
        
            System.out.println(sql.toString());

            PreparedStatement pstmt = connection.prepareStatement(sql.toString());

            int paramIndex = 1;

            pstmt.setInt(paramIndex++, ProdControlado);

            if (!isNullOrEmpty(cliente)) {
                pstmt.setString(paramIndex++, cliente);
            }
    
            if (codVen != null && codVen > 0) {
                pstmt.setInt(paramIndex++, codVen);
            }
    
            if (orcamentoValue != null && orcamentoValue > 0) {
                pstmt.setInt(paramIndex++, orcamentoValue);
            }
    
            if (!isNullOrEmpty(startdate)) {
                pstmt.setString(paramIndex++, startdate);
            }
    
            if (!isNullOrEmpty(endDate)) {
                pstmt.setString(paramIndex++, endDate);
            }

            if (!isNullOrEmpty(receitaValue)) {
                pstmt.setString(paramIndex++, receitaValue);
            }

            ResultSet resultSet = pstmt.executeQuery();

            List<Orcamento> listaOrcamentos = new ArrayList<>();
            // orcamentosMap finds the group for a key, while listaOrcamentos keeps groups in
            // first-appearance order, which follows the ORDER BY on quote code and customer name.
            Map<String, Orcamento> orcamentosMap = new HashMap<>();

            while (resultSet.next()) {
                // The key joins customer name and quote code, for example "CLIENTE X-101". A row
                // with a NULL name produces the key "null-101".
                String key = resultSet.getString("RZ_CLI") + "-" + resultSet.getInt("CD_ORC");

                if (!orcamentosMap.containsKey(key)) {
                    Orcamento orcamento = new Orcamento();

                    orcamento.setDtEmi(resultSet.getTimestamp("DTHR_PEDIDO"));
                    orcamento.setCdOrc(resultSet.getInt("CD_ORC"));
                    orcamento.setNrReceita(resultSet.getString("NR_RECEITA"));
                    orcamento.setCdVen(resultSet.getInt("CD_FUN"));
                    orcamento.setNmVen(resultSet.getString("NM_FUN"));
                    orcamento.setNmComprador(resultSet.getString("RZ_CLI"));

                    List<OrcamentoItem> listItens = new ArrayList<>();
                    listItens.add(setItensForOrcamento(resultSet));
                    orcamento.setOrcamentoItems(listItens);
                    getMultiplosLotesProduto(orcamento);
                    listaOrcamentos.add(orcamento);
                    orcamentosMap.put(key, orcamento);
                } else {

                    // For an existing group, the item list is copied, extended with this row's
                    // item and set back, so the quote holds a new list after each row.
                    Orcamento orcamento = orcamentosMap.get(key);
                    List<OrcamentoItem> listItens = new ArrayList<>(orcamento.getOrcamentoItems());
                    listItens.add(setItensForOrcamento(resultSet));
                    orcamento.setOrcamentoItems(listItens);
                    getMultiplosLotesProduto(orcamento);
                }
            }

            return listaOrcamentos;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(ex);
            throw retornoException;
        }
    }

    /**
     * Maps one row into an item that holds the product description, the prescription (id, date,
     * number) and the prescriber's name and document.
     */
    public OrcamentoItem setItensForOrcamento(ResultSet rs) throws SQLException{
        OrcamentoItem orcamentoItem = new OrcamentoItem();
        OrcamentoProduto orcamentoProduto = new OrcamentoProduto();
        Receita receita = new Receita();
        Medico medico = new Medico();

        orcamentoItem.setCdOrcItem(rs.getInt("CD_ORC_ITEM"));
        orcamentoItem.setCdOrc(rs.getInt("CD_ORC"));
        orcamentoItem.setQtdeItem(rs.getInt("QT_PROD"));
        orcamentoProduto.setDsProd(rs.getString("DS_PROD"));
        receita.setIdReceita(rs.getInt("ID_RECEITA"));
        receita.setDataReceita(rs.getDate("DT_RECEITA"));
        receita.setNumeroReceita(rs.getInt("NR_RECEITA"));
        medico.setUfDoc(rs.getString("UF_DOC"));
        medico.setNrDoc(rs.getString("NR_DOC"));
        medico.setNmMedico(rs.getString("NM_MEDICO"));
        receita.setMedicoReceita(medico);
        orcamentoProduto.setReceita(receita);
        orcamentoItem.setOrcamentoProduto(orcamentoProduto);

        return orcamentoItem;
    }

    /**
     * For each item of the quote, queries TELE_ORC_ITEM_LOTE by the item's company, branch, quote
     * and product code, and appends one Lote per row to the item's lot list; lots already present
     * are kept. One statement is prepared per item, and an SQL error stops the loop with
     * RetornoException.
     */
    private void getMultiplosLotesProduto(final Orcamento orc) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        for (final OrcamentoItem item : orc.getOrcamentoItems()) {
            OrcamentoProduto produto = item.getOrcamentoProduto();

            try {

                Connection connection = conexao.getConexaoPrincipal();
                StringBuffer sql = new StringBuffer();

                sql.append("select cd_lote, qtde_lote, cd_prod from TELE_ORC_ITEM_LOTE as a ");
                sql.append(" where a.cd_emp= ? ");
                sql.append(" and a.cd_filial= ? ");
                sql.append(" and a.cd_orc= ? ");
                sql.append(" and a.cd_prod= ? ");

                pstmt = connection.prepareStatement(sql.toString());
                pstmt.setInt(1, item.getCdEmp());
                pstmt.setInt(2, item.getCdFilial());
                pstmt.setInt(3, item.getCdOrc());
                pstmt.setInt(4, produto.getCdProd());

                resultSet = pstmt.executeQuery();

                while (resultSet.next()) {
                    final Lote l = new Lote();
                    l.setCodigoItem(resultSet.getInt("cd_prod"));
                    l.setCodigoLote(resultSet.getInt("cd_lote"));
                    l.setQuantidade(resultSet.getInt("qtde_lote"));
                    item.getLotes().add(l);
                }

            } catch (SQLException ex) {
                final RetornoException retornoException = new RetornoException(ex);
                throw retornoException;
            }

        }

    }

    /**
     * Returns true for null or a zero-length string. Whitespace such as " " counts as a value, so
     * it still adds a filter in getAllOrcamentos.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
    
}
