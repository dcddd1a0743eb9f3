/*
 * Holds one key and value pair of strings; unlike most entities here it does not extend Entidade.
 */
package br.zenrotec.entidades.license;

public class MensagemIni {

    private String chave;
    private String valor;

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
