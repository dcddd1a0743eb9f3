/*
 * Describes a crediario payment: amount to debit, installment count and cdMdlVd, plus its own id
 * and the payment's id. Its value setters return this for chaining; the id setters return void.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class OrcPagCrediario extends Entidade implements OrcPagDocumento {

    private int cdOrcPagCrediario;
    private int cdOrcPag;
    private float vlrDebito;
    private int qtdeParc;
    private int cdMdlVd;

    /**
     * Sets only the amount; installments and cdMdlVd stay 0.
     */
    public OrcPagCrediario(float vlrDebito) {
        this.vlrDebito = vlrDebito;
    }

    public OrcPagCrediario() {
    }

    public int getCdOrcPagCrediario() {
        return cdOrcPagCrediario;
    }

    public void setCdOrcPagCrediario(int cdOrcPagCrediario) {
        this.cdOrcPagCrediario = cdOrcPagCrediario;
    }

    public int getCdOrcPag() {
        return cdOrcPag;
    }

    public void setCdOrcPag(int cdOrcPag) {
        this.cdOrcPag = cdOrcPag;
    }

    public float getVlrDebito() {
        return vlrDebito;
    }

    /**
     * Returns this, so setVlrDebito(100f).setQtdeParc(4) works in one expression.
     */
    public OrcPagCrediario setVlrDebito(float vlrDebito) {
        this.vlrDebito = vlrDebito;
        return this;
    }

    public int getQtdeParc() {
        return qtdeParc;
    }

    public OrcPagCrediario setQtdeParc(int qtdeParc) {
        this.qtdeParc = qtdeParc;
        return this;
    }

    public int getCdMdlVd() {
        return cdMdlVd;
    }

    public OrcPagCrediario setCdMdlVd(int cdMdlVd) {
        this.cdMdlVd = cdMdlVd;
        return this;
    }

}
