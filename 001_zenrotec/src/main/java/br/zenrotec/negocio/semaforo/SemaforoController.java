/*
 * Computes the margin of a list of OrcamentoItem entries and picks a numbered icon image from it.
 * montaSemaforoCompra sums the sale value, the cost and, when the branch parameter asks for it,
 * ICMS, PIS and COFINS over the items. It then compares the resulting margin with the Semaforo
 * registered in RegistryGlobal and maps it to a level through that semaphore's Lucratividade
 * bands. The level selects the resource imageG<n>.png, with level 0 when no semaphore is
 * registered or the sale total is not positive. The helper overloads sum item values filtered by
 * getCtrPmc.
 */
package br.zenrotec.negocio.semaforo;

import br.zenrotec.core.registries.RegistryGlobal;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.semaforo.Lucratividade;
import br.zenrotec.entidades.semaforo.Semaforo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.swing.ImageIcon;

public class SemaforoController {
    
    
    /**
     * Calcular presença de compra com base no semafaro da filial
     *
     */
    public ImageIcon montaSemaforoCompra(List<OrcamentoItem> ois, 
                                         Cliente infCliente) {

        // The item list must not be null, and each item needs an OrcamentoProduto. infCliente may
        // be null.
        BigDecimal vlrTa = BigDecimal.ZERO;
        BigDecimal vlrMinDesc = BigDecimal.ZERO;

        BigDecimal totalVlrCusto = BigDecimal.ZERO;
        BigDecimal totalVlrVenda = BigDecimal.ZERO;
        BigDecimal totalVlrIcms = BigDecimal.ZERO;
        BigDecimal totalVlrPis = BigDecimal.ZERO;
        BigDecimal totalVlrCofins = BigDecimal.ZERO;
        BigDecimal pSmf = BigDecimal.ZERO;
        int valueSmf = 0;

        BigDecimal totDesconto = BigDecimal.ZERO;
        BigDecimal totProdutos = BigDecimal.ZERO;
        BigDecimal totGeral = BigDecimal.ZERO;

        BigDecimal totVlrConvenio = BigDecimal.ZERO;
        BigDecimal totOutros = BigDecimal.ZERO;

        BigDecimal vlrMedicamento = getValorMedicamento(ois);
        BigDecimal vlrNaoMedicamento = getValorNaoMedicamento(ois);

        int reindexar = 1;

        BigDecimal vlrSaldoConvenio = BigDecimal.ZERO;
        // The credit balance is taken only when both the credit limit and the debit are zero or
        // more; otherwise it stays zero.
        if(infCliente != null) {
            if(infCliente.getCrediario() != null) {
                if(BigDecimal.valueOf(infCliente.getCrediario().getVlrLimCred()).compareTo(BigDecimal.ZERO) >= 0 && BigDecimal.valueOf(infCliente.getCrediario().getVlrDebCred()).compareTo(BigDecimal.ZERO) >= 0  ) {
                    vlrSaldoConvenio = BigDecimal.valueOf(infCliente.getCrediario().getSaldoLimCred());
                }
            }
        }

        for (OrcamentoItem oi : ois) {
            // Delivery-fee items are left out of every total in this loop, but the two getCtrPmc
            // sums computed above still include them.
            if (oi.getOrcamentoProduto().isFlagProdTxEntrega()) {
                continue;//Pular a taxa de entrega para não interferir no calculo
            }
            vlrTa = BigDecimal.valueOf(oi.getVlrIt()).multiply(new BigDecimal(oi.getQtdeItem()));
            vlrMinDesc = BigDecimal.valueOf(oi.getVlrDesc());
            // An item with getLiberaVdConv equal to 1 counts toward totVlrConvenio only for an
            // agreement client. Every other item goes to totOutros, as do all items when
            // infCliente is null.
            if(oi.getLiberaVdConv() == 1 && infCliente != null ) {
                    if(infCliente.isConveniado()) {
                        totVlrConvenio = totVlrConvenio.add(BigDecimal.valueOf(oi.getVlrTotIt()));
                    }else {
                        totOutros = totOutros.add(BigDecimal.valueOf(oi.getVlrTotIt()));
                    }
            }else {
                totOutros = totOutros.add(BigDecimal.valueOf(oi.getVlrTotIt()));
            }
            totDesconto = totDesconto.add(BigDecimal.valueOf(oi.getVlrDesc()));
            totProdutos = totProdutos.add(vlrTa);
            totGeral = totProdutos.subtract(totDesconto);//Vlr TA - desconto
            // totalVlrVenda uses the item total after discount, while totalVlrCusto is unit cost
            // times quantity. These two totals drive the margin.
            totalVlrVenda = totalVlrVenda.add(BigDecimal.valueOf(oi.getVlrTotIt()));
            totalVlrCusto = totalVlrCusto.add(BigDecimal.valueOf(oi.getOrcamentoProduto().getVlrCusto())
                                              .multiply(new BigDecimal(oi.getQtdeItem())));

            // The tax flag is read from RegistryGlobal for every item. When it is not 1, the
            // margin ignores taxes.
            if (RegistryGlobal.getParamFilial().getAbateImpostoSemaforo() == 1) {
                // 0 = Não 1=Sim

                    BigDecimal vlrPis = BigDecimal.valueOf(oi.getVlrTotIt()).multiply(oi.getOrcamentoProduto().getPercPis()).divide(new BigDecimal(100));
                    BigDecimal vlrCofins = BigDecimal.valueOf(oi.getVlrTotIt()).multiply(oi.getOrcamentoProduto()
                            .getPercCofins()).divide(new BigDecimal(100));
                    
                    // A positive reduction scales the ICMS rate. For example, 18% with a 50%
                    // reduction gives 9%, so an item total of 200 yields 18 of ICMS.
                    BigDecimal percIcms = oi.getOrcamentoProduto().getPercIcms();
                    if (oi.getOrcamentoProduto().getPercRedIcms().compareTo(BigDecimal.ZERO) > 0) {
                        percIcms = percIcms.multiply(oi.getOrcamentoProduto().getPercRedIcms())
                                .divide(new BigDecimal(100));
                    }
                    BigDecimal vlrIcms = BigDecimal.valueOf(oi.getVlrTotIt()).multiply(percIcms).divide(new BigDecimal(100));
                    totalVlrIcms = totalVlrIcms.add(vlrIcms);
                    totalVlrPis = totalVlrPis.add(vlrPis);
                    totalVlrCofins = totalVlrCofins.add(vlrCofins);
                  
                
            }

        }
         // The Semaforo is looked up by its simple class name, so any level above 0 needs one
         // registered under "Semaforo".
         Semaforo semafaro = (Semaforo) RegistryGlobal.getRegistro(Semaforo.class.getSimpleName());
                    List<Lucratividade> lucratividades = null;
                    if (semafaro != null && totalVlrVenda.compareTo(BigDecimal.ZERO) > 0) {
                        lucratividades = semafaro.getLucratividades();
                        if (semafaro.getPercLucratividade().compareTo(BigDecimal.ZERO) > 0) {
                            // This gives the margin as a share of the target, times 100. Sale 100,
                            // cost 60 and no taxes give 0.4, which times 10000 is 4000, and
                            // divided by a target of 20 gives 200. With a zero target, pSmf stays
                            // 0.
                            pSmf = (totalVlrVenda.subtract(totalVlrCusto)
                                    .subtract(totalVlrIcms).subtract(totalVlrPis).subtract(totalVlrCofins))
                                    .divide(totalVlrVenda, 6, RoundingMode.HALF_EVEN)
                                    .multiply(new BigDecimal(10000))
                                    .divide(semafaro.getPercLucratividade(),6,RoundingMode.CEILING);
                            
                        }

                        // With a semaphore and positive sales, the level starts at 1 even when
                        // there are no bands.
                        valueSmf = 1;
                        
                        if (lucratividades != null) {
                            for (Lucratividade lucratividade : lucratividades) {
                                // Bands are checked in list order, and each match overwrites the
                                // level with cdSeq + 1, so the last matching band wins. Once the
                                // level reaches 5 or more, no later band changes it. With a zero
                                // target, every band matches.
                                if (valueSmf < 5) {
                                    if (pSmf.compareTo(lucratividade.getPercMax()) > 0
                                            || semafaro.getPercLucratividade().compareTo(BigDecimal.ZERO) == 0) {
                                        valueSmf = (lucratividade.getCdSeq() + 1);
                                        
                                    }
                                }

                            }
                        }

                    }
                    
          // Level 0 gives imageG0.png. The leading slash makes the path an absolute classpath
          // resource.
          String imagemSmf = "/br/com/zenrotec/pedido/resources/imageG" + valueSmf + ".png";
          ImageIcon icon = new ImageIcon(getClass().getResource(imagemSmf));
          return icon;
    }

    private BigDecimal getValorMedicamento(List<OrcamentoItem> ois) {
        return getValorMedicamento(ois, 1);
    }

    private BigDecimal getValorNaoMedicamento(List<OrcamentoItem> ois) {
        return getValorMedicamento(ois, 0);
    }

    /**
     * Sums price times quantity over items whose getCtrPmc equals medicamento. It uses the item
     * price when getVlrOferta is 1 and the table price otherwise. Other items add zero, an empty
     * list yields zero, and the two wrappers pass 1 and 0.
     */
    private BigDecimal getValorMedicamento(List<OrcamentoItem> ois, int medicamento) {

        BigDecimal vlrMedicamento = BigDecimal.ZERO;

        for (OrcamentoItem oi : ois) {
            BigDecimal vlrItem = BigDecimal.ZERO;
            if (oi.getOrcamentoProduto().getCtrPmc() == medicamento) {
                if (oi.getOrcamentoProduto().getVlrOferta() == 1) {
                    vlrItem = BigDecimal.valueOf(oi.getVlrIt());
                } else {
                    vlrItem = BigDecimal.valueOf(oi.getOrcamentoProduto().getVlrTabela());
                }
            }

            vlrMedicamento = vlrMedicamento.add(vlrItem.multiply(new BigDecimal(oi.getQtdeItem())));
        }

        return vlrMedicamento;

    }
}
