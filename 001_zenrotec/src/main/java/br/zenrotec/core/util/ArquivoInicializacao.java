/*
 * Reads and writes a single configuration object as java.beans XML in a per-system file under the
 * user's home folder. Both entry points resolve the same path through arquivo, so a value saved
 * for a system name is read back with that same name.
 */
package br.zenrotec.core.util;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Lê e grava um objeto de configuração em XML (java.beans) no arquivo {pasta do usuário}/Zenrotec/{sistema}.xml. */
public class ArquivoInicializacao {

    private static File arquivo(String sistema) {
        // For system "pedido" the path is {user.home}/Zenrotec/pedido.xml.
        return new File(new File(System.getProperty("user.home"), "Zenrotec"), sistema + ".xml");
    }

    public static Object lerArquivoConfiguracao(String sistema) throws IOException {
        // A missing file makes FileInputStream throw, reaching the caller as an IOException; the
        // decoder closes the stream on exit.
        try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(arquivo(sistema)))) {
            return decoder.readObject();
        }
    }

    public static void gravarArquivoConfiguracao(Object configuracao, String sistema) throws IOException {
        File arquivo = arquivo(sistema);
        // Creates the Zenrotec folder on first save; the mkdirs result is not checked, so a
        // failure surfaces when the output stream opens.
        arquivo.getParentFile().mkdirs();
        try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(arquivo))) {
            encoder.writeObject(configuracao);
        }
    }
}
