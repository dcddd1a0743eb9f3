/*
 * Holds one televendas message record: a numeric key, the message text, its registration timestamp
 * and a reference to the Informacoes it belongs to. Identity rests on cdInfoMsg alone. equals,
 * hashCode and toString read only that key, so two instances with the same key are interchangeable
 * in hash-based collections whatever their other fields hold.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

/**
 * ENTIDADE PARA MANIPULAÇÃO DAS MENSAGENS DE TELEVENDAS 
 */
public class InformacoesMsg {
    private int cdInfoMsg;
    private String dsMsg;
    private Date dthrCadastro;
    private Informacoes cdInfo;

    public InformacoesMsg() {
    }

    public InformacoesMsg(int cdInfoMsg) {
        this.cdInfoMsg = cdInfoMsg;
    }

    public int getCdInfoMsg() {
        return cdInfoMsg;
    }

    public void setCdInfoMsg(int cdInfoMsg) {
        this.cdInfoMsg = cdInfoMsg;
    }

    public String getDsMsg() {
        return dsMsg;
    }

    public void setDsMsg(String dsMsg) {
        this.dsMsg = dsMsg;
    }

    public Date getDthrCadastro() {
        return dthrCadastro;
    }

    public void setDthrCadastro(Date dthrCadastro) {
        this.dthrCadastro = dthrCadastro;
    }

    public Informacoes getCdInfo() {
        return cdInfo;
    }

    public void setCdInfo(Informacoes cdInfo) {
        this.cdInfo = cdInfo;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so a null argument returns false without a separate check;
        // it also lets a subclass instance with the same key compare equal.
        if (!(object instanceof InformacoesMsg)) {
            return false;
        }
        InformacoesMsg other = (InformacoesMsg) object;
        if (this.cdInfoMsg != other.cdInfoMsg) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Uses only cdInfoMsg, matching equals; for cdInfoMsg 3 the result is 71 * 7 + 3 = 500.
        hash = 71 * hash + this.cdInfoMsg;
        return hash;
    }

    @Override
    public String toString() {
        return "negocio.InformacoesMsg[cdInfoMsg=" + cdInfoMsg + "]";
    }

}
