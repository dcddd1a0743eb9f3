/*
 * Forwards a discount calculation to the given PedidoSRVService and returns its DescontoRetorno
 * unchanged; any RetornoException from the service reaches the caller.
 */
package br.zenrotec.negocio;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.orcamento.entidade.televendas.Desconto;
import br.zenrotec.orcamento.entidade.televendas.DescontoRetorno;
import br.zenrotec.televendas.api.PedidoSRVService;

public class ExecutaComando {
    
    public static DescontoRetorno calcDesconto(PedidoSRVService pedidoSRVService, Desconto desconto) throws RetornoException {
        
        return pedidoSRVService.calcDesconto(desconto);
        
    }
 
}
