/*
 * Holds the card data of a card payment: number, security code, expiry, installment count, amount
 * to receive, and acquirer, authorization, NSU, brand and debit details. It plugs into OrcPag
 * through OrcPagDocumento. Its hashCode and equals use only the card number and vlrReceber, so
 * through getDocumento these two values also feed OrcPag's hash.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import javax.xml.bind.annotation.XmlTransient;

public class OrcPagCartao extends Entidade implements OrcPagDocumento {

    /**
     * Number, security code and expiry start as "0", "0" and "00/00". Their getters return these
     * non-null strings until a caller sets something else.
     */
    private String nrCartao = "0";
    private String cdSeguranca = "0";
    private String validade = "00/00";
    private int cdOrcPagCartao;
    /**
     * A plain int id here, whereas OrcPagCheque keeps a whole OrcPag object in its field of the
     * same name.
     */
    private int cdOrcPag;
    private int qtdeParc;
    private TipoCartao cdTipoCartao;
    private float vlrReceber;
    private boolean trnPos;
    private String adquirente;
    private String nrAutorizacao;
    private String nsu;
    private String bandeira;
    private String nsuAutrEcom;
    private boolean debito;
    private int cdAdmCartao;
    private float vlCartao;
    /**
     * These four fields carry XmlTransient, which tells JAXB not to map them.
     */
    @XmlTransient()
    private boolean authOnline;
    @XmlTransient()
    private String authOnlineTp;
    @XmlTransient()
    private String authOnlineBandPerm;
    @XmlTransient()
    private int cdCtrAdmCartaoGestaoPorParcela;

    public OrcPagCartao() {
    }

    public OrcPagCartao(int cdOrcPagCartao) {
        this.cdOrcPagCartao = cdOrcPagCartao;
    }

    /**
     * Sets only trnPos. The card strings keep their defaults and every number stays 0.
     */
    public OrcPagCartao(boolean trnPos) {
        this.trnPos = trnPos;
    }

    /**
     * Sets the id and the security code only. The card number and expiry keep their defaults.
     */
    public OrcPagCartao(int cdOrcPagCartao, String cdSeguranca) {
        this.cdOrcPagCartao = cdOrcPagCartao;
        this.cdSeguranca = cdSeguranca;
    }

    public String getNrCartao() {
        return nrCartao;
    }

    public void setNrCartao(String nrCartao) {
        this.nrCartao = nrCartao;
    }

    public String getCdSeguranca() {
        return cdSeguranca;
    }

    public void setCdSeguranca(String cdSeguranca) {
        this.cdSeguranca = cdSeguranca;
    }

    public String getValidade() {
        return validade;
    }

    public void setValidade(String validade) {
        this.validade = validade;
    }

    public int getCdOrcPagCartao() {
        return cdOrcPagCartao;
    }

    public void setCdOrcPagCartao(int cdOrcPagCartao) {
        this.cdOrcPagCartao = cdOrcPagCartao;
    }

    public int getCdOrcPag() {
        return cdOrcPag;
    }

    public void setCdOrcPag(int cdOrcPag) {
        this.cdOrcPag = cdOrcPag;
    }

    public int getQtdeParc() {
        return qtdeParc;
    }

    public void setQtdeParc(int qtdeParc) {
        this.qtdeParc = qtdeParc;
    }

    public TipoCartao getCdTipoCartao() {
        return cdTipoCartao;
    }

    public void setCdTipoCartao(TipoCartao cdTipoCartao) {
        this.cdTipoCartao = cdTipoCartao;
    }

    public float getVlrReceber() {
        return vlrReceber;
    }

    public void setVlrReceber(float vlrReceber) {
        this.vlrReceber = vlrReceber;
    }

    public boolean isTrnPos() {
        return trnPos;
    }

    public void setTrnPos(boolean trnPos) {
        this.trnPos = trnPos;
    }

    public String getAdquirente() {
        return adquirente;
    }

    public void setAdquirente(String adquirente) {
        this.adquirente = adquirente;
    }

    public String getNrAutorizacao() {
        return nrAutorizacao;
    }

    public void setNrAutorizacao(String nrAutorizacao) {
        this.nrAutorizacao = nrAutorizacao;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public String getNsuAutrEcom() {
        return nsuAutrEcom;
    }

    public void setNsuAutrEcom(String nsuAutrEcom) {
        this.nsuAutrEcom = nsuAutrEcom;
    }

    public int getCdAdmCartao() {
        return cdAdmCartao;
    }

    public void setCdAdmCartao(int cdAdmCartao) {
        this.cdAdmCartao = cdAdmCartao;
    }

    public float getVlCartao() {
        return vlCartao;
    }

    public void setVlCartao(float vlCartao) {
        this.vlCartao = vlCartao;
    }

    public boolean isAuthOnline() {
        return authOnline;
    }

    public void setAuthOnline(boolean authOnline) {
        this.authOnline = authOnline;
    }

    public String getAuthOnlineTp() {
        return authOnlineTp;
    }

    public void setAuthOnlineTp(String authOnlineTp) {
        this.authOnlineTp = authOnlineTp;
    }

    public String getAuthOnlineBandPerm() {
        return authOnlineBandPerm;
    }

    public void setAuthOnlineBandPerm(String authOnlineBandPerm) {
        this.authOnlineBandPerm = authOnlineBandPerm;
    }

    public int getCdCtrAdmCartaoGestaoPorParcela() {
        return cdCtrAdmCartaoGestaoPorParcela;
    }

    public void setCdCtrAdmCartaoGestaoPorParcela(int cdCtrAdmCartaoGestaoPorParcela) {
        this.cdCtrAdmCartaoGestaoPorParcela = cdCtrAdmCartaoGestaoPorParcela;
    }

    public boolean isDebito() {
        return debito;
    }

    public void setDebito(boolean debito) {
        this.debito = debito;
    }

    /**
     * Matches equals by using the same two fields. With the defaults (nrCartao "0", vlrReceber
     * 0.0f): "0".hashCode() is 48, so 37*3 + 48 = 159, then 37*159 + 0 = 5883.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 37 * hash + (this.nrCartao != null ? this.nrCartao.hashCode() : 0);
        hash = 37 * hash + Float.floatToIntBits(this.vlrReceber);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final OrcPagCartao other = (OrcPagCartao) obj;
        // Treats two null card numbers as equal and otherwise compares the string contents.
        if (this.nrCartao == null ? other.nrCartao != null : !this.nrCartao.equals(other.nrCartao)) {
            return false;
        }
        // Bitwise float comparison, so amounts must match to the last bit. For example, 10.1f is
        // not equal to the result of a sum that merely rounds to it.
        return Float.floatToIntBits(this.vlrReceber) == Float.floatToIntBits(other.vlrReceber);
    }

    @Override
    public String toString() {
        // Shows only the id and leaves out the card number and the other card fields.
        return "negocio.OrcPagCartao[cdOrcPagCartao=" + cdOrcPagCartao + "]";
    }

}
