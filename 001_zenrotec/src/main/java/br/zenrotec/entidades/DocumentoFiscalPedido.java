package br.zenrotec.entidades;

public class DocumentoFiscalPedido {
	private String serie = "";
	private int numNota = 0;
	private String dataEmissao = "";
	private boolean notaFiscal;

	/**
	 * Retorna: Numero de serie
	 */
	public String getSerie() {
		return serie;
	}

	/**
	 * @param serie
	 *            O serie para definir.
	 */
	public void setSerie(String serie) {
		this.serie = serie;
	}

	/**
	 * Retorna: Numero da nota
	 */
	public int getNumNota() {
		return numNota;
	}

	/**
	 * @param numNota
	 *            O numNota para definir.
	 */
	public void setNumNota(int numNota) {
		this.numNota = numNota;
	}

	/**
	 * Retorna: Data de emissao do documento fiscal
	 */
	public String getDataEmissao() {
		return dataEmissao;
	}

	/**
	 * 
	 * @param dataEmissao Data de emissao do documento fiscal
	 */
	public void setDataEmissao(String dataEmissao) {
		this.dataEmissao = dataEmissao;
	}
	
	/**
	 * @return 0 - Cupom fiscal, 1 - Nota fiscal
	 */
	public boolean isNotaFiscal() {
		return notaFiscal;
	}

	/**
	 * @param notaFiscal
	 *            0 - Cupom fiscal, 1 - Nota fiscal
	 */
	public void setNotaFiscal(boolean notaFiscal) {
		this.notaFiscal = notaFiscal;
	}

}
