/*
 * Tests the static registries: RegistryGlobal's shared map of named services and parameters, with
 * its typed getters and number helpers, and RegistryPedido's order being edited. The map is
 * static, so each test's changes are rolled back from a snapshot.
 */
package br.zenrotec.core.registries;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.config.ArquivoConfiguracao;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.televendas.api.LogisticaSRVService;
import br.zenrotec.televendas.api.PedidoSRVService;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RegistryGlobalTest {

    /**
     * Taken when the instance is built, and JUnit makes one instance per test method by default,
     * so this is the state just before each test.
     */
    private final Map<String, Object> antes = new HashMap<>(RegistryGlobal.map);

    @AfterEach
    void restauraRegistro() {
        RegistryGlobal.map.clear();
        RegistryGlobal.map.putAll(antes);
    }

    /**
     * A dynamic proxy of the interface that answers every call with null, used only to register it
     * and compare by identity.
     */
    private static <T> T servico(Class<T> tipo) {
        return tipo.cast(Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[] {tipo}, (p, m, a) -> null));
    }

    @Test
    void servicosEParametrosQueOChamadorRegistra() {
        PedidoSRVService pedido = servico(PedidoSRVService.class);
        LogisticaSRVService logistica = servico(LogisticaSRVService.class);
        // getServerBasic falls back to the logistics service only while no PedidoSRVService is
        // registered.
        RegistryGlobal.map.remove("PedidoSRVService");
        RegistryGlobal.setRegistro("LogisticaSRVService", logistica);
        assertSame(logistica, RegistryGlobal.getServerBasic());
        RegistryGlobal.setRegistro("PedidoSRVService", pedido);
        assertSame(pedido, RegistryGlobal.getServerBasic()); // o de pedidos antes do de logística

        // With no configuration registered, repeated getConfig calls must return one and the same
        // instance.
        RegistryGlobal.map.remove("ArquivoConfiguracao");
        ArquivoConfiguracao cfg = RegistryConfig.getConfig();
        assertSame(cfg, RegistryConfig.getConfig());
    }

    @Test
    void padroesDeQuemNaoFoiRegistradoEValorNaoNumerico() {
        // An absent key reads as 0, 0.0, false or the empty string, while a non-numeric text or a
        // null value makes getInt throw NumberFormatException.
        RegistryGlobal.map.remove("C21_AUSENTE");
        assertEquals(0, RegistryGlobal.getInt("C21_AUSENTE"));
        assertEquals(0d, RegistryGlobal.getDouble("C21_AUSENTE"));
        assertFalse(RegistryGlobal.getBoolean("C21_AUSENTE"));
        assertEquals("", RegistryGlobal.getString("C21_AUSENTE"));
        RegistryGlobal.setRegistro("C21_TEXTO", "doze");
        assertThrows(NumberFormatException.class, () -> RegistryGlobal.getInt("C21_TEXTO"));
        RegistryGlobal.setRegistro("C21_NULO", null);
        assertThrows(NumberFormatException.class, () -> RegistryGlobal.getInt("C21_NULO"));
    }

    @Test
    void arredondaEPreenche() {
        assertEquals(2.68, RegistryGlobal.round(2.675, 2)); // meio para cima sobre o texto do double
        assertEquals(2.67, RegistryGlobal.round(2.679)); // 4 casas e corta as duas últimas
        // Mode 1 keeps only the digits of "12.345-6" and pads zeros on the left; mode 2 collapses
        // the run of spaces in "a   b" and pads on the right; null counts as empty.
        assertEquals("0000123456", RegistryGlobal.preencheCom("12.345-6", "0", 10, 1));
        assertEquals("a b**", RegistryGlobal.preencheCom("a   b", "*", 5, 2));
        assertEquals("000", RegistryGlobal.preencheCom(null, "0", 3, 1));
        assertEquals("123456", RegistryGlobal.preencheCom("123456", "0", 3, 1)); // nunca corta
    }

    @Test
    void pedidoEmEdicaoTelevendasEReceitas() {
        // isEditandoEcommerce is true for orgPedido 2 and false for 1, and it follows later
        // changes to the Orcamento passed to iniciarPedido.
        RegistryPedido.iniciarPedido();
        assertEquals(0, RegistryPedido.getPedido().getCdOrc());
        assertFalse(RegistryPedido.isEditandoEcommerce());
        Orcamento orcamento = new Orcamento(3, 99);
        orcamento.getOrcamentoTelevendas().setOrgPedido(2);
        RegistryPedido.iniciarPedido(orcamento);
        assertTrue(RegistryPedido.isEditandoEcommerce());
        orcamento.getOrcamentoTelevendas().setOrgPedido(1);
        assertFalse(RegistryPedido.isEditandoEcommerce());

        RegistryGlobal.map.remove("SistemaInicadoComoTelevendas");
        assertFalse(RegistryPedido.isTelevendas());

        RegistryPedido.clearReceitasControladosGlobal();
        assertTrue(RegistryPedido.getReceitasControladosGlobal().isEmpty());
    }
}
