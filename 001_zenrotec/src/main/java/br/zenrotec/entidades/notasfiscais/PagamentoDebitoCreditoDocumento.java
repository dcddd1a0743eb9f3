/*
 * Mutable record extending Entidade that holds four int identifiers, each with a plain getter and
 * setter and no validation.
 */
package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.entidades.Entidade;

public class PagamentoDebitoCreditoDocumento extends Entidade {
    
    /**
     * All four fields default to 0 until set, so a stored 0 cannot be told apart from an unset
     * value.
     */
    private int cdEmp;
    private int cdFilial;
    private int cdDebForn;
    private int cdPgCred;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdDebForn() {
        return cdDebForn;
    }

    public void setCdDebForn(int cdDebForn) {
        this.cdDebForn = cdDebForn;
    }

    public int getCdPgCred() {
        return cdPgCred;
    }

    public void setCdPgCred(int cdPgCred) {
        this.cdPgCred = cdPgCred;
    }
}
