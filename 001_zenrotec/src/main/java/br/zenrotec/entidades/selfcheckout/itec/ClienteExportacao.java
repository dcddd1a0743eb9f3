/*
 * Carries one customer record as plain fields with getters and setters that store and return
 * values unchanged, with no validation or derived values. The numeric fields pessoa, status and
 * sexo are raw ints whose allowed values are not checked here.
 */
package br.zenrotec.entidades.selfcheckout.itec;

public class ClienteExportacao {
	
	/**
	 * The only String-typed key here, while cdCli and the company and branch codes are ints.
	 */
	private String Id;
	private int cdCli;
	private String rzCli;
	private String nmFant;
	private String cgcCpf;
	private String inscEst;
	private String inscMuni;
	private int cdEmp;
	private int cdFilial;
	private int pessoa;
	private int status;
	private int sexo;
	
	public String getId() {
		return Id;
	}
	/**
	 * Assigns without "this." because the parameter name differs from the field only in letter
	 * case.
	 */
	public void setId(String id) {
		Id = id;
	}
	public int getCdCli() {
		return cdCli;
	}
	public void setCdCli(int cdCli) {
		this.cdCli = cdCli;
	}	
	public String getRzCli() {
		return rzCli;
	}
	public void setRzCli(String rzCli) {
		this.rzCli = rzCli;
	}
	public String getNmFant() {
		return nmFant;
	}
	public void setNmFant(String nmFant) {
		this.nmFant = nmFant;
	}
	public String getCgcCpf() {
		return cgcCpf;
	}
	public void setCgcCpf(String cgcCpf) {
		this.cgcCpf = cgcCpf;
	}
	public String getInscEst() {
		return inscEst;
	}
	public void setInscEst(String inscEst) {
		this.inscEst = inscEst;
	}
	public String getInscMuni() {
		return inscMuni;
	}
	public void setInscMuni(String inscMuni) {
		this.inscMuni = inscMuni;
	}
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
	public int getPessoa() {
		return pessoa;
	}
	public void setPessoa(int pessoa) {
		this.pessoa = pessoa;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getSexo() {
		return sexo;
	}
	public void setSexo(int sexo) {
		this.sexo = sexo;
	}	
}
