/*
 * Fills the shared ComboTipo model with five fixed TipoEndereco entries numbered 0 to 4, and
 * exposes the selection typed as TipoEndereco.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.core.interfaces.ITipo;
import br.zenrotec.entidades.no_db.TipoEndereco;

import java.util.ArrayList;

public class ComboTipoEndereco extends ComboTipo {
	
	public ComboTipoEndereco() {
		super();
		
		this.dados = new ArrayList<ITipo>();
		// Entry 0 sits first, so it is element 0 of the combo.
		this.dados.add(new TipoEndereco(0, "Não definido"));
		this.dados.add(new TipoEndereco(1, "Residencial"));
		this.dados.add(new TipoEndereco(2, "Cobrança"));
		this.dados.add(new TipoEndereco(3, "Comercial"));
		this.dados.add(new TipoEndereco(4, "Outro"));
	}

	public TipoEndereco getSelected() {
		return (TipoEndereco) (selectedItem);
	}
}
