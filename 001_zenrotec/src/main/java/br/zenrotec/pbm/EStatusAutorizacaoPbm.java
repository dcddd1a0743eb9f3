/*
 * Enumerates the processing states of an authorization, each with a numeric code and a readable
 * Portuguese label, and from maps a stored code back to its constant.
 */
package br.zenrotec.pbm;

public enum EStatusAutorizacaoPbm {
    AGUARDANDO_PROCESSAMENTO(0, "Aguardando Processamento"),
    PROCESSANDO(1, "Processando Autorização"),
    PROCESSADO(2, "Autorização Processada"),
    FALHA_PROCESSAMENTO(3, "Falha Durante o Processamento da Autorização"),
    CANCELADO(4, "Autorização Cancelada");

    private final int codigo;
    private final String nome;

    private EStatusAutorizacaoPbm(int codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    /**
     * @return the codigo
     */
    public int getCodigo() {
        return codigo;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * Scans values() for the matching code; an unknown code such as 5 or -1 throws
     * IllegalArgumentException rather than returning null.
     */
    public static EStatusAutorizacaoPbm from(int codigo) {
        for (EStatusAutorizacaoPbm status : EStatusAutorizacaoPbm.values()) {
            if (status.getCodigo() == codigo) {
                return status;
            }
        }
        throw new IllegalArgumentException("Código de status inválido: " + codigo);
    }
}
