/*
 * Groups static query helpers that forward lookups to one of two services. IServiceBasic handles
 * query definitions, form-based searches, client lookups by id or phone, and purchase statistics.
 * PedidoSRVService handles the consultaProdTabloide, consultaProdVendaCasada and
 * consultaEstoqueFiliais product queries, and the agreement holder of a dependent. No method
 * transforms its inputs or results or keeps state. Each returns whatever the service returns and
 * lets its RetornoException propagate.
 */
package br.zenrotec.negocio;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteConsignet;
import br.zenrotec.entidades.ClienteEstatisticaCompra;
import br.zenrotec.entidades.PesquisaValores;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.entidades.TipoConsulta;
import br.zenrotec.orcamento.entidade.Telefone;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;
import br.zenrotec.televendas.api.IServiceBasic;
import br.zenrotec.televendas.api.PedidoSRVService;

public class ProcessaConsulta {
    
    /**
     * Returns the Pesquisa that the service supplies for the given query type.
     */
    public static Pesquisa getConsulta(IServiceBasic serviceBasic, 
                                                TipoConsulta tipoConsulta) throws RetornoException {
        return serviceBasic.getConsulta(tipoConsulta);
    }
    
    public static ResultadoConsulta formConsulta(IServiceBasic serviceBasic, 
                                                      PesquisaValores pesquisaValores) throws RetornoException{
        // The filled-in PesquisaValores go to the service as they are, and the matching rows come
        // back as a ResultadoConsulta.
        return serviceBasic.formConsulta(pesquisaValores);
    }
 
    public static Cliente getCliente(IServiceBasic serviceBasic, int cdEmp, int cdCli) throws RetornoException {
        return serviceBasic.getClienteById(cdEmp, cdCli);
    }
    
    /**
     * Unlike getCliente, no company code is sent, so the client is identified by cdCli alone.
     */
    public static ClienteEstatisticaCompra consultaEstCliente(IServiceBasic serviceBasic, int cdCli) throws RetornoException {
        return serviceBasic.consultaEstCliente(cdCli);
    }
    
    public static ResultadoConsulta consultaProdTabloide(PedidoSRVService pedidoSRVService, int cdEmp, int cdFilial) 
                                                            throws RetornoException {
        return pedidoSRVService.consultaProdTabloide(cdEmp, cdFilial);
    }
    
    public static ResultadoConsulta consultaProdVendaCasada(PedidoSRVService pedidoSRVService, 
                                                            int cdEmp, int cdFilial, 
                                                            int cdProd) throws RetornoException {
        
        return pedidoSRVService.consultaProdVendaCasada(cdEmp,cdFilial, cdProd);
        
    }
    
    public static ResultadoConsulta consultaEstoqueFiliais(PedidoSRVService pedidoSRVService, 
                                                            int cdEmp, int cdFilial, int cdProd) throws RetornoException {
        return pedidoSRVService.consultaEstoqueFiliais(cdEmp, cdFilial, cdProd);
    }
    
    /**
     * The phone string is passed without any formatting. The result is a Telefone, not a Cliente.
     */
    public static Telefone getClienteByTelefone(IServiceBasic serviceBasic, String telefone) throws RetornoException {
        return serviceBasic.getClienteByTelefone(telefone);
    }
    
    /**
     * The cdCli given here is treated as a dependent, and the service resolves the agreement
     * holder for it.
     */
    public static ClienteConsignet getTitularConvenio(PedidoSRVService pedidoSRVService, int cdEmp, int cdCli) throws RetornoException{
        return pedidoSRVService.getTitularConvenioByDependente(cdEmp, cdCli);
    }

   
}
