// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.enuns;

/** Origem da venda, gravada pela sigla em VD_ORIGEM ("TL" como em RC_CLI_TRANSACAO_PBM). */
public enum EOrigemPedidoVenda {
    TELEVENDAS("TL");

    private final String sigla;

    EOrigemPedidoVenda(String sigla) {
        this.sigla = sigla;
    }

    public String getSigla() {
        return sigla;
    }
}
