/*
 * Checks that the code lookups of several enums map known codes to their constant, and how each
 * one treats a code it does not know.
 */
package br.zenrotec.core.enums;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.entidades.posconnect.enums.ETipoTransacaoPagamentoPOSConnect;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import org.junit.jupiter.api.Test;

/** Buscas por código dos enums: uma de cada regra. */
class EnumsTest {

    @Test
    void buscaPorCodigoDevolveOProprioEnum() {
        assertEquals(EMoeda.PIX, EMoeda.fromCode(15));
        assertEquals(EOperacoesTelevendas.ENV_AGUARD_SEPARACAO, EOperacoesTelevendas.fromCode(1)); // codes start at 1
        assertEquals(EtapaValidacao.AGUARDANDO_PRODUTO, EtapaValidacao.getEtapaPedido(2, 5)); // stage and type
        assertEquals(EtapaValidacao.ALTERADO_ATENDIMENTO_PARCIAL, EtapaValidacao.getEtapaPedido(7, 2));
        // The text code "prepaid" is expected to map to DEBITO.
        assertEquals(ETipoTransacaoPagamentoPOSConnect.DEBITO, ETipoTransacaoPagamentoPOSConnect.fromTipoTransacao("prepaid"));
    }

    @Test
    void codigoDesconhecido() {
        // An unknown code gives null from EMoeda and NAO_DEFINIDO from ETipoEndereco, while
        // EStatusDanfeImpressao throws IllegalArgumentException.
        assertNull(EMoeda.fromCode(99));
        assertEquals(ETipoEndereco.NAO_DEFINIDO, ETipoEndereco.fromCode(9));
        assertThrows(IllegalArgumentException.class, () -> EStatusDanfeImpressao.fromCodigo(2));
    }
}
