/*
 * Decides whether a requested discount percentage on a quote item is accepted, and labels it,
 * without touching the database. Defaults are copied from the product and the request. A chain of
 * else-if tests then picks the first matching rule, and on success the discount and line totals
 * are recalculated.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.Desconto;
import br.zenrotec.orcamento.entidade.televendas.DescontoRetorno;

public class DescontoDAO extends ObjetoDAO{


	public DescontoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	/**
	 * Both desconto and its orcamentoProduto are dereferenced without a check, so a null throws
	 * NullPointerException.
	 */
	public DescontoRetorno ValidaDesconto(Desconto desconto) {
		DescontoRetorno descRetorno = new DescontoRetorno();
		descRetorno.setTipoDesconto(desconto.getOrcamentoProduto().getTpDesconto());
		descRetorno.setDsDesconto(desconto.getOrcamentoProduto().getDsDesconto());
		descRetorno.setSucesso(true);
		descRetorno.setSolicitaAutoriazacao(true);
		descRetorno.setPercDesc(desconto.getPercDesc());
		descRetorno.setVlrUnitario(desconto.getOrcamentoProduto().getVlrTabela());		
		descRetorno.setQtd(desconto.getQtd());
		// This total is the undiscounted one and stays in the result when validation fails.
		descRetorno.setVlrTotal(descRetorno.getQtd() * descRetorno.getVlrUnitario());

		// For fixed-discount products, the seller's limit is raised to the product's highest
		// discount before any checks.
		if (desconto.getOrcamentoProduto().getPercDescFix() == 1)
			desconto.setPercVend(desconto.getOrcamentoProduto().getMaiorPercDesc());
		
		// The request fails only when it exceeds both the authorized and the seller percentages,
		// and authorization is still requested. With authorized 5, seller 8 and a request of 10,
		// it fails; a request of 7 passes.
		if (desconto.getPercAut() < desconto.getPercDesc() && desconto.getPercVend() < desconto.getPercDesc()) { // Não tem permissão para conceder o desconto
			descRetorno.setSucesso(false);
			descRetorno.setMotivo("O percentual concedido é maior que o percentual do vendedor ou superior.");
		} else if (desconto.getOrcamentoProduto().getLimiteDeDesconto() > 0f
				&& desconto.getPercDesc() > desconto.getOrcamentoProduto().getLimiteDeDesconto()) { // se o percentual for maior que o limite definido para o item
			// This branch applies only when a limit is set (greater than 0), and it refuses
			// without offering authorization.
			descRetorno.setSucesso(false);
			descRetorno.setSolicitaAutoriazacao(false);
			descRetorno.setMotivo("Desconto maior que o limite permitido para o produto.");
		} else if (desconto.getPercDesc() < desconto.getOrcamentoProduto().getPercDescBase()) { // Percentual de desconto menor que o permitido na tabela de desconto
			descRetorno.setSucesso(false);
			descRetorno.setSolicitaAutoriazacao(false);
			descRetorno.setMotivo("Desconto menor que o mínimo definido pela tabela de desconto.");
		} else if (desconto.getPercDesc() > 0
				&& desconto.getPercDesc() != desconto.getOrcamentoProduto().getMaiorPercDesc()) {
			// This branch takes any positive percentage other than the product's highest, so the
			// later type-based branches see only zero or negative requests or one equal to
			// maiorPercDesc.
			descRetorno.setTipoDesconto(2);
			if (desconto.getPercVend() >= desconto.getPercDesc()) {
				descRetorno.setDsDesconto("DESCONTO LOJA");
			} else {
				descRetorno.setDsDesconto("DESCONTO LOJA SUPERVISOR");
			}
		} else if (desconto.getOrcamentoProduto().getTpDesconto() == 2 && desconto.getPercDesc() == 0) {
			// A type-2 product with no discount requested is reported as type 0.
			descRetorno.setDsDesconto("SEM DESCONTO");
			descRetorno.setTipoDesconto(0);
		} else if (desconto.getOrcamentoProduto().getTpDesconto() == 0) {
			descRetorno.setDsDesconto("SEM DESCONTO");
			// Type 0 locks the discount unless the product has a fixed percentage.
			if (desconto.getOrcamentoProduto().getPercDescFix() == 0)
				descRetorno.setTravarDesconto(true);
			else
				descRetorno.setTravarDesconto(false);			
		} else if (desconto.getOrcamentoProduto().getTpDesconto() == 1 // DESC POR PRODUTOS //
				|| desconto.getOrcamentoProduto().getTpDesconto() == 11 // ANIVERSARIO //
				|| desconto.getOrcamentoProduto().getTpDesconto() == 12 // CLASS CLIENTE //
				|| desconto.getOrcamentoProduto().getTpDesconto() == 18 // DESC POR FORMA DE PAGAMENTO //
				|| desconto.getOrcamentoProduto().getTpDesconto() == 23) {
			// The discount is locked only when the product is not fixed, has a positive highest
			// discount, and the request is above the product's own percentage.
			if (desconto.getOrcamentoProduto().getPercDescFix() == 0
					&& desconto.getOrcamentoProduto().getMaiorPercDesc() > 0
					&& desconto.getPercDesc() > desconto.getOrcamentoProduto().getPercDesc()) {
				switch (desconto.getOrcamentoProduto().getTpDesconto()) {
				case 1:
					descRetorno.setDsDesconto("PRODUTO");
					break;
				case 11:
					descRetorno.setDsDesconto("DESCONTO ANIVERSARI0");
					break;
				case 12:
					descRetorno.setDsDesconto("CLASS. CLIENTE");
					break;
				case 18:
					descRetorno.setDsDesconto("DESCONTO POR FORMA DE PAGAMENTO");
					break;
				case 23:
					descRetorno.setDsDesconto("DESCONTO PROGRAMANDO");
					break;
				}
				descRetorno.setTravarDesconto(true);
			} else {
				descRetorno.setTravarDesconto(false);
			}
		} else if (desconto.getOrcamentoProduto().getTpDesconto() == 4) { // FIDELIDADE
			descRetorno.setTravarDesconto(false);
			descRetorno.setDsDesconto("FIDELIDADE");
			// For loyalty, the product's highest percentage is used unless the request lies above
			// it and within percDescMax.
			descRetorno.setPercDesc(desconto.getOrcamentoProduto().getMaiorPercDesc());
			if (desconto.getPercDesc() > desconto.getOrcamentoProduto().getMaiorPercDesc()
					&& desconto.getPercDesc() <= desconto.getOrcamentoProduto().getPercDescMax()) {
				descRetorno.setPercDesc(desconto.getPercDesc());
			}			
		} else if (desconto.getOrcamentoProduto().getTpDesconto() == 6 || desconto.getOrcamentoProduto().getTpDesconto() == 13 ) {																							

			// Offer (6) and factory price (13) always lock the discount and keep the percentage
			// that was requested.
			descRetorno.setTravarDesconto(true);
			if (desconto.getOrcamentoProduto().getTpDesconto() == 6)
				descRetorno.setDsDesconto("OFERTA");
			else
				descRetorno.setDsDesconto("PRECO FABRICA");
		} else if (desconto.getOrcamentoProduto().getTpDesconto() == 3
				|| desconto.getOrcamentoProduto().getTpDesconto() == 11
				|| desconto.getOrcamentoProduto().getTpDesconto() == 12
				|| desconto.getOrcamentoProduto().getTpDesconto() == 14
				|| desconto.getOrcamentoProduto().getTpDesconto() == 15) {
			// Types that match no branch keep the product's description and leave travarDesconto
			// untouched.
			descRetorno.setTravarDesconto(true);
			switch (desconto.getOrcamentoProduto().getTpDesconto()) {
			case 3:
				descRetorno.setDsDesconto("CONVENIO");
				break;
			case 11:
				descRetorno.setDsDesconto("ANIVERSARIO");
				break;
			case 12:
				descRetorno.setDsDesconto("CLASS. CLIENTE");
				break;
			case 14:
				descRetorno.setDsDesconto("QUANTIDADE");
				break;
			case 15:
				descRetorno.setDsDesconto("PROMOCAO ");
				break;
			}
		}
		if (descRetorno.isSucesso()) {
			// For example, a table price of 50 at 10% gives a discount of 5, and with a quantity
			// of 3 the total is 3 × (50 − 5) = 135, in float arithmetic.
			descRetorno.setVlrDesc(desconto.getOrcamentoProduto().getVlrTabela() * descRetorno.getPercDesc() / 100.0F);
			descRetorno.setVlrTotal(descRetorno.getQtd() * (descRetorno.getVlrUnitario() - descRetorno.getVlrDesc()));
		}
		return descRetorno;
	}
}
