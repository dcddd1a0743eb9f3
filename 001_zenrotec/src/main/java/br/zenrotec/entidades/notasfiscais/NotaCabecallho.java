/*
 * Holds a small header record of int codes (cdEmp, cdFilial, cdNf, cdOrig, nrNf), a name, a date
 * and a float value as plain mutable fields with getters and setters. toString gives a short label
 * built from the origin fields only, while toStringObject lists every field for inspection.
 */
package br.zenrotec.entidades.notasfiscais;

import java.util.Date;

public class NotaCabecallho {

    private int cdEmp;
    private int cdFilial;
    private int cdNf;
    private int cdOrig;
    private Date dtEnt;
    private String nmOrig;
    private int nrNf;
    private float vlrNf;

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

    public int getCdNf() {
        return cdNf;
    }

    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    public int getCdOrig() {
        return cdOrig;
    }

    public void setCdOrig(int cdOrig) {
        this.cdOrig = cdOrig;
    }

    public Date getDtEnt() {
        return dtEnt;
    }

    /**
     * Keeps the caller's Date instance itself, so later changes to that Date also change dtEnt.
     */
    public void setDtEnt(Date dtEnt) {
        this.dtEnt = dtEnt;
    }

    public String getNmOrig() {
        return nmOrig;
    }

    public void setNmOrig(String nmOrig) {
        this.nmOrig = nmOrig;
    }

    public int getNrNf() {
        return nrNf;
    }

    public void setNrNf(int nrNf) {
        this.nrNf = nrNf;
    }

    public float getVlrNf() {
        return vlrNf;
    }

    public void setVlrNf(float vlrNf) {
        this.vlrNf = vlrNf;
    }

    /**
     * Joins only cdOrig and nmOrig with a hyphen: cdOrig 12 with nmOrig "ABC" yields "12-ABC", and
     * a null nmOrig yields "12-null".
     */
    @Override
    public String toString() {
        return cdOrig + "-" + nmOrig;
    }

    /**
     * Lists all eight fields; dtEnt appears through Date.toString and a null nmOrig prints as
     * null.
     */
    public String toStringObject() {
        return "NotaCabecallho{" + "cdEmp=" + cdEmp + ", cdFilial=" + cdFilial + ", cdNf=" + cdNf + ", cdOrig=" + cdOrig + ", dtEnt=" + dtEnt + ", nmOrig=" + nmOrig + ", nrNf=" + nrNf + ", vlrNf=" + vlrNf + '}';
    }

    
    
}
