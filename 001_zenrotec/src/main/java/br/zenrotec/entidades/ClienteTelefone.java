/*
 * Customer phone entry with customer code, phone code, area code, number and type, printed as area
 * code followed by the number.
 */
package br.zenrotec.entidades;

public class ClienteTelefone extends Entidade {

    private int cdCli;
    private int cdTelefone;
    private String ddd;
    private String telefone;
    private int tipo;

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdTelefone() {
        return cdTelefone;
    }

    public void setCdTelefone(int cdTelefone) {
        this.cdTelefone = cdTelefone;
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

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public String toString() {
        // Joins without a separator: "11" and "987654321" give "11987654321"; a null part becomes
        // empty, so both null give "".
        return (ddd == null ? "" : ddd) + (telefone == null ? "" : telefone);
    }
}
