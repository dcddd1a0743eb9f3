/*
 * Plain holder that links a campaign item to a client and a product within a company, along with a
 * purchased quantity and a campaign type code. Every member is a getter or setter with no checks.
 * Because no equals or hashCode is defined, instances compare by reference.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class ProdutosVincCampCliente {

    private int cdEmp;
    private int cdCampanha;
    private int cdItem;
    private int cdCliente;
    private int cdProd;
    /**
     * An int, so the quantity counts whole units only.
     */
    private int qtComprada;
    private int tpCampanha;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdCampanha() {
        return cdCampanha;
    }

    public void setCdCampanha(int cdCampanha) {
        this.cdCampanha = cdCampanha;
    }

    public int getCdItem() {
        return cdItem;
    }

    public void setCdItem(int cdItem) {
        this.cdItem = cdItem;
    }

    public int getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(int cdCliente) {
        this.cdCliente = cdCliente;
    }

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public int getQtComprada() {
        return qtComprada;
    }

    public void setQtComprada(int qtComprada) {
        this.qtComprada = qtComprada;
    }

    public int getTpCampanha() {
        return tpCampanha;
    }

    public void setTpCampanha(int tpCampanha) {
        this.tpCampanha = tpCampanha;
    }

}
