/*
 * Mutable holder built on Entidade that pairs a Logradouro with two times, hrInicio and hrFim,
 * kept as text.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.Logradouro;

public class AreaRisco extends Entidade {

    private Logradouro logradouro;
    /**
     * Both times are plain Strings, so nothing here parses them or checks that hrInicio comes
     * before hrFim.
     */
    private String hrInicio;
    private String hrFim;

    public Logradouro getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(Logradouro logradouro) {
        this.logradouro = logradouro;
    }

    public String getHrInicio() {
        return hrInicio;
    }

    public void setHrInicio(String hrInicio) {
        this.hrInicio = hrInicio;
    }

    public String getHrFim() {
        return hrFim;
    }

    public void setHrFim(String hrFim) {
        this.hrFim = hrFim;
    }

}
