/*
 * Lists the three automatic invoicing states, each carrying a numeric code, a short display name
 * and a longer description, and maps a stored code back to its constant.
 */
package br.zenrotec.orcamento.entidade.fatura.enums;

public enum EStatusFaturamentoAutomatico {
    PENDENTE(0, "Pendente", "Faturamento ainda está pendente"),
    EMITIDO(1, "Emitido", "Faturamento já foi emitido"),
    ERRO(2, "Erro", "Erro durante a emissão do faturamento");

    private final int codigo;
    private final String nome;
    private final String descricao;

    EStatusFaturamentoAutomatico(int codigo, String nome, String descricao) {
        this.codigo = codigo;
        this.nome = nome;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Scans values() in declaration order, so codes 0, 1 and 2 give PENDENTE, EMITIDO and ERRO.
     * Any other code, such as 3 or -1, throws IllegalArgumentException instead of returning null.
     */
    public static EStatusFaturamentoAutomatico from(int codigo) {
        for (EStatusFaturamentoAutomatico status : EStatusFaturamentoAutomatico.values()) {
            if (status.getCodigo() == codigo) {
                return status;
            }
        }
        throw new IllegalArgumentException("Código de status inválido: " + codigo);
    }
}
