/*
 * Holds cdServico, codigoRastreio and etiquetaBase64 as Strings in a mutable bean with no equality
 * of its own.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class CodigoRastreio{
    /**
     * Starts as "0" when the no-argument constructor is used. The two-argument constructor
     * replaces it with whatever is passed, null included.
     */
    private String cdServico="0";
    private String codigoRastreio;
    /**
     * Kept as text exactly as set; nothing here encodes or decodes it.
     */
    private String etiquetaBase64;

    public CodigoRastreio() {
    }

    public CodigoRastreio(String cdServico, String codigoRastreio) {
        this.cdServico = cdServico;
        this.codigoRastreio = codigoRastreio;
    }    

    public String getCdServico() {
        return cdServico;
    }

    public void setCdServico(String cdServico) {
        this.cdServico = cdServico;
    }

    public String getCodigoRastreio() {
        return codigoRastreio;
    }

    public void setCodigoRastreio(String codigoRastreio) {
        this.codigoRastreio = codigoRastreio;
    }

    public String getEtiquetaBase64() {
        return etiquetaBase64;
    }

    public void setEtiquetaBase64(String etiquetaBase64) {
        this.etiquetaBase64 = etiquetaBase64;
    }
    
}
