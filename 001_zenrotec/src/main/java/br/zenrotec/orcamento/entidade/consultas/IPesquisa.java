/*
 * Contract pairing a Consulta holding query fragments with a Pesquisa describing its search form.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

public interface IPesquisa {
    public Consulta getConsulta();

    public Pesquisa getPesquisa();

}
