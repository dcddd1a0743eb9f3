package br.zenrotec.pbm;

import java.util.Date;

public class AutorizacaoPbmNotaFiscal {

    private String numAutorizacao;
    private int stsAutorizacao;
    private Date dtAutorizacao;

    /* Filial */
    private String cnpjFilial;
    private int cdFilial;
    
    /* Nota Fiscal */
    private int cdEmp;
    private int cdNf;
    private Date dtNf;
    private int nfNf;
    private Date dtPedido;
    private String nomeOperador;
    private String numCartaoPbm;
    private String cdConvenio;
    private int cdPedido;
    private String numNota;
    private String numSerieNota;
    private String numChaveNFe;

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
     * @return the dtAutorizacao
     */
    public Date getDtAutorizacao() {
        return dtAutorizacao;
    }

    /**
     * @param dtAutorizacao the dtAutorizacao to set
     */
    public void setDtAutorizacao(Date dtAutorizacao) {
        this.dtAutorizacao = dtAutorizacao;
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
     * @return the nfNf
     */
    public int getNfNf() {
        return nfNf;
    }

    /**
     * @param nfNf the nfNf to set
     */
    public void setNfNf(int nfNf) {
        this.nfNf = nfNf;
    }

    /**
     * @return the dtPedido
     */
    public Date getDtPedido() {
        return dtPedido;
    }

    /**
     * @param dtPedido the dtPedido to set
     */
    public void setDtPedido(Date dtPedido) {
        this.dtPedido = dtPedido;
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
     * @return the numCartaoPbm
     */
    public String getNumCartaoPbm() {
        return numCartaoPbm;
    }

    /**
     * @param numCartaoPbm the numCartaoPbm to set
     */
    public void setNumCartaoPbm(String numCartaoPbm) {
        this.numCartaoPbm = numCartaoPbm;
    }

    /**
     * @return the cdConvenio
     */
    public String getCdConvenio() {
        return cdConvenio;
    }

    /**
     * @param cdConvenio the cdConvenio to set
     */
    public void setCdConvenio(String cdConvenio) {
        this.cdConvenio = cdConvenio;
    }

    /**
     * @return the cdPedido
     */
    public int getCdPedido() {
        return cdPedido;
    }

    /**
     * @param cdPedido the cdPedido to set
     */
    public void setCdPedido(int cdPedido) {
        this.cdPedido = cdPedido;
    }

    /**
     * @return the numNota
     */
    public String getNumNota() {
        return numNota;
    }

    /**
     * @param numNota the numNota to set
     */
    public void setNumNota(String numNota) {
        this.numNota = numNota;
    }

    /**
     * @return the numSerieNota
     */
    public String getNumSerieNota() {
        return numSerieNota;
    }

    /**
     * @param numSerieNota the numSerieNota to set
     */
    public void setNumSerieNota(String numSerieNota) {
        this.numSerieNota = numSerieNota;
    }

    /**
     * @return the numChaveNFe
     */
    public String getNumChaveNFe() {
        return numChaveNFe;
    }

    /**
     * @param numChaveNFe the numChaveNFe to set
     */
    public void setNumChaveNFe(String numChaveNFe) {
        this.numChaveNFe = numChaveNFe;
    }
}
