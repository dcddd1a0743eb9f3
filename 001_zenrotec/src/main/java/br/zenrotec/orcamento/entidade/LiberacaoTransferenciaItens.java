/*
 * One product line with cdProd and a quantity qtProd, keyed by cdEmp, cdFilial and cdReq like the
 * LiberacaoTransferencia header it belongs to. qtProd is a double, so fractional quantities are
 * accepted, and no setter rejects zero or negative values.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class LiberacaoTransferenciaItens extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdReq;
    private int cdProd;
    private double qtProd;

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

    public int getCdReq() {
        return cdReq;
    }

    public void setCdReq(int cdReq) {
        this.cdReq = cdReq;
    }

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public double getQtProd() {
        return qtProd;
    }

    public void setQtProd(double qtProd) {
        this.qtProd = qtProd;
    }
}
