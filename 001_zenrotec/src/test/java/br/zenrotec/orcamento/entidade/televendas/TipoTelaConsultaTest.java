/*
 * Checks that TipoTelaConsulta gives each TipoConsulta a Pesquisa screen with filters and a
 * Consulta whose SQL has a FROM clause. It also checks that only the product query changes with
 * ParEmpresa's semáforo flag.
 */
package br.zenrotec.orcamento.entidade.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.TipoConsulta;
import br.zenrotec.orcamento.entidade.Consulta;

import org.junit.jupiter.api.Test;

class TipoTelaConsultaTest {

    @Test
    void cadaTipoDeConsultaTemSuaTelaESeuSql() throws Exception {
        Pesquisa cep = TipoTelaConsulta.getTipoPesquisa(TipoConsulta.CEP);
        assertEquals("Consulta de cep", cep.getNomeConsulta());
        assertEquals(50, cep.getNrTopRegistro());
        assertEquals(4, cep.getFiltroPesquisas().size());
        assertEquals("Logradouro", cep.defaultFiltroPesquisa().toString());
        // Loops over every enum value, so a new TipoConsulta without filters or SQL fails, with
        // its name as the message.
        for (TipoConsulta tc : TipoConsulta.values()) {
            assertFalse(TipoTelaConsulta.getTipoPesquisa(tc).getFiltroPesquisas().isEmpty(), tc.name());
            assertTrue(TipoTelaConsulta.getConsulta(tc).getSelect().toString().contains("FROM"), tc.name());
        }

        ParEmpresa semaforo = new ParEmpresa();
        semaforo.setEmpUsaSemaforoTelevendas(true);
        Consulta comSemaforo = TipoTelaConsulta.getConsulta(TipoConsulta.PRODUTO, semaforo);
        assertTrue(comSemaforo.getSelect().toString().contains("PERC_ICMS_N_CONT_ESTA"));
        // A default ParEmpresa has the flag off, and the product SQL then carries no PERC_ICMS
        // column.
        assertFalse(TipoTelaConsulta.getConsulta(TipoConsulta.PRODUTO, new ParEmpresa()).getSelect().toString().contains("PERC_ICMS"));
        // CEP's SQL is the same with or without the flag.
        assertEquals(TipoTelaConsulta.getConsulta(TipoConsulta.CEP).getSelect().toString(),
                TipoTelaConsulta.getConsulta(TipoConsulta.CEP, semaforo).getSelect().toString());
    }
}
