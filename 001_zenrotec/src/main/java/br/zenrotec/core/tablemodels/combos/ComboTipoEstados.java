/*
 * Fills the shared ComboTipo model with 27 fixed TipoEstados entries whose first argument equals
 * their list position. For example, getElementAt(0) yields the entry built with 0 and
 * getElementAt(26) the one built with 26. Selection works through ComboTipo, and getSelected
 * returns it cast to TipoEstados.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.core.interfaces.ITipo;
import br.zenrotec.entidades.no_db.TipoEstados;

import java.util.ArrayList;

public class ComboTipoEstados extends ComboTipo {

	 /**
	  * There is no explicit super() call, but Java still runs ComboTipo's constructor first, and
	  * the next line replaces the empty list it created.
	  */
	 public ComboTipoEstados() {
		 this.dados = new ArrayList<ITipo>();
	        this.dados.add(new TipoEstados(0, "AC"));
	        this.dados.add(new TipoEstados(1, "AL"));
	        this.dados.add(new TipoEstados(2, "AP"));
	        this.dados.add(new TipoEstados(3, "AM"));
	        this.dados.add(new TipoEstados(4, "BA"));
	        this.dados.add(new TipoEstados(5, "CE"));
	        this.dados.add(new TipoEstados(6, "DF"));
	        this.dados.add(new TipoEstados(7, "ES"));
	        this.dados.add(new TipoEstados(8, "GO"));
	        this.dados.add(new TipoEstados(9, "MA"));
	        this.dados.add(new TipoEstados(10, "MT"));
	        this.dados.add(new TipoEstados(11, "MS"));
	        this.dados.add(new TipoEstados(12, "MG"));
	        this.dados.add(new TipoEstados(13, "PA"));
	        this.dados.add(new TipoEstados(14, "PB"));
	        this.dados.add(new TipoEstados(15, "PR"));
	        this.dados.add(new TipoEstados(16, "PE"));
	        this.dados.add(new TipoEstados(17, "PI"));
	        this.dados.add(new TipoEstados(18, "RJ"));
	        this.dados.add(new TipoEstados(19, "RN"));
	        this.dados.add(new TipoEstados(20, "RS"));
	        this.dados.add(new TipoEstados(21, "RO"));
	        this.dados.add(new TipoEstados(22, "RR"));
	        this.dados.add(new TipoEstados(23, "SC"));
	        this.dados.add(new TipoEstados(24, "SP"));
	        this.dados.add(new TipoEstados(25, "SE"));
	        this.dados.add(new TipoEstados(26, "TO"));
	 }
	
	/**
	 * Null before any accepted selection. A TipoEstados built elsewhere is accepted only if equals
	 * matches one of these 27 entries.
	 */
	public TipoEstados getSelected() {
		return (TipoEstados) (selectedItem);
	}
}
