package br.zenrotec.televendas;

/**
 * Uma página de resultados de T (IServiceBasic: pedidos e ordens de serviço por etapa).
 */
public class Paginacao<T> {

}
