/*
 * Holds an integer key, two phone strings and a collection of ClienteTelefone links in a mutable
 * record with no logic.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.ClienteTelefone;

import java.util.Collection;

public class Telefone {
    private int cdTelefone;
    private String dddTelefone;
    private String dsTelefone;
    /**
     * The collection is kept and returned as passed, not copied, so callers share it. It is null
     * until the setter runs.
     */
    private Collection<ClienteTelefone> clienteTelefoneCollection;	

    public int getCdTelefone() {
        return cdTelefone;
    }

    public void setCdTelefone(int cdTelefone) {
        this.cdTelefone = cdTelefone;
    }

    public Collection<ClienteTelefone> getClienteTelefoneCollection() {
        return clienteTelefoneCollection;
    }

    public void setClienteTelefoneCollection(
            Collection<ClienteTelefone> clienteTelefoneCollection) {
        this.clienteTelefoneCollection = clienteTelefoneCollection;
    }

    public String getDddTelefone() {
        return dddTelefone;
    }

    public void setDddTelefone(String dddTelefone) {
        this.dddTelefone = dddTelefone;
    }

    public String getDsTelefone() {
        return dsTelefone;
    }

    public void setDsTelefone(String dsTelefone) {
        this.dsTelefone = dsTelefone;
    }
}
