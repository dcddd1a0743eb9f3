package br.zenrotec.core.util;

/** Dígitos verificadores de CPF e CNPJ (só dígitos). */
public class CNP {

    public static boolean isValidCPF(String cpf) {
        return valido(cpf, 11, 100);
    }

    public static boolean isValidCNPJ(String cnpj) {
        return valido(cnpj, 14, 8);
    }

    /** Pesos de 2 para a esquerda, voltando a 2 a cada {@code ciclo} (CNPJ: 2..9; CPF: sem volta). */
    private static boolean valido(String nr, int tamanho, int ciclo) {
        if (nr == null || !nr.matches("\\d{" + tamanho + "}") || nr.chars().distinct().count() == 1) return false;
        for (int k = tamanho - 2; k < tamanho; k++) {
            int soma = 0;
            for (int i = 0; i < k; i++) soma += (nr.charAt(i) - '0') * ((k - 1 - i) % ciclo + 2);
            int dv = soma % 11 < 2 ? 0 : 11 - soma % 11;
            if (nr.charAt(k) - '0' != dv) return false;
        }
        return true;
    }
}
