/*
 * Carries a group of settings as a bean extending Entidade: six String fields with a Manipulacao
 * prefix, one further String field and a list of Integer values, each read and written through its
 * own getter and setter. Nothing is initialized, so every getter returns null on a fresh object,
 * and no method checks values or relates one field to another.
 */
package br.zenrotec.entidades;

import java.util.List;

public class ParametroImportacaoManipulado extends Entidade {

    /**
     * Field names start with a capital letter and match their setter parameters exactly, so each
     * setter needs this. to assign the field instead of the parameter.
     */
    private String ManipulacaoGrupoTributacao;
    private String ManipulacaoLinhaProduto;
    private String ManipulacaoLojaImportaManipulado;
    private String ManipulacaoLojaManipulado;
    private String ManipulacaoNrNcm;
    private String ManipulacaoTipoLista;

    /**
     * Held as a plain String like the fields above; this class does not parse or validate it.
     */
    private String NFSEFormatoValorAtividade;

    private List<Integer> listaFiliais;

    public String getManipulacaoGrupoTributacao() {
        return ManipulacaoGrupoTributacao;
    }

    public void setManipulacaoGrupoTributacao(String ManipulacaoGrupoTributacao) {
        this.ManipulacaoGrupoTributacao = ManipulacaoGrupoTributacao;
    }

    public String getManipulacaoLinhaProduto() {
        return ManipulacaoLinhaProduto;
    }

    public void setManipulacaoLinhaProduto(String ManipulacaoLinhaProduto) {
        this.ManipulacaoLinhaProduto = ManipulacaoLinhaProduto;
    }

    public String getManipulacaoLojaImportaManipulado() {
        return ManipulacaoLojaImportaManipulado;
    }

    public void setManipulacaoLojaImportaManipulado(String ManipulacaoLojaImportaManipulado) {
        this.ManipulacaoLojaImportaManipulado = ManipulacaoLojaImportaManipulado;
    }

    public String getManipulacaoLojaManipulado() {
        return ManipulacaoLojaManipulado;
    }

    public void setManipulacaoLojaManipulado(String ManipulacaoLojaManipulado) {
        this.ManipulacaoLojaManipulado = ManipulacaoLojaManipulado;
    }

    public String getManipulacaoNrNcm() {
        return ManipulacaoNrNcm;
    }

    public void setManipulacaoNrNcm(String ManipulacaoNrNcm) {
        this.ManipulacaoNrNcm = ManipulacaoNrNcm;
    }

    public String getManipulacaoTipoLista() {
        return ManipulacaoTipoLista;
    }

    public void setManipulacaoTipoLista(String ManipulacaoTipoLista) {
        this.ManipulacaoTipoLista = ManipulacaoTipoLista;
    }

    public List<Integer> getListaFiliais() {
        return listaFiliais;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are seen
     * through getListaFiliais; null is stored as is.
     */
    public void setListaFiliais(List<Integer> listaFiliais) {

        this.listaFiliais = listaFiliais;

    }

    public String getNFSEFormatoValorAtividade() {
        return NFSEFormatoValorAtividade;
    }

    public void setNFSEFormatoValorAtividade(String NFSEFormatoValorAtividade) {
        this.NFSEFormatoValorAtividade = NFSEFormatoValorAtividade;
    }

}
