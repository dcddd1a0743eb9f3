/*
 * Groups a customer's points balance as a float, an int trocaPontosPremioAtivado value and a
 * nested ClienteVendaFidelidade with monthly and daily sales counts.
 */
package br.zenrotec.entidades;

public class ClienteFidelidade extends Entidade {

    private ClienteVendaFidelidade vendaFidelidade;
    private float qtdePontos;
    private int trocaPontosPremioAtivado;

    public ClienteVendaFidelidade getVendaFidelidade() {
        return vendaFidelidade;
    }

    public void setVendaFidelidade(ClienteVendaFidelidade vendaFidelidade) {
        this.vendaFidelidade = vendaFidelidade;
    }

    public float getQtdePontos() {
        return qtdePontos;
    }

    public void setQtdePontos(float qtdePontos) {
        this.qtdePontos = qtdePontos;
    }

    public int getTrocaPontosPremioAtivado() {
        return trocaPontosPremioAtivado;
    }

    public void setTrocaPontosPremioAtivado(int trocaPontosPremioAtivado) {
        this.trocaPontosPremioAtivado = trocaPontosPremioAtivado;
    }

    /**
     * Prints only the points balance through String.valueOf, so 12.5 points gives "12.5" and 10
     * gives "10.0".
     */
    @Override
    public String toString() {
        return String.valueOf(qtdePontos);
    }

}
