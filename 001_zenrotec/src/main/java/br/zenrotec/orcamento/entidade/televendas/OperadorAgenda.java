/*
 * Scheduling entry tying a client and a user, within a company, to an agenda date, with a
 * registration date, an end date, an active flag and a free-text note. It is a pure data holder
 * without constructors, equals or hashCode, so instances are compared by reference.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class OperadorAgenda {
	
	private int cdAgenda;
    private int cdEmp;
    private int cdCli;
    private int cdUsu;
    private Date dtCad;
    private Date dtAgenda;
    private Date dtFim;
    /**
     * Read through isAtiva rather than a get method, the JavaBean form for boolean properties; it
     * defaults to false.
     */
    private boolean ativa;
    private String obs;
    
    public boolean isAtiva() {
		return ativa;
	}

	public void setAtiva(boolean ativa) {
		this.ativa = ativa;
	}

	public int getCdAgenda() {
		return cdAgenda;
	}

	public void setCdAgenda(int cdAgenda) {
		this.cdAgenda = cdAgenda;
	}

	public int getCdCli() {
		return cdCli;
	}

	public void setCdCli(int cdCli) {
		this.cdCli = cdCli;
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

	public Date getDtAgenda() {
		return dtAgenda;
	}

	public void setDtAgenda(Date dtAgenda) {
		this.dtAgenda = dtAgenda;
	}

	public Date getDtCad() {
		return dtCad;
	}

	public void setDtCad(Date dtCad) {
		this.dtCad = dtCad;
	}

	public Date getDtFim() {
		return dtFim;
	}

	public void setDtFim(Date dtFim) {
		this.dtFim = dtFim;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

}
