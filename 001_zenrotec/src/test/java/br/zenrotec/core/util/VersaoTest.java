package br.zenrotec.core.util;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.net.URLClassLoader;
import org.junit.jupiter.api.Test;

class VersaoTest {

    @Test
    void versaoDoArquivoOuPadraoSemEle() throws Exception {
        assertEquals("1.0-SNAPSHOT", Versao.getVersao());

        URL classes = Versao.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader semArquivo = new URLClassLoader(new URL[] {classes}, null) {
            @Override
            public URL findResource(String nome) {
                return nome.equals("application.properties") ? null : super.findResource(nome);
            }
        }) {
            Class<?> versao = semArquivo.loadClass(Versao.class.getName());
            assertEquals("11.11.0", versao.getMethod("getVersao").invoke(null));
        }
    }
}
