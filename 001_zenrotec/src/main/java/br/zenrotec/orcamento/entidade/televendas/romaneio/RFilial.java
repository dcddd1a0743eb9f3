/*
 * Holds a branch's code, name, CNPJ and address as the RFilial held by a Romaneio.
 * Romaneio.getFilial creates an empty instance on demand, so any field may still be 0 or null when
 * read.
 */
package br.zenrotec.orcamento.entidade.televendas.romaneio;

import br.zenrotec.entidades.Entidade;

public class RFilial extends Entidade
{
    private int cdFilial;
    private String nmFilial;
    /**
     * The CNPJ is kept as a String, so any punctuation or leading zeros stay exactly as they were
     * set.
     */
    private String cnpjFilial;
    private String enderecoFilial;

    public int getCdFilial()
    {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial)
    {
        this.cdFilial = cdFilial;
    }

    public String getCnpjFilial()
    {
        return cnpjFilial;
    }

    public void setCnpjFilial(String cnpjFilial)
    {
        this.cnpjFilial = cnpjFilial;
    }

    public String getEnderecoFilial()
    {
        return enderecoFilial;
    }

    public void setEnderecoFilial(String enderecoFilial)
    {
        this.enderecoFilial = enderecoFilial;
    }

    public String getNmFilial()
    {
        return nmFilial;
    }

    public void setNmFilial(String nmFilial)
    {
        this.nmFilial = nmFilial;
    }



}
