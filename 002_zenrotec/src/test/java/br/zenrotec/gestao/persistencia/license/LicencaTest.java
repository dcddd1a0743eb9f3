/*
 * Tests license-status rows per CNPJ written through PrcReguaDAO.insertOrUpdatePrcRegua. On update
 * the previous code, description and message are kept, and the stored status column is not the
 * plain code. Reading by CNPJ decodes the current and previous state, and listing can be limited
 * to the codes EStatusLicenca reports as blocked. The file also checks that PrcReguaMsgIniDAO
 * upserts startup messages by key. Each gravar call writes in its own connection and commits, so
 * later reads see the data.
 */
package br.zenrotec.gestao.persistencia.license;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.license.EStatusLicenca;
import br.zenrotec.entidades.license.MensagemIni;
import br.zenrotec.entidades.license.PrcRegua;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LicencaTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /**
     * Code, description and message title all come from the enum, so the row matches what the
     * status reports.
     */
    private static PrcRegua regua(int cdFilial, String cnpj, EStatusLicenca status) {
        PrcRegua r = new PrcRegua();
        r.setCdEmp(1);
        r.setCdFilial(cdFilial);
        r.setCnpj(cnpj);
        r.setCdStatus(status.getCodigo());
        r.setDsStatus(status.getDescricao());
        r.setMensagem(status.getTituloMsg());
        return r;
    }

    /**
     * Each call commits and closes its own connection, so rows written in one call are visible to
     * the next.
     */
    private static void gravar(PrcRegua... reguas) throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            new PrcReguaDAO(c).insertOrUpdatePrcRegua(List.of(reguas));
            c.commit();
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void statusGravadoCifradoEAtualizadoGuardaOAnterior() throws Exception {
        gravar(regua(71, "71000000000171", EStatusLicenca.LIBERADO));
        // LIBERADO has code 1, as the later read shows, so a raw column value other than "1" shows
        // the status is not stored as plain text.
        assertNotEquals("1", Servidor.consultar("SELECT CD_STATUS FROM PRC_REGUA WHERE CNPJ = '71000000000171'"));

        // The same CNPJ is written again, so the row is updated and the LIBERADO state should move
        // into the previous-status fields.
        gravar(regua(71, "71000000000171", EStatusLicenca.BLOQUEIO_TOTAL));
        IConexao c = new ConnectViaServer();
        try {
            PrcRegua lida = new PrcReguaDAO(c).getPrcReguaByCNPJ("71000000000171");
            assertEquals(4, lida.getCdStatus());
            assertEquals("4 - Bloqueio_Total", lida.getDsStatus());
            assertEquals(1, lida.getUltCdStatus());
            assertEquals("1 - Liberado", lida.getUltDsStatus());
            assertEquals("LICENÇA VALIDADA", lida.getUltMensagem());
            assertTrue(EStatusLicenca.fromCode(lida.getCdStatus()).isBloqueado());
            // An unknown CNPJ gives null.
            assertNull(new PrcReguaDAO(c).getPrcReguaByCNPJ("00000000000000"));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void listaSelecionaOsBloqueados() throws Exception {
        gravar(regua(72, "72000000000172", EStatusLicenca.LIBERADO_AVISO), regua(73, "73000000000173", EStatusLicenca.ERRO));
        IConexao c = new ConnectViaServer();
        try {
            // Only rows whose status is in the blocked code list come back: ERRO (73) is included
            // and LIBERADO_AVISO (72) is not.
            List<String> bloqueados = new PrcReguaDAO(c).getListaPrcRegua(EStatusLicenca.obterCodigosBloqueados())
                    .stream().map(PrcRegua::getCnpj).collect(Collectors.toList());
            assertTrue(bloqueados.contains("73000000000173"));
            assertFalse(bloqueados.contains("72000000000172"));
            // With no codes, every row is listed, including branch 72 with LIBERADO_AVISO code 2.
            assertTrue(new PrcReguaDAO(c).getListaPrcRegua().stream().anyMatch(r -> r.getCdFilial() == 72 && r.getCdStatus() == 2));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void mensagensIniciaisInseridasEAtualizadasPorChave() throws Exception {
        MensagemIni bloqueio = new MensagemIni();
        bloqueio.setChave("MSG_BLOQUEIO_TESTE");
        bloqueio.setValor("Licença bloqueada");
        MensagemIni aviso = new MensagemIni();
        aviso.setChave("MSG_AVISO_TESTE");
        aviso.setValor("Licença vence em breve");
        IConexao c = new ConnectViaServer();
        try {
            PrcReguaMsgIniDAO dao = new PrcReguaMsgIniDAO(c);
            // The first call inserts the key. The second, in the same transaction, must update it
            // and insert the new key, leaving one row per key with the latest value.
            dao.insertOrUpdatePrcReguaMsgIni(List.of(bloqueio));
            bloqueio.setValor("Licença bloqueada: procure o suporte");
            dao.insertOrUpdatePrcReguaMsgIni(List.of(bloqueio, aviso));
            c.commit();
            List<MensagemIni> lidas = dao.getListaMensagemIni();
            assertEquals(List.of("Licença bloqueada: procure o suporte"), lidas.stream()
                    .filter(m -> m.getChave().equals("MSG_BLOQUEIO_TESTE")).map(MensagemIni::getValor).collect(Collectors.toList()));
            assertTrue(lidas.stream().anyMatch(m -> m.getChave().equals("MSG_AVISO_TESTE")));
        } finally {
            c.fecharConexao();
        }
    }
}
