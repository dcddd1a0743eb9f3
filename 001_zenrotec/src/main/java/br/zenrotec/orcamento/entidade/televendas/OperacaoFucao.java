package br.zenrotec.orcamento.entidade.televendas;

/**
 * Operação do sistema lida pelo OperacaoFucaoDao: a mesma tabela TELE_SISTEMA_OPERACAO de SistemaOperacao.
 */
public class OperacaoFucao extends SistemaOperacao {

}
