/*
 * Defines a web-service contract that looks up invoice headers and returns or saves NotaFiscal
 * objects, each identified by an integer company or branch plus an invoice number.
 */
package br.zenrotec.entidades.notasfiscais.api;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.entidades.notasfiscais.NotaCabecallho;
import br.zenrotec.entidades.notasfiscais.NotaFiscal;

import java.util.List;

import javax.jws.WebMethod;

public interface GeraIcmsSRVService {

    /**
     * Returns a list, so one empresa and nf pair may match several headers or none.
     */
    @WebMethod
    List<NotaCabecallho> getNotaEntrada(int empresa,
                                        int nf) throws RetornoException;
    
    @WebMethod
    NotaFiscal geraImpostoNotaSaida(int filial,
			    int nf) throws RetornoException;

    @WebMethod
    NotaFiscal geraImpostoNotaEntrada(int filial,
			  int nf) throws RetornoException;

    @WebMethod
    boolean salvarDare(NotaFiscal nf) throws RetornoException;

}
