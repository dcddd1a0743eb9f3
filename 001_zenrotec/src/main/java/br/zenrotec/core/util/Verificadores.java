package br.zenrotec.core.util;

public class Verificadores {

    /** Dígito verificador módulo 10 (pesos 2,1,2,1... da direita para a esquerda). */
    public static int modulo10(String numero) {
        int soma = 0;
        boolean dobra = true;
        for (int i = numero.length() - 1; i >= 0; i--, dobra = !dobra) {
            int d = (numero.charAt(i) - '0') * (dobra ? 2 : 1);
            soma += d > 9 ? d - 9 : d;
        }
        return (10 - soma % 10) % 10;
    }
}
