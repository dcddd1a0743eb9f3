// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model;

import br.com.linx.api.model.enuns.EApiClient;

/** Configuração de acesso da filial à API (PRC_FILIAL_CONFIG). */
public class ConfiguracaoApi {

    private EApiClient apiClient;
    private String clientId;
    private String clientKey;
    private String signatureKey;
    private String urlServer;
    private String urlServerNotification;

    public void setApiClient(EApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setSignatureKey(String signatureKey) {
        this.signatureKey = signatureKey;
    }

    public String getUrlServer() {
        return urlServer;
    }

    public void setUrlServer(String urlServer) {
        this.urlServer = urlServer;
    }

    public void setUrlServerNotification(String urlServerNotification) {
        this.urlServerNotification = urlServerNotification;
    }
}
