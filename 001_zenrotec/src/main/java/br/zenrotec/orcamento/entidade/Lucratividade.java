/*
 * Pairs an int cdSeq with a double percMax, stored as given with no range check on the percentage.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class Lucratividade extends Entidade {
    private int cdSeq;
    private double percMax;

    public int getCdSeq() {
        return cdSeq;
    }

    public void setCdSeq(int cdSeq) {
        this.cdSeq = cdSeq;
    }

    public double getPercMax() {
        return percMax;
    }

    public void setPercMax(double percMax) {
        this.percMax = percMax;
    }
    
}
