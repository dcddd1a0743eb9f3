/*
 * Describes a duplicata payment: company, payment-condition code and description, installment
 * count, acquirer and a collection of bank slips. The slip collection is created on first read.
 * Equality and hashing depend only on cdCondPgto.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.ArrayList;
import java.util.Collection;

public class OrcPagDuplicata extends Entidade implements OrcPagDocumento {

    private int cdOrcPagDuplicata;
    private int cdOrcPag;
    private int cdEmp;
    private int cdCondPgto;
    private int qtParc;
    private String adquirente;
    /**
     * Starts as an empty string rather than null.
     */
    private String dsCondPgto = "";
    private Collection<OrcPagDuplicataBoletoBancario> boletoBancarios;

    /**
     * Sets only the condition code and installment count; the other fields keep their defaults.
     */
    public OrcPagDuplicata(int cdCondPgto, int qtParc) {
        this.cdCondPgto = cdCondPgto;
        this.qtParc = qtParc;
    }

    public int getCdOrcPagDuplicata() {
        return cdOrcPagDuplicata;
    }

    public void setCdOrcPagDuplicata(int cdOrcPagDuplicata) {
        this.cdOrcPagDuplicata = cdOrcPagDuplicata;
    }

    public int getCdOrcPag() {
        return cdOrcPag;
    }

    public void setCdOrcPag(int cdOrcPag) {
        this.cdOrcPag = cdOrcPag;
    }

    
    public OrcPagDuplicata() {
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdCondPgto() {
        return cdCondPgto;
    }

    public void setCdCondPgto(int cdCondPgto) {
        this.cdCondPgto = cdCondPgto;
    }

    public int getQtParc() {
        return qtParc;
    }

    public void setQtParc(int qtParc) {
        this.qtParc = qtParc;
    }

    /**
     * Lazily creates an empty ArrayList, so callers can add slips directly without a null check.
     * The same collection is returned on later calls.
     */
    public Collection<OrcPagDuplicataBoletoBancario> getBoletoBancarios() {
        if (null == boletoBancarios) {
            boletoBancarios = new ArrayList<OrcPagDuplicataBoletoBancario>();
        }
        return boletoBancarios;
    }

    /**
     * Stores the given collection as is. Passing null makes the next get create a fresh empty
     * list.
     */
    public void setBoletoBancarios(Collection<OrcPagDuplicataBoletoBancario> boletoBancarios) {
        this.boletoBancarios = boletoBancarios;
    }

    public String getAdquirente() {
        return adquirente;
    }

    public void setAdquirente(String adquirente) {
        this.adquirente = adquirente;
    }

    public String getDsCondPgto() {
        return dsCondPgto;
    }

    public void setDsCondPgto(String dsCondPgto) {
        this.dsCondPgto = dsCondPgto;
    }

    /**
     * Equal to 185 + cdCondPgto. For example, condition 3 gives 37*5 + 3 = 188.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 37 * hash + this.cdCondPgto;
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Addition wraps on overflow, but the mapping from cdCondPgto to hash stays one-to-one. So
        // this check reduces to the same class plus the same cdCondPgto; qtParc, the slips and the
        // other fields are ignored.
        return this.hashCode() == obj.hashCode();
    }

}
