/*
 * Stores a company code cdEmp, a cdConcor code and its dsConcor description. It has no equality or
 * validation logic, so identity falls back to whatever Entidade provides.
 */
package br.zenrotec.entidades;

public class Concorrencia extends Entidade {

    private int cdEmp;
    private int cdConcor;
    private String dsConcor;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdConcor() {
        return cdConcor;
    }

    public void setCdConcor(int cdConcor) {
        this.cdConcor = cdConcor;
    }

    public String getDsConcor() {
        return dsConcor;
    }

    public void setDsConcor(String dsConcor) {
        this.dsConcor = dsConcor;
    }

}
