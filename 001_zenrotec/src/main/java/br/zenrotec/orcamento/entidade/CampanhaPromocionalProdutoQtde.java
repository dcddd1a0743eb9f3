/*
 * Computes promotional units earned and remaining from quantities held in four collections:
 * campaign requirements, gift sizes, acquired products and gifts already handed out.
 * getQtdeAdquirida converts acquired quantities into earned units, and getQtdeUtilizado converts
 * handed-out gifts into used units. getQtdeDisponivel subtracts the second from the first, and
 * isValida tests that balance for a positive value. Each collection getter creates an empty list
 * on demand, so none of the calculations sees null.
 */
package br.zenrotec.orcamento.entidade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CampanhaPromocionalProdutoQtde extends CampanhaPromocional {

	private Collection<CampanhaProdutoBrinde> produtosBrindes;
	private Collection<CampanhaProdutoBrinde> produtosCampanha;
	private Collection<CampanhaProdutoBrinde> produtosAdquirido;
	private Collection<CampanhaProdutoBrinde> produtosBrindeAdquirido;

	/**
	 * A null field, including one set through the setter, is replaced by a new empty ArrayList
	 * that is stored, so later calls return the same list and additions through it persist.
	 */
	@Override
	public Collection<CampanhaProdutoBrinde> getProdutosBrindes() {
		if (this.produtosBrindes == null) {
			this.produtosBrindes = new ArrayList<CampanhaProdutoBrinde>();
		}
		return this.produtosBrindes;
	}

	/**
	 * getQtdeUtilizado casts this collection to List, as getQtdeAdquirida does with the campaign
	 * and acquired collections, so passing a collection that is not a List makes those
	 * calculations throw ClassCastException.
	 */
	public void setProdutosBrindes(
			Collection<CampanhaProdutoBrinde> produtosBrindes) {
		this.produtosBrindes = produtosBrindes;
	}

	@Override
	public Collection<CampanhaProdutoBrinde> getProdutosCampanha() {
		if (this.produtosCampanha == null) {
			this.produtosCampanha = new ArrayList<CampanhaProdutoBrinde>();
		}
		return this.produtosCampanha;
	}

	public void setProdutosCampanha(
			Collection<CampanhaProdutoBrinde> produtosCampanha) {
		this.produtosCampanha = produtosCampanha;
	}

	@Override
	public Collection<CampanhaProdutoBrinde> getProdutosAdquirido() {
		if (this.produtosAdquirido == null) {
			this.produtosAdquirido = new ArrayList<CampanhaProdutoBrinde>();
		}
		return this.produtosAdquirido;
	}

	public void setProdutosAdquirido(
			Collection<CampanhaProdutoBrinde> produtosAdquirido) {
		this.produtosAdquirido = produtosAdquirido;
	}

	@Override
	public Collection<CampanhaProdutoBrinde> getProdutosBrindeAdquirido() {
		if (this.produtosBrindeAdquirido == null) {
			this.produtosBrindeAdquirido = new ArrayList<CampanhaProdutoBrinde>();
		}
		return this.produtosBrindeAdquirido;
	}

	public void setProdutosBrindeAdquirido(
			Collection<CampanhaProdutoBrinde> produtosBrindeAdquirido) {
		this.produtosBrindeAdquirido = produtosBrindeAdquirido;
	}

	/**
	 * With 2 units earned and 2 used the balance is 0, so this returns false.
	 */
	@Override
	public boolean isValida() {
		return this.getQtdeDisponivel() > 0;
	}

	/**
	 * Negative when usage exceeds earnings: 1 earned and 3 used gives -2.
	 */
	@Override
	public int getQtdeDisponivel() {
		return this.getQtdeAdquirida() - this.getQtdeUtilizado();
	}

	/**
	 * Adds, for every handed-out gift, its quantity divided by the size of the equal entry in
	 * getProdutosBrindes; the division is on integers and truncates, so 7 against a size of 3
	 * counts 2. No handed-out gifts gives 0.
	 */
	@Override
	public int getQtdeUtilizado() {
		int totalQtdeUtilizado = 0;
                int auxiliar = 0;
		Iterator<CampanhaProdutoBrinde> adquirido = this.getProdutosBrindeAdquirido().iterator();		
		List<CampanhaProdutoBrinde> produtos = (List<CampanhaProdutoBrinde>) this.getProdutosBrindes();
		
		if (adquirido.hasNext()){
			CampanhaProdutoBrinde produtoAdquirido = adquirido.next();
			// An entry without an equal gift product makes indexOf return -1 and get throw
			// IndexOutOfBoundsException; a gift size of 0 throws ArithmeticException.
			CampanhaProdutoBrinde produtoBrinde = produtos.get(produtos.indexOf(produtoAdquirido));
			totalQtdeUtilizado = (int) produtoAdquirido.getQtdeAdquirdo() / produtoBrinde.getQtde();

                        while (adquirido.hasNext()){
                            CampanhaProdutoBrinde produtoAdquirido1 = adquirido.next();
                            CampanhaProdutoBrinde produtoBrinde1 = produtos.get(produtos.indexOf(produtoAdquirido1));
                            auxiliar += (int) produtoAdquirido1.getQtdeAdquirdo() / produtoBrinde1.getQtde();
                        }
                    }

                        totalQtdeUtilizado = totalQtdeUtilizado + auxiliar;

                return totalQtdeUtilizado;
	}

	/**
	 * When the first campaign product's type is 0, per-product unit counts are added; otherwise
	 * the smallest count wins, so a product never acquired yields 0. With requirements A=2 and B=3
	 * and acquisitions A=5 and B=7, each product counts 2 units: type 0 returns 4 and any other
	 * type returns 2. An empty campaign list returns 0.
	 */
	@Override
	public int getQtdeAdquirida() {
		int totalQtdeAdquirida = 0;
                int auxiliar = 0;
                int totalQtdeProduto = 0;
                List<CampanhaProdutoBrinde> produtoDaCampanha = (List<CampanhaProdutoBrinde>) this.getProdutosCampanha();
                List<CampanhaProdutoBrinde> produtosAdiquirido = (List<CampanhaProdutoBrinde>) this.getProdutosAdquirido();
		Iterator<?> produtosDaCampanha = this.getProdutosCampanha().iterator();

                    // Tipo 0 soma as quantidades de todos os produtos; os demais usam o menor total entre os produtos
                    if (!produtoDaCampanha.isEmpty() && produtoDaCampanha.get(0).getTipoCampanhaAdic() == 0){
                        if (!produtoDaCampanha.isEmpty()){
                            
                            CampanhaProdutoBrinde produtoCampanha = new CampanhaProdutoBrinde();
                            // Products absent from the acquired list add nothing here instead of
                            // forcing the result to 0.
                            for (int i = 0; i < produtoDaCampanha.size(); i++){
                                produtoCampanha = produtoDaCampanha.get(i);

                                if (produtosAdiquirido.contains(produtoCampanha)){
                                        CampanhaProdutoBrinde produtoAdiquirido = produtosAdiquirido.get(produtosAdiquirido.indexOf(produtoCampanha));
                                        totalQtdeProduto = totalQtdeProduto + ((int) produtoAdiquirido.getQtde() / produtoCampanha.getQtde());
                                }
                            totalQtdeAdquirida = totalQtdeProduto;
                            }
                        }
                    }else{
                        if (produtosDaCampanha.hasNext()){
                                //Primeiro produto da campanha
                                CampanhaProdutoBrinde produtoCampanha = (CampanhaProdutoBrinde) produtosDaCampanha.next();
                                /*Verifica se produto da campanha está contido em produtos adiquiridos para poder calcular o totalQtdeAdiquirida.*/

                                if (produtosAdiquirido.contains(produtoCampanha)){
                                        CampanhaProdutoBrinde produtoAdiquirido = produtosAdiquirido.get(produtosAdiquirido.indexOf(produtoCampanha));
                                        totalQtdeAdquirida = (int) produtoAdiquirido.getQtde() / produtoCampanha.getQtde();
                                }

                                while (produtosDaCampanha.hasNext()){

                                        produtoCampanha = (CampanhaProdutoBrinde) produtosDaCampanha.next();
                                        // Reset for each product so one that was not acquired
                                        // counts 0 and drags the minimum down to 0.
                                        auxiliar = 0;

                                        if (produtosAdiquirido.contains(produtoCampanha)){

                                                CampanhaProdutoBrinde produtoAdiquirido = produtosAdiquirido.get(produtosAdiquirido.indexOf(produtoCampanha));
                                                auxiliar = (int) produtoAdiquirido.getQtde() / produtoCampanha.getQtde();
                                        }
                                        if (auxiliar < totalQtdeAdquirida){
                                                totalQtdeAdquirida = auxiliar;
                                        }
                                }
                        }
                    }
		return totalQtdeAdquirida;
	}
}
