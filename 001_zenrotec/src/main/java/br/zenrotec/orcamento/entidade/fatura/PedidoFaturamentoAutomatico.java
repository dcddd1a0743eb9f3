/*
 * Carries the automatic processing state of one order: its code, a mode enum, a status enum, a
 * message and a processing date. Every field is an object type, so each reads null until it is
 * set. The class does not extend Entidade and defines no equals or hashCode. Instances therefore
 * compare by identity.
 */
package br.zenrotec.orcamento.entidade.fatura;

import br.zenrotec.orcamento.entidade.fatura.enums.EModoFaturamento;
import br.zenrotec.orcamento.entidade.fatura.enums.EStatusFaturamentoAutomatico;

import java.util.Date;

public class PedidoFaturamentoAutomatico {

    /**
     * Integer rather than int, so an unset code reads as null, not 0; unboxing it into an int
     * throws NullPointerException.
     */
    private Integer codigoPedido;
    private EModoFaturamento modoFaturamento;
    private EStatusFaturamentoAutomatico statusFaturamentoAutomatico;
    private String msgFaturamentoAutomatico;
    /**
     * The setter stores the given Date and the getter returns that same object, so changing it
     * from outside changes this instance too.
     */
    private Date dataProcessamentoFaturamentoAutomatico;

    public Integer getCodigoPedido() {
        return codigoPedido;
    }

    public void setCodigoPedido(Integer codigoPedido) {
        this.codigoPedido = codigoPedido;
    }

    public EModoFaturamento getModoFaturamento() {
        return modoFaturamento;
    }

    public void setModoFaturamento(EModoFaturamento modoFaturamento) {
        this.modoFaturamento = modoFaturamento;
    }

    public EStatusFaturamentoAutomatico getStatusFaturamentoAutomatico() {
        return statusFaturamentoAutomatico;
    }

    public void setStatusFaturamentoAutomatico(EStatusFaturamentoAutomatico statusFaturamentoAutomatico) {
        this.statusFaturamentoAutomatico = statusFaturamentoAutomatico;
    }

    public String getMsgFaturamentoAutomatico() {
        return msgFaturamentoAutomatico;
    }

    public void setMsgFaturamentoAutomatico(String msgFaturamentoAutomatico) {
        this.msgFaturamentoAutomatico = msgFaturamentoAutomatico;
    }

    public Date getDataProcessamentoFaturamentoAutomatico() {
        return dataProcessamentoFaturamentoAutomatico;
    }

    public void setDataProcessamentoFaturamentoAutomatico(Date dataProcessamentoFaturamentoAutomatico) {
        this.dataProcessamentoFaturamentoAutomatico = dataProcessamentoFaturamentoAutomatico;
    }
    
}
