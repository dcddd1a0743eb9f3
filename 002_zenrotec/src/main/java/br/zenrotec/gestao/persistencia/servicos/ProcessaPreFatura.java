/*
 * Builds a PedidoVenda for pre-invoicing from an Orcamento and its televendas data. It copies the
 * header and delivery address, then sets the payment condition and maps each payment by its
 * currency type. It looks up the branch's delivery-fee product so that a matching quote item
 * becomes freight instead of an order line, and it merges repeated products. Finally it sums the
 * order totals and spreads the freight over the items. The two shorter overloads only fill in
 * default flags and delegate to the four-argument version, which builds its DAOs from the
 * inherited `conexao`.
 */
package br.zenrotec.gestao.persistencia.servicos;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.enums.ETipoOrigem;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.UtilMessage;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.entidades.ProdutoConsulta;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.entidades.estoque.OrcPagPreFatura;
import br.zenrotec.entidades.estoque.PedidoVenda;
import br.zenrotec.entidades.estoque.PedidoVendaItem;
import br.zenrotec.gestao.persistencia.orcamento.CadastraOrcamentoProduto;
import br.zenrotec.gestao.persistencia.orcamento.CadastraParAplicacao;
import br.zenrotec.gestao.persistencia.televendas.EmpresaDAO;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagConvenio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProcessaPreFatura extends ObjetoDAO {

    /**
     * The connection is handed to ObjetoDAO and read back as `conexao` whenever parsePreFatura
     * creates its parameter, company and product DAOs.
     */
    public ProcessaPreFatura(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Both flags default to true, so the order is marked for invoicing and any delivery-fee lookup
     * failure is shown in a popup.
     */
    public PedidoVenda parsePreFatura(Orcamento o, Usuario usuario) throws RetornoException {
        boolean faturar = true;
        //Exibir popup contendo mensagem para o usuário (caso ocorra algum erro)
        boolean exibirPopUpMensagem = true;
        return parsePreFatura(o, usuario, faturar, exibirPopUpMensagem);
    }

    /**
     * The popup flag stays true, but passing faturar false still makes delivery-fee lookup
     * failures go to the log, because the popup needs both flags.
     */
    public PedidoVenda parsePreFatura(Orcamento o, Usuario usuario, boolean faturar) throws RetornoException {
        //Exibir popup contendo mensagem para o usuário (caso ocorra algum erro)
        boolean exibirPopUpMensagem = true;
        return parsePreFatura(o, usuario, faturar, exibirPopUpMensagem);
    }

    /**
     * The quote's televendas data, its branch, address, client, user, payment list and item list
     * are all dereferenced without null checks, so each must be present; the result is assembled
     * in memory and returned.
     */
    public PedidoVenda parsePreFatura(Orcamento o, Usuario usuario, boolean faturar, boolean exibirPopUpMensagem) throws RetornoException {
        CadastraParAplicacao parAplicacao = new CadastraParAplicacao(conexao);
        EmpresaDAO empDAO = new EmpresaDAO(conexao);

        // The parameter is read for the quote's own company and branch, and only the exact value
        // "1" turns on the duplicata payment-condition rule below.
        String alteraFluxoFinanceiro = parAplicacao.getParamFilial(o.getCdEmp(), o.getCdFilial(), "ALTERA_FLUXO_NFE_GERAR_FINANCEIRO");

        OrcamentoTelevendas ot = o.getOrcamentoTelevendas();
        PedidoVenda pv = new PedidoVenda();
        List<OrcamentoItem> orcamentoItems = o.getOrcamentoItems();

        pv.setXpedNotaFiscal(ot.getXpedNotaFiscal());
        pv.setCdOrc(o.getCdOrc());
        pv.setBloqFaturamento(0);
        pv.setCdCli(o.getCliente().getCdCli());
        // Company and branch come from the televendas branch, while the parameter and fee-product
        // lookups use the quote's cdEmp and cdFilial.
        pv.setCdEmp(ot.getFilialTelevenda().getCdEmp());
        pv.setCdFilial(ot.getFilialTelevenda().getCdFilial());
        // For e-commerce or IQVIA origins the user running the conversion is recorded, otherwise
        // the quote's user; the seller below is always the quote's user.
        if (o.getOrcamentoTelevendas().getOrgPedido() == ETipoOrigem.ECOMMERCE.getCodigo()
                || o.getOrcamentoTelevendas().getOrgPedido() == ETipoOrigem.PEDIDO_IQVIA.getCodigo()) {
            pv.setCdUsu(usuario.getCdUsu());
        } else {
            pv.setCdUsu(o.getUsuario().getCdUsu());
        }

        pv.setCdVend(o.getUsuario().getCdUsu());
        pv.setNmComprador(o.getCliente().getRzCli());
        pv.setVlrDesc(new BigDecimal(o.getVlrDescGeral()));
        pv.setFrete(o.getFrete());
        pv.setFlagRealizarFat(faturar);
        // The e-commerce flag is true only when the origin code equals 2.
        pv.setEcommerce(o.getOrcamentoTelevendas().getOrgPedido() == 2);

        Logradouro l = ot.getLogradouro();
        String comp = String.format("%s %s", l.getComplemento(), l.getPontoReferencia()).trim();

        pv.setDestinatarioEnd(l.toEnderecoReduzido());
        pv.setDestinatarioBairro(l.getBairro());
        // The joined complement and reference point is capped at 60 characters, so a 75-character
        // text keeps its first 60.
        pv.setDestinatarioComplPontoRef(comp.substring(0, comp.length() > 60 ? 60 : comp.length()));
        pv.setDestinatarioCep(l.getCep());
        pv.setDestinatarioCidade(l.getDsCid());
        pv.setDestinatarioUf(l.getUf());
        pv.setDestinatarioCdCid(l.getCdCid());
        pv.setDestinatarioNrEnd(l.getNumero());
        pv.setAplicativo("TELEVENDAS-LOGISTICA");
        pv.setAplicativoVersao(o.getVersaoTele());
        pv.setDestCpfCnpjEntrega(l.getDestCpfCnpjEntrega());
        pv.setValorTotalSubsidioRessarcimento(ot.getValorTotalSubsidioRessarcimento());

        // Only a non-blank message is copied, and it can later be replaced by the convenio
        // authorization text in obsNf1.
        if (o.getMensagem() != null && !o.getMensagem().trim().isEmpty()) {
            String msg = o.getMensagem().trim();
            pv.setObsNf1(msg);
        }

        pv.setObsNf9(o.getUsuario().toString());

        List<OrcPag> orcPagamentos = o.getOrcPagamentos();
        boolean condPgtoDuplicata = false;

        // Each payment runs through two steps: the payment condition is chosen first, then the
        // payment is added according to its currency.
        for (OrcPag orcPagamento : orcPagamentos) {
            // With the parameter on, a duplicata that has a document sets the condition from that
            // document, is added, and skips the rest of the loop.
            if ((alteraFluxoFinanceiro != null && alteraFluxoFinanceiro.equals("1")))  {
                if (orcPagamento.getTipoPag().getMoeda().equals(EMoeda.DUPLICATA) &&
                        orcPagamento.getDocumentoDuplicata() != null) {
                    //Com o parâmetro ativo, a condição de pagamento da prefatura será a da duplicata
                    pv.setCdCondPgto(orcPagamento.getDocumentoDuplicata().getCdCondPgto());
                    condPgtoDuplicata = true;
                    pv.getPagamentos().add(new OrcPagPreFatura(orcPagamento));
                    continue;
                }
            }

            //Caso seja pagamento à vista ou não possua duplicata no pagamento, por padrão gravará com o CCS padrão (caixa à vista)
            if (!condPgtoDuplicata) {
                pv.setCdCondPgto(empDAO.getCondicaoPgtoPadrao());
            }

            // Duplicata, card, crediário, convênio, PIX, transfer and deposit payments are added
            // only when their document is present, and are skipped silently otherwise. NCC, cash,
            // vale compra and PBM are always added, and other currencies are ignored.
            if (orcPagamento.getTipoPag().getMoeda().equals(EMoeda.DUPLICATA) && orcPagamento.getDocumentoDuplicata() != null) {
                pv.getPagamentos().add(new OrcPagPreFatura(orcPagamento));
            } else if (orcPagamento.getTipoPag().getMoeda().equals(EMoeda.CARTAO)) {
                if (orcPagamento.getDocumentoCartao() != null) {
                    pv.getPagamentos().add(new OrcPagPreFatura(orcPagamento));
                }
            } else if (orcPagamento.getTipoPag().getMoeda().equals(EMoeda.CREDIARIO)) {
                if (orcPagamento.getDocumentoCrediario() != null) {
                    pv.getPagamentos().add(new OrcPagPreFatura(orcPagamento));
                }
            } else if (orcPagamento.getTipoPag().getMoeda().equals(EMoeda.CONVENIO)) {
                if (orcPagamento.getDocumentoConvenio() != null) {
                    pv.getPagamentos().add(new OrcPagPreFatura(orcPagamento));

                    StringBuilder sb = new StringBuilder();
                    // The authorization text reads the selected convenio, so it must be set
                    // whenever a convênio payment carries a document.
                    sb.append("Autorizo o convenio : ").append(o.getConvenioSelecionado().getDsConv()).append("\n");
                    sb.append("o desconto em folha de pagamento as Parcelas").append("\n");
                    OrcPagConvenio opc = orcPagamento.getDocumentoConvenio();
                    // This is float division. For example, 100 over 3 installments gives about
                    // 33.333.
                    float vlrParc = orcPagamento.getVlrPag() / opc.getQtdeParc();
                    // The remainder is the total minus the installment rounded to 2 decimals times
                    // the count. For 100 in 3 that is 100 - 33.33 × 3 = 0.01.
                    float resto = new BigDecimal(orcPagamento.getVlrPag()).subtract(new BigDecimal(vlrParc).setScale(2, RoundingMode.HALF_EVEN).multiply(new BigDecimal(opc.getQtdeParc()))).setScale(2, RoundingMode.HALF_EVEN).floatValue();

                    // A non-zero remainder goes onto the first installment, so 100 in 3 prints one
                    // line of about 33.34 and then "2x" at 33.33.
                    if (resto != 0) {
                        sb.append("1x-R$").append(Utils.formatoNR.format(vlrParc + resto)).append("/ ");
                        // With a single installment the first line already covers the whole
                        // amount, so no second line is written.
                        if (opc.getQtdeParc() > 1) {
                            sb.append(opc.getQtdeParc() - 1).append("x-R$").append(Utils.formatoNR.format(new BigDecimal(vlrParc).setScale(2, RoundingMode.HALF_EVEN))).append("/ ");
                        }
                    } else {
                        // With no remainder, for example 90 in 3, one line "3x" at 30.00 is
                        // written.
                        sb.append(opc.getQtdeParc()).append("x-R$").append(Utils.formatoNR.format(new BigDecimal(vlrParc).setScale(2, RoundingMode.HALF_EVEN))).append("/ ");
                    }

                    // The text fills obsNf1 up to 200 characters and obsNf2 with characters 200 to
                    // 400; anything beyond 400 is dropped. With several convênio payments, the
                    // last one's text wins.
                    if (sb.length() > 200) {
                        pv.setObsNf1(sb.toString().substring(0, 200));
                        pv.setObsNf2(sb.toString().substring(200, sb.length() > 400 ? 400 : sb.length()));
                    } else {
                        pv.setObsNf1(sb.toString());
                    }
                }
            } else if (orcPagamento.getTipoPag().getMoeda().equals(EMoeda.NCC)) {
                pv.addPagamento(new OrcPagPreFatura(orcPagamento));
            } else if (orcPagamento.getTipoPag().getMoeda().equals(EMoeda.DINHEIRO)) {
                pv.addPagamento(new OrcPagPreFatura(orcPagamento));
            } else if (orcPagamento.getTipoPag().getMoeda().equals(EMoeda.VALE_COMPRA)) {
                pv.addPagamento(new OrcPagPreFatura(orcPagamento));
            } else if(orcPagamento.getTipoPag().getMoeda().equals(EMoeda.PBM)) {
                pv.addPagamento(new OrcPagPreFatura(orcPagamento));
            } else if (orcPagamento.getTipoPag().getMoeda().equals(EMoeda.PIX)) {
                if (orcPagamento.getDocumentoPix() != null) {
                    pv.getPagamentos().add(new OrcPagPreFatura(orcPagamento));
                }
            } else if (orcPagamento.getTipoPag().getMoeda().equals(EMoeda.TRANSFER)) {
                if (orcPagamento.getDocumentoTransferencia() != null) {
                    pv.getPagamentos().add(new OrcPagPreFatura(orcPagamento));
                }
            } else if (orcPagamento.getTipoPag().getMoeda().equals(EMoeda.DEPOSIT)) {
                if (orcPagamento.getDocumentoDeposito() != null) {
                    pv.getPagamentos().add(new OrcPagPreFatura(orcPagamento));
                }
            }
        }

        OrcamentoProduto taxaEntrega = null;

        // A fee-product code of zero or less means the branch has no delivery fee, and taxaEntrega
        // stays null, so every quote item becomes an order line.
        try {
            CadastraOrcamentoProduto cadProduto = new CadastraOrcamentoProduto(conexao);
            int produtoTaxa = cadProduto.getProdutoTaxa(o.getCdFilial());
            if (produtoTaxa > 0) {
                ProdutoConsulta produtoConsulta = new ProdutoConsulta(pv.getCdEmp(), o.getCdFilial(), String.valueOf(produtoTaxa));
                taxaEntrega = cadProduto.getProdutoById(produtoConsulta);
            }
        } catch (RetornoException e) {
            StringBuilder sb = new StringBuilder("Não foi possível consultar produto taxa de entrega");
            sb.append("\n").append("TAXA DE ENTREGA NÃO SERÁ LANÇADA COMO FRETE, E SAIR COMO ITEM DE REVENDA");
            sb.append("\n\n").append("MOTIVO : ").append(e.getMessage());
            sb.append("\n\n").append("FECHE A JANELA PARA PROCEGUIR COM O CHECK-OUT");
            if(faturar && exibirPopUpMensagem) {
                UtilMessage.owner().ShowMessage("TAXA DE ENTREGA", sb.toString());
            } else {
                Logger.getLogger(ProcessaPreFatura.class.getName()).log(Level.WARNING, String.format("TAXA DE ENTREGA: %s", sb.toString()));
            }
        } catch (Exception ex) {
            StringBuilder sb = new StringBuilder("Não foi possível consultar produto taxa de entrega");
            sb.append("\n").append("TAXA DE ENTREGA NÃO SERÁ LANÇADA COMO FRETE, E SAIR COMO ITEM DE REVENDA");
            sb.append("\n\n").append("MOTIVO : ").append(ex.getMessage());
            sb.append("\n\n").append("FECHE A JANELA PARA PROCEGUIR COM O CHECK-OUT");
            if(faturar && exibirPopUpMensagem) {
                UtilMessage.owner().ShowMessage("TAXA DE ENTREGA", sb.toString());
            } else {
                Logger.getLogger(ProcessaPreFatura.class.getName()).log(Level.WARNING, String.format("TAXA DE ENTREGA: %s", sb.toString()));
            }
        }

        for (OrcamentoItem oi : orcamentoItems) {
            // An item whose product equals the fee product becomes freight. When taxaEntrega is
            // null, equals(null) is false, so every item stays an order line.
            if (!oi.getOrcamentoProduto().equals(taxaEntrega)) {
                PedidoVendaItem pvi = new PedidoVendaItem();
                pvi.setCdEmp(pv.getCdEmp());
                pvi.setCdFilial(pv.getCdFilial());
                pvi.setCdProd(oi.getOrcamentoProduto().getCdProd());
                pvi.setXpedItem(oi.getXpedItem());

                // Items that containsItem matches are merged unless either the existing line or
                // the incoming quote item has a zero total. Bonus lines of this kind stay as
                // separate lines.
                if (pv.containsItem(pvi) && !isValidaProdutoBonificado((List<PedidoVendaItem>) pv.getPedidoItens(), oi)) {
                    PedidoVendaItem pviAdded = pv.getItem(pvi);

                    // The quote's discount is per unit, so it is multiplied by the quantity before
                    // it is added.
                    BigDecimal descTotIt = new BigDecimal(oi.getVlrDesc()).multiply(new BigDecimal(oi.getQtdeItem()));
                    BigDecimal qtit = new BigDecimal(oi.getQtdeItem());
                    BigDecimal vlrTabela = new BigDecimal(oi.getOrcamentoProduto().getVlrTabela());
                    BigDecimal vlrTabelaTotalItem = vlrTabela.multiply(qtit);

                    pviAdded.setQtIt(pviAdded.getQtIt().add(qtit));
                    pviAdded.setVlrDesc(pviAdded.getVlrDesc().add(descTotIt));
                    // The new unit price is a weighted average. An existing 2 units with a total
                    // of 20 plus 3 units at 12 gives (20 + 36) / 5 = 11.2000, kept to 4 decimals.
                    vlrTabela = pviAdded.getVlrTotIt().add(vlrTabelaTotalItem).divide(pviAdded.getQtIt(), 4, RoundingMode.HALF_EVEN);
                    pviAdded.setVlrIt(vlrTabela);
                    pviAdded.setVlrProdPed(vlrTabela);
                    pviAdded.setVlrTotIt(vlrTabela.multiply(pviAdded.getQtIt()));

                    // The discount percent is recomputed only when both the price and the discount
                    // are positive, as discount over total times 100.
                    if (pviAdded.getVlrIt().compareTo(BigDecimal.ZERO) > 0 && pviAdded.getVlrDesc().compareTo(BigDecimal.ZERO) > 0)
                        pviAdded.setPercDesc(pviAdded.getVlrDesc().divide(pviAdded.getVlrTotIt(), 4, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100)));
                } else {
                    // ordGrava is one more than the current line count. Lines are added only when
                    // cdProd > 0, so the numbering stays contiguous.
                    pvi.setOrdGrava(pv.getPedidoItens().size() + 1);
                    pvi.setPercDesc(new BigDecimal(oi.getPercDesc()));
                    pvi.setQtEstAnt(new BigDecimal(oi.getOrcamentoProduto().getQuantidadeEstoque()));
                    pvi.setQtIt(new BigDecimal(oi.getQtdeItem()));
                    pvi.setVlrDesc(new BigDecimal(oi.getVlrDesc()).multiply(pvi.getQtIt()));
                    pvi.setVlrIt(new BigDecimal(oi.getOrcamentoProduto().getVlrTabela()));
                    pvi.setVlrProdPed(new BigDecimal(oi.getOrcamentoProduto().getVlrTabela()));
                    pvi.setVlrTotIt(pvi.getVlrIt().multiply(pvi.getQtIt()));
                    pvi.setLotes(oi.getLotes());
                    pvi.setReceita(oi.getOrcamentoProduto().getReceita());

                    if (pvi.getCdProd() > 0) {
                        pv.addItem(pvi);
                    }
                }
            } else {
                // Freight is set, not added to, so with several fee items the last one's total
                // wins.
                pv.setVlrFrete(new BigDecimal(oi.getVlrTotIt()));
            }
        }

        // Both the order total and the products total are built from the same line totals and do
        // not include freight.
        for (PedidoVendaItem pvi : pv.getPedidoItens()) {
            pv.setVlrTotPed(pv.getVlrTotPed().add(pvi.getVlrTotIt()));
            pv.setVlrTotProd(pv.getVlrTotProd().add(pvi.getVlrTotIt()));
        }

        // rateio do frete entre os itens
        if (pv.getVlrTotProd().compareTo(BigDecimal.ZERO) > 0) {
            // The net value of each line is unit price times quantity minus its total discount.
            BigDecimal vlrPedido = BigDecimal.ZERO;
            for (PedidoVendaItem item : pv.getPedidoItens()) {
                vlrPedido = vlrPedido.add(item.getVlrIt().multiply(item.getQtIt()).subtract(item.getVlrDesc()));
            }
            // The freight-to-net ratio is kept at 10 decimals. A zero or negative net value gives
            // a ratio of zero, so no line gets any freight.
            BigDecimal margem = vlrPedido.signum() > 0 ? pv.getVlrFrete().divide(vlrPedido, 10, RoundingMode.HALF_EVEN) : BigDecimal.ZERO;
            BigDecimal vlrFreteTotal = BigDecimal.ZERO;
            int i = pv.getPedidoItens().size();
            for (PedidoVendaItem pvi : pv.getPedidoItens()) {
                // Each line's share is rounded to 2 decimals, which can leave the sum a cent or so
                // away from the freight.
                pvi.setVlrProdFrete(pvi.getVlrIt().multiply(pvi.getQtIt()).subtract(pvi.getVlrDesc()).multiply(margem).setScale(2, RoundingMode.HALF_EVEN));
                vlrFreteTotal = vlrFreteTotal.add(pvi.getVlrProdFrete());
                i--;
                // The last line absorbs that difference. Freight of 10.00 over three equal net
                // values gives 3.33 each, a total of 9.99, and the last line becomes 3.34.
                if (i == 0 && pv.getVlrFrete().compareTo(vlrFreteTotal) != 0) {
                    pvi.setVlrProdFrete(pvi.getVlrProdFrete().subtract(vlrFreteTotal.subtract(pv.getVlrFrete())));
                }
            }
        }
        return pv;
    }

    /**
     * Only the first order line with the same product code is checked. It returns true when that
     * line's total or the quote item's total is zero, and false when no line has that code.
     */
    private boolean isValidaProdutoBonificado(List<PedidoVendaItem> itens, OrcamentoItem oi) {
        for (PedidoVendaItem pvi : itens) {
            if (pvi.getCdProd() == oi.getOrcamentoProduto().getCdProd()) {
                return pvi.getVlrTotIt().compareTo(BigDecimal.ZERO) == 0 || new BigDecimal(oi.getVlrTotIt()).compareTo(BigDecimal.ZERO) == 0;
            }
        }

        return Boolean.FALSE;
    }
}
