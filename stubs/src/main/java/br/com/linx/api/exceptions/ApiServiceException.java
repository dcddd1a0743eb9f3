// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.exceptions;

import br.com.linx.api.model.CodigoMensagem;

/** Erro devolvido pela API de pagamento. */
public class ApiServiceException extends Exception {

    private final CodigoMensagem erro;

    public ApiServiceException(CodigoMensagem erro) {
        super(erro.getMensagem());
        this.erro = erro;
    }

    public CodigoMensagem getErro() {
        return erro;
    }
}
