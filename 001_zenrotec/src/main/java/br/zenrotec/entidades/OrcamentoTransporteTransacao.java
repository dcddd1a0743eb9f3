package br.zenrotec.entidades;

public class OrcamentoTransporteTransacao extends Entidade {

    private int cdOrc;
    private boolean success;
    private String jsonEnviado;
    private String jsonRecebido;
    private String error;
    private String message;

    public int getCdOrc() {
        return cdOrc;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getJsonEnviado() {
        return jsonEnviado;
    }

    public String getJsonRecebido() {
        return jsonRecebido;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
