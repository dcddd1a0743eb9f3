/*
 * Holds one error record as plain mutable state: the job type, a message and exception details, a
 * message id, the JSON received and sent, a registration date and an entity code. Each field has a
 * getter and setter with no checks or conversion, so every field reads null until it is set.
 */
package br.zenrotec.entidades.ecommerce;

import java.util.Date;

@SuppressWarnings("unused")
public class EventoErro {

    private String tipoJob;
    private String mensagem;
    private String detalhesExcecao;
    private String messageId;
    /**
     * Raw JSON text is kept as a String; nothing here parses or validates it.
     */
    private String jsonRecebido;
    private String jsonEnviado;
    private Date dataCadastro;
    private String codigoEntidade;

    public String getTipoJob() {
        return tipoJob;
    }

    public void setTipoJob(String tipoJob) {
        this.tipoJob = tipoJob;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getDetalhesExcecao() {
        return detalhesExcecao;
    }

    public void setDetalhesExcecao(String detalhesExcecao) {
        this.detalhesExcecao = detalhesExcecao;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getJsonRecebido() {
        return jsonRecebido;
    }

    public void setJsonRecebido(String jsonRecebido) {
        this.jsonRecebido = jsonRecebido;
    }

    public String getJsonEnviado() {
        return jsonEnviado;
    }

    public void setJsonEnviado(String jsonEnviado) {
        this.jsonEnviado = jsonEnviado;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    /**
     * Stores the caller's Date reference itself, so later changes to that Date object show through
     * getDataCadastro.
     */
    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public String getCodigoEntidade() {
        return codigoEntidade;
    }

    public void setCodigoEntidade(String codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }


}
