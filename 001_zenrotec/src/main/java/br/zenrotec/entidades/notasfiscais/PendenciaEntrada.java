/*
 * Carries one entry's values between callers as a mutable bean of private fields with plain
 * getters and setters and no logic of its own. Besides scalars it holds a single CheckOutItem and
 * a List of CheckOutItem. The code never links the two, so setting one leaves the other as it was.
 * Booleans start false, ints start at zero, and the String, Date, Integer, CheckOutItem and List
 * fields start at null until set.
 */
package br.zenrotec.entidades.notasfiscais;

import java.util.Date;
import java.util.List;

public class PendenciaEntrada {

    private int cdFilialOrg, cdFilialDest;
    private String nmFantOrig;
    private int nrDoc;
    private Date dtEmiOrc;
    private int tpDoc;
    private String dsTpDoc;
    private int cdDocOrig, cdCtr, destOrig, cdNfSerie;
    private int cdFilialLogada;
    private String serie;
    /**
     * This single item is independent of checkOutItens: no code here adds it to that list or takes
     * it from it.
     */
    private CheckOutItem checkOutItem;
    /**
     * The list is null on a new instance, so callers that iterate it must check for null first or
     * set a list.
     */
    private List<CheckOutItem> checkOutItens;
    private boolean diferenca;
    private Date dtEmiNf;
    private int pendEnt;
    private String stsNF;
    private int retorno;
    private String tipoRessup;
    private int cdUsu;
    /**
     * Declared as Integer, unlike the other numeric fields, so it can hold null as well as 0.
     * Unboxing a null value into an int throws NullPointerException.
     */
    private Integer nrVolume;
    /**
     * Starts false on a new instance, like diferenca and validou, and only its own setter changes
     * it.
     */
    private boolean checkInVolume;
    private String nrLacre;
    private boolean validou;

    /**
     * Returns the same List object that was set, not a copy, so adding or removing items through
     * it changes this instance's list.
     */
    public List<CheckOutItem> getCheckOutItens() {
        return checkOutItens;
    }

    /**
     * Stores the caller's List reference, so the caller and this instance share one list
     * afterwards.
     */
    public void setCheckOutItens(List<CheckOutItem> checkOutItens) {
        this.checkOutItens = checkOutItens;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public String getTipoRessup() {
        return tipoRessup;
    }

    public void setTipoRessup(String tipoRessup) {
        this.tipoRessup = tipoRessup;
    }

    public int getRetorno() {
        return retorno;
    }

    public void setRetorno(int retorno) {
        this.retorno = retorno;
    }

    public String getStsNF() {
        return stsNF;
    }

    public void setStsNF(String stsNF) {
        this.stsNF = stsNF;
    }

    public Date getDtEmiNf() {
        return dtEmiNf;
    }

    public void setDtEmiNf(Date dtEmiNf) {
        this.dtEmiNf = dtEmiNf;
    }

    public int getPendEnt() {
        return pendEnt;
    }

    public void setPendEnt(int pendEnt) {
        this.pendEnt = pendEnt;
    }

    public boolean isDiferenca() {
        return diferenca;
    }

    public void setDiferenca(boolean diferenca) {
        this.diferenca = diferenca;
    }

    public CheckOutItem getCheckOutItem() {
        return checkOutItem;
    }

    public void setCheckOutItem(CheckOutItem checkOutItem) {
        this.checkOutItem = checkOutItem;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public int getCdFilialLogada() {
        return cdFilialLogada;
    }

    public void setCdFilialLogada(int cdFilialLogada) {
        this.cdFilialLogada = cdFilialLogada;
    }

    public int getCdNfSerie() {
        return cdNfSerie;
    }

    public void setCdNfSerie(int cdNfSerie) {
        this.cdNfSerie = cdNfSerie;
    }

    public int getCdFilialOrg() {
        return cdFilialOrg;
    }

    public void setCdFilialOrg(int cdFilialOrg) {
        this.cdFilialOrg = cdFilialOrg;
    }

    public int getCdFilialDest() {
        return cdFilialDest;
    }

    public void setCdFilialDest(int cdFilialDest) {
        this.cdFilialDest = cdFilialDest;
    }

    public String getNmFantOrig() {
        return nmFantOrig;
    }

    public void setNmFantOrig(String nmFantOrig) {
        this.nmFantOrig = nmFantOrig;
    }

    public int getNrDoc() {
        return nrDoc;
    }

    public void setNrDoc(int nrDoc) {
        this.nrDoc = nrDoc;
    }

    public Date getDtEmiOrc() {
        return dtEmiOrc;
    }

    public void setDtEmiOrc(Date dtEmiOrc) {
        this.dtEmiOrc = dtEmiOrc;
    }

    public int getTpDoc() {
        return tpDoc;
    }

    public void setTpDoc(int tpDoc) {
        this.tpDoc = tpDoc;
    }

    public String getDsTpDoc() {
        return dsTpDoc;
    }

    public void setDsTpDoc(String dsTpDoc) {
        this.dsTpDoc = dsTpDoc;
    }

    public int getCdDocOrig() {
        return cdDocOrig;
    }

    public void setCdDocOrig(int cdDocOrig) {
        this.cdDocOrig = cdDocOrig;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public int getDestOrig() {
        return destOrig;
    }

    public void setDestOrig(int destOrig) {
        this.destOrig = destOrig;
    }

    /**
     * May return null when no value was set, so a caller assigning the result to an int must check
     * it first.
     */
    public Integer getNrVolume() {
        return nrVolume;
    }

    public void setNrVolume(Integer nrVolume) {
        this.nrVolume = nrVolume;
    }

    public boolean isCheckInVolume() {
        return checkInVolume;
    }

    public void setCheckInVolume(boolean checkInVolume) {
        this.checkInVolume = checkInVolume;
    }

    public String getNrLacre() {
        return nrLacre;
    }

    public void setNrLacre(String nrLacre) {
        this.nrLacre = nrLacre;
    }

    public boolean isValidou() {
        return validou;
    }

    public void setValidou(boolean validou) {
        this.validou = validou;
    }

}
