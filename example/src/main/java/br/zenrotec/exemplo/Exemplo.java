/*
 * Starts the host's Spring web context from classpath:applicationContext.xml inside a
 * MockServletContext, then writes the licence status of one branch twice through PrcReguaDAO and
 * reads it back by CNPJ. Each write opens its own ConnectViaServer, commits and closes it in
 * finally, so the read at the end runs on a fresh connection and sees both committed writes.
 */
package br.zenrotec.exemplo;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.entidades.license.EStatusLicenca;
import br.zenrotec.entidades.license.PrcRegua;
import br.zenrotec.gestao.persistencia.license.PrcReguaDAO;

import java.util.List;

import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;

/** The library used as the server uses it: the host's Spring context, then a DAO over ConnectViaServer. */
public class Exemplo {

    public static void main(String[] args) throws Exception {
        MockServletContext sc = new MockServletContext();
        sc.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, "classpath:applicationContext.xml");
        // The context is set up first, before any ConnectViaServer is created.
        new ContextLoader().initWebApplicationContext(sc);

        PrcRegua regua = new PrcRegua();
        regua.setCdEmp(1);
        regua.setCdFilial(10);
        regua.setCnpj("11222333000181");
        // The same PrcRegua object is reused, with only its status fields changed. Both writes
        // therefore target branch 10 with the same CNPJ, LIBERADO first and BLOQUEIO_PARCIAL
        // second.
        for (EStatusLicenca status : List.of(EStatusLicenca.LIBERADO, EStatusLicenca.BLOQUEIO_PARCIAL)) {
            regua.setCdStatus(status.getCodigo());
            regua.setDsStatus(status.getDescricao());
            regua.setMensagem(status.getTituloMsg());
            IConexao c = new ConnectViaServer();
            try {
                new PrcReguaDAO(c).insertOrUpdatePrcRegua(List.of(regua));
                c.commit();
            } finally {
                c.fecharConexao();
            }
        }

        IConexao c = new ConnectViaServer();
        try {
            PrcRegua lida = new PrcReguaDAO(c).getPrcReguaByCNPJ("11222333000181");
            // Prints the current status together with the previous one (getUltDsStatus), and asks
            // EStatusLicenca whether the stored code counts as blocked.
            System.out.println("Filial " + lida.getCdFilial() + " (CNPJ " + lida.getCnpj() + "): " + lida.getDsStatus()
                    + ", antes " + lida.getUltDsStatus() + "; bloqueada: " + EStatusLicenca.fromCode(lida.getCdStatus()).isBloqueado());
        } finally {
            c.fecharConexao();
        }
    }
}
