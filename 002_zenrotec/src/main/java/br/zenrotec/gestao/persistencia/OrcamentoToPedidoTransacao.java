/*
 * Converts a stored quote into an order object of the sales API model, copying its totals,
 * purchase time, seller, customer, delivery address, card payment rules and items. fromOrcamento
 * is the only public entry point: it builds a fresh Pedido and fills each section through a
 * private helper that reads from the same quote. The class keeps no state, so calls are
 * independent.
 */
package br.zenrotec.gestao.persistencia;

import br.com.linx.api.model.venda.Cliente;
import br.com.linx.api.model.venda.Endereco;
import br.com.linx.api.model.venda.Pedido;
import br.com.linx.api.model.venda.PedidoPagamento;
import br.com.linx.api.model.venda.PedidoProduto;
import br.com.linx.api.model.venda.Vendedor;
import br.zenrotec.core.util.CollectionUtils;
import br.zenrotec.core.util.IPredicate;
import br.zenrotec.entidades.ClienteTelefone;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrcamentoToPedidoTransacao {

    /**
     * The monetary totals are passed straight to BigDecimal constructors. The seller is built from
     * the quote's user code and name.
     */
    public static Pedido fromOrcamento(Orcamento orc) {
        Pedido p = new Pedido();

        p.setCliente(fromCliente(orc));
        p.setDataCompra(orc.getOrcamentoTelevendas().getDthrPedido());
        p.setPagamento(fromPagamento(orc));
        p.setValorTotalDescontos(new BigDecimal(orc.getVlrDesc()));
        p.setValorTotalPedido(new BigDecimal(orc.getVlrOrcamento()));
        p.setValorTotalProdutos(new BigDecimal(orc.getVlrProd()));
        p.setVendedor(new Vendedor(orc.getUsuario().getCdUsu(), orc.getUsuario().getNmUsu()));
        p.setProdutos(fromOrcItens(orc.getOrcamentoItems()));

        return p;
    }

    /**
     * The billing address is left null and only the delivery address is filled, from the
     * televendas address rather than from the customer record.
     */
    private static Cliente fromCliente(Orcamento orc) {
        br.zenrotec.entidades.Cliente cli = orc.getCliente();
        Cliente c = new Cliente();
        c.setCodigo(cli.getCdCli());
        c.setDoc(cli.getCgcCpf());
        c.setEmail(cli.getEmail());

        // Endereço fiscal - não usado
        c.setEnderecoCobranca(null);

        c.setEnderecoEntrega(new Endereco());

        c.setNome(cli.getRzCli());

        // The first nine-character number starting with "9" becomes the mobile phone, and the
        // first number that fails that test fills the landline. For example, the list 912345678,
        // 33334444, 987654321 gives mobile 912345678 and landline 33334444. The third number
        // passes the mobile test, but a mobile is already set, so it falls to the landline branch,
        // where a landline is also already set, and it is dropped.
        if (cli.getTelefones().size() > 0) {
            for (ClienteTelefone telefone : cli.getTelefones()) {

                if (telefone.getTelefone().startsWith("9") && telefone.getTelefone().length() == 9
                        && c.getTelefoneCelular() == null) {
                    c.setTelefoneCelular(telefone.getTelefone());
                } else {
                    if (c.getTelefone() == null) {
                        c.setTelefone(telefone.getTelefone());
                    }
                }

            }
        }

        Logradouro l = orc.getOrcamentoTelevendas().getLogradouro();
        c.getEnderecoEntrega().setBairro(l.getBairro());
        c.getEnderecoEntrega().setCep(l.getCep());
        c.getEnderecoEntrega().setCidade(l.getDsCid());
        c.getEnderecoEntrega().setComplemento(l.getComplemento());
        c.getEnderecoEntrega().setLogradouro(l.toEnderecoReduzido());
        c.getEnderecoEntrega().setNumero(l.getNumero());
        c.getEnderecoEntrega().setUf(l.getUf());

        return c;
    }

    private static PedidoPagamento fromPagamento(Orcamento orc) {

        // Only the first payment whose card document allows online authorization is used.
        OrcPag orcPag = CollectionUtils.selectFirst(orc.getOrcPagamentos(), new IPredicate<OrcPag>() {

            @Override
            public boolean apply(OrcPag item) {
                return item.getDocumentoCartao() != null && item.getDocumentoCartao().isAuthOnline();
            }
        });

        // Accepted card brands are stored as one comma-separated text, so "A,B" becomes a
        // two-element list. Arrays.asList returns a fixed-size list, so elements cannot be added
        // to it or removed from it.
        String[] split = orcPag.getDocumentoCartao().getAuthOnlineBandPerm().split(",");
        PedidoPagamento pp = new PedidoPagamento();
        pp.setBandeirasAceitas(Arrays.asList(split));
        pp.setQuantidadeMaximaParcela(orcPag.getDocumentoCartao().getQtdeParc());

        return pp;
    }

    /**
     * Builds one order product per quote item, in the same order as the items. An empty item list
     * gives an empty list.
     */
    private static List<PedidoProduto> fromOrcItens(List<OrcamentoItem> orcamentoItems) {
        List<PedidoProduto> pedidoProdutos = new ArrayList<PedidoProduto>();
        for (OrcamentoItem oi : orcamentoItems) {

            OrcamentoProduto op = oi.getOrcamentoProduto();
            PedidoProduto pp = new PedidoProduto();
            pp.setCodigo(op.getCdProd());
            pp.setDescricao(op.getDsProd());
            pp.setEan(op.getEanProduto());
            pp.setQuantidade(oi.getQtdeItem());
            pp.setValorDesconto(new BigDecimal(oi.getVlrDesc()));
            // The unit price is the product's table price, while the discount and line total come
            // from the item itself.
            pp.setValorUnitario(new BigDecimal(op.getVlrTabela()));
            pp.setValorTotal(new BigDecimal(oi.getVlrTotIt()));

            pedidoProdutos.add(pp);

        }
        return pedidoProdutos;
    }

}
