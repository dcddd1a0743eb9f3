/*
 * Seeds a branch's profitability target for the current month and for the same month a year
 * earlier, plus three bands for the company, then reads them through two different readers of the
 * same tables. The test expects the current month's value, 25, not last year's 40, and a null
 * result for branch 1792, which has no target row.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.semaforo.Semaforo;
import br.zenrotec.gestao.persistencia.orcamento.CadastraSemafaro;
import br.zenrotec.orcamento.entidade.Semafaro;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SemaforoDAOTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    @Test
    void semaforoTemAMetaDoMesDaFilialEAsFaixasDaEmpresa() throws Exception {
        Servidor.executar("INSERT INTO EST_META_FILIAL VALUES (1790, 1791, YEAR(GETDATE()), MONTH(GETDATE()), 25)",
                "INSERT INTO EST_META_FILIAL VALUES (1790, 1791, YEAR(GETDATE()) - 1, MONTH(GETDATE()), 40)",
                "INSERT INTO EST_SEMAFARO_META VALUES (1790, 1, 10), (1790, 2, 20), (1790, 3, 30)");
        IConexao c = new ConnectViaServer();
        try {
            Semaforo semaforo = new SemaforoDAO(c).getSemaforoByFilial(1790, 1791);
            assertEquals(1791, semaforo.getCdFilial());
            assertEquals(25, semaforo.getPercLucratividade().intValue());
            // The bands come back as a collection with no fixed order, so they are compared as
            // sets: 10, 20 and 30 are the upper limits here, and 1, 2 and 3 the sequence numbers
            // checked below.
            assertEquals(Set.of(10, 20, 30), semaforo.getLucratividades().stream()
                    .map(l -> l.getPercMax().intValue()).collect(Collectors.toSet()));
            assertNull(new SemaforoDAO(c).getSemaforoByFilial(1790, 1792));

            Semafaro semafaro = new CadastraSemafaro(c).getSemafaroByFilial(1790, 1791);
            assertEquals(25.0, semafaro.getPercLucratividade());
            assertEquals(Set.of(1, 2, 3), semafaro.getLucratividades().stream()
                    .map(l -> l.getCdSeq()).collect(Collectors.toSet()));
        } finally {
            // Closing in finally releases the connection even when an assertion fails.
            c.fecharConexao();
        }
    }
}
