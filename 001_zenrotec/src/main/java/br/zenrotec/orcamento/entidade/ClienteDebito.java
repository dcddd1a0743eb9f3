/*
 * Mutable holder built on Entidade that groups three int codes, the identifiers cdRcDebito and
 * nrFatura, three Date values, four double amounts, a few more ints and a linked FaturaCliente. No
 * method computes or checks anything, so every field holds exactly what the caller stored.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class ClienteDebito extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdCli;
    private int cdRcDebito;
    /**
     * nrFatura is kept as text, unlike the int codes around it, so any leading zeros in the number
     * survive.
     */
    private String nrFatura;
    /**
     * Each of the three Date fields keeps the reference passed to its setter, so the caller and
     * this object share the same mutable Date.
     */
    private Date dtLancto;
    private Date dtfecha;
    private Date dtVencto;
    /**
     * parcela is a String, so it can hold non-numeric text; nothing here parses it.
     */
    private String parcela;
    private double vlrLiquido;
    private double vlrEncargos;
    private double vlrDesconto;
    /**
     * vlrTotal is independent of the other three amounts. For example, setting vlrLiquido to
     * 100.0, vlrEncargos to 5.0 and vlrDesconto to 10.0 leaves vlrTotal at 0.0 until its own
     * setter runs.
     */
    private double vlrTotal;
    private String dsTpLanc;
    private int nrEcf;
    private int cdCx;
    private int tpReg;
    /**
     * faturaCliente starts null. The getter returns the same FaturaCliente instance, so edits made
     * through it change the shared object.
     */
    private FaturaCliente faturaCliente;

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

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdRcDebito() {
        return cdRcDebito;
    }

    public void setCdRcDebito(int cdRcDebito) {
        this.cdRcDebito = cdRcDebito;
    }

    public String getNrFatura() {
        return nrFatura;
    }

    public void setNrFatura(String nrFatura) {
        this.nrFatura = nrFatura;
    }

    public Date getDtLancto() {
        return dtLancto;
    }

    public void setDtLancto(Date dtLancto) {
        this.dtLancto = dtLancto;
    }

    public Date getDtfecha() {
        return dtfecha;
    }

    public void setDtfecha(Date dtfecha) {
        this.dtfecha = dtfecha;
    }

    public Date getDtVencto() {
        return dtVencto;
    }

    public void setDtVencto(Date dtVencto) {
        this.dtVencto = dtVencto;
    }

    public String getParcela() {
        return parcela;
    }

    public void setParcela(String parcela) {
        this.parcela = parcela;
    }

    public double getVlrLiquido() {
        return vlrLiquido;
    }

    public void setVlrLiquido(double vlrLiquido) {
        this.vlrLiquido = vlrLiquido;
    }

    public double getVlrEncargos() {
        return vlrEncargos;
    }

    public void setVlrEncargos(double vlrEncargos) {
        this.vlrEncargos = vlrEncargos;
    }

    public double getVlrDesconto() {
        return vlrDesconto;
    }

    public void setVlrDesconto(double vlrDesconto) {
        this.vlrDesconto = vlrDesconto;
    }

    public double getVlrTotal() {
        return vlrTotal;
    }

    public void setVlrTotal(double vlrTotal) {
        this.vlrTotal = vlrTotal;
    }

    public String getDsTpLanc() {
        return dsTpLanc;
    }

    public void setDsTpLanc(String dsTpLanc) {
        this.dsTpLanc = dsTpLanc;
    }

    public int getNrEcf() {
        return nrEcf;
    }

    public void setNrEcf(int nrEcf) {
        this.nrEcf = nrEcf;
    }

    public int getCdCx() {
        return cdCx;
    }

    public void setCdCx(int cdCx) {
        this.cdCx = cdCx;
    }

    public int getTpReg() {
        return tpReg;
    }

    public void setTpReg(int tpReg) {
        this.tpReg = tpReg;
    }

    public FaturaCliente getFaturaCliente() {
        return faturaCliente;
    }

    public void setFaturaCliente(FaturaCliente faturaCliente) {
        this.faturaCliente = faturaCliente;
    }

}
