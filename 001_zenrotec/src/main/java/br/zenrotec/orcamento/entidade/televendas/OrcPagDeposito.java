/*
 * Holds deposit details for a payment (its id, the payment's id, the acquirer and the deposit
 * number) and plugs into OrcPag through OrcPagDocumento.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

/**
 * No constructor is declared, so only the implicit no-arg one exists and every field starts at 0
 * or null.
 */
public class OrcPagDeposito extends Entidade implements OrcPagDocumento{
    private int cdOrcPagDeposito;
    private int cdOrcPag;
    private String adquirente;
    private String nrDeposito;

    public int getCdOrcPagDeposito() {
        return cdOrcPagDeposito;
    }

    public void setCdOrcPagDeposito(int cdOrcPagDeposito) {
        this.cdOrcPagDeposito = cdOrcPagDeposito;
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

    public String getNrDeposito() {
        return nrDeposito;
    }

    public void setNrDeposito(String nrDeposito) {
        this.nrDeposito = nrDeposito;
    }

}
