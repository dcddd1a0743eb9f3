/*
 * A composite key of two int codes, cdCli and cdCliParente; equals and hashCode both use both
 * fields.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class ClienteParentescoPK {

    private int cdCli;

    private int cdCliParente;

    public ClienteParentescoPK() {
    }

    /**
     * Takes cdCliParente first and cdCli second, so swapping the arguments builds a different key.
     */
    public ClienteParentescoPK(int cdCliParente, int cdCli) {
        this.cdCliParente = cdCliParente;
        this.cdCli = cdCli;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdCliParente() {
        return cdCliParente;
    }

    public void setCdCliParente(int cdCliParente) {
        this.cdCliParente = cdCliParente;
    }

    /**
     * Sums the two codes, so keys (1, 2) and (2, 1) share hash 3 while equals still tells them
     * apart. Large sums wrap around as int.
     */
    @Override
    public int hashCode() {
        int hash=0;
        hash+=(int) cdCliParente;
        hash+=(int) cdCli;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        
        if (!(object instanceof ClienteParentescoPK)) {
            return false;
        }
        ClienteParentescoPK other = (ClienteParentescoPK) object;
        if (this.cdCliParente != other.cdCliParente) {
            return false;
        }
        if (this.cdCli != other.cdCli) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "negocio.ClienteParentescoPK[cdCliParente=" + cdCliParente + ", cdCli=" + cdCli + "]";
    }

   
    
}
