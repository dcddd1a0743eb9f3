/*
 * Groups a collection of per-branch product entries under one stock type, together with a
 * subtrairEstoque flag that starts false because no constructor sets it.
 */
package br.zenrotec.entidades.estoque;

import br.zenrotec.core.enums.ETipoEstoque;
import br.zenrotec.entidades.Entidade;

import java.util.Collection;

public class ProdutoFilial extends Entidade{

    private boolean subtrairEstoque;
    private ETipoEstoque tipoEstoque;
    private Collection<ProdutoComplFilial> produtoQtdes;

    public boolean isSubtrairEstoque() {
        return subtrairEstoque;
    }

    public void setSubtrairEstoque(boolean subtrairEstoque) {
        this.subtrairEstoque = subtrairEstoque;
    }

    /**
     * Stores the collection reference as given, null included. getProdutoQtdes returns that same
     * reference, so changes made through it affect this object.
     */
    public ProdutoFilial(ETipoEstoque tipoEstoque, Collection<ProdutoComplFilial> produtoQtdes) {
        this.tipoEstoque = tipoEstoque;
        this.produtoQtdes = produtoQtdes;
    }

    /**
     * Without an explicit type, the stock type defaults to ETipoEstoque.COMERCIALIZACAO.
     */
    public ProdutoFilial(Collection<ProdutoComplFilial> produtoQtdes) {
        this(ETipoEstoque.COMERCIALIZACAO, produtoQtdes);
    }

    public ETipoEstoque getTipoEstoque() {
        return tipoEstoque;
    }

    public void setTipoEstoque(ETipoEstoque tipoEstoque) {
        this.tipoEstoque = tipoEstoque;
    }

    public Collection<ProdutoComplFilial> getProdutoQtdes() {
        return produtoQtdes;
    }

    public void setProdutoQtdes(Collection<ProdutoComplFilial> produtoQtdes) {
        this.produtoQtdes = produtoQtdes;
    }

}
