/*
 * Holds two int result-type constants: TIPO_ERRO is 0 and TIPO_ADVERTENCIA is 1.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class TipoResultado {

    public static final int TIPO_ERRO = 0;
    public static final int TIPO_ADVERTENCIA = 1;

}
