/*
 * Holds one item line as a mutable record: five integer identifiers, an integer discount kind and
 * five double quantities or amounts, each with a plain getter and setter and no logic.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class TeleVendasItens  extends Entidade {
    
    private int cdEmp;
    private int cdFilial;
    private int cdPedVd;
    /**
     * Defaults to 0 like the key fields above, and the class enforces no uniqueness among these
     * values.
     */
    private int cdPedVdIt;
    private int cdProd;
    /**
     * Stored as a bare int. The class gives its values no meaning and does not check them against
     * vlrDesc.
     */
    private int tipoDesconto;
    /**
     * Quantities are doubles, so fractional amounts are accepted. Nothing here keeps qtEntr or
     * qtEst non-negative or within qtProd.
     */
    private double qtProd;
    private double qtEntr;
    private double vlrProd;
    private double vlrDesc;
    private double qtEst;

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

    public int getCdPedVd() {
        return cdPedVd;
    }

    public void setCdPedVd(int cdPedVd) {
        this.cdPedVd = cdPedVd;
    }

    public int getCdPedVdIt() {
        return cdPedVdIt;
    }

    public void setCdPedVdIt(int cdPedVdIt) {
        this.cdPedVdIt = cdPedVdIt;
    }

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public int getTipoDesconto() {
        return tipoDesconto;
    }

    public void setTipoDesconto(int tipoDesconto) {
        this.tipoDesconto = tipoDesconto;
    }

    public double getQtProd() {
        return qtProd;
    }

    public void setQtProd(double qtProd) {
        this.qtProd = qtProd;
    }

    public double getQtEntr() {
        return qtEntr;
    }

    public void setQtEntr(double qtEntr) {
        this.qtEntr = qtEntr;
    }

    public double getVlrProd() {
        return vlrProd;
    }

    public void setVlrProd(double vlrProd) {
        this.vlrProd = vlrProd;
    }

    public double getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(double vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    public double getQtEst() {
        return qtEst;
    }

    public void setQtEst(double qtEst) {
        this.qtEst = qtEst;
    }
    
}
