/*
 * Entity on top of Entidade that pairs a route code with a cdLogra code, using plain getters and
 * setters with no checks.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class RotaCep extends Entidade {

    private int cdRota;
    private int cdLogra;

    public int getCdRota() {
        return cdRota;
    }

    public void setCdRota(int cdRota) {
        this.cdRota = cdRota;
    }

    public int getCdLogra() {
        return cdLogra;
    }

    public void setCdLogra(int cdLogra) {
        this.cdLogra = cdLogra;
    }
}
