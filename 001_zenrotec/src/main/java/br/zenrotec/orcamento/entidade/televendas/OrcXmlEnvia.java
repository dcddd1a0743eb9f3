/*
 * Mutable record of one os entry with ids, dates, address text, a value and a send flag stsEnvio.
 * OrcXmlEmpresa gathers these per cdEmpresaEntrega. It has no behaviour beyond field defaults and
 * accessors, and it neither extends Entidade nor overrides equals or hashCode.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class OrcXmlEnvia{
    private int osId;
    private int osPedOs;
    /**
     * osSolicitante, osEnd and osMisn start as empty strings instead of null, so reading them
     * before any setter returns a non-null value. Their setters still accept null.
     */
    private String osSolicitante = "";
    private int osTipoServico;
    /**
     * Default label given to every new instance until setOsTipoOs replaces it.
     */
    private String osTipoOs = "Vendas do callcenter";
    /**
     * The date fields have no default and stay null until set.
     */
    private Date osAbertura;
    private int osPolo;
    private int osFilialDest;
    private Date oscombinado;
    private Date osDespacho;
    private String osEnd = "";
    private String osMisn = "";
    /**
     * Starts false and changes only through setStsEnvio.
     */
    private boolean stsEnvio;
    /**
     * Stored as a double, unlike the float amounts in OrcPagNcc.
     */
    private double osValor;
    /**
     * Plain int codes that default to 0. cdEmpresaEntraga repeats, per entry, the company code
     * that OrcXmlEmpresa also holds as cdEmpresaEntrega, and nothing here keeps the two in step.
     */
    private int cdEmpresaEntraga;
    private int cdEntrgador;

    public Date getOsAbertura() {
        return osAbertura;
    }

    public void setOsAbertura(Date osAbertura) {
        this.osAbertura = osAbertura;
    }

    public int getOsFilialDest() {
        return osFilialDest;
    }

    public void setOsFilialDest(int osFilialDest) {
        this.osFilialDest = osFilialDest;
    }

    public Date getOsDespacho() {
        return osDespacho;
    }

    public void setOsDespacho(Date osDespacho) {
        this.osDespacho = osDespacho;
    }

    public String getOsEnd() {
        return osEnd;
    }

    public void setOsEnd(String osEnd) {
        this.osEnd = osEnd;
    }

    public int getOsId() {
        return osId;
    }

    public void setOsId(int osId) {
        this.osId = osId;
    }

    public String getOsMisn() {
        return osMisn;
    }

    public void setOsMisn(String osMisn) {
        this.osMisn = osMisn;
    }

    public int getOsPedOs() {
        return osPedOs;
    }

    public void setOsPedOs(int osPedOs) {
        this.osPedOs = osPedOs;
    }

    public int getOsPolo() {
        return osPolo;
    }

    public void setOsPolo(int osPolo) {
        this.osPolo = osPolo;
    }

    public String getOsSolicitante() {
        return osSolicitante;
    }

    public void setOsSolicitante(String osSolicitante) {
        this.osSolicitante = osSolicitante;
    }

    public String getOsTipoOs() {
        return osTipoOs;
    }

    public void setOsTipoOs(String osTipoOs) {
        this.osTipoOs = osTipoOs;
    }

    public int getOsTipoServico() {
        return osTipoServico;
    }

    public void setOsTipoServico(int osTipoServico) {
        this.osTipoServico = osTipoServico;
    }

    public Date getOscombinado() {
        return oscombinado;
    }

    public void setOscombinado(Date oscombinado) {
        this.oscombinado = oscombinado;
    }

    public boolean isStsEnvio() {
        return stsEnvio;
    }

    public void setStsEnvio(boolean stsEnvio) {
        this.stsEnvio = stsEnvio;
    }

    public double getOsValor() {
        return osValor;
    }

    public void setOsValor(double osValor) {
        this.osValor = osValor;
    }

    public int getCdEmpresaEntraga() {
        return cdEmpresaEntraga;
    }

    public void setCdEmpresaEntraga(int cdEmpresaEntraga) {
        this.cdEmpresaEntraga = cdEmpresaEntraga;
    }

    public int getCdEntrgador() {
        return cdEntrgador;
    }

    public void setCdEntrgador(int cdEntrgador) {
        this.cdEntrgador = cdEntrgador;
    }
    
}
