/*
 * Extends the OrcPag payment type with a cdCtr number; its copy constructor builds one from an
 * existing OrcPag by assigning the inherited fields directly from that object's getters.
 */
package br.zenrotec.entidades.estoque;

import br.zenrotec.orcamento.entidade.televendas.OrcPag;

@SuppressWarnings("unused")
public class OrcPagPreFatura extends OrcPag {

    private int cdCtr;

    public OrcPagPreFatura() {

    }

    /**
     * Copies the payment id, each payment document, the payment type, amount and change; cdCtr
     * stays 0 until setCdCtr is called, and a null argument throws NullPointerException at the
     * first getter.
     */
    public OrcPagPreFatura(OrcPag o) {
        this.cdOrcPag = o.getCdOrcPag();
        this.documentoCartao = o.getDocumentoCartao();
        this.documentoCheque = o.getDocumentoCheque();
        this.documentoConvenio = o.getDocumentoConvenio();
        this.documentoCrediario = o.getDocumentoCrediario();
        this.documentoDuplicata = o.getDocumentoDuplicata();
        this.documentoNcc = o.getDocumentoNcc();
        this.documentoValeCompra = o.getDocumentoValeCompra();
        this.documentoPix = o.getDocumentoPix();
        this.documentoTransferencia = o.getDocumentoTransferencia();
        this.documentoDeposito = o.getDocumentoDeposito();

        this.tipoPag = o.getTipoPag();
        this.vlrPag = o.getVlrPag();
        this.vlrTroco = o.getVlrTroco();
    }

    public int getCdCtr() {
        return this.cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

}
