package br.zenrotec.core.util;

public class StringUtil {

    /** {@link StringUtils#removeAcento} que aceita null. */
    public static String removeAccent(String v) {
        return v == null ? null : StringUtils.removeAcento(v);
    }
}
