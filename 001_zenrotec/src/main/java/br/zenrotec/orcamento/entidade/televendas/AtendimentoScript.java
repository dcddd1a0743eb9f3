/*
 * Stores a named script text keyed by cdScript, along with creation and last-change dates and a
 * user code. Equality and hashing depend on cdScript alone.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class AtendimentoScript {

    private int cdScript;
    private String dsNome;
    private String script;
    /**
     * Both dates are null until set and are stored as the Date references given.
     */
    private Date dtCad;
    private Date dtUltAlt;
    private int cdUsu;

    public AtendimentoScript() {
    }

    public AtendimentoScript(int cdScript) {
        this.cdScript = cdScript;
    }

    public int getCdScript() {
        return cdScript;
    }

    public void setCdScript(int cdScript) {
        this.cdScript = cdScript;
    }

    public String getDsNome() {
        return dsNome;
    }

    public void setDsNome(String dsNome) {
        this.dsNome = dsNome;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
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

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    /**
     * Equal to any AtendimentoScript sharing cdScript. An AntedimentoScript with the same cdScript
     * is never equal, because the instanceof test names this class.
     */
    @Override
    public boolean equals(Object object) {
        
        if (!(object instanceof AtendimentoScript)) {
            return false;
        }
        AtendimentoScript other = (AtendimentoScript) object;
        if (this.cdScript != other.cdScript) {
            return false;
        }
        return true;
    }

    /**
     * 5 * 29 + cdScript, so cdScript 5 gives 150, whereas AntedimentoScript gives 166 for the same
     * key.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 29 * hash + this.cdScript;
        return hash;
    }

    /**
     * The text is built from cdScript only; the name and script do not appear.
     */
    @Override
    public String toString() {
        return "negocio.AntedimentoScript[cdScript=" + cdScript + "]";
    }

}
