/*
 * Pairs the cdEmp, cdCtr and cdCtrCred fields also found in RcCrediarioParcCred with one cdBcLanc
 * value. It mirrors the way RcCredBcLanc pairs the RcCred fields with its own cdBcLanc.
 */
package br.zenrotec.orcamento.entidade.fatura;

import br.zenrotec.entidades.Entidade;

public class RcCrediarioParcCredBcLanc extends Entidade {

    private int cdEmp;
    private int cdBcLanc;
    private int cdCtr;
    private int cdCtrCred;

    public int getCdBcLanc() {
        return cdBcLanc;
    }

    public void setCdBcLanc(int cdBcLanc) {
        this.cdBcLanc = cdBcLanc;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public int getCdCtrCred() {
        return cdCtrCred;
    }

    public void setCdCtrCred(int cdCtrCred) {
        this.cdCtrCred = cdCtrCred;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }
}
