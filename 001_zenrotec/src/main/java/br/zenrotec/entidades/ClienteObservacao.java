/*
 * Data holder for customer notes: a main note, two extra text fields and a list of CRM messages.
 */
package br.zenrotec.entidades;

import java.util.List;

public class ClienteObservacao extends Entidade {

    private String observacao;
    private String adicional1;
    private String adicional2;
    /**
     * The setter keeps the caller's list reference, and the getter returns it unchanged, so
     * changes on either side are shared; null until set.
     */
    private List<String> listMsgCrm;

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getAdicional1() {
        return adicional1;
    }

    public void setAdicional1(String adicional1) {
        this.adicional1 = adicional1;
    }

    public String getAdicional2() {
        return adicional2;
    }

    public void setAdicional2(String adicional2) {
        this.adicional2 = adicional2;
    }

    public List<String> getListMsgCrm() {
        return listMsgCrm;
    }

    public void setListMsgCrm(List<String> listMsgCrm) {
        this.listMsgCrm = listMsgCrm;
    }
}
