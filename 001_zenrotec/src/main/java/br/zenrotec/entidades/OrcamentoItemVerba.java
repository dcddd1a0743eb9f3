/*
 * Holds the Verba discount value and percentage as floats and a cdVendVerba code. OrcamentoItem
 * creates it on first read and keeps its own separate double Verba fields.
 */
package br.zenrotec.entidades;

public class OrcamentoItemVerba extends Entidade {

    private float vlrDescVerba;
    private float percDescVerba;
    private int cdVendVerba;

    public float getVlrDescVerba() {
        return vlrDescVerba;
    }

    public void setVlrDescVerba(float vlrDescVerba) {
        this.vlrDescVerba = vlrDescVerba;
    }

    public float getPercDescVerba() {
        return percDescVerba;
    }

    public void setPercDescVerba(float percDescVerba) {
        this.percDescVerba = percDescVerba;
    }

    public int getCdVendVerba() {
        return cdVendVerba;
    }

    public void setCdVendVerba(int cdVendVerba) {
        this.cdVendVerba = cdVendVerba;
    }

}
