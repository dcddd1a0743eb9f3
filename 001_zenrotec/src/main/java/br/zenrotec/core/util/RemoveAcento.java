package br.zenrotec.core.util;

public class RemoveAcento {

    public static String trata(String v) {
        return StringUtil.removeAccent(v);
    }

    /** Sem acentos e sem os caracteres que o XML da Locamoto não aceita. */
    public static String trataLocamoto(String v) {
        return v == null ? null : trata(v).replaceAll("[&<>\"']", "");
    }
}
