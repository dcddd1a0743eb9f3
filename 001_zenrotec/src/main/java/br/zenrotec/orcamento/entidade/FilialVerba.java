/*
 * Carries two double amounts, vlrVerba and vlrVerbaDesc, keyed by cdEmp, cdFilial, mes and ano,
 * with plain getters and setters and no checks. Nothing here keeps mes within 1 to 12 or ano
 * positive. No equals or hashCode is declared in this class, so comparisons rely on whatever the
 * superclass supplies.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class FilialVerba extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int mes;
    private int ano;
    private double vlrVerba;
    private double vlrVerbaDesc;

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

    public int getMes() {
        return mes;
    }

    public void setMes(int mes) {
        this.mes = mes;
    }

    public int getAno() {
        return ano;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public double getVlrVerba() {
        return vlrVerba;
    }

    public void setVlrVerba(double vlrVerba) {
        this.vlrVerba = vlrVerba;
    }

    public double getVlrVerbaDesc() {
        return vlrVerbaDesc;
    }

    public void setVlrVerbaDesc(double vlrVerbaDesc) {
        this.vlrVerbaDesc = vlrVerbaDesc;
    }
}
