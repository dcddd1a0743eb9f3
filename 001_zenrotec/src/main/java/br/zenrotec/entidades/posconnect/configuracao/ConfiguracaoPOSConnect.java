/*
 * Holds one set of integration settings as a mutable bean. Fields are filled either by the
 * six-argument constructor or by the empty constructor followed by setters. Getters return them
 * unchanged, with no validation or defaults. Every field is a reference type, so any of them may
 * be null until set.
 */
package br.zenrotec.entidades.posconnect.configuracao;

public class ConfiguracaoPOSConnect {
    /**
     * Boxed Integer rather than int, so an instance built with the empty constructor reports null
     * here, not 0; callers that unbox it must check first.
     */
    private Integer codigoFilial;
    private String chavePrivada;
    private String urlComunicacao;
    private TipoIntegracaoPOSConnect tipoIntegracao;
    private String idConta;
    /**
     * Stored as an Integer rather than a boolean, and nothing in this class limits which numbers
     * it may hold.
     */
    private Integer flagEnviarListaParaPOSConnect;
    // Construtor padrão
    public ConfiguracaoPOSConnect() {}

    // Construtor com parâmetros
    public ConfiguracaoPOSConnect(Integer codigoFilial, String chavePrivada, String urlComunicacao, TipoIntegracaoPOSConnect tipoIntegracao, String idConta, Integer flagEnviarListaParaPOSConnect) {
        // Assigns the arguments in declaration order with no null checks; swapping the three
        // String arguments, or the two Integer ones, at a call site still compiles because they
        // share types.
        this.codigoFilial = codigoFilial;
        this.chavePrivada = chavePrivada;
        this.urlComunicacao = urlComunicacao;
        this.tipoIntegracao = tipoIntegracao;
        this.idConta = idConta;
        this.flagEnviarListaParaPOSConnect = flagEnviarListaParaPOSConnect;
    }

    // Getters e Setters
    public Integer getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(Integer codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getChavePrivada() {
        return chavePrivada;
    }

    public void setChavePrivada(String chavePrivada) {
        this.chavePrivada = chavePrivada;
    }

    public String getUrlComunicacao() {
        return urlComunicacao;
    }

    public void setUrlComunicacao(String urlComunicacao) {
        this.urlComunicacao = urlComunicacao;
    }

    public TipoIntegracaoPOSConnect getTipoIntegracao() {
        return tipoIntegracao;
    }

    public void setTipoIntegracao(TipoIntegracaoPOSConnect tipoIntegracao) {
        this.tipoIntegracao = tipoIntegracao;
    }

    public String getIdConta() {
        return idConta;
    }

    public void setIdConta(String idConta) {
        this.idConta = idConta;
    }

    public Integer getFlagEnviarListaParaPOSConnect() {
        return flagEnviarListaParaPOSConnect;
    }

    public void setFlagEnviarListaParaPOSConnect(Integer flagEnviarListaParaPOSConnect) {
        this.flagEnviarListaParaPOSConnect = flagEnviarListaParaPOSConnect;
    }

    @Override
    public String toString() {
        // Concatenation turns unset fields into the text "null" instead of failing, and
        // tipoIntegracao is rendered through its own toString.
        return "ConfiguracaoPOSConnect{" +
                "codigoFilial=" + codigoFilial +
                ", chavePrivada=" + chavePrivada +
                ", urlComunicacao=" + urlComunicacao +
                ", tipoIntegracao=" + tipoIntegracao +
                ", idConta=" + idConta +
                ", flagEnviarListaParaPOSConnect=" + flagEnviarListaParaPOSConnect +
                '}';
    }
}
