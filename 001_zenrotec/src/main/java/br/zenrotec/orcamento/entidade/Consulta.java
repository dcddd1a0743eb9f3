/*
 * Mutable holder of five StringBuilder pieces: declare, select, where, group and orderBy. Each one
 * is null until its setter runs.
 */
package br.zenrotec.orcamento.entidade;

/**
 * Partes do SQL de uma tela de consulta (sem as palavras SELECT, WHERE e ORDER BY).
 */
public class Consulta {

    /**
     * The getters return the stored builder itself, so appending to the result of getWhere changes
     * the text this object holds. A field must be set before anything is appended to it, since it
     * starts null.
     */
    private StringBuilder declare;
    private StringBuilder select;
    private StringBuilder where;
    private StringBuilder group;
    private StringBuilder orderBy;

    public StringBuilder getDeclare() {
        return declare;
    }

    public void setDeclare(StringBuilder declare) {
        this.declare = declare;
    }

    public StringBuilder getSelect() {
        return select;
    }

    public void setSelect(StringBuilder select) {
        this.select = select;
    }

    public StringBuilder getWhere() {
        return where;
    }

    public void setWhere(StringBuilder where) {
        this.where = where;
    }

    public StringBuilder getGroup() {
        return group;
    }

    public void setGroup(StringBuilder group) {
        this.group = group;
    }

    public StringBuilder getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(StringBuilder orderBy) {
        this.orderBy = orderBy;
    }

}
