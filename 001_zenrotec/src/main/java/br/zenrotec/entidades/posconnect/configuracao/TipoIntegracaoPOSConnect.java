package br.zenrotec.entidades.posconnect.configuracao;

public class TipoIntegracaoPOSConnect {

    private int codigo;
    private String nome;
    private String descricao;

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
