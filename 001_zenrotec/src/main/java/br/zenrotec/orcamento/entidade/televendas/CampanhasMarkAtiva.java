/*
 * Mutable holder built on Entidade with an int cdCampanha, a name, a date range from dtInicial to
 * dtFinal and an int realizado.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class CampanhasMarkAtiva extends Entidade {

    private int cdCampanha;
    private String nmCampanha;
    /**
     * Both dates keep the caller's Date instance, and nothing here enforces that dtInicial is not
     * after dtFinal.
     */
    private Date dtInicial;
    private Date dtFinal;
    /**
     * realizado is an int, not a boolean, so any number the caller stores is returned as is.
     */
    private int realizado;

    public int getCdCampanha() {
        return cdCampanha;
    }

    public void setCdCampanha(int cdCampanha) {
        this.cdCampanha = cdCampanha;
    }

    public String getNmCampanha() {
        return nmCampanha;
    }

    public void setNmCampanha(String nmCampanha) {
        this.nmCampanha = nmCampanha;
    }

    public Date getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(Date dtInicial) {
        this.dtInicial = dtInicial;
    }

    public Date getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(Date dtFinal) {
        this.dtFinal = dtFinal;
    }

    public int getRealizado() {
        return realizado;
    }

    public void setRealizado(int realizado) {
        this.realizado = realizado;
    }

}
