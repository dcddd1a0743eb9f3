// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model;

/** Resposta da API: código 0 = sucesso. */
public class CodigoMensagem {

    private final int codigo;
    private final String mensagem;

    public CodigoMensagem(int codigo, String mensagem) {
        this.codigo = codigo;
        this.mensagem = mensagem;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getMensagem() {
        return mensagem;
    }
}
