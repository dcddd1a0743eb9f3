/*
 * Wraps an Orcamento together with an int and a String stored beside it, with no logic beyond
 * getters and setters.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Orcamento;

/**
 * Classe OrçamentoTransito
 *
 */
public class OrcamentoTransito{

    private int nrNotaFiscal;
    private String chaveNotaFiscal;
    private Orcamento orcamento;   

    /**
     * Leaves orcamento null and nrNotaFiscal at 0, so call setOrcamento before reading it.
     */
    public OrcamentoTransito() {
        super();
    }    

    /**
     * Stores the given reference, not a copy.
     */
    public OrcamentoTransito(Orcamento orcamento) {
        super();
        this.orcamento = orcamento;
    }

    public int getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(int nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public String getChaveNotaFiscal() {
        return chaveNotaFiscal;
    }

    public void setChaveNotaFiscal(String chaveNotaFiscal) {
        this.chaveNotaFiscal = chaveNotaFiscal;
    }        

    public Orcamento getOrcamento() {
        return orcamento;
    }

    public void setOrcamento(Orcamento orcamento) {
        this.orcamento = orcamento;
    }
   
    
}
