/*
 * Carries one alert record keyed by filial, origin and alert codes, with descriptive texts, a
 * popup flag kept as an int and a file held as raw bytes. It extends Entidade, and its Jackson
 * annotation makes JSON reading skip properties that have no matching field instead of failing.
 */
package br.zenrotec.entidades;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertaSonoro extends Entidade {

    private int cdFilial;
    private int cdOrigem;
    private int cdAlerta;
    /**
     * The int is stored as given; the class does not limit it to any set of values.
     */
    private int exibirPopup;
    private String descOrigem;
    private String descAlerta;
    private String descArquivo;
    /**
     * The getter and setter hand over the same array reference, so a caller that changes the array
     * also changes what this object holds.
     */
    private byte[] arquivo;

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdOrigem() {
        return cdOrigem;
    }

    public void setCdOrigem(int cdOrigem) {
        this.cdOrigem = cdOrigem;
    }

    public int getCdAlerta() {
        return cdAlerta;
    }

    public void setCdAlerta(int cdAlerta) {
        this.cdAlerta = cdAlerta;
    }

    public int getExibirPopup() {
        return exibirPopup;
    }

    public void setExibirPopup(int exibirPopup) {
        this.exibirPopup = exibirPopup;
    }

    public String getDescOrigem() {
        return descOrigem;
    }

    public void setDescOrigem(String descOrigem) {
        this.descOrigem = descOrigem;
    }

    public String getDescAlerta() {
        return descAlerta;
    }

    public void setDescAlerta(String descAlerta) {
        this.descAlerta = descAlerta;
    }

    public String getDescArquivo() {
        return descArquivo;
    }

    public void setDescArquivo(String descArquivo) {
        this.descArquivo = descArquivo;
    }

    public byte[] getArquivo() {
        return arquivo;
    }

    public void setArquivo(byte[] arquivo) {
        this.arquivo = arquivo;
    }
}
