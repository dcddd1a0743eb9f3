/*
 * A composite key built from rcClicdCli and cdTelefone. A cdEmp field rides along but is left out
 * of equals, hashCode and toString.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class ClienteTelefonePK {

    private int cdTelefone;

    private int rcClicdCli;
    
    /**
     * Two keys that differ only in cdEmp are equal and hash the same, so a hash map holding both
     * keeps a single entry.
     */
    private int cdEmp;

    public ClienteTelefonePK() {
        
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    /**
     * rcClicdCli comes first and cdTelefone second; cdEmp stays 0 unless set afterwards.
     */
    public ClienteTelefonePK(int rcClicdCli, int cdTelefone) {
        this.rcClicdCli = rcClicdCli;
        this.cdTelefone = cdTelefone;
    }

    public int getCdTelefone() {
        return cdTelefone;
    }

    public void setCdTelefone(int cdTelefone) {
        this.cdTelefone = cdTelefone;
    }

    public int getRcClicdCli() {
        return rcClicdCli;
    }

    public void setRcClicdCli(int rcClicdCli) {
        this.rcClicdCli = rcClicdCli;
    }

    /**
     * The sum of rcClicdCli and cdTelefone: for example, 10 and 2 give 12, the same as 11 and 1.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += rcClicdCli;
        hash += cdTelefone;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        
        if (!(object instanceof ClienteTelefonePK)) {
            return false;
        }
        ClienteTelefonePK other = (ClienteTelefonePK) object;
        if (this.rcClicdCli != other.rcClicdCli) {
            return false;
        }
        if (this.cdTelefone != other.cdTelefone) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "negocio.ClienteTelefonePK[rcClicdCli=" + rcClicdCli + ", cdTelefone=" + cdTelefone + "]";
    }

    
    
}
