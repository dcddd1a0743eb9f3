package br.zenrotec.entidades;

public class PedidoGaldermaRejeicao extends Entidade {

    private int idDescricao;
    private String descricao;

    public void setIdDescricao(int idDescricao) {
        this.idDescricao = idDescricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
