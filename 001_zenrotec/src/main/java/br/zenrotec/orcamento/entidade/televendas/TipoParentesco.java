/*
 * Describes a kinship type by code and description, plus the ClienteParentesco records that
 * reference it; unlike the neighbouring entities it does not extend Entidade.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Collection;

public class TipoParentesco {

    private int cdParentesco;
    private String dsParentesco;
    private Collection<ClienteParentesco> clienteParentescoCollection;

    public TipoParentesco() {
    }

    public TipoParentesco(int cdParentesco) {
        this.cdParentesco = cdParentesco;
    }

    public int getCdParentesco() {
        return cdParentesco;
    }

    public void setCdParentesco(int cdParentesco) {
        this.cdParentesco = cdParentesco;
    }

    public String getDsParentesco() {
        return dsParentesco;
    }

    public void setDsParentesco(String dsParentesco) {
        this.dsParentesco = dsParentesco;
    }

    public Collection<ClienteParentesco> getClienteParentescoCollection() {
        return clienteParentescoCollection;
    }

    public void setClienteParentescoCollection(Collection<ClienteParentesco> clienteParentescoCollection) {
        this.clienteParentescoCollection = clienteParentescoCollection;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances are equal when their cdParentesco values match, whatever their
        // descriptions or collections; null fails the instanceof test and returns false.
        if (!(object instanceof TipoParentesco)) {
            return false;
        }

        TipoParentesco other = (TipoParentesco) object;

        if (this.cdParentesco != other.cdParentesco) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Code 2 gives 43 * 7 + 2 = 303; the description is left out so the hash stays consistent
        // with equals.
        hash = 43 * hash + this.cdParentesco;
        return hash;
    }

    @Override
    public String toString() {
        return "negocio.TipoParentesco[cdParentesco=" + cdParentesco + "]";
    }

}
