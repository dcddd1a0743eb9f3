/*
 * Plain mutable holder of four values: an int codigo, a descricao, a vlrExtra kept as text and an
 * int indice. Each is set and read with no checks.
 */
package br.zenrotec.orcamento.entidade;

public class ArrayCombo {

    private int codigo;
    private String descricao;
    /**
     * vlrExtra is a String, so nothing here parses or formats it.
     */
    private String vlrExtra;
    private int indice;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getVlrExtra() {
        return vlrExtra;
    }

    public void setVlrExtra(String vlrExtra) {
        this.vlrExtra = vlrExtra;
    }

    public int getIndice() {
        return indice;
    }

    public void setIndice(int indice) {
        this.indice = indice;
    }

}
