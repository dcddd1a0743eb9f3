/*
 * Collects a set of parameters: four int settings, six boolean switches and one ufMed string, each
 * with a plain accessor pair. Booleans read false and ints 0 on a new instance, so a field that
 * was never loaded cannot be told apart from one set to false or 0.
 */
package br.zenrotec.entidades;

public class ParEmpresa extends Entidade {

    /**
     * The four ints accept any value, so settings with more than two states fit here, unlike the
     * booleans below.
     */
    private int cdCliPadrao;
    private int liberaAcessoPosConnect;
    private int solicitaCrm;
    /**
     * tpDemonstrativo is an int, not an enum, so an unknown value is accepted without error.
     */
    private int tpDemonstrativo;
    /**
     * Boolean fields use is-prefixed getters, the JavaBeans convention for primitive boolean,
     * while the ints use get.
     */
    private boolean confirmaTrocaPontosPdv;
    private boolean convenioNaoCobraEntrega;
    private boolean empUsaSemaforoTelevendas;
    private boolean exigeReceitaControlado;
    private boolean gerarNrAutValeCp;
    /**
     * limiteCrediarioPor is a boolean, so it can only pick between two options.
     */
    private boolean limiteCrediarioPor;
    /**
     * ufMed is a free String; its length and case are not checked.
     */
    private String ufMed;

    public int getCdCliPadrao() {
        return cdCliPadrao;
    }

    public void setCdCliPadrao(int cdCliPadrao) {
        this.cdCliPadrao = cdCliPadrao;
    }

    public int getLiberaAcessoPosConnect() {
        return liberaAcessoPosConnect;
    }

    public void setLiberaAcessoPosConnect(int liberaAcessoPosConnect) {
        this.liberaAcessoPosConnect = liberaAcessoPosConnect;
    }

    public int getSolicitaCrm() {
        return solicitaCrm;
    }

    public void setSolicitaCrm(int solicitaCrm) {
        this.solicitaCrm = solicitaCrm;
    }

    public int getTpDemonstrativo() {
        return tpDemonstrativo;
    }

    public void setTpDemonstrativo(int tpDemonstrativo) {
        this.tpDemonstrativo = tpDemonstrativo;
    }

    public boolean isConfirmaTrocaPontosPdv() {
        return confirmaTrocaPontosPdv;
    }

    public void setConfirmaTrocaPontosPdv(boolean confirmaTrocaPontosPdv) {
        this.confirmaTrocaPontosPdv = confirmaTrocaPontosPdv;
    }

    public boolean isConvenioNaoCobraEntrega() {
        return convenioNaoCobraEntrega;
    }

    public void setConvenioNaoCobraEntrega(boolean convenioNaoCobraEntrega) {
        this.convenioNaoCobraEntrega = convenioNaoCobraEntrega;
    }

    public boolean isEmpUsaSemaforoTelevendas() {
        return empUsaSemaforoTelevendas;
    }

    public void setEmpUsaSemaforoTelevendas(boolean empUsaSemaforoTelevendas) {
        this.empUsaSemaforoTelevendas = empUsaSemaforoTelevendas;
    }

    public boolean isExigeReceitaControlado() {
        return exigeReceitaControlado;
    }

    public void setExigeReceitaControlado(boolean exigeReceitaControlado) {
        this.exigeReceitaControlado = exigeReceitaControlado;
    }

    public boolean isGerarNrAutValeCp() {
        return gerarNrAutValeCp;
    }

    public void setGerarNrAutValeCp(boolean gerarNrAutValeCp) {
        this.gerarNrAutValeCp = gerarNrAutValeCp;
    }

    public boolean isLimiteCrediarioPor() {
        return limiteCrediarioPor;
    }

    public void setLimiteCrediarioPor(boolean limiteCrediarioPor) {
        this.limiteCrediarioPor = limiteCrediarioPor;
    }

    public String getUfMed() {
        return ufMed;
    }

    public void setUfMed(String ufMed) {
        this.ufMed = ufMed;
    }
}
