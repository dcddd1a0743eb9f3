/*
 * Stand-in for Microsoft SQL Server (the `dataSource` of the server): the connections of the translating layer.
 * A statement of one plain statement runs on H2 as TradutorTSql rewrites it; a batch (several statements, DECLARE,
 * IF ... BEGIN ... END) runs statement by statement on the same H2 session, the `?` of the whole text bound in
 * order; executeQuery gives the result of the last query, executeUpdate the count of the last change, and
 * getGeneratedKeys the keys of the last INSERT; addBatch keeps the `?` of a run and executeBatch runs the batch
 * once per kept run. Statements and results answer as SQL Server's: a duplicate key is its error 2627, and a text
 * read as a date or a number (ISNULL(x, '') is read as text) is that date, '' being 1900-01-01 and 0.
 */
package br.zenrotec.stubs.sqlserver;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

final class ConexaoTSql {

    private ConexaoTSql() {
    }

    static Connection envolver(Connection real) {
        return (Connection) Proxy.newProxyInstance(ConexaoTSql.class.getClassLoader(), new Class<?>[] { Connection.class },
                (proxy, m, args) -> {
                    String nome = m.getName();
                    if (args != null && args[0] instanceof String && (nome.startsWith("prepare") || nome.equals("nativeSQL"))) {
                        List<TradutorTSql.Comando> programa = TradutorTSql.programa((String) args[0]);
                        if (programa.size() != 1 || programa.get(0).entao != null) {
                            boolean chaves = args.length == 2 && Integer.valueOf(Statement.RETURN_GENERATED_KEYS).equals(args[1]);
                            return comoSqlServer(lote(nome.equals("prepareCall") ? CallableStatement.class : PreparedStatement.class,
                                    new Lote(real, programa, chaves)), m.getReturnType());
                        }
                        args[0] = programa.get(0).sql;
                    }
                    if (nome.equals("createStatement"))
                        return comoSqlServer(comando(real, (Statement) invocar(m, real, args)), Statement.class);
                    return nome.startsWith("prepare") ? comoSqlServer(invocar(m, real, args), m.getReturnType()) : invocar(m, real, args);
                });
    }

    /** A statement, or its result, that answers as SQL Server's (duplicate key, text read as a date). */
    private static Object comoSqlServer(Object alvo, Class<?> tipo) {
        return Proxy.newProxyInstance(ConexaoTSql.class.getClassLoader(), new Class<?>[] { tipo }, (proxy, m, args) -> {
            try {
                Object r = invocar(m, alvo, args);
                return r instanceof ResultSet && tipo != ResultSet.class ? comoSqlServer(r, ResultSet.class) : r;
            } catch (SQLException e) {
                // Here a duplicate key becomes SQLIntegrityConstraintViolationException with code
                // 2627 and state 23000. The SQL Server JDBC driver reports the same code and
                // state, but in its own SQLServerException, so code that catches the integrity
                // subclass works only with this stub.
                if (e.getErrorCode() == 23505)
                    throw new SQLIntegrityConstraintViolationException(e.getMessage(), "23000", 2627, e);
                if (!(alvo instanceof ResultSet) || !m.getName().matches("get(Int|Long|Short|Float|Double|Date|Timestamp)"))
                    throw e;
                ResultSet rs = (ResultSet) alvo;
                int coluna = args[0] instanceof Integer ? (Integer) args[0] : rs.findColumn((String) args[0]);
                boolean vazio = "".equals(rs.getObject(coluna));
                if (vazio && m.getReturnType().isPrimitive()) // '' read as a number is 0
                    return Array.get(Array.newInstance(m.getReturnType(), 1), 0);
                if (!vazio && !m.getName().equals("getDate") || m.getReturnType().isPrimitive())
                    throw e;
                Timestamp t = vazio ? Timestamp.valueOf("1900-01-01 00:00:00") : rs.getTimestamp(coluna);
                return m.getName().equals("getDate") ? new java.sql.Date(t.getTime()) : t;
            }
        });
    }

    private static Object invocar(Method m, Object alvo, Object[] args) throws Throwable {
        try {
            return m.invoke(alvo, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** A Statement whose texts are translated; a batch runs as a Lote whose results it then gives. */
    private static Statement comando(Connection real, Statement st) {
        Lote[] atual = { null };
        return (Statement) Proxy.newProxyInstance(ConexaoTSql.class.getClassLoader(), new Class<?>[] { Statement.class },
                (proxy, m, args) -> {
                    String nome = m.getName();
                    if (nome.startsWith("execute") && args != null && args[0] instanceof String) {
                        List<TradutorTSql.Comando> programa = TradutorTSql.programa((String) args[0]);
                        if (atual[0] != null) atual[0].fechar();
                        atual[0] = null;
                        if (programa.size() != 1 || programa.get(0).entao != null) {
                            atual[0] = new Lote(real, programa, args.length == 2 && Integer.valueOf(Statement.RETURN_GENERATED_KEYS).equals(args[1]));
                            return atual[0].responder(nome, args);
                        }
                        args[0] = programa.get(0).sql;
                    } else if (atual[0] != null && !nome.equals("close")) {
                        return atual[0].responder(nome, args);
                    } else if (atual[0] != null) {
                        atual[0].fechar();
                    }
                    return invocar(m, st, args);
                });
    }

    private static Object lote(Class<?> tipo, Lote lote) {
        return Proxy.newProxyInstance(ConexaoTSql.class.getClassLoader(), new Class<?>[] { tipo },
                (proxy, m, args) -> lote.responder(m.getName(), args == null ? new Object[0] : args, m));
    }

    /** A batch: its statements, the `?` bound by the caller, and what its last run gave. */
    static final class Lote {
        private final Connection con;
        private final List<TradutorTSql.Comando> programa;
        private final boolean chaves;
        private final Map<Integer, Object[]> valores = new TreeMap<>();
        private final Map<Integer, Method> setters = new TreeMap<>();
        private final List<Object[]> execucoes = new ArrayList<>();
        private final List<Statement> abertos = new ArrayList<>();
        private ResultSet resultado;
        private PreparedStatement inseriu;
        private int contagem = -1;
        private boolean fechado;

        Lote(Connection con, List<TradutorTSql.Comando> programa, boolean chaves) {
            this.con = con;
            this.programa = programa;
            this.chaves = chaves;
        }

        Object responder(String nome, Object[] args) throws Throwable {
            return responder(nome, args, null);
        }

        Object responder(String nome, Object[] args, Method m) throws Throwable {
            if (m != null && nome.startsWith("set") && args.length >= 2 && m.getParameterTypes()[0] == int.class) {
                valores.put((Integer) args[0], args.clone());
                setters.put((Integer) args[0], m);
                return null;
            }
            switch (nome) {
                case "execute": executar(); return resultado != null;
                case "executeQuery":
                    executar();
                    if (resultado == null) throw new SQLException("O lote não devolveu nenhum resultado");
                    return resultado;
                case "executeUpdate": executar(); return Math.max(contagem, 0);
                case "getResultSet": return resultado;
                case "getUpdateCount": return resultado != null ? -1 : contagem;
                // getMoreResults always answers false, and only the last query's result or last
                // change's count is kept. SQL Server instead returns one result per statement of a
                // batch that the caller can step through.
                case "getMoreResults": return false;
                case "getGeneratedKeys": return inseriu.getGeneratedKeys();
                case "clearParameters": valores.clear(); setters.clear(); return null;
                case "addBatch": execucoes.add(new Object[] { new TreeMap<>(valores), new TreeMap<>(setters) }); return null;
                case "executeBatch": return executarLote();
                case "close": fechar(); fechado = true; return null;
                case "isClosed": return fechado;
                case "getConnection": return con;
                case "toString": return programa.stream().map(c -> c.sql).collect(Collectors.joining("; "));
                // Query timeout, fetch size, row limit and escape processing are silently ignored
                // on a batch, whereas the real driver applies them. For example, setMaxRows(10)
                // does not limit the rows of the last query here.
                case "setQueryTimeout": case "setFetchSize": case "setMaxRows": case "setEscapeProcessing": return null;
                case "getWarnings": case "clearWarnings": return null;
                // Any other method of a batch statement throws here, where the SQL Server driver
                // would carry it out.
                default: throw new SQLException("Não suportado no lote T-SQL: " + nome);
            }
        }

        private void executar() throws Throwable {
            fechar();
            resultado = null;
            inseriu = null;
            contagem = -1;
            executar(programa);
        }

        @SuppressWarnings("unchecked")
        private int[] executarLote() throws Throwable {
            int[] contagens = new int[execucoes.size()];
            for (int i = 0; i < contagens.length; i++) {
                valores.putAll((Map<Integer, Object[]>) execucoes.get(i)[0]);
                setters.putAll((Map<Integer, Method>) execucoes.get(i)[1]);
                executar();
                contagens[i] = Math.max(contagem, 0);
            }
            execucoes.clear();
            return contagens;
        }

        private void executar(List<TradutorTSql.Comando> cs) throws Throwable {
            for (TradutorTSql.Comando c : cs) {
                boolean insert = chaves && c.entao == null && c.sql.trim().toUpperCase().startsWith("INSERT");
                PreparedStatement ps = insert ? con.prepareStatement(c.sql, Statement.RETURN_GENERATED_KEYS) : con.prepareStatement(c.sql);
                abertos.add(ps);
                for (int i = 1; i <= c.parametros; i++) {
                    Object[] a = valores.get(c.inicio + i);
                    if (a == null) throw new SQLException("Parâmetro " + (c.inicio + i) + " não informado");
                    a = a.clone();
                    a[0] = i;
                    invocar(setters.get(c.inicio + i), ps, a);
                }
                if (c.entao != null) {
                    try (ResultSet rs = ps.executeQuery()) {
                        rs.next();
                        executar(rs.getInt(1) == 1 ? c.entao : c.senao == null ? List.of() : c.senao);
                    }
                } else if (ps.execute()) {
                    resultado = ps.getResultSet();
                } else {
                    contagem = ps.getUpdateCount();
                    if (insert) inseriu = ps;
                }
            }
        }

        void fechar() throws SQLException {
            for (Statement s : abertos)
                s.close();
            abertos.clear();
        }
    }
}
