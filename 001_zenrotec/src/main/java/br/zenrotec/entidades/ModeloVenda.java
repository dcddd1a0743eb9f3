/*
 * Bundles the settings of one cdMdlVd entry: day and month ints, a Date, five float percentages, a
 * maximum count and a minimum value. Setters accept any number without range checks, so a diaFecha
 * of 40 or a negative percentage is stored as given, and any limits must be enforced by the code
 * that uses these values.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class ModeloVenda extends Entidade {

    private int cdMdlVd;
    private String dsMdlVd;
    /**
     * diaFecha, diaVencto and mesVencto are bare ints, while melhorDia below is a full Date, so
     * the two kinds of day value are read and compared differently.
     */
    private int diaFecha;
    private int diaVencto;
    private int mesVencto;
    private Date melhorDia;
    /**
     * The percentages are floats: a value like 2.5 is exact, but 0.1 is held only approximately,
     * so sums or equality tests on them can be off in the last digits.
     */
    private float percJurosAtraso;
    private float percJurosFin;
    private float percJurosMulta;
    private float percJurosRefin;
    private float percMinRecbFat;
    private int qtdeMaxParcVd;
    /**
     * vlrMinParc is also a float, with the same limited precision as the percentages.
     */
    private float vlrMinParc;

    public int getCdMdlVd() {
        return cdMdlVd;
    }

    public void setCdMdlVd(int cdMdlVd) {
        this.cdMdlVd = cdMdlVd;
    }

    public String getDsMdlVd() {
        return dsMdlVd;
    }

    public void setDsMdlVd(String dsMdlVd) {
        this.dsMdlVd = dsMdlVd;
    }

    public int getDiaFecha() {
        return diaFecha;
    }

    public void setDiaFecha(int diaFecha) {
        this.diaFecha = diaFecha;
    }

    public int getDiaVencto() {
        return diaVencto;
    }

    public void setDiaVencto(int diaVencto) {
        this.diaVencto = diaVencto;
    }

    public int getMesVencto() {
        return mesVencto;
    }

    public void setMesVencto(int mesVencto) {
        this.mesVencto = mesVencto;
    }

    public Date getMelhorDia() {
        return melhorDia;
    }

    public void setMelhorDia(Date melhorDia) {
        this.melhorDia = melhorDia;
    }

    public float getPercJurosAtraso() {
        return percJurosAtraso;
    }

    public void setPercJurosAtraso(float percJurosAtraso) {
        this.percJurosAtraso = percJurosAtraso;
    }

    public float getPercJurosFin() {
        return percJurosFin;
    }

    public void setPercJurosFin(float percJurosFin) {
        this.percJurosFin = percJurosFin;
    }

    public float getPercJurosMulta() {
        return percJurosMulta;
    }

    public void setPercJurosMulta(float percJurosMulta) {
        this.percJurosMulta = percJurosMulta;
    }

    public float getPercJurosRefin() {
        return percJurosRefin;
    }

    public void setPercJurosRefin(float percJurosRefin) {
        this.percJurosRefin = percJurosRefin;
    }

    public float getPercMinRecbFat() {
        return percMinRecbFat;
    }

    public void setPercMinRecbFat(float percMinRecbFat) {
        this.percMinRecbFat = percMinRecbFat;
    }

    public int getQtdeMaxParcVd() {
        return qtdeMaxParcVd;
    }

    public void setQtdeMaxParcVd(int qtdeMaxParcVd) {
        this.qtdeMaxParcVd = qtdeMaxParcVd;
    }

    public float getVlrMinParc() {
        return vlrMinParc;
    }

    public void setVlrMinParc(float vlrMinParc) {
        this.vlrMinParc = vlrMinParc;
    }
}
