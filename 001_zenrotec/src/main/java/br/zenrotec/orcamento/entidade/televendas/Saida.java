/*
 * Holds one saida record keyed by cdSaida, with its filial, an Entregador and two lists:
 * SaidaOrcamentoRastreio entries and Os entries. Both list getters create an empty ArrayList on
 * first read when the field is null. Because of that, getQtdorc and other callers can iterate
 * without a null check. A setter can store null again, and the next getter call replaces it.
 * getQtdorc folds both lists into one count, and equality and hash use only cdSaida.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Saida {

    private int cdSaida;
    private int cdFilial;
    private Entregador Entregador;
    private List<SaidaOrcamentoRastreio> orcamentoRastreios;
    private List<Os> ordemServicos;
    

    public Saida() {
    }

    public Saida(int cdSaida) {
        this.cdSaida = cdSaida;
    }

    public int getCdSaida() {
        return this.cdSaida;
    }

    public void setCdSaida(int cdSaida) {
        this.cdSaida = cdSaida;
    }

    
    /**
     * Counts distinct orçamento codes reached through the rastreio list, then adds every Os entry.
     * Example: rastreios pointing at cdOrc 10, 10 and 12, one more with a null orcamento, and 3 Os
     * entries give 2 + 3 = 5. Calling it also creates either list if it was null.
     */
    public int getQtdorc() {
    	int qtdorc = 0;

    	if (this.getOrcamentoRastreios() != null && !this.getOrcamentoRastreios().isEmpty()) {
    		// A set is used so rastreios sharing the same orçamento count once; the int code is
    		// widened to long before it is stored.
    		Set<Long> distinctSet = new HashSet<>();

    		for (SaidaOrcamentoRastreio rastreio : this.getOrcamentoRastreios()) {
    			// Rastreios without an Orcamento add nothing to the count.
    			if (rastreio.getOrcamento() != null) {
    				distinctSet.add((long)rastreio.getOrcamento().getCdOrc());
    				
    			}
    		}
    		qtdorc += distinctSet.size();
    	}
    	
    	// getOrdemServicos never returns null, since it replaces a null field first, so no null
    	// check is needed here.
    	if (!this.getOrdemServicos().isEmpty()) {
    		    qtdorc += this.getOrdemServicos().size();
    	}

        return qtdorc;
    }

    public Entregador getEntregador() {
        return this.Entregador;
    }

    public void setEntregador(Entregador Entregador) {
        this.Entregador = Entregador;
    }

    public List<SaidaOrcamentoRastreio> getOrcamentoRastreios() {
		if (this.orcamentoRastreios == null) {
			this.orcamentoRastreios = new ArrayList<>();
		}
		return orcamentoRastreios;
	}

	public void setOrcamentoRastreios(List<SaidaOrcamentoRastreio> orcamentoRastreios) {
		this.orcamentoRastreios = orcamentoRastreios;
	}
	

	public List<Os> getOrdemServicos() {
		if (this.ordemServicos == null) {
			this.ordemServicos = new ArrayList<>();
		}
		return ordemServicos;
	}

	public void setOrdemServicos(List<Os> ordemServicos) {
		this.ordemServicos = ordemServicos;
	}

	public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    @Override
    public int hashCode() {
        // Derived from cdSaida alone, matching equals; for example cdSaida 3 gives 47 * 5 + 3 =
        // 238.
        int hash = 5;
        hash = 47 * hash + cdSaida;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Saida)) {
            return false;
        }
        Saida other = (Saida) object;
        // Filial, entregador and both lists play no part: two objects with the same cdSaida are
        // equal.
        return cdSaida == other.cdSaida;
    }

    @Override
    public String toString() {
        return "teste.TeleSaida[cdSaida=" + cdSaida + "]";
    }
}
