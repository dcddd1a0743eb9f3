/*
 * Identifies a party on a fiscal note: an int code, CNPJ, corporate name, state registration,
 * address, district, postal code, city, state and e-mail, all mutable through plain accessors.
 */
package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.entidades.Entidade;

public class Pessoa extends Entidade {

    /**
     * Defaults to 0, so an unset code cannot be told apart from a real code 0.
     */
    private int codigo;
    /**
     * CNPJ, state registration and CEP are text, so leading zeros and punctuation are kept exactly
     * as set.
     */
    private String cnpj;
    private String razaoSocial;
    private String inscEstadual;
    /**
     * A single String for the whole street address, unlike the split parts of Pedido.Endereco, so
     * nothing here separates street from number.
     */
    private String endereco;
    private String bairro;
    private String cep;
    private String cidade;
    private String uf;
    private String email;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getInscEstadual() {
        return inscEstadual;
    }

    public void setInscEstadual(String inscEstadual) {
        this.inscEstadual = inscEstadual;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
