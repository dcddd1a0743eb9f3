/*
 * Describes one order inside a Romaneio: its code, customer, note, amount to collect, change,
 * delivery date, a pedido flag and its list of RPagamento payments. Only the payment list is
 * created lazily; cliente and dtEntrega stay null until they are set. totalReceber and troco are
 * independent floats, and nothing here computes them from each other or from the payments.
 */
package br.zenrotec.orcamento.entidade.televendas.romaneio;

import br.zenrotec.entidades.Entidade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RPedido extends Entidade
{
    private int cdPedido;
    private RCliente cliente;
    private String observacao;
    private float totalReceber;
    private float troco;
    private List<RPagamento> pagamentos;
    private Date dtEntrega;
    /**
     * A plain flag, false by default, that nothing in this class derives from other fields.
     */
    private boolean pedido;

    public boolean isPedido()
    {
        return pedido;
    }

    public void setPedido(boolean pedido)
    {
        this.pedido = pedido;
    }

    public int getCdPedido()
    {
        return cdPedido;
    }

    public void setCdPedido(int cdPedido)
    {
        this.cdPedido = cdPedido;
    }

    public RCliente getCliente()
    {
        return cliente;
    }

    public void setCliente(RCliente cliente)
    {
        this.cliente = cliente;
    }

    public String getObservacao()
    {
        return observacao;
    }

    public void setObservacao(String observacao)
    {
        this.observacao = observacao;
    }

    /**
     * On the first call with no list set, creates an empty ArrayList and keeps it, so callers can
     * add payments straight to the returned list. Passing null to setPagamentos makes the next
     * call start a new empty list.
     */
    public List<RPagamento> getPagamentos()
    {
        if(pagamentos == null)
        {
            pagamentos = new ArrayList<RPagamento>();
        }
        return pagamentos;
    }

    public void setPagamentos(List<RPagamento> pagamentos)
    {
        this.pagamentos = pagamentos;
    }

    public float getTotalReceber()
    {
        return totalReceber;
    }

    public void setTotalReceber(float totalReceber)
    {
        this.totalReceber = totalReceber;
    }

    public float getTroco()
    {
        return troco;
    }

    public void setTroco(float troco)
    {
        this.troco = troco;
    }

    public Date getDtEntrega()
    {
        return dtEntrega;
    }

    public void setDtEntrega(Date dtEntrega)
    {
        this.dtEntrega = dtEntrega;
    }
}
