/*
 * Mutable holder built on Entidade with an int cdParc, a text dsParc and a float vlrParc, each
 * read and written directly.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ClienteCrediarioParc extends Entidade {

    private int cdParc;
    private String dsParc;
    /**
     * vlrParc is a float field: it starts at 0.0 and holds its value in single precision.
     */
    private float vlrParc;

    public int getCdParc() {
        return cdParc;
    }

    public void setCdParc(int cdParc) {
        this.cdParc = cdParc;
    }

    public String getDsParc() {
        return dsParc;
    }

    public void setDsParc(String dsParc) {
        this.dsParc = dsParc;
    }

    public float getVlrParc() {
        return vlrParc;
    }

    public void setVlrParc(float vlrParc) {
        this.vlrParc = vlrParc;
    }

}
