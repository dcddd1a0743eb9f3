/*
 * Header record holding cdEmp, cdFilial, cdReq, a destination cdFilialDest, cdUsu, a Date and a
 * status int, plus a list of LiberacaoTransferenciaItens. Each item repeats cdEmp, cdFilial and
 * cdReq, but nothing here keeps those in step with the header, so code that builds the list must
 * copy them itself.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;
import java.util.List;

public class LiberacaoTransferencia extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdReq;
    private int cdFilialDest;
    private int cdUsu;
    /**
     * The Date is kept by reference, so changing the passed Date object afterwards also changes
     * this record's value.
     */
    private Date dtCad;
    private int stsCancel;
    /**
     * Null until setItens is called; getItens returns the same list instance that was set.
     */
    private List<LiberacaoTransferenciaItens> itens;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdReq() {
        return cdReq;
    }

    public void setCdReq(int cdReq) {
        this.cdReq = cdReq;
    }

    public int getCdFilialDest() {
        return cdFilialDest;
    }

    public void setCdFilialDest(int cdFilialDest) {
        this.cdFilialDest = cdFilialDest;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public int getStsCancel() {
        return stsCancel;
    }

    public void setStsCancel(int stsCancel) {
        this.stsCancel = stsCancel;
    }

    public List<LiberacaoTransferenciaItens> getItens() {
        return itens;
    }

    public void setItens(List<LiberacaoTransferenciaItens> itens) {
        this.itens = itens;
    }
}
