/*
 * Route table model built on TableRotas that adds only a getter returning the inherited dados list
 * by reference, not as a copy.
 */
package br.zenrotec.core.tablemodels.entregadores;

import br.zenrotec.core.tablemodels.TableRotas;
import br.zenrotec.orcamento.entidade.televendas.Rota;

import java.util.List;

public class TableRotasDisponiveis extends TableRotas {

    public TableRotasDisponiveis() {
    }

    public TableRotasDisponiveis(List<Rota> rotas) {
        super(rotas);
    }

    public List<Rota> getRotasDisponiveis() {
        return dados;
    }
}
