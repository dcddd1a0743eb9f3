/*
 * Carries a single cnpj string as an Entidade subtype, with no check on its format.
 */
package br.zenrotec.entidades;

public class ConsultaCnpjFilial extends Entidade {

    private String cnpj;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }
}
