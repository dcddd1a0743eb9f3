package br.zenrotec.core.enums;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.entidades.posconnect.enums.ETipoTransacaoPagamentoPOSConnect;
import org.junit.jupiter.api.Test;

/** Buscas por código dos enums (C15): uma de cada regra. */
class EnumsTest {

    @Test
    void buscaPorCodigoDevolveOProprioEnum() {
        assertEquals(EMoeda.PIX, EMoeda.fromCode(15));
        assertEquals(ETipoTransacaoPagamentoPOSConnect.DEBITO, ETipoTransacaoPagamentoPOSConnect.fromTipoTransacao("prepaid"));
    }

    @Test
    void codigoDesconhecido() {
        assertNull(EMoeda.fromCode(99));
        assertEquals(ETipoEndereco.NAO_DEFINIDO, ETipoEndereco.fromCode(9));
        assertThrows(IllegalArgumentException.class, () -> EStatusDanfeImpressao.fromCodigo(2));
    }
}
