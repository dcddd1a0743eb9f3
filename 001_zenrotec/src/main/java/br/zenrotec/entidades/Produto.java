/*
 * Extends the televendas Produto entity with one extra field, the EAN code kept as a String.
 */
package br.zenrotec.entidades;

public class Produto extends br.zenrotec.orcamento.entidade.televendas.Produto {

    private String cdEan;

    public String getCdEan() {
        return cdEan;
    }

    public void setCdEan(String cdEan) {
        this.cdEan = cdEan;
    }
}
