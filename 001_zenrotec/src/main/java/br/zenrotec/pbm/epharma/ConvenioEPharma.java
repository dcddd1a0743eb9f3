/*
 * Describes one agreement: its code, name, authentication document code, two registration flags,
 * product list, type enum, and registration URL and phone. The two constructors differ only in
 * whether the name is set up front. Every other field starts null and is filled through setters.
 */
package br.zenrotec.pbm.epharma;

import br.zenrotec.pbm.epharma.enums.ETipoConvenioEPharma;

import java.util.List;

public class ConvenioEPharma {

	private Integer codigo;
	private String nome;
	private Integer documentoAutenticacao;
	/**
	 * These Boolean wrapper flags are null until set, so unboxing either one into a primitive
	 * boolean throws NullPointerException.
	 */
	private Boolean possibilitaCadastroDinamico;
	private Boolean requerCadastro;
	/**
	 * The list reference is stored and returned as is, so changes made through either side are
	 * seen by the other; it is null until set.
	 */
	private List<ProdutoEPharma> listaProduto;
	private ETipoConvenioEPharma tipoConvenioEPharma;
	private String urlCadastro;
	private String telefoneCadastro;
	
	
	public ConvenioEPharma() {
		super();
	}

	/**
	 * Only the name is set here, and every other field stays null.
	 */
	public ConvenioEPharma(String nome) {
		super();
		this.nome = nome;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Integer getDocumentoAutenticacao() {
		return documentoAutenticacao;
	}

	public void setDocumentoAutenticacao(Integer documentoAutenticacao) {
		this.documentoAutenticacao = documentoAutenticacao;
	}
	
	/**
	 * This returns a Boolean wrapper, and JavaBeans introspection recognises the "is" prefix only
	 * for a primitive boolean. Tools relying on that may therefore not see this property through
	 * this getter.
	 */
	public Boolean isPossibilitaCadastroDinamico() {
		return possibilitaCadastroDinamico;
	}

	public void setPossibilitaCadastroDinamico(Boolean possibilitaCadastroDinamico) {
		this.possibilitaCadastroDinamico = possibilitaCadastroDinamico;
	}

	public Boolean isRequerCadastro() {
		return requerCadastro;
	}

	public void setRequerCadastro(Boolean requerCadastro) {
		this.requerCadastro = requerCadastro;
	}

	public List<ProdutoEPharma> getListaProduto() {
		return listaProduto;
	}

	public void setListaProduto(List<ProdutoEPharma> listaProduto) {
		this.listaProduto = listaProduto;
	}

	public ETipoConvenioEPharma getTipoConvenioEPharma() {
		return tipoConvenioEPharma;
	}

	public void setTipoConvenioEPharma(ETipoConvenioEPharma tipoConvenioEPharma) {
		this.tipoConvenioEPharma = tipoConvenioEPharma;
	}

	public String getUrlCadastro() {
		return urlCadastro;
	}

	public void setUrlCadastro(String urlCadastro) {
		this.urlCadastro = urlCadastro;
	}

	public String getTelefoneCadastro() {
		return telefoneCadastro;
	}

	public void setTelefoneCadastro(String telefoneCadastro) {
		this.telefoneCadastro = telefoneCadastro;
	}
	
	
}
