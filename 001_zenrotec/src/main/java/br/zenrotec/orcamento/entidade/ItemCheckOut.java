/*
 * Tracks one product during a checkout: how many units were requested, how many have been counted
 * so far, and whether the two match. addQtdeAtendida keeps atendido in step with the counts, while
 * setQtdAtendida and setAtendido each overwrite one value without touching the other. Lots hang
 * off the item through getLotes, which creates the list on first use.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Lote;

import java.util.ArrayList;
import java.util.List;

public class ItemCheckOut {

    private long cdprod;
    private String dsProd;
    private String nrNcmProd;
    private int qtdSolicitada;
    private int qtdAtendida = 0;
    private boolean atendido;
    private boolean codigoBarra;
    private boolean controlado;
    private boolean controlaLote;
    private boolean antibiotico;
    private boolean sngpc;
    private List<Lote> lotes;
    private boolean isencaoLancamentoLote;

    public ItemCheckOut() {
    }

    /**
     * Sets atendido straight from the argument rather than from the quantities; qtdAtendida stays
     * 0 whatever value is passed.
     */
    public ItemCheckOut(long cdprod, String dsProd, int qtdSolicitada, boolean codigoBarra, boolean atendido,
            boolean controlado, boolean controlaLote, String nrNcmProd, boolean antibiotico, boolean sngpc,
            boolean isencaoLancamentoLote) {
        this.cdprod = cdprod;
        this.dsProd = dsProd;
        this.qtdSolicitada = qtdSolicitada;
        this.atendido = atendido;
        this.codigoBarra = codigoBarra;
        this.controlado = controlado;
        this.controlaLote = controlaLote;
        this.nrNcmProd = nrNcmProd;
        this.antibiotico = antibiotico;
        this.sngpc = sngpc;
        this.isencaoLancamentoLote = isencaoLancamentoLote;
    }

    /**
     * Leaves qtdSolicitada at 0, so a later addQtdeAtendida(1) sets atendido to false because 0 !=
     * 1.
     */
    public ItemCheckOut(long cdprod, boolean atendido) {
        this.cdprod = cdprod;
        this.atendido = atendido;
    }

    public boolean isCodigoBarra() {
        return codigoBarra;
    }

    /**
     * Adds to the running count, then recomputes atendido as exact equality. With qtdSolicitada 5,
     * adding 3 gives 3 and false, adding 2 gives 5 and true, and adding 1 more gives 6 and false
     * again. A negative qtde lowers the count.
     */
    public void addQtdeAtendida(int qtde) {
        this.qtdAtendida += qtde;
        this.atendido = this.qtdSolicitada == this.qtdAtendida;
    }

    public boolean isAtendido() {
        return atendido;
    }

    public int getQtdAtendida() {
        return qtdAtendida;
    }

    /**
     * True only once the count passes the request, for example 6 against 5; an exact match returns
     * false.
     */
    public boolean isUtrapassouSolicitacao() {
        return qtdAtendida > qtdSolicitada;
    }

    public long getCdprod() {
        return cdprod;
    }

    public void setCdprod(long cdprod) {
        this.cdprod = cdprod;
    }

    public String getDsProd() {
        return dsProd;
    }

    public String getNrNcmProd() {
        return nrNcmProd;
    }

    public void setNrNcmProd(String nrNcmProd) {
        this.nrNcmProd = nrNcmProd;
    }

    public void setDsProd(String dsProd) {
        this.dsProd = dsProd;
    }

    public boolean isControlado() {
        return controlado;
    }

    public void setControlado(boolean controlado) {
        this.controlado = controlado;
    }

    public boolean isAntibiotico() {
        return antibiotico;
    }

    public void setAntibiotico(boolean antibiotico) {
        this.antibiotico = antibiotico;
    }

    public boolean isSngpc() {
        return sngpc;
    }

    public void setSngpc(boolean sngpc) {
        this.sngpc = sngpc;
    }

    public List<Lote> getLotes() {
        // Lazily creates an empty ArrayList so callers can add to the result directly; after
        // setLotes(null), the next call creates a fresh empty list.
        if (lotes == null) {
            lotes = new ArrayList<>();
        }

        return lotes;
    }

    public void setLotes(List<Lote> lotes) {
        this.lotes = lotes;
    }

    public int getQtdSolicitada() {
        return qtdSolicitada;
    }

    public void setQtdSolicitada(int qtdSolicitada) {
        this.qtdSolicitada = qtdSolicitada;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ItemCheckOut other = (ItemCheckOut) obj;
        // Equality needs both the same cdprod and the same atendido, so one product in its met and
        // unmet states counts as two different items.
        if (this.cdprod != other.cdprod) {
            return false;
        }
        if (this.atendido != other.atendido) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Hashes only atendido, giving 624 when true and 623 when false, which stays consistent
        // with equals. Because addQtdeAtendida can flip atendido, an item changed while inside a
        // HashSet or HashMap no longer hashes to where it was stored.
        hash = 89 * hash + (this.atendido ? 1 : 0);
        return hash;
    }

    public void setQtdAtendida(int qtdAtendida) {
        this.qtdAtendida = qtdAtendida;
    }

    public void setAtendido(boolean atendido) {
        this.atendido = atendido;
    }

    public boolean isControlaLote() {
        return controlaLote;
    }

    public void setControlaLote(boolean controlaLote) {
        this.controlaLote = controlaLote;
    }

    public boolean isIsencaoLancamentoLote() {
        return isencaoLancamentoLote;
    }

    public void setIsencaoLancamentoLote(boolean isencaoLancamentoLote) {
        this.isencaoLancamentoLote = isencaoLancamentoLote;
    }
}
