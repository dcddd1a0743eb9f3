/*
 * Holds one received message: its text, numeric id and receipt date, through plain getters and
 * setters with no checks.
 */
package br.zenrotec.logistica.robo.model;

import java.util.Date;

public class MensagemResposta {

    private Date DataRecebimento;
    private String Mensagem;
    /**
     * A primitive int, so an instance reports 0 until the id is set.
     */
    private int idMensagem;

    public Date getDataRecebimento() {
        return DataRecebimento;
    }

    public void setDataRecebimento(Date DataRecebimento) {
        this.DataRecebimento = DataRecebimento;
    }

    public String getMensagem() {
        return Mensagem;
    }

    public void setMensagem(String Mensagem) {
        this.Mensagem = Mensagem;
    }

    public int getIdMensagem() {
        return idMensagem;
    }

    public void setIdMensagem(int idMensagem) {
        this.idMensagem = idMensagem;
    }

}
