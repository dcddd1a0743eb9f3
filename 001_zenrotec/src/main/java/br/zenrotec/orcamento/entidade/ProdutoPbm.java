/*
 * Links a product code to a cdPbm code, with both descriptions and a percDesc value, stored as
 * plain fields behind getters and setters.
 */
package br.zenrotec.orcamento.entidade;

public class ProdutoPbm {

    private int cdProd;
    private int cdPbm;
    private String descProd;
    private String descPbm;
    /**
     * Stored as a double with no range check, so any value is accepted, including negatives or
     * values above 100.
     */
    private double percDesc;


    public int getCdProd() {
        return cdProd;
    }

    public double getPercDesc() {
        return percDesc;
    }

    public void setPercDesc(double percDesc) {
        this.percDesc = percDesc;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public int getCdPbm() {
        return cdPbm;
    }

    public void setCdPbm(int cdPbm) {
        this.cdPbm = cdPbm;
    }

    public String getDescProd() {
        return descProd;
    }

    public void setDescProd(String descProd) {
        this.descProd = descProd;
    }

    public String getDescPbm() {
        return descPbm;
    }

    public void setDescPbm(String descPbm) {
        this.descPbm = descPbm;
    }
}
