/*
 * Entidade subclass carrying its own key cdOrcEstOrc plus cdOrc, cdEmp and cdFilial codes, with
 * only getters and setters.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class OrcEstOrc extends Entidade {

    private int cdOrcEstOrc;
    private int cdOrc;
    private int cdEmp;
    private int cdFilial;
    @Override
    public String toString() {
        return "negocio.OrcEstOrc[cdOrcEstOrc=" + cdOrcEstOrc + "]";
    }

    public int getCdOrcEstOrc() {
        return cdOrcEstOrc;
    }

    public void setCdOrcEstOrc(int cdOrcEstOrc) {
        this.cdOrcEstOrc = cdOrcEstOrc;
    }

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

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
}
