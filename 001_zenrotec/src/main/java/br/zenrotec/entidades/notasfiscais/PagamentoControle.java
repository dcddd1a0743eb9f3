package br.zenrotec.entidades.notasfiscais;

public class PagamentoControle {
    
    private int cdEmp;
    private int cdFilial;
    private int nrDp;
    private int ano;
    private int tpDoc;
    
    /**
     * @return the cdEmp
     */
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
     * @return the tpDoc
     */
    public int getTpDoc() {
        return tpDoc;
    }

    /**
     * @param tpDoc the tpDoc to set
     */
    public void setTpDoc(int tpDoc) {
        this.tpDoc = tpDoc;
    }
}
