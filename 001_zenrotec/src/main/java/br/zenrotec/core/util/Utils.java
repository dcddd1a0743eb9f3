/*
 * Static helpers shared by the screens: fixed date and number formats, text-to-type conversion for
 * reflective setters, masking, padding, camel-case naming, day comparison and float rounding.
 * cast, getCamelCase and getSetMetodo fit together for filling objects by name, and a few calls
 * only delegate to Verificadores and RegistryGlobal.
 */
package br.zenrotec.core.util;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import br.zenrotec.core.registries.RegistryGlobal;

public class Utils {

    /** Valores monetários em pt-BR sem símbolo: 1.234,56 */
    public static final DecimalFormat formatoNR = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));
    public static final SimpleDateFormat formatoDataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    public static final SimpleDateFormat formatoDataSimples = new SimpleDateFormat("dd/MM/yyyy");
    public static final SimpleDateFormat formatoHoraSimples = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat formatoDataHoraSimples = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /** 12 dígitos: com os 7 do usuário o protocolo ainda cabe num long */
    public static final SimpleDateFormat formatoDataHoraChave = new SimpleDateFormat("yyMMddHHmmss");

    public static String arrayToString(String[] valores, String separador) {
        // A null array or separator throws; an empty array gives "".
        return String.join(separador, valores);
    }

    public static String arrayToString(int[] valores, String separador) {
        return Arrays.stream(valores).mapToObj(String::valueOf).collect(Collectors.joining(separador));
    }

    /** Converte o texto de um parâmetro para o tipo do campo que o recebe. */
    public static Object cast(Class<?> tipo, String valor) {
        // A null value throws here; surrounding blanks are ignored for the numeric and boolean
        // types.
        String v = valor.trim();
        // Non-numeric text such as "12a" throws NumberFormatException.
        if (tipo == int.class || tipo == Integer.class) return Integer.valueOf(v);
        if (tipo == long.class || tipo == Long.class) return Long.valueOf(v);
        // Accepts a comma decimal, so "1,5" becomes 1.5, but "1.234,5" still fails.
        if (tipo == float.class || tipo == Float.class) return Float.valueOf(v.replace(',', '.'));
        if (tipo == double.class || tipo == Double.class) return Double.valueOf(v.replace(',', '.'));
        // True only for "1", "S"/"s" or "true" in any case; every other text is false.
        if (tipo == boolean.class || tipo == Boolean.class) return v.equals("1") || v.equalsIgnoreCase("S") || v.equalsIgnoreCase("true");
        // Other types get the original untrimmed text.
        return valor;
    }

    public static float floatToMoney(float valor) {
        return round(valor, 2);
    }

    /** "1.234,56" -> "1234.56" */
    public static String fmtString(String valor) {
        // Text already using a dot decimal loses it: "12.5" becomes "125".
        return valor.replace(".", "").replace(',', '.');
    }

    /** Aplica a máscara: cada '#' recebe o próximo caractere do texto. */
    public static String formatarString(String texto, String mascara) {
        if (texto == null) return "";
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char c : mascara.toCharArray()) {
            if (i >= texto.length()) break;
            // "12345678901" with "###.###.###-##" gives "123.456.789-01"; a shorter text stops
            // before the next mask character, and extra text is dropped.
            sb.append(c == '#' ? texto.charAt(i++) : c);
        }
        return sb.toString();
    }

    /** "TV_CD_ORC" -> "tvCdOrc" */
    public static String getCamelCase(String nome, String separador) {
        StringBuilder sb = new StringBuilder();
        // Pattern.quote makes "." or "|" literal; empty pieces from doubled separators are
        // skipped.
        for (String parte : nome.toLowerCase().split(Pattern.quote(separador))) {
            if (parte.isEmpty()) continue;
            sb.append(sb.length() == 0 ? parte : Character.toUpperCase(parte.charAt(0)) + parte.substring(1));
        }
        return sb.toString();
    }

    public static Method getSetMetodo(String campo, Class<?> classe, Class<?> tipo) throws NoSuchMethodException {
        // "cdOrc" gives "setCdOrc" taking exactly tipo; only public methods are found, and an
        // empty field name throws.
        return classe.getMethod("set" + Character.toUpperCase(campo.charAt(0)) + campo.substring(1), tipo);
    }

    /** Compara só o dia das duas datas. */
    public static ValidacaoEquals isDateEquals(Date data, Date outra) {
        // Both dates are reduced to the local day in the system zone, so 08:00 and 23:00 of the
        // same day are IGUAL.
        int c = dia(data).compareTo(dia(outra));
        return c < 0 ? ValidacaoEquals.MENOR : c == 0 ? ValidacaoEquals.IGUAL : ValidacaoEquals.MAIOR;
    }

    private static LocalDate dia(Date data) {
        return data.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static int modulo10(String numero) {
        return Verificadores.modulo10(numero);
    }

    public static String padLeft(int tamanho, int valor) {
        // padLeft(5, 42) gives "00042"; longer values are not cut: padLeft(2, 12345) gives
        // "12345".
        return String.format("%0" + tamanho + "d", valor);
    }

    public static String padLeftDouble(int tamanho, double valor) {
        // Rounds to a whole number half-up before padding: padLeftDouble(6, 12.6) gives "000013".
        return String.format("%0" + tamanho + ".0f", valor);
    }

    public static String preencheCom(String valor, String letra, int tamanho, int direcao) {
        return RegistryGlobal.preencheCom(valor, letra, tamanho, direcao);
    }

    public static float round(float valor, int casas) {
        // Going through Float.toString keeps the shortest decimal form: 2.675f rounds to 2.68,
        // whereas the float's exact binary value would round to 2.67.
        return new BigDecimal(Float.toString(valor)).setScale(casas, RoundingMode.HALF_UP).floatValue();
    }

    /** Só os dígitos: "12A" -> "12" */
    public static String toNumeric(String valor) {
        // A null value throws; text with no digits gives "".
        return valor.replaceAll("\\D", "");
    }
}
