/*
 * Saves a sales order built from a televendas quote, along with everything attached to it, and
 * reads and updates the automatic-invoicing state of quotes. The main add path first inserts the
 * order header, which allocates the order number. It then writes items, item lots and
 * prescriptions, and the quote link. When the movement type asks for it, it writes one payment row
 * per payment plus a detail row in the table for that payment's currency. Last, it queues the
 * order as pending and moves the quote's stage. Keys flow downward: the order number lands on the
 * PedidoVenda and its items, each payment's generated key on the payment, and a duplicata's
 * generated key on its document, and later inserts read them back, so the call order inside add
 * must be kept. Every statement runs on the principal connection of the shared IConexao, and SQL
 * errors are rethrown as RetornoException with a Portuguese message.
 */
package br.zenrotec.gestao.persistencia.estoque;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.UtilCrypt;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.entidades.estoque.OrcPagPreFatura;
import br.zenrotec.entidades.estoque.PedidoVenda;
import br.zenrotec.entidades.estoque.PedidoVendaItem;
import br.zenrotec.gestao.persistencia.televendas.LoteDAO;
import br.zenrotec.gestao.persistencia.televendas.OrcMovEtapasDAO;
import br.zenrotec.orcamento.entidade.fatura.PedidoFaturamentoAutomatico;
import br.zenrotec.orcamento.entidade.fatura.enums.EModoFaturamento;
import br.zenrotec.orcamento.entidade.fatura.enums.EStatusFaturamentoAutomatico;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCartao;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCheque;
import br.zenrotec.orcamento.entidade.televendas.OrcPagConvenio;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCrediario;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDeposito;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicata;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicataBoletoBancario;
import br.zenrotec.orcamento.entidade.televendas.OrcPagNcc;
import br.zenrotec.orcamento.entidade.televendas.OrcPagPix;
import br.zenrotec.orcamento.entidade.televendas.OrcPagTransferencia;
import br.zenrotec.orcamento.entidade.televendas.OrcPagValeCompra;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Each method builds its SQL in a builder, binds parameters by position, and hands the statement
 * and result set to fecharCursores in finally, whether the call succeeds or fails. Only
 * SQLException is caught, so a RetornoException raised by a nested call reaches the caller
 * unchanged, with its own message.
 */
public class PreFaturaDao extends ObjetoDAO {

    public PreFaturaDao(final IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Passing false makes this a full internal save: after the order is stored, the pendency row
     * is written and the quote stage is moved.
     */
    public int add(final PedidoVenda pv, final Usuario usuario) throws RetornoException {
        return this.add(pv, usuario, false);
    }

    /**
     * Inserts the header and all dependent rows and returns the new order number, which is also
     * set on pv. With faturamentoExterno true, the order is stored without the pendency row and
     * without the stage move. pv must already carry company, branch, quote code and items. Its
     * dates are overwritten here, and so is its movement code when that code is zero.
     */
    public int add(final PedidoVenda pv, final Usuario usuario, final boolean faturamentoExterno) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            // The batch declares T-SQL variables so that one computed order number can be used
            // both in the INSERT and in the trailing SELECT that returns it to Java.
            sql.append("DECLARE @CD_EMP INT; ");
            sql.append("DECLARE @CD_FILIAL INT; ");
            sql.append("DECLARE @CD_PED INT; ");

            sql.append("SET @CD_EMP = ?; ");
            sql.append("SET @CD_FILIAL = ?; ");

            // The next order number for each company and branch is the current maximum plus one.
            // With orders up to 41 the new one is 42. With no orders, MAX is null, the inner
            // COALESCE gives 0, and the result is 1. UPDLOCK and HOLDLOCK keep the scanned range
            // locked until the enclosing transaction ends. This serializes numbering for the same
            // company and branch while that transaction is open.
            sql.append("SET @CD_PED = COALESCE((SELECT COALESCE(MAX(CD_PED), 0) + 1 FROM EST_PED_VD WITH (UPDLOCK, HOLDLOCK) WHERE CD_EMP = @CD_EMP AND CD_FILIAL = @CD_FILIAL) , 1) ");

            sql.append("INSERT INTO [dbo].[EST_PED_VD] ");

            sql.append("            ([CD_EMP] ");

            sql.append("             ,[CD_FILIAL] ");

            sql.append("             ,[CD_PED] ");

            sql.append("             ,[CD_CLI] ");

            sql.append("             ,[CD_VEND] ");

            sql.append("             ,[CD_NT_MOV] ");

            sql.append("             ,[DT_EMI_PED] ");

            sql.append("             ,[VLR_TOT_PED] ");

            sql.append("             ,[CD_COND_PGTO] ");

            sql.append("             ,[NM_COMPRADOR] ");

            sql.append("             ,[NM_TRANSP] ");

            sql.append("             ,[FRETE] ");

            sql.append("             ,[OBS] ");

            sql.append("             ,[CD_USU] ");

            sql.append("             ,[STS_PED] ");

            sql.append("             ,[DT_FAT] ");

            sql.append("             ,[VLR_TOT_PROD] ");

            sql.append("             ,[VLR_DESC] ");

            sql.append("             ,[DT_VALID] ");

            sql.append("             ,[DT_CAD] ");

            sql.append("             ,[TP_BX] ");

            sql.append("             ,[HORA_CAD] ");

            sql.append("             ,[TP_PED] ");

            sql.append("             ,[VLR_FRETE] ");

            sql.append("             ,[OBS_NF1] ");

            sql.append("             ,[OBS_NF2] ");

            sql.append("             ,[PRZ_ENTRG] ");

            sql.append("             ,[PRZ_VLD] ");

            sql.append("             ,[COB] ");

            sql.append("             ,[QT_VOL] ");

            sql.append("             ,[DT_GRAVACAO] ");

            sql.append("             ,[BLOQ_FATURAMENTO] ");

            sql.append("             ,[VLR_ICMS_SUBS] ");

            sql.append("             ,[VLR_ICMS_RETIDO] ");

            sql.append("             ,[VLR_OUTROS_IT] ");

            sql.append("             ,[FLAG_VALID_TRIB] ");

            sql.append("             ,[FLAG_REALIZAR_FAT] ");

            sql.append("             ,[CD_TRANSP] ");

            sql.append("             ,[CGC_CPF_TRANSP] ");

            sql.append("             ,[ENDE_TRANSP] ");

            sql.append("             ,[DS_CID_TRANSP] ");

            sql.append("             ,[UF_TRANSP] ");

            sql.append("             ,[INSC_EST_TRANSP] ");

            sql.append("             ,[OBS_NF9] ");

            sql.append("             ,[EMAIL_TRANSP] ");

            sql.append("             ,[END_DESTINATARIO] ");

            sql.append("             ,[BAIRRO_DESTINATARIO] ");

            sql.append("             ,[PONTO_REF_DESTINATARIO] ");

            sql.append("             ,[NR_END_DESTINATARIO] ");

            sql.append("             ,[CIDADE_DESTINATARIO] ");

            sql.append("             ,[UF_DESTINATARIO] ");

            sql.append("             ,[CEP_DESTINATARIO] ");

            sql.append("             ,[CD_CID_DESTINATARIO] ");

            sql.append("             ,[APLICATIVO] ");

            sql.append("             ,[VERSAO_APLICATIVO] ");

            sql.append("             ,[FLAG_PRIORIDADE] ");

            sql.append("             ,[NR_VOL] ");

            sql.append("             ,[PESO_VOL] ");

            sql.append("             ,[PESO_LIQ_VOL] ");

            sql.append("             ,[ESP_VOL] ");

            sql.append("             ,[MC_VOL] ");

            sql.append("             ,[XPED_PEDIDO] ");

            sql.append("             ,[VLR_SUBSIDIO_MARKETPLACE] ");

            sql.append("             ,[DEST_CPF_CNPJ_ENTREGA]) ");

            // The first three values are the variables, so from here on parameter index n fills
            // the column one place further down the list. Index 3 is CD_CLI, the fourth column,
            // and index 63 is DEST_CPF_CNPJ_ENTREGA. A new column needs both a name and a
            // placeholder at the same position, or every later binding lands on the wrong column.
            sql.append("VALUES      (@CD_EMP,@CD_FILIAL,@CD_PED,?,?,?,?,?,?,?,?,");
            sql.append("             ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,");


            sql.append("             ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); ");
            // The batch ends by selecting the variable, so executeQuery can read back the number
            // the server allocated.
            sql.append(" SELECT @CD_PED AS CD_PED; ");

            Calendar c = Calendar.getInstance();

            // A movement code of zero means none was chosen, so one is looked up, taking the
            // order's e-commerce flag into account.
            if (pv.getCdNtMov() == 0) {
                pv.setCdNtMov(this.getCdNtMov(pv.isEcommerce()));
            }

            // A single getDateDBTIME reading feeds the cadastro, emission, invoicing and recording
            // dates held on pv, so they all agree. The DT_GRAVACAO column is later bound from a
            // separate reading.
            pv.setDtCad(this.getDateDBTIME());
            pv.setDtEmiPed(pv.getDtCad());
            pv.setDtFat(pv.getDtCad());
            pv.setDtGravacao(pv.getDtCad());
            // Validity is three calendar days after cadastro. Calendar.add carries into month and
            // year, so a cadastro on 30 December gives a validity of 2 January.
            c.setTime(pv.getDtCad());
            c.add(Calendar.DAY_OF_YEAR, 3);
            pv.setDtValid(c.getTime());

            pstmt = connection.prepareStatement(sql.toString());

            // Indices 1 and 2 feed the SET statements for @CD_EMP and @CD_FILIAL, not columns
            // directly. Both values are used again for the numbering lookup and the insert.
            pstmt.setInt(1, pv.getCdEmp());                              // CD_EMP
            pstmt.setInt(2, pv.getCdFilial());                           // CD_FILIAL
            pstmt.setInt(3, pv.getCdCli());                              // CD_CLI
            pstmt.setInt(4, pv.getCdVend());                             // CD_VEND
            pstmt.setInt(5, pv.getCdNtMov());                            // CD_NT_MOV
            pstmt.setDate(6, this.toSqlDate(pv.getDtEmiPed()));          // DT_EMI_PED
            pstmt.setBigDecimal(7, pv.getVlrTotPed());                   // VLR_TOT_PED
            pstmt.setInt(8, pv.getCdCondPgto());                         // CD_COND_PGTO
            pstmt.setString(9, pv.getNmComprador());                     // NM_COMPRADOR
            pstmt.setString(10, pv.getTranspNm());                       // NM_TRANSP
            pstmt.setInt(11, pv.getFrete());                             // FRETE

            // When the first payment is crediário, the installment count is appended to the observation
            if(pv.getPagamentos().size() > 0){
                // Only the first payment in iteration order is examined. Example: OBS "Entregar à
                // tarde" with 3 installments is stored as "Entregar à tarde Parcelado em 3X
                // (Crediário)". A null OBS is stored as just "Parcelado em 3X (Crediário)". With
                // no payments, or a first payment without a crediário document, OBS is stored
                // exactly as given.
                if(((OrcPagPreFatura) pv.getPagamentos().iterator().next()).getDocumentoCrediario() != null){
                    if(pv.getObs() != null){
                        pstmt.setString(12, pv.getObs() + " Parcelado em " + ((OrcPagPreFatura) pv.getPagamentos().iterator().next()).getDocumentoCrediario().getQtdeParc() + "X (Crediário)");
                    }else{
                        pstmt.setString(12, "Parcelado em " + ((OrcPagPreFatura) pv.getPagamentos().iterator().next()).getDocumentoCrediario().getQtdeParc() + "X (Crediário)"); // OBS
                    }
                    
                }else{
                    pstmt.setString(12, pv.getObs());
                }
            }else{
                pstmt.setString(12, pv.getObs());                            // OBS
            }

            pstmt.setInt(13, pv.getCdUsu());                             // CD_USU
            // Status and order type are stored as enum ordinals, so reordering or inserting
            // constants in those enums changes what the stored numbers mean.
            pstmt.setInt(14, pv.getStsPed().ordinal());                  // STS_PED
            pstmt.setDate(15, this.toSqlDate(pv.getDtFat()));            // DT_FAT
            pstmt.setBigDecimal(16, pv.getVlrTotProd());                 // VLR_TOT_PROD
            pstmt.setBigDecimal(17, pv.getVlrDesc());                    // VLR_DESC
            pstmt.setDate(18, this.toSqlDate(pv.getDtValid()));          // DT_VALID
            pstmt.setDate(19, this.toSqlDate(pv.getDtCad()));            // DT_CAD
            pstmt.setInt(20, pv.getTpBx());                              // TP_BX
            // HORA_CAD comes from pv as supplied; unlike the dates above, it is not reset in this
            // method.
            pstmt.setTimestamp(21, this.toTimestamp(pv.getHoraCad()));   // HORA_CAD
            pstmt.setInt(22, pv.getTpPed().ordinal());                   // TP_PED
            pstmt.setBigDecimal(23, pv.getVlrFrete());                   // VLR_FRETE
            pstmt.setString(24, pv.getObsNf1());                         // OBS_NF1
            pstmt.setString(25, pv.getObsNf2());                         // OBS_NF2
            pstmt.setInt(26, pv.getPrzEntrg());                          // PRZ_ENTRG
            pstmt.setInt(27, pv.getPrzVld());                            // PRZ_VLD
            pstmt.setInt(28, pv.getCob());                               // COB
            pstmt.setFloat(29, pv.getQtdeVolume());                      // QT_VOL
            // DT_GRAVACAO takes a second getDateDBTIME reading and is bound with setTimestamp,
            // while the date columns above go through toSqlDate and setDate.
            pstmt.setTimestamp(30, this.toTimestamp(this.getDateDBTIME())); // DT_GRAVACAO
            pstmt.setInt(31, pv.getBloqFaturamento());                   // BLOQ_FATURAMENTO
            pstmt.setBigDecimal(32, pv.getVlrIcmsSubs());                // VLR_ICMS_SUBS
            pstmt.setBigDecimal(33, pv.getVlrIcmsRetido());              // VLR_ICMS_RETIDO
            pstmt.setBigDecimal(34, pv.getVlrOutrosIt());                // VLR_OUTROS_IT
            pstmt.setBoolean(35, pv.isFlagValidTrib());                  // FLAG_VALID_TRIB
            // This flag is stored as the integer 1 or 0, whereas FLAG_VALID_TRIB just above is
            // bound with setBoolean.
            pstmt.setInt(36, pv.isFlagRealizarFat() ? 1 : 0);            // FLAG_REALIZAR_FAT
            pstmt.setInt(37, pv.getTranspCdCtr());                       // CD_TRANSP
            pstmt.setString(38, pv.getTranspCgcCpf());                   // CGC_CPF_TRANSP
            pstmt.setString(39, pv.toTranspEnd());                       // ENDE_TRANSP
            pstmt.setString(40, pv.getTranspDsCid());                    // DS_CID_TRANSP
            pstmt.setString(41, pv.getTranspUf());                       // UF_TRANSP
            pstmt.setString(42, pv.getTranspInscEst());                  // INSC_EST_TRANSP
            pstmt.setString(43, pv.getObsNf9());                         // OBS_NF9
            pstmt.setString(44, pv.getTranspEmail());                    // EMAIL_TRANSP
            pstmt.setString(45, pv.getDestinatarioEnd());                // END_DESTINATARIO
            pstmt.setString(46, pv.getDestinatarioBairro());             // BAIRRO_DESTINATARIO
            pstmt.setString(47, pv.getDestinatarioComplPontoRef());      // PONTO_REF_DESTINATARIO
            pstmt.setString(48, pv.getDestinatarioNrEnd());              // NR_END_DESTINATARIO
            pstmt.setString(49, pv.getDestinatarioCidade());             // CIDADE_DESTINATARIO
            pstmt.setString(50, pv.getDestinatarioUf());                 // UF_DESTINATARIO
            pstmt.setString(51, pv.getDestinatarioCep());                // CEP_DESTINATARIO
            pstmt.setInt(52, pv.getDestinatarioCdCid());                 // CD_CID_DESTINATARIO
            pstmt.setString(53, pv.getAplicativo());                     // APLICATIVO
            pstmt.setString(54, pv.getAplicativoVersao());               // VERSAO_APLICATIVO
            // Every order saved through this path is written with the priority flag set to 1,
            // whatever pv holds.
            pstmt.setInt(55, 1);                                         // FLAG_PRIORIDADE
            // Volume count and gross and net weights are written as supplied, with no defaults.
            pstmt.setInt(56, pv.getNrVolume());
            pstmt.setFloat(57, pv.getPsVolume());
            pstmt.setFloat(58, pv.getPsLiqVolume());
            // Volume species and brand are written as empty strings rather than NULL when pv has
            // none.
            pstmt.setString(59, pv.getEspecieVolume() != null ? pv.getEspecieVolume() : "");
            pstmt.setString(60, pv.getMarcaVolume() != null ? pv.getMarcaVolume() : "");
            pstmt.setString(61, pv.getXpedNotaFiscal());
            pstmt.setFloat(62, pv.getValorTotalSubsidioRessarcimento());
            pstmt.setString(63, pv.getDestCpfCnpjEntrega());
            // executeQuery reads the result set produced by the trailing SELECT of the batch.
            resultSet = pstmt.executeQuery();

            // If no row comes back, pv keeps whatever order number it had before, and the child
            // inserts below use that number.
            if (resultSet.next()) {
                pv.setCdPed(resultSet.getInt("CD_PED"));
            }

            // The child inserts must follow the header because they read pv.getCdPed(). addItens
            // also copies the number onto each item, and addLote depends on that copy.
            this.addItens(pv);

            this.addVinculoTelevendas(pv);

            // Payments are written only when the movement's GERA_DP value is 1. isGeraDp throws if
            // the movement code is not found.
            if (this.isGeraDp(pv.getCdNtMov())) {
                this.addPagamento(pv);
            }

            // External invoicing skips both the pendency row and the stage move. The pendency row
            // is written before the stage move, so a failed move leaves the order already queued.
            if (!faturamentoExterno) {
                this.addPreFaturaPendencia(pv);
                this.moverEtapa(pv, usuario);
            }

        } catch (SQLException ex) {
            // The driver message is appended after a line break, so the caller sees both the
            // context and the database reason.
            RetornoException retornoException = new RetornoException("Erro ao gravar pré-fatura\n" + ex.getMessage(), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

        return pv.getCdPed();
    }

    /**
     * Inserts every item of pv in one batch under pv's company, branch and order number, then
     * writes each item's lots and the prescriptions. pv.getCdPed() must already be set. An empty
     * item list yields an empty batch and no lot rows.
     */
    public void addItens(final PedidoVenda pv) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<PedidoVendaItem> pvis = pv.getPedidoItens();

            StringBuilder sql = new StringBuilder();

            sql.append("INSERT INTO [dbo].[EST_PED_VD_IT] ");

            sql.append("            ([CD_EMP], ");

            sql.append("             [CD_FILIAL], ");

            sql.append("             [CD_PED], ");

            sql.append("             [CD_PROD], ");

            sql.append("             [QT_IT], ");

            sql.append("             [VLR_IT], ");

            sql.append("             [VLR_DESC], ");

            sql.append("             [QT_EST_ANT], ");

            sql.append("             [PERC_IPI], ");

            sql.append("             [PERC_DESC], ");

            sql.append("             [VLR_ICMS_SUBS_FUT], ");

            sql.append("             [VLR_PROD_PED], ");

            sql.append("             [VLR_SUFRAMA], ");

            sql.append("             [ORD_GRAVA], ");

            sql.append("             [PERC_DESC_CTR], ");

            sql.append("             [PERC_COMI], ");

            sql.append("             [PERC_COMI_CTR], ");

            sql.append("             [VALIDADE], ");

            sql.append("             [CD_TRIB], ");

            sql.append("             [VLR_PMC], ");

            sql.append("             [VLR_IMPOSTO_REA], ");

            sql.append("             [VLR_ICMS_SUBS], ");

            sql.append("             [VLR_ICMS_RETIDO], ");

            sql.append("             [VLR_OUTROS_IT], ");

            sql.append("             [VLR_CUSTO_ACERTO], ");

            sql.append("             VLR_ICMS_DESONERADO, ");

            sql.append("             ICMS_DESONERADO_MOTIVO, ");

            sql.append("             VLR_PROD_FRETE, ");

            sql.append("             VLR_TOT_IT, ");

            sql.append("             XPED_IT) ");

            // There are thirty placeholders for thirty columns, bound below as indices 1 to 30 in
            // column order.
            sql.append("VALUES      (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");


            pstmt = connection.prepareStatement(sql.toString());

            // Rows follow the collection's iteration order; ORD_GRAVA comes from each item, not
            // from its position in the loop.
            for (PedidoVendaItem pvi : pvis) {

                // Writing the order number back onto the item matters because addLote reads it
                // from the item, not from pv.
                pvi.setCdPed(pv.getCdPed());

                pstmt.setInt(1, pv.getCdEmp());                                        // CD_EMP
                pstmt.setInt(2, pv.getCdFilial());                                     // CD_FILIAL
                pstmt.setInt(3, pv.getCdPed());                                        // CD_PED
                pstmt.setInt(4, pvi.getCdProd());                                      // CD_PROD
                pstmt.setBigDecimal(5, pvi.getQtIt());                                 // QT_IT
                pstmt.setBigDecimal(6, pvi.getVlrIt());                                // VLR_IT
                pstmt.setBigDecimal(7, pvi.getVlrDesc());                              // VLR_DESC
                pstmt.setBigDecimal(8, pvi.getQtEstAnt());                             // QT_EST_ANT
                pstmt.setBigDecimal(9, pvi.getPercIpi());                              // PERC_IPI
                pstmt.setBigDecimal(10, pvi.getPercDesc());                            // PERC_DESC
                pstmt.setBigDecimal(11, pvi.getVlrIcmsSubsFut());                      // VLR_ICMS_SUBS_FUT
                pstmt.setBigDecimal(12, pvi.getVlrProdPed());                          // VLR_PROD_PED
                pstmt.setBigDecimal(13, pvi.getVlrSuframa());                          // VLR_SUFRAMA
                pstmt.setInt(14, pvi.getOrdGrava());                                   // ORD_GRAVA
                pstmt.setBigDecimal(15, pvi.getPercDescCtr());                         // PERC_DESC_CTR
                pstmt.setBigDecimal(16, pvi.getPercComi());                            // PERC_COMI
                pstmt.setBigDecimal(17, pvi.getPercComiCtr());                         // PERC_COMI_CTR
                pstmt.setInt(18, pvi.getValidade());                                   // VALIDADE
                pstmt.setInt(19, pvi.getCdTrib());                                     // CD_TRIB
                pstmt.setBigDecimal(20, pvi.getVlrPmc());                              // VLR_PMC
                pstmt.setBigDecimal(21, pvi.getVlrImpostoRea());                       // VLR_IMPOSTO_REA
                pstmt.setBigDecimal(22, pvi.getVlrIcmsSubs());                         // VLR_ICMS_SUBS
                pstmt.setBigDecimal(23, pvi.getVlrIcmsRetido());                       // VLR_ICMS_RETIDO
                pstmt.setBigDecimal(24, pvi.getVlrOutrosIt());                         // VLR_OUTROS_IT
                pstmt.setBigDecimal(25, pvi.getVlrCustoAcerto());                      // VLR_CUSTO_ACERTO
                pstmt.setBigDecimal(26, pvi.getVlrIcmsDesonerado());                   // VLR_ICMS_DESONERADO
                pstmt.setInt(27, pvi.getIcmsDesoneradoMotivo());                       // ICMS_DESONERADO_MOTIVO
                pstmt.setBigDecimal(28, pvi.getVlrProdFrete());                        // VLR_PROD_FRETE
                pstmt.setBigDecimal(29, pvi.getVlrTotIt());                            // VLR_TOT_IT
                pstmt.setString(30, pvi.getXpedItem());

                // All thirty parameters are rebound for every item before addBatch, so no value is
                // carried over from the previous item.
                pstmt.addBatch();

            }

            // All item rows go in one round trip. Lots and prescriptions are inserted only if this
            // batch succeeds, because a failure throws before they are reached.
            pstmt.executeBatch();

            this.addLotes(pvis);

            this.addReceita(pv);

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao incluir itens do pedido", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes lots item by item, using one prepared statement and one batch per item.
     */
    public void addLotes(final Collection<PedidoVendaItem> items) throws RetornoException {

        for (PedidoVendaItem nti : items) {
            this.addLote(nti);
        }

    }

    /**
     * Alternative lot path through LoteDAO. It stamps the item's company and branch onto each lot,
     * changing the lots in place, then hands the whole collection to addAll.
     */
    public void addLoteSistema(final PedidoVendaItem item) throws RetornoException {

        LoteDAO loteDao = new LoteDAO(this.conexao);

        Collection<Lote> lotes = item.getLotes();

        for (Lote lote : lotes) {
            lote.setCodigoEmp(item.getCdEmp());
            lote.setCodigoFilial(item.getCdFilial());
        }

        loteDao.addAll(lotes);

    }

    /**
     * Links the item's lots to the order line, one row per lot with its code and quantity.
     * Company, branch and order number are all read from the item, so the item must already carry
     * the order number set in addItens. An item with no lots produces an empty batch.
     */
    public void addLote(final PedidoVendaItem item) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<Lote> ls = item.getLotes();

            StringBuilder sql = new StringBuilder();

            sql.append("INSERT INTO [EST_PED_VD_IT_EST_PROD_CPL_LOTE] ");

            sql.append("            ([CD_EMP], ");

            sql.append("             [CD_FILIAL], ");

            sql.append("             [CD_PED], ");

            sql.append("             [CD_PROD], ");

            sql.append("             [CD_LOTE], ");

            sql.append("             [QTDE_PROD]) ");

            sql.append("VALUES      (?, ?, ?, ?, ?, ?) ");

            pstmt = connection.prepareStatement(sql.toString());

            for (Lote lote : ls) {

                pstmt.setInt(1, item.getCdEmp());     // CD_EMP
                pstmt.setInt(2, item.getCdFilial());  // CD_FILIAL
                pstmt.setInt(3, item.getCdPed());     // CD_PED
                pstmt.setInt(4, item.getCdProd());    // CD_PROD
                pstmt.setInt(5, lote.getCodigoLote());// CD_LOTE
                pstmt.setInt(6, lote.getQuantidade());// QTDE_PROD

                pstmt.addBatch();

            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao incluir lotes do item", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * The no-argument form treats the order as not e-commerce.
     */
    private int getCdNtMov() throws RetornoException {
        return this.getCdNtMov(false);
    }

    /**
     * Chooses the movement code for a new order from three sources in priority order. First comes
     * a TP_MOV 65 movement, considered only when isEcommerce is true. Next is the company-1
     * configuration key. Last is the first movement with the same filters and TP_MOV 0. COALESCE
     * returns the first non-null value, so the configuration applies only when the first lookup
     * yields nothing.
     */
    private int getCdNtMov(final boolean isEcommerce) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();

            sql.append("SELECT COALESCE( ");
            sql.append("        ( ");
            sql.append("            SELECT TOP 1 CD_MOV_OP ");
            sql.append("            FROM GLB_MOV_OP ");
            sql.append("            WHERE TP_MOV_OP_TRANSA = 1 ");
            sql.append("                AND DEST_ORIG = 0 ");
            sql.append("                AND TP_MOV = 65 ");
            sql.append("                AND STS_MOV = 0 ");
            // The condition "1 = ?" switches the first subquery on or off. With the flag bound as
            // true the condition holds and the subquery may return a row. With false it returns
            // none, and COALESCE falls through to the next source.
            sql.append("                AND 1 = ? ");
            sql.append("        ), ");
            sql.append("        ( ");
            sql.append("            SELECT VALOR ");
            sql.append("            FROM PRC_EMP_CONFIG ");
            // The configuration key is always read for company 1, whatever company the order
            // belongs to.
            sql.append("            WHERE CD_EMP = 1 ");
            sql.append("                AND CD_CHAVE = 'CD_MOV_OP_PADRAO_NFE_TELEVENDAS' ");
            sql.append("        ), ");
            sql.append("        ( ");
            sql.append("            SELECT TOP 1 CD_MOV_OP ");
            sql.append("            FROM GLB_MOV_OP ");
            sql.append("            WHERE TP_MOV_OP_TRANSA = 1 ");
            sql.append("                AND DEST_ORIG = 0 ");
            sql.append("                AND TP_MOV = 0 ");
            sql.append("                AND STS_MOV = 0 ");
            sql.append("        ) ");
            sql.append("    ) AS CD_MOV_OP; ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setBoolean(1, isEcommerce); // e-commerce flag

            resultSet = pstmt.executeQuery();

            // The outer SELECT has no FROM clause and so yields one row. When all three sources
            // are null, that row carries NULL, which getInt reads as 0.
            if (!resultSet.next()) {
                throw new RetornoException("Nenhuma movimentação encontrada para emissão de pedido de venda para pedido televendas");
            }

            return resultSet.getInt("CD_MOV_OP");

        } catch (SQLException ex) {
            throw new RetornoException("Erro ao selecionar movimentação para emissão de pedido de venda para pedido televendas", ex);
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Finds the order already linked to pv's quote in pv's company and branch. It returns 0 when
     * there is no link, and order numbers allocated by add start at 1. If several orders are
     * linked, the first row the server returns wins.
     */
    public int getCodigoPedidoVinculoTelevendas(final PedidoVenda pv) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();

            sql.append("SELECT CD_PED FROM [TELE_ORC_EST_PED_VD] ");
            sql.append("   WHERE [CD_EMP] = ? AND [CD_FILIAL] = ? AND [CD_ORC] = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, pv.getCdEmp());                              // CD_EMP
            pstmt.setInt(2, pv.getCdFilial());                           // CD_FILIAL
            pstmt.setInt(3, pv.getCdOrc());                              // CD_ORC

            resultSet = pstmt.executeQuery();

            if (!resultSet.next()) {
                return 0;
            }

            return resultSet.getInt("CD_PED");

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao consultar vinculo do pedido de saída com pedido televendas", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Records which quote produced the order. It runs after the header insert, so the allocated
     * order number on pv is the one stored.
     */
    private void addVinculoTelevendas(final PedidoVenda pv) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();

            sql.append("INSERT INTO [TELE_ORC_EST_PED_VD] ");
            sql.append("            ([CD_EMP], ");
            sql.append("             [CD_FILIAL], ");
            sql.append("             [CD_PED], ");
            sql.append("             [CD_ORC]) ");
            sql.append("VALUES      (?, ?, ?, ?) ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, pv.getCdEmp());                              // CD_EMP
            pstmt.setInt(2, pv.getCdFilial());                           // CD_FILIAL
            pstmt.setInt(3, pv.getCdPed());                              // CD_PED
            pstmt.setInt(4, pv.getCdOrc());

            pstmt.execute();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao incluir vinculo do pedido de saída com pedido televendas", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Queues the order for invoicing unless a pendency row already exists for the same company,
     * branch and order, so a second call leaves a single row. The registration time comes from the
     * server's GETDATE, and FLAG_REALIZAR_FAT is always 1.
     */
    public void addPreFaturaPendencia(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();

            sql.append("DECLARE @CD_EMP INT;");
            sql.append("DECLARE @CD_FILIAL INT;");
            sql.append("DECLARE @CD_PED INT;");

            sql.append("SET @CD_EMP = ?;");
            sql.append("SET @CD_FILIAL = ?;");
            sql.append("SET @CD_PED = ?;");

            // The existence check and the insert run as one batch, and the check is what keeps a
            // repeated call from inserting a duplicate.
            sql.append("IF NOT EXISTS(SELECT * ");
            sql.append("              FROM   EST_PED_VD_PENDENCIA ");
            sql.append("              WHERE  CD_EMP = @CD_EMP ");
            sql.append("                     AND CD_FILIAL = @CD_FILIAL ");
            sql.append("                     AND CD_PED = @CD_PED) ");
            sql.append("  BEGIN ");
            sql.append("      INSERT INTO [dbo].[EST_PED_VD_PENDENCIA] ");
            sql.append("                  ([CD_EMP], ");
            sql.append("                   [CD_FILIAL], ");
            sql.append("                   [CD_PED], ");
            sql.append("                   [CD_FILIAL_DEST], ");
            sql.append("                   [DT_REGISTRO], ");
            sql.append("                   [FLAG_REALIZAR_FAT]) ");
            sql.append("      VALUES      (@CD_EMP,@CD_FILIAL,@CD_PED,?,Getdate(),1); ");
            sql.append("  END");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, pv.getCdEmp());           // CD_EMP
            pstmt.setInt(2, pv.getCdFilial());        // CD_FILIAL
            pstmt.setInt(3, pv.getCdPed());           // CD_PED

            // CD_FILIAL_DEST is filled with the order's client code.
            pstmt.setInt(4, pv.getCdCli());           // CD_FILIAL_DEST

            pstmt.execute();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao colocar pré-fatura na pendência", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Adds one prescription row for each item that has a prescription, using the control code of
     * getMedicoReceita, the prescription number and the prescription date. Items without a
     * prescription are skipped, and when no item has one the batch is empty.
     */
    private void addReceita(final PedidoVenda pv) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<PedidoVendaItem> pvis = pv.getPedidoItens();

            StringBuilder sql = new StringBuilder();

            sql.append("INSERT INTO [EST_PED_VD_IT_RECEITA] ");
            sql.append("            ([CD_EMP], ");
            sql.append("             [CD_FILIAL], ");
            sql.append("             [CD_PED], ");
            sql.append("             [CD_PROD], ");
            sql.append("             [CD_MEDICO_REC], ");
            sql.append("             [NR_RECEITA], ");
            sql.append("             [DT_RECEITA]) ");
            sql.append("VALUES      (?, ?, ?, ?, ?, ?, ?) ");

            pstmt = connection.prepareStatement(sql.toString());

            for (PedidoVendaItem pvi : pvis) {

                // The item's getReceita result is checked for null. Its getMedicoReceita result is
                // dereferenced without a check, so a present prescription is expected to carry it.
                if (pvi.getReceita() != null) {

                    pstmt.setInt(1, pv.getCdEmp());                                        // CD_EMP
                    pstmt.setInt(2, pv.getCdFilial());                                     // CD_FILIAL
                    pstmt.setInt(3, pv.getCdPed());                                        // CD_PED
                    pstmt.setInt(4, pvi.getCdProd());                                      // CD_PROD
                    pstmt.setInt(5, pvi.getReceita().getMedicoReceita().getCdCtr());      // CD_MEDICO_REC
                    pstmt.setLong(6, pvi.getReceita().getNumeroReceita());                 // NR_RECEITA
                    pstmt.setDate(7, this.toSqlDate(pvi.getReceita().getDataReceita()));   // DT_RECEITA

                    pstmt.addBatch();

                }

            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao incluir receita nos itens", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Calls OrcMovEtapasDAO.OrcEnviaSeparado with the order's branch, the quote code and the user.
     * An unsuccessful ResultadoEM becomes a RetornoException without a cause, raised after the
     * order rows have already been written.
     */
    private void moverEtapa(final PedidoVenda pv, final Usuario usuario) throws RetornoException {

        ResultadoEM OrcEnviaSeparado = new OrcMovEtapasDAO(this.conexao).OrcEnviaSeparado(pv.getCdFilial(), pv.getCdOrc(), usuario, null);

        if (!OrcEnviaSeparado.getSucesso()) {
            throw new RetornoException("Erro ao mudar etapa apos geração de pre-fatura");
        }

    }

    /**
     * Writes the generic payment rows, then calls one method per currency. Each of those methods
     * scans all payments and inserts detail rows only for its own currency.
     */
    private void addPagamento(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<OrcPagPreFatura> pagamentos = pv.getPagamentos();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO [dbo].[EST_PED_VD_PAG] ");
            sql.append("            ([CD_EMP], ");
            sql.append("             [CD_FILIAL], ");
            sql.append("             [CD_PED], ");
            sql.append("             [CD_ORC_PAG], ");
            sql.append("             [CD_TIPO_PAG], ");
            sql.append("             [VLR_PAG], ");
            sql.append("             [VLR_TROCO], ");
            sql.append("             [CD_TIPO_MOEDA]) ");
            sql.append("VALUES      (?,?,?,?,?,?,?,?)");

            // Generated keys are requested because each payment's identity becomes PAG_CD_CTR in
            // the currency detail tables.
            pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);

            // Rows are executed one at a time, not batched, so each generated key can be read
            // right after its own insert.
            for (OrcPagPreFatura orcPag : pagamentos) {

                pstmt.setInt(1, pv.getCdEmp());                                    // CD_EMP
                pstmt.setInt(2, pv.getCdFilial());                                 // CD_FILIAL
                pstmt.setInt(3, pv.getCdPed());                                    // CD_PED
                pstmt.setInt(4, orcPag.getCdOrcPag());                             // CD_ORC_PAG
                pstmt.setInt(5, orcPag.getTipoPag().getCdTipoPag());               // CD_TIPO_PAG
                // Amounts are scaled to two places with half-even rounding, which goes to the even
                // neighbour on a tie. For example, 0.125 is stored as 0.12 and 0.375 as 0.38.
                // Change is rounded the same way.
                pstmt.setBigDecimal(6, new BigDecimal(orcPag.getVlrPag()).setScale(2, RoundingMode.HALF_EVEN)); // VLR_PAG
                pstmt.setBigDecimal(7, new BigDecimal(orcPag.getVlrTroco()).setScale(2, RoundingMode.HALF_EVEN)); // VLR_TROCO
                pstmt.setInt(8, orcPag.getTipoPag().getMoeda().getCdMoeda());                                     // CD_TIPO_MOEDA
                pstmt.executeUpdate();

                // Pegar vinculo
                resultSet = pstmt.getGeneratedKeys();
                // The key is kept on the payment object. The currency methods called below read it
                // through getCdCtr, so they must run after this loop.
                if (resultSet.next()) {
                    orcPag.setCdCtr(resultSet.getInt(1));
                }
            }

            // The currency methods run in a fixed order. The first one that fails stops the rest
            // with its own RetornoException.
            this.addPagamentoCartao(pv);

            this.addPagamentoCrediario(pv);

            this.addPagamentoConvenio(pv);

            this.addPagamentoNcc(pv);

            this.addPagamentoCheque(pv);

            this.addPagamentoDuplicata(pv);

            this.addPagamentoValeCompra(pv);

            this.addPagamentoPIX(pv);

            this.addPagamentoTransfer(pv);

            this.addPagamentoDeposit(pv);

        } catch (SQLException ex) {
            throw new RetornoException("Erro ao incluir vinculo de dados de pagamento", ex);
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes card detail rows for payments whose currency is CARTAO. Payments with a null currency
     * are skipped by the check.
     */
    private void addPagamentoCartao(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<OrcPagPreFatura> pagamentos = pv.getPagamentos();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO [dbo].[EST_PED_VD_PAG_CARTAO] ");
            sql.append("            ([CD_EMP], ");
            sql.append("             [CD_FILIAL], ");
            sql.append("             [CD_PED], ");
            sql.append("             [CD_ORC_PAG], ");
            sql.append("             [VLR_PAG], ");
            sql.append("             [PARCELA], ");
            sql.append("             [NR_CARTAO], ");
            sql.append("             [CD_SEGURANCA], ");
            sql.append("             [VALIDADE], ");
            sql.append("             [NR_AUTORIZACAO], ");
            sql.append("             [CPF], ");
            sql.append("             [CRYPTO_GESTAO], ");
            sql.append("             [NSU], ");
            sql.append("             [BANDEIRA], ");
            sql.append("             [PAG_CD_CTR]) ");
            sql.append("VALUES      (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            pstmt = connection.prepareStatement(sql.toString());

            for (OrcPagPreFatura orcPag : pagamentos) {

                if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.CARTAO)) {

                    OrcPagCartao documentoCartao = orcPag.getDocumentoCartao();

                    pstmt.setInt(1, pv.getCdEmp());                                                             // CD_EMP
                    pstmt.setInt(2, pv.getCdFilial());                                                          // CD_FILIAL
                    pstmt.setInt(3, pv.getCdPed());                                                             // CD_PED
                    pstmt.setInt(4, orcPag.getCdOrcPag());                                                      // CD_ORC_PAG
                    pstmt.setBigDecimal(5, new BigDecimal(orcPag.getVlrPag()).setScale(2, RoundingMode.HALF_EVEN)); // VLR_PAG
                    // The installment count comes from the payment type, not from the card
                    // document.
                    pstmt.setInt(6, orcPag.getTipoPag().getQtdeParcela());                                      // PARCELA
                    // The card number is passed through UtilCrypt.Crypt and stored together with
                    // CRYPTO_GESTAO set to 1. The other card fields are stored as given.
                    pstmt.setString(7, UtilCrypt.Crypt(documentoCartao.getNrCartao()));                         // NR_CARTAO
                    pstmt.setString(8, documentoCartao.getCdSeguranca());                                       // CD_SEGURANCA
                    pstmt.setString(9, documentoCartao.getValidade());                                          // VALIDADE
                    pstmt.setString(10, documentoCartao.getNrAutorizacao());                                    // NR_AUTORIZACAO
                    // CPF is always written as an empty string on card rows.
                    pstmt.setString(11, "");                             // CPF
                    pstmt.setInt(12, 1);                                                                        // CRYPTO_GESTAO
                    pstmt.setString(13, documentoCartao.getNsu());                                              // NSU
                    pstmt.setString(14, documentoCartao.getBandeira());                                         // BANDEIRA
                    pstmt.setInt(15, orcPag.getCdCtr());                                                        // PAG_CD_CTR

                    pstmt.addBatch();
                }
            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao incluir vinculo de dados de pagamento em cartao", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes crediário detail rows with the sale model, installment count and two-place amount,
     * linked to the payment by its generated key.
     */
    private void addPagamentoCrediario(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<OrcPagPreFatura> pagamentos = pv.getPagamentos();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO [dbo].[EST_PED_VD_PAG_CREDIARIO] ");
            sql.append("            ([CD_EMP], ");
            sql.append("             [CD_FILIAL], ");
            sql.append("             [CD_PED], ");
            sql.append("             [CD_ORC_PAG], ");
            sql.append("             [CD_MDL_VD], ");
            sql.append("             [PARCELA], ");
            sql.append("             [VLR_PAG], ");
            sql.append("             [PAG_CD_CTR]) ");
            sql.append("VALUES      (?,?,?,?,?,?,?,?)");

            pstmt = connection.prepareStatement(sql.toString());

            for (OrcPagPreFatura orcPag : pagamentos) {

                if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.CREDIARIO)) {

                    OrcPagCrediario documentoCrediario = orcPag.getDocumentoCrediario();

                    pstmt.setInt(1, pv.getCdEmp());                                                                 // CD_EMP
                    pstmt.setInt(2, pv.getCdFilial());                                                              // CD_FILIAL
                    pstmt.setInt(3, pv.getCdPed());                                                                 // CD_PED
                    pstmt.setInt(4, orcPag.getCdOrcPag());                                                          // CD_ORC_PAG
                    pstmt.setInt(5, documentoCrediario.getCdMdlVd());                                               // CD_MDL_VD
                    pstmt.setInt(6, documentoCrediario.getQtdeParc());                                              // PARCELA
                    pstmt.setBigDecimal(7, new BigDecimal(orcPag.getVlrPag()).setScale(2, RoundingMode.HALF_EVEN));     // VLR_PAG
                    pstmt.setInt(8, orcPag.getCdCtr());                                                             // PAG_CD_CTR

                    pstmt.addBatch();
                }
            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao incluir vinculo de dados de pagamento em crediario", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes convenio detail rows. Besides sale model, installments and amount, each row carries
     * the agreement code from the convenio document.
     */
    private void addPagamentoConvenio(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<OrcPagPreFatura> pagamentos = pv.getPagamentos();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO [dbo].[EST_PED_VD_PAG_CONVENIO] ");
            sql.append("            ([CD_EMP], ");
            sql.append("             [CD_FILIAL], ");
            sql.append("             [CD_PED], ");
            sql.append("             [CD_ORC_PAG], ");
            sql.append("             [CD_CONV], ");
            sql.append("             [CD_MDL_VD], ");
            sql.append("             [PARCELA], ");
            sql.append("             [VLR_PAG], ");
            sql.append("             [PAG_CD_CTR]) ");
            sql.append("VALUES      (?,?,?,?,?,?,?,?,?)");

            pstmt = connection.prepareStatement(sql.toString());

            for (OrcPagPreFatura orcPag : pagamentos) {

                if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.CONVENIO)) {

                    OrcPagConvenio documentoCrediario = orcPag.getDocumentoConvenio();

                    pstmt.setInt(1, pv.getCdEmp());                                                                 // CD_EMP
                    pstmt.setInt(2, pv.getCdFilial());                                                              // CD_FILIAL
                    pstmt.setInt(3, pv.getCdPed());                                                                 // CD_PED
                    pstmt.setInt(4, orcPag.getCdOrcPag());                                                          // CD_ORC_PAG
                    pstmt.setInt(5, documentoCrediario.getCdConv());                                                // CD_CONV
                    pstmt.setInt(6, documentoCrediario.getCdMdlVd());                                               // CD_MDL_VD
                    pstmt.setInt(7, documentoCrediario.getQtdeParc());                                              // PARCELA
                    pstmt.setBigDecimal(8, new BigDecimal(orcPag.getVlrPag()).setScale(2, RoundingMode.HALF_EVEN));     // VLR_PAG
                    pstmt.setInt(9, orcPag.getCdCtr());                                                             // PAG_CD_CTR

                    pstmt.addBatch();
                }
            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao incluir vinculo de dados de pagamento em convenio", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes NCC rows that link the payment key to the control code taken from the NCC document.
     */
    private void addPagamentoNcc(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<OrcPagPreFatura> pagamentos = pv.getPagamentos();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO [dbo].[EST_PED_VD_PAG_NCC] ");
            sql.append("            ([PAG_CD_CTR], ");
            sql.append("             [CD_CTR_NCC]) ");
            sql.append("VALUES      (?,?)");

            pstmt = connection.prepareStatement(sql.toString());

            for (OrcPagPreFatura orcPag : pagamentos) {

                if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.NCC)) {

                    OrcPagNcc documentoNcc = orcPag.getDocumentoNcc();

                    pstmt.setInt(1, orcPag.getCdCtr());                                                             // PAG_CD_CTR
                    pstmt.setInt(2, documentoNcc.getCdCtrNcc());                                                    // CD_CTR_NCC

                    pstmt.addBatch();
                }
            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao incluir vinculo de dados de pagamento em ncc", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes cheque rows for both CHEQUE_APRAZO and CHEQUE_AVISTA. CMC7 is read from the
     * document's getChequeCMC7 object, and both dates are converted through toSqlDate.
     */
    private void addPagamentoCheque(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<OrcPagPreFatura> pagamentos = pv.getPagamentos();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO [dbo].[EST_PED_VD_PAG_CHEQUE] ");
            sql.append("            ([PAG_CD_CTR], ");
            sql.append("             [CPF], ");
            sql.append("             [CMC7], ");
            sql.append("             [DT_CHEQUE], ");
            sql.append("             [DT_VENCTO], ");
            sql.append("             [ANO_CHQ], ");
            sql.append("             [MES_ANO_CNT_CHQ]) ");
            sql.append("VALUES      (?,?,?,?,?,?,?)");

            pstmt = connection.prepareStatement(sql.toString());

            for (OrcPagPreFatura orcPag : pagamentos) {

                if (orcPag.getTipoPag().getMoeda().equals(EMoeda.CHEQUE_APRAZO) || orcPag.getTipoPag().getMoeda().equals(EMoeda.CHEQUE_AVISTA)) {

                    OrcPagCheque documentoCheque = orcPag.getDocumentoCheque();

                    pstmt.setInt(1, orcPag.getCdCtr());                                 // PAG_CD_CTR
                    pstmt.setString(2, documentoCheque.getCpf());                        // CPF
                    pstmt.setString(3, documentoCheque.getChequeCMC7().getCmc7());       // CMC7
                    pstmt.setDate(4, this.toSqlDate(documentoCheque.getDtCheque()));     // DT_CHEQUE
                    pstmt.setDate(5, this.toSqlDate(documentoCheque.getDataVencimento())); // DT_VENCTO
                    pstmt.setString(6, documentoCheque.getAnoCheque());                 // ANO_CHQ
                    pstmt.setString(7, documentoCheque.getMesAnoConta());               // MES_ANO_CNT_CHQ

                    pstmt.addBatch();
                }
            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao incluir vinculo de dados de pagamento em cheque", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes duplicata rows one by one with generated keys, so each duplicata's key is stored on
     * its document before that duplicata's boletos are written.
     */
    private void addPagamentoDuplicata(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<OrcPagPreFatura> pagamentos = pv.getPagamentos();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO [dbo].[EST_PED_VD_PAG_DUPLICATA] ");
            sql.append("            ([PAG_CD_CTR], ");
            sql.append("             [CD_EMP], ");
            sql.append("             [CD_COND_PGTO], ");
            sql.append("             [PARCELA], ");
            sql.append("             [ADQUIRENTE]) ");
            sql.append("VALUES      (?,?,?,?,?)");

            pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);

            for (OrcPagPreFatura orcPag : pagamentos) {

                if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.DUPLICATA)) {

                    OrcPagDuplicata documentoDuplicata = orcPag.getDocumentoDuplicata();

                    pstmt.setInt(1, orcPag.getCdCtr());                                 // PAG_CD_CTR
                    pstmt.setInt(2, pv.getCdEmp());                         // CD_EMP
                    pstmt.setInt(3, documentoDuplicata.getCdCondPgto());                        // CD_COND_PGTO
                    pstmt.setInt(4, documentoDuplicata.getQtParc());   // PARCELA
                    pstmt.setString(5, documentoDuplicata.getAdquirente());                        // ADQUIRENTE

                    // The statement is executed per payment, so no batch needs to run after the
                    // loop.
                    pstmt.executeUpdate();

                    // Pegar vinculo
                    resultSet = pstmt.getGeneratedKeys();
                    // The generated key goes onto the duplicata document, where
                    // addOrcPagDuplicataBoletos reads it as PAG_DUPLICATA_CD_CTR.
                    if (resultSet.next()) {
                        documentoDuplicata.setCdOrcPagDuplicata(resultSet.getInt(1));
                    }

                    // Boletos are written only when the document lists any, immediately after the
                    // duplicata's own row so its key is already set.
                    if (!documentoDuplicata.getBoletoBancarios().isEmpty()) {
                        this.addOrcPagDuplicataBoletos(orcPag);
                    }

                }
            }

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao incluir vinculo de dados de pagamento em duplicata", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Inserts every boleto of the payment's duplicata in one batch, under the duplicata key set by
     * addPagamentoDuplicata. getDocumento must return that same duplicata, since the key is read
     * from it.
     */
    public void addOrcPagDuplicataBoletos(final OrcPagPreFatura orcPag) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        String acao = "adicionar informações de pagamento em duplicata dados boletos";

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();

            sql.append(" insert into EST_PED_VD_PAG_DUPLICATA_BOLETO ");
            sql.append(" (PAG_DUPLICATA_CD_CTR, ADQUIRENTE, NOSSO_NUMERO, NUMERO_DOCUMENTO, CODIGO_BARRAS) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?,?) ");

            pstmt = connection.prepareStatement(sql.toString());

            OrcPagDuplicata pagDuplicata = (OrcPagDuplicata) orcPag.getDocumento();

            for (OrcPagDuplicataBoletoBancario boletoBancario : pagDuplicata.getBoletoBancarios()) {
                pstmt.setInt(1, pagDuplicata.getCdOrcPagDuplicata());
                pstmt.setString(2, boletoBancario.getAdquirente());
                pstmt.setString(3, boletoBancario.getNossoNumero());
                pstmt.setString(4, boletoBancario.getNumeroDocumento());
                pstmt.setString(5, boletoBancario.getCodigoBarras());
                pstmt.addBatch();
            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            // The "{acao}" placeholder in the message template is replaced with the action text
            // declared above.
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes vale compra rows holding the voucher code as text and its origin type, linked by the
     * payment key.
     */
    private void addPagamentoValeCompra(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<OrcPagPreFatura> pagamentos = pv.getPagamentos();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO [dbo].[EST_PED_VD_PAG_VALE_COMPRA] ");
            sql.append("            ([PAG_CD_CTR], ");
            sql.append("             [CD_VALE_COMPRA], ");
            sql.append("             [TP_ORIGEM]) ");
            sql.append("VALUES      (?,?,?)");

            pstmt = connection.prepareStatement(sql.toString());

            for (OrcPagPreFatura orcPag : pagamentos) {

                if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.VALE_COMPRA)) {
                    OrcPagValeCompra opvc = orcPag.getDocumentoValeCompra();
                    pstmt.setInt(1, orcPag.getCdCtr());
                    pstmt.setString(2, opvc.getCdValeCompra());
                    pstmt.setInt(3, opvc.getTpOrigem());
                    pstmt.addBatch();
                }
            }
            pstmt.executeBatch();

        } catch (SQLException ex) {
            throw new RetornoException("Erro ao incluir vinculo de dados de pagamento em vale compra", ex);
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes PIX rows holding the transaction number, bank code and acquirer, linked by the
     * payment key.
     */
    private void addPagamentoPIX(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<OrcPagPreFatura> pagamentos = pv.getPagamentos();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO [dbo].[EST_PED_VD_PAG_PIX] ");
            sql.append("            ([PAG_CD_CTR], ");
            sql.append("             [NR_TRANSACAO], ");
            sql.append("             [CD_BANCO], ");
            sql.append("             [CNPJ_ADQUIRENTE]) ");
            sql.append("VALUES      (?,?,?,?)");

            pstmt = connection.prepareStatement(sql.toString());

            for (OrcPagPreFatura orcPag : pagamentos) {

                if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.PIX)) {

                    OrcPagPix oppix = orcPag.getDocumentoPix();

                    pstmt.setInt(1, orcPag.getCdCtr());
                    pstmt.setString(2, oppix.getNrTransacao());
                    pstmt.setString(3, oppix.getCdBanco());
                    pstmt.setString(4, oppix.getAdquirente());
                    pstmt.addBatch();
                }
            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            throw new RetornoException("Erro ao incluir vinculo de dados de pagamento em PIX", ex);
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes transfer rows holding account, agency, bank code and acquirer from the transfer
     * document.
     */
    private void addPagamentoTransfer(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<OrcPagPreFatura> pagamentos = pv.getPagamentos();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO [dbo].[EST_PED_VD_PAG_TRANSFERENCIA] ");
            sql.append("            ([PAG_CD_CTR], ");
            sql.append("             [NR_CONTA], ");
            sql.append("             [NR_AGENCIA], ");
            sql.append("             [CD_BANCO], ");
            sql.append("             [CNPJ_ADQUIRENTE]) ");
            sql.append("VALUES      (?,?,?,?,?)");

            pstmt = connection.prepareStatement(sql.toString());

            for (OrcPagPreFatura orcPag : pagamentos) {

                if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.TRANSFER)) {

                    OrcPagTransferencia optransf = orcPag.getDocumentoTransferencia();

                    pstmt.setInt(1, orcPag.getCdCtr());
                    pstmt.setString(2, optransf.getAccount());
                    pstmt.setString(3, optransf.getAgency());
                    pstmt.setString(4, optransf.getBankCode());
                    pstmt.setString(5, optransf.getAcquirer());
                    pstmt.addBatch();
                }
            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            throw new RetornoException("Erro ao incluir vinculo de dados de pagamento em TRANSFERÊNCIA", ex);
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes deposit rows. The deposit number goes into NR_TRANSACAO, next to the acquirer.
     */
    private void addPagamentoDeposit(final PedidoVenda pv) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            Collection<OrcPagPreFatura> pagamentos = pv.getPagamentos();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO [dbo].[EST_PED_VD_PAG_DEPOSITO] ");
            sql.append("            ([PAG_CD_CTR], ");
            sql.append("             [NR_TRANSACAO], ");
            sql.append("             [CNPJ_ADQUIRENTE]) ");
            sql.append("VALUES      (?,?,?)");

            pstmt = connection.prepareStatement(sql.toString());

            for (OrcPagPreFatura orcPag : pagamentos) {

                if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.DEPOSIT)) {

                    OrcPagDeposito opdepos = orcPag.getDocumentoDeposito();

                    pstmt.setInt(1, orcPag.getCdCtr());
                    pstmt.setString(2, opdepos.getNrDeposito());
                    pstmt.setString(3, opdepos.getAdquirente());
                    pstmt.addBatch();
                }
            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            throw new RetornoException("Erro ao incluir vinculo de dados de pagamento em DEPÓSITO", ex);
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Reads GERA_DP for the movement. Only the value 1 counts as true; any other value, including
     * NULL (which getInt reads as 0), is false. A movement that is not found throws.
     */
    private boolean isGeraDp(final int cdNtMov) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();

            sql.append("SELECT TOP 1 GERA_DP ");
            sql.append("  FROM GLB_MOV_OP ");
            sql.append("  WHERE CD_MOV_OP = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, cdNtMov);                                                    // CD_MOV_OP

            resultSet = pstmt.executeQuery();

            if (!resultSet.next()) {
                throw new RetornoException("Nenhuma movimentação encontrada para emissão de pedido de venda para pedido televendas");
            }

            return resultSet.getInt("GERA_DP") == 1;

        } catch (SQLException ex) {
            throw new RetornoException("Erro ao selecionar movimentação para emissão de pedido de venda para pedido televendas", ex);
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Lists the quote codes whose invoicing mode is automatic and whose automatic status is still
     * pending. When none match, it returns an empty list.
     */
    public List<Integer> getListaCodigoPedidoFaturamentoAutomaticoAindaNaoFaturado() throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            // The inner try converts SQL errors, while the outer finally releases the statement
            // and cursor on every exit, including the normal return.
            try {

                Connection connection = this.conexao.getConexaoPrincipal();

                StringBuilder sql = new StringBuilder();
                sql.append("SELECT ");
                sql.append("    CD_ORC ");
                sql.append("FROM ");
                sql.append("    TELE_ORC ");
                sql.append("WHERE ");
                sql.append("    MODO_FATURAMENTO = ? ");
                sql.append("    AND STATUS_FATURAMENTO_AUTOMATICO = ? ");

                pstmt = connection.prepareStatement(sql.toString());

                // Mode and status are bound through their getCodigo values, not ordinals, so the
                // stored numbers do not depend on the order of the enum constants.
                pstmt.setInt(1, EModoFaturamento.AUTOMATICO.getCodigo());
                pstmt.setInt(2, EStatusFaturamentoAutomatico.PENDENTE.getCodigo());

                resultSet = pstmt.executeQuery();

                List<Integer> lista = new ArrayList<>();

                while (resultSet.next()) {
                    lista.add(resultSet.getInt("CD_ORC"));
                }

                return lista;

            } catch (SQLException ex) {
                throw new RetornoException("Erro ao selecionar movimentação para emissão de pedido de venda para pedido televendas", ex);
            }

        } finally {
            this.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Writes the status code, message and processing time for each listed quote in one batch. An
     * empty list runs an empty batch.
     */
    public void updateListaPedidoDoTipoFaturamentoAutomatico(final List<PedidoFaturamentoAutomatico> lista) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE TELE_ORC ");
            sql.append("   SET STATUS_FATURAMENTO_AUTOMATICO = ?, ");
            sql.append("       MENSAGEM_FATURAMENTO_AUTOMATICO = ?, ");
            sql.append("       DATA_PROCESSAMENTO_FATURAMENTO_AUTOMATICO = ? ");
            sql.append(" WHERE CD_ORC = ?; ");

            pstmt = connection.prepareStatement(sql.toString());

            for (PedidoFaturamentoAutomatico item : lista) {

                pstmt.setInt(1, item.getStatusFaturamentoAutomatico().getCodigo());
                pstmt.setString(2, item.getMsgFaturamentoAutomatico());
                // The time is read once per item, so rows in the same batch can carry slightly
                // different timestamps.
                pstmt.setTimestamp(3, this.toTimestamp(this.getDateDBTIME()));
                pstmt.setInt(4, item.getCodigoPedido());

                pstmt.addBatch();

            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Erro ao tentar atualizar dados do pedido de faturamento automatico", ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Removes the stored validation errors of each listed order, matched by company, branch and
     * order number, so the order can be validated again from a clean state. Orders without errors
     * simply match no rows.
     */
    public void deleteErrosDaTabelaDeErroValidacaoDaPreFaturaParaReprocessar(final List<PedidoVenda> listaPedidoVenda) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {

            connection = this.conexao.getConexaoPrincipal();

            sql = new StringBuffer();

            sql.append(" DELETE FROM EST_PED_VD_ERROS_VALIDACAO ");
            sql.append(" WHERE ");
            sql.append(" CD_EMP = ? AND CD_FILIAL = ? AND CD_PED = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            for (PedidoVenda pv : listaPedidoVenda) {
                pstmt.setInt(1, pv.getCdEmp());
                pstmt.setInt(2, pv.getCdFilial());
                pstmt.setInt(3, pv.getCdPed());
                pstmt.addBatch();
            }

            pstmt.executeBatch();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "remover erros de validacao da pre-fatura para reprocessar"), ex);
            throw retornoException;
        } finally {
            this.fecharCursores(resultSet, pstmt);
        }
    }

}
