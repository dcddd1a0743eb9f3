/*
 * Holds one product event: message id, branch and product codes, description, status, failure
 * message and last send time, each read and written through plain accessors without validation.
 */
package br.zenrotec.entidades.ecommerce;

import java.util.Date;

@SuppressWarnings("unused")
public class EventoProduto {

	private String idMensagem;
	private int cdFilial;
	private int cdProd;
	private String dsProd;
	private String status;
	private String msgFalha;
	private Date ultimo_envio;

	public String getIdMensagem() {
		return idMensagem;
	}

	public void setIdMensagem(String idMensagem) {
		this.idMensagem = idMensagem;
	}

	public int getCdProd() {
		return cdProd;
	}

	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsgFalha() {
		return msgFalha;
	}

	public void setMsgFalha(String msgFalha) {
		this.msgFalha = msgFalha;
	}

	/**
	 * Because of the underscore, bean-style introspection sees this property as ultimo_envio,
	 * unlike the camelCase names of the other fields.
	 */
	public Date getUltimo_envio() {
		return ultimo_envio;
	}

	public void setUltimo_envio(Date ultimo_envio) {
		this.ultimo_envio = ultimo_envio;
	}

	public String getDsProd() {
		return dsProd;
	}

	public void setDsProd(String dsProd) {
		this.dsProd = dsProd;
	}

	public int getCdFilial() {
		return cdFilial;
	}

	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}
}
