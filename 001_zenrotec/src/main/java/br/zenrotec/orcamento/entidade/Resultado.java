/*
 * Carries the outcome of a call: the sucesso flag and mensagem inherited from ResultadoEM, plus an
 * sql string, an affected count, an error code, a type code, an origem label, an optional
 * ResultSet and an Exception. Every constructor first calls iniciaVar to set defaults and only
 * then assigns its own arguments. That order must be kept, or the defaults would overwrite the
 * arguments.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.ResultadoEM;

import java.sql.ResultSet;
import java.util.Date;

public class Resultado extends ResultadoEM {

    private int id;
    private String sql;
    private int afetados;
    private int codigoErro;
    private int tipoResultado;
    private java.util.Date ultHoraTrab;
    private String origem;
    /**
     * The ResultSet is only held by reference; nothing in this class reads or closes it.
     */
    private ResultSet resultSet = null;
    private Exception errOriginal;

    public Resultado() {
        iniciaVar();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * For example, new Resultado(true, 2, "x") ends with sucesso true, tipoResultado 2, origem
     * "x", codigoErro -1, afetados 0 and an empty sql.
     */
    public Resultado(Boolean sucesso, int tipoRes, String origem) {
        iniciaVar();
        this.sucesso = sucesso;
        this.tipoResultado = tipoRes;
        this.origem = origem;
    }

    public Resultado(Boolean sucesso, String origem) {
        iniciaVar();
        this.sucesso = sucesso;
        this.origem = origem;
    }

    public Resultado(int tipoRes, String origem) {
        iniciaVar();
        this.tipoResultado = tipoRes;
        this.origem = origem;
    }

    public Resultado(String origem) {
        iniciaVar();
        this.origem = origem;
    }

    public Resultado(Boolean sucesso) {
        iniciaVar();
        this.sucesso = sucesso;
    }

    /**
     * Resets the inherited sucesso and mensagem along with local fields, and sets codigoErro to -1
     * rather than 0. id, tipoResultado and resultSet are not touched, so they keep 0, 0 and null.
     */
    private void iniciaVar() {
        this.sucesso = false;
        this.sql = "";
        this.afetados = 0;
        ultHoraTrab = null;
        this.origem = "";
        this.errOriginal = null;
        this.codigoErro = -1;
        this.mensagem = "";
    }

    public int getAfetados() {
        return afetados;
    }

    public void setAfetados(int afetados) {
        this.afetados = afetados;
    }

    public int getCodigoErro() {
        return codigoErro;
    }

    public void setCodigoErro(int codigoErro) {
        this.codigoErro = codigoErro;
    }

    public Exception getErrOriginal() {
        return errOriginal;
    }

    public void setErrOriginal(Exception errOriginal) {
        this.errOriginal = errOriginal;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public int getTipoResultado() {
        return tipoResultado;
    }

    public void setTipoResultado(int tipoResultado) {
        this.tipoResultado = tipoResultado;
    }

    public java.util.Date getUltHoraTrab() {
        return ultHoraTrab;
    }

    public void setUltHoraTrab(java.util.Date ultHoraTrab) {
        this.ultHoraTrab = ultHoraTrab;
    }

}
