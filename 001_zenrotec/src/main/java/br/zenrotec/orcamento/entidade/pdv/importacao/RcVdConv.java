/*
 * Carries one imported record in a mutable bean that extends Entidade: int codes, four dates, a
 * float amount and an authorization string. Each field is read and written only through its own
 * getter and setter, which copy and validate nothing. Callers can therefore fill it field by field
 * in any order.
 */
package br.zenrotec.orcamento.entidade.pdv.importacao;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class RcVdConv extends Entidade {

    /**
     * The int fields, cdEmp through flagConvAfastado, read 0 when never set, so a stored 0 cannot
     * be told apart from a missing value.
     */
    private int cdEmp;
    private int cdCtr;
    private int cdFilial;
    private int cdCx;
    private int nrEcf;
    private int cdCli;
    /**
     * The four Date fields are null until set and keep the very reference passed in. Mutating that
     * Date object afterwards also changes what the getter returns.
     */
    private Date dtVd;
    private Date dtFecha;
    /**
     * Stored as float, which keeps only about seven significant digits; for example, 123456.789
     * reads back as about 123456.79.
     */
    private float vlrConv;
    private int stFechvdConv;
    private int cdUsu;
    private Date dtCad;
    private Date dtAtual;
    private int tpLanc;
    /**
     * The only String field; it is null until set and is stored without trimming or length checks.
     */
    private String nrAutorizacao;
    private int parc;
    private int cdConv;
    private int flagConvAfastado;

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdConv() {
        return cdConv;
    }

    public void setCdConv(int cdConv) {
        this.cdConv = cdConv;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public int getCdCx() {
        return cdCx;
    }

    public void setCdCx(int cdCx) {
        this.cdCx = cdCx;
    }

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

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtAtual() {
        return dtAtual;
    }

    public void setDtAtual(Date dtAtual) {
        this.dtAtual = dtAtual;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getDtFecha() {
        return dtFecha;
    }

    public void setDtFecha(Date dtFecha) {
        this.dtFecha = dtFecha;
    }

    public Date getDtVd() {
        return dtVd;
    }

    public void setDtVd(Date dtVd) {
        this.dtVd = dtVd;
    }

    public int getFlagConvAfastado() {
        return flagConvAfastado;
    }

    public void setFlagConvAfastado(int flagConvAfastado) {
        this.flagConvAfastado = flagConvAfastado;
    }

    public String getNrAutorizacao() {
        return nrAutorizacao;
    }

    public void setNrAutorizacao(String nrAutorizacao) {
        this.nrAutorizacao = nrAutorizacao;
    }

    public int getNrEcf() {
        return nrEcf;
    }

    public void setNrEcf(int nrEcf) {
        this.nrEcf = nrEcf;
    }

    public int getParc() {
        return parc;
    }

    public void setParc(int parc) {
        this.parc = parc;
    }

    public int getStFechvdConv() {
        return stFechvdConv;
    }

    public void setStFechvdConv(int stFechvdConv) {
        this.stFechvdConv = stFechvdConv;
    }

    public int getTpLanc() {
        return tpLanc;
    }

    public void setTpLanc(int tpLanc) {
        this.tpLanc = tpLanc;
    }

    public float getVlrConv() {
        return vlrConv;
    }

    /**
     * No rounding happens here; the value is kept exactly as the float passed in.
     */
    public void setVlrConv(float vlrConv) {
        this.vlrConv = vlrConv;
    }

}
