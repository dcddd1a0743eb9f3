/*
 * Checks that LogDao.validaSeExistePrcSistemasCtrVersao keeps one PRC_SISTEMAS_CTR_VERSAO row per
 * user. The first call for user 8801 inserts that row with no login time, and a second call with a
 * new IP updates the same row and fills DT_HR_LOGIN. Each call runs on its own connection and is
 * committed before Servidor.consultar reads the table.
 */
package br.zenrotec.gestao.persistencia.utils;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LogDaoTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /**
     * Only the IP changes between calls. User, station, version and system stay fixed, so the
     * second call finds the row from the first.
     */
    private static void registrar(String ip) throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            new LogDao(c).validaSeExistePrcSistemasCtrVersao(8801, ip, "CAIXA-01", "2.5.0", "TELEVENDAS");
            c.commit();
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void primeiroAcessoInsereOSeguinteAtualizaOIp() throws Exception {
        registrar("10.0.0.1");
        // The first row's CD_CTR is kept so the test can check that the second call updated that
        // row and did not add another.
        Object cdCtr = Servidor.consultar("SELECT CD_CTR FROM PRC_SISTEMAS_CTR_VERSAO WHERE CD_USU = 8801");
        assertNotNull(cdCtr);
        assertNull(Servidor.consultar("SELECT DT_HR_LOGIN FROM PRC_SISTEMAS_CTR_VERSAO WHERE CD_USU = 8801"));

        registrar("10.0.0.2");
        assertEquals(1L, ((Number) Servidor.consultar("SELECT COUNT(*) FROM PRC_SISTEMAS_CTR_VERSAO WHERE CD_USU = 8801")).longValue());
        assertEquals("10.0.0.2", Servidor.consultar("SELECT END_IP FROM PRC_SISTEMAS_CTR_VERSAO WHERE CD_CTR = " + cdCtr));
        assertNotNull(Servidor.consultar("SELECT DT_HR_LOGIN FROM PRC_SISTEMAS_CTR_VERSAO WHERE CD_CTR = " + cdCtr));
    }
}
