/*
 * Pairs an Os with an Orcamento in one object; both start null, are stored by reference through
 * their setters and are never checked against each other.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Orcamento;

/**
 * Classe Ordem Serviço
 *
 */
public class OrdemServicoWithOrcamento {

    private Os ordemServico;
    private Orcamento orcamento;

    public Os getOrdemServico() {
        return ordemServico;
    }

    public void setOrdemServico(Os ordemServico) {
        this.ordemServico = ordemServico;
    }

    public Orcamento getOrcamento() {
        return orcamento;
    }

    public void setOrcamento(Orcamento orcamento) {
        this.orcamento = orcamento;
    }

}
