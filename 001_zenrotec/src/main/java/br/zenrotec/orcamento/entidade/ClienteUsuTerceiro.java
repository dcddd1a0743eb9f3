/*
 * Holds three int keys as a mutable bean over Entidade; all start at 0 and are set through plain
 * setters.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ClienteUsuTerceiro extends Entidade{
	
	private int cdEmp;
	private int cdCli;
	private int cdUsuTerc;
	
	
	public int getCdEmp() {
		return cdEmp;
	}
	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}
	public int getCdCli() {
		return cdCli;
	}
	public void setCdCli(int cdCli) {
		this.cdCli = cdCli;
	}
	public int getCdUsuTerc() {
		return cdUsuTerc;
	}
	public void setCdUsuTerc(int cdUsuTerc) {
		this.cdUsuTerc = cdUsuTerc;
	}
	
	
	
	

}
