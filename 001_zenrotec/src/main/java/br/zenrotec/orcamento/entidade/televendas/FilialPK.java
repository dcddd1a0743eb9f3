/*
 * Holds a composite key of cdEmp and cdFilial. Both fields take part in equals and hashCode, so
 * two keys match only when both codes agree.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class FilialPK {

    private int cdEmp;
    private int cdFilial;

    public FilialPK() {
    }

    /**
     * Takes cdFilial first and cdEmp second, the reverse of the field declaration order. Swapping
     * the arguments builds a different key.
     */
    public FilialPK(int cdFilial, int cdEmp) {
        this.cdFilial = cdFilial;
        this.cdEmp = cdEmp;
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

    /**
     * Sums the two codes. For example, (cdFilial 1, cdEmp 2) and (2, 1) both hash to 3 yet are
     * unequal; equals still tells them apart, but such pairs share a bucket.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) cdFilial;
        hash += (int) cdEmp;
        return hash;
    }

    /**
     * Requires both cdFilial and cdEmp to match. A non-FilialPK or null object returns false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FilialPK)) {
            return false;
        }
        FilialPK other = (FilialPK) object;
        if (this.cdFilial != other.cdFilial) {
            return false;
        }
        if (this.cdEmp != other.cdEmp) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "negocio.FilialPK[cdFilial=" + cdFilial + ", cdEmp=" + cdEmp + "]";
    }

}
