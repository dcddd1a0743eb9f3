package br.zenrotec.entidades;

public class ClienteConsignet extends Entidade {

    private String cpf;
    private String matricula;
    private int convenio;
    private int origem;

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public void setConvenio(int convenio) {
        this.convenio = convenio;
    }

    public void setOrigem(int origem) {
        this.origem = origem;
    }
}
