package br.zenrotec.entidades;

import java.util.Date;

public class ModeloVenda extends Entidade {

    private int cdMdlVd;
    private String dsMdlVd;
    private int diaFecha;
    private int diaVencto;
    private int mesVencto;
    private Date melhorDia;
    private float percJurosAtraso;
    private float percJurosFin;
    private float percJurosMulta;
    private float percJurosRefin;
    private float percMinRecbFat;
    private int qtdeMaxParcVd;
    private float vlrMinParc;

    public int getCdMdlVd() {
        return cdMdlVd;
    }

    public void setCdMdlVd(int cdMdlVd) {
        this.cdMdlVd = cdMdlVd;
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

    public void setDiaVencto(int diaVencto) {
        this.diaVencto = diaVencto;
    }

    public void setMesVencto(int mesVencto) {
        this.mesVencto = mesVencto;
    }

    public void setMelhorDia(Date melhorDia) {
        this.melhorDia = melhorDia;
    }

    public void setPercJurosAtraso(float percJurosAtraso) {
        this.percJurosAtraso = percJurosAtraso;
    }

    public void setPercJurosFin(float percJurosFin) {
        this.percJurosFin = percJurosFin;
    }

    public void setPercJurosMulta(float percJurosMulta) {
        this.percJurosMulta = percJurosMulta;
    }

    public void setPercJurosRefin(float percJurosRefin) {
        this.percJurosRefin = percJurosRefin;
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

    public void setVlrMinParc(float vlrMinParc) {
        this.vlrMinParc = vlrMinParc;
    }
}
