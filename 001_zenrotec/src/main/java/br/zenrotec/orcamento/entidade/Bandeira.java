/*
 * Plain data holder pairing an integer code cdBandeira with a name and an integer qtdeMaxParc
 * limit; nothing is validated, so unset ints stay 0 and the name stays null.
 */
package br.zenrotec.orcamento.entidade;

public class Bandeira {

    private int cdBandeira;
    private String bandeira;
    private int qtdeMaxParc;

    public int getCdBandeira() {
        return cdBandeira;
    }

    public void setCdBandeira(int cdBandeira) {
        this.cdBandeira = cdBandeira;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public int getQtdeMaxParc() {
        return qtdeMaxParc;
    }

    public void setQtdeMaxParc(int qtdeMaxParc) {
        this.qtdeMaxParc = qtdeMaxParc;
    }

}
