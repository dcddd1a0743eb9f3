/*
 * Mutable set of query criteria: cdFilial, the tpConsulta mode, a date type with dataInicial and
 * dataFinal strings, a qtde count, and optional values for three codigoPedido fields, client name,
 * nfe, origin, three status enums and tipoEntrega. It neither extends Entidade nor implements
 * Serializable. Nothing here reads the fields back or checks them, so the code that consumes the
 * object decides how each value narrows a query. Unset object fields stay null, while unset int
 * fields read as 0 and cannot be told apart from an explicit 0.
 */
package br.zenrotec.entidades;

import br.zenrotec.core.enums.EStatusDanfeImpressao;
import br.zenrotec.core.enums.EStatusEtiquetaTransporteImpressao;
import br.zenrotec.core.enums.EStatusPedidoTelaGestaoPedidos;
import br.zenrotec.entidades.filtro.enums.ETipoDataFiltro;

public class FiltroConsulta {

	private int cdFilial;
	/**
	 * 0 - faixa de data, 1 - lista
	 */
	private int tpConsulta;
	/**
	 * 0 - Data inicial, 1 - data final
	 */
	private ETipoDataFiltro tipoDataFiltro;

	/**
	 * Stored as raw text; no parsing or format check happens here, and nothing stops dataInicial
	 * from falling after dataFinal.
	 */
	private String dataInicial;

	private String dataFinal;

	/**
	 * Plain int, so an unset qtde reads as 0.
	 */
	private int qtde;

	/**
	 * Boxed Integer, unlike cdFilial and qtde, so it can be null to mean no value was given rather
	 * than code 0.
	 */
	private Integer codigoPedidoTelevendas;
	private String codigoPedidoLinxIO;
	private String codigoPedidoExterno;
	private String nomeDoCliente;
	private String nfe;
	private String origemDoPedido;
	/**
	 * Each of the three status filters holds one enum constant, so at most one status can be
	 * chosen per category, with null meaning none.
	 */
	private EStatusPedidoTelaGestaoPedidos statusPedidoTelaGestaoPedidos;
	private EStatusDanfeImpressao statusDANFeImpressao;
	private EStatusEtiquetaTransporteImpressao statusEtiquetaTransporteImpressao;
	/**
	 * Kept as free text, unlike the int tipoEntrega in LinxIOFilial.
	 */
	private String tipoEntrega;

	/**
	 * @return the cdFilial
	 */
	public int getCdFilial() {
		return cdFilial;
	}

	/**
	 * @param cdFilial
	 *            the cdFilial to set
	 */
	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}

	/**
	 * @return the tpConsulta
	 */
	public int getTpConsulta() {
		return tpConsulta;
	}

	/**
	 * @param tpConsulta
	 *            the tpConsulta to set
	 */
	public void setTpConsulta(int tpConsulta) {
		// Accepts any int; values other than the two documented on the field are stored as given.
		this.tpConsulta = tpConsulta;
	}

	/**
	 * @return the tipoDataFiltro
	 */
	public ETipoDataFiltro getTipoDataFiltro() {
		return tipoDataFiltro;
	}

	/**
	 * @param tipoDataFiltro
	 *            the tipoDataFiltro to set
	 */
	public void setTipoDataFiltro(ETipoDataFiltro tipoDataFiltro) {
		this.tipoDataFiltro = tipoDataFiltro;
	}

	/**
	 * @return the dataInicial
	 */
	public String getDataInicial() {
		return dataInicial;
	}

	/**
	 * @param dataInicial
	 *            the dataInicial to set
	 */
	public void setDataInicial(String dataInicial) {
		this.dataInicial = dataInicial;
	}

	/**
	 * @return the dataFinal
	 */
	public String getDataFinal() {
		return dataFinal;
	}

	/**
	 * @param dataFinal
	 *            the dataFinal to set
	 */
	public void setDataFinal(String dataFinal) {
		this.dataFinal = dataFinal;
	}

	/**
	 * @return the qtde
	 */
	public int getQtde() {
		return qtde;
	}

	/**
	 * @param qtde
	 *            the qtde to set
	 */
	public void setQtde(int qtde) {
		this.qtde = qtde;
	}

	/**
	 * These accessors store and return values unchanged, and a null passed to any object setter is
	 * kept as null.
	 */
	public Integer getCodigoPedidoTelevendas() {
		return codigoPedidoTelevendas;
	}

	public void setCodigoPedidoTelevendas(Integer codigoPedidoTelevendas) {
		this.codigoPedidoTelevendas = codigoPedidoTelevendas;
	}

	public String getCodigoPedidoLinxIO() {
		return codigoPedidoLinxIO;
	}

	public void setCodigoPedidoLinxIO(String codigoPedidoLinxIO) {
		this.codigoPedidoLinxIO = codigoPedidoLinxIO;
	}

	public String getCodigoPedidoExterno() {
		return codigoPedidoExterno;
	}

	public void setCodigoPedidoExterno(String codigoPedidoExterno) {
		this.codigoPedidoExterno = codigoPedidoExterno;
	}

	public String getNomeDoCliente() {
		return nomeDoCliente;
	}

	public void setNomeDoCliente(String nomeDoCliente) {
		this.nomeDoCliente = nomeDoCliente;
	}

	public String getNfe() {
		return nfe;
	}

	public void setNfe(String nfe) {
		this.nfe = nfe;
	}

	public String getOrigemDoPedido() {
		return origemDoPedido;
	}

	public void setOrigemDoPedido(String origemDoPedido) {
		this.origemDoPedido = origemDoPedido;
	}

	public EStatusPedidoTelaGestaoPedidos getStatusPedidoTelaGestaoPedidos() {
		return statusPedidoTelaGestaoPedidos;
	}

	public void setStatusPedidoTelaGestaoPedidos(EStatusPedidoTelaGestaoPedidos statusPedidoTelaGestaoPedidos) {
		this.statusPedidoTelaGestaoPedidos = statusPedidoTelaGestaoPedidos;
	}

	public EStatusDanfeImpressao getStatusDANFeImpressao() {
		return statusDANFeImpressao;
	}

	public void setStatusDANFeImpressao(EStatusDanfeImpressao statusDANFeImpressao) {
		this.statusDANFeImpressao = statusDANFeImpressao;
	}

	public EStatusEtiquetaTransporteImpressao getStatusEtiquetaTransporteImpressao() {
		return statusEtiquetaTransporteImpressao;
	}

	public void setStatusEtiquetaTransporteImpressao(EStatusEtiquetaTransporteImpressao statusEtiquetaTransporteImpressao) {
		this.statusEtiquetaTransporteImpressao = statusEtiquetaTransporteImpressao;
	}

	public String getTipoEntrega() {
		return tipoEntrega;
	}

	public void setTipoEntrega(String tipoEntrega) {
		this.tipoEntrega = tipoEntrega;
	}

}
