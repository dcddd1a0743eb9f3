/*
 * Groups a Pessoa reference with volume, weight, plate and numbering values as a mutable bean
 * extending Entidade. Each field is read and written through plain accessors with no checks.
 */
package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.entidades.Entidade;

public class Transportadora extends Entidade {

    /**
     * Null until setTransportadora is called; nothing here creates a default Pessoa.
     */
    private Pessoa transportadora;
    private float qtVol;
    /**
     * These String fields start as empty strings rather than null, so callers can concatenate them
     * or call methods on them before any setter runs. A setter passed null still stores null.
     */
    private String espcieVol = "", mcVol = "";
    private float pesoBrt, pesoLiq;
    private String placaVeic = "";
    private String placaUf = "";
    private int cdAntt;
    private int tpFrete;
    private int numeracao;

    public Pessoa getTransportadora() {
        return transportadora;
    }

    public void setTransportadora(Pessoa transportadora) {
        this.transportadora = transportadora;
    }

    public float getQtVol() {
        return qtVol;
    }

    public void setQtVol(float qtVol) {
        this.qtVol = qtVol;
    }

    public String getEspcieVol() {
        return espcieVol;
    }

    public void setEspcieVol(String espcieVol) {
        this.espcieVol = espcieVol;
    }

    public String getMcVol() {
        return mcVol;
    }

    public void setMcVol(String mcVol) {
        this.mcVol = mcVol;
    }

    public float getPesoBrt() {
        return pesoBrt;
    }

    public void setPesoBrt(float pesoBrt) {
        this.pesoBrt = pesoBrt;
    }

    public float getPesoLiq() {
        return pesoLiq;
    }

    public void setPesoLiq(float pesoLiq) {
        this.pesoLiq = pesoLiq;
    }

    public String getPlacaVeic() {
        return placaVeic;
    }

    public void setPlacaVeic(String placaVeic) {
        this.placaVeic = placaVeic;
    }

    public String getPlacaUf() {
        return placaUf;
    }

    public void setPlacaUf(String placaUf) {
        this.placaUf = placaUf;
    }

    public int getCdAntt() {
        return cdAntt;
    }

    public void setCdAntt(int cdAntt) {
        this.cdAntt = cdAntt;
    }

    public int getTpFrete() {
        return tpFrete;
    }

    public void setTpFrete(int tpFrete) {
        this.tpFrete = tpFrete;
    }

    public int getNumeracao() {
        return numeracao;
    }

    public void setNumeracao(int numeracao) {
        this.numeracao = numeracao;
    }
}
