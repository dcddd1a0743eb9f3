/*
 * Fills the shared ComboTipo model with six fixed TipoDocumentoFiscal entries whose first argument
 * runs 0 to 5 in list order. getSelected returns the selection cast to that type.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.core.interfaces.ITipo;
import br.zenrotec.entidades.no_db.TipoDocumentoFiscal;

import java.util.ArrayList;

public class ComboTipoDocumentoFiscal extends ComboTipo {
	
	public ComboTipoDocumentoFiscal() {
		super();
		
		// Discards the empty list from super() so that the list holds exactly these six entries.
		this.dados = new ArrayList<ITipo>();
		this.dados.add(new TipoDocumentoFiscal(0, "Nota fiscal de entrada"));
		this.dados.add(new TipoDocumentoFiscal(1, "Nota fiscal de saida"));
		this.dados.add(new TipoDocumentoFiscal(2, "Cupom fiscal"));
		this.dados.add(new TipoDocumentoFiscal(3, "Pre-fatura"));
		this.dados.add(new TipoDocumentoFiscal(4, "Ressuprimento"));
		this.dados.add(new TipoDocumentoFiscal(5, "Requisição de devolução"));
	}

	public TipoDocumentoFiscal getSelected() {
		return (TipoDocumentoFiscal) (selectedItem);
	}
}
