/*
 * Checks a budget with a convênio payment against the rules of the selected agreement. validar
 * returns at once unless the customer is conveniado and exist finds a CONVENIO payment. It then
 * throws RetornoException at the first rule that fails: a single convênio payment, a selected
 * agreement, the agreement's status and type, the installment count, the credit balance, and
 * per-product limits. ValidaAutorizacao.validar runs on the same budget partway through. The
 * credit-block check and the limit checks are skipped when ValidaAutorizacao reports the matching
 * override authorization.
 */
package br.zenrotec.negocio.validacoes;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.enums.EOutroProcedimento;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.interfaces.IValidar;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.ModeloVenda;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoAutorizacao;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.negocio.utils.L18n;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ValidaConvenio implements IValidar<EMoeda> {
    @Override
    public void validar(Orcamento orcamento) throws RetornoException {
        Cliente cliente = orcamento.getCliente();
        OrcPag orcPagConvenio = null;
        int qtdePagamento = 0;
        if (!cliente.isConveniado() || !exist(orcamento, EMoeda.CONVENIO)) {
            return;
        }

        List<OrcPag> orcPagamentos = orcamento.getOrcPagamentos();

        // Keeps the last CONVENIO payment and counts them all; more than one is refused.
        for (OrcPag orcPag : orcPagamentos) {
            if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.CONVENIO)) {
                orcPagConvenio = orcPag;
                qtdePagamento++;
            }
        }

        if (qtdePagamento > 1) {
            throw new RetornoException(L18n.key("crediario_multiplos_pgto"));
        }

        if (orcPagConvenio == null) {
            return;
        }

        ClienteConvenio clienteConvenio = orcamento.getConvenioSelecionado();

        if (clienteConvenio == null)
            throw new RetornoException(L18n.key("convenio_nao_selecionado"));


        ValidaAutorizacao autorizacao = new ValidaAutorizacao();

        if (!clienteConvenio.isStsAtivo()) throw new RetornoException(L18n.key("convenio_conveniado_inativo", cliente, clienteConvenio));

        if (!clienteConvenio.isConvHabilitado()) throw new RetornoException(L18n.key("convenio_convenio_bloqueado", clienteConvenio));

        if (clienteConvenio.getTpConv() == 1) throw new RetornoException(L18n.key("convenio_conveniado_avista", clienteConvenio));

        // Agreements of type 4 with a zero balance are refused unless the budget's
        // sales-without-communication flag is nonzero.
        if (clienteConvenio.getTpConv() == 4 && clienteConvenio.getVlrSaldo() == 0 && orcamento.getVendaSemComunicacaoConsignet() == 0) {
            throw new RetornoException("Para concluir a venda utilizando o Convênio Consignet, é obrigatório consultar o saldo previamente!");
        }

        autorizacao.validar(orcamento);

        if (!autorizacao.exist(orcamento, new OrcamentoAutorizacao(EOutroProcedimento.PERMITE_VD_CONVE_CLI_BLOQ.getCode()))) {
            if (!clienteConvenio.isStsCred())
                throw new RetornoException(L18n.key("convenio_conveniado_cred_bloq", cliente, clienteConvenio));
        }

        TipoPagamentoMoeda tipoPag = orcPagConvenio.getTipoPag();
        // A maximum of 0 allows only single-installment payments, while a positive maximum caps
        // the count. So max 0 with 3 installments fails, max 6 with 7 fails, and max 6 with 6
        // passes.
        ModeloVenda modeloVenda = clienteConvenio.getModeloVenda();

        // modelo venda
        if ((modeloVenda.getQtdeMaxParcVd() == 0 && tipoPag.getQtdeParcela() > 1)
                || (tipoPag.getQtdeParcela() > modeloVenda.getQtdeMaxParcVd()
                && modeloVenda.getQtdeMaxParcVd() > 0)) {
            throw new RetornoException(L18n.key("num_parc_excede", modeloVenda));
        }
        // Everything in this block is skipped under the over-limit authorization. Inside it, the
        // balance cap applies only when the agreement's credit value is above 0.
        if (!autorizacao.exist(orcamento,
                (new OrcamentoAutorizacao(EOutroProcedimento.PERMITE_VD_CONVE_LIMITE_UTRAPASSADO.getCode())))) {

            // Reservado aos convênios que existe limite de crédito para o conveniado
            if (clienteConvenio.getVlrCred() > 0 && orcPagConvenio.getVlrPag() > clienteConvenio.getVlrSaldo()) {
                throw new RetornoException(L18n.key("convenio_saldo_excede", clienteConvenio.getVlrSaldo()));
            }

            List<OrcamentoItem> orcamentoItems = orcamento.getOrcamentoItems();
            if (!orcamentoItems.isEmpty()) {
                float vlrTotConvenio = 0;
                // Sums, as a float, the item totals rounded to two places HALF_DOWN, but only for
                // products whose liberaVdConv is above 0. It refuses any such item whose quantity
                // exceeds a positive per-product cap. Items of other products count toward neither
                // the sum nor the cap.
                for (OrcamentoItem item : orcamentoItems) {
                    OrcamentoProduto produto = item.getOrcamentoProduto();
                    if (produto.getLiberaVdConv() > 0) {
                        vlrTotConvenio += (new BigDecimal(item.getVlrTotIt()).setScale(2, RoundingMode.HALF_DOWN)).floatValue();
                        if (produto.getQtdeProdMaxConv() > 0 && item.getQtdeItem() > produto.getQtdeProdMaxConv()) {
                            throw new RetornoException(L18n.key("convenio_produto_excede", produto, produto.getQtdeProdMaxConv()));
                        }
                    }
                }
                // The payment may exceed the eligible total by at most 0.009. With eligible items
                // of 10.00 and 5.50, paying 15.50 passes and 15.51 fails. An empty item list skips
                // this check.
                if ((orcPagConvenio.getVlrPag() - (new BigDecimal(vlrTotConvenio).setScale(2, RoundingMode.HALF_DOWN)).floatValue()) > 0.009) {
                    throw new RetornoException(L18n.key("convenio_vlr_pgto_excede_vlr_prod", orcPagConvenio.getVlrPag(), vlrTotConvenio));
                }
            }
        }
    }

    /**
     * Returns true only for EMoeda.CONVENIO when some payment's type has that currency; every
     * other enum value gives false.
     */
    @Override
    public boolean exist(Orcamento orcamento, EMoeda object) {

        if (object.equals(EMoeda.CONVENIO)) {
            List<OrcPag> orcPagamentos = orcamento.getOrcPagamentos();

            for (OrcPag orcPag : orcPagamentos) {
                if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.CONVENIO)) {
                    return true;
                }
            }
        }

        return false;
    }
}
