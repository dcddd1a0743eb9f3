/*
 * Holds three int keys and a double amount as a mutable object, with a plain getter and setter for
 * each, and the empty constructor leaves every value at 0.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class Doacao {
    private int cdOrc;
    private int cdEmp;
    private int cdEntid;
    private double vlrDoacao;
    
    public Doacao(){
        
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdEntid() {
        return cdEntid;
    }

    public void setCdEntid(int cdEntid) {
        this.cdEntid = cdEntid;
    }

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public double getVlrDoacao() {
        return vlrDoacao;
    }

    /**
     * The parameter name differs from the field, but the value lands in vlrDoacao.
     */
    public void setVlrDoacao(double vldoacao) {
        this.vlrDoacao = vldoacao;
    }
    
    
}
