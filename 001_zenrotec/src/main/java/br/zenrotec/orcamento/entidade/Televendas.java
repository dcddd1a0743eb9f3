/*
 * Carries one order header as a flat mutable record: integer keys and codes, several int-valued
 * flags, four Date fields and five strings, each exposed through a plain getter and setter. No
 * method computes, validates or links fields, so every rule about which values go together must be
 * kept by the code that fills the record. Unset ints read 0, and unset Dates and strings read
 * null.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class Televendas extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdPedVd;
    private int cdTurno;
    private int cdCli;
    private int cdUsu;
    /**
     * urgente, faltaProdutos, enviaCartao and flagbloqueado are ints rather than booleans. The
     * class accepts any int, so callers decide which values are meaningful.
     */
    private int urgente;
    private int faltaProdutos;
    private int enviaCartao;
    /**
     * A separate integer field from cdPedVd. It defaults to 0, which this class cannot tell apart
     * from a stored 0.
     */
    private int cdPedVdOrcamento;
    private int cdEntr;
    private int flagbloqueado;
    private int cdVendedor;
    private int cdConv;
    private int cdOperaAgenda;
    /**
     * A plain int; no fixed set of values is enforced here.
     */
    private int origem;
    /**
     * Dates are held by reference: the Date passed to a setter or read from a getter is the same
     * object, so changing it afterwards changes this record.
     */
    private Date horaCombinEntrega;
    private Date dtPedVd;
    /**
     * dataPedido and horaPedido are two Date fields separate from dtPedVd. Nothing here keeps them
     * in step, so updating one leaves the others unchanged.
     */
    private Date dataPedido;
    private Date horaPedido;
    private String complementoEntrega;
    private String mensagem;
    /**
     * A free String, not an enum, so any text, including null, is stored without checking.
     */
    private String stsPed;
    /**
     * Kept as a String, so leading zeros and formatting characters stay exactly as given.
     */
    private String cepEntrega;
    private String refEntrega;
    
    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdPedVd() {
        return cdPedVd;
    }

    public void setCdPedVd(int cdPedVd) {
        this.cdPedVd = cdPedVd;
    }

    public int getCdTurno() {
        return cdTurno;
    }

    public void setCdTurno(int cdTurno) {
        this.cdTurno = cdTurno;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public int getUrgente() {
        return urgente;
    }

    public void setUrgente(int urgente) {
        this.urgente = urgente;
    }

    public int getFaltaProdutos() {
        return faltaProdutos;
    }

    public void setFaltaProdutos(int faltaProdutos) {
        this.faltaProdutos = faltaProdutos;
    }

    public int getEnviaCartao() {
        return enviaCartao;
    }

    public void setEnviaCartao(int enviaCartao) {
        this.enviaCartao = enviaCartao;
    }

    public int getCdPedVdOrcamento() {
        return cdPedVdOrcamento;
    }

    public void setCdPedVdOrcamento(int cdPedVdOrcamento) {
        this.cdPedVdOrcamento = cdPedVdOrcamento;
    }

    public int getCdEntr() {
        return cdEntr;
    }

    public void setCdEntr(int cdEntr) {
        this.cdEntr = cdEntr;
    }

    public int getFlagbloqueado() {
        return flagbloqueado;
    }

    public void setFlagbloqueado(int flagbloqueado) {
        this.flagbloqueado = flagbloqueado;
    }

    public int getCdVendedor() {
        return cdVendedor;
    }

    public void setCdVendedor(int cdVendedor) {
        this.cdVendedor = cdVendedor;
    }

    public int getCdConv() {
        return cdConv;
    }

    public void setCdConv(int cdConv) {
        this.cdConv = cdConv;
    }

    public int getCdOperaAgenda() {
        return cdOperaAgenda;
    }

    public void setCdOperaAgenda(int cdOperaAgenda) {
        this.cdOperaAgenda = cdOperaAgenda;
    }

    public int getOrigem() {
        return origem;
    }

    public void setOrigem(int origem) {
        this.origem = origem;
    }

    public Date getHoraCombinEntrega() {
        return horaCombinEntrega;
    }

    public void setHoraCombinEntrega(Date horaCombinEntrega) {
        this.horaCombinEntrega = horaCombinEntrega;
    }

    public Date getDtPedVd() {
        return dtPedVd;
    }

    public void setDtPedVd(Date dtPedVd) {
        this.dtPedVd = dtPedVd;
    }

    public Date getDataPedido() {
        return dataPedido;
    }

    public void setDataPedido(Date dataPedido) {
        this.dataPedido = dataPedido;
    }

    public Date getHoraPedido() {
        return horaPedido;
    }

    public void setHoraPedido(Date horaPedido) {
        this.horaPedido = horaPedido;
    }

    public String getComplementoEntrega() {
        return complementoEntrega;
    }

    public void setComplementoEntrega(String complementoEntrega) {
        this.complementoEntrega = complementoEntrega;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getStsPed() {
        return stsPed;
    }

    public void setStsPed(String stsPed) {
        this.stsPed = stsPed;
    }

    public String getCepEntrega() {
        return cepEntrega;
    }

    public void setCepEntrega(String cepEntrega) {
        this.cepEntrega = cepEntrega;
    }

    public String getRefEntrega() {
        return refEntrega;
    }

    public void setRefEntrega(String refEntrega) {
        this.refEntrega = refEntrega;
    }
    
}
