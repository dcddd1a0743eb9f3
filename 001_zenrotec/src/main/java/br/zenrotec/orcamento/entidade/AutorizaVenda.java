/*
 * Carries the outcome of a sale authorization request: a number, a date, a text message and a
 * numeric code, all set through plain accessors.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class AutorizaVenda extends Entidade {

    private String nrAutorizacao;
    private Date dtAutorizacao;
    /**
     * Until a caller sets them, msg and codigoMsg both report code 999, so an untouched instance
     * reads as that default result.
     */
    private String msg = "999 - NENHUM PROCEDIMENTO REALIZADO";
    private int codigoMsg = 999;

    public int getCodigoMsg() {
        return codigoMsg;
    }

    public void setCodigoMsg(int codigoMsg) {
        this.codigoMsg = codigoMsg;
    }

    public Date getDtAutorizacao() {
        return dtAutorizacao;
    }

    public void setDtAutorizacao(Date dtAutorizacao) {
        this.dtAutorizacao = dtAutorizacao;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNrAutorizacao() {
        return nrAutorizacao;
    }

    public void setNrAutorizacao(String nrAutorizacao) {
        this.nrAutorizacao = nrAutorizacao;
    }

}
