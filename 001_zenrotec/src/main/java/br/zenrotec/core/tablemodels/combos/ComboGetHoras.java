/*
 * Hour-of-day choices 0 to 23 for a combo box, stored in the dados list inherited from ComboTipo.
 * getSelected casts the chosen entry.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.entidades.no_db.TipoHoras;

import java.util.ArrayList;

public class ComboGetHoras extends ComboTipo {

    public ComboGetHoras() {
        dados=  new ArrayList<>();
        dados.add(new TipoHoras(0,"00"));
        dados.add(new TipoHoras(1,"01"));
        dados.add(new TipoHoras(2,"02"));
        dados.add(new TipoHoras(3,"03"));
        dados.add(new TipoHoras(4,"04"));
        dados.add(new TipoHoras(5,"05"));
        dados.add(new TipoHoras(6,"06"));
        dados.add(new TipoHoras(7,"07"));
        dados.add(new TipoHoras(8,"08"));
        dados.add(new TipoHoras(9,"09"));
        
        dados.add(new TipoHoras(10,"10"));
        dados.add(new TipoHoras(11,"11"));
        dados.add(new TipoHoras(12,"12"));
        // Hours 13 to 23 already have two digits, so String.valueOf gives the same form as the
        // padded labels above; for example, h = 13 yields "13". The list ends with 24 entries.
        for (int h = 13; h < 24; h++) dados.add(new TipoHoras(h, String.valueOf(h)));
    }

    public TipoHoras getSelected() {
        return (TipoHoras) selectedItem;
    }

    
}
