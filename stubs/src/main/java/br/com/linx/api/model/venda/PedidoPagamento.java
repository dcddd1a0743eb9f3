// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.venda;

import java.util.List;

/** Condições aceitas no link de pagamento. */
public class PedidoPagamento {

    private List<String> bandeirasAceitas;
    private int quantidadeMaximaParcela;

    public void setBandeirasAceitas(List<String> bandeirasAceitas) {
        this.bandeirasAceitas = bandeirasAceitas;
    }

    public void setQuantidadeMaximaParcela(int quantidadeMaximaParcela) {
        this.quantidadeMaximaParcela = quantidadeMaximaParcela;
    }
}
