package br.zenrotec.entidades;

/**
 * Esta classe vai ser utilizada para gerenciar os parceiros da parametrização.
 *
 */
public class Parceiro extends Entidade
{
	private int codigoParceiro;
	
	private String descricaoParceiro;
	
	private String endpointParceiro;
	
	private int identificadorParceiro;

	private int exigeCadastro;

	public Parceiro()
	{
		super();
	}

	/**
	 * @return the codigoParceiro
	 */
	public int getCodigoParceiro()
	{
		return codigoParceiro;
	}

	/**
	 * @param codigoParceiro
	 *            the codigoParceiro to set
	 */
	public void setCodigoParceiro(int codigoParceiro)
	{
		this.codigoParceiro = codigoParceiro;
	}

	/**
	 * @return the descricaoParceiro
	 */
	public String getDescricaoParceiro()
	{
		return descricaoParceiro;
	}

	/**
	 * @param descricaoParceiro
	 *            the descricaoParceiro to set
	 */
	public void setDescricaoParceiro(String descricaoParceiro)
	{
		this.descricaoParceiro = descricaoParceiro;
	}

	/**
	 * @return the endpointParceiro
	 */
	public String getEndpointParceiro()
	{
		return endpointParceiro;
	}

	/**
	 * @param endpointParceiro
	 *            the endpointParceiro to set
	 */
	public void setEndpointParceiro(String endpointParceiro)
	{
		this.endpointParceiro = endpointParceiro;
	}

	/**
	 * @return the identificadorParceiro
	 */
	public int getIdentificadorParceiro()
	{
		return identificadorParceiro;
	}

	/**
	 * @param identificadorParceiro
	 *            the identificadorParceiro to set
	 */
	public void setIdentificadorParceiro(int identificadorParceiro)
	{
		this.identificadorParceiro = identificadorParceiro;
	}

	public int getExigeCadastro() {
		return exigeCadastro;
	}

	public void setExigeCadastro(int exigeCadastro) {
		this.exigeCadastro = exigeCadastro;
	}
	
	
}
