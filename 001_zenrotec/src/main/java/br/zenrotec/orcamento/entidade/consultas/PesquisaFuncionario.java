/*
 * Defines a user lookup for IPesquisa. getConsulta returns a Consulta holding a SQL select
 * fragment (columns, FROM and joins) and an order-by fragment. getPesquisa returns a Pesquisa with
 * two filters, form titles and a top-record count of 50. The two methods share no state, and each
 * call builds new objects.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

import java.util.ArrayList;
import java.util.List;

public class PesquisaFuncionario implements IPesquisa {

    @Override
    public Consulta getConsulta() {
        Consulta consulta = new Consulta();
        StringBuilder select = new StringBuilder();
        StringBuilder orderBy = new StringBuilder();

        // select
        select.append(" TOP {nrReg} \n");
        // Quoted aliases name the result columns. The INNER JOIN drops glb_usu rows with no
        // TELE_GLB_USU match, while the LEFT JOIN keeps users whose CD_FUNCAO has no function row,
        // so their Função comes back NULL.
        select.append(" a.CD_USU 'Código', a.NM_USU 'Usuário' , FU.DESCRICAO 'Função'  \n");
        select.append(" FROM glb_usu a \n");
        select.append("    INNER JOIN TELE_GLB_USU b on b.CD_USU = a.CD_USU \n");
        select.append("    LEFT JOIN TELE_GLB_USU_FUNCAO FU ON FU.CD_FUNCAO = b.CD_FUNCAO \n");

        // order by
        orderBy.append(" NM_USU");

        consulta.setSelect(select);
        consulta.setOrderBy(orderBy);
        return consulta;
    }

    @Override
    public Pesquisa getPesquisa() {
        Pesquisa pesquisa = new Pesquisa();

        List<FiltroPesquisa> fps = new ArrayList<>();
        fps.add(new FiltroPesquisa("NM_USU", "Nome", "String"));
        // CD_USU is qualified with a because it exists in both glb_usu and TELE_GLB_USU, and an
        // unqualified name would be ambiguous in the SQL.
        fps.add(new FiltroPesquisa("a.CD_USU", "Código", "int"));
        pesquisa.setFiltroPesquisas(fps);

        pesquisa.setNomeConsulta("Consulta de funcionário");
        pesquisa.setNomeForm("Formulário consulta de funcionário");
        pesquisa.setNrTopRegistro(50);
        return pesquisa;
    }

}
