/*
 * Holds two int sales counters, one monthly and one daily, which ClienteFidelidade nests; both
 * start at 0.
 */
package br.zenrotec.entidades;

public class ClienteVendaFidelidade extends Entidade {

    private int qtVdMes;
    private int qtVdDia;

    public int getQtVdDia() {
        return qtVdDia;
    }

    public void setQtVdDia(int qtVdDia) {
        this.qtVdDia = qtVdDia;
    }

    public int getQtVdMes() {
        return qtVdMes;
    }

    public void setQtVdMes(int qtVdMes) {
        this.qtVdMes = qtVdMes;
    }

}
