/*
 * Groups TransacaoPbm objects under a branch code, with equality and hashing based on that code
 * alone. The list is created lazily on read, so getTransacaoPbms does not return null.
 */
package br.zenrotec.pbm;

import java.util.ArrayList;
import java.util.List;

public class TransacaoPbmFilial {

    private int cdFilial;
    private List<TransacaoPbm> transacaoPbms;

    public TransacaoPbmFilial() {
    }

    public TransacaoPbmFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    /**
     * @return the cdFilial
     */
    public int getCdFilial() {
        return cdFilial;
    }

    /**
     * @param cdFilial the cdFilial to set
     */
    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    /**
     * @return the transacaoPbms
     */
    public List<TransacaoPbm> getTransacaoPbms() {
        // Lazy creation lets callers add to the returned list directly, and changes made through
        // it alter this object.
        if (null == this.transacaoPbms) {
            this.transacaoPbms = new ArrayList<TransacaoPbm>();
        }
        return transacaoPbms;
    }

    /**
     * @param transacaoPbms the transacaoPbms to set
     */
    public void setTransacaoPbms(List<TransacaoPbm> transacaoPbms) {
        // Stores the reference as given; null is tolerated because the next get replaces it with
        // an empty list.
        this.transacaoPbms = transacaoPbms;
    }

    @Override
    public int hashCode() {
        // Uses only cdFilial, consistent with equals; cdFilial 5 gives 13*3+5 = 44.
        int hash = 3;
        hash = 13 * hash + this.cdFilial;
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
        // Exact class comparison means a subclass instance never equals this class, even with the
        // same branch code.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TransacaoPbmFilial other = (TransacaoPbmFilial) obj;
        // Objects with equal cdFilial are equal whatever their lists hold, so a HashSet keeps one
        // per branch.
        if (this.cdFilial != other.cdFilial) {
            return false;
        }
        return true;
    }
}
