/*
 * Holds a payment type's code, description, three boolean flags and a text field as a plain
 * mutable record with no logic.
 */
package br.zenrotec.orcamento.entidade;

public class TipoPgtoTelevendas {
    
    private int cdTipoPag;
    /**
     * Starts as an empty string rather than null, so reading it before setDsTipoPag returns a
     * non-null value. The setter still accepts and stores null.
     */
    private String dsTipoPag = "";
    private boolean ativo;
    private boolean avista;
    private boolean maquineta;
    private String tipo;

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public boolean isAvista() {
        return avista;
    }

    public void setAvista(boolean avista) {
        this.avista = avista;
    }

    public int getCdTipoPag() {
        return cdTipoPag;
    }

    public void setCdTipoPag(int cdTipoPag) {
        this.cdTipoPag = cdTipoPag;
    }

    public String getDsTipoPag() {
        return dsTipoPag;
    }

    public void setDsTipoPag(String dsTipoPag) {
        this.dsTipoPag = dsTipoPag;
    }

    public boolean isMaquineta() {
        return maquineta;
    }

    public void setMaquineta(boolean maquineta) {
        this.maquineta = maquineta;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
    
}
