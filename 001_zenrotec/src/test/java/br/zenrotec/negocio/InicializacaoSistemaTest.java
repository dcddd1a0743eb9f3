/*
 * Checks the configuration file round trip of InicializacaoSistema in a temporary home folder. A
 * first initSistema returns defaults, salvaArquivoIncialiacao writes Zenrotec/televendas.xml, and
 * the next initSistema reads it back, correcting a low timeout and a blank time zone.
 */
package br.zenrotec.negocio;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.config.ArquivoConfiguracao;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InicializacaoSistemaTest {

    @Test
    void primeiraInicializacaoEDepoisDeSalvar(@TempDir Path pasta) throws Exception {
        String home = System.getProperty("user.home");
        // user.home points at the temp folder so the file is written there; finally restores it
        // for the rest of the JVM.
        System.setProperty("user.home", pasta.toString());
        try {
            ArquivoConfiguracao cfg = InicializacaoSistema.initSistema("televendas", "http://srv:8080");
            assertEquals(30000, cfg.getTimeOut());
            assertEquals(1, cfg.getCdEmp());
            assertEquals("America/Sao_Paulo", cfg.getTimeZone());
            assertEquals("http://srv:8080", cfg.getServidorInicalizacao());

            cfg.setCdEmp(7);
            cfg.setHosts(new ArrayList<>(List.of("10.0.0.1", "10.0.0.2")));
            // 1999 sits just below the 2000 threshold.
            cfg.setTimeOut(1999);
            cfg.setTimeZone(" ");
            InicializacaoSistema.salvaArquivoIncialiacao("televendas", cfg);
            assertTrue(pasta.resolve("Zenrotec/televendas.xml").toFile().isFile());

            ArquivoConfiguracao lido = InicializacaoSistema.initSistema("televendas", "http://outro:8080");
            assertEquals(7, lido.getCdEmp());
            assertEquals(List.of("10.0.0.1", "10.0.0.2"), lido.getHosts());
            assertEquals(15000, lido.getTimeOut()); // abaixo de 2000 volta a 15000
            assertEquals("America/Sao_Paulo", lido.getTimeZone()); // em branco volta ao padrão
            // The server address comes from each initSistema argument, not from the saved file.
            assertEquals("http://outro:8080", lido.getServidorInicalizacao());
        } finally {
            System.setProperty("user.home", home);
        }
    }
}
