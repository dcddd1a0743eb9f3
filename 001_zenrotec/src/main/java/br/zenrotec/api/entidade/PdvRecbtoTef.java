/*
 * Mutable data holder for one card payment record: integer codes, a code and description pair for
 * the card field, an authorization number, the card amount as BigDecimal, a long sequence number
 * and an installment count. All are reached only through plain getters and setters, with no checks
 * or conversion.
 */
package br.zenrotec.api.entidade;

import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;

public class PdvRecbtoTef extends Entidade {

    private int cdRectoTef;
    private int cdFilial;
    private int cdAdmCartao;
    private String dsAdmCartao;
    /**
     * Kept as a String, so leading zeros or letters in the authorization survive unchanged.
     */
    private String nrAutorizacao;
    private BigDecimal vlrCartao;
    /**
     * A long rather than an int, so the number is not capped at the int range; it reads 0 until
     * set, the same as a real zero.
     */
    private long nsuSitef;
    /**
     * Defaults to 0 when never set; no lower or upper bound is checked.
     */
    private int qtdeParcelas;

    public int getCdRectoTef() {
        return cdRectoTef;
    }

    public void setCdRectoTef(int cdRectoTef) {
        this.cdRectoTef = cdRectoTef;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdAdmCartao() {
        return cdAdmCartao;
    }

    public void setCdAdmCartao(int cdAdmCartao) {
        this.cdAdmCartao = cdAdmCartao;
    }

    public String getDsAdmCartao() {
        return dsAdmCartao;
    }

    public void setDsAdmCartao(String dsAdmCartao) {
        this.dsAdmCartao = dsAdmCartao;
    }

    public String getNrAutorizacao() {
        return nrAutorizacao;
    }

    public void setNrAutorizacao(String nrAutorizacao) {
        this.nrAutorizacao = nrAutorizacao;
    }

    public BigDecimal getVlrCartao() {
        return vlrCartao;
    }

    public void setVlrCartao(BigDecimal vlrCartao) {
        this.vlrCartao = vlrCartao;
    }

    public long getNsuSitef() {
        return nsuSitef;
    }

    public void setNsuSitef(long nsuSitef) {
        this.nsuSitef = nsuSitef;
    }

    public int getQtdeParcelas() {
        return qtdeParcelas;
    }

    public void setQtdeParcelas(int qtdeParcelas) {
        this.qtdeParcelas = qtdeParcelas;
    }
}
