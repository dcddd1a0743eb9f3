/*
 * Registers one POS terminal for a branch by serial number, description and an int status.
 */
package br.zenrotec.entidades.posconnect.terminal;

import br.zenrotec.entidades.Entidade;

public class TerminalPOS extends Entidade {

    private int codigoFilial;
    /**
     * Serial number kept as text so leading zeros and letters survive.
     */
    private String numeroSerie;
    private String descricao;
    /**
     * Plain int with no constants defined here, so any value is accepted and an unset status reads
     * 0.
     */
    private int status;

    public int getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(int codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getNumeroSerie() {
        return numeroSerie;
    }

    public void setNumeroSerie(String numeroSerie) {
        this.numeroSerie = numeroSerie;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
