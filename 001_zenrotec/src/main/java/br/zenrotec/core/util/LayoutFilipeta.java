/*
 * Mutable data holder with a company code, a numeric id, a description, header and footer text,
 * and several display strings. No constructor is declared, so after creation the ints are 0 and
 * every String is null until its setter runs. Each getter returns its field, and each setter
 * stores its argument with no validation.
 */
package br.zenrotec.core.util;

public class LayoutFilipeta {

    /**
     * Stays 0 until setCdEmp is called.
     */
    private int cdEmp;
    private int cdFilipeta;
    private String dsFilipeta;
    private String cabecalho;
    private String rodape;
    private String nomeEmpresa;
    private String nomePrograma;
    private String nomeAtendente;
    private String filialLoja;
    private String codigoCliente;
    private String urlAcesso;
    /**
     * Stays null until setMsgMk is called; callers that print it must handle null.
     */
    private String msgMk;

    /**
     *
     * @return Mensagem MK
     */
    public String getMsgMk() {
        return msgMk;
    }

    /**
     *
     * @param msgMk Mensagem MK
     */
    public void setMsgMk(String msgMk) {
        this.msgMk = msgMk;
    }
    
    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilipeta() {
        return cdFilipeta;
    }

    public void setCdFilipeta(int cdFilipeta) {
        this.cdFilipeta = cdFilipeta;
    }

    public String getDsFilipeta() {
        return dsFilipeta;
    }

    public void setDsFilipeta(String dsFilipeta) {
        // Stored as given; null and empty strings are accepted.
        this.dsFilipeta = dsFilipeta;
    }

    public String getCabecalho() {
        return cabecalho;
    }

    public void setCabecalho(String cabecalho) {
        // Kept as a single String, with no splitting or trimming.
        this.cabecalho = cabecalho;
    }

    public String getRodape() {
        return rodape;
    }

    public void setRodape(String rodape) {
        this.rodape = rodape;
    }

    public String getNomeEmpresa() {
        return nomeEmpresa;
    }

    public void setNomeEmpresa(String nomeEmpresa) {
        this.nomeEmpresa = nomeEmpresa;
    }

    public String getNomePrograma() {
        return nomePrograma;
    }

    public void setNomePrograma(String nomePrograma) {
        this.nomePrograma = nomePrograma;
    }

    public String getNomeAtendente() {
        return nomeAtendente;
    }

    public void setNomeAtendente(String nomeAtendente) {
        this.nomeAtendente = nomeAtendente;
    }

    public String getFilialLoja() {
        return filialLoja;
    }

    public void setFilialLoja(String filialLoja) {
        this.filialLoja = filialLoja;
    }

    public String getCodigoCliente() {
        return codigoCliente;
    }

    public void setCodigoCliente(String codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public String getUrlAcesso() {
        return urlAcesso;
    }

    public void setUrlAcesso(String urlAcesso) {
        // Stored unchecked, so a malformed value is returned as is by getUrlAcesso.
        this.urlAcesso = urlAcesso;
    }

}
