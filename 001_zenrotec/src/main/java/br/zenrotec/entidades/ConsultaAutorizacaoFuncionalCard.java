/*
 * Holds the result of an authorization lookup: an authorization id, creation time, store code and
 * url. It also holds the cdFilial, cdNf, nfNf, dtNf and hrNf values it is linked to, a stsAutPbm
 * status and the operator name. Unlike most classes here it does not extend Entidade, and it has
 * no logic beyond field accessors.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class ConsultaAutorizacaoFuncionalCard {

    private String authorizationID;
    /**
     * Dates are held in two styles. createdAt and dtNf are Date values, while hrNf keeps an hour
     * as a separate String, so callers must combine dtNf with hrNf themselves.
     */
    private Date createdAt;
    private String storeCode;
    private String url;
    private int cdFilial;
    private int cdNf;
    private int nfNf;
    private int stsAutPbm;
    private Date dtNf;
    private String hrNf;
    private String nomeOperador;

    public String getAuthorizationID() {
        return authorizationID;
    }

    public void setAuthorizationID(String authorizationID) {
        this.authorizationID = authorizationID;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdNf() {
        return cdNf;
    }

    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    public int getNfNf() {
        return nfNf;
    }

    public void setNfNf(int nfNf) {
        this.nfNf = nfNf;
    }

    public int getStsAutPbm() {
        return stsAutPbm;
    }

    public void setStsAutPbm(int stsAutPbm) {
        this.stsAutPbm = stsAutPbm;
    }

    public Date getDtNf() {
        return dtNf;
    }

    public void setDtNf(Date dtNf) {
        this.dtNf = dtNf;
    }

    public String getHrNf() {
        return hrNf;
    }

    public void setHrNf(String hrNf) {
        this.hrNf = hrNf;
    }

    public String getNomeOperador() {
        return nomeOperador;
    }

    public void setNomeOperador(String nomeOperador) {
        this.nomeOperador = nomeOperador;
    }

}
