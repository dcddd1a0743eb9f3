package br.zenrotec.core.util;

public class CollectionUtils {

    /** Primeiro item que atende ao filtro, ou null. */
    public static <T> T selectFirst(Iterable<T> lista, IPredicate<T> filtro) {
        for (T item : lista) {
            if (filtro.apply(item)) return item;
        }
        return null;
    }
}
