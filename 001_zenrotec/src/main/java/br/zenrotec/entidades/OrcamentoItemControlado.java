/*
 * Pairs an OrcamentoItem with a produto text, a saldo, a qtdeReceita and a selection flag that
 * callers set and read.
 */
package br.zenrotec.entidades;

public class OrcamentoItemControlado {

    private boolean selected;
    private String produto;
    private int saldo;
    private int qtdeReceita;
    private OrcamentoItem oi;

    public OrcamentoItemControlado() {

    }

    /**
     * Keeps the given item reference rather than a copy, so changes made through getOi also reach
     * the caller's item.
     */
    public OrcamentoItemControlado(boolean selected, String produto, int saldo, int qtdeReceita, OrcamentoItem orcamentoItens) {
        this.selected = selected;
        this.produto = produto;
        this.saldo = saldo;
        this.qtdeReceita = qtdeReceita;
        this.oi = orcamentoItens;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public int getSaldo() {
        return saldo;
    }

    public void setSaldo(int saldo) {
        this.saldo = saldo;
    }

    public int getQtdeReceita() {
        return qtdeReceita;
    }

    public void setQtdeReceita(int qtdeReceita) {
        this.qtdeReceita = qtdeReceita;
    }

    public OrcamentoItem getOi() {
        return oi;
    }

    public void setOi(OrcamentoItem oi) {
        this.oi = oi;
    }

    /**
     * Builds a multi-line summary joined with the platform line separator, ending with the item's
     * own toString and no trailing separator. The selection flag is left out, and a null oi prints
     * as "null".
     */
    @Override
    public String toString() {
        String retorno = "";

        retorno += "Produto: " + this.produto + System.lineSeparator();
        retorno += "Saldo: " + this.saldo + System.lineSeparator();
        retorno += "Quantidade Receita: "   + this.qtdeReceita + System.lineSeparator();
        retorno += "Orcamento Item: " + this.oi;

        return retorno;
    }
}
