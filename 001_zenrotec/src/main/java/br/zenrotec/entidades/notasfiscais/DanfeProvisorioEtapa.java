package br.zenrotec.entidades.notasfiscais;

import java.util.Date;

public class DanfeProvisorioEtapa {

    private int cdCtr;
    private int cdEmp;
    private int cdFilial;
    private int cdForn;
    private int nrNf;
    private float vlrNf;
    private Date dtEmisNf;
    private Date dtCad;
    private int cdPedForn;
    private boolean checkin;
    private boolean blq;
    private boolean lib;
    private boolean pendente;
    private boolean entrada;
    private boolean erros;
    private boolean danfe;
    private String nmFant;
    private float percAtendPbm;
    private CheckOutItem checkOutItem;
    private int cdUsu;
    private boolean diferenca;
    private String nrAutorizador;
    private boolean FlagEntrarNfSemVincPedido;
    private boolean divergenciaPedido;
    private int tipoBloqueio;
    private int cdPedido;
    private int cdMovOp;
    private boolean flagNaoRealizarProcAutomatico;
    private float vlrTotalDifEntrada = 0;
    

    /**
     * @return the cdMovOp
     */
    public int getCdMovOp() {
        return cdMovOp;
    }

    /**
     * @param cdMovOp the cdMovOp to set
     */
    public void setCdMovOp(int cdMovOp) {
        this.cdMovOp = cdMovOp;
    }

    /**
     * @return the cdPedido
     */
    public int getCdPedido() {
        return cdPedido;
    }

    /**
     * @param cdPedido the cdPedido to set
     */
    public void setCdPedido(int cdPedido) {
        this.cdPedido = cdPedido;
    }

    /**
     * @return the tipoBloqueio
     */
    public int getTipoBloqueio() {
        return tipoBloqueio;
    }

    /**
     * @param tipoBloqueio the tipoBloqueio to set
     */
    public void setTipoBloqueio(int tipoBloqueio) {
        this.tipoBloqueio = tipoBloqueio;
    }

    /**
     * @return the divergenciaPedido
     */
    public boolean isDivergenciaPedido() {
        return divergenciaPedido;
    }

    /**
     * @param divergenciaPedido the divergenciaPedido to set
     */
    public void setDivergenciaPedido(boolean divergenciaPedido) {
        this.divergenciaPedido = divergenciaPedido;
    }

    /**
     * @return the FlagEntrarNfSemVincPedido
     */
    public boolean isFlagEntrarNfSemVincPedido() {
        return FlagEntrarNfSemVincPedido;
    }

    /**
     * @param FlagEntrarNfSemVincPedido the FlagEntrarNfSemVincPedido to set
     */
    public void setFlagEntrarNfSemVincPedido(boolean FlagEntrarNfSemVincPedido) {
        this.FlagEntrarNfSemVincPedido = FlagEntrarNfSemVincPedido;
    }

    /**
     * @return the nrAutorizador
     */
    public String getNrAutorizador() {
        return nrAutorizador;
    }

    /**
     * @param nrAutorizador the nrAutorizador to set
     */
    public void setNrAutorizador(String nrAutorizador) {
        this.nrAutorizador = nrAutorizador;
    }

    /**
     * @return the diferenca
     */
    public boolean isDiferenca() {
        return diferenca;
    }

    /**
     * @param diferenca the diferenca to set
     */
    public void setDiferenca(boolean diferenca) {
        this.diferenca = diferenca;
    }

    /**
     * @return the cdUsu
     */
    public int getCdUsu() {
        return cdUsu;
    }

    /**
     * @param cdUsu the cdUsu to set
     */
    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    /**
     * @return the checkOutItem
     */
    public CheckOutItem getCheckOutItem() {
        return checkOutItem;
    }

    /**
     * @param checkOutItem the checkOutItem to set
     */
    public void setCheckOutItem(CheckOutItem checkOutItem) {
        this.checkOutItem = checkOutItem;
    }

    /**
     * @return the percAtendPbm
     */
    public float getPercAtendPbm() {
        return percAtendPbm;
    }

    /**
     * @param percAtendPbm the percAtendPbm to set
     */
    public void setPercAtendPbm(float percAtendPbm) {
        this.percAtendPbm = percAtendPbm;
    }

    /**
     * @param nmFant the nmFant to set
     */
    public void setNmFant(String nmFant) {
        this.nmFant = nmFant;
    }

    /**
     * @return the cdCtr
     */
    public int getCdCtr() {
        return cdCtr;
    }

    /**
     * @param cdCtr the cdCtr to set
     */
    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    /**
     * @return the cdEmp
     */
    public int getCdEmp() {
        return cdEmp;
    }

    /**
     * @param cdEmp the cdEmp to set
     */
    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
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
     * @return the cdForn
     */
    public int getCdForn() {
        return cdForn;
    }

    /**
     * @param cdForn the cdForn to set
     */
    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }

    /**
     * @return the nrNf
     */
    public int getNrNf() {
        return nrNf;
    }

    /**
     * @param nrNf the nrNf to set
     */
    public void setNrNf(int nrNf) {
        this.nrNf = nrNf;
    }

    /**
     * @return the vlrNf
     */
    public float getVlrNf() {
        return vlrNf;
    }

    /**
     * @param vlrNf the vlrNf to set
     */
    public void setVlrNf(float vlrNf) {
        this.vlrNf = vlrNf;
    }

    /**
     * @return the dtEmisNf
     */
    public Date getDtEmisNf() {
        return dtEmisNf;
    }

    /**
     * @param dtEmisNf the dtEmisNf to set
     */
    public void setDtEmisNf(Date dtEmisNf) {
        this.dtEmisNf = dtEmisNf;
    }

    /**
     * @return the dtCad
     */
    public Date getDtCad() {
        return dtCad;
    }

    /**
     * @param dtCad the dtCad to set
     */
    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    /**
     * @return the cdPedForn
     */
    public int getCdPedForn() {
        return cdPedForn;
    }

    /**
     * @param cdPedForn the cdPedForn to set
     */
    public void setCdPedForn(int cdPedForn) {
        this.cdPedForn = cdPedForn;
    }

    /**
     * @return the checkin
     */
    public boolean isCheckin() {
        return checkin;
    }

    /**
     * @param checkin the checkin to set
     */
    public void setCheckin(boolean checkin) {
        this.checkin = checkin;
    }

    /**
     * @return the blq
     */
    public boolean isBlq() {
        return blq;
    }

    /**
     * @param blq the blq to set
     */
    public void setBlq(boolean blq) {
        this.blq = blq;
    }

    /**
     * @return the lib
     */
    public boolean isLib() {
        return lib;
    }

    /**
     * @param lib the lib to set
     */
    public void setLib(boolean lib) {
        this.lib = lib;
    }

    /**
     * @return the pendente
     */
    public boolean isPendente() {
        return pendente;
    }

    /**
     * @param pendente the pendente to set
     */
    public void setPendente(boolean pendente) {
        this.pendente = pendente;
    }

    /**
     * @return the entrada
     */
    public boolean isEntrada() {
        return entrada;
    }

    /**
     * @param entrada the entrada to set
     */
    public void setEntrada(boolean entrada) {
        this.entrada = entrada;
    }

    /**
     * @return the erros
     */
    public boolean isErros() {
        return erros;
    }

    /**
     * @param erros the erros to set
     */
    public void setErros(boolean erros) {
        this.erros = erros;
    }

    /**
     * @return the danfe
     */
    public boolean isDanfe() {
        return danfe;
    }

    /**
     * @param danfe the danfe to set
     */
    public void setDanfe(boolean danfe) {
        this.danfe = danfe;
    }

    public boolean isFlagNaoRealizarProcAutomatico() {
        return flagNaoRealizarProcAutomatico;
    }

    public void setFlagNaoRealizarProcAutomatico(boolean flagNaoRealizarProcAutomatico) {
        this.flagNaoRealizarProcAutomatico = flagNaoRealizarProcAutomatico;
    }

    /**
     * @return the vlrTotalDifEntrada
     */
    public float getVlrTotalDifEntrada() {
        return vlrTotalDifEntrada;
    }

    /**
     * @param vlrTotalDifEntrada the vlrTotalDifEntrada to set
     */
    public void setVlrTotalDifEntrada(float vlrTotalDifEntrada) {
        this.vlrTotalDifEntrada = vlrTotalDifEntrada;
    }       
      
    @Override
    public String toString() {
        return cdCtr + "-" + cdFilial + "-" + cdForn + "-" + nrNf;
    }
}
