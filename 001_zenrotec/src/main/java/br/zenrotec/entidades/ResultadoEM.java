/*
 * Result of an operation: a success flag, a message and a code string.
 */
package br.zenrotec.entidades;

public class ResultadoEM extends Entidade {

    /**
     * Protected, unlike code, so subclasses read and set these two directly; the no-arg
     * constructor leaves sucesso false.
     */
    protected boolean sucesso;
    protected String mensagem;
    private String code;

    public ResultadoEM() {
    }

    public ResultadoEM(boolean sucesso) {
        this.sucesso = sucesso;
    }

    public boolean getSucesso() {
        return sucesso;
    }

    public void setSucesso(boolean sucesso) {
        this.sucesso = sucesso;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
