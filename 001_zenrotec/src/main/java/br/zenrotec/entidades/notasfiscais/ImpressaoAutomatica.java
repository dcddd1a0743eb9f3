/*
 * Mutable carrier for one record keyed by cdFilial and cdOrc, holding several String payloads, a
 * BigDecimal charged value, a status int and host details. The two filling constructors set
 * different subsets of fields and the rest stay at 0 or null until their setters run. equals and
 * hashCode read only the key pair, so hash-based collections treat objects with the same pair as
 * one.
 */
package br.zenrotec.entidades.notasfiscais;

import java.math.BigDecimal;

public class ImpressaoAutomatica {

    private int cdFilial;
    private int cdOrc;
    private String etiquetaBase64;
    private String danfeBase64;
    private String comprovantePostagem;
    private BigDecimal valorCobrado;
    private int impresso;
    private String codigoRastreio;
    private int cdCtr;
    private String hostName;
    private String hostAdress;
    private String versao;

    /**
     * No-argument constructor leaves every field at its default, so all values must come from
     * setters.
     */
    public ImpressaoAutomatica() {

    }

    /**
     * Sets cdCtr but not cdFilial, so cdFilial stays 0 and equality then depends on cdOrc only:
     * two objects built here with the same cdOrc compare equal whatever their cdCtr.
     */
    public ImpressaoAutomatica(int cdCtr, int cdOrc, String etiquetaBase64, String danfeBase64) {
        this.cdCtr = cdCtr;
        this.cdOrc = cdOrc;
        this.etiquetaBase64 = etiquetaBase64;
        this.danfeBase64 = danfeBase64;
    }

    /**
     * Sets cdFilial but leaves cdCtr, hostName, hostAdress and versao unset; those come only from
     * setters.
     */
    public ImpressaoAutomatica(int cdFilial, int cdOrc, String etiquetaBase64, String danfeBase64, String comprovantePostagem, BigDecimal valorCobrado, int impresso, String codigoRastreio) {
        this.cdFilial = cdFilial;
        this.cdOrc = cdOrc;
        this.etiquetaBase64 = etiquetaBase64;
        this.danfeBase64 = danfeBase64;
        this.comprovantePostagem = comprovantePostagem;
        this.valorCobrado = valorCobrado;
        this.impresso = impresso;
        this.codigoRastreio = codigoRastreio;
    }

    public int getImpresso() {
        return impresso;
    }

    public void setImpresso(int impresso) {
        this.impresso = impresso;
    }

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public String getEtiquetaBase64() {
        return etiquetaBase64;
    }

    public void setEtiquetaBase64(String etiquetaBase64) {
        this.etiquetaBase64 = etiquetaBase64;
    }

    public String getDanfeBase64() {
        return danfeBase64;
    }

    public void setDanfeBase64(String danfeBase64) {
        this.danfeBase64 = danfeBase64;
    }

    public String getComprovantePostagem() {
        return comprovantePostagem;
    }

    public void setComprovantePostagem(String comprovantePostagem) {
        this.comprovantePostagem = comprovantePostagem;
    }

    public BigDecimal getValorCobrado() {
        return valorCobrado;
    }

    public void setValorCobrado(BigDecimal valorCobrado) {
        this.valorCobrado = valorCobrado;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public String getCodigoRastreio() {
        return codigoRastreio;
    }

    public void setCodigoRastreio(String codigoRastreio) {
        this.codigoRastreio = codigoRastreio;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostAdress() {
        return hostAdress;
    }

    public void setHostAdress(String hostAdress) {
        this.hostAdress = hostAdress;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    @Override
    public int hashCode() {
        // Mixes only the two key fields, matching equals. Example: cdFilial 2, cdOrc 10 gives
        // 47*5+2 = 237, then 47*237+10 = 11149; large values wrap silently in int arithmetic.
        int hash = 5;
        hash = 47 * hash + this.cdFilial;
        hash = 47 * hash + this.cdOrc;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class, which keeps the relation symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ImpressaoAutomatica other = (ImpressaoAutomatica) obj;
        // Payloads, value, status and host fields are ignored, so adding a second object with the
        // same pair to a HashSet keeps the first one.
        return this.cdFilial == other.cdFilial && this.cdOrc == other.cdOrc;
    }

}
