package br.zenrotec.entidades;

public class DestinatarioEntrega extends Entidade {

    private String nome;
    private String cpfCnpj;

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }
}
