/*
 * Holds a cdCondPgto key with cdEmp, a description and an int count qtParc, and extends Entidade.
 * Equality and hashing rest on cdCondPgto alone; cdEmp plays no part.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class CondicaoPagamento extends Entidade{
    
    private int cdEmp;
    private int cdCondPgto;
    private String dsCondPgto;
    private int qtParc;

    public CondicaoPagamento(int cdCondPgto) {
        this.cdCondPgto = cdCondPgto;
    }    

    public CondicaoPagamento() {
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

    public String getDsCondPgto() {
        return dsCondPgto;
    }

    public void setDsCondPgto(String dsCondPgto) {
        this.dsCondPgto = dsCondPgto;
    }

    public int getQtParc() {
        return qtParc;
    }

    public void setQtParc(int qtParc) {
        this.qtParc = qtParc;
    }

    /**
     * Prints the key and description joined by a dash, for example 10-null before a description is
     * set.
     */
    @Override
    public String toString() {
        return cdCondPgto +"-"+dsCondPgto;
    }
    
    /**
     * 3 * 29 + cdCondPgto, so cdCondPgto 10 gives 97.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 29 * hash + this.cdCondPgto;
        return hash;
    }

    /**
     * Requires the exact same class, so a subclass instance never matches. The hash is 87 plus the
     * key, and int addition is one-to-one, so equal hashes mean equal cdCondPgto.
     */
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
        return this.hashCode() == obj.hashCode();
    }
    
}
