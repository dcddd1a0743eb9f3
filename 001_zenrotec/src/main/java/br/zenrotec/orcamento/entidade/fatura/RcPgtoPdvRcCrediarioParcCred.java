/*
 * Holds three ints that start at 0 and have no checks: cdCtrPgto, as in RcPgtoPdv, next to cdCrt
 * and cdCtrCred, the latter also in RcCrediarioParcCred.
 */
package br.zenrotec.orcamento.entidade.fatura;

import br.zenrotec.entidades.Entidade;

public class RcPgtoPdvRcCrediarioParcCred extends Entidade {

    private int cdCtrPgto;
    private int cdCrt;
    private int cdCtrCred;

    public int getCdCrt() {
        return cdCrt;
    }

    public void setCdCrt(int cdCrt) {
        this.cdCrt = cdCrt;
    }

    public int getCdCtrCred() {
        return cdCtrCred;
    }

    public void setCdCtrCred(int cdCtrCred) {
        this.cdCtrCred = cdCtrCred;
    }

    public int getCdCtrPgto() {
        return cdCtrPgto;
    }

    public void setCdCtrPgto(int cdCtrPgto) {
        this.cdCtrPgto = cdCtrPgto;
    }
}
