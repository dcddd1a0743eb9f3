/*
 * Decides whether a televendas order's delivery falls inside a street's risk window, comparing
 * clock times only. validar performs no check, so all the work is done in exist.
 */
package br.zenrotec.negocio.validacoes;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.interfaces.IValidar;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.orcamento.entidade.televendas.ParEntrega;

import java.text.SimpleDateFormat;

public class ValidaLogradouroRisco implements IValidar<ParEntrega> {

    @Override
    public void validar(Orcamento orcamento) throws RetornoException {

    }

    @Override
    public boolean exist(Orcamento orcamento, ParEntrega object) {
        if (orcamento.isOrcamentoTelevenda()) {
            OrcamentoTelevendas televendas = orcamento.getOrcamentoTelevendas();
            SimpleDateFormat formatoHora = new SimpleDateFormat("HHmm");
            if (object.getLogradouroRisco() != null) {
                // Times become HHmm integers, so 14:30 becomes 1430 and the date part is ignored.
                int horaEntrega = Integer.parseInt(formatoHora.format(televendas.getEntDthr()));
                int horaIniRisco = Integer.parseInt(formatoHora.format(object.getLogradouroRisco().getIniRisco()));
                int horaFimRisco = Integer.parseInt(formatoHora.format(object.getLogradouroRisco().getFimRisco()));
                // If the window does not cross midnight, the time must lie between the bounds
                // inclusive. Otherwise, with a window of 2200 to 0600, 2330 and 0500 match but
                // 1200 does not.
                if (horaIniRisco <= horaFimRisco ? horaEntrega >= horaIniRisco && horaEntrega <= horaFimRisco : horaEntrega >= horaIniRisco || horaEntrega <= horaFimRisco) {
                    return true;
                }
            }
        }
        return false;
    }
}
