/*
 * Carries the parameters of a value search: a TipoConsulta, a list of FiltroPesquisa filters and
 * the int settings cdEmp, cdFilial, nrTop and like, which stay 0 until set.
 */
package br.zenrotec.entidades;

import br.zenrotec.orcamento.entidade.FiltroPesquisa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PesquisaValores extends Entidade {

    private TipoConsulta tipoConsulta;
    private List<FiltroPesquisa> filtroPesquisa;
    private int cdEmp;
    private int cdFilial;
    private int nrTop;
    private int like;

    /**
     * The only constructor needs a type and one filter; the filter is copied into a new ArrayList
     * so more can be appended through getFiltroPesquisa().add, and a null filter yields a
     * one-element list holding null.
     */
    public PesquisaValores(TipoConsulta tipoConsulta, FiltroPesquisa filtroPesquisa) {
        this.tipoConsulta = tipoConsulta;
        this.filtroPesquisa = new ArrayList<>(Arrays.asList(filtroPesquisa));
    }

    public TipoConsulta getTipoConsulta() {
        return tipoConsulta;
    }

    public void setTipoConsulta(TipoConsulta tipoConsulta) {
        this.tipoConsulta = tipoConsulta;
    }

    public List<FiltroPesquisa> getFiltroPesquisa() {
        return filtroPesquisa;
    }

    /**
     * Replaces the list by reference, dropping the growable copy made by the constructor.
     */
    public void setFiltroPesquisa(List<FiltroPesquisa> filtroPesquisa) {
        this.filtroPesquisa = filtroPesquisa;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getNrTop() {
        return nrTop;
    }

    public void setNrTop(int nrTop) {
        this.nrTop = nrTop;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }
}
