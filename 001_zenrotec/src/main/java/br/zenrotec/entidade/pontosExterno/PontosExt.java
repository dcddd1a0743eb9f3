/*
 * Holds point values for one client code: a balance, credit and debit amounts, and a status.
 * Number fields start at zero, while status starts at -1 and, as an Integer, can also be set to
 * null.
 */
package br.zenrotec.entidade.pontosExterno;

public class PontosExt {
   private double sldPontosNtPont = 0.0;
    private Integer status= -1;
    private double ptsCredito = 0.0;
    private double ptsDebito = 0.0;
    /**
     * Client code, 0 until set; nothing in the class ties it to the point values.
     */
    private int cdCliOrc = 0;

    public int getCdCliOrc() {
        return cdCliOrc;
    }

    public void setCdCliOrc(int cdCliOrc) {
        this.cdCliOrc = cdCliOrc;
    }
    
    
    public double getPtsCredito() {
        return ptsCredito;
    }

    public void setPtsCredito(double ptsCredito) {
        this.ptsCredito = ptsCredito;
    }
    
    public double getPtsDebito() {
        return ptsDebito;
    }

    public void setPtsDebito(double ptsDebito) {
        this.ptsDebito = ptsDebito;
    }

    
    public double getSldPontosNtPont() {
        return sldPontosNtPont;
    }

    public void setSldPontosNtPont(double sldPontosNtPont) {
        this.sldPontosNtPont = sldPontosNtPont;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    
    
}
