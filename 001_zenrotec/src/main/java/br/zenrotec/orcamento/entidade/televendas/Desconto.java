/*
 * Groups an OrcamentoProduto with three float percentages and an int quantity as one mutable
 * value. Its setters return void, so unlike the entities in this package it cannot be filled by
 * chaining.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.OrcamentoProduto;

public class Desconto {

    private OrcamentoProduto orcamentoProduto;
    /**
     * float stores these percentages with binary rounding, so a value such as 0.1 is kept only
     * approximately.
     */
    private float percVend;
    private float percAut;
    private int qtd;
    private float percDesc;

    public OrcamentoProduto getOrcamentoProduto() {
        return orcamentoProduto;
    }

    public void setOrcamentoProduto(OrcamentoProduto orcamentoProduto) {
        this.orcamentoProduto = orcamentoProduto;
    }

    public float getPercVend() {
        return percVend;
    }

    public void setPercVend(float percVend) {
        this.percVend = percVend;
    }

    public float getPercAut() {
        return percAut;
    }

    public void setPercAut(float percAut) {
        this.percAut = percAut;
    }

    public int getQtd() {
        return qtd;
    }

    public void setQtd(int qtd) {
        this.qtd = qtd;
    }

    public float getPercDesc() {
        return percDesc;
    }

    public void setPercDesc(float percDesc) {
        this.percDesc = percDesc;
    }

}
