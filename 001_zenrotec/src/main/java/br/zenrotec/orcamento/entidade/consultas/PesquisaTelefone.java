/*
 * Describes a customer lookup by phone number as SQL fragments plus search-form settings.
 * getConsulta joins customers through a link table to their phone records and returns the select,
 * where and order-by text, leaving the {nrReg} and #cdEmp# tokens unreplaced. getPesquisa supplies
 * the one filter column, titles, a 50-row limit and render widths.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

import java.util.ArrayList;
import java.util.List;

public class PesquisaTelefone implements IPesquisa {

    public Consulta getConsulta() {

        Consulta consulta = new Consulta();
        StringBuilder select = new StringBuilder();
        StringBuilder where = new StringBuilder();
        StringBuilder orderBy = new StringBuilder();
        // The {nrReg} token stays literal here, so something must substitute a row count before
        // the text is valid SQL.
        select.append(" TOP {nrReg} A.CD_CLI 'Código' ");
        select.append(", A.RZ_CLI 'Cliente' ");
        select.append(", C.DDDTEL 'DDD'  ");
        select.append(", C.DS_TELEFONE 'Telefone' ");
        select.append(", ISNULL(A.CGC_CPF,'') 'CGC/CPF' ");
        select.append(" FROM ");
        select.append("\tRC_CLI AS A ");
        // The link table is joined on both company and customer code, so a customer's phones never
        // match another company's row.
        select.append(" INNER JOIN RC_CLIENTE_TELEFONE AS B ");
        select.append(" ON A.CD_EMP = B.CD_EMP ");
        select.append(" AND A.CD_CLI = B.CD_CLI ");
        select.append(" INNER JOIN RC_TELEFONE AS C ");
        select.append(" ON B.CD_TELEFONE = C.CD_TELEFONE ");
        where.append(" A.CD_EMP = #cdEmp# AND A.ESP_CLI IN (0,2,6) AND A.STS_CLI <> 1  ");
        orderBy.append(" A.RZ_CLI");

        consulta.setSelect(select);
        consulta.setWhere(where);
        consulta.setOrderBy(orderBy);
        return consulta;

    }

    public Pesquisa getPesquisa() {

        Pesquisa pesquisa = new Pesquisa();
        List<FiltroPesquisa> fps = new ArrayList<FiltroPesquisa>();
        // The filter targets the phone column from the C alias, so it depends on that alias in
        // getConsulta.
        fps.add(new FiltroPesquisa("C.DS_TELEFONE", "Telefone", "StringInt"));
        pesquisa.setFiltroPesquisas(fps);
        pesquisa.setNomeConsulta("Consulta de telefone");
        pesquisa.setNomeForm("Formulário consulta de telefone");
        pesquisa.setNrTopRegistro(50);
        pesquisa.setWidthRender(new int[]{80, 300, 20, 60});
        return pesquisa;
    }

}
