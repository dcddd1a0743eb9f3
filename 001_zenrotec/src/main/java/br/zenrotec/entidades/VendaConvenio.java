/*
 * Plain holder of the fields of one convenio sale record, with no logic beyond get and set; values
 * are stored and returned exactly as given.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class VendaConvenio extends Entidade {

    /**
     * Every field is a wrapper type, so each reads null until set, and unboxing an unset one into
     * a primitive throws NullPointerException; Usuario's codes, by contrast, are ints defaulting
     * to 0.
     */
    private Integer cdFilial;
    private Integer cdCx;
    private Integer cdCli;
    private Integer cdConv;
    private Date dtVd;
    private Date dtFecha;
    private Integer nrEcf;
    private Integer parc;
    private Double vlrConv;

    /**
     * Only a no-argument constructor exists, so the record is filled entirely through the setters.
     */
    public VendaConvenio() {
    }

    public Integer getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(Integer cdFilial) {
        this.cdFilial = cdFilial;
    }

    public Integer getCdCx() {
        return cdCx;
    }

    public void setCdCx(Integer cdCx) {
        this.cdCx = cdCx;
    }

    public Integer getCdCli() {
        return cdCli;
    }

    public void setCdCli(Integer cdCli) {
        this.cdCli = cdCli;
    }

    public Integer getCdConv() {
        return cdConv;
    }

    public void setCdConv(Integer cdConv) {
        this.cdConv = cdConv;
    }

    public Date getDtVd() {
        return dtVd;
    }

    public void setDtVd(Date dtVd) {
        this.dtVd = dtVd;
    }

    public Date getDtFecha() {
        return dtFecha;
    }

    public void setDtFecha(Date dtFecha) {
        this.dtFecha = dtFecha;
    }

    public Integer getNrEcf() {
        return nrEcf;
    }

    public void setNrEcf(Integer nrEcf) {
        this.nrEcf = nrEcf;
    }

    public Integer getParc() {
        return parc;
    }

    public void setParc(Integer parc) {
        this.parc = parc;
    }

    public Double getVlrConv() {
        return vlrConv;
    }

    public void setVlrConv(Double vlrConv) {
        this.vlrConv = vlrConv;
    }

}
