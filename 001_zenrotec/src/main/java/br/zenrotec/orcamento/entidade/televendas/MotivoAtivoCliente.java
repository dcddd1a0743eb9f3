/*
 * Plain holder of six fields linking cdEmpresa, cdCamp and cdItem to a cdMotivo, with a stConf
 * value and its dtConf date; it has only the default constructor and no equals or hashCode, so
 * instances compare by reference.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class MotivoAtivoCliente {
	private int cdEmpresa;
    private int cdCamp;
    private int cdItem;
    private int stConf;
    private Date dtConf;
    private int cdMotivo;

	public int getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(int cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public int getCdCamp() {
		return cdCamp;
	}

	public void setCdCamp(int cdCamp) {
		this.cdCamp = cdCamp;
	}

	public int getCdItem() {
		return cdItem;
	}

	public void setCdItem(int cdItem) {
		this.cdItem = cdItem;
	}

	public int getStConf() {
		return stConf;
	}

	public void setStConf(int stConf) {
		this.stConf = stConf;
	}

	public Date getDtConf() {
		return dtConf;
	}

	public void setDtConf(Date dtConf) {
		this.dtConf = dtConf;
	}

	public int getCdMotivo() {
		return cdMotivo;
	}

	public void setCdMotivo(int cdMotivo) {
		this.cdMotivo = cdMotivo;
	}

}
