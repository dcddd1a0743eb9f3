/*
 * Relates two Cliente objects, cliente and clienteP, through the TipoParentesco held in
 * cdParentesco. All three are references that start null, and the class defines no equality of its
 * own, so instances compare by reference.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Cliente;

public class ClienteParentesco{

    private Cliente cliente;
    private Cliente clienteP;
    private TipoParentesco cdParentesco;

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Cliente getClienteP() {
        return clienteP;
    }

    public void setClienteP(Cliente clienteP) {
        this.clienteP = clienteP;
    }

    public TipoParentesco getCdParentesco() {
        return cdParentesco;
    }

    public void setCdParentesco(TipoParentesco cdParentesco) {
        this.cdParentesco = cdParentesco;
    }
 
}
