/*
 * Fetches MessagesBundle texts by key and fills their placeholders with String.format.
 */
package br.zenrotec.negocio.utils;

import java.util.ResourceBundle;

public class L18n {
    private static ResourceBundle rb = ResourceBundle.getBundle("MessagesBundle");

    public static String key(String key, Object... values) {
        return String.format(rb.getString(key), values);
    }
}
