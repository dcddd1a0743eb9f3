/*
 * Checks Orcamento totals and lookups, OrcamentoItem equality, stock shortage and clone, and the
 * clamped balances of client convenio and crediario. The taxa item is also set as the delivery fee
 * so totals can leave it out.
 */
package br.zenrotec.entidades;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.orcamento.entidade.televendas.ProdutoCdBarra;

import java.util.List;

import org.junit.jupiter.api.Test;

class OrcamentoTest {

    private static OrcamentoItem item(int cdProd, float vlrTabela, int qtde, float vlrDesc, double vlrTotIt) {
        OrcamentoItem oi = new OrcamentoItem(cdProd);
        oi.getOrcamentoProduto().setVlrTabela(vlrTabela);
        oi.setQtdeItem(qtde);
        oi.setVlrDesc(vlrDesc);
        oi.setVlrTotIt(vlrTotIt);
        return oi;
    }

    @Test
    void totaisEBuscasDoPedido() {
        OrcamentoItem a = item(10, 10f, 2, 1f, 18), b = item(20, 4.5f, 1, 0.5f, 4.004), taxa = item(30, 5f, 1, 0, 5);
        b.setProdutoCdBarra(List.of(new ProdutoCdBarra(20, "7891000")));
        Orcamento o = new Orcamento();
        o.getOrcamentoItems().addAll(List.of(a, b, taxa));
        o.getOrcamentoTelevendas().setTaxaEntrega(taxa);
        // 18 + 4.004 + 5 = 27.004 is expected as exactly 27, so the total is rounded; leaving out
        // the delivery-fee item gives 22.
        assertEquals(27f, o.getVlrTot());
        assertEquals(22f, o.getVlrTotSemTxEntrega());
        // vlrProd sums vlrTabela × qtde: 20 + 4.5 + 5; the 2.5 of general discount matches both
        // 29.5 − 27 and 1 × 2 + 0.5 × 1.
        assertEquals(29.5f, o.getVlrProd());
        assertEquals(2.5f, o.getVlrDescGeral());
        a.getItemPBM().setVlrPbm(10f);
        a.getItemPBM().setVlrCliente(8f);
        b.getItemPBM().setVlrPbm(4f);
        // PBM adds 10 + 4 over the items; only a has a client value, so the client total is 8.
        assertEquals(14.0, o.getVlrTotalPbm());
        assertEquals(8.0, o.getVlrTotalCliente());
        assertSame(b, o.getItemFromEan("7891000"));
        assertNull(o.getItemFromEan("7890000"));
        assertSame(a, o.getItemFromCdProd(10));
        assertNull(o.getItemFromCdProd(99));
    }

    @Test
    void itemIgualFaltaDeEstoqueEClone() throws CloneNotSupportedException {
        OrcamentoItem a = item(10, 10f, 3, 0, 30), b = item(10, 10f, 1, 0, 10);
        // Items with the same cdProd compare equal despite different quantity and total; a
        // different product tpDesconto breaks that.
        assertEquals(a, b);
        b.getOrcamentoProduto().setTpDesconto(2);
        assertNotEquals(a, b);
        OrcamentoItem c = item(11, 10f, 1, 0, 10);
        a.setProdutoCdBarra(List.of(new ProdutoCdBarra(10, "789")));
        c.setProdutoCdBarra(List.of(new ProdutoCdBarra(11, "789")));
        // With different cdProd but the shared barcode 789 the items differ, until c's item-level
        // tpDesconto is set to 1.
        assertNotEquals(a, c);
        c.setTpDesconto(1);
        assertEquals(a, c);

        // Quantity 3 against stock 1 is short by 2; stock equal to or above the quantity is no
        // shortage.
        a.getOrcamentoProduto().setQuantidadeEstoque(1);
        assertTrue(a.isFaltaEstoque());
        assertEquals(2, a.getQtdeFaltaEstoque());
        a.getOrcamentoProduto().setQuantidadeEstoque(3);
        assertFalse(a.isFaltaEstoque());
        a.getOrcamentoProduto().setQuantidadeEstoque(10);
        assertFalse(a.isFaltaEstoque());

        a.getItemPBM().setVlrPbm(4);
        // The clone holds its own OrcamentoProduto and ItemPBM: zeroing the copy's stock and PBM
        // leaves a with 10 and 4.
        OrcamentoItem copia = a.clone();
        copia.getOrcamentoProduto().setQuantidadeEstoque(0);
        copia.getItemPBM().setVlrPbm(0);
        assertEquals(10, a.getOrcamentoProduto().getQuantidadeEstoque());
        assertEquals(4f, a.getItemPBM().getVlrPbm());
        assertEquals(3, copia.getQtdeItem());
    }

    @Test
    void saldosDeConvenioECrediarioNaoFicamNegativos() {
        ClienteConvenio cc = new ClienteConvenio(1);
        cc.setVlrCred(50);
        cc.setVlrDeb(80);
        // Credit 50 minus debit 80 would be −30 and is clamped to 0.
        assertEquals(0f, cc.getVlrSaldo());
        ClienteCrediario cred = new ClienteCrediario();
        cred.setVlrLimCred(100);
        cred.setVlrDebCred(30);
        cred.setVlrLimParcCred(40);
        cred.setVlrDebParcCred(45);
        cred.setVlrLimFatCred(60);
        cred.setVlrDebFatCred(70);
        // Total limit 100 − 30 = 70; parcel 40 − 45 and invoice 60 − 70 would be negative and give
        // 0.
        assertEquals(70f, cred.getSaldoLimCred());
        assertEquals(0f, cred.getSaldoLimParcCred());
        assertEquals(0f, cred.getSaldoLimFatCred());
    }
}
