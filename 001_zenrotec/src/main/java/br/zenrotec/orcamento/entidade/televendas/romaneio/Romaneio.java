/*
 * The top of the romaneio tree: a code, the issuing RFilial, the RPedido orders, codes and names
 * for a delivery company and a deliverer, and a version string. The filial and pedidos getters
 * create empty objects on first access, so a fresh Romaneio can be filled through
 * getFilial().setCdFilial(...) and getPedidos().add(...) without calling the setters first.
 */
package br.zenrotec.orcamento.entidade.televendas.romaneio;

import br.zenrotec.entidades.Entidade;

import java.util.ArrayList;
import java.util.List;

public class Romaneio extends Entidade
{
    private int cdRomaneio;
    private RFilial filial;
    private List<RPedido> pedidos;
    /**
     * The delivery company and the deliverer each have a code and a name stored separately, and
     * nothing here checks that they agree.
     */
    private int cdEmpEntrega;
    private int cdEntregador;
    private String nmEmpEntrega;
    private String nmEntregador;
    private String versao;

    public int getCdRomaneio()
    {
        return cdRomaneio;
    }

    public void setCdRomaneio(int cdRomaneio)
    {
        this.cdRomaneio = cdRomaneio;
    }

    /**
     * Returns the same RFilial on later calls because the created instance is stored;
     * setFilial(null) discards it, and the next call makes another empty one.
     */
    public RFilial getFilial()
    {
        if(filial == null)
        {
            filial = new RFilial();
        }
        return filial;
    }

    public List<RPedido> getPedidos()
    {
        if(pedidos == null)
        {
            pedidos = new ArrayList<RPedido>();
        }
        return pedidos;
    }

    public void setFilial(RFilial filial)
    {
        this.filial = filial;
    }

    public void setPedidos(List<RPedido> pedidos)
    {
        this.pedidos = pedidos;
    }

    public int getCdEmpEntrega()
    {
        return cdEmpEntrega;
    }

    public void setCdEmpEntrega(int cdEmpEntrega)
    {
        this.cdEmpEntrega = cdEmpEntrega;
    }

    public int getCdEntregador()
    {
        return cdEntregador;
    }

    public void setCdEntregador(int cdEntregador)
    {
        this.cdEntregador = cdEntregador;
    }

    public String getNmEmpEntrega()
    {
        return nmEmpEntrega;
    }

    public void setNmEmpEntrega(String nmEmpEntrega)
    {
        this.nmEmpEntrega = nmEmpEntrega;
    }

    public String getNmEntregador()
    {
        return nmEntregador;
    }

    public void setNmEntregador(String nmEntregador)
    {
        this.nmEntregador = nmEntregador;
    }

    public String getVersao()
    {
        return versao;
    }

    public void setVersao(String versao)
    {
        this.versao = versao;
    }
}
