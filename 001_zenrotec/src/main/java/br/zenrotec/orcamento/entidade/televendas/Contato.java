/*
 * Mutable holder built on Entidade with two int codes, cdCont and cdEmpEntega, and four text
 * fields. Each accessor stores or returns its value unchanged, and none of them validates input.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class Contato extends Entidade {

    private int cdCont;
    private String dsContato;
    private int cdEmpEntega;
    private String cargo;
    /**
     * ddd and telefone are separate Strings. Nothing here joins them or checks their digits, so
     * any formatting of a full number is left to the caller.
     */
    private String ddd;
    private String telefone;

    public int getCdCont() {
        return cdCont;
    }

    public void setCdCont(int cdCont) {
        this.cdCont = cdCont;
    }

    public String getDsContato() {
        return dsContato;
    }

    public void setDsContato(String dsContato) {
        this.dsContato = dsContato;
    }

    public int getCdEmpEntega() {
        return cdEmpEntega;
    }

    public void setCdEmpEntega(int cdEmpEntega) {
        this.cdEmpEntega = cdEmpEntega;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

}
