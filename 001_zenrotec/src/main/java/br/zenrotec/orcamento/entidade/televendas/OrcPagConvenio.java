/*
 * Describes a convenio payment: its type, convenio code, amount to debit, installment count and
 * cdMdlVd. Most setters return this so calls can be chained; the two id setters return void and
 * end a chain.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.core.enums.ETipoConvenio;
import br.zenrotec.entidades.Entidade;

public class OrcPagConvenio extends Entidade implements OrcPagDocumento {

    private int cdOrcPagConvenio;
    private int cdOrcPag;
    private ETipoConvenio tipoConvenio;
    private int cdConv;
    private float vlrDebito;
    private int qtdeParc;
    private int cdMdlVd;

    /**
     * Leaves tipoConvenio null and all numbers 0.
     */
    public OrcPagConvenio() {

    }

    /**
     * The vlrConv argument is stored as vlrDebito.
     */
    public OrcPagConvenio(ETipoConvenio tipoConvenio, float vlrConv) {
        this.tipoConvenio = tipoConvenio;
        this.vlrDebito = vlrConv;
    }

    public int getCdOrcPagConvenio() {
        return cdOrcPagConvenio;
    }

    public void setCdOrcPagConvenio(int cdOrcPagConvenio) {
        this.cdOrcPagConvenio = cdOrcPagConvenio;
    }

    /**
     * Delegates with ETipoConvenio.INTERNO. For example, new OrcPagConvenio(50f) yields type
     * INTERNO with vlrDebito 50.
     */
    public OrcPagConvenio(float vlrConv) {
        this(ETipoConvenio.INTERNO, vlrConv);
    }

    public int getCdOrcPag() {
        return cdOrcPag;
    }

    public void setCdOrcPag(int cdOrcPag) {
        this.cdOrcPag = cdOrcPag;
    }

    public ETipoConvenio getTipoConvenio() {
        return tipoConvenio;
    }

    /**
     * Returns this, so calls like setTipoConvenio(t).setCdConv(1).setQtdeParc(3) chain.
     */
    public OrcPagConvenio setTipoConvenio(ETipoConvenio tipoConvenio) {
        this.tipoConvenio = tipoConvenio;
        return this;
    }

    public int getCdConv() {
        return cdConv;
    }

    public OrcPagConvenio setCdConv(int cdConv) {
        this.cdConv = cdConv;
        return this;
    }

    public int getQtdeParc() {
        return qtdeParc;
    }

    public OrcPagConvenio setQtdeParc(int qtdeParc) {
        this.qtdeParc = qtdeParc;
        return this;
    }

    public int getCdMdlVd() {
        return cdMdlVd;
    }

    public OrcPagConvenio setCdMdlVd(int cdMdlVd) {
        this.cdMdlVd = cdMdlVd;
        return this;
    }

    public float getVlrDebito() {
        return vlrDebito;
    }

    public OrcPagConvenio setVlrDebito(float vlrDebito) {
        this.vlrDebito = vlrDebito;
        return this;
    }

}
