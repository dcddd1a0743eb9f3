/*
 * Mutable holder built on Entidade with two int codes, cdChamado and cdUsu, and four text fields.
 * Every accessor simply stores or returns its field, with no validation.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ChamadoClienteResposta extends Entidade {

    private int cdChamado;
    private int cdUsu;
    /**
     * cpfCnpj is held as text, so it keeps any leading zeros or punctuation the caller passes. No
     * format is checked here.
     */
    private String cpfCnpj;
    private String nome;
    private String telefone;
    private String observacao;

    public int getCdChamado() {
        return cdChamado;
    }

    public void setCdChamado(int cdChamado) {
        this.cdChamado = cdChamado;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

}
