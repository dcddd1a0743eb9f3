/*
 * Mutable holder built on Entidade with a Date, an int periodo, a float total and an int itens,
 * each stored and returned unchanged.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class EstatiticaOperadorDiario extends Entidade {

    private Date data;
    private int periodo;
    /**
     * total is a float and is not derived from itens; both hold only what the caller sets.
     */
    private float total;
    private int itens;

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public int getPeriodo() {
        return periodo;
    }

    public void setPeriodo(int periodo) {
        this.periodo = periodo;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public int getItens() {
        return itens;
    }

    public void setItens(int itens) {
        this.itens = itens;
    }

}
