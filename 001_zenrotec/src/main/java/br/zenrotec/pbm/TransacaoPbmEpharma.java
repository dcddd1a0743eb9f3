package br.zenrotec.pbm;

import java.util.Date;

public class TransacaoPbmEpharma {
    
    private int cdFilial;
    private int cdOrc;
    private int cdNf;
    private String numAutorizacao;
    private Date dtHrNfe;
    private int stsAutorizacao;
    private String envio;
    private String retorno;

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
     * @return the cdOrc
     */
    public int getCdOrc() {
        return cdOrc;
    }

    /**
     * @param cdOrc the cdOrc to set
     */
    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    /**
     * @return the cdNf
     */
    public int getCdNf() {
        return cdNf;
    }

    /**
     * @param cdNf the cdNf to set
     */
    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    /**
     * @return the numAutorizacao
     */
    public String getNumAutorizacao() {
        return numAutorizacao;
    }

    /**
     * @param numAutorizacao the numAutorizacao to set
     */
    public void setNumAutorizacao(String numAutorizacao) {
        this.numAutorizacao = numAutorizacao;
    }

    /**
     * @return the dtHrNfe
     */
    public Date getDtHrNfe() {
        return dtHrNfe;
    }

    /**
     * @param dtHrNfe the dtHrNfe to set
     */
    public void setDtHrNfe(Date dtHrNfe) {
        this.dtHrNfe = dtHrNfe;
    }

    /**
     * @return the stsAutorizacao
     */
    public int getStsAutorizacao() {
        return stsAutorizacao;
    }

    /**
     * @param stsAutorizacao the stsAutorizacao to set
     */
    public void setStsAutorizacao(int stsAutorizacao) {
        this.stsAutorizacao = stsAutorizacao;
    }

    /**
     * @return the envio
     */
    public String getEnvio() {
        return envio;
    }

    /**
     * @param envio the envio to set
     */
    public void setEnvio(String envio) {
        this.envio = envio;
    }

    /**
     * @return the retorno
     */
    public String getRetorno() {
        return retorno;
    }

    /**
     * @param retorno the retorno to set
     */
    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }

}
