// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
// No payment service is called: a link is built from the configured server URL and the order code,
// and an order counts as paid only after a test calls marcarPago (nothing in main code does).
package br.com.linx.api.factory;

import br.com.linx.api.exceptions.ApiServiceException;
import br.com.linx.api.interfaces.IAutorizacaoCredito;
import br.com.linx.api.model.CodigoMensagem;
import br.com.linx.api.model.ConfiguracaoApi;
import br.com.linx.api.model.enuns.EStatusUrl;
import br.com.linx.api.model.linkpagamento.LinkPagamentoTransacaoResponse;
import br.com.linx.api.model.venda.Pedido;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class FactoryPayment {

    private static final long VALIDADE_LINK = TimeUnit.HOURS.toMillis(24);

    /** Situação do link de cada pedido (merchantOrderId); UTILIZADA = pago. */
    private static final Map<String, EStatusUrl> LINKS = Collections.synchronizedMap(new HashMap<>());

    private FactoryPayment() {
    }

    public static IAutorizacaoCredito getInstance(ConfiguracaoApi configuracao) {
        return new IAutorizacaoCredito() {

            @Override
            public LinkPagamentoTransacaoResponse criarLinkPagamento(Pedido pedido) throws ApiServiceException {
                String codigo = pedido.getCodigoPedido();
                String url = configuracao.getUrlServer();
                if (codigo == null || codigo.isBlank() || url == null || url.isBlank()) {
                    throw new ApiServiceException(new CodigoMensagem(1, "Código do pedido e URL do servidor são obrigatórios"));
                }
                if (LINKS.get(codigo) == EStatusUrl.UTILIZADA) {
                    throw new ApiServiceException(new CodigoMensagem(2, "Pedido " + codigo + " já foi pago"));
                }
                LINKS.put(codigo, EStatusUrl.ATIVA);
                LinkPagamentoTransacaoResponse link = new LinkPagamentoTransacaoResponse();
                link.setUrl(url + (url.endsWith("/") ? "" : "/") + codigo);
                link.setRequestDate(new Date());
                link.setExpiryDate(new Date(link.getRequestDate().getTime() + VALIDADE_LINK));
                return link;
            }

            @Override
            public CodigoMensagem inativarLink(String merchantOrderId) {
                if (LINKS.get(merchantOrderId) == EStatusUrl.UTILIZADA) {
                    return new CodigoMensagem(2, "Pedido " + merchantOrderId + " já foi pago");
                }
                LINKS.put(merchantOrderId, EStatusUrl.INATIVA);
                return new CodigoMensagem(0, "Link inativado");
            }
        };
    }

    /** Só para testes: o pedido passa a constar como pago (link utilizado). */
    public static void marcarPago(String merchantOrderId) {
        LINKS.put(merchantOrderId, EStatusUrl.UTILIZADA);
    }
}
