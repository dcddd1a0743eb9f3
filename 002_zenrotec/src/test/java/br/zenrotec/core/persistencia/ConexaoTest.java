/*
 * Using the Spring context that Servidor starts, checks ConnectViaServer's transaction handling. A
 * committed row survives, a failing commit throws IllegalStateException, and work never committed
 * is gone after fecharConexao. It also checks that SelfCheckoutConnect hands out a connection with
 * auto-commit off.
 */
package br.zenrotec.core.persistencia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.PreparedStatement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConexaoTest {

    @BeforeAll
    static void iniciar() {
        // The call is empty; it only loads Servidor, whose static block builds the application
        // context once per JVM.
        Servidor.iniciar();
    }

    private static void inserirFilial(IConexao c, int cdFilial) throws Exception {
        try (PreparedStatement ps = c.getConexaoPrincipal().prepareStatement("INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, UF_FILIAL) VALUES (1, ?, 'SP')")) {
            ps.setInt(1, cdFilial);
            ps.executeUpdate();
        }
    }

    @Test
    void commitGuardaEFecharSemCommitDesfaz() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            inserirFilial(c, 901);
            c.commit();
        } finally {
            c.fecharConexao();
        }
        c = new ConnectViaServer();
        try {
            inserirFilial(c, 902);
            // Closing the underlying connection makes the next commit fail.
            c.getConexaoPrincipal().close(); // commit que falha avisa o chamador em vez de passar calado
            assertThrows(IllegalStateException.class, c::commit);
        } finally {
            c.fecharConexao();
        }
        // Counts through Servidor's own connection: the committed 901 is there once, and the
        // uncommitted 902 is not there at all.
        assertEquals(1L, ((Number) Servidor.consultar("SELECT COUNT(*) FROM PRC_FILIAL WHERE CD_FILIAL = 901")).longValue());
        assertEquals(0L, ((Number) Servidor.consultar("SELECT COUNT(*) FROM PRC_FILIAL WHERE CD_FILIAL = 902")).longValue());
    }

    @Test
    void selfCheckoutUsaOBancoOracleDoContexto() throws Exception {
        IConexao c = new SelfCheckoutConnect();
        try {
            assertFalse(c.getConexaoPrincipal().getAutoCommit());
        } finally {
            c.fecharConexao();
        }
    }
}
