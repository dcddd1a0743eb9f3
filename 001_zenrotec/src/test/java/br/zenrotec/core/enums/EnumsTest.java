package br.zenrotec.core.enums;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.entidades.posconnect.enums.EMetodoPagamentoPOSConnect;
import br.zenrotec.entidades.posconnect.enums.ETipoTransacaoPagamentoPOSConnect;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.logistica.TipoProcesso;
import br.zenrotec.pbm.EStatusAutorizacaoPbm;
import br.zenrotec.pbm.StatusTransacao;
import br.zenrotec.pbm.TipoMedicamento;
import br.zenrotec.pbm.TipoPbm;
import org.junit.jupiter.api.Test;

/** Buscas por código dos enums (C15), etapas do pedido e da OS, e os do PBM (C17). */
class EnumsTest {

    @Test
    void buscaPorCodigoDevolveOProprioEnum() {
        for (EOperacoesTelevendas op : EOperacoesTelevendas.values())
            assertEquals(op, EOperacoesTelevendas.fromCode(op.getCdOperacao()));
        for (EtapaValidacao e : EtapaValidacao.values())
            assertEquals(e, e.name().startsWith("OS_") ? EtapaValidacao.getEtapaOrdemServico(e.getEtapa())
                    : EtapaValidacao.getEtapaPedido(e.getEtapa(), e.getTipo()));
        assertEquals("4,0-SAIDA", EtapaValidacao.getEtapaPedido(4, 0).toString());
        assertEquals(EMoeda.PIX, EMoeda.fromCode(15));
        assertEquals(ETipoOrigem.MULTIPLOS_PEDIDOS, ETipoOrigem.fromCode(999));
        assertEquals(TipoPbm.DERMA_CLUB, TipoPbm.fromCode(16));
        assertEquals(TipoMedicamento.SEM_RECEITA, TipoMedicamento.fromCode(62));
        assertEquals(StatusTransacao.NAO_AUTORIZADA, StatusTransacao.from("NAO_AUTORIZADA"));
        assertEquals(ETipoEntrega.RETIRADA, ETipoEntrega.fromTipo("PICKUP"));
        assertEquals(ETipoTransacaoPagamentoPOSConnect.DEBITO, ETipoTransacaoPagamentoPOSConnect.fromTipoTransacao("prepaid"));
        assertEquals(ETipoTransacaoPagamentoPOSConnect.CREDITO, ETipoTransacaoPagamentoPOSConnect.fromTipoTransacao("credit"));
        assertEquals(TipoProcesso.PEDIDO, TipoProcesso.getByTipo(null));
        assertEquals(TipoProcesso.PEDIDO, TipoProcesso.getByTipo("pd"));
        assertEquals(TipoProcesso.ORDEM_SERVICO, TipoProcesso.getByTipo("OS"));
    }

    @Test
    void codigoDesconhecido() {
        assertNull(EOperacoesTelevendas.fromCode(0));
        assertNull(EtapaValidacao.getEtapaPedido(2, 9));
        assertNull(EtapaValidacao.getEtapaOrdemServico(7));
        assertNull(EMoeda.fromCode(99));
        assertNull(TipoPbm.fromCode(0));
        assertNull(StatusTransacao.from("capturada"));
        assertEquals(ETipoEndereco.NAO_DEFINIDO, ETipoEndereco.fromCode(9));
        assertThrows(IllegalArgumentException.class, () -> EStatusDanfeImpressao.fromCodigo(2));
        assertThrows(IllegalArgumentException.class, () -> EMetodoPagamentoPOSConnect.fromPaymentMethod("card"));
        assertThrows(IllegalArgumentException.class, () -> EStatusAutorizacaoPbm.from(5));
    }
}
