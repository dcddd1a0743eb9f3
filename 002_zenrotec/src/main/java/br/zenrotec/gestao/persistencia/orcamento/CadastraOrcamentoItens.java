/*
 * Persists the items of a budget (orcamento) into EST_ORC_CPL, together with each item's product
 * lots and any controlled-prescription records tied to it, and maps a query row back into an item.
 * inserirOrcItens is the main path: it writes one item row per budget item, then calls
 * inserirLoteProduto and, only when some item carries prescriptions,
 * inserirReceitaControladaEstOrcGblMedico. alterarItensOrcamento replaces a budget's items by
 * deleting the lot and item rows first and then running the same insert path. Every method opens
 * statements on the shared main connection from the inherited conexao and closes them through
 * fecharCursores, wrapping any SQLException in a RetornoException built from msg.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;
import br.zenrotec.orcamento.entidade.televendas.TeleOrcItemGblMedico;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CadastraOrcamentoItens extends ObjetoDAO {

	/**
	 * Message template whose {acao} placeholder each catch block replaces with a description of
	 * the failed action, e.g. "Não foi possível inserir produtos do orçamento no pdv".
	 */
	String msg = "Não foi possível {acao}";

    public CadastraOrcamentoItens(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public OrcamentoItem getOrcItensById(){
        return null;
    }

    /**
     * Maps the current row of rs into a new OrcamentoItem with a nested OrcamentoProduto; it does
     * not move the cursor, so the caller must already have called next(). The row must expose
     * every column read here, including product columns such as DS_PROD and PR_TAB, so it expects
     * a query joining item and product data.
     */
    public OrcamentoItem setObjetoOrcItens(ResultSet rs) throws SQLException{
        OrcamentoItem itens = new OrcamentoItem();
        OrcamentoProduto orcProd = new OrcamentoProduto();

        itens.setCdEmp(rs.getInt("CD_EMP"));
        itens.setCdFilial(rs.getInt("CD_FILIAL"));
        itens.setCdOrc(rs.getInt("CD_ORC"));
        itens.setQtdeItem(rs.getInt("QT"));
        itens.setVlrIt(rs.getFloat("VLR_IT"));
        itens.setVlrTotIt(rs.getFloat("VLR_TOT_IT"));
        itens.setVlrDesc(rs.getFloat("VLR_DESC_ITEM"));
        itens.setPercDesc(rs.getFloat("PERC_DESC"));
        itens.setCdVend(rs.getInt("CD_VEND_ITEM"));
        itens.setCdVendLib(rs.getInt("CD_VEND_LIB"));
        itens.setLiberaVdConv(rs.getInt("LIBERA_VD_CONV"));
        orcProd.setCdProd(rs.getInt("CD_PROD"));
        orcProd.setDsProd(rs.getString("DS_PROD"));
        orcProd.setVlrTabela(rs.getFloat("PR_TAB"));
        // LIBERA_VD_CONV is copied to both the item and its product, so both objects carry the
        // same flag after mapping.
        orcProd.setLiberaVdConv(rs.getInt("LIBERA_VD_CONV"));
        orcProd.setVlrCusto(rs.getFloat("VLR_CUSTO_SEMAFORO"));
        orcProd.setCampanha(rs.getInt("CD_CAMPANHA"));
        orcProd.setTpDesconto(rs.getInt("TIPO_DESCONTO"));
        
        orcProd.setCdTblDesc(rs.getInt("CD_TBL_DESC"));
        orcProd.setTpTblDesc(rs.getInt("TP_TBL_DESC"));
        // OFERTA is read as an int and stored as the product's offer value.
        orcProd.setVlrOferta(rs.getInt("OFERTA"));
        
        itens.setOrcamentoProduto(orcProd);
        
        return  itens;
    }
    

    /**
     * Inserts every item of the budget and returns true when all inserts succeed. isDadosPDV
     * chooses the statement shape: with it, 40 columns; without it, an extra CD_CAMPANHA column as
     * parameter 41. The budget must have its televendas data and filial set, since the company and
     * branch codes come from there rather than from the budget itself.
     */
    public Boolean inserirOrcItens(Orcamento orcamento, boolean isDadosPDV) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
        	// lista utilizada para armazenar somente os itens que possuem receitas controladas
        	List<OrcamentoItem> orcamentosComReceitaControlada = new ArrayList<OrcamentoItem>();

            Connection connection = conexao.getConexaoPrincipal();
            FilialTelevendas filialTelevenda = orcamento.getOrcamentoTelevendas().getFilialTelevenda();
            StringBuffer sql = new StringBuffer();

                sql.append(" INSERT INTO EST_ORC_CPL ");
                sql.append(" (CD_EMP,CD_FILIAL,CD_ORC,CD_PROD,QT,VLR_IT,VLR_TOT_IT,VLR_DESC,");
                sql.append(" PERC_DESC,CD_VEND,CD_VEND_LIB,PR_TAB,OFERTA,PERC_DESC_CAD,CD_MEDICO_REC,");
                sql.append(" PERC_DESC_FIX,VLR_DESC_FIX,QTDE_PONTO_FIDEL,TIPO_DESCONTO,VLR_ECONOMIA,");
                sql.append(" VLR_PBM,VLR_CLIENTE,QT_AUT_PBM,VLR_DESC_VERBA,PERC_DESC_VERBA,CD_VEND_VERBA,");
                sql.append(" CD_BARRA, LIBERA_VD_CONV, VLR_CUSTO_SEMAFORO, CD_GRP, NR_RECEITA, DT_RECEITA,");
                sql.append(" NR_AUTR_PBM_ITEM, NR_PROTOCOLO_MANIPULADO, PERC_DESCONTO_POS_PBM, CD_IT, VLR_FRETE_RAT, "
                + "TP_TBL_DESC, CD_TBL_DESC, ID_CAMPANHA_PBM ");
                // The column list and placeholder count must stay in step: the PDV variant closes
                // the list after ID_CAMPANHA_PBM with 40 markers, the other adds CD_CAMPANHA and a
                // 41st marker.
                if(isDadosPDV)
                {
                	 sql.append(")");
                    sql.append(" VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
                }else{
                	 sql.append(", CD_CAMPANHA)");
                    sql.append(" VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
                }
               
                 // One prepared statement is reused for every item, so each parameter must be set
                 // again on each pass or the previous item's value would remain bound.
                 pstmt = connection.prepareStatement(sql.toString());

            for (OrcamentoItem item : orcamento.getOrcamentoItems()) {

                // Per-item defaults: the prescription number stays 0 unless the product has a code
                // of 0 or above, the prescription date is the current moment, and the doctor code
                // is always written as 0.
                int numeroReceita  = 0;
                Date dataReceita = new Date();
                int codigoMedico = 0;

                if(item.getOrcamentoProduto().getCdReceitaControlado() >= 0)
                {
                    numeroReceita  = item.getOrcamentoProduto().getCdReceitaControlado();
                }

                pstmt.setInt(1, filialTelevenda.getCdEmp());
                pstmt.setInt(2, filialTelevenda.getCdFilial());
                pstmt.setInt(3, orcamento.getCdOrc());
                pstmt.setInt(4, item.getOrcamentoProduto().getCdProd());
                pstmt.setInt(5,  item.getQtdeItem());
                pstmt.setDouble(6, item.getVlrIt());
                pstmt.setDouble(7, item.getVlrTotIt());
                // VLR_DESC stores the total discount for the line, quantity times the unit
                // discount; for 3 units with a unit discount of 2.50 it writes 7.50.
                pstmt.setDouble(8, item.getQtdeItem() * item.getVlrDesc());
                pstmt.setDouble(9, item.getPercDesc());
                pstmt.setInt(10, item.getCdVend());
                pstmt.setInt(11, item.getCdVendLib());
                pstmt.setDouble(12, item.getOrcamentoProduto().getVlrTabela());
                // OFERTA becomes 1 only when the product's discount type is 6, otherwise 0.
                pstmt.setInt(13, (item.getOrcamentoProduto().getTpDesconto() == 6 ? 1 : 0));/*oferta*/
                pstmt.setDouble (14, 0);/*perc_desc_cad*/
                pstmt.setInt(15, codigoMedico);/*num doc medico*/
                pstmt.setDouble(16, 0);/*perc_desc_fix*/
                pstmt.setDouble(17, 0);/*vlr_desc_fix*/
                pstmt.setDouble(18, item.getOrcamentoProduto().getQtdePontoFidel());/*qtde_ponto_fidel*/

                // TIPO_DESCONTO comes from the item's own discount type, not from the product's
                // type used just above for OFERTA.
                pstmt.setInt(19, item.getTpDesconto());/*tipo_desconto*/

                // Savings are quantity times the gap between table price and sold price; 2 units
                // listed at 10.00 and sold at 8.50 give 3.00, and a sale above table price gives a
                // negative value.
                pstmt.setDouble(20,  item.getQtdeItem() * (item.getOrcamentoProduto().getVlrTabela() - item.getVlrIt()) );/*economia*/
                // PBM values come from the item's PBM data when present; otherwise the value,
                // client and authorized-quantity columns are written as 0.
                if (item.getItemPBM() != null) {
                    pstmt.setDouble(21, item.getItemPBM().getVlrPbm());
                    pstmt.setDouble(22, item.getItemPBM().getVlrCliente());
                    pstmt.setDouble(23, item.getItemPBM().getQtAutPbm());
                }else{
                    pstmt.setDouble(21, 0);/*vlr_pbm*/
                    pstmt.setDouble(22, 0);/*vlr_cliente*/
                    pstmt.setDouble(23, 0);/*qt_aut_pbm*/
                }

                pstmt.setDouble(24, 0);/*vlr_desc_verba*/
                pstmt.setDouble(25, 0);/*perc_desc_verba*/
                pstmt.setInt(26, 0);/*cd_vend_verba*/
                pstmt.setString(27, null);/*cd_barra*/
                pstmt.setInt(28, item.getLiberaVdConv());/*liber_vd_conv*/
                // VLR_CUSTO_SEMAFORO and CD_GRP are written as 0 for every item.
                pstmt.setDouble(29, 0);
                pstmt.setInt(30,0);

                /* inserir código da receita em vez do código médico */
                pstmt.setInt(31, numeroReceita);
                pstmt.setDate(32, super.toSqlDate(dataReceita));
                // Without PBM data the authorization number is an empty string rather than SQL
                // NULL.
                if (item.getItemPBM() != null){
                pstmt.setString(33, item.getItemPBM().getNrAutrPbm());
                }else{
                	 pstmt.setString(33, "");
                }
                pstmt.setString(34, item.getNumeroProtocoloManipulado());
                pstmt.setDouble(35, item.getItemPBM() != null ? item.getItemPBM().getPercDescVlrClientePosPbm() : 0);
                pstmt.setInt(36, item.getCdItem());
                pstmt.setFloat(37, item.getVlrFreteRat());
                pstmt.setInt(38, item.getOrcamentoProduto().getTpTblDesc());
                pstmt.setInt(39, item.getOrcamentoProduto().getCdTblDesc());


                // In non-PDV mode TP_TBL_DESC (parameter 38) is rebound to 0 after being set from
                // the product, and the campaign code fills the extra CD_CAMPANHA parameter 41.
                if(!isDadosPDV){
                    pstmt.setInt(38,0);
                    pstmt.setInt(41, item.getOrcamentoProduto().getCampanha());
                                        }
                
                // ID_CAMPANHA_PBM is written as SQL NULL when there is no PBM data or it has no
                // campaign id; otherwise the id is stored.
                if(item.getItemPBM() == null || item.getItemPBM().getIdCampanhaPbm() == null) {
                    pstmt.setNull(40, Types.INTEGER);
                } else {
                    pstmt.setInt(40,item.getItemPBM().getIdCampanhaPbm());
                }
                // Each item is executed immediately instead of batched, so an exception on one
                // item leaves earlier items already executed on the connection.
                pstmt.execute();
                
                if(item.getReceitasOrcItemGblMedico() != null && !item.getReceitasOrcItemGblMedico().isEmpty()) {
                	orcamentosComReceitaControlada.add(item);
                }
               
            }
            //inserir o lote de produto
            this.inserirLoteProduto(orcamento);
            
            if(!orcamentosComReceitaControlada.isEmpty()) {
            	this.inserirReceitaControladaEstOrcGblMedico(orcamento.getCdOrc(), orcamentosComReceitaControlada);
            }

            return true;

        } catch (SQLException ex) {
        	// The PDV flag only changes the wording: " no pdv" is appended to the action text when
        	// isDadosPDV is true.
        	RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir produtos do orçamento".concat(isDadosPDV ? " no pdv" : "")), ex);
            throw retornoException;
        }finally
        {
            super.fecharCursores(resultSet,pstmt);
        }

    }

    /**
     * Replaces the budget's items: deletion must run first so that reinserting the same budget
     * does not add rows beside the existing ones. Deletion uses the budget's own company and
     * branch codes, while insertion uses those of its televendas branch.
     */
    public void alterarItensOrcamento(Orcamento orcamento, boolean isDadosPDV) throws RetornoException{
        this.deletarOrcItens( orcamento, isDadosPDV );
        this.inserirOrcItens(orcamento, isDadosPDV);
    }

    /**
     * Removes the budget's lot rows and item rows with one statement text holding two DELETE
     * commands, lots first; the six parameters repeat company, branch and budget code for each
     * command.
     */
    private boolean deletarOrcItens(Orcamento orcamento, boolean isDadosPDV) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

                sql.append("DELETE FROM est_orc_cpl_lote WHERE cd_emp = ? and cd_filial = ? and cd_orc = ?; ");
                sql.append("DELETE FROM est_orc_cpl WHERE cd_emp = ? and cd_filial = ? and cd_orc = ?");
                pstmt = connection.prepareStatement(sql.toString());
                pstmt.setInt(1, orcamento.getCdEmp());
                pstmt.setInt(2, orcamento.getCdFilial());
                pstmt.setInt(3, orcamento.getCdOrc());
                pstmt.setInt(4, orcamento.getCdEmp());
                pstmt.setInt(5, orcamento.getCdFilial());
                pstmt.setInt(6, orcamento.getCdOrc());
                pstmt.execute();

            return true;

        } catch (SQLException ex) {
        	RetornoException retornoException = new RetornoException(msg.replace("{acao}", "excluir produtos do orçamento ".concat(isDadosPDV ? "no pdv" : "")), ex);
            throw retornoException;
        }finally
        {
            super.fecharCursores(resultSet,pstmt);
        }

    }
    
    
    /**
     * Adds one batched row to est_orc_cpl_lote for each lot of each item, keyed by the televendas
     * branch, budget code, product and item code; items whose lot list is null or empty contribute
     * no rows. All rows go to the database in one executeBatch call.
     */
    private void inserirLoteProduto(Orcamento orcamento) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append(" INSERT INTO est_orc_cpl_lote ( ");
            sql.append(" cd_emp, cd_filial, cd_orc, cd_prod, cd_lote, qtde_lote, dt_fabr, dt_valid, nr_lote, cd_it, registro_ms, cd_agregador ) ");
            sql.append(" values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); ");

            pstmt = connection.prepareStatement(sql.toString());
            
            
            for (OrcamentoItem item : orcamento.getOrcamentoItems()) {
                if(item.getLotes() != null && !item.getLotes().isEmpty()) {
                    for(Lote lt : item.getLotes()) {
                        pstmt.setInt(1, orcamento.getOrcamentoTelevendas().getFilialTelevenda().getCdEmp() );
                        pstmt.setInt(2, orcamento.getOrcamentoTelevendas().getFilialTelevenda().getCdFilial());
                        pstmt.setInt(3, orcamento.getCdOrc());
                        pstmt.setInt(4, item.getOrcamentoProduto().getCdProd());
                        pstmt.setInt(5, lt.getCodigoLote());
                        pstmt.setInt(6, lt.getQuantidade());
                        // Fabrication and validity dates go through toSqlDate, inherited from
                        // ObjetoDAO, before binding.
                        pstmt.setDate(7, super.toSqlDate(lt.getFabricacaoLote()));
                        pstmt.setDate(8, super.toSqlDate(lt.getValidadeLote()));
                        pstmt.setString(9, lt.getNumeroLote());
                        pstmt.setInt(10, item.getCdItem());
                        pstmt.setString(11, lt.getRegistroMs());
                        pstmt.setString(12, lt.getCdAgregador());
                        
                        pstmt.addBatch();
                    }
                }
            }
                
            pstmt.executeBatch();
            
        } catch (SQLException ex) {
        	RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir lote de produtos do orçamento no pdv "), ex);
            throw retornoException;
        }finally
        {
            super.fecharCursores(resultSet,pstmt);
        }

    }
    
    
    /**
     * Inserts one EST_ORC_GLB_MEDICO row per prescription record of each given item, all in a
     * single batch. Company, branch and product come from the prescription record itself, while
     * the budget number comes from cdOrc and the item code from the owning item.
     */
    private void inserirReceitaControladaEstOrcGblMedico(int cdOrc, List<OrcamentoItem> items) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            
            sql.append(" INSERT INTO EST_ORC_GLB_MEDICO ( ");
            sql.append(" cd_emp, cd_filial, nr_orc, cd_prod, id_receita, ");
            sql.append(" dt_cad, cd_medico_rec, cd_vend, qt_prod, flag_consolidado, ");
            sql.append(" nr_receita, dt_receita, cd_receita, tp_capt_receita, nm_comprador, ");
            sql.append(" idade, nm_paciente, receita_tipo, cid, uf, "); 
            sql.append(" nr_doc_cli, tipo_documento, sexo, tp_doc_exp, cd_it, ");
            sql.append(" tp_idade ");
            sql.append(" ) VALUES ( ");
            sql.append(" ?, ?, ?, ?, ?, ");
            sql.append(" ?, ?, ?, ?, ?, ");
            sql.append(" ?, ?, ?, ?, ?, ");
            sql.append(" ?, ?, ?, ?, ?, ");
            sql.append(" ?, ?, ?, ?, ?, ");
            sql.append(" ? ");
            sql.append(" )");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            for(OrcamentoItem item : items) {
            	// Callers pass only items whose prescription list is non-null and non-empty, so
            	// iterating without a null check relies on that filter in inserirOrcItens.
            	for(TeleOrcItemGblMedico receita : item.getReceitasOrcItemGblMedico()) {
            		pstmt.setInt(1, receita.getCdEmp());
            		pstmt.setInt(2, receita.getCdFilial());
            		pstmt.setInt(3, cdOrc);
            		pstmt.setInt(4, receita.getCdProd());
            		pstmt.setInt(5, receita.getIdReceita());
            		pstmt.setDate(6, super.toSqlDate(receita.getDtCad()));
            		pstmt.setInt(7, receita.getCdMedicoRec());
            		pstmt.setInt(8, receita.getCdVend());
            		pstmt.setInt(9, receita.getQtProduto());
            		// flag_consolidado is always written as 0 for new rows.
            		pstmt.setInt(10, 0);
            		pstmt.setLong(11, receita.getNrReceita());
            		pstmt.setDate(12, super.toSqlDate(receita.getDtReceita()));
            		// cd_receita is written as 0, while the prescription number goes in nr_receita
            		// as a long.
            		pstmt.setInt(13, 0);
            		pstmt.setString(14, receita.getTipoCaptReceita());
            		pstmt.setString(15, receita.getNomeComprador());
            		pstmt.setInt(16, receita.getIdade());
            		pstmt.setString(17, receita.getNomePaciente());
            		pstmt.setInt(18, receita.getReceitaTipo());
            		pstmt.setString(19, receita.getCdCid());
            		pstmt.setString(20, receita.getUf());
            		// The client document number is trimmed before storing, so each prescription
            		// record must have a non-null document number or the trim call throws.
            		pstmt.setString(21, receita.getNumeroDocumentoCliente().trim());
            		pstmt.setInt(22, receita.getTipoDocumento());
            		pstmt.setInt(23, receita.getSexo());
            		pstmt.setInt(24, receita.getTipoDocExpedicao());
            		pstmt.setInt(25, item.getCdItem());
            		pstmt.setInt(26, receita.getTipoIdade());
            		pstmt.addBatch();
            	}
            }
            
            // The batch is sent once after both loops, so a failure reports one SQLException for
            // the whole set of prescription rows.
            pstmt.executeBatch();
            
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir lote de produtos do orçamento no pdv "), ex);
            throw retornoException;
        }finally
        {
            super.fecharCursores(resultSet,pstmt);
        }
        
        
        
    }

}
