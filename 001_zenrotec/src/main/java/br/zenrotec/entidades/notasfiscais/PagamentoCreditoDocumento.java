package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class PagamentoCreditoDocumento extends Entidade{
    
    private int cdEmp;
    private int cdFilial;
    private int nrDp;
    private int ano;
    private int nrNf;
    private Date dtEmiNf;
    private float vlrNf;
    
    public int getCdEmp() {
        return cdEmp;
    }

    /**
     * @param cdEmp the cdEmp to set
     */
    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    /**
     * @return the cdFilial
     */
    public int getCdFilial() {
        return cdFilial;
    }

    /**
     * @param cdFilial the cdFilial to set
     */
    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    /**
     * @return the nrDp
     */
    public int getNrDp() {
        return nrDp;
    }

    /**
     * @param nrDp the nrDp to set
     */
    public void setNrDp(int nrDp) {
        this.nrDp = nrDp;
    }

    /**
     * @return the ano
     */
    public int getAno() {
        return ano;
    }

    /**
     * @param ano the ano to set
     */
    public void setAno(int ano) {
        this.ano = ano;
    }

    /**
     * @return the nrNf
     */
    public int getNrNf() {
        return nrNf;
    }

    public void setNrNf(int nrNf) {
        this.nrNf = nrNf;
    }

    /**
     * @return the dtEmiNf
     */
    public Date getDtEmiNf() {
        return dtEmiNf;
    }

    /**
     * @param dtEmiNf the dtEmiNf to set
     */
    public void setDtEmiNf(Date dtEmiNf) {
        this.dtEmiNf = dtEmiNf;
    }

    /**
     * @return the vlrNf
     */
    public float getVlrNf() {
        return vlrNf;
    }

    /**
     * @param vlrNf the vlrNf to set
     */
    public void setVlrNf(float vlrNf) {
        this.vlrNf = vlrNf;
    }
    
    @Override
    public String toString() {
        return this.cdFilial + " - " + this.nrNf;
    }
}
