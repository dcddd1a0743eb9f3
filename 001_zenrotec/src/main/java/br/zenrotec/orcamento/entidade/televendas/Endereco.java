/*
 * Mutable holder built on Entidade with six text fields: tipo, endereco, bairro, cep, cidade and
 * uf.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class Endereco extends Entidade {

    private String tipo;
    private String endereco;
    private String bairro;
    /**
     * cep is a String, so a value with a leading zero or a dash keeps it. No length or format is
     * checked.
     */
    private String cep;
    private String cidade;
    /**
     * uf is free text; nothing limits it to two letters or to upper case.
     */
    private String uf;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

}
