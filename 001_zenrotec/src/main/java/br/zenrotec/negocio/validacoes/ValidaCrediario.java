/*
 * Checks a budget's crediário payment against the customer's store-credit limits. validar does
 * nothing unless the customer has crediário and exist finds a CREDIARIO payment. It then allows
 * only one such payment and runs ValidaAutorizacao.validar. It throws RetornoException on a
 * blocked credit status, too many installments, or a value above the credit balances. The block
 * check and the balance checks are each skipped when the matching override authorization is on the
 * budget.
 */
package br.zenrotec.negocio.validacoes;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.enums.EOutroProcedimento;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.interfaces.IValidar;
import br.zenrotec.core.registries.RegistryConfig;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteCrediario;
import br.zenrotec.entidades.ModeloVenda;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoAutorizacao;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.negocio.utils.L18n;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;

import java.util.List;

public class ValidaCrediario implements IValidar<EMoeda> {
    @Override
    public void validar(Orcamento orcamento) throws RetornoException {
        Cliente cliente = orcamento.getCliente();
        OrcPag orcPagCrediario = null;
        int qtdePagamento = 0;

        if (!cliente.isClienteCrediario() || !exist(orcamento, EMoeda.CREDIARIO)) {
            return;
        }

        List<OrcPag> orcPagamentos = orcamento.getOrcPagamentos();

        for (OrcPag orcPag : orcPagamentos) {
            if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.CREDIARIO)) {
                orcPagCrediario = orcPag;
                qtdePagamento++;
            }
        }

        if (qtdePagamento > 1) {
            throw new RetornoException(L18n.key("crediario_multiplos_pgto"));
        }

        if (orcPagCrediario == null) {
            return;
        }

        ValidaAutorizacao autorizacao = new ValidaAutorizacao();
        ClienteCrediario clienteCrediario = cliente.getCrediario();

        autorizacao.validar(orcamento);

        // bloqueio crediário
        if (!autorizacao.exist(orcamento, new OrcamentoAutorizacao(EOutroProcedimento.PERMITE_VD_CRED_CLI_BLOQ.getCode()))) {
            // The message carries the customer's block reason code and its description.
            if (!clienteCrediario.isStsCred()) {
                throw new RetornoException(L18n.key("crediario_bloqueado", clienteCrediario.getCdMotBloqCli(), clienteCrediario.getDescMotivoBloqueioCrediario()));
            }
        }

        TipoPagamentoMoeda tipoPag = orcPagCrediario.getTipoPag();
        // Unlike the convênio check, a maximum of 0 gets no special case here, so any payment with
        // one or more installments fails against it.
        ModeloVenda modeloVenda = clienteCrediario.getModeloVenda();

        // modelo venda
        if (tipoPag.getQtdeParcela() > modeloVenda.getQtdeMaxParcVd()) {
            throw new RetornoException(L18n.key("num_parc_excede", modeloVenda));
        }

        if (!autorizacao.exist(orcamento, new OrcamentoAutorizacao(EOutroProcedimento.PERMITE_VD_CRED_SEM_LIMITE.getCode()))) {
            float vlrSaldo = clienteCrediario.getSaldoLimCred();
            // With the company parameter isLimiteCrediarioPor on, the total cap becomes the
            // invoice balance times the installment maximum, e.g. 200 × 5 = 1000, instead of the
            // overall credit balance.
            if (RegistryConfig.getParamEmpresa().isLimiteCrediarioPor()) {
                vlrSaldo = clienteCrediario.getSaldoLimFatCred() * modeloVenda.getQtdeMaxParcVd();
            }

            if (orcPagCrediario.getVlrPag() > vlrSaldo)
                throw new RetornoException(L18n.key("crediario_saldo_excede", vlrSaldo));

            // The value of one installment is the payment divided by the crediário document's
            // installment count, e.g. 600 over 3 gives 200. That value must fit within both the
            // invoice balance and the installment balance.
            float vlrParc = (orcPagCrediario.getVlrPag() / orcPagCrediario.getDocumentoCrediario().getQtdeParc());

            if (vlrParc > clienteCrediario.getSaldoLimFatCred())
                throw new RetornoException(L18n.key("crediario_saldo_fatura_exedente", clienteCrediario.getSaldoLimFatCred()));

            if (vlrParc > clienteCrediario.getSaldoLimParcCred())
                throw new RetornoException(L18n.key("crediario_saldo_parcela_exedente", clienteCrediario.getSaldoLimParcCred()));
        }
    }

    @Override
    public boolean exist(Orcamento orcamento, EMoeda object) {

        if (object.equals(EMoeda.CREDIARIO)) {
            List<OrcPag> orcPagamentos = orcamento.getOrcPagamentos();

            for (OrcPag orcPag : orcPagamentos) {
                if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(EMoeda.CREDIARIO)) {
                    return true;
                }
            }
        }
        return false;
    }
}
