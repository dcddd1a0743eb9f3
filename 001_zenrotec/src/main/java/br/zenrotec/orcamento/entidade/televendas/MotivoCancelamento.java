/*
 * Cancellation reason extending Entidade, with a code, a description, a boolean active flag and
 * the OrcCancel records attached to it. Identity is the cdMotivo code: equals and hashCode ignore
 * the description, the flag and the collection, so editing those never moves an instance within a
 * HashSet or HashMap.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.Collection;

public class MotivoCancelamento extends Entidade {
	
	private int cdMotivo;
    private String dsMotivo;
    private boolean ativo;

    /**
     * The setter stores the reference it is given and the getter returns that same reference, so
     * changes made through either side are seen here.
     */
    private Collection<OrcCancel> orcCancelCollection;

    public MotivoCancelamento() {
    }

    public MotivoCancelamento(int cdMotivo) {
        this.cdMotivo = cdMotivo;
    }

    public MotivoCancelamento(int cdMotivo, boolean ativo) {
        this.cdMotivo = cdMotivo;
        this.ativo = ativo;
    }

    public int getCdMotivo() {
        return cdMotivo;
    }

    public void setCdMotivo(int cdMotivo) {
        this.cdMotivo = cdMotivo;
    }

    public String getDsMotivo() {
        return dsMotivo;
    }

    public void setDsMotivo(String dsMotivo) {
        this.dsMotivo = dsMotivo;
    }

    public boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public Collection<OrcCancel> getOrcCancelCollection() {
        return orcCancelCollection;
    }

    public void setOrcCancelCollection(Collection<OrcCancel> orcCancelCollection) {
        this.orcCancelCollection = orcCancelCollection;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MotivoCancelamento)) {
            return false;
        }
        MotivoCancelamento other = (MotivoCancelamento) object;
        if (this.cdMotivo != other.cdMotivo) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // 41 * 5 + cdMotivo; for cdMotivo 2 that is 207.
        hash = 41 * hash + this.cdMotivo;
        return hash;
    }

    @Override
    public String toString() {
        // Prints "code-description", for example "2-null" when no description was set.
        return cdMotivo+"-"+dsMotivo;
    }

}
