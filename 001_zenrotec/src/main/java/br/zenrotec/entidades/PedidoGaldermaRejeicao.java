/*
 * Pairs an int identifier with its description text for one rejection entry; the identifier reads
 * 0 and the text null until set.
 */
package br.zenrotec.entidades;

public class PedidoGaldermaRejeicao extends Entidade {

    private int idDescricao;
    private String descricao;

    public int getIdDescricao() {
        return idDescricao;
    }

    public void setIdDescricao(int idDescricao) {
        this.idDescricao = idDescricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
