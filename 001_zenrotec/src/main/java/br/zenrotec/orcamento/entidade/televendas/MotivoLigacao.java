/*
 * Call-reason record with a code, a description, a boolean active flag and the AtendimentoMotivo
 * entries that point to it. Unlike the cancellation and update reasons it does not extend
 * Entidade, and its three-argument constructor fills every scalar field at once. equals and
 * hashCode use cdMotivo only, so two reasons with the same code are equal even if one is inactive.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Collection;

public class MotivoLigacao {
	private int cdMotivo;
    private String dsMotivo;
    private boolean ativo;

    /**
     * No constructor sets it; it stays null until setAtendimentoMotivoCollection is called.
     */
    private Collection<AtendimentoMotivo> atendimentoMotivoCollection;

    public MotivoLigacao() {
    }

    public MotivoLigacao(int cdMotivo) {
        this.cdMotivo = cdMotivo;
    }

    public MotivoLigacao(int cdMotivo, String dsMotivo, boolean ativo) {
        this.cdMotivo = cdMotivo;
        this.dsMotivo = dsMotivo;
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
    
    

    public Collection<AtendimentoMotivo> getAtendimentoMotivoCollection() {
        return atendimentoMotivoCollection;
    }

    public void setAtendimentoMotivoCollection(Collection<AtendimentoMotivo> atendimentoMotivoCollection) {
        this.atendimentoMotivoCollection = atendimentoMotivoCollection;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MotivoLigacao)) {
            return false;
        }
        MotivoLigacao other = (MotivoLigacao) object;
        if (this.cdMotivo != other.cdMotivo) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // 19 * 7 + cdMotivo, for example 134 for cdMotivo 1.
        hash = 19 * hash + this.cdMotivo;
        return hash;
    }

    @Override
    public String toString() {
    	return cdMotivo+"-"+dsMotivo;
    }
}
