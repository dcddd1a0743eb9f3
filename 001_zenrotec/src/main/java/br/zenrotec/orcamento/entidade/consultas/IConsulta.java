/*
 * Contract for objects that hand out an SQL string through getSql.
 */
package br.zenrotec.orcamento.entidade.consultas;

public interface IConsulta {
    public String sql = "";

    public String getSql();

}
