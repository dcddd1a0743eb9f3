/*
 * Builds a lookup of delivery riders. getConsulta assembles select and where text over
 * TELE_ENTREGADOR joined to TELE_EMPRESA_ENTREGA_FILIAL, and getPesquisa supplies the titles, the
 * filterable columns and a limit of 50. Each call returns new objects.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

import java.util.ArrayList;
import java.util.List;

public class PesquisaMotociclista implements IPesquisa {

    @Override
    public Consulta getConsulta() {
        Consulta consulta = new Consulta();
        StringBuilder select = new StringBuilder();
        StringBuilder where = new StringBuilder();

        // select
        select.append(" TOP {nrReg} \n");
        // Quoted aliases name the result columns.
        select.append(" CD_ENTREGADOR 'C\u00f3digo', \n");
        select.append(" DS_ENTREGADOR 'Entregador', \n");
        select.append(" EXP_ROTA 'rota' \n");
        select.append(" FROM \n");
        select.append(" TELE_ENTREGADOR A \n");
        select.append(" INNER JOIN \n");
        select.append(" TELE_EMPRESA_ENTREGA_FILIAL B ON \n");
        select.append(" A.CD_EMP_ENTREGA=B.CD_EMP_ENTREGA \n");

        //where
        where.append(" B.CD_FILIAL = #cdFilial# and STATUS = 0 \n");

        consulta.setSelect(select);
        consulta.setWhere(where);
        return consulta;
    }

    @Override
    public Pesquisa getPesquisa() {
        Pesquisa pesquisa = new Pesquisa();

        List<FiltroPesquisa> fps = new ArrayList<>();
        // Each filter pairs a selected column with a label and a type name; CD_ENTREGADOR, for
        // example, is typed int.
        fps.add(new FiltroPesquisa("DS_ENTREGADOR", "Nome", "String"));
        fps.add(new FiltroPesquisa("CD_ENTREGADOR", "Código", "int"));
        pesquisa.setFiltroPesquisas(fps);

        pesquisa.setNomeConsulta("Consulta de motociclista");
        pesquisa.setNomeForm("Formulário consulta de motociclista");
        pesquisa.setNrTopRegistro(50);
        return pesquisa;
    }

}
