// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.interfaces;

import br.com.linx.api.exceptions.ApiServiceException;
import br.com.linx.api.model.CodigoMensagem;
import br.com.linx.api.model.linkpagamento.LinkPagamentoTransacaoResponse;
import br.com.linx.api.model.venda.Pedido;

/** Links de pagamento de um pedido. */
public interface IAutorizacaoCredito {

    LinkPagamentoTransacaoResponse criarLinkPagamento(Pedido pedido) throws ApiServiceException;

    /** Código 0 quando o link foi inativado; outro código quando não pôde ser (pedido já pago). */
    CodigoMensagem inativarLink(String merchantOrderId);
}
