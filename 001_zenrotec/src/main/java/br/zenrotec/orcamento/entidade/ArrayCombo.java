package br.zenrotec.orcamento.entidade;

public class ArrayCombo {

    private int codigo;
    private String descricao;
    private String vlrExtra;
    private int indice;

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setVlrExtra(String vlrExtra) {
        this.vlrExtra = vlrExtra;
    }

    public void setIndice(int indice) {
        this.indice = indice;
    }

}
