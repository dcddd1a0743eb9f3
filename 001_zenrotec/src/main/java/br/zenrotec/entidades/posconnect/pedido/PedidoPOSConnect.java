/*
 * Holds one order sent to a POS terminal, together with its payments and its terminal. Two groups
 * of state sit side by side. The eight-argument constructor fills only the order data, from
 * teleOrcCdOrc through terminalPOS. selecionado and the fields from nomeCliente to observacao
 * start at their defaults and change only through setters. Every accessor reads or writes a single
 * field with no checks or copies.
 */
package br.zenrotec.entidades.posconnect.pedido;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.posconnect.enums.EStatusPedidoPOSConnect;
import br.zenrotec.entidades.posconnect.terminal.TerminalPOS;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PedidoPOSConnect extends Entidade {

    /**
     * Boxed Integer that may be null, unlike codigoFilial, which is a primitive int and reads 0
     * until set.
     */
    private Integer teleOrcCdOrc;
    private int codigoFilial;
    private String idPedidoPOSConnect;
    /**
     * Null after the no-argument constructor until a status is set, so switch statements or method
     * calls on it need a null check first.
     */
    private EStatusPedidoPOSConnect statusPedidoPOSConnect;
    private Date dtEnvioPedido;
    private Date dtAtualizacao;
    /**
     * The constructor and setter store the caller's list reference and the getter returns that
     * same list, so adding or removing payments through any holder changes this order; after the
     * no-argument constructor it stays null until set, so check it before iterating.
     */
    private List<PagamentoPOSConnect> listaPagamento;
    private TerminalPOS terminalPOS;

    /**
     * Primitive flag starting false; the constructor does not take it, so only setSelecionado
     * changes it.
     */
    private boolean selecionado;

    private String nomeCliente;
    /**
     * Primitive int, so an unset value reads back as 0.
     */
    private int numeroNota;
    private Date dtEmissaoNota;
    /**
     * The three BigDecimal amounts start null and are independent: nothing here derives
     * valorReceber or valorRecebido from valorNota or from the payments' valorPago.
     */
    private BigDecimal valorNota;
    private BigDecimal valorReceber;
    private BigDecimal valorRecebido;
    private String observacao;

    public PedidoPOSConnect(){}

    /**
     * Fills the order fields in the order they are declared; selecionado and every field after it
     * keep their defaults.
     */
    public PedidoPOSConnect(Integer teleOrcCdOrc, int codigoFilial, String idPedidoPOSConnect, EStatusPedidoPOSConnect statusPedidoPOSConnect, Date dtEnvioPedido, Date dtAtualizacao, List<PagamentoPOSConnect> listaPagamento, TerminalPOS terminalPOS) {
        this.teleOrcCdOrc = teleOrcCdOrc;
        this.codigoFilial = codigoFilial;
        this.idPedidoPOSConnect = idPedidoPOSConnect;
        this.statusPedidoPOSConnect = statusPedidoPOSConnect;
        this.dtEnvioPedido = dtEnvioPedido;
        this.dtAtualizacao = dtAtualizacao;
        this.listaPagamento = listaPagamento;
        this.terminalPOS = terminalPOS;
    }

    public Integer getTeleOrcCdOrc() {
        return teleOrcCdOrc;
    }

    public void setTeleOrcCdOrc(Integer teleOrcCdOrc) {
        this.teleOrcCdOrc = teleOrcCdOrc;
    }

    public int getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(int codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getIdPedidoPOSConnect() {
        return idPedidoPOSConnect;
    }

    public void setIdPedidoPOSConnect(String idPedidoPOSConnect) {
        this.idPedidoPOSConnect = idPedidoPOSConnect;
    }

    public EStatusPedidoPOSConnect getStatusPedidoPOSConnect() {
        return statusPedidoPOSConnect;
    }

    public void setStatusPedidoPOSConnect(EStatusPedidoPOSConnect statusPedidoPOSConnect) {
        this.statusPedidoPOSConnect = statusPedidoPOSConnect;
    }

    public Date getDtEnvioPedido() {
        return dtEnvioPedido;
    }

    public void setDtEnvioPedido(Date dtEnvioPedido) {
        this.dtEnvioPedido = dtEnvioPedido;
    }

    public Date getDtAtualizacao() {
        return dtAtualizacao;
    }

    public void setDtAtualizacao(Date dtAtualizacao) {
        this.dtAtualizacao = dtAtualizacao;
    }

    public List<PagamentoPOSConnect> getListaPagamento() {
        return listaPagamento;
    }

    public void setListaPagamento(List<PagamentoPOSConnect> listaPagamento) {
        this.listaPagamento = listaPagamento;
    }

    public TerminalPOS getTerminalPOS() {
        return terminalPOS;
    }

    public void setTerminalPOS(TerminalPOS terminalPOS) {
        this.terminalPOS = terminalPOS;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public int getNumeroNota() {
        return numeroNota;
    }

    public void setNumeroNota(int numeroNota) {
        this.numeroNota = numeroNota;
    }

    public Date getDtEmissaoNota() {
        return dtEmissaoNota;
    }

    public void setDtEmissaoNota(Date dtEmissaoNota) {
        this.dtEmissaoNota = dtEmissaoNota;
    }

    public BigDecimal getValorNota() {
        return valorNota;
    }

    public void setValorNota(BigDecimal valorNota) {
        this.valorNota = valorNota;
    }

    public BigDecimal getValorReceber() {
        return valorReceber;
    }

    public void setValorReceber(BigDecimal valorReceber) {
        this.valorReceber = valorReceber;
    }

    public BigDecimal getValorRecebido() {
        return valorRecebido;
    }

    public void setValorRecebido(BigDecimal valorRecebido) {
        this.valorRecebido = valorRecebido;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }
}
