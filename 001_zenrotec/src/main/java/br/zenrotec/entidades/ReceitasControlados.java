/*
 * Groups controlled-item budget entries together with the Medico and ClienteDaReceita of one
 * prescription. The items live in a list that starts null and is created on the first
 * addOrcamentoItemControlado call, or is supplied whole through the setter.
 */
package br.zenrotec.entidades;

import java.util.ArrayList;
import java.util.List;

public class ReceitasControlados {

    private List< OrcamentoItemControlado> orcamentoItensControlados;
    private Medico medicoReceita;
    private ClienteDaReceita clienteReceita;

    public ReceitasControlados() {
    }

    public List< OrcamentoItemControlado> getOrcamentoItemControlado() {
        return orcamentoItensControlados;
    }

    public void setOrcamentoItemControlado(List< OrcamentoItemControlado> orcamentoItensControlados) {
        this.orcamentoItensControlados = orcamentoItensControlados;
    }

    public Medico getMedicoReceita() {
        return medicoReceita;
    }

    public void setMedicoReceita(Medico medico) {
        this.medicoReceita = medico;
    }

    public ClienteDaReceita getClienteReceita() {
        return clienteReceita;
    }

    public void setClienteReceita(ClienteDaReceita clienteReceita) {
        this.clienteReceita = clienteReceita;
    }

    /**
     * Creates the ArrayList lazily on the first add, so the getter returns null until an item is
     * added or a list is set. Because a list is used, duplicate items are kept.
     */
    public void addOrcamentoItemControlado(OrcamentoItemControlado orcamentoItensControlados) {
        if (this.orcamentoItensControlados == null) {
            this.orcamentoItensControlados = new ArrayList<>();
            this.orcamentoItensControlados.add(orcamentoItensControlados);
        } else {
            this.orcamentoItensControlados.add(orcamentoItensControlados);
        }
    }

    public void removeOrcamentoItemControlado(OrcamentoItemControlado orcamentoItensControlados) {
        System.out.println("Entrei no removeOrcamentoItemControlado");
        System.out.println(orcamentoItensControlados);
        // Both the membership test and the removal rely on OrcamentoItemControlado's equals, and
        // List.remove drops only the first matching element.
        if (this.orcamentoItensControlados.contains(orcamentoItensControlados)) {
            this.orcamentoItensControlados.remove(orcamentoItensControlados);
        }
    }

}
