package br.zenrotec.core.persistencia;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;

/** The host's part for the tests: Spring's ContextLoader over applicationContext.xml, started once. */
public final class Servidor {

    static {
        // A static block runs once per class load, so every test class shares one Spring context.
        MockServletContext sc = new MockServletContext();
        sc.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, "classpath:applicationContext.xml");
        new ContextLoader().initWebApplicationContext(sc);
    }

    private Servidor() {
    }

    /**
     * Has no body; calling it only forces the static block to run first.
     */
    public static void iniciar() {
    }

    /** Runs statements of test data on the SQL Server stand-in and commits them. */
    public static void executar(String... sqls) throws Exception {
        try (Connection c = GerenteConexao.getConexaoPrincipal(); Statement st = c.createStatement()) {
            for (String sql : sqls)
                st.execute(sql);
            // Committed before close, so connections opened by the code under test can see the
            // rows.
            c.commit();
        }
    }

    /** The first column of the first row of a query on the SQL Server stand-in, or null. */
    public static Object consultar(String sql) throws Exception {
        try (Connection c = GerenteConexao.getConexaoPrincipal(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            // Gives null when the query returns no row.
            return rs.next() ? rs.getObject(1) : null;
        }
    }
}
