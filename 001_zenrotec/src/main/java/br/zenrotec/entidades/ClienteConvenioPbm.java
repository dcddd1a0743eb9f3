/*
 * Plain bean that pairs a customer code and rzCli name with an agreement code and its description;
 * it has no logic beyond getters and setters.
 */
package br.zenrotec.entidades;

public class ClienteConvenioPbm extends Entidade {

    private int cdCli;
    private String rzCli;
    private int cdConv;

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public String getRzCli() {
        return rzCli;
    }

    public void setRzCli(String rzCli) {
        this.rzCli = rzCli;
    }

    public int getCdConv() {
        return cdConv;
    }

    public void setCdConv(int cdConv) {
        this.cdConv = cdConv;
    }

    public String getDsConv() {
        return dsConv;
    }

    public void setDsConv(String dsConv) {
        this.dsConv = dsConv;
    }

    /**
     * Declared after its accessors; it stays null until setDsConv is called.
     */
    private String dsConv;

}
