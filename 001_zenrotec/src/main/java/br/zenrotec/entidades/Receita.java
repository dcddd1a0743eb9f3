/*
 * Mutable record of one prescription. It holds two long identifiers, a date, the prescriber as a
 * Medico, the customer as a ClienteReceita from the orcamento entity package, codes for the
 * controlled receipt and the receipt type, a capture type string, a budget number, the prescribed
 * quantity and four yes/no flags. It extends Entidade and adds no equality, validation or computed
 * values, so any behaviour beyond plain get and set comes from that parent.
 */
package br.zenrotec.entidades;

import br.zenrotec.orcamento.entidade.ClienteReceita;

import java.util.Date;

public class Receita extends Entidade {

    /**
     * Two separate long identifiers are kept, and they are set and read independently; nothing
     * ties numeroReceita to idReceita.
     */
    private long numeroReceita;
    private long idReceita;
    private Date dataReceita;
    private Medico medicoReceita;
    /**
     * This is the ClienteReceita type from the orcamento package, not the ClienteDaReceita used by
     * ReceitasControlados, so the two classes do not share a customer type.
     */
    private ClienteReceita clienteReceita;
    private int cdReceitaControlado;
    private int cdTpReceita;
    private String tipoCaptacaoReceita;
    private int nrOrc;
    private int qtdeReceitada;
    /**
     * The four dados flags are independent booleans; each is false after the no-arg constructor
     * until its setter is called.
     */
    private boolean dadosEmitente;
    private boolean dadosComprador;
    private boolean dadosPaciente;
    private boolean dadosNumeracao;

    /**
     * Leaves references null, numbers 0 and flags false; callers fill the fields through the
     * setters.
     */
    public Receita() {
    }

    public ClienteReceita getClienteReceita() {
        return clienteReceita;
    }

    public void setClienteReceita(ClienteReceita clienteReceita) {
        this.clienteReceita = clienteReceita;
    }

    public int getCdTpReceita() {
        return cdTpReceita;
    }

    public void setCdTpReceita(int cdTpReceita) {
        this.cdTpReceita = cdTpReceita;
    }

    public long getIdReceita() {
        return idReceita;
    }

    public void setIdReceita(long idReceita) {
        this.idReceita = idReceita;
    }

    public Date getDataReceita() {
        return dataReceita;
    }

    public void setDataReceita(Date dataReceita) {
        this.dataReceita = dataReceita;
    }

    public Medico getMedicoReceita() {
        return medicoReceita;
    }

    public void setMedicoReceita(Medico medicoReceita) {
        this.medicoReceita = medicoReceita;
    }

    public long getNumeroReceita() {
        return numeroReceita;
    }

    public void setNumeroReceita(long numeroReceita) {
        this.numeroReceita = numeroReceita;
    }

    public int getCdReceitaControlado() {
        return cdReceitaControlado;
    }

    public void setCdReceitaControlado(int cdReceitaControlado) {
        this.cdReceitaControlado = cdReceitaControlado;
    }

    public String getTipoCaptacaoReceita() {
        return tipoCaptacaoReceita;
    }

    public void setTipoCaptacaoReceita(String tipoCaptacaoReceita) {
        this.tipoCaptacaoReceita = tipoCaptacaoReceita;
    }

    public int getQtdeReceitada() {
        return qtdeReceitada;
    }

    public void setQtdeReceitada(int qtdeReceitada) {
        this.qtdeReceitada = qtdeReceitada;
    }

    public boolean isDadosEmitente() {
        return dadosEmitente;
    }

    public void setDadosEmitente(boolean dadosEmitente) {
        this.dadosEmitente = dadosEmitente;
    }

    public boolean isDadosComprador() {
        return dadosComprador;
    }

    public void setDadosComprador(boolean dadosComprador) {
        this.dadosComprador = dadosComprador;
    }

    public boolean isDadosPaciente() {
        return dadosPaciente;
    }

    public void setDadosPaciente(boolean dadosPaciente) {
        this.dadosPaciente = dadosPaciente;
    }

    public boolean isDadosNumeracao() {
        return dadosNumeracao;
    }

    public void setDadosNumeracao(boolean dadosNumeracao) {
        this.dadosNumeracao = dadosNumeracao;
    }

	public int getNrOrc() {
		return nrOrc;
	}

	public void setNrOrc(int nrOrc) {
		this.nrOrc = nrOrc;
	}

}
