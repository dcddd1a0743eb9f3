/*
 * Describes one integration type by int code, name and description; unlike most classes here it
 * does not extend Entidade, and the code reads 0 until set.
 */
package br.zenrotec.entidades.posconnect.configuracao;

public class TipoIntegracaoPOSConnect {

    private int codigo;
    private String nome;
    private String descricao;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
