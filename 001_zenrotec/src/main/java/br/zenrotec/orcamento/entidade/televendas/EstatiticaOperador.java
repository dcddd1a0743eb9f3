/*
 * Bundles two lists of operator statistics, one of EstatiticaOperadorPeriodo and one of
 * EstatiticaOperadorDiario. Both lists start empty.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.ArrayList;
import java.util.List;

public class EstatiticaOperador {

    private List<EstatiticaOperadorPeriodo> periodo;
    private List<EstatiticaOperadorDiario> diario;

    /**
     * Creating both lists up front lets callers add to them straight away. The getters return null
     * only if a setter was later passed null.
     */
    public EstatiticaOperador() {
        periodo = new ArrayList<>();
        diario = new ArrayList<>();
    }

    public List<EstatiticaOperadorPeriodo> getPeriodo() {
        return periodo;
    }

    public void setPeriodo(List<EstatiticaOperadorPeriodo> periodo) {
        this.periodo = periodo;
    }

    public List<EstatiticaOperadorDiario> getDiario() {
        return diario;
    }

    public void setDiario(List<EstatiticaOperadorDiario> diario) {
        this.diario = diario;
    }

}
