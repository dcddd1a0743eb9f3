package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.orcamento.entidade.FiltroPesquisa;

import java.util.Collection;

public class Pesquisa {

    /**
     * Nome que o fomulrio de consulta receber√° na janela
     */
    private String nomeForm;
    /**
     * Nomes da consulta que irao aparecer entre {@code ()}
     */
    private String nomeConsulta;
    /**
     * Filtros p/ ser apresentados na janela de consulta
     */
    private Collection<FiltroPesquisa> filtroPesquisas;
    /**
     * Quantidade de registros que sera apresentado na consulta
     */
    private int nrTopRegistro;
    /**
     * Largura de cada coluna que sera apresentada na tabela(Jusante)
     */
    private int[] widthRender;
    /**
     * Classes que ser√£o apresentadas na tabela
     */
    private Class[] clazzRender;

    /**
     * Pega o item default do combo box
     *
     * @return filtro de pesquisa
     */
    public FiltroPesquisa defaultFiltroPesquisa() {
        if (!filtroPesquisas.isEmpty()) {
            return filtroPesquisas.iterator().next();
        }
        return null;
    }

    public String getNomeForm() {
        return nomeForm;
    }

    public void setNomeForm(String nomeForm) {
        this.nomeForm = nomeForm;
    }

    public String getNomeConsulta() {
        return nomeConsulta;
    }

    public void setNomeConsulta(String nomeConsulta) {
        this.nomeConsulta = nomeConsulta;
    }

    public Collection<FiltroPesquisa> getFiltroPesquisas() {
        return filtroPesquisas;
    }

    public void setFiltroPesquisas(Collection<FiltroPesquisa> filtroPesquisas) {
        this.filtroPesquisas = filtroPesquisas;
    }

    public int getNrTopRegistro() {
        return nrTopRegistro;
    }

    public void setNrTopRegistro(int nrTopRegistro) {
        this.nrTopRegistro = nrTopRegistro;
    }

    public int[] getWidthRender() {
        return widthRender;
    }

    public void setWidthRender(int[] widthRender) {
        this.widthRender = widthRender;
    }

    public Class[] getClazzRender() {
        return clazzRender;
    }

    public void setClazzRender(Class[] clazzRender) {
        this.clazzRender = clazzRender;
    }
}
