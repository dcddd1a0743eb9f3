/*
 * Mutable holder for one term record: a code, a description, active and default flags, a rate,
 * whole-number durations for separation, checking, dispatch, delivery and tolerance, and a total.
 * Nothing here derives the total from the durations or limits how many records are flagged as
 * default. Any such consistency is up to whatever fills the fields.
 */
package br.zenrotec.orcamento.entidade.televendas;

/**
 * Classe que guarda todos os prazos de entrega de um orçamento
 */
public class RegistrarPrazo {

    private int codigo;
    private String descricao;
    private boolean ativo;
    private int separacao;
    /**
     * The rate is the only double among the numeric fields; every duration is an int.
     */
    private double taxa;
    private int conferencia;
    private int saida;
    private int entrega;
    private int tolerancia;
    /**
     * Stored exactly as set. The duration setters never update it, so separacao 1, conferencia 1,
     * saida 1 and entrega 2 still leave total at 0 until setTotal is called.
     */
    private int total;
    private boolean padrao;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public int getSeparacao() {
        return separacao;
    }

    public void setSeparacao(int separacao) {
        this.separacao = separacao;
    }

    public double getTaxa() {
        return taxa;
    }

    public void setTaxa(double taxa) {
        this.taxa = taxa;
    }

    public int getConferencia() {
        return conferencia;
    }

    public void setConferencia(int conferencia) {
        this.conferencia = conferencia;
    }

    public int getSaida() {
        return saida;
    }

    public void setSaida(int saida) {
        this.saida = saida;
    }

    public int getEntrega() {
        return entrega;
    }

    public void setEntrega(int entrega) {
        this.entrega = entrega;
    }

    public int getTolerancia() {
        return tolerancia;
    }

    public void setTolerancia(int tolerancia) {
        this.tolerancia = tolerancia;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isPadrao() {
        return padrao;
    }

    public void setPadrao(boolean padrao) {
        this.padrao = padrao;
    }
}
