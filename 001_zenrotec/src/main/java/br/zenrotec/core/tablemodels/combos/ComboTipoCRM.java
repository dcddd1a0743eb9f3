/*
 * Fills the shared ComboTipo model with nine fixed TipoCRM entries whose first argument runs 0 to
 * 8 in list order. getSelected returns the choice as TipoCRM.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.core.interfaces.ITipo;
import br.zenrotec.entidades.no_db.TipoCRM;

import java.util.ArrayList;

public class ComboTipoCRM extends ComboTipo {
	
	public ComboTipoCRM() {
		super();
		
		// Replaces the empty list built by super() before the entries are added.
		this.dados = new ArrayList<ITipo>();
		this.dados.add(new TipoCRM(0, "CRM"));
        this.dados.add(new TipoCRM(1, "CRO"));
        this.dados.add(new TipoCRM(2, "CRMV"));
        this.dados.add(new TipoCRM(3, "CRN"));
        this.dados.add(new TipoCRM(4, "CRP"));
        this.dados.add(new TipoCRM(5, "COREN"));
        this.dados.add(new TipoCRM(6, "RMS"));
        this.dados.add(new TipoCRM(7, "CRF"));
        this.dados.add(new TipoCRM(8, "CRBM"));
	}

	public TipoCRM getSelected() {
		return (TipoCRM) (selectedItem);
	}
}
