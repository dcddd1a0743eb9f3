package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class Endereco extends Entidade {

    private String tipo;
    private String endereco;
    private String bairro;
    private String cep;
    private String cidade;
    private String uf;

    public String getTipo() {
        return tipo;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCep() {
        return cep;
    }

    public String getCidade() {
        return cidade;
    }

    public String getUf() {
        return uf;
    }

}
