/*
 * Holds the figures for one item as mutable fields with plain getters and setters, and gives it an
 * identity based solely on nrFatura. equals and hashCode both read only that field. So two items
 * with the same nrFatura but different amounts, codFilial or tpDoc count as equal, and a HashSet
 * or HashMap keeps just one of them.
 */
package br.zenrotec.orcamento.entidade.fatura;

import br.zenrotec.entidades.Entidade;

public class FaturaPagaItem extends Entidade {

    private int codDebito;
    private int codFilial;
    private String nrFatura;
    private double vlrJuro;
    private double vlrTotal;
    private double vlrPago;
    private int tpDoc;
    private boolean fatura;
    /**
     * Stored on its own rather than computed from vlrTotal and vlrJuro; no code here keeps it in
     * step with them, so callers set each value.
     */
    private double vlrTotalComJuro;
    private double vlrDesconto;

    public int getCodDebito() {
        return codDebito;
    }

    public void setCodDebito(int codDebito) {
        this.codDebito = codDebito;
    }

    public int getCodFilial() {
        return codFilial;
    }

    public void setCodFilial(int codFilial) {
        this.codFilial = codFilial;
    }

    public String getNrFatura() {
        return nrFatura;
    }

    public void setNrFatura(String nrFatura) {
        this.nrFatura = nrFatura;
    }

    public int getTpDoc() {
        return tpDoc;
    }

    public void setTpDoc(int tpDoc) {
        this.tpDoc = tpDoc;
    }

    public double getVlrJuro() {
        return vlrJuro;
    }

    public void setVlrJuro(double vlrJuro) {
        this.vlrJuro = vlrJuro;
    }

    public double getVlrPago() {
        return vlrPago;
    }

    public void setVlrPago(double vlrPago) {
        this.vlrPago = vlrPago;
    }

    public double getVlrTotal() {
        return vlrTotal;
    }

    public void setVlrTotal(double vlrTotal) {
        this.vlrTotal = vlrTotal;
    }

    public boolean isFatura() {
        return fatura;
    }

    public void setFatura(boolean fatura) {
        this.fatura = fatura;
    }

    public double getVlrTotalComJuro() {
        return vlrTotalComJuro;
    }

    public void setVlrTotalComJuro(double vlrTotalComJuro) {
        this.vlrTotalComJuro = vlrTotalComJuro;
    }

    public double getVlrDesconto() {
        return vlrDesconto;
    }

    public void setVlrDesconto(double vlrDesconto) {
        this.vlrDesconto = vlrDesconto;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Compares with getClass rather than instanceof, so an instance of a subclass never equals
        // a plain FaturaPagaItem, even with the same nrFatura.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FaturaPagaItem other = (FaturaPagaItem) obj;
        // Two null nrFatura values count as equal, while a null on only one side gives false; the
        // ternary avoids calling equals on null.
        if ((this.nrFatura == null) ? (other.nrFatura != null) : !this.nrFatura.equals(other.nrFatura)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Mirrors equals by hashing only nrFatura, using 0 for null, so an item with no number
        // hashes to 37 * 7 + 0 = 259; change both methods together if the identity fields change.
        hash = 37 * hash + (this.nrFatura != null ? this.nrFatura.hashCode() : 0);
        return hash;
    }
}
