package br.zenrotec.core.util;

/** Resultado de uma comparação: o primeiro valor é MENOR, IGUAL ou MAIOR que o segundo. */
public enum ValidacaoEquals {
    MENOR, IGUAL, MAIOR
}
