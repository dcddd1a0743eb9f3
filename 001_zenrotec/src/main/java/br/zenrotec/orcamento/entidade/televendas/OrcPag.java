/*
 * Holds one payment entry: the amount paid, the change given, the payment type and one attached
 * payment document. The document sits in one of ten typed fields, one per OrcPagDocumento
 * implementation. setDocumento routes an object into the field that matches its runtime class, and
 * getDocumento reads the fields back in a fixed priority order. setDocumento never clears the
 * other fields, so if more than one is filled, callers of getDocumento see only the first non-null
 * one in that order. Hashing and equality are built from the amount, the document that
 * getDocumento resolves, and the payment type.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.TipoPagamentoMoeda;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.xml.bind.annotation.XmlTransient;

public class OrcPag extends Entidade {

    protected int cdOrcPag;
    protected float vlrPag;
    protected float vlrTroco;
    /**
     * Holds one field per document type. Precedence comes from the order of checks in
     * getDocumento, not from the order of these declarations: documentoNcc is declared first but
     * checked sixth.
     */
    protected OrcPagNcc documentoNcc;
    protected OrcPagCartao documentoCartao;
    protected OrcPagCheque documentoCheque;
    protected OrcPagConvenio documentoConvenio;
    protected OrcPagDuplicata documentoDuplicata;
    protected OrcPagCrediario documentoCrediario;
    protected OrcPagValeCompra documentoValeCompra;
    protected OrcPagPix documentoPix;
    protected OrcPagTransferencia documentoTransferencia;
    protected OrcPagDeposito documentoDeposito;
    /**
     * Read by hashCode, and dereferenced by toString to get its description.
     */
    protected TipoPagamentoMoeda tipoPag;

    public OrcPag() {

    }

    public OrcPag(int cdOrcPag) {
        this.cdOrcPag = cdOrcPag;
    }

    /**
     * The document fields and tipoPag stay null until they are set separately.
     */
    public OrcPag(int cdOrcPag, float vlrPag, float vlrTroco) {
        this.cdOrcPag = cdOrcPag;
        this.vlrPag = vlrPag;
        this.vlrTroco = vlrTroco;
    }

    public int getCdOrcPag() {
        return cdOrcPag;
    }

    public void setCdOrcPag(int cdOrcPag) {
        this.cdOrcPag = cdOrcPag;
    }

    public float getVlrPag() {
        return vlrPag;
    }

    public void setVlrPag(float vlrPag) {
        this.vlrPag = vlrPag;
    }

    public float getVlrTroco() {
        return vlrTroco;
    }

    public void setVlrTroco(float vlrTroco) {
        this.vlrTroco = vlrTroco;
    }

    /**
     * Checks card, cheque, convenio, duplicata, crediario, Ncc, vale compra, Pix, transferencia
     * and then deposito, and returns the first non-null one. JsonIgnore and XmlTransient keep this
     * derived view out of JSON and XML output, so each document is serialized only through its
     * typed property.
     */
    @JsonIgnore()
    @XmlTransient
    public OrcPagDocumento getDocumento() {
        if (null != documentoCartao) {
            return documentoCartao;
        }
        if (null != documentoCheque) {
            return documentoCheque;
        }
        if (null != documentoConvenio) {
            return documentoConvenio;
        }
        if (null != documentoDuplicata) {
            return documentoDuplicata;
        }
        if (null != documentoCrediario) {
            return documentoCrediario;
        }
        if (null != documentoNcc) {
            return documentoNcc;
        }
        if (null != documentoValeCompra) {
            return documentoValeCompra;
        }
        if (null != documentoPix) {
            return documentoPix;
        }
        if (null != documentoTransferencia) {
            return documentoTransferencia;
        }
        if (null != documentoDeposito) {
            return documentoDeposito;
        }
        // Reached only when all ten fields are null.
        return null;
    }

    /**
     * Uses the same type order as getDocumento. A document whose class matches none of the ten
     * checks is dropped silently. Setting a second document of a different type leaves the first
     * one in place.
     */
    public void setDocumento(OrcPagDocumento documento) {
        // instanceof is false for null, so passing null changes nothing. To clear a field, call
        // its typed setter with null.
        if (documento instanceof OrcPagCartao) {
            this.documentoCartao = (OrcPagCartao) documento;
        } else if (documento instanceof OrcPagCheque) {
            this.documentoCheque = (OrcPagCheque) documento;
        } else if (documento instanceof OrcPagConvenio) {
            this.documentoConvenio = (OrcPagConvenio) documento;
        } else if (documento instanceof OrcPagDuplicata) {
            this.documentoDuplicata = (OrcPagDuplicata) documento;
        } else if (documento instanceof OrcPagCrediario) {
            this.documentoCrediario = (OrcPagCrediario) documento;
        } else if (documento instanceof OrcPagNcc) {
            this.documentoNcc = (OrcPagNcc) documento;
        } else if (documento instanceof OrcPagValeCompra) {
            this.documentoValeCompra = (OrcPagValeCompra) documento;
        } else if (documento instanceof OrcPagPix) {
            this.documentoPix = (OrcPagPix) documento;
        } else if (documento instanceof OrcPagTransferencia) {
            this.documentoTransferencia = (OrcPagTransferencia) documento;
        } else if (documento instanceof OrcPagDeposito) {
            this.documentoDeposito = (OrcPagDeposito) documento;
        }
    }

    public OrcPagCrediario getDocumentoCrediario() {
        return documentoCrediario;
    }

    public void setDocumentoCrediario(OrcPagCrediario documentoCrediario) {
        this.documentoCrediario = documentoCrediario;
    }

    public TipoPagamentoMoeda getTipoPag() {
        return tipoPag;
    }

    public void setTipoPag(TipoPagamentoMoeda tipoPag) {
        this.tipoPag = tipoPag;
    }

    public OrcPagCartao getDocumentoCartao() {
        return documentoCartao;
    }

    public void setDocumentoCartao(OrcPagCartao documentoCartao) {
        this.documentoCartao = documentoCartao;
    }

    public OrcPagCheque getDocumentoCheque() {
        return documentoCheque;
    }

    public void setDocumentoCheque(OrcPagCheque documentoCheque) {
        this.documentoCheque = documentoCheque;
    }

    public OrcPagConvenio getDocumentoConvenio() {
        return documentoConvenio;
    }

    public void setDocumentoConvenio(OrcPagConvenio documentoConvenio) {
        this.documentoConvenio = documentoConvenio;
    }

    public OrcPagDuplicata getDocumentoDuplicata() {
        return documentoDuplicata;
    }

    public void setDocumentoDuplicata(OrcPagDuplicata documentoDuplicata) {
        this.documentoDuplicata = documentoDuplicata;
    }

    public OrcPagNcc getDocumentoNcc() {
        return documentoNcc;
    }

    public void setDocumentoNcc(OrcPagNcc documentoNcc) {
        this.documentoNcc = documentoNcc;
    }

    public OrcPagValeCompra getDocumentoValeCompra() {
        return documentoValeCompra;
    }

    public void setDocumentoValeCompra(OrcPagValeCompra documentoValeCompra) {
        this.documentoValeCompra = documentoValeCompra;
    }

    public OrcPagPix getDocumentoPix() {
        return documentoPix;
    }

    public void setDocumentoPix(OrcPagPix documentoPix) {
        this.documentoPix = documentoPix;
    }

    public OrcPagTransferencia getDocumentoTransferencia() {
        return documentoTransferencia;
    }

    public void setDocumentoTransferencia(OrcPagTransferencia documentoTransferencia) {
        this.documentoTransferencia = documentoTransferencia;
    }

    public OrcPagDeposito getDocumentoDeposito() {
        return documentoDeposito;
    }

    public void setDocumentoDeposito(OrcPagDeposito documentoDeposito) {
        this.documentoDeposito = documentoDeposito;
    }
    
    /**
     * Mixes vlrPag, the resolved document and tipoPag with multiplier 89. cdOrcPag and vlrTroco
     * play no part. With vlrPag 0.0f and both references null: 7*89 = 623, then 623*89 = 55447,
     * then 55447*89 = 4934783.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 89 * hash + Float.floatToIntBits(this.vlrPag);
        // Delegates to the document's own hashCode. For a card, that means its number and
        // vlrReceber.
        hash = 89 * hash + (this.getDocumento() != null ? this.getDocumento().hashCode() : 0);
        hash = 89 * hash + ( this.tipoPag != null ? this.tipoPag.hashCode() : 0); 
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final OrcPag other = (OrcPag) obj;
        // floatToIntBits compares raw bits, so 0.0f and -0.0f differ while two NaN values match.
        if (Float.floatToIntBits(this.vlrPag) != Float.floatToIntBits(other.vlrPag)) {
            return false;
        }
        return this.hashCode() == obj.hashCode();
    }

    @Override
    public String toString() {
        return this.tipoPag.getDsTipoPag() + " - " + this.vlrPag;
    }

}
