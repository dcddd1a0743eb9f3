/*
 * Integration tests for three persistence DAOs against a server started once for the class. Each
 * test opens a ConnectViaServer connection, writes through a DAO and commits. It then checks the
 * result either through the same DAO or with direct queries via Servidor.consultar. The connection
 * is closed in a finally block, so a failed assertion does not leave it open. The checks cover two
 * saves of one budget that collapse into one row, FTP data merged into an existing credential row,
 * and history read back by its registration date.
 */
package br.zenrotec.gestao.persistencia.pbm;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.pbm.PbmCredencial;
import br.zenrotec.pbm.dermaclub.TeleOrcPbm;
import br.zenrotec.pbm.epharma.PbmEpharmaCnpjJsonHist;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PbmDAOTest {

    @BeforeAll
    static void iniciar() {
        // Every test later queries or writes through Servidor, so it has to be started before any
        // of them runs.
        Servidor.iniciar();
    }

    /**
     * Builds a record for branch 195 and budget 19501, with only the session and NSU varying, so
     * two calls describe the same budget with different request numbers.
     */
    private static TeleOrcPbm teleOrcPbm(String sessao, long nsu) {
        TeleOrcPbm t = new TeleOrcPbm();
        t.setCdEmp(BigDecimal.ONE);
        t.setCdFilial(BigDecimal.valueOf(195));
        t.setCdOrcamento(BigDecimal.valueOf(19501));
        t.setIdTerminal("T195");
        t.setNsuReq(BigDecimal.valueOf(nsu));
        t.setNumeroSessao(sessao);
        t.setCdProjetoExt(16);
        t.setCgcCpf("12345678909");
        return t;
    }

    @Test
    void teleOrcPbmInsereEDepoisAtualizaOMesmoPedido() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            TeleOrcPbmDAO dao = new TeleOrcPbmDAO(c);
            // Two saves of budget 19501: the first with session S1 and NSU 100, the second with
            // session S2 and NSU 101.
            dao.cadastraTeleOrcPbm(teleOrcPbm("S1", 100));
            dao.cadastraTeleOrcPbm(teleOrcPbm("S2", 101));
            c.commit();
        } finally {
            c.fecharConexao();
        }
        // A count of 1 after two saves shows the second call did not add a row; the next check
        // shows that row now holds NSU 101 and session S2.
        assertEquals(1L, ((Number) Servidor.consultar("SELECT COUNT(*) FROM TELE_ORC_PBM WHERE CD_ORC = 19501")).longValue());
        assertEquals("S2", Servidor.consultar("SELECT NUMERO_SESSAO FROM TELE_ORC_PBM WHERE CD_ORC = 19501 AND NSU_REQ = 101"));
    }

    @Test
    void credencialDaFilialComDadosDeFtpAtualizados() throws Exception {
        // The row is seeded with URL and store code but no FTP columns, so the read below shows
        // the URL kept and the FTP fields filled in.
        Servidor.executar("INSERT INTO PBM_CREDENCIAL (CD_EMP, CD_FILIAL, CD_TP_PBM, URL, CODIGO_LOJA) VALUES (1, 196, 3, 'https://pbm196', 'L196')");
        IConexao c = new ConnectViaServer();
        try {
            PbmCredencialDAO dao = new PbmCredencialDAO(c);
            // The port goes in as the string "2121" and is read back below as the int 2121.
            assertTrue(dao.uptDadosFtp(196, 3, "ftp196", "segredo", "/entrada", "2121", "ftp.pbm").getSucesso());
            c.commit();
            PbmCredencial credencial = dao.getCredencial(196, 3);
            assertEquals("https://pbm196", credencial.getUrl());
            assertEquals("ftp196", credencial.getUsuarioFtp());
            assertEquals(2121, credencial.getPortaFtp());
            // No row exists for branch 196 with type 4, so getCredencial returns null.
            assertNull(dao.getCredencial(196, 4));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void historicoEpharmaLidoPelaDataDeCadastro() throws Exception {
        // The same Date is stored as the registration date and then used as the lookup key.
        Date hoje = new Date();
        PbmEpharmaCnpjJsonHist hist = new PbmEpharmaCnpjJsonHist();
        hist.setCdFilial(197);
        hist.setCnpj("19700000000197");
        hist.setJson("{\"beneficios\":[1,2]}");
        hist.setDtCadastro(hoje);
        IConexao c = new ConnectViaServer();
        try {
            PbmEpharmaCnpjJsonHistDAO dao = new PbmEpharmaCnpjJsonHistDAO(c);
            assertTrue(dao.addPbmEpharmaCnpjJsonHist(hist));
            c.commit();
            PbmEpharmaCnpjJsonHist lido = dao.getPbmEpharmaCnpjJsonHist(197, hoje);
            assertEquals("{\"beneficios\":[1,2]}", lido.getJson());
            // The id was never set on hist, so a positive value shows it is generated on insert
            // and filled in on read.
            assertTrue(lido.getId() > 0);
            // A date with no stored history yields null rather than an empty object.
            assertNull(dao.getPbmEpharmaCnpjJsonHist(197, new SimpleDateFormat("dd/MM/yyyy").parse("01/01/2001")));
        } finally {
            c.fecharConexao();
        }
    }
}
