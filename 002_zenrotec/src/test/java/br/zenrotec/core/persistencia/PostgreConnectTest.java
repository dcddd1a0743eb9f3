/*
 * Checks PostgreConnect against its configuration file under the user's home folder. user.home is
 * pointed at a JUnit temporary folder and restored after each test. With no file, a template is
 * written and the connection is refused. An unreadable file is reported and left untouched. A
 * configured local PostgreSQL database shows that committed rows survive closing while uncommitted
 * ones do not.
 */
package br.zenrotec.core.persistencia;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.util.ArquivoInicializacao;
import br.zenrotec.orcamento.entidade.PostgreConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PostgreConnectTest {

    /**
     * Captured when each test instance is created, so restaurar can put the real home back.
     */
    private final String home = System.getProperty("user.home");

    @AfterEach
    void restaurar() {
        System.setProperty("user.home", home);
    }

    private static void executar(IConexao c, String sql) throws Exception {
        try (Statement st = c.getConexaoPrincipal().createStatement()) {
            st.execute(sql);
        }
    }

    @Test
    void semArquivoGravaOModeloEComArquivoIlegivelRecusaSemGravar(@TempDir Path pasta) throws Exception {
        System.setProperty("user.home", pasta.toString());
        RetornoException e = assertThrows(RetornoException.class, () -> PostgreConnect.getInstance().getConexaoPrincipal());
        assertTrue(e.getMessage().startsWith("Configuração do banco não identificada"));
        // The template lands at Zenrotec/conexao-postgres.xml under the home folder, and its
        // database field holds a placeholder prompt.
        assertTrue(Files.exists(pasta.resolve("Zenrotec/conexao-postgres.xml")));
        assertEquals("Informe a base de dados", ((PostgreConfig) ArquivoInicializacao.lerArquivoConfiguracao("conexao-postgres")).getDataBase());
        // a file that cannot be read is reported and kept as it is
        Files.writeString(pasta.resolve("Zenrotec/conexao-postgres.xml"), "<java><object class=");
        e = assertThrows(RetornoException.class, () -> PostgreConnect.getInstance().getConexaoPrincipal());
        assertEquals("Não foi possível ler o arquivo de configuração", e.getMessage());
        assertEquals("<java><object class=", Files.readString(pasta.resolve("Zenrotec/conexao-postgres.xml")));
    }

    @Test
    void conectaNoBancoDaLojaComOArquivoECommitGuarda(@TempDir Path pasta) throws Exception {
        System.setProperty("user.home", pasta.toString());
        PostgreConfig p = new PostgreConfig();
        p.setHostBase("127.0.0.1");
        p.setPortBase("5432");
        p.setDataBase("test");
        p.setUserBase("postgres");
        p.setPassBase("");
        ArquivoInicializacao.gravarArquivoConfiguracao(p, "conexao-postgres");

        IConexao c = PostgreConnect.getInstance();
        try {
            executar(c, "DROP TABLE IF EXISTS teste_conexao");
            executar(c, "CREATE TABLE teste_conexao (id INT)");
            executar(c, "INSERT INTO teste_conexao VALUES (1)");
            // The commit makes row 1 permanent before the connection is closed.
            c.commit();
        } finally {
            c.fecharConexao();
        }
        try {
            // Row 2 is never committed, so closing the connection discards it. The same IConexao
            // is reused after fecharConexao and connects again.
            executar(c, "INSERT INTO teste_conexao VALUES (2)");
        } finally {
            c.fecharConexao();
        }
        // string_agg joins every id with commas, so "1" proves row 2 was lost.
        try (Statement st = c.getConexaoPrincipal().createStatement(); ResultSet rs = st.executeQuery("SELECT string_agg(id::text, ',') FROM teste_conexao")) {
            rs.next();
            assertEquals("1", rs.getString(1));
            st.execute("DROP TABLE teste_conexao");
            // The drop is committed so the table does not remain for the next run.
            c.commit();
        } finally {
            c.fecharConexao();
        }
    }
}
