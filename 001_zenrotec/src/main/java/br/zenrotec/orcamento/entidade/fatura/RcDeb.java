/*
 * Holds three ints, cdRcDeb, cdFilial and cdCli, each 0 until set. Unlike RcDebAtualiza and
 * RcCred, it has no cdEmp field, so those values cannot be matched on cdEmp.
 */
package br.zenrotec.orcamento.entidade.fatura;

import br.zenrotec.entidades.Entidade;

public class RcDeb extends Entidade {

    private int cdRcDeb;
    private int cdFilial;
    private int cdCli;

    public int getCdRcDeb() {
        return cdRcDeb;
    }

    public void setCdRcDeb(int cdRcDeb) {
        this.cdRcDeb = cdRcDeb;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }
}
