/*
 * Plain holder grouping a branch code, a MovimentoOperacao, origin and destination UF strings, a
 * collection of NotaFiscalItem and one state-registration string. It has no logic, and each field
 * is reached only through its getter and setter.
 */
package br.zenrotec.entidades.notasfiscais;

import java.util.Collection;

public class DadoParaCFOP {
    private int cdfilial;
    private MovimentoOperacao movimentoOperacao;
    /**
     * The UF strings are not checked here for format or null.
     */
    private String ufDestino;
    private String ufOrigem;
    /**
     * Stored and returned by reference, so changes made through getProdutos affect this object;
     * null until set.
     */
    private Collection<NotaFiscalItem> produtos;
    private String inscEstatualOrigDest;

    public int getCdfilial() {
        return cdfilial;
    }

    public void setCdfilial(int cdfilial) {
        this.cdfilial = cdfilial;
    }

    public MovimentoOperacao getMovimentoOperacao() {
        return movimentoOperacao;
    }

    public void setMovimentoOperacao(MovimentoOperacao movimentoOperacao) {
        this.movimentoOperacao = movimentoOperacao;
    }

    public String getUfDestino() {
        return ufDestino;
    }

    public void setUfDestino(String ufDestino) {
        this.ufDestino = ufDestino;
    }

    public String getUfOrigem() {
        return ufOrigem;
    }

    public void setUfOrigem(String ufOrigem) {
        this.ufOrigem = ufOrigem;
    }

    public Collection<NotaFiscalItem> getProdutos() {
        return produtos;
    }

    public void setProdutos(Collection<NotaFiscalItem> produtos) {
        this.produtos = produtos;
    }
    
    public String getInscEstatualOrigDest() {
        return inscEstatualOrigDest;
    }

    public void setInscEstatualOrigDest(String inscEstatualOrigDest) {
        this.inscEstatualOrigDest = inscEstatualOrigDest;
    }
}
