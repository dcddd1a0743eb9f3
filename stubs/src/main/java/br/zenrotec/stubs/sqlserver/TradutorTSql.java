/*
 * Stand-in for Microsoft SQL Server (the `dataSource` of the server): part of the translating layer over H2 in
 * MSSQLServer mode. It rewrites, before H2 sees them, the T-SQL forms that H2 does not take, so that the DAOs run
 * with their SQL unchanged: batches written without `;` (split into their statements, `?` kept in order),
 * DECLARE @v, IF [NOT] EXISTS / IF cond ... BEGIN ... END ELSE ..., quoted column aliases, INSERT without INTO,
 * [dbo]. and [bracketed] names, DELETE x / UPDATE x ... FROM ... JOIN, UPDATE ... OUTPUT deleted, #temporary tables,
 * CONVERT with a date style or to xml, DATEPART, DATEADD over 0 or a ?, DATEDIFF over a time literal, ISNULL(x, ''),
 * COLLATE, {call P args} without parentheses, 'true' / 'false' compared with a BIT, a number glued to a keyword and
 * a ? multiplied or divided. Each form is here for a DAO that needs it (see the README).
 */
package br.zenrotec.stubs.sqlserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TradutorTSql {

    /** A statement of a batch, or an IF with its condition in sql and its branches. */
    static final class Comando {
        String sql;
        int inicio, parametros;
        List<Comando> entao, senao;
    }

    private static final Set<String> FIM_DE_EXPRESSAO = Set.of("LIKE", "THEN", "ELSE", "WHEN", "AND", "OR", "NOT",
            "IN", "IS", "SELECT", "VALUES", "BY", "RETURN", "ESCAPE", "SET", "DISTINCT", "TOP", "CASE", "ON",
            "WHERE", "HAVING", "BETWEEN", "N", "X", "TIME", "TIMESTAMP", "DATE");
    private static final Map<String, String> PARTES = Map.ofEntries(Map.entry("YYYY", "YEAR"), Map.entry("YY", "YEAR"),
            Map.entry("MM", "MONTH"), Map.entry("M", "MONTH"), Map.entry("DD", "DAY"), Map.entry("D", "DAY"),
            Map.entry("HH", "HOUR"), Map.entry("MI", "MINUTE"), Map.entry("N", "MINUTE"), Map.entry("SS", "SECOND"),
            Map.entry("DW", "DAY_OF_WEEK"), Map.entry("WEEKDAY", "DAY_OF_WEEK"), Map.entry("DY", "DAY_OF_YEAR"));
    private static final Pattern JUNCAO = Pattern.compile("(?is)\\s*(DELETE|UPDATE)\\s+(\\w+)(\\s+SET\\s+.*?)?\\s+FROM\\s+([\\w.\"]+)\\s+(?:AS\\s+)?(\\w+)"
            + "\\s+(?:INNER\\s+)?JOIN\\s+([\\w.\"]+)\\s+(?:AS\\s+)?(\\w+)\\s+ON\\s+(.*?)\\s+WHERE\\s+(.*?)\\s*");
    private static final Pattern SAIDA = Pattern.compile("(?is)\\s*(UPDATE\\s.*?)\\s+OUTPUT\\s+(DELETED\\..*?)(\\s+WHERE\\s.*)?");
    private static final Pattern TEMPORARIA = Pattern.compile("(?is)\\s*CREATE\\s+TABLE\\s+(#\\w+)(.*)");
    private static final Pattern NOVA_TEMPORARIA = Pattern.compile("(?s)CREATE LOCAL TEMPORARY TABLE IF NOT EXISTS (\"#\\w+\").*");
    private static final Pattern INDICE_TEMPORARIO = Pattern.compile("(?is)\\s*CREATE\\s.*?\\bINDEX\\s.*?\\sON\\s+\"#.*");
    private static final Pattern NUMERO_COLADO = Pattern.compile("(?i)(\\d+)(?!E[+-]?\\d|X[0-9A-F])[A-Z_]");
    private static final Pattern LITERAL = Pattern.compile("\u0001(\\d+)\u0001");
    private static final Pattern DECLARACAO = Pattern.compile(
            "(?is)\\s*(@\\w+)\\s+(?:AS\\s+)?(\\w+(?:\\s*\\([^)]*\\))?)\\s*(?:=\\s*(.*))?");

    private final String sql;
    private final List<int[]> tokens = new ArrayList<>(); // {inicio, fim, tipo}
    private int pos, parametro;

    private TradutorTSql(String sql) {
        this.sql = sql;
        separar();
    }

    /** The statements of the batch, in the order of the text. */
    static List<Comando> programa(String sql) {
        TradutorTSql t = new TradutorTSql(sql);
        List<Comando> cs = new ArrayList<>();
        while (t.pos < t.tokens.size())
            t.comando(cs);
        return cs;
    }

    // ---- tokens: w word, s string literal, q quoted name, ? ( ) ; , and o for the other symbols
    private void separar() {
        int i = 0, n = sql.length();
        while (i < n) {
            char c = sql.charAt(i);
            int ini = i;
            char tipo;
            if (Character.isWhitespace(c)) { i++; continue; }
            if (c == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
                while (i < n && sql.charAt(i) != '\n') i++;
                continue;
            }
            if (c == '/' && i + 1 < n && sql.charAt(i + 1) == '*') {
                int f = sql.indexOf("*/", i + 2);
                i = f < 0 ? n : f + 2;
                continue;
            }
            if (c == '\'') {
                i++;
                while (i < n && !(sql.charAt(i) == '\'' && (i + 1 >= n || sql.charAt(i + 1) != '\''))) i += sql.charAt(i) == '\'' ? 2 : 1;
                i++;
                tipo = 's';
            } else if (c == '"' || c == '[') {
                i = sql.indexOf(c == '"' ? '"' : ']', i + 1) + 1;
                if (i == 0) i = n;
                tipo = 'q';
            } else if (Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '$') {
                while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || "_@#$".indexOf(sql.charAt(i)) >= 0)) i++;
                Matcher colado = NUMERO_COLADO.matcher(sql.substring(ini, i));
                if (colado.lookingAt()) i = ini + colado.end(1); // 0UNION: the number, then the keyword
                tipo = 'w';
            } else {
                i++;
                tipo = "?();,".indexOf(c) >= 0 ? c : 'o';
            }
            tokens.add(new int[] { ini, i, tipo });
        }
    }

    private String palavra(int k) {
        return k < tokens.size() && tokens.get(k)[2] == 'w' ? sql.substring(tokens.get(k)[0], tokens.get(k)[1]).toUpperCase(Locale.ROOT) : "";
    }

    // ---- parser
    private void comando(List<Comando> cs) {
        String p = palavra(pos);
        if (p.equals("IF")) {
            Comando se = new Comando();
            int ini = ++pos;
            pos = fimDoComando(ini, true);
            se.sql = "SELECT CASE WHEN " + traduzir(trecho(ini, pos)) + " THEN 1 ELSE 0 END";
            parametros(se, ini, pos);
            se.entao = ramo();
            if (palavra(pos).equals("ELSE")) {
                pos++;
                se.senao = ramo();
            }
            cs.add(se);
        } else if (p.equals("BEGIN") || p.equals("END") || p.equals("ELSE") || tokens.get(pos)[2] == ';') {
            pos++;
        } else {
            int ini = pos;
            pos = fimDoComando(ini + 1, false);
            if (p.equals("DECLARE")) {
                declarar(cs, ini + 1, pos);
                return;
            }
            Comando c = simples(traduzir(trecho(ini, pos)), ini, pos);
            Matcher nova = NOVA_TEMPORARIA.matcher(c.sql);
            if (!INDICE_TEMPORARIO.matcher(c.sql).matches()) // an index on a #table only speeds it (and H2 would commit on it)
                cs.add(c);
            if (nova.matches()) // a #table starts empty, as a new one
                cs.add(simples("DELETE FROM " + nova.group(1), pos, pos));
        }
    }

    private List<Comando> ramo() {
        List<Comando> cs = new ArrayList<>();
        if (palavra(pos).equals("BEGIN")) {
            pos++;
            while (pos < tokens.size() && !palavra(pos).equals("END"))
                comando(cs);
            pos++;
        } else {
            while (pos < tokens.size() && tokens.get(pos)[2] == ';') pos++;
            if (pos < tokens.size()) comando(cs);
        }
        return cs;
    }

    /** Where the statement (or the IF condition) that goes on at token k ends. */
    private int fimDoComando(int k, boolean condicao) {
        int nivel = 0, casos = 0;
        String primeira = condicao ? "IF" : palavra(k - 1);
        boolean valores = false, lista = primeira.equals("CREATE") && Set.of("TABLE", "INDEX", "UNIQUE", "NONCLUSTERED").contains(palavra(k));
        for (; k < tokens.size(); k++) {
            int tipo = tokens.get(k)[2];
            if (tipo == '(') nivel++;
            else if (tipo == ')' && --nivel == 0 && lista) { // CREATE TABLE and CREATE INDEX end with their column list
                primeira = "";
                continue;
            }
            if (nivel > 0) {
                if (palavra(k).equals("CASE")) casos++;
                else if (palavra(k).equals("END") && casos > 0) casos--;
                continue;
            }
            if (tipo == ';') return k;
            if (Set.of("CREATE", "ALTER", "DROP").contains(primeira)) continue;
            String p = palavra(k), antes = palavra(k - 1);
            switch (p) {
                case "CASE": casos++; break;
                case "END": if (casos-- == 0) return k; break;
                case "VALUES": valores = true; break;
                case "ELSE": if (casos == 0) return k; break;
                case "BEGIN": case "DECLARE": case "IF": case "INSERT": case "DELETE": case "CREATE": return k;
                case "UPDATE": if (!antes.equals("FOR")) return k; break;
                case "SET": if (!primeira.equals("UPDATE") && sql.charAt(tokens.get(Math.min(k + 1, tokens.size() - 1))[0]) == '@') return k; break;
                case "SELECT":
                    if (condicao || !(primeira.equals("INSERT") && !valores) && !Set.of("UNION", "ALL", "EXCEPT", "INTERSECT").contains(antes))
                        return k;
                    break;
                default:
            }
        }
        return k;
    }

    private void declarar(List<Comando> cs, int ini, int fim) {
        for (String parte : dividir(trecho(ini, fim))) {
            Matcher m = DECLARACAO.matcher(parte);
            if (m.matches()) {
                Comando c = new Comando();
                c.sql = "SET " + m.group(1) + " = CAST(" + (m.group(3) == null ? "NULL" : traduzir(m.group(3))) + " AS " + m.group(2) + ")";
                c.inicio = parametro;
                c.parametros = m.group(3) == null ? 0 : (int) new TradutorTSql(m.group(3)).tokens.stream().filter(t -> t[2] == '?').count();
                parametro += c.parametros;
                cs.add(c);
            }
        }
    }

    private Comando simples(String texto, int ini, int fim) {
        Comando c = new Comando();
        c.sql = texto;
        parametros(c, ini, fim);
        return c;
    }

    private void parametros(Comando c, int ini, int fim) {
        c.inicio = parametro;
        for (int k = ini; k < fim; k++)
            if (tokens.get(k)[2] == '?') c.parametros++;
        parametro += c.parametros;
    }

    private String trecho(int ini, int fim) {
        return ini >= fim ? "" : sql.substring(tokens.get(ini)[0], tokens.get(fim - 1)[1]);
    }

    // ---- rewriting of one statement
    /** Rewrites one T-SQL statement into H2's forms. */
    static String traduzir(String texto) {
        List<String> literais = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        TradutorTSql t = new TradutorTSql(texto);
        int ultimo = 0;
        for (int k = 0; k < t.tokens.size(); k++) {
            int[] tk = t.tokens.get(k);
            if (tk[2] != 's' && tk[2] != 'q') continue;
            sb.append(texto, ultimo, tk[0]);
            String s = texto.substring(tk[0], tk[1]);
            if (tk[2] == 'q') {
                sb.append(s.charAt(0) == '"' ? s : s.equalsIgnoreCase("[dbo]") ? "DBO" : '"' + s.substring(1, s.length() - 1).toUpperCase(Locale.ROOT) + '"');
            } else if (s.matches("(?i)'(true|false)'") && k > 0 && "=>".indexOf(texto.charAt(t.tokens.get(k - 1)[0])) >= 0) {
                sb.append(s.substring(1, s.length() - 1).toUpperCase(Locale.ROOT)); // = 'true': SQL Server converts it for a BIT
            } else {
                sb.append('\u0001').append(literais.size()).append('\u0001');
                literais.add(s);
            }
            ultimo = tk[1];
        }
        String s = sb.append(texto.substring(ultimo)).toString();
        s = s.replaceAll("(?i)\\bDBO\\s*\\.\\s*", "");
        s = s.replaceAll("(?i)^(\\s*INSERT)\\s+(?!INTO\\b)", "$1 INTO ");
        s = s.replaceAll("(?i)\\s+COLLATE\\s+\\w+", "");
        s = s.replaceAll("(?is)^(\\s*\\{\\s*CALL\\s+[\\w.]+)\\s+(?!\\()([^}]*?)\\s*\\}", "$1($2)}"); // {call P 'a'}: arguments without ( )
        s = s.replaceAll("(?i)(?<![\\w\"@#])(\\d+)(?!E[+-]?\\d|X[0-9A-F])([A-Z_]\\w*)", "$1 $2"); // 0ORDER BY: a number glued to a word
        s = s.replaceAll("\\?(?=\\s*[*/])|(?<=[*/]\\s{0,9})\\?", "CAST(? AS DECIMAL(38, 10))"); // H2 types ? * ? without decimals
        Matcher tmp = TEMPORARIA.matcher(s);
        if (tmp.matches()) // a #table lives until the transaction ends (in SQL Server, until the batch ends)
            s = "CREATE LOCAL TEMPORARY TABLE IF NOT EXISTS " + tmp.group(1) + tmp.group(2) + " ON COMMIT DROP TRANSACTIONAL";
        s = Pattern.compile("(?<![\\w\"@#])#\\w+").matcher(s).replaceAll(r -> '"' + r.group().toUpperCase(Locale.ROOT) + '"'); // "#NAME"
        s = funcoes(s, literais);
        Matcher jun = JUNCAO.matcher(s);
        int alvo = !jun.matches() ? 0 : jun.group(2).equalsIgnoreCase(jun.group(5)) ? 4 : jun.group(2).equalsIgnoreCase(jun.group(7)) ? 6 : 0;
        if (alvo > 0) { // DELETE b / UPDATE b SET ... FROM T1 a JOIN T2 b ON cond WHERE w: the rows of b's table that have a match
            int outro = 10 - alvo;
            s = (jun.group(1).equalsIgnoreCase("DELETE") ? "DELETE FROM " : "UPDATE ") + jun.group(alvo) + " " + jun.group(alvo + 1)
                    + (jun.group(3) == null ? "" : jun.group(3)) + " WHERE EXISTS (SELECT 1 FROM " + jun.group(outro) + " "
                    + jun.group(outro + 1) + " WHERE " + jun.group(8) + " AND (" + jun.group(9) + "))";
        }
        Matcher said = SAIDA.matcher(s);
        if (said.matches()) // UPDATE ... OUTPUT deleted.x WHERE w: the old rows of H2's delta table
            s = "SELECT " + said.group(2) + " FROM OLD TABLE (" + said.group(1) + (said.group(3) == null ? "" : said.group(3)) + ") DELETED";
        s = apelidos(s, literais);
        Matcher m = LITERAL.matcher(s);
        sb = new StringBuilder();
        while (m.find())
            m.appendReplacement(sb, Matcher.quoteReplacement(literais.get(Integer.parseInt(m.group(1)))));
        return m.appendTail(sb).toString();
    }

    /** `expr 'NOME'` and `expr AS 'NOME'` become `expr AS "NOME"`. */
    private static String apelidos(String s, List<String> literais) {
        Matcher m = LITERAL.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String antes = s.substring(0, m.start()), depois = s.substring(m.end()).strip().toUpperCase(Locale.ROOT);
            String anterior = antes.strip().replaceAll("(?s).*?(\\w*)$", "$1").toUpperCase(Locale.ROOT);
            boolean apelido = anterior.equals("AS") || antes.matches("(?s).*[\\w)\"]\\s*") && !FIM_DE_EXPRESSAO.contains(anterior)
                    && depois.matches("(?s)(,|\\)|FROM\\b|INTO\\b|UNION\\b|$).*");
            String lit = literais.get(Integer.parseInt(m.group(1)));
            m.appendReplacement(sb, Matcher.quoteReplacement(apelido ? (anterior.equals("AS") ? "" : " AS ")
                    + '"' + lit.substring(1, lit.length() - 1) + '"' : m.group()));
        }
        return m.appendTail(sb).toString();
    }

    /**
     * CONVERT with a style, DATEPART, DATEADD over 0, DATEDIFF over a time literal and ISNULL(x, '') (SQL Server turns
     * the '' into x's type, H2 cannot when x is a date or a number: x is read as text); innermost first.
     */
    private static String funcoes(String s, List<String> literais) {
        Matcher m = Pattern.compile("(?i)\\b(CONVERT|DATEPART|DATEADD|DATEDIFF|ISNULL)\\s*\\(").matcher(s);
        List<int[]> achados = new ArrayList<>();
        while (m.find()) achados.add(new int[] { m.start(), m.end() });
        for (int i = achados.size() - 1; i >= 0; i--) {
            int ini = achados.get(i)[0], abre = achados.get(i)[1], nivel = 1, k = abre;
            for (; k < s.length() && nivel > 0; k++)
                nivel += s.charAt(k) == '(' ? 1 : s.charAt(k) == ')' ? -1 : 0;
            List<String> args = dividir(s.substring(abre, k - 1));
            String nome = s.substring(ini, abre - 1).strip().toUpperCase(Locale.ROOT), novo = null;
            if (nome.equals("CONVERT") && args.size() == 3) {
                String tipo = args.get(0).strip().toUpperCase(Locale.ROOT), estilo = args.get(2).strip();
                Matcher tam = Pattern.compile("\\((\\d+)\\)").matcher(tipo);
                if (tipo.matches("N?(VAR)?CHAR.*"))
                    novo = tam.find() ? "LEFT(TSQL_FORMATAR(" + args.get(1) + ", " + estilo + "), " + tam.group(1) + ")"
                            : "TSQL_FORMATAR(" + args.get(1) + ", " + estilo + ")";
                else
                    novo = "CAST(TSQL_DATA(" + args.get(1) + ", " + estilo + ") AS " + tipo + ")";
            } else if (nome.equals("DATEPART") && args.size() == 2) {
                String parte = args.get(0).strip().toUpperCase(Locale.ROOT);
                novo = "EXTRACT(" + PARTES.getOrDefault(parte, parte) + " FROM " + args.get(1) + ")";
            } else if (nome.equals("CONVERT") && args.size() == 2 && args.get(0).strip().equalsIgnoreCase("XML")) {
                novo = "CAST(" + args.get(1) + " AS VARCHAR)";
            } else if (nome.equals("DATEADD") && args.size() == 3 && args.get(2).strip().equals("0")) {
                novo = "DATEADD(" + args.get(0) + ", " + args.get(1) + ", TIMESTAMP '1900-01-01 00:00:00')";
            } else if (nome.equals("DATEADD") && args.size() == 3 && args.get(2).strip().equals("?")) {
                novo = "DATEADD(" + args.get(0) + ", " + args.get(1) + ", CAST(? AS DATETIME))";
            } else if (nome.equals("DATEDIFF") && args.size() == 3) {
                for (int a = 1; a < 3; a++) {
                    Matcher lit = LITERAL.matcher(args.get(a).strip());
                    if (lit.matches() && literais.get(Integer.parseInt(lit.group(1))).matches("'\\d\\d:\\d\\d(:\\d\\d)?'"))
                        args.set(a, "TIME " + args.get(a).strip());
                }
                novo = "DATEDIFF(" + String.join(",", args) + ")";
            } else if (nome.equals("ISNULL") && args.size() == 2 && LITERAL.matcher(args.get(1).strip()).matches()
                    && literais.get(Integer.parseInt(args.get(1).strip().replace("\u0001", ""))).equals("''")) {
                novo = "COALESCE(CAST(" + args.get(0) + " AS VARCHAR), '')";
            }
            if (novo != null) s = s.substring(0, ini) + novo + s.substring(k);
        }
        return s;
    }

    /** Splits at the commas that are outside parentheses. */
    private static List<String> dividir(String s) {
        List<String> partes = new ArrayList<>();
        int nivel = 0, ini = 0;
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            nivel += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (c == ',' && nivel == 0) {
                partes.add(s.substring(ini, k));
                ini = k + 1;
            }
        }
        partes.add(s.substring(ini));
        return partes;
    }
}
