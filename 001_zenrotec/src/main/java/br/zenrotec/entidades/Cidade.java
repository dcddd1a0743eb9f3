/*
 * City entity with a code and a description, created empty or with both values, and shown as its
 * description.
 */
package br.zenrotec.entidades;

public class Cidade extends Entidade {

    private int cdCid;
    private String dsCid;

    public Cidade() {
    }

    public Cidade(int cdCid, String dsCid) {
        this.cdCid = cdCid;
        this.dsCid = dsCid;
    }

    public int getCdCid() {
        return cdCid;
    }

    public void setCdCid(int cdCid) {
        this.cdCid = cdCid;
    }

    public String getDsCid() {
        return dsCid;
    }

    public void setDsCid(String dsCid) {
        this.dsCid = dsCid;
    }

    @Override
    public String toString() {
        // Returns the description so the city renders as its name when turned into text; null if
        // it was never set.
        return dsCid;
    }
}
