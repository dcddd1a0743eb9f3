/*
 * Keeps process-wide state in one static string-keyed map that RegistryConfig and RegistryPedido
 * also read and write. Service and parameter getters look up the entry under their type's simple
 * class name and return null until something stores it through setRegistro. The numeric, boolean
 * and string getters turn the stored value into text and parse it, and they fall back to a default
 * text when the key is absent. The class also has standalone helpers for decimal rounding and for
 * padding text.
 */
package br.zenrotec.core.registries;

import br.zenrotec.entidades.ParAplicacao;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.orcamento.entidade.AcessoSistema;
import br.zenrotec.televendas.api.GerenciamentoSRVService;
import br.zenrotec.televendas.api.IServiceBasic;
import br.zenrotec.televendas.api.LogisticaSRVService;
import br.zenrotec.televendas.api.PdvSRVService;
import br.zenrotec.televendas.api.PedidoSRVService;
import br.zenrotec.televendas.server.interfaces.BaixaFaturaSRVService;

import java.awt.AWTKeyStroke;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class RegistryGlobal {

    private static RegistryGlobal instance;
    /**
     * All subclasses share this map. Keys come from fixed strings or from class names, so two
     * types with the same simple name would share one entry.
     */
    protected static final Map<String, Object> map = new HashMap<>();

    /**
     * Returns the default only when the key is absent; a key stored with a null value yields null,
     * not the default.
     */
    public static Object getRegistro(final String key, final Object valueReturnDefault) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return valueReturnDefault;
    }

    public static Object getRegistro(final String key) {
        return getRegistro(key, null);
    }

    public static void setRegistro(final String key, final Object value) {
        map.put(key, value);
    }

    public static boolean isRegistro(final String key) {
        return map.containsKey(key);
    }

    public static GerenciamentoSRVService getServerGerenciamento() {
        final String key = GerenciamentoSRVService.class.getSimpleName();
        if (map.containsKey(key)) {
            return (GerenciamentoSRVService) map.get(key);
        }
        return null;
    }

    public static PedidoSRVService getServer() {
        final String key = PedidoSRVService.class.getSimpleName();
        if (map.containsKey(key)) {
            return (PedidoSRVService) map.get(key);
        }
        return null;
    }

    public static LogisticaSRVService getServerLogistica() {
        final String key = LogisticaSRVService.class.getSimpleName();
        if (map.containsKey(key)) {
            return (LogisticaSRVService) map.get(key);
        }
        return null;
    }

    public static PdvSRVService getServerPDV() {
        final String key = PdvSRVService.class.getSimpleName();
        if (map.containsKey(key)) {
            return (PdvSRVService) map.get(key);
        }
        return null;
    }

    public static BaixaFaturaSRVService getServerBaixa() {
        final String key = BaixaFaturaSRVService.class.getSimpleName();
        if (map.containsKey(key)) {
            return (BaixaFaturaSRVService) map.get(key);
        }
        return null;
    }

    /**
     * Checks the PedidoSRVService entry first and the LogisticaSRVService entry second. Either one
     * is cast to IServiceBasic, so the stored object must implement it.
     */
    public static IServiceBasic getServerBasic() {
        String key = PedidoSRVService.class.getSimpleName();
        if (map.containsKey(key)) {
            return (IServiceBasic) map.get(key);
        }

        key = LogisticaSRVService.class.getSimpleName();
        if (map.containsKey(key)) {
            return (IServiceBasic) map.get(key);
        }
        return null;
    }

    /**
     * An absent key parses "0" and gives 0, and a stored Integer 12 becomes "12" and then 12. A
     * stored null becomes the text "null", and that text, like any other non-numeric text, makes
     * the parse throw NumberFormatException.
     */
    public static Integer getInt(final String key) {
        return Integer.parseInt(String.valueOf(getRegistro(key, "0")));
    }

    public static Float getFloat(final String key) {
        return Float.parseFloat(String.valueOf(getRegistro(key, "0")));
    }

    public static Double getDouble(final String key) {
        return Double.parseDouble(String.valueOf(getRegistro(key, "0")));
    }

    /**
     * True only when the stored value's text equals "true", ignoring case; an absent key, a null
     * value or any other text gives false.
     */
    public static Boolean getBoolean(final String key) {
        return Boolean.parseBoolean(String.valueOf(getRegistro(key, Boolean.FALSE)));
    }

    /**
     * An absent key gives an empty string, but a key stored with null gives the text "null".
     */
    public static String getString(final String key) {
        return String.valueOf(getRegistro(key, ""));
    }

    public static ParEmpresa getParamEmpresa() {
        final String key = ParEmpresa.class.getSimpleName();
        if (map.containsKey(key)) {
            return (ParEmpresa) map.get(key);
        }
        return null;
    }

    public static ParAplicacao getParamFilial() {
        final String key = ParAplicacao.class.getSimpleName();
        if (map.containsKey(key)) {
            return (ParAplicacao) map.get(key);
        }
        return null;
    }

    public static HashSet<AWTKeyStroke> backupEnterBotao() {
        final String key = "backup_enter_botao";
        if (map.containsKey(key)) {
            return (HashSet<AWTKeyStroke>) map.get(key);
        }
        return null;
    }

    /**
     * Returns null when nothing is stored; RegistryConfig.getAcessoSistema uses the same key but
     * creates the entry when it is missing.
     */
    public static AcessoSistema getAcessoSistema() {
        final String key = AcessoSistema.class.getSimpleName();
        if (map.containsKey(key)) {
            return (AcessoSistema) map.get(key);
        }
        return null;
    }

    /**
     * Stored as an Integer and read back through getInt, so getCdFilial returns 0 until this has
     * been called.
     */
    public static void setCdFilial(final int value) {
        RegistryGlobal.setRegistro("CD_FILIAL", value);
    }

    public static int getCdFilial() {
        return RegistryGlobal.getInt("CD_FILIAL");
    }

    public static boolean isOrcamento() {
        return false;
    }

    public static double round(double d, int decimalPlace) {
        // Going through Double.toString gives BigDecimal the shortest decimal text. So 2.675
        // rounded to two places gives 2.68, whereas the exact binary value 2.67499... would round
        // to 2.67.
        BigDecimal bd = new BigDecimal(Double.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public static double round(double d) {
        // Example: 2.34567 becomes 2.3457 here, and the cut below leaves 2.34. Likewise 1.005
        // becomes 1.0050 and then 1.0.
        BigDecimal bd = new BigDecimal(Double.toString(d));
        bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
        // rounds to 4 places, then cuts the last two digits off the text
        return Double.valueOf(bd.toString().substring(0, bd.toString().length() - 2));
    }

    /**
     * preenche linha com "letra" certa para o "tamanho" certo e já descarta
     * espaços duplos, triplos e etc... Deixando no màximo um simples.
     *
     * @param linha_a_preencher String
     * @param letra String
     * @param tamanho int
     * @param direcao int // direção enviada somente 1 para preencher a esquerda
     * e 2 para a direita.
     * @return String
     */
    public static String preencheCom(String linha_a_preencher, String letra, int tamanho, int direcao) {
        // Null or blank input becomes empty, so with direcao 1 or 2 the result is then tamanho
        // repetitions of letra.
        linha_a_preencher = (linha_a_preencher == null || linha_a_preencher.trim().equals("") ? "" : linha_a_preencher);
        // The loop is needed because one replaceAll pass turns three spaces into two. Trimming
        // happens only inside the loop, so leading or trailing spaces stay when the text has no
        // double space.
        while (linha_a_preencher.contains("  ")) {
            linha_a_preencher = linha_a_preencher.replaceAll("  ", " ").trim();
        }
        // Removes every dot, slash and hyphen, so masked text such as 12.345-6 becomes 123456
        // before padding.
        linha_a_preencher = linha_a_preencher.replaceAll("[./-]", "");
        final StringBuilder sb = new StringBuilder(linha_a_preencher);

        // Runs tamanho minus the cleaned length iterations, and each iteration adds the whole
        // letra. A longer input is never cut, and a letra of several characters pushes the result
        // past tamanho. Example: 12.345-6 with "0", 10 and direcao 1 gives 0000123456. Any other
        // direcao returns the cleaned text without padding.
        if (direcao == 1) {
            for (int i = sb.length(); i < tamanho; i++) {
                sb.insert(0, letra);
            }
        } else if (direcao == 2) {
            for (int i = sb.length(); i < tamanho; i++) {
                sb.append(letra);
            }
        }

        return sb.toString();
    }

}
