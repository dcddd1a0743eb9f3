/*
 * Mutable data holder extending Entidade for a ValeCompra record: int codes cdCtrValeCp, cdEmp,
 * cdCli, cdUsu and cdMtPonto, the doubles qtdePontos, vlrUnPontos and vlrValeCp, an nrAutorizado
 * string and a dtCad date. Every setter stores its argument unchecked, and no method derives one
 * field from another.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class ValeCompra extends Entidade {

    private int cdCtrValeCp;
    private int cdEmp;
    private int cdCli;
    /**
     * These three doubles are independent; nothing here computes vlrValeCp, so if it should equal
     * qtdePontos times vlrUnPontos (200 × 0.05 = 10.0) the caller must set that value itself.
     */
    private double qtdePontos;
    private double vlrUnPontos;
    private double vlrValeCp; 
    private String nrAutorizado;
    private int cdUsu;
    /**
     * The getter and setter hand over the same mutable Date reference, so changing the returned
     * Date also changes this record.
     */
    private Date dtCad;
    private int cdMtPonto;



    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdCtrValeCp() {
        return cdCtrValeCp;
    }

    public void setCdCtrValeCp(int cdCtrValeCp) {
        this.cdCtrValeCp = cdCtrValeCp;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public String getNrAutorizado() {
        return nrAutorizado;
    }

    public void setNrAutorizado(String nrAutorizado) {
        this.nrAutorizado = nrAutorizado;
    }

    public double getQtdePontos() {
        return qtdePontos;
    }

    public void setQtdePontos(double qtdePontos) {
        this.qtdePontos = qtdePontos;
    }

    public double getVlrUnPontos() {
        return vlrUnPontos;
    }

    public void setVlrUnPontos(double vlrUnPontos) {
        this.vlrUnPontos = vlrUnPontos;
    }

    public double getVlrValeCp() {
        return vlrValeCp;
    }

    public void setVlrValeCp(double vlrValeCp) {
        this.vlrValeCp = vlrValeCp;
    }

	public int getCdMtPonto() {
		return cdMtPonto;
	}

	public void setCdMtPonto(int cdMtPonto) {
		this.cdMtPonto = cdMtPonto;
	}    
    
    
    
}
