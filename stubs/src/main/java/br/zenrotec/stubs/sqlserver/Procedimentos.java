/*
 * Stand-in for the procedures and functions that live in the SQL Server database, as H2 aliases
 * (sqlserver-procedimentos.sql) to these methods, which do the work from the tables.
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.h2.tools.SimpleResultSet;

public final class Procedimentos {

    private static final Map<String, String> FUSOS = Map.of("AC", "America/Rio_Branco", "AM", "America/Manaus",
            "RO", "America/Porto_Velho", "RR", "America/Boa_Vista", "MT", "America/Cuiaba", "MS", "America/Campo_Grande");
    private static final String SAO_PAULO = "America/Sao_Paulo";
    private static final Map<Integer, String> ESTILOS = Map.of(102, "yyyy.MM.dd", 103, "dd/MM/yyyy", 108, "HH:mm:ss",
            112, "yyyyMMdd", 120, "yyyy-MM-dd HH:mm:ss", 20, "yyyy-MM-dd HH:mm:ss");
    /** The last key given per table and parent keys: like the real procedure's counter, it stays given whatever the
     *  caller's transaction does, so two keys asked in one transaction differ. */
    private static final Map<String, Long> ULTIMAS = new ConcurrentHashMap<>();

    private Procedimentos() {
    }

    /** P_GET_NEXT_KEY_TABLE: the parent keys given (CHAVE1..n) and the next key under them (CHAVEn+1 = the greater of the
     *  highest key in the table and the last key given, + 1). */
    public static ResultSet proximaChave(Connection con, String tabela, Long k1, Long k2, Long k3, Long k4, Long k5) throws SQLException {
        SimpleResultSet rs = new SimpleResultSet();
        for (int i = 1; i <= 6; i++)
            rs.addColumn("CHAVE" + i, Types.BIGINT, 19, 0);
        if (con.getMetaData().getURL().startsWith("jdbc:columnlist:"))
            return rs;
        List<String> colunas = new ArrayList<>();
        try (PreparedStatement ps = con.prepareStatement("SELECT K.COLUMN_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS C "
                + "JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE K ON K.CONSTRAINT_NAME = C.CONSTRAINT_NAME AND K.TABLE_NAME = C.TABLE_NAME "
                + "WHERE C.TABLE_NAME = UPPER(?) AND C.CONSTRAINT_TYPE = 'PRIMARY KEY' ORDER BY K.ORDINAL_POSITION")) {
            ps.setString(1, tabela);
            try (ResultSet r = ps.executeQuery()) {
                while (r.next()) colunas.add(r.getString(1));
            }
        }
        Long[] pais = { k1, k2, k3, k4, k5 };
        int n = 0;
        while (n < pais.length && pais[n] != null) n++;
        if (colunas.size() <= n)
            throw new SQLException("Tabela sem chave primária para P_GET_NEXT_KEY_TABLE: " + tabela);
        StringBuilder sql = new StringBuilder("SELECT COALESCE(MAX(" + colunas.get(n) + "), 0) + 1 FROM " + tabela + " WHERE 1 = 1");
        for (int i = 0; i < n; i++)
            sql.append(" AND ").append(colunas.get(i)).append(" = ?");
        Object[] linha = new Object[6];
        try (PreparedStatement ps = con.prepareStatement(sql.toString())) {
            for (int i = 0; i < n; i++) {
                ps.setLong(i + 1, pais[i]);
                linha[i] = pais[i];
            }
            try (ResultSet r = ps.executeQuery()) {
                r.next();
                linha[n] = ULTIMAS.merge(tabela.toUpperCase() + Arrays.toString(Arrays.copyOf(pais, n)), r.getLong(1),
                        (ultima, proxima) -> Math.max(ultima + 1, proxima));
            }
        }
        rs.addRow(linha);
        return rs;
    }

    /** SP_SEQUENCE_NEXT: the next key (ID) of the table named, from the same counter as P_GET_NEXT_KEY_TABLE (so, as a
     *  sequence, an ID stays given when the caller rolls back). */
    public static ResultSet proximaSequencia(Connection con, String tabela) throws SQLException {
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("ID", Types.BIGINT, 19, 0);
        ResultSet chave = proximaChave(con, tabela, null, null, null, null, null);
        if (chave.next())
            rs.addRow(chave.getLong("CHAVE1"));
        return rs;
    }

    /** DBO.GETDATE_FUSO_HORARIO: the server's clock (its own GETDATE(), São Paulo's time in the real installation) shifted
     *  to the time zone of the branch's state (PRC_FILIAL.UF_FILIAL); no shift when the branch or its state is unknown. */
    public static Timestamp agoraDaFilial(Connection con, Integer cdFilial) throws SQLException {
        String uf = null;
        LocalDateTime agora;
        try (PreparedStatement ps = con.prepareStatement(
                "SELECT GETDATE(), (SELECT UF_FILIAL FROM PRC_FILIAL WHERE CD_FILIAL = ?)")) {
            ps.setInt(1, cdFilial == null ? 0 : cdFilial);
            try (ResultSet r = ps.executeQuery()) {
                r.next();
                agora = r.getObject(1, LocalDateTime.class);
                uf = r.getString(2);
            }
        }
        Instant instante = Instant.now();
        int diferenca = ZoneId.of(FUSOS.getOrDefault(uf == null ? "" : uf, SAO_PAULO)).getRules().getOffset(instante).getTotalSeconds()
                - ZoneId.of(SAO_PAULO).getRules().getOffset(instante).getTotalSeconds();
        return Timestamp.valueOf(agora.plusSeconds(diferenca));
    }

    /** CONVERT(VARCHAR, data, estilo). */
    public static String formatar(Timestamp data, int estilo) {
        return data == null ? null : new SimpleDateFormat(ESTILOS.getOrDefault(estilo, "yyyy-MM-dd HH:mm:ss")).format(data);
    }

    /** CONVERT(DATETIME, texto, estilo): the text in the style, or already a date and time as H2 writes it. */
    public static Timestamp data(String texto, int estilo) throws ParseException {
        if (texto == null) return null;
        try {
            return Timestamp.valueOf(texto.length() == 10 && texto.charAt(4) == '-' ? texto + " 00:00:00" : texto);
        } catch (IllegalArgumentException e) {
            SimpleDateFormat f = new SimpleDateFormat(ESTILOS.getOrDefault(estilo, "yyyy-MM-dd HH:mm:ss"));
            f.setLenient(false);
            return new Timestamp(f.parse(texto.trim()).getTime());
        }
    }

    /** Runs a table function's query with its `?` bound in order. */
    static ResultSet consultar(PreparedStatement ps, Object... valores) throws SQLException {
        for (int i = 0; i < valores.length; i++)
            ps.setObject(i + 1, valores[i]);
        return ps.executeQuery();
    }
}
