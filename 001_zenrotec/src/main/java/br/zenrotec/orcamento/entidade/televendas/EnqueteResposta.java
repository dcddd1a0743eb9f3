/*
 * Mutable holder built on Entidade with two int codes, cdEnquete and cdResposta, and a text
 * dsResposta.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class EnqueteResposta extends Entidade {

    private int cdEnquete;
    /**
     * Nothing here keeps the pair of cdEnquete and cdResposta unique, and there is no equals
     * override, so comparison uses whatever Entidade defines.
     */
    private int cdResposta;
    private String dsResposta;

    public int getCdEnquete() {
        return cdEnquete;
    }

    public void setCdEnquete(int cdEnquete) {
        this.cdEnquete = cdEnquete;
    }

    public int getCdResposta() {
        return cdResposta;
    }

    public void setCdResposta(int cdResposta) {
        this.cdResposta = cdResposta;
    }

    public String getDsResposta() {
        return dsResposta;
    }

    public void setDsResposta(String dsResposta) {
        this.dsResposta = dsResposta;
    }

}
