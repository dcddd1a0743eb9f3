/*
 * Keeps the Orcamento being edited, and entries tied to it, in RegistryGlobal's shared map.
 * iniciarPedido stores a new or given Orcamento and nulls the delivery ParAplicacao entry. The
 * other accessors handle TableBasicConsulta entries, a temporary Receita and Medico, a
 * ReceitasControlados list and a refresh flag. Most getters return null when their key is absent,
 * so getPedido and isEditandoEcommerce depend on iniciarPedido having run first.
 */
package br.zenrotec.core.registries;

import br.zenrotec.core.tablemodels.consultas.TableBasicConsulta;
import br.zenrotec.core.util.file.Configuracao;
import br.zenrotec.entidades.Medico;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.ParAplicacao;
import br.zenrotec.entidades.Receita;
import br.zenrotec.entidades.ReceitasControlados;
import br.zenrotec.entidades.configuracao.opencashback.ConfiguracaoIntegracaoOpencashback;

import java.util.ArrayList;
import java.util.List;

public class RegistryPedido extends RegistryGlobal {

    /**
     * iniciarPedido writes null under this key, so the key stays present but
     * getParAplicacaoEntrega returns null until another value is stored.
     */
    public static final String KEY_CONFIG_FILIAL_ENTRGA = "keyConfigFilialEntrega";
    private static Configuracao arquivoConfiguracao;
    private static ConfiguracaoIntegracaoOpencashback configuracaoIntegracaoOpencashback;

    public static void iniciarPedido() {
        RegistryPedido.iniciarPedido(new Orcamento());

    }
    
    /**
     * Requires a started order, because getPedido returns null otherwise and the chained calls
     * would throw NullPointerException. Returns true only when cdOrc is above 0 and the
     * OrcamentoTelevendas has orgPedido 2.
     */
    public static boolean isEditandoEcommerce() {
		return RegistryPedido.getPedido().getCdOrc() > 0
				&& RegistryPedido.getPedido().getOrcamentoTelevendas().getOrgPedido() == 2;

    }

    /**
     * Replaces any previous order under the Orcamento simple-name key. The temporary Receita,
     * Medico and ReceitasControlados entries are left as they are.
     */
    public static void iniciarPedido(final Orcamento pedido) {
        String key = Orcamento.class.getSimpleName();
        RegistryGlobal.map.put(key, pedido);
        RegistryGlobal.map.put(RegistryPedido.KEY_CONFIG_FILIAL_ENTRGA, null);
    }

    public static ParAplicacao getParAplicacaoEntrega() {
        if (map.containsKey(KEY_CONFIG_FILIAL_ENTRGA)) {
            return (ParAplicacao) map.get(KEY_CONFIG_FILIAL_ENTRGA);
        }
        return null;
    }

    public static Orcamento getPedido() {
        final String key = Orcamento.class.getSimpleName();
        if (RegistryGlobal.map.containsKey(key)) {
            return (Orcamento) RegistryGlobal.map.get(key);
        }
        return null;
    }

    public static void setTelevendas() {
        final String key = "SistemaInicadoComoTelevendas";
        RegistryGlobal.map.put(key, Boolean.TRUE);
    }

    /**
     * False until setTelevendas stores TRUE, after which it reads true through getBoolean.
     */
    public static boolean isTelevendas() {
        final String key = "SistemaInicadoComoTelevendas";
        if (RegistryGlobal.map.containsKey(key)) {
            return RegistryGlobal.getBoolean(key);
        }
        return false;
    }

    public static TableBasicConsulta getTabloide() {
        final String key = "TableBasicConsulta";
        if (RegistryGlobal.map.containsKey(key)) {
            return (TableBasicConsulta) RegistryPedido.getRegistro(key);
        }
        return null;
    }

    public static void setTabloide(final TableBasicConsulta tabloide) {
        final String key = "TableBasicConsulta";
        RegistryGlobal.map.put(key, tabloide);
    }

    public static TableBasicConsulta getUltimosItens() {
        final String key = "TableBasicConsultaUltimosItens";
        if (RegistryGlobal.map.containsKey(key)) {
            return (TableBasicConsulta) RegistryPedido.getRegistro(key);
        }
        return null;
    }

    public static void setUltimosItens(final TableBasicConsulta tabloide) {
        final String key = "TableBasicConsultaUltimosItens";
        RegistryGlobal.map.put(key, tabloide);
    }

    /**
     * Keys from Class.toString() carry the "class " prefix and the package name, so they differ
     * from the simple-name keys used elsewhere in the map.
     */
    public static void setReceitaTemporaria(final Receita receita) {
        RegistryGlobal.map.put(Receita.class.toString(), receita);
    }

    public static void clearReceitaTemporaria() {
        final String key = Receita.class.toString();
        if (RegistryGlobal.map.containsKey(key)) {
            RegistryGlobal.map.remove(key);
        }
    }

    public static Receita getReceitaTemporaria() {
        final String key = Receita.class.toString();
        if (RegistryGlobal.map.containsKey(key)) {
            return (Receita) RegistryPedido.getRegistro(key);
        }
        return null;
    }

    public static void setMedicoTemporario(final Medico medico) {
        RegistryGlobal.map.put(Medico.class.toString(), medico);
    }

    public static void clearMedicoTemporario() {
        final String key = Medico.class.toString();
        if (RegistryGlobal.map.containsKey(key)) {
            RegistryGlobal.map.remove(key);
        }
    }

    public static Medico getMedicoTemporario() {
        final String key = Medico.class.toString();
        if (RegistryGlobal.map.containsKey(key)) {
            return (Medico) RegistryPedido.getRegistro(key);
        }
        return null;
    }

    // -----------ReceitasControlados-------------
    public static void setReceitasControladosGlobal(ArrayList<ReceitasControlados> receitasControladosGlobal) {
        map.put(ReceitasControlados.class.toString(), receitasControladosGlobal);
    }

    /**
     * Stores an empty list on first use, so callers can add to the returned list directly. It
     * returns null only if setReceitasControladosGlobal was given null.
     */
    public static ArrayList<ReceitasControlados> getReceitasControladosGlobal() {
        final String key = ReceitasControlados.class.toString();
        if (!map.containsKey(key)) {
            setReceitasControladosGlobal(new ArrayList<>());
        }
        return (ArrayList<ReceitasControlados>) RegistryPedido.getRegistro(key);
    }

    /**
     * For each argument, removes the first equal element from the global list, so a duplicate in
     * the global list loses one copy per matching argument. Null or empty input changes nothing.
     */
    public static void removeReceitasControladosGlobal(List<ReceitasControlados> receitas) {
        if (receitas == null || receitas.isEmpty()) {
            return;
        }
        for (ReceitasControlados receita : receitas) {
            if (getReceitasControladosGlobal().contains(receita)) {
                getReceitasControladosGlobal().remove(receita);
            }
        }
    }

    /**
     * Lists obtained earlier keep the old contents, and the next getReceitasControladosGlobal call
     * creates a fresh empty list.
     */
    public static void clearReceitasControladosGlobal() {
        final String key = ReceitasControlados.class.toString();
        if (RegistryGlobal.map.containsKey(key)) {
            RegistryGlobal.map.remove(key);
        }
    }

    /**
     * Goes through the getter, so the list is created on the first add.
     */
    public static void addReceitaControladosGlobal(ReceitasControlados r) {
        getReceitasControladosGlobal().add(r);
    }

    public static void setAtualizarListaItensPedido(Boolean bool) {
        String key = "FlagAtualizarListaDeItensDoPedido";
        map.put(key, bool);
    }

    /**
     * FALSE when the flag was never set, but a stored null comes back as null and throws
     * NullPointerException if a caller unboxes it.
     */
    public static Boolean isAtualizarListaItensPedido() {
        final String key = "FlagAtualizarListaDeItensDoPedido";
        if (map.containsKey(key)) {
            return (Boolean) RegistryPedido.getRegistro(key);
        }
        return Boolean.FALSE;
    }

    /**
     * Held in a static field rather than the shared map, so iniciarPedido does not reset it and
     * the map-based getters cannot see it.
     */
    public static Configuracao getArquivoConfiguracao() {
        return arquivoConfiguracao;
    }

    public static void setArquivoConfiguracao(Configuracao arquivoConfiguracao) {
        RegistryPedido.arquivoConfiguracao = arquivoConfiguracao;
    }

    public static ConfiguracaoIntegracaoOpencashback getConfiguracaoIntegracaoOpencashback() {
        return configuracaoIntegracaoOpencashback;
    }

    public static void setConfiguracaoIntegracaoOpencashback(ConfiguracaoIntegracaoOpencashback configuracaoIntegracaoOpencashback) {
        RegistryPedido.configuracaoIntegracaoOpencashback = configuracaoIntegracaoOpencashback;
    }

}
