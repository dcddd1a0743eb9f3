/*
 * Holds a numeric key and two texts, and toString joins the two texts for display.
 */
package br.zenrotec.entidades.notasfiscais;

public class SerieNotaFiscal {

    private int cdNfSerie;
    private String espc;
    private String serie;

    public int getCdNfSerie() {
        return cdNfSerie;
    }

    public void setCdNfSerie(int cdNfSerie) {
        this.cdNfSerie = cdNfSerie;
    }

    public String getEspc() {
        return espc;
    }

    public void setEspc(String espc) {
        this.espc = espc;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    @Override
    public String toString() {
        // Joins espc and serie with " - " between them, so "NF" and "1" give "NF - 1". Unset
        // fields print as "null".
        return espc + " - " + serie;
    }
}
