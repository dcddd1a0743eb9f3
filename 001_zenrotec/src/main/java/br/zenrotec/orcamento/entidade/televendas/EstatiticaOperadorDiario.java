package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class EstatiticaOperadorDiario extends Entidade {

    private Date data;
    private int periodo;
    private float total;
    private int itens;

    public void setData(Date data) {
        this.data = data;
    }

    public void setPeriodo(int periodo) {
        this.periodo = periodo;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setItens(int itens) {
        this.itens = itens;
    }

}
