/*
 * Holds a customer's code, name, address and phone text for an order, reached through
 * RPedido.getCliente.
 */
package br.zenrotec.orcamento.entidade.televendas.romaneio;

import br.zenrotec.entidades.Entidade;

public class RCliente extends Entidade
{
    private int cdCliente;
    private String nmCliente;
    private String enderecoCliente;
    private String telefones;

    public int getCdCliente()
    {
        return cdCliente;
    }

    public void setCdCliente(int cdCliente)
    {
        this.cdCliente = cdCliente;
    }

    public String getEnderecoCliente()
    {
        return enderecoCliente;
    }

    public void setEnderecoCliente(String enderecoCliente)
    {
        this.enderecoCliente = enderecoCliente;
    }

    public String getNmCliente()
    {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente)
    {
        this.nmCliente = nmCliente;
    }

    /**
     * Replaces a null phone field with an empty string and stores it, so callers can concatenate
     * or test the length without a null check; setTelefones(null) clears it again, and the next
     * call returns "" once more.
     */
    public String getTelefones()
    {
        if(telefones == null)
        {
            telefones = "";
        }
        return telefones;
    }

    public void setTelefones(String telefones)
    {
        this.telefones = telefones;
    }



}
