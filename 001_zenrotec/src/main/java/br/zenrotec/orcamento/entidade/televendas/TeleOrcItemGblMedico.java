/*
 * Holds receita data for one orçamento item: company, filial, item, product and orçamento codes,
 * the receita number, date and type, buyer and patient names, age, document details and sexo. Only
 * the constructor and getCdCid add behaviour. The constructor gives a fresh instance a zero
 * receita number, zero idade, capture type "M" and the current time for both dates, and getCdCid
 * never returns null. Fields without a default, such as cdEmp, cdProd or receitaTipo, stay null
 * until set. Unboxing them into int before that throws NullPointerException.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class TeleOrcItemGblMedico {
	/**
	 * Integer wrappers rather than int let each code stay null until set, so "unset" stays
	 * distinct from 0.
	 */
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdOrcItem;
	private Integer idReceita;

	private Integer cdProd;
	private Integer cdOrc;
	private Date dtCad;

	private Integer cdMedicoRec;
	private Integer cdVend;
	private Integer qtProduto;
	private Long nrReceita;
	private Date dtReceita;
	private String tipoCaptReceita;
	private String nomeComprador;
	private Integer idade;
	/**
	 * Starts as an empty string, but the setter accepts null and the getter returns it unchanged,
	 * unlike cdCid.
	 */
	private String nomePaciente = "";
	private Integer receitaTipo;
	/**
	 * Same empty-string start as nomePaciente, but getCdCid also turns a later null into "".
	 */
	private String cdCid = "";
	private String uf;
	private String numeroDocumentoCliente;
	private Integer tipoDocumento;
	/**
	 * sexo and tipoIdade start at 0 rather than null, so reading them before any set gives 0;
	 * their setters still accept null.
	 */
	private Integer sexo = 0;
	private Integer tipoDocExpedicao;
	private Integer tipoIdade = 0;
	public Integer getCdEmp() {
		return cdEmp;
	}
	public void setCdEmp(Integer cdEmp) {
		this.cdEmp = cdEmp;
	}
	public Integer getCdFilial() {
		return cdFilial;
	}
	public void setCdFilial(Integer cdFilial) {
		this.cdFilial = cdFilial;
	}
	public Integer getCdOrcItem() {
		return cdOrcItem;
	}
	public void setCdOrcItem(Integer cdOrcItem) {
		this.cdOrcItem = cdOrcItem;
	}
	public Integer getIdReceita() {
		return idReceita;
	}
	public void setIdReceita(Integer idReceita) {
		this.idReceita = idReceita;
	}
	public Integer getCdProd() {
		return cdProd;
	}
	public void setCdProd(Integer cdProd) {
		this.cdProd = cdProd;
	}
	public Integer getCdOrc() {
		return cdOrc;
	}
	public void setCdOrc(Integer cdOrc) {
		this.cdOrc = cdOrc;
	}
	public Date getDtCad() {
		return dtCad;
	}
	public void setDtCad(Date dtCad) {
		this.dtCad = dtCad;
	}
	public Integer getCdMedicoRec() {
		return cdMedicoRec;
	}
	public void setCdMedicoRec(Integer cdMedicoRec) {
		this.cdMedicoRec = cdMedicoRec;
	}
	public Integer getCdVend() {
		return cdVend;
	}
	public void setCdVend(Integer CdVend) {
		this.cdVend = CdVend;
	}
	public Integer getQtProduto() {
		return qtProduto;
	}
	public void setQtProduto(Integer QtProduto) {
		this.qtProduto = QtProduto;
	}
	public Long getNrReceita() {
		return nrReceita;
	}
	public void setNrReceita(Long nrReceita) {
		this.nrReceita = nrReceita;
	}
	public Date getDtReceita() {
		return dtReceita;
	}
	public void setDtReceita(Date dtReceita) {
		this.dtReceita = dtReceita;
	}
	public String getTipoCaptReceita() {
		return tipoCaptReceita;
	}
	public void setTipoCaptReceita(String tipoCaptReceita) {
		this.tipoCaptReceita = tipoCaptReceita;
	}
	public String getNomeComprador() {
		return nomeComprador;
	}
	public void setNomeComprador(String nomeComprador) {
		this.nomeComprador = nomeComprador;
	}
	public Integer getIdade() {
		return idade;
	}
	public void setIdade(Integer idade) {
		this.idade = idade;
	}
	public String getNomePaciente() {
		return nomePaciente;
	}
	public void setNomePaciente(String nomePaciente) {
		this.nomePaciente = nomePaciente;
	}
	public Integer getReceitaTipo() {
		return receitaTipo;
	}
	public void setReceitaTipo(Integer receitaTipo) {
		this.receitaTipo = receitaTipo;
	}
	public String getCdCid() {
		// After setCdCid(null) this returns "", so callers can concatenate or compare without a
		// null check.
		return cdCid == null ? "" : cdCid;
	}
	public void setCdCid(String cdCid) {
		this.cdCid = cdCid;
	}
	public String getUf() {
		return uf;
	}
	public void setUf(String uf) {
		this.uf = uf;
	}
	public String getNumeroDocumentoCliente() {
		return numeroDocumentoCliente;
	}
	public void setNumeroDocumentoCliente(String numeroDocumentoCliente) {
		this.numeroDocumentoCliente = numeroDocumentoCliente;
	}
	public Integer getTipoDocumento() {
		return tipoDocumento;
	}
	public void setTipoDocumento(Integer tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}
	public Integer getSexo() {
		return sexo;
	}
	public void setSexo(Integer sexo) {
		this.sexo = sexo;
	}
	public Integer getTipoDocExpedicao() {
		return tipoDocExpedicao;
	}
	public void setTipoDocExpedicao(Integer TipoDocExpedicao) {
		this.tipoDocExpedicao = TipoDocExpedicao;
	}
	public Integer getTipoIdade() {
		return tipoIdade;
	}
	public void setTipoIdade(Integer tipoIdade) {
		this.tipoIdade = tipoIdade;
	}
	
	/**
	 * Also fills idade, nrReceita, tipoCaptReceita and both dates. Each new Date() reads the clock
	 * separately, so dtReceita and dtCad can differ by a few milliseconds. Setters called
	 * afterwards overwrite these defaults.
	 */
	public TeleOrcItemGblMedico() {
			this.idade = 0;
			this.nrReceita = 0L;
			this.tipoCaptReceita = "M";
			this.dtReceita = new Date();
			this.dtCad = new Date();
		
	}
	
}
