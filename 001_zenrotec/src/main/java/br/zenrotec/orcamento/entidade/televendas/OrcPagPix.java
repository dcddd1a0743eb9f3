/*
 * Data holder for the Pix details of a payment, linked to its OrcPag entry by cdOrcPag and typed
 * as an OrcPagDocumento like the other payment records.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class OrcPagPix extends Entidade implements OrcPagDocumento {

    private int cdOrcPagPix;

    /**
     * Link to the owning OrcPag entry; it reads 0 until set.
     */
    private int cdOrcPag;

    /**
     * The three text fields have no default and stay null until their setters run. The class
     * declares no equals or hashCode of its own.
     */
    private String adquirente;

    private String cdBanco;

    private String nrTransacao;

    public int getCdOrcPagPix() {
        return cdOrcPagPix;
    }

    public void setCdOrcPagPix(int cdOrcPagPix) {
        this.cdOrcPagPix = cdOrcPagPix;
    }

    public int getCdOrcPag() {
        return cdOrcPag;
    }

    public void setCdOrcPag(int cdOrcPag) {
        this.cdOrcPag = cdOrcPag;
    }

    public String getAdquirente() {
        return adquirente;
    }

    public void setAdquirente(String adquirente) {
        this.adquirente = adquirente;
    }

    public String getCdBanco() {
        return cdBanco;
    }

    public void setCdBanco(String cdBanco) {
        this.cdBanco = cdBanco;
    }

    public String getNrTransacao() {
        return nrTransacao;
    }

    public void setNrTransacao(String nrTransacao) {
        this.nrTransacao = nrTransacao;
    }
}
