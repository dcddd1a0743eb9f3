/*
 * Defines a doctor lookup for IPesquisa. getConsulta returns a Consulta with a select over
 * glb_medicos alone, with no joins, ordered by NM_MEDICO. getPesquisa returns a Pesquisa with two
 * string filters, form titles, a top-record count of 50 and an array of render widths. Neither
 * method keeps state between calls.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

import java.util.ArrayList;
import java.util.List;

public class PesquisaMedico implements IPesquisa {

    @Override
    public Consulta getConsulta() {
        Consulta consulta = new Consulta();
        StringBuilder select = new StringBuilder();
        StringBuilder orderBy = new StringBuilder();

        // select
        select.append(" TOP {nrReg} \n");
        // The select fragment starts with the TOP clause and omits the SELECT keyword, so it reads
        // as the text that follows it.
        select.append(" CD_CTR 'Código', \n");
        select.append(" NR_DOC 'Documento', \n");
        select.append(" NM_MEDICO 'Nome', \n");
        select.append(" UF_DOC 'Estado', \n");
        select.append(" ENDERECO 'Endereço', \n");
        select.append(" BAIRRO 'Bairro', \n");
        select.append(" CEP 'Cep', \n");
        // Telefone is the last column and carries no trailing comma, because the FROM line comes
        // straight after it.
        select.append(" TELEFONE 'Telefone' \n");
        select.append("\tFROM glb_medicos \n");

        // order by
        orderBy.append(" NM_MEDICO");

        consulta.setSelect(select);
        consulta.setOrderBy(orderBy);
        return consulta;
    }

    @Override
    public Pesquisa getPesquisa() {
        Pesquisa pesquisa = new Pesquisa();

        List<FiltroPesquisa> fps = new ArrayList<>();
        fps.add(new FiltroPesquisa("NM_MEDICO", "Nome", "String"));
        fps.add(new FiltroPesquisa("NR_DOC", "Documento", "String"));
        pesquisa.setFiltroPesquisas(fps);

        pesquisa.setNomeConsulta("Consulta de médico");
        pesquisa.setNomeForm("Formulário consulta de médico");
        pesquisa.setNrTopRegistro(50);
        // The array holds four widths, while the select list above has eight columns.
        pesquisa.setWidthRender(new int[]{80, 80, 80, 220});
        return pesquisa;
    }

}
