/*
 * Holds a named script text under an int key, and cdScript alone drives equality and hashing.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class AntedimentoScript {
    private int cdScript;
    private String dsNome;
    private String script;

    public AntedimentoScript() {
    }

    public AntedimentoScript(int cdScript) {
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

    /**
     * Two instances are equal when both are AntedimentoScript and share cdScript, even if dsNome
     * or script differ. A null argument fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(Object object) {
        
        if (!(object instanceof AntedimentoScript)) {
            return false;
        }
        AntedimentoScript other = (AntedimentoScript) object;
        if (this.cdScript != other.cdScript) {
            return false;
        }
        return true;
    }

    /**
     * Hashes cdScript only, matching equals: 23 * 7 + cdScript, so cdScript 5 gives 166.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 23 * hash + this.cdScript;
        return hash;
    }


    @Override
    public String toString() {
        return "negocio.AntedimentoScript[cdScript=" + cdScript + "]";
    }
    
}
