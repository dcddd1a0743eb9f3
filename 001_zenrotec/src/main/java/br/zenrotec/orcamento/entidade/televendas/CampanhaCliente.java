/*
 * Flattens one row into a single mutable bean. It pairs the cdCamp group (dsCampanha, dtIni,
 * dtFim, tpCampanha, stsCampanha) with a cdCliente, nmCli and dtAtivo group. There is no equals or
 * hashCode, so two rows with the same codes stay distinct in sets and compare by reference.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class CampanhaCliente {

    private int cdCamp;
    private String dsCampanha;
    /**
     * The dates are null until set, and nothing checks that dtIni comes before dtFim.
     */
    private Date dtIni;
    private Date dtFim;
    /**
     * tpCampanha and stsCampanha are plain ints with no range enforced here; both read 0 when
     * unset.
     */
    private int tpCampanha;
    private int stsCampanha;
    private int cdCliente;
    private String nmCli;
    private Date dtAtivo;

    public int getCdCamp() {
        return cdCamp;
    }

    public void setCdCamp(int cdCamp) {
        this.cdCamp = cdCamp;
    }

    public String getDsCampanha() {
        return dsCampanha;
    }

    public void setDsCampanha(String dsCampanha) {
        this.dsCampanha = dsCampanha;
    }

    public Date getDtIni() {
        return dtIni;
    }

    public void setDtIni(Date dtIni) {
        this.dtIni = dtIni;
    }

    public Date getDtFim() {
        return dtFim;
    }

    public void setDtFim(Date dtFim) {
        this.dtFim = dtFim;
    }

    public int getTpCampanha() {
        return tpCampanha;
    }

    public void setTpCampanha(int tpCampanha) {
        this.tpCampanha = tpCampanha;
    }

    public int getStsCampanha() {
        return stsCampanha;
    }

    public void setStsCampanha(int stsCampanha) {
        this.stsCampanha = stsCampanha;
    }

    public int getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(int cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCli() {
        return nmCli;
    }

    public void setNmCli(String nmCli) {
        this.nmCli = nmCli;
    }

    public Date getDtAtivo() {
        return dtAtivo;
    }

    public void setDtAtivo(Date dtAtivo) {
        this.dtAtivo = dtAtivo;
    }

}
