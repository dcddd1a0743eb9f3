/*
 * Fixed weekday choices for a combo box, held in the dados list that ComboDiaSemana inherits from
 * ComboTipo.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.entidades.no_db.TipoSemana;

import java.util.ArrayList;

public class ComboDiaSemana extends ComboTipo {

    public ComboDiaSemana() {
        // The order matters because each code equals its position: code 0 (Domingo) sits at index
        // 0 and code 6 (Sábado) at index 6.
        dados=  new ArrayList<>();
        dados.add(new TipoSemana(0,"Domingo"));
        dados.add(new TipoSemana(1,"Segunda"));
        dados.add(new TipoSemana(2,"Terça"));
        dados.add(new TipoSemana(3,"Quarta"));
        dados.add(new TipoSemana(4,"Quinta"));
        dados.add(new TipoSemana(5,"Sexta"));
        dados.add(new TipoSemana(6,"Sábado"));
    }

    public TipoSemana getSelected() {
        return (TipoSemana) selectedItem;
    }

    
}
