/*
 * Records the outcome of one exchange for a cdOrc: a success flag, the JSON text sent and
 * received, and error and message strings.
 */
package br.zenrotec.entidades;

public class OrcamentoTransporteTransacao extends Entidade {

    private int cdOrc;
    /**
     * success defaults to false, so an instance that is never updated reads as failed.
     */
    private boolean success;
    /**
     * Both JSON fields are kept as raw strings; nothing here parses or checks them.
     */
    private String jsonEnviado;
    private String jsonRecebido;
    private String error;
    private String message;

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getJsonEnviado() {
        return jsonEnviado;
    }

    public void setJsonEnviado(String jsonEnviado) {
        this.jsonEnviado = jsonEnviado;
    }

    public String getJsonRecebido() {
        return jsonRecebido;
    }

    public void setJsonRecebido(String jsonRecebido) {
        this.jsonRecebido = jsonRecebido;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
