/*
 * Describes one payment of an RPedido: a type text, a float amount and a collection of RDadosExtra
 * name/value pairs.
 */
package br.zenrotec.orcamento.entidade.televendas.romaneio;

import br.zenrotec.entidades.Entidade;

import java.util.ArrayList;
import java.util.Collection;

public class RPagamento extends Entidade
{
    private String tipoPagamento;
    private float valorPagamento;
    private Collection<RDadosExtra> dadosExtras;

    /**
     * The list is created here, so addDadoExtra works on a fresh instance. After
     * setDadosExtras(null), addDadoExtra throws NullPointerException, because neither it nor
     * getDadosExtras recreates the list the way the lazy getters in RPedido and Romaneio do.
     */
    public RPagamento()
    {
        dadosExtras = new ArrayList<RDadosExtra>();
    }

    public String getTipoPagamento()
    {
        return tipoPagamento;
    }

    public void setTipoPagamento(String tipoPagamento)
    {
        this.tipoPagamento = tipoPagamento;
    }

    public float getValorPagamento()
    {
        return valorPagamento;
    }

    public void setValorPagamento(float valorPagamento)
    {
        this.valorPagamento = valorPagamento;
    }

    public Collection<RDadosExtra> getDadosExtras()
    {
        return dadosExtras;
    }

    public void setDadosExtras(Collection<RDadosExtra> dadosExtras)
    {
        this.dadosExtras = dadosExtras;
    }

    public boolean addDadoExtra(RDadosExtra e)
    {
        return dadosExtras.add(e);
    }
}
