/*
 * Holds four int codes as a plain mutable bean with a getter and setter for each. There is no
 * equals or hashCode, so two instances with the same codes still compare by identity.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class EnqueteOrcResposta {

    /**
     * Every code starts at 0 until its setter runs, so 0 cannot be told apart from "never set".
     */
    private int cdOrc;
    private int cdCli;
    private int cdEnquete;
    private int cdResposta;


    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdEnquete() {
        return cdEnquete;
    }

    public void setCdEnquete(int cdEnquete) {
        this.cdEnquete = cdEnquete;
    }

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public int getCdResposta() {
        return cdResposta;
    }

    public void setCdResposta(int cdResposta) {
        this.cdResposta = cdResposta;
    }
}
