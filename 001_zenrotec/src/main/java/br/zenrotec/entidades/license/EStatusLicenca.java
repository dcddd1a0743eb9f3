/*
 * Lists the license validation outcomes, each with a numeric code, a short description and an
 * uppercase message title. fromCode maps a stored code back to a constant. obterCodigosBloqueados
 * builds its list by calling isBloqueado, so the two always agree on which statuses block.
 */
package br.zenrotec.entidades.license;

import java.util.ArrayList;
import java.util.List;

public enum EStatusLicenca {
    LIBERADO(1, "Liberado", "LICENÇA VALIDADA"),
    LIBERADO_AVISO(2, "Liberado_Aviso", "LICENÇA VALIDADA COM MENSAGEM"),
    BLOQUEIO_PARCIAL(3, "Bloqueio_Parcial", "LICENÇA BLOQUEADA PARCIALMENTE"),
    BLOQUEIO_TOTAL(4, "Bloqueio_Total", "LICENÇA BLOQUEADA"),
    BLOQUEIO_TOTAL_CONTRATO(5, "Bloqueio_Total_Contrato", "LICENÇA BLOQUEADA POR CONTRATO"),
    /**
     * ERRO has the same message title as BLOQUEIO_TOTAL, so the title alone cannot tell them
     * apart.
     */
    ERRO(6, "Erro", "LICENÇA BLOQUEADA");

    private final int codigo;
    private final String descricao;
    private final String tituloMsg;


    EStatusLicenca(int codigo, String descricao, String tituloMsg) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.tituloMsg = tituloMsg;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getTituloMsg() {
        return tituloMsg;
    }

    /**
     * Scans values() in order; an unknown code such as 0 or 7 throws IllegalArgumentException
     * instead of returning null.
     */
    public static EStatusLicenca fromCode(int codigo) {
        for (EStatusLicenca status : EStatusLicenca.values()) {
            if (status.codigo == codigo) {
                return status;
            }
        }
        throw new IllegalArgumentException("Código inválido: " + codigo);
    }

    public boolean isBloqueado() {
        return this == BLOQUEIO_PARCIAL || this == BLOQUEIO_TOTAL || this == BLOQUEIO_TOTAL_CONTRATO || this == ERRO;
    }

    /**
     * Returns a new mutable list in declaration order; with the current constants it holds [3, 4,
     * 5, 6].
     */
    public static List<Integer> obterCodigosBloqueados() {
        List<Integer> codigosBloqueados = new ArrayList<>();

        for (EStatusLicenca status : EStatusLicenca.values()) {
            if (status.isBloqueado()) {
                codigosBloqueados.add(status.getCodigo());
            }
        }

        return codigosBloqueados;
    }


}
