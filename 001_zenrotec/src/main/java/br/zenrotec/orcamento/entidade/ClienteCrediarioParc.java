package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ClienteCrediarioParc extends Entidade {

    private int cdParc;
    private String dsParc;
    private float vlrParc;

    public void setCdParc(int cdParc) {
        this.cdParc = cdParc;
    }

    public void setDsParc(String dsParc) {
        this.dsParc = dsParc;
    }

    public void setVlrParc(float vlrParc) {
        this.vlrParc = vlrParc;
    }

}
