/*
 * Holds a customer's purchase figures: a discount value, an average ticket and a purchase count.
 * The average is stored as set and is never computed from the count here.
 */
package br.zenrotec.entidades;

public class ClienteEstatisticaCompra extends Entidade {

    private float desconto;
    private float ticketMedio;
    private int qtdCompras;

    public float getDesconto() {
        return desconto;
    }

    public void setDesconto(float desconto) {
        this.desconto = desconto;
    }

    public float getTicketMedio() {
        return ticketMedio;
    }

    public void setTicketMedio(float ticketMedio) {
        this.ticketMedio = ticketMedio;
    }

    public int getQtdCompras() {
        return qtdCompras;
    }

    public void setQtdCompras(int qtdCompras) {
        this.qtdCompras = qtdCompras;
    }

}
