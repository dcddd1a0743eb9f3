/*
 * Card type record scoped by cdEmp, cdFilial and cdCtr, holding a card type code, a description, a
 * prefix and a status. Equality and hashing use only those three scope codes, so two records with
 * different card codes or descriptions under the same scope count as equal. toString shows just
 * the description.
 */
package br.zenrotec.entidades;

public class TipoFidelidadeLinxPromo extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdCtr;
    private String cdTpCartao;
    private String dsTpCartao;
    private String prefixoTpCartao;
    private int stsTpCartao;

    /**
     * Leaves the strings null and the ints 0 for the setters to fill.
     */
    public TipoFidelidadeLinxPromo() {

    }

    /**
     * Sets all seven fields at once, storing the card type code, description and prefix as given.
     */
    public TipoFidelidadeLinxPromo(int cdEmp, int cdFilial, int cdCtr, String cdTpCartao, String dsTpCartao, String prefixoTpCartao, int stsTpCartao) {
        this.cdEmp = cdEmp;
        this.cdFilial = cdFilial;
        this.cdCtr = cdCtr;
        this.cdTpCartao = cdTpCartao;
        this.dsTpCartao = dsTpCartao;
        this.prefixoTpCartao = prefixoTpCartao;
        this.stsTpCartao = stsTpCartao;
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

    public String getCdTpCartao() {
        return cdTpCartao;
    }

    public void setCdTpCartao(String cdTpCartao) {
        this.cdTpCartao = cdTpCartao;
    }

    public String getDsTpCartao() {
        return dsTpCartao;
    }

    public void setDsTpCartao(String dsTpCartao) {
        this.dsTpCartao = dsTpCartao;
    }

    public String getPrefixoTpCartao() {
        return prefixoTpCartao;
    }

    public void setPrefixoTpCartao(String prefixoTpCartao) {
        this.prefixoTpCartao = prefixoTpCartao;
    }

    public int getStsTpCartao() {
        return stsTpCartao;
    }

    public void setStsTpCartao(int stsTpCartao) {
        this.stsTpCartao = stsTpCartao;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    @Override
    public int hashCode() {
        // Example: cdEmp 1, cdFilial 2 and cdCtr 3 give ((7*97+1)*97+2)*97+3 = 6398317. This reads
        // the same three fields as equals, so equal objects hash alike.
        int hash = 7;
        hash = 97 * hash + this.cdEmp;
        hash = 97 * hash + this.cdFilial;
        hash = 97 * hash + this.cdCtr;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TipoFidelidadeLinxPromo other = (TipoFidelidadeLinxPromo) obj;
        if (this.cdEmp != other.cdEmp) {
            return false;
        }
        if (this.cdFilial != other.cdFilial) {
            return false;
        }
        if (this.cdCtr != other.cdCtr) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns only the description, without any code, and returns null if dsTpCartao was never
        // set.
        return dsTpCartao;
    }
    
    

}
