package br.zenrotec.pbm;

import java.util.Date;

public class TransacaoPendenteFuncionalCard {
    
    /**
    * Código da filial na empresa 
    */
    private int cdFilial;

    /**
     * CNPJ da filial.
     */
    private String cnpjFilial;

    /**
     * Numero da nota fiscal da transação pendente.
     */
    private String nrNf;

    /**
     * Data em que esta transação pendente foi realizada.
     */
    private Date dtNf;

    /**
     * Hora em que esta transação pendente foi realizada.
     */
    private String hrNf;

    /**
     * Nome do operador que realizou esta transação pendente.
     */
    private String nomeOperador;

    /**
     * Numero de autorização relativo a transação.
     */
    private String nroAutorizacao;

    /**
     * Código de status do pbm.
     */
    private int stsPbm;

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
     * @return the cnpjFilial
     */
    public String getCnpjFilial() {
        return cnpjFilial;
    }

    /**
     * @param cnpjFilial the cnpjFilial to set
     */
    public void setCnpjFilial(String cnpjFilial) {
        this.cnpjFilial = cnpjFilial;
    }

    /**
     * @return the nrNf
     */
    public String getNrNf() {
        return nrNf;
    }

    /**
     * @param nrNf the nrNf to set
     */
    public void setNrNf(String nrNf) {
        this.nrNf = nrNf;
    }

    /**
     * @return the dtNf
     */
    public Date getDtNf() {
        return dtNf;
    }

    /**
     * @param dtNf the dtNf to set
     */
    public void setDtNf(Date dtNf) {
        this.dtNf = dtNf;
    }

    /**
     * @return the hrNf
     */
    public String getHrNf() {
        return hrNf;
    }

    /**
     * @param hrNf the hrNf to set
     */
    public void setHrNf(String hrNf) {
        this.hrNf = hrNf;
    }

    /**
     * @return the nomeOperador
     */
    public String getNomeOperador() {
        return nomeOperador;
    }

    /**
     * @param nomeOperador the nomeOperador to set
     */
    public void setNomeOperador(String nomeOperador) {
        this.nomeOperador = nomeOperador;
    }

    /**
     * @return the nroAutorizacao
     */
    public String getNroAutorizacao() {
        return nroAutorizacao;
    }

    /**
     * @param nroAutorizacao the nroAutorizacao to set
     */
    public void setNroAutorizacao(String nroAutorizacao) {
        this.nroAutorizacao = nroAutorizacao;
    }

    /**
     * @return the stsPbm
     */
    public int getStsPbm() {
        return stsPbm;
    }

    /**
     * @param stsPbm the stsPbm to set
     */
    public void setStsPbm(int stsPbm) {
        this.stsPbm = stsPbm;
    }
}
