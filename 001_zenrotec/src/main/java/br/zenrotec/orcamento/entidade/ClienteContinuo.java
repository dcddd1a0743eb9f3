/*
 * Mutable holder built on Entidade with several int codes and quantities and two Date values.
 * Nothing here derives proxCompra from data, qtdDiaria or the quantities, so any such value is
 * whatever the caller sets.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class ClienteContinuo extends Entidade {

    private int cdEmp;
    private int cdCli;
    private int cdProd;
    private int cdUsu;
    /**
     * The setter keeps the caller's own Date instance, so later changes made through the caller's
     * reference also change what getData returns.
     */
    private Date data;
    private int qtdDiaria;
    /**
     * proxCompra is shared in the same way as data: getProxCompra hands out the stored Date, not a
     * copy.
     */
    private Date proxCompra;
    private int qtCompra;
    private int qtPrescrita;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public int getQtdDiaria() {
        return qtdDiaria;
    }

    public void setQtdDiaria(int qtdDiaria) {
        this.qtdDiaria = qtdDiaria;
    }

    public Date getProxCompra() {
        return proxCompra;
    }

    public void setProxCompra(Date proxCompra) {
        this.proxCompra = proxCompra;
    }

    public int getQtCompra() {
        return qtCompra;
    }

    public void setQtCompra(int qtCompra) {
        this.qtCompra = qtCompra;
    }

    public int getQtPrescrita() {
        return qtPrescrita;
    }

    public void setQtPrescrita(int qtPrescrita) {
        this.qtPrescrita = qtPrescrita;
    }

}
