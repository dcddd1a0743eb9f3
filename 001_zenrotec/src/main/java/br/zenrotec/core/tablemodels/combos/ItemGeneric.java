package br.zenrotec.core.tablemodels.combos;

/**
 * Item de combo com codigo e descricao (a descricao eh o texto exibido).
 */
public class ItemGeneric {
    private final int codigo;
    private final String descricao;

    public ItemGeneric(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    @Override
    public String toString() {
        return descricao;
    }
}
