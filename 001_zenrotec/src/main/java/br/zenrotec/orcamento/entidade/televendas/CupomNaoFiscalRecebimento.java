/*
 * Holds one record of plain values as a mutable object that extends Entidade, with one getter and
 * one setter per field. Every setter stores its argument unchanged and returns this, so a record
 * can be filled in one chained expression such as new
 * CupomNaoFiscalRecebimento().setCdEmp(1).setCdFilial(2).setNrCoo(345). No field is computed from
 * another and no setter checks its input, so any consistency between the amounts is up to the
 * caller.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The class declares no constructor, so the implicit no-argument one leaves the int fields at 0
 * and the BigDecimal, Date and String fields at null until their setters run.
 */
public class CupomNaoFiscalRecebimento extends Entidade {

    /**
     * The int keys default to 0 when never set, and a reader cannot tell that apart from an
     * explicit 0.
     */
    private int cdEmp;
    private int cdFilial;
    private int cdCtr;
    private int cdCx;
    /**
     * dtCupom and hrCupom are two separate Date objects, and each setter keeps the reference it
     * receives, so later changes to that Date by the caller show through this record.
     */
    private Date dtCupom;
    private Date hrCupom;
    private int nrCoo;
    /**
     * These BigDecimal fields keep exact decimal values, but reading one before its setter has run
     * yields null, so arithmetic on a getter result needs a null check first.
     */
    private BigDecimal tpCupomMaoFiscal;
    private BigDecimal stCupom;
    private BigDecimal vlrTotCupom;
    private BigDecimal vlrDinh;
    /**
     * qtChqs is a plain int kept apart from vlrChqs, and setting one does not change the other.
     */
    private int qtChqs;
    private BigDecimal vlrChqs;
    private BigDecimal vlrCartao;
    private BigDecimal vlrChqsvista;
    private BigDecimal vlrChqsPrz;
    private BigDecimal vlrTroco;
    private int cdUsu;
    private String vsPdv;
    private String obsCupom;

    public int getCdEmp() {
        return cdEmp;
    }

    /**
     * Returning this rather than void is what allows the chained style, and a caller that ignores
     * the return value still gets the field set.
     */
    public CupomNaoFiscalRecebimento setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
        return this;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public CupomNaoFiscalRecebimento setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
        return this;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public CupomNaoFiscalRecebimento setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
        return this;
    }

    public int getCdCx() {
        return cdCx;
    }

    public CupomNaoFiscalRecebimento setCdCx(int cdCx) {
        this.cdCx = cdCx;
        return this;
    }

    public Date getDtCupom() {
        return dtCupom;
    }

    public CupomNaoFiscalRecebimento setDtCupom(Date dtCupom) {
        this.dtCupom = dtCupom;
        return this;
    }

    public Date getHrCupom() {
        return hrCupom;
    }

    public CupomNaoFiscalRecebimento setHrCupom(Date hrCupom) {
        this.hrCupom = hrCupom;
        return this;
    }

    public int getNrCoo() {
        return nrCoo;
    }

    public CupomNaoFiscalRecebimento setNrCoo(int nrCoo) {
        this.nrCoo = nrCoo;
        return this;
    }

    public BigDecimal getTpCupomMaoFiscal() {
        return tpCupomMaoFiscal;
    }

    public CupomNaoFiscalRecebimento setTpCupomMaoFiscal(BigDecimal tpCupomMaoFiscal) {
        this.tpCupomMaoFiscal = tpCupomMaoFiscal;
        return this;
    }

    public BigDecimal getStCupom() {
        return stCupom;
    }

    public CupomNaoFiscalRecebimento setStCupom(BigDecimal stCupom) {
        this.stCupom = stCupom;
        return this;
    }

    public BigDecimal getVlrTotCupom() {
        return vlrTotCupom;
    }

    public CupomNaoFiscalRecebimento setVlrTotCupom(BigDecimal vlrTotCupom) {
        this.vlrTotCupom = vlrTotCupom;
        return this;
    }

    public BigDecimal getVlrDinh() {
        return vlrDinh;
    }

    public CupomNaoFiscalRecebimento setVlrDinh(BigDecimal vlrDinh) {
        this.vlrDinh = vlrDinh;
        return this;
    }

    public int getQtChqs() {
        return qtChqs;
    }

    public CupomNaoFiscalRecebimento setQtChqs(int qtChqs) {
        this.qtChqs = qtChqs;
        return this;
    }

    public BigDecimal getVlrChqs() {
        return vlrChqs;
    }

    public CupomNaoFiscalRecebimento setVlrChqs(BigDecimal vlrChqs) {
        this.vlrChqs = vlrChqs;
        return this;
    }

    public BigDecimal getVlrCartao() {
        return vlrCartao;
    }

    public CupomNaoFiscalRecebimento setVlrCartao(BigDecimal vlrCartao) {
        this.vlrCartao = vlrCartao;
        return this;
    }

    public BigDecimal getVlrChqsvista() {
        return vlrChqsvista;
    }

    public CupomNaoFiscalRecebimento setVlrChqsvista(BigDecimal vlrChqsvista) {
        this.vlrChqsvista = vlrChqsvista;
        return this;
    }

    public BigDecimal getVlrChqsPrz() {
        return vlrChqsPrz;
    }

    public CupomNaoFiscalRecebimento setVlrChqsPrz(BigDecimal vlrChqsPrz) {
        this.vlrChqsPrz = vlrChqsPrz;
        return this;
    }

    public BigDecimal getVlrTroco() {
        return vlrTroco;
    }

    public CupomNaoFiscalRecebimento setVlrTroco(BigDecimal vlrTroco) {
        this.vlrTroco = vlrTroco;
        return this;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public CupomNaoFiscalRecebimento setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
        return this;
    }

    public String getVsPdv() {
        return vsPdv;
    }

    public CupomNaoFiscalRecebimento setVsPdv(String vsPdv) {
        this.vsPdv = vsPdv;
        return this;
    }

    public String getObsCupom() {
        return obsCupom;
    }

    public CupomNaoFiscalRecebimento setObsCupom(String obsCupom) {
        this.obsCupom = obsCupom;
        return this;
    }
}
