/*
 * Collects NotaFiscalErro entries in one static list. setErroNotaFiscal appends an entry, wrapping
 * a plain String in a new NotaFiscalErro. isErroNotaFiscal reports whether anything was added, and
 * clean empties the list. Entries build up across uses until clean runs. getErrosNotaFiscal hands
 * out the backing collection itself, so callers see later additions and their own changes alter
 * the registry.
 */
package br.zenrotec.core.registries;

import br.zenrotec.entidades.notasfiscais.NotaFiscalErro;

import java.util.ArrayList;
import java.util.Collection;

public class RegistryErroNotaFiscal {

    private static final Collection<NotaFiscalErro> NOTA_FISCAL_ERROS = new ArrayList<>();

    private RegistryErroNotaFiscal() {
    }

    public static void clean() {
        NOTA_FISCAL_ERROS.clear();
    }

    public static void setErroNotaFiscal(final String erro) {
        NOTA_FISCAL_ERROS.add(new NotaFiscalErro(erro));
    }

    public static void setErroNotaFiscal(final NotaFiscalErro erro) {
        NOTA_FISCAL_ERROS.add(erro);
    }

    public static boolean isErroNotaFiscal() {
        return !NOTA_FISCAL_ERROS.isEmpty();
    }

    public static Collection<NotaFiscalErro> getErrosNotaFiscal() {
        return NOTA_FISCAL_ERROS;
    }

}
