/*
 * Static string helpers: joining an array with a separator, stripping diacritics, and joining a
 * list with a per-element prefix and suffix.
 */
package br.zenrotec.core.util;

import java.text.Normalizer;
import java.util.List;

public class StringUtils {

	public static String join(Object[] arr,String separator){
		// A null or empty array yields "" rather than null.
		if(null == arr || 0 == arr.length){
			return "";
		}

		StringBuilder sb = new StringBuilder(255);

		// The first element gets no leading separator, and a null element appends the text "null".
		// For example, {"a","b"} with "," gives "a,b".
		sb.append(arr[0]);
		for(int i = 1; i < arr.length; i ++){
			sb.append(separator).append(arr[i]);
		}

		return sb.toString();
	}

    public static String removeAcento(String v){
        // NFD splits accented letters into a base letter plus combining marks. The next line then
        // drops every non-ASCII character, so "ção" becomes "cao".
        String strNoAccent = Normalizer.normalize(v, Normalizer.Form.NFD);
        strNoAccent = strNoAccent.replaceAll("[^\\p{ASCII}]", "");
        return strNoAccent;
    }

    /**
     * Concatenar uma lista de valores fixando um prefixo e um sufixo para cada elemento da lista.
     */
    public static String addPrefixSufixWithJoin(List<String> lista, String prefix, String sufix, String separator){
        if(null == lista || lista.isEmpty()){
            return "";
        }

        final StringBuilder sb = new StringBuilder();

        // For example, ["a","b"] with prefix and suffix "'" and separator "," gives "'a','b'".
        sb.append(prefix).append(lista.get(0)).append(sufix);
        for(int i = 1;i < lista.size();i++){
            sb.append(separator).append(prefix).append(lista.get(i)).append(sufix);
        }

        return sb.toString();
    }

}
