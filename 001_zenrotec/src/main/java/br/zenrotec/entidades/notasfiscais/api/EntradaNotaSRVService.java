/*
 * Declares operations that record an incoming NotaFiscal and a Pagamento, each returning a boolean
 * and able to throw RetornoException.
 */
package br.zenrotec.entidades.notasfiscais.api;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.entidades.notasfiscais.NotaFiscal;
import br.zenrotec.entidades.notasfiscais.Pagamento;

public interface EntradaNotaSRVService {

    boolean addNotaFiscal(NotaFiscal nota) throws RetornoException;

    boolean addPagamento(Pagamento pagamento) throws RetornoException;
}
