/*
 * Update reason extending Entidade, with its own key cdMotivoUpt, a description and a boolean
 * active flag. The two-argument constructor sets the key and the flag but leaves the description
 * null. equals and hashCode read only cdMotivoUpt, and toString joins the key and the description
 * with a hyphen.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class MotivoUpdate extends Entidade {
    private int cdMotivoUpt;
    private String dsMotivoUpt;
    private boolean ativo;

    public MotivoUpdate() {
    }

    public MotivoUpdate(int cdMotivoUpt) {
        this.cdMotivoUpt = cdMotivoUpt;
    }

    public MotivoUpdate(int cdMotivoUpt, boolean ativo) {
        this.cdMotivoUpt = cdMotivoUpt;
        this.ativo = ativo;
    }

    public int getCdMotivoUpt() {
        return cdMotivoUpt;
    }

    public void setCdMotivoUpt(int cdMotivoUpt) {
        this.cdMotivoUpt = cdMotivoUpt;
    }

    public String getDsMotivoUpt() {
        return dsMotivoUpt;
    }

    public void setDsMotivoUpt(String dsMotivoUpt) {
        this.dsMotivoUpt = dsMotivoUpt;
    }

    public boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MotivoUpdate)) {
            return false;
        }
        MotivoUpdate other = (MotivoUpdate) object;
        if (this.cdMotivoUpt != other.cdMotivoUpt) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // 29 * 5 + cdMotivoUpt, so key 10 hashes to 155; equal keys therefore always hash alike.
        hash = 29 * hash + this.cdMotivoUpt;
        return hash;
    }

    @Override
    public String toString() {
        return cdMotivoUpt+"-"+dsMotivoUpt;
    }

}
