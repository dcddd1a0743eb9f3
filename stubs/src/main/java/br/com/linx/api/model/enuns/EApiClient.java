// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
// The clients (acquirers) of the real API are not known here: no code maps to one, and FactoryPayment
// serves its one stand-in whatever the configuration names.
package br.com.linx.api.model.enuns;

public enum EApiClient {
    ;

    /** Cliente da API pelo código (ordem) configurado na filial; null se não houver. */
    public static EApiClient fromCode(int code) {
        for (EApiClient client : values()) {
            if (client.ordinal() == code) {
                return client;
            }
        }
        return null;
    }
}
