/*
 * Looks up the delivery branches for a polo branch and a street-city code through
 * FilialTelevendasDAO, commits, and always closes the given connection.
 */
package br.zenrotec.gestao.persistencia.servicos;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.gestao.persistencia.televendas.FilialTelevendasDAO;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ServicoPedido {

    /**
     * The caller hands over ownership of c, because the finally block closes it whether the call
     * succeeds or throws.
     */
    public static List<FilialTelevendas> consultaFiliaisEntrega(IConexao c, int cdFilialPolo, int cdCidLogra) throws RetornoException {
        IConexao conexao = null;
        List<FilialTelevendas> resultadoConsultas = null;
        try {
            conexao = c;
            FilialTelevendasDAO ftdao = new FilialTelevendasDAO(conexao);
            resultadoConsultas = ftdao.FilialtelevendasEntrega(cdFilialPolo, cdCidLogra);
            // If the commit fails, no list is returned and the failure goes through the catches
            // below.
            conexao.commit();
            return resultadoConsultas;
        } catch (RetornoException ex) {
            throw ex;
        } catch (Throwable ex) {
            Logger.getLogger(ServicoPedido.class.getName()).log(Level.SEVERE, null, ex);
            throw new RetornoException(ex);
        } finally {
            conexao.fecharConexao();
        }

    }

}
