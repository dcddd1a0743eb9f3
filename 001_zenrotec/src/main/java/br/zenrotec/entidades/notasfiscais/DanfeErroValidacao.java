/*
 * Plain mutable holder for one record: int codes, two Date stamps and a collection of
 * NotaFiscalErro entries, each read and written only through a getter/setter pair with no checks.
 * Unset ints read as 0 and unset references as null.
 */
package br.zenrotec.entidades.notasfiscais;

import java.util.Collection;
import java.util.Date;

/**
 * No equals or hashCode is declared, so two instances compare by identity even when every field
 * matches.
 */
public class DanfeErroValidacao {

    private int cdEmp;
    private int cdFilial;
    private int danfe;
    private int cdCtrErros;
    private int cdCtr;
    private Date dtCad;
    /**
     * The setter stores the caller's collection itself and the getter hands that same object back,
     * so changes made through either reference are seen by both.
     */
    private Collection<NotaFiscalErro> errosValidacao;
    private int stsErro;
    private int cdUsu;
    private Date dtCadCorrecao;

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

    public int getDanfe() {
        return danfe;
    }

    public void setDanfe(int danfe) {
        this.danfe = danfe;
    }

    public int getCdCtrErros() {
        return cdCtrErros;
    }

    public void setCdCtrErros(int cdCtrErros) {
        this.cdCtrErros = cdCtrErros;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Collection<NotaFiscalErro> getErrosValidacao() {
        return errosValidacao;
    }

    public void setErrosValidacao(Collection<NotaFiscalErro> errosValidacao) {
        this.errosValidacao = errosValidacao;
    }

    public int getStsErro() {
        return stsErro;
    }

    public void setStsErro(int stsErro) {
        this.stsErro = stsErro;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtCadCorrecao() {
        return dtCadCorrecao;
    }

    public void setDtCadCorrecao(Date dtCadCorrecao) {
        this.dtCadCorrecao = dtCadCorrecao;
    }

}
