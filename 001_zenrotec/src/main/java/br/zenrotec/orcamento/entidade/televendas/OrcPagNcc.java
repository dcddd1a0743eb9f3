/*
 * Holds one Ncc payment record. It is tied to an OrcPag entry through cdOrcPag and to cdCtrNcc,
 * and carries a registration date and three float amounts. It extends Entidade and implements
 * OrcPagDocumento, like the Pix, transfer and ValeCompra records. Only the pair cdOrcPag and
 * cdCtrNcc decides equals and hashCode.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class OrcPagNcc extends Entidade implements OrcPagDocumento {

    /**
     * This is the record's own key, but equals and hashCode ignore it. Two records with different
     * cdOrcPagNcc but the same cdOrcPag and cdCtrNcc therefore compare equal.
     */
    private int cdOrcPagNcc;

    private int cdOrcPag;

    private int cdCtrNcc;

    private Date dtCad;

    /**
     * Each of the three amounts is stored on its own, and no setter derives vlrSaldo from vlrNcc
     * and vlrAmortizacao.
     */
    private float vlrNcc;

    private float vlrAmortizacao;

    private float vlrSaldo;

    public int getCdOrcPagNcc() {
        return cdOrcPagNcc;
    }

    public void setCdOrcPagNcc(int cdOrcPagNcc) {
        this.cdOrcPagNcc = cdOrcPagNcc;
    }

    public int getCdOrcPag() {
        return cdOrcPag;
    }

    public void setCdOrcPag(int cdOrcPag) {
        this.cdOrcPag = cdOrcPag;
    }

    public int getCdCtrNcc() {
        return cdCtrNcc;
    }

    public void setCdCtrNcc(int cdCtrNcc) {
        this.cdCtrNcc = cdCtrNcc;
    }

    public float getVlrNcc() {
        return vlrNcc;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public void setVlrNcc(float vlrNcc) {
        this.vlrNcc = vlrNcc;
    }

    public float getVlrAmortizacao() {
        return vlrAmortizacao;
    }

    public void setVlrAmortizacao(float vlrAmortizacao) {
        this.vlrAmortizacao = vlrAmortizacao;
    }

    public float getVlrSaldo() {
        return vlrSaldo;
    }

    public void setVlrSaldo(float vlrSaldo) {
        this.vlrSaldo = vlrSaldo;
    }

    @Override
    public int hashCode() {
        // Mixes the two identity fields with multiplier 43: cdOrcPag 1 and cdCtrNcc 2 give
        // 43*(43*7+1)+2 = 12988, and int overflow simply wraps.
        int hash = 7;
        hash = 43 * hash + this.cdOrcPag;
        hash = 43 * hash + this.cdCtrNcc;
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
        // Compares exact classes, so a subclass instance never equals an OrcPagNcc and equals
        // stays symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final OrcPagNcc other = (OrcPagNcc) obj;
        if (this.cdOrcPag != other.cdOrcPag) {
            return false;
        }
        if (this.cdCtrNcc != other.cdCtrNcc) {
            return false;
        }
        return true;
    }
}
