/*
 * Holds one customer card record as a mutable bean: company, customer and user codes, the card
 * number, a password string, a long control number, status codes and two dates. Identity rests on
 * the card number alone. equals and hashCode both read only nrCartao, and toString returns it. So
 * two records with the same number but a different customer or status compare equal and land in
 * the same hash bucket.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class ClienteCartao extends Entidade {

    private int cdEmp;
    private int cdCli;
    private int cdUsu;
    private String nrCartao;
    private String senha;
    private long nrControleCartao;
    private int flagFidelidadeLinxPromo;
    private int cdCtrGlbTpFidelLinxpromo;
    private int stsCartao;
    private Date dtFidelizacao;
    private Date dtCad;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public String getNrCartao() {
        return nrCartao;
    }

    public void setNrCartao(String nrCartao) {
        this.nrCartao = nrCartao;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public long getNrControleCartao() {
        return nrControleCartao;
    }

    public void setNrControleCartao(long nrControleCartao) {
        this.nrControleCartao = nrControleCartao;
    }

    /**
     * The hash comes only from nrCartao, so it agrees with equals. For example, a null number
     * gives 23 * 5 + 0 = 115, and every card with a null number gets that same hash.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 23 * hash + (this.nrCartao != null ? this.nrCartao.hashCode() : 0);
        return hash;
    }

    public int getFlagFidelidadeLinxPromo() {
        return flagFidelidadeLinxPromo;
    }

    public void setFlagFidelidadeLinxPromo(int flagFidelidadeLinxPromo) {
        this.flagFidelidadeLinxPromo = flagFidelidadeLinxPromo;
    }

    public int getCdCtrGlbTpFidelLinxpromo() {
        return cdCtrGlbTpFidelLinxpromo;
    }

    public void setCdCtrGlbTpFidelLinxpromo(int cdCtrGlbTpFidelLinxpromo) {
        this.cdCtrGlbTpFidelLinxpromo = cdCtrGlbTpFidelLinxpromo;
    }

    public int getStsCartao() {
        return stsCartao;
    }

    public void setStsCartao(int stsCartao) {
        this.stsCartao = stsCartao;
    }

    public Date getDtFidelizacao() {
        return dtFidelizacao;
    }

    public void setDtFidelizacao(Date dtFidelizacao) {
        this.dtFidelizacao = dtFidelizacao;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    /**
     * Two objects are equal only when they have the exact same runtime class, so a subclass
     * instance never matches. Their card numbers must also be both null or String-equal. Every
     * other field is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ClienteCartao other = (ClienteCartao) obj;
        if ((this.nrCartao == null) ? (other.nrCartao != null) : !this.nrCartao.equals(other.nrCartao)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the raw card number, so it gives null when no number has been set.
     */
    @Override
    public String toString() {
        return nrCartao;
    }

}
