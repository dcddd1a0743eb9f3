/*
 * Plain data holder for a customer's CPF, registration, agreement code and origin code, with no
 * validation.
 */
package br.zenrotec.entidades;

public class ClienteConsignet extends Entidade {

    /**
     * Kept as text, so leading zeros of the CPF are preserved.
     */
    private String cpf;
    private String matricula;
    /**
     * The two int codes read 0 until set, indistinguishable from a real code 0.
     */
    private int convenio;
    private int origem;

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public int getConvenio() {
        return convenio;
    }

    public void setConvenio(int convenio) {
        this.convenio = convenio;
    }

    public int getOrigem() {
        return origem;
    }

    public void setOrigem(int origem) {
        this.origem = origem;
    }
}
