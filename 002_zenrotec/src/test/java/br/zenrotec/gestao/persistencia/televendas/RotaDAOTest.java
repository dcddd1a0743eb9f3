/*
 * Tests delivery routing for hub branches 1310 and 1311, which serve city 1310 with streets 1310
 * to 1312. `@BeforeAll` registers both branches as televendas hubs under central store 1300. It
 * also saves the deadline set "EXPRESSA 1310", whose stage minutes add up to 50 and whose code
 * serves as the delivery-type code in every lookup. The `rota` helper links a route to a street's
 * CEP and to a branch's service hours. The tests then check the expected delivery time inside and
 * outside those hours, risk areas, refusals for an unrouted street, and shift lookup by time of
 * day.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.gestao.persistencia.orcamento.TipoEntregaDAO;
import br.zenrotec.gestao.persistencia.servicos.ServicoPedido;
import br.zenrotec.orcamento.entidade.televendas.AreaRisco;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;
import br.zenrotec.orcamento.entidade.televendas.ParEntrega;
import br.zenrotec.orcamento.entidade.televendas.RegistrarPrazo;
import br.zenrotec.orcamento.entidade.televendas.Rota;
import br.zenrotec.orcamento.entidade.televendas.Turno;

import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** D10: delivery areas, routes, deadlines and shifts (hub branches 1310 and 1311, streets 1310 to 1312). */
class RotaDAOTest {

    /**
     * Code of the "EXPRESSA 1310" deadline; passed as the delivery type to `TipoEntregaDAO` and
     * `ParEntregaDAO`.
     */
    private static int tipoEntrega;

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        // Branch 1310 stores a punctuated CNPJ and a state registration; branch 1311 stores digits
        // only and no registration.
        Servidor.executar("INSERT INTO GLB_CID (CD_CID, DS_CID, UF) VALUES (1310, 'CAMPINAS', 'SP')",
                "INSERT INTO GLB_CID_LOGRA (CD_CID_LOGRA, CD_CID, CEP) VALUES (1310, 1310, '13010000'), (1311, 1310, '13011000'), (1312, 1310, '13012000')",
                "INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, CD_CID, CGC, NM_FANT, UF_FILIAL, INSC_EST) VALUES (1, 1310, 1310, '11.222.333/0001-81', 'POLO 1310', 'SP', '131013101310'), (1, 1311, 1310, '11222333000262', 'POLO 1311', 'SP', NULL)");
        IConexao c = new ConnectViaServer();
        try {
            FilialTelevendasDAO filiais = new FilialTelevendasDAO(c);
            filiais.addFilialtelevendas(polo(1310));
            filiais.addFilialtelevendas(polo(1311));
            RegistrarPrazoDAO prazos = new RegistrarPrazoDAO(c);
            RegistrarPrazo prazo = new RegistrarPrazo();
            prazo.setDescricao("EXPRESSA 1310");
            prazo.setSeparacao(10);
            prazo.setConferencia(5);
            prazo.setSaida(5);
            prazo.setEntrega(30);
            prazo.setTolerancia(15);
            prazo.setAtivo(true);
            prazos.addPrazo(prazo);
            // `addPrazo`'s result is not used; the deadline is re-read by description to get its
            // code and computed total.
            prazo = prazos.getPrazosAll().stream().filter(p -> p.getDescricao().equals("EXPRESSA 1310")).findFirst().get();
            // The total sums separation, conferral, exit and delivery, 10 + 5 + 5 + 30 = 50; the
            // tolerance of 15 is not counted.
            assertEquals(50, prazo.getTotal());
            tipoEntrega = prazo.getCodigo();
            c.commit();
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * A hub that is not itself centralizing, with central store 1300, which is the first argument
     * of `FilialtelevendasEntrega`.
     */
    private static FilialTelevendas polo(int cdFilial) {
        FilialTelevendas f = new FilialTelevendas();
        f.setCdEmp(1);
        f.setCdFilial(cdFilial);
        f.setFilialPolo(true);
        f.setCentralizadora(false);
        f.setLojaCentralizadora(1300);
        return f;
    }

    /** A route over the street, served by the branch between the hours given. */
    private static int rota(IConexao c, String ds, int cdFilial, int cdCidLogra, String ini, String fim) throws Exception {
        RotaDAO dao = new RotaDAO(c);
        Rota rota = new Rota();
        rota.setDsRota(ds);
        rota.setHrInicio(ini);
        rota.setHrFinal(fim);
        int cdRota = dao.addRota(rota);
        // The same CEP is linked twice in two punctuations; both calls return true, and the table
        // ends up with a single row holding '13010000'.
        assertTrue(dao.addRotaVinc(cdRota, cdCidLogra, "13.010-000"));
        assertTrue(dao.addRotaVinc(cdRota, cdCidLogra, "13010-000"));
        // The branch-to-route hours are written directly with the route's own start and end.
        Servidor.executar("INSERT INTO PRC_FILIAL_RC_CLI_ROTA (CD_EMP, CD_FILIAL, CD_ROTA, HORA_INI, HORA_FIM, TEMPO) VALUES (1, "
                + cdFilial + ", " + cdRota + ", '" + ini + "', '" + fim + "', 20)");
        return cdRota;
    }

    @Test
    void rotaVinculadaAoLogradouroDaOPrazoDeEntregaDoPolo() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            // A route open all day, so an order placed now is due 50 minutes later.
            int cdRota = rota(c, "ROTA CENTRO 1310", 1310, 1310, "00:00:00", "23:59:59");
            c.commit();
            assertEquals(1L, Servidor.consultar("SELECT COUNT(*) FROM RC_CLI_ROTA_CEP WHERE CD_ROTA = " + cdRota + " AND CEP = '13010000'"));
            List<Rota> rotas = new RotaDAO(c).getRotaFilialLogradouro(1310, 1310);
            assertEquals(1, rotas.size());
            assertEquals("ROTA CENTRO 1310", rotas.get(0).getDsRota());
            // Branch 1311 has no route for street 1310, so the list is empty rather than an error.
            assertTrue(new RotaDAO(c).getRotaFilialLogradouro(1311, 1310).isEmpty());

            // The minimum time for the branch and delivery type equals the deadline total of 50.
            assertEquals(50, new TipoEntregaDAO(c).getTipoEntregaByFilial(1, 1310, tipoEntrega).getTempoMinimo());
            assertNull(new RegistrarPrazoDAO(c).getPrazoID(-1));
            ParEntrega par = new ParEntregaDAO(c).ParEntregaByCep(1310, tipoEntrega, 1310);
            assertEquals(1310, par.getFilial());
            LocalDateTime esperado = LocalDateTime.now().plusMinutes(50);
            // The estimate uses the current clock, so it is checked against now + 50 to within 2
            // minutes.
            assertTrue(Duration.between(esperado, new Timestamp(par.getDtHrEntrega().getTime()).toLocalDateTime()).abs().toMinutes() < 2);
            assertNull(par.getLogradouroRisco());

            // The delivering hub comes back with its route as "ROTA - " plus the code, and its
            // CNPJ reduced to digits.
            List<FilialTelevendas> polos = new FilialTelevendasDAO(c).FilialtelevendasEntrega(1300, 1310);
            assertEquals(1, polos.size());
            assertEquals("ROTA - " + cdRota, polos.get(0).getCdRota());
            assertEquals("11222333000181", polos.get(0).getCnpj());
            assertEquals("131013101310", polos.get(0).getIe());
        } finally {
            c.fecharConexao();
        }
        // The service-layer lookup returns the same hub, on a fresh connection.
        assertEquals(1310, ServicoPedido.consultaFiliaisEntrega(new ConnectViaServer(), 1300, 1310).get(0).getCdFilial());
    }

    @Test
    void foraDoHorarioDaRotaOPrazoPassaParaOInicioDoDiaSeguinteEAreaDeRiscoVemJunto() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            // Morning route, 08:00 to 12:00, for branch 1311 on street 1311.
            rota(c, "ROTA MANHA 1311", 1311, 1311, "08:00:00", "12:00:00");
            AreaRisco risco = new AreaRisco();
            risco.setLogradouro(new Logradouro());
            risco.getLogradouro().setCdCidLogra(1311);
            // The risk window runs from 22:00 to 06:00, across midnight.
            risco.setHrInicio("22:00");
            risco.setHrFim("06:00");
            new AreaRiscoDAO(c).addAreaRisco(risco);
            c.commit();
            ParEntregaDAO dao = new ParEntregaDAO(c);
            // 11:30 + 50 min passa das 12:00: 08:00 do dia seguinte mais os 20 min que passaram
            ParEntrega par = dao.ParEntregaByCepDate(1311, tipoEntrega, Timestamp.valueOf("2024-03-08 11:30:00"), 1311);
            assertEquals(Timestamp.valueOf("2024-03-09 08:20:00"), par.getDtHrEntrega());
            // 10:10 + 50 min = 11:00, still inside the route's hours, so the time is kept.
            assertEquals(Timestamp.valueOf("2024-03-08 11:00:00"), dao.ParEntregaByCepDate(1311, tipoEntrega, Timestamp.valueOf("2024-03-08 10:10:00"), 1311).getDtHrEntrega());
            // The delivery estimate carries the street's risk area along, starting at 22:00.
            assertEquals("22:00", new java.text.SimpleDateFormat("HH:mm").format(par.getLogradouroRisco().getIniRisco()));
            assertTrue(new AreaRiscoDAO(c).getAllAreaRisco().stream().anyMatch(a -> a.getLogradouro().getCdCidLogra() == 1311 && a.getHrFim().startsWith("06:00")));

            // Street 1312 has no route, so both the estimate and the hub lookup throw
            // `RetornoException`.
            RetornoException semRota = assertThrows(RetornoException.class, () -> dao.ParEntregaByCep(1312, tipoEntrega, 1310));
            assertTrue(semRota.getMessage().contains("NAO ESTA VINCULADO"));
            assertThrows(RetornoException.class, () -> new FilialTelevendasDAO(c).FilialtelevendasEntrega(1300, 1312));
            // 1312 becomes a plain branch but not a televendas hub, and the delivery-type lookup
            // for it still throws.
            Servidor.executar("INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, CD_CID) VALUES (1, 1312, 1310)");
            assertThrows(RetornoException.class, () -> new TipoEntregaDAO(c).getTipoEntregaByFilial(1, 1312, tipoEntrega));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void turnoPelaHora() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            TurnoDAO dao = new TurnoDAO(c);
            // Shifts split at 13:00. Lookups use another day than the one stored, so only the time
            // of day decides: 13:00 falls in the second shift, and 20:00 matches none and throws.
            dao.addTurno(turno(1310, "08:00:00", "12:59:59"));
            dao.addTurno(turno(1311, "13:00:00", "18:59:59"));
            c.commit();
            assertEquals(1310, dao.TurnoByHoras(Timestamp.valueOf("2024-03-08 10:15:00")).getCdTurno());
            assertEquals(1311, dao.TurnoByHoras(Timestamp.valueOf("2024-03-08 13:00:00")).getCdTurno());
            assertTrue(dao.isTurno(1311));
            assertThrows(RetornoException.class, () -> dao.TurnoByHoras(Timestamp.valueOf("2024-03-08 20:00:00")));
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * Times are set on a fixed date, since lookups match the time of day only.
     */
    private static Turno turno(int cd, String ini, String fim) {
        Turno t = new Turno();
        t.setCdTurno(cd);
        t.setHrInicio(Timestamp.valueOf("2000-01-01 " + ini));
        t.setDrFim(Timestamp.valueOf("2000-01-01 " + fim));
        return t;
    }
}
