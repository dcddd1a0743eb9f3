/*
 * Mutable holder built on Entidade with an int idOcorrencia and two text fields, textoOcorrencia
 * and textoCliente, each stored and returned unchanged.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ClienteOcorrencia extends Entidade {

    private int idOcorrencia;
    private String textoOcorrencia;
    /**
     * textoCliente is kept apart from textoOcorrencia; nothing here combines or compares the two
     * texts.
     */
    private String textoCliente;

    public int getIdOcorrencia() {
        return idOcorrencia;
    }

    public void setIdOcorrencia(int idOcorrencia) {
        this.idOcorrencia = idOcorrencia;
    }

    public String getTextoOcorrencia() {
        return textoOcorrencia;
    }

    public void setTextoOcorrencia(String textoOcorrencia) {
        this.textoOcorrencia = textoOcorrencia;
    }

    public String getTextoCliente() {
        return textoCliente;
    }

    public void setTextoCliente(String textoCliente) {
        this.textoCliente = textoCliente;
    }

}
