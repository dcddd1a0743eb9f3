/*
 * Holds one record identified by the pair cdProd and cdTrib, as a mutable bean extending Entidade
 * with plain accessors for flags, dates, texts and a ParametroImposto. equals and hashCode depend
 * only on those two ints. toString builds a label from cdTrib, cdTribFc and dsTrib, or returns a
 * fixed message when cdTrib is not positive. Changing cdProd or cdTrib while an instance sits in a
 * HashSet or serves as a HashMap key changes its hash. Remove it from the collection before such a
 * change and add it back afterwards.
 */
package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class Tributacao extends Entidade {

    private int cdProd, cdTrib;
    private String cdTribFc, dsTrib;
    private String hist;
    private int icms, subsTrib, icmsRd, subsTribAnt, isento;
    private Date dtCad;
    private int cdUsu;
    private Date dtUltAlt;
    private int tipoRegimeEmpresa;
    private int cdTribDevolucao;
    private boolean flagVlrSubstTotalProd, flagGerarIcmsSubsDare;
    /**
     * Null until set. Nothing in this class reads it, so toString, equals and hashCode do not
     * depend on it.
     */
    private ParametroImposto paramImposto;
    private boolean tribForn;

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public int getCdTrib() {
        return cdTrib;
    }

    public void setCdTrib(int cdTrib) {
        this.cdTrib = cdTrib;
    }

    public String getCdTribFc() {
        return cdTribFc;
    }

    public void setCdTribFc(String cdTribFc) {
        this.cdTribFc = cdTribFc;
    }

    public String getDsTrib() {
        return dsTrib;
    }

    public void setDsTrib(String dsTrib) {
        this.dsTrib = dsTrib;
    }

    public String getHist() {
        return hist;
    }

    public void setHist(String hist) {
        this.hist = hist;
    }

    public int getIcms() {
        return icms;
    }

    public void setIcms(int icms) {
        this.icms = icms;
    }

    public int getSubsTrib() {
        return subsTrib;
    }

    public void setSubsTrib(int subsTrib) {
        this.subsTrib = subsTrib;
    }

    public int getIcmsRd() {
        return icmsRd;
    }

    public void setIcmsRd(int icmsRd) {
        this.icmsRd = icmsRd;
    }

    public int getSubsTribAnt() {
        return subsTribAnt;
    }

    public void setSubsTribAnt(int subsTribAnt) {
        this.subsTribAnt = subsTribAnt;
    }

    public int getIsento() {
        return isento;
    }

    public void setIsento(int isento) {
        this.isento = isento;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public int getTipoRegimeEmpresa() {
        return tipoRegimeEmpresa;
    }

    public void setTipoRegimeEmpresa(int tipoRegimeEmpresa) {
        this.tipoRegimeEmpresa = tipoRegimeEmpresa;
    }

    public int getCdTribDevolucao() {
        return cdTribDevolucao;
    }

    public void setCdTribDevolucao(int cdTribDevolucao) {
        this.cdTribDevolucao = cdTribDevolucao;
    }

    public boolean isFlagVlrSubstTotalProd() {
        return flagVlrSubstTotalProd;
    }

    public void setFlagVlrSubstTotalProd(boolean flagVlrSubstTotalProd) {
        this.flagVlrSubstTotalProd = flagVlrSubstTotalProd;
    }

    public boolean isFlagGerarIcmsSubsDare() {
        return flagGerarIcmsSubsDare;
    }

    public void setFlagGerarIcmsSubsDare(boolean flagGerarIcmsSubsDare) {
        this.flagGerarIcmsSubsDare = flagGerarIcmsSubsDare;
    }

    public ParametroImposto getParamImposto() {
        return paramImposto;
    }

    public void setParamImposto(ParametroImposto paramImposto) {
        this.paramImposto = paramImposto;
    }

    public boolean isTribForn() {
        return tribForn;
    }

    public void setTribForn(boolean tribForn) {
        this.tribForn = tribForn;
    }

    @Override
    public String toString() {
        // Only a positive cdTrib counts as set. cdTrib 12, cdTribFc "A" and dsTrib "B" give
        // "12::A-B", while 0 or a negative value gives the fixed text below. Null String fields
        // print as "null".
        if (cdTrib > 0) {
            return cdTrib + "::" + cdTribFc + "-" + dsTrib;
        } else {
            return "Sem tributação cadastrada";
        }
    }

    @Override
    public int hashCode() {
        // Folds the two key fields in order. cdProd 10 and cdTrib 3 give 67*(67*5+10)+3 = 67*345+3
        // = 23118. Int overflow wraps silently, and equal keys still always yield equal hashes.
        int hash = 5;
        hash = 67 * hash + this.cdProd;
        hash = 67 * hash + this.cdTrib;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // Tributacao even when its keys match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Tributacao other = (Tributacao) obj;
        // Only cdProd and cdTrib are compared, matching hashCode. Every other field, and any state
        // inherited from Entidade, is ignored, so two records differing only in description or
        // flags are equal.
        if (this.cdProd != other.cdProd) {
            return false;
        }
        if (this.cdTrib != other.cdTrib) {
            return false;
        }
        return true;
    }
}
