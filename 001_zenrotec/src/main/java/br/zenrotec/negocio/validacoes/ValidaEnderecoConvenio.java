/*
 * Reports whether a televendas delivery address has the same CEP as the convênio's own client
 * record; validar checks nothing. exist first requires the given budget to be televendas with a
 * conveniado customer. It then reads the customer, the selected agreement and the delivery CEP
 * from RegistryPedido's current order rather than from that budget.
 */
package br.zenrotec.negocio.validacoes;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.interfaces.IValidar;
import br.zenrotec.core.registries.RegistryConfig;
import br.zenrotec.core.registries.RegistryPedido;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Orcamento;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ValidaEnderecoConvenio implements IValidar<Logradouro> {

    @Override
    public void validar(Orcamento orcamento) throws RetornoException {

    }

    @Override
    public boolean exist(Orcamento orcamento, Logradouro object) {
        if (orcamento.isOrcamentoTelevenda() && orcamento.getCliente().isConveniado()) {
            Cliente c = RegistryPedido.getPedido().getCliente();

            // Goes on only when the order's customer is not already exempt from delivery charges,
            // is conveniado, and the company setting isConvenioNaoCobraEntrega is on.
            if (!c.getTelevendas().isNaoCobrarEntrega() && c.isConveniado() && RegistryConfig.getParamEmpresa().isConvenioNaoCobraEntrega()) {
                ClienteConvenio cc = RegistryPedido.getPedido().getConvenioSelecionado();
                Cliente cliConv = null;
                try {
                    // A failed lookup of the agreement's client is logged and treated as no match.
                    cliConv = RegistryPedido.getServer().getClienteById(1, cc.getCdCli());
                } catch (RetornoException ex) {
                    Logger.getLogger(ValidaEnderecoConvenio.class.getName()).log(Level.SEVERE, null, ex);
                    return false;
                }
                String logradouro = RegistryPedido.getPedido().getOrcamentoTelevendas().getLogradouro().getCep();
                // Only the first address of that client is compared with the delivery CEP, by
                // string equality.
                if (((Logradouro) cliConv.getLogradouros().get(0)).getCep().equals(logradouro)) {
                    return true;
                }
            }
        }
        return false;
    }
}
