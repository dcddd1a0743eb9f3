/*
 * Models a card type as an entity with a numeric code, a description, an active flag and a
 * collection of OrcPagCartao records; equals and hashCode rest only on the code.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.Collection;

public class TipoCartao extends Entidade {

    private int cdTipoCartao;
    private String dsTipoCartao;
    private boolean ativo;
    /**
     * Held by reference: the setter stores the caller's collection and the getter returns that
     * same object, so changes made on either side show through, and it stays null until set.
     */
    private Collection<OrcPagCartao> orcPagCartaoCollection;

    public TipoCartao() {
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public TipoCartao(int cdTipoCartao) {
        this.cdTipoCartao = cdTipoCartao;
    }

    public int getCdTipoCartao() {
        return cdTipoCartao;
    }

    public void setCdTipoCartao(int cdTipoCartao) {
        this.cdTipoCartao = cdTipoCartao;
    }

    public String getDsTipoCartao() {
        return dsTipoCartao;
    }

    public void setDsTipoCartao(String dsTipoCartao) {
        this.dsTipoCartao = dsTipoCartao;
    }

    public Collection<OrcPagCartao> getOrcPagCartaoCollection() {
        return orcPagCartaoCollection;
    }

    public void setOrcPagCartaoCollection(Collection<OrcPagCartao> orcPagCartaoCollection) {
        this.orcPagCartaoCollection = orcPagCartaoCollection;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also rejects null, so equals(null) returns false; the description
        // and the active flag play no part in equality.
        if (!(object instanceof TipoCartao)) {
            return false;
        }

        TipoCartao other = (TipoCartao) object;

        if (this.cdTipoCartao != other.cdTipoCartao) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Code 5 gives 97 * 7 + 5 = 684, so two cards equal by code always share a hash.
        hash = 97 * hash + this.cdTipoCartao;
        return hash;
    }

    @Override
    public String toString() {
        return cdTipoCartao + "-" + dsTipoCartao;
    }

}
