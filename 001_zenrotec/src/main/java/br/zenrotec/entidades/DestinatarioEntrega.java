/*
 * Holds a nome and a cpfCnpj as plain strings; the single cpfCnpj field is not split or validated,
 * so any string, null included, is stored as given.
 */
package br.zenrotec.entidades;

public class DestinatarioEntrega extends Entidade {

    private String nome;
    private String cpfCnpj;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }
}
