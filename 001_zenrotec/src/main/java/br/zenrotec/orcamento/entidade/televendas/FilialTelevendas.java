/*
 * Extends Filial with four extra settings: three flags and a lojaCentralizadora code. The Filial
 * base class supplies everything else, including any equality rules.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.orcamento.entidade.Filial;

public class FilialTelevendas extends Filial {

    /**
     * filialPolo and centralizadora are Boolean wrappers, so they can be null as well as true or
     * false. Unboxing a null in a condition throws NullPointerException.
     */
    private Boolean filialPolo;
    private Boolean centralizadora;
    private int lojaCentralizadora;
    /**
     * Unlike the two wrapper flags above, this primitive cannot be null and defaults to false.
     */
    private boolean filialControlaLote;

    public Boolean getFilialPolo() {
        return filialPolo;
    }

    public void setFilialPolo(Boolean filialPolo) {
        this.filialPolo = filialPolo;
    }

    public Boolean getCentralizadora() {
        return centralizadora;
    }

    public void setCentralizadora(Boolean centralizadora) {
        this.centralizadora = centralizadora;
    }

    public int getLojaCentralizadora() {
        return lojaCentralizadora;
    }

    public void setLojaCentralizadora(int lojaCentralizadora) {
        this.lojaCentralizadora = lojaCentralizadora;
    }

    public boolean isFilialControlaLote() {
        return filialControlaLote;
    }

    public void setFilialControlaLote(boolean filialControlaLote) {
        this.filialControlaLote = filialControlaLote;
    }
}
