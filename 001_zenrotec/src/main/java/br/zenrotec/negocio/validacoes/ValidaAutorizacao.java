/*
 * Checks an order's authorization entries: validar rejects the order when any entry has user code
 * 0, and exist reports whether an entry is already in the order's list.
 */
package br.zenrotec.negocio.validacoes;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.interfaces.IValidar;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoAutorizacao;

import java.util.List;

public class ValidaAutorizacao implements IValidar<OrcamentoAutorizacao> {


    @Override
    public void validar(Orcamento orcamento) throws RetornoException {
        List<OrcamentoAutorizacao> orcamentoAutorizacaos = orcamento.getOrcamentoAutorizacaos();

        for (OrcamentoAutorizacao orcamentoAutorizacao : orcamentoAutorizacaos) {
            if (orcamentoAutorizacao.getCdUsu() == 0) {
                // Stops at the first entry without a user, and the message names that entry's
                // process code.
                throw new RetornoException(String.format("Não informado usuário para a autorização do processo (%s)", orcamentoAutorizacao.getCdProc()));
            }
        }
    }

    @Override
    public boolean exist(Orcamento orcamento, OrcamentoAutorizacao object) {
        return (orcamento.getOrcamentoAutorizacaos().contains(object));
    }
}
