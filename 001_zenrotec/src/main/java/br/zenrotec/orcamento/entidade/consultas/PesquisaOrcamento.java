/*
 * Defines a budget lookup. getConsulta selects each TELE_ORC budget with its client name and the
 * data of its most recent stage, ordered by budget code. getPesquisa supplies four filters
 * (client, budget, order date and user), form titles and a top-record count of 50. The select uses
 * T-SQL constructs (TOP, ISNULL, OUTER APPLY), so it is bound to SQL Server syntax.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

import java.util.ArrayList;
import java.util.List;

public class PesquisaOrcamento implements IPesquisa {

    @Override
    public Consulta getConsulta() {

        Consulta consulta = new Consulta();

        StringBuilder select = new StringBuilder();
        StringBuilder orderBy = new StringBuilder();

        select.append(" TOP {nrReg} ");
        // CD_ORC is qualified with TELE_ORC because the applied subquery also exposes a CD_ORC
        // column under the alias TELE_ORC_ETAPA.
        select.append(" TELE_ORC.CD_ORC 'Codigo', ");
        select.append(" NM_FANT 'Cliente' , ");
        select.append(" VLR_ORCAMENTO 'Valor', ");
        // 'NAO FINALIZADO' appears when there is no stage description. That happens when a budget
        // has no TELE_ORC_ETAPA row, or when its stage code has no TELE_TIPO_ETAPA match.
        select.append(" ISNULL(DS_ETAPAS,'NAO FINALIZADO') 'Etapa', ");
        select.append(" DTHR_ETAPA 'Dt Hr Etapa', ");
        select.append(" TELE_ORC.CD_FILIAL 'Filial', ");
        select.append(" TELE_ORC.VERSAO_TELE 'Versao' ");
        select.append(" FROM  ");
        select.append(" TELE_ORC ");
        select.append("\tINNER JOIN RC_CLI ON  ");
        select.append("\t\tTELE_ORC.CD_CLI = RC_CLI.CD_CLI ");
        // latest stage of each budget
        select.append("\tOUTER APPLY (SELECT TOP 1 CD_ORC,DTHR_ETAPA,CD_ETAPAS ");
        select.append("\t\t\t\tFROM TELE_ORC_ETAPA ");
        select.append("\t\t\t\tWHERE TELE_ORC_ETAPA.CD_ORC = TELE_ORC.CD_ORC ");
        // The applied row is the one with the highest CD_ORC_ETAPA; for example, stage rows 3, 7
        // and 5 yield 7. OUTER APPLY keeps budgets that have no stage, with DTHR_ETAPA NULL.
        select.append("\t\t\t\tORDER BY CD_ORC_ETAPA DESC ) TELE_ORC_ETAPA ");
        select.append(" LEFT JOIN TELE_TIPO_ETAPA ON TELE_TIPO_ETAPA.CD_ETAPAS = TELE_ORC_ETAPA.CD_ETAPAS ");

        orderBy.append(" TELE_ORC.CD_ORC");

        consulta.setSelect(select);
        consulta.setOrderBy(orderBy);
        return consulta;
    }

    @Override
    public Pesquisa getPesquisa() {
        Pesquisa pesquisa = new Pesquisa();

        List<FiltroPesquisa> fps = new ArrayList<>();
        fps.add(new FiltroPesquisa("NM_FANT", "Cliente", "string"));
        fps.add(new FiltroPesquisa("TELE_ORC.CD_ORC", "Orçamento", "int"));
        // DTHR_PEDIDO and TELE_ORC.CD_USU are filter columns that the select list does not return.
        fps.add(new FiltroPesquisa("DTHR_PEDIDO", "Data (Operador logado)", "date"));
        fps.add(new FiltroPesquisa("TELE_ORC.CD_USU", "Código usuário", "int"));
        pesquisa.setFiltroPesquisas(fps);

        pesquisa.setNomeConsulta("Consulta de orçamento");
        pesquisa.setNomeForm("Formulário consulta de orçamento");
        pesquisa.setNrTopRegistro(50);
        return pesquisa;
    }

}
