/*
 * Stores one branch's connection settings for an external integration: communication URL, e-mail,
 * password, token, the user code and two dates, all mutable through plain accessors.
 */
package br.zenrotec.entidades.configuracao.opencashback;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class ConfiguracaoIntegracaoOpencashback extends Entidade {

    /**
     * cdFilial and cdUsuario default to 0, so 0 cannot be told apart from an unset value.
     */
    private int cdFilial;
    private String urlComunicacao;
    private String email;
    private String senha;
    private String token;
    private int cdUsuario;
    /**
     * Neither date is stamped by this class; dataCadastro and dataUltimaAlteracao stay null until
     * a caller sets them, and the getters return the same mutable Date instances.
     */
    private Date dataCadastro;
    private Date dataUltimaAlteracao;

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public String getUrlComunicacao() {
        return urlComunicacao;
    }

    public void setUrlComunicacao(String urlComunicacao) {
        this.urlComunicacao = urlComunicacao;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCdUsuario() {
        return cdUsuario;
    }

    public void setCdUsuario(int cdUsuario) {
        this.cdUsuario = cdUsuario;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public Date getDataUltimaAlteracao() {
        return dataUltimaAlteracao;
    }

    public void setDataUltimaAlteracao(Date dataUltimaAlteracao) {
        this.dataUltimaAlteracao = dataUltimaAlteracao;
    }
}
