// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.venda;

/** Vendedor (usuário) que fez o pedido. */
public class Vendedor {

    private final int codigo;
    private final String nome;

    public Vendedor(int codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }
}
