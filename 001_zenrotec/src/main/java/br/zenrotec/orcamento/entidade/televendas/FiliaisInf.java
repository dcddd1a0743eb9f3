/*
 * Stores descriptive texts for one filial, keyed by cdFilial. Equality and hashing use only that
 * key, so the text fields never affect comparison. toString shows just the key.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class FiliaisInf {

    /**
     * This is the sole identity field. It stays 0 when the no-arg constructor is used and no
     * setter follows.
     */
    private int cdFilial;
    private String dsRotaprazo;
    private String dsServicos;
    private String dsHorariolimite;
    private String dsHorariofunc;
    private String dsHorariotrilho;
    private String dsMaquineta;

    public FiliaisInf() {
    }

    /**
     * Builds an instance with only the key set. It equals any FiliaisInf that has the same
     * cdFilial.
     */
    public FiliaisInf(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public String getDsRotaprazo() {
        return dsRotaprazo;
    }

    public void setDsRotaprazo(String dsRotaprazo) {
        this.dsRotaprazo = dsRotaprazo;
    }

    public String getDsServicos() {
        return dsServicos;
    }

    public void setDsServicos(String dsServicos) {
        this.dsServicos = dsServicos;
    }

    public String getDsHorariolimite() {
        return dsHorariolimite;
    }

    public void setDsHorariolimite(String dsHorariolimite) {
        this.dsHorariolimite = dsHorariolimite;
    }

    public String getDsHorariofunc() {
        return dsHorariofunc;
    }

    public void setDsHorariofunc(String dsHorariofunc) {
        this.dsHorariofunc = dsHorariofunc;
    }

    public String getDsHorariotrilho() {
        return dsHorariotrilho;
    }

    public void setDsHorariotrilho(String dsHorariotrilho) {
        this.dsHorariotrilho = dsHorariotrilho;
    }

    public String getDsMaquineta() {
        return dsMaquineta;
    }

    public void setDsMaquineta(String dsMaquineta) {
        this.dsMaquineta = dsMaquineta;
    }

    /**
     * Compares cdFilial only, after an instanceof check that rejects null and other types.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FiliaisInf)) {
            return false;
        }
        FiliaisInf other = (FiliaisInf) object;
        if (this.cdFilial != other.cdFilial) {
            return false;
        }
        return true;
    }

    /**
     * Consistent with equals because it reads the same single field. For example, cdFilial 3 gives
     * 97 * 7 + 3 = 682.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + this.cdFilial;
        return hash;
    }

    @Override
    public String toString() {
        // Prints a fixed prefix and the key. The prefix text differs from this class's package.
        return "negocio.FiliaisInf[cdFilial=" + cdFilial + "]";
    }

}
