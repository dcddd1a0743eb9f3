/*
 * Mutable holder of license-check settings for one company code: an address with a user and
 * password, two timing values (one for status loading, one for a loop), a validation type and a
 * second address for an initial message. It has no logic. Every field is read and written only
 * through its own getter and setter.
 */
package br.zenrotec.entidades.license;

public class PrcLicencaConfig {

    private int cdEmp;
    private String endereco;
    private String usuario;
    private String senha;
    /**
     * These three fields are Integer, unlike cdEmp, so they are null until set, and unboxing them
     * into an int at that point throws NullPointerException.
     */
    private Integer tempoCargaStatus;
    private Integer tempoLoopStatus;
    private Integer tipoValidacao;
    private String enderecoMensagemIni;
    
    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public Integer getTempoCargaStatus() {
        return tempoCargaStatus;
    }

    public void setTempoCargaStatus(Integer tempoCargaStatus) {
        this.tempoCargaStatus = tempoCargaStatus;
    }

    public Integer getTempoLoopStatus() {
        return tempoLoopStatus;
    }

    public void setTempoLoopStatus(Integer tempoLoopStatus) {
        this.tempoLoopStatus = tempoLoopStatus;
    }

    public Integer getTipoValidacao() {
        return tipoValidacao;
    }

    public void setTipoValidacao(Integer tipoValidacao) {
        this.tipoValidacao = tipoValidacao;
    }

    public String getEnderecoMensagemIni() {
        return enderecoMensagemIni;
    }

    public void setEnderecoMensagemIni(String enderecoMensagemIni) {
        this.enderecoMensagemIni = enderecoMensagemIni;
    }
    

}
