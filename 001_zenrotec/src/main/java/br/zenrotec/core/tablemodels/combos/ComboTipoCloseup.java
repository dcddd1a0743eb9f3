/*
 * Fills the shared ComboTipo model with four fixed TipoClosuep entries, numbered 0 to 3 in list
 * order. getSelected returns the choice cast to TipoClosuep.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.core.interfaces.ITipo;
import br.zenrotec.entidades.no_db.TipoClosuep;

import java.util.ArrayList;

public class ComboTipoCloseup extends ComboTipo {
	
	public ComboTipoCloseup() {
		super();
		this.dados = new ArrayList<ITipo>();
        this.dados.add(new TipoClosuep(0, "\"M\" medicamentos prescrito"));
        this.dados.add(new TipoClosuep(1, "\"S\" Subst. do medicamento prescrito"));
        this.dados.add(new TipoClosuep(2, "\"G\" foi prescrito com principio ativo"));
        this.dados.add(new TipoClosuep(3, "\"R\" a receita é recompra.(DELIVERY)"));
	}

	/**
	 * Null until setSelectedItem receives an item equal to one of the four entries.
	 */
	public TipoClosuep getSelected() {
		return (TipoClosuep) (selectedItem);
	}
}
