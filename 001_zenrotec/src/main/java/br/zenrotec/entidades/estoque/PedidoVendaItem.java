/*
 * Holds one line of a sales order as a mutable bean. It has keys tying it to company, branch,
 * order and product, plus quantity, price, discount, tax and commission amounts, an optional
 * Receita and a collection of Lote entries. Every BigDecimal amount starts at BigDecimal.ZERO, so
 * reading one before it is set gives zero rather than null. Equality and hashing rest solely on
 * cdProd, so the other keys and all the amounts take no part in comparisons.
 */
package br.zenrotec.entidades.estoque;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.Receita;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Because equality looks only at cdProd, a Set of these items keeps at most one item per product,
 * even when the items come from different orders or branches.
 */
public class PedidoVendaItem extends Entidade {
    
    private int cdEmp;
    private int cdFilial;
    private int cdPed;
    private int cdProd;
    /**
     * The ZERO defaults hold only until a setter runs. Setters store their argument unchecked, so
     * passing null makes the matching getter return null.
     */
    private BigDecimal qtIt = BigDecimal.ZERO;
    private BigDecimal vlrIt = BigDecimal.ZERO;
    private BigDecimal vlrDesc = BigDecimal.ZERO;
    private BigDecimal qtEstAnt = BigDecimal.ZERO;
    private BigDecimal percIpi = BigDecimal.ZERO;
    private BigDecimal percDesc = BigDecimal.ZERO;
    private BigDecimal vlrIcmsSubsFut = BigDecimal.ZERO; 
    private BigDecimal vlrProdPed = BigDecimal.ZERO;
    private BigDecimal vlrTotIt = BigDecimal.ZERO;
    private BigDecimal vlrSuframa = BigDecimal.ZERO;
    private int ordGrava;
    private BigDecimal percDescCtr = BigDecimal.ZERO;
    private BigDecimal percComi = BigDecimal.ZERO;
    private BigDecimal percComiCtr = BigDecimal.ZERO;
    private int validade;
    private int cdTrib;
    private BigDecimal vlrPmc = BigDecimal.ZERO;
    private BigDecimal vlrImpostoRea = BigDecimal.ZERO;
    private BigDecimal vlrIcmsSubs = BigDecimal.ZERO;
    private BigDecimal vlrIcmsRetido = BigDecimal.ZERO;
    private BigDecimal vlrOutrosIt = BigDecimal.ZERO;
    private BigDecimal vlrCustoAcerto = BigDecimal.ZERO;
    private BigDecimal vlrIcmsDesonerado = BigDecimal.ZERO;
    private BigDecimal vlrProdFrete = BigDecimal.ZERO;
    private int icmsDesoneradoMotivo;
    /**
     * receita and xpedItem have no default and stay null until set.
     */
    private Receita receita;
    private String xpedItem;
    /**
     * Protected, so subclasses reach the field directly and can find null there. Other code should
     * go through getLotes, which fills it lazily.
     */
    protected Collection<Lote> lotes;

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

    public int getCdPed() {
        return cdPed;
    }

    public void setCdPed(int cdPed) {
        this.cdPed = cdPed;
    }

	public int getCdProd() {
		return cdProd;
	}

	/**
	 * Changing cdProd changes both hashCode and equality. Set it before the item becomes a HashSet
	 * element or HashMap key, because changing it afterwards leaves the entry in a bucket that
	 * lookups no longer search.
	 */
	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}

	public BigDecimal getQtIt() {
        return qtIt;
    }

    public void setQtIt(BigDecimal qtIt) {
        this.qtIt = qtIt;
    }

    public BigDecimal getVlrIt() {
        return vlrIt;
    }

    public void setVlrIt(BigDecimal vlrIt) {
        this.vlrIt = vlrIt;
    }

    public BigDecimal getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(BigDecimal vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    public BigDecimal getQtEstAnt() {
        return qtEstAnt;
    }

    public void setQtEstAnt(BigDecimal qtEstAnt) {
        this.qtEstAnt = qtEstAnt;
    }

    public BigDecimal getPercIpi() {
        return percIpi;
    }

    public void setPercIpi(BigDecimal percIpi) {
        this.percIpi = percIpi;
    }

    public BigDecimal getPercDesc() {
        return percDesc;
    }

    public void setPercDesc(BigDecimal percDesc) {
        this.percDesc = percDesc;
    }

    public BigDecimal getVlrIcmsSubsFut() {
        return vlrIcmsSubsFut;
    }

    public void setVlrIcmsSubsFut(BigDecimal vlrIcmsSubsFut) {
        this.vlrIcmsSubsFut = vlrIcmsSubsFut;
    }

    public BigDecimal getVlrProdPed() {
        return vlrProdPed;
    }

    public void setVlrProdPed(BigDecimal vlrProdPed) {
        this.vlrProdPed = vlrProdPed;
    }

    public BigDecimal getVlrSuframa() {
        return vlrSuframa;
    }

    public void setVlrSuframa(BigDecimal vlrSuframa) {
        this.vlrSuframa = vlrSuframa;
    }

    public int getOrdGrava() {
        return ordGrava;
    }

    public void setOrdGrava(int ordGrava) {
        this.ordGrava = ordGrava;
    }

    public BigDecimal getPercDescCtr() {
        return percDescCtr;
    }

    public void setPercDescCtr(BigDecimal percDescCtr) {
        this.percDescCtr = percDescCtr;
    }

    public BigDecimal getPercComi() {
        return percComi;
    }

    public void setPercComi(BigDecimal percComi) {
        this.percComi = percComi;
    }

    public BigDecimal getPercComiCtr() {
        return percComiCtr;
    }

    public void setPercComiCtr(BigDecimal percComiCtr) {
        this.percComiCtr = percComiCtr;
    }

    public int getValidade() {
        return validade;
    }

    public void setValidade(int validade) {
        this.validade = validade;
    }

    public int getCdTrib() {
        return cdTrib;
    }

    public void setCdTrib(int cdTrib) {
        this.cdTrib = cdTrib;
    }

    public BigDecimal getVlrPmc() {
        return vlrPmc;
    }

    public void setVlrPmc(BigDecimal vlrPmc) {
        this.vlrPmc = vlrPmc;
    }

    public BigDecimal getVlrImpostoRea() {
        return vlrImpostoRea;
    }

    public void setVlrImpostoRea(BigDecimal vlrImpostoRea) {
        this.vlrImpostoRea = vlrImpostoRea;
    }

    public BigDecimal getVlrIcmsSubs() {
        return vlrIcmsSubs;
    }

    public void setVlrIcmsSubs(BigDecimal vlrIcmsSubs) {
        this.vlrIcmsSubs = vlrIcmsSubs;
    }

    public BigDecimal getVlrIcmsRetido() {
        return vlrIcmsRetido;
    }

    public void setVlrIcmsRetido(BigDecimal vlrIcmsRetido) {
        this.vlrIcmsRetido = vlrIcmsRetido;
    }

    public BigDecimal getVlrOutrosIt() {
        return vlrOutrosIt;
    }

    public void setVlrOutrosIt(BigDecimal vlrOutrosIt) {
        this.vlrOutrosIt = vlrOutrosIt;
    }

    public BigDecimal getVlrCustoAcerto() {
        return vlrCustoAcerto;
    }

    public void setVlrCustoAcerto(BigDecimal vlrCustoAcerto) {
        this.vlrCustoAcerto = vlrCustoAcerto;
    }

    public int getIcmsDesoneradoMotivo() {
        return icmsDesoneradoMotivo;
    }

    public void setIcmsDesoneradoMotivo(int icmsDesoneradoMotivo) {
        this.icmsDesoneradoMotivo = icmsDesoneradoMotivo;
    }

    public Collection<Lote> getLotes() {
        // Creates the list on first access, so callers can add lots straight away. After
        // setLotes(null), the next call yields a new empty ArrayList.
        if (lotes == null){
            lotes = new ArrayList<>();
        }
        // Returns the stored collection itself, so additions and removals made by the caller
        // change this item's lots.
        return lotes;
    }

    /**
     * Keeps the given reference as is. Null is accepted and replaced by an empty list on the next
     * getLotes call.
     */
    public void setLotes(Collection<Lote> lotes) {
        this.lotes = lotes;
    }

    public BigDecimal getVlrIcmsDesonerado() {
        return vlrIcmsDesonerado;
    }

    public void setVlrIcmsDesonerado(BigDecimal vlrIcmsDesonerado) {
        this.vlrIcmsDesonerado = vlrIcmsDesonerado;
    }
    
	public BigDecimal getVlrProdFrete() {
		return vlrProdFrete;
	}

	public void setVlrProdFrete(BigDecimal vlrProdFrete) {
		this.vlrProdFrete = vlrProdFrete;
	}

	public Receita getReceita() {
		return receita;
	}

	public void setReceita(Receita receita) {
		this.receita = receita;
	}

	public BigDecimal getVlrTotIt() {
		return vlrTotIt;
	}

	public void setVlrTotIt(BigDecimal vlrTotIt) {
		this.vlrTotIt = vlrTotIt;
	}

	public String getXpedItem() {
		return xpedItem;
	}

	public void setXpedItem(String xpedItem) {
		this.xpedItem = xpedItem;
	}

	@Override
	public int hashCode() {
		// With seed 5 and multiplier 29 the result is 145 + cdProd, so cdProd 10 gives 155. The
		// sum wraps on int overflow, but it shifts every value by the same 145, so distinct cdProd
		// values still give distinct hashes.
		int hash = 5;
		hash = 29 * hash + this.cdProd;
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact same class, so a subclass instance never equals a plain
		// PedidoVendaItem even when cdProd matches.
		if (getClass() != obj.getClass()) {
			return false;
		}
		// o hash depende apenas de cdProd: itens do mesmo produto são iguais
		return this.hashCode() == obj.hashCode();
	}

}
