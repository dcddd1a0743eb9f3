/*
 * Mutable holder built on Entidade that pairs a descricao with a valor. Both are Strings, so any
 * number is kept as text and is not parsed here.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class EstatiticaOperadorPeriodo extends Entidade {

    private String descricao;
    private String valor;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

}
