// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.venda;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/** Pedido de venda enviado à API para gerar o link de pagamento. */
public class Pedido {

    private String codigoPedido;
    private Date dataCompra;
    private Cliente cliente;
    private Vendedor vendedor;
    private PedidoPagamento pagamento;
    private List<PedidoProduto> produtos;
    private BigDecimal valorTotalProdutos;
    private BigDecimal valorTotalDescontos;
    private BigDecimal valorTotalPedido;

    public String getCodigoPedido() {
        return codigoPedido;
    }

    public void setCodigoPedido(String codigoPedido) {
        this.codigoPedido = codigoPedido;
    }

    public void setDataCompra(Date dataCompra) {
        this.dataCompra = dataCompra;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    public void setPagamento(PedidoPagamento pagamento) {
        this.pagamento = pagamento;
    }

    public void setProdutos(List<PedidoProduto> produtos) {
        this.produtos = produtos;
    }

    public void setValorTotalProdutos(BigDecimal valorTotalProdutos) {
        this.valorTotalProdutos = valorTotalProdutos;
    }

    public void setValorTotalDescontos(BigDecimal valorTotalDescontos) {
        this.valorTotalDescontos = valorTotalDescontos;
    }

    public void setValorTotalPedido(BigDecimal valorTotalPedido) {
        this.valorTotalPedido = valorTotalPedido;
    }
}
