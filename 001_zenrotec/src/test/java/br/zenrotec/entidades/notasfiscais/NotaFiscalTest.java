/*
 * Checks NotaFiscal item totals and its ICMS-ST sum, and how Pagamento compares invoices with
 * documents.
 */
package br.zenrotec.entidades.notasfiscais;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.entidades.notasfiscais.impostos.Imposto;
import java.util.List;
import org.junit.jupiter.api.Test;

class NotaFiscalTest {

    private static Imposto imposto(float vlrIcmsSubs) {
        Imposto i = new Imposto();
        i.setVlrIcmsSubs(vlrIcmsSubs);
        return i;
    }

    /** Item com o imposto normal e o DARE; a tributação diz qual vale (null: sem tributação). */
    private static NotaFiscalItem item(float vlrTotIt, float vlrDesc, Boolean dare) {
        NotaFiscalItem it = new NotaFiscalItem(1);
        it.setVlrTotIt(vlrTotIt);
        it.setVlrDesc(vlrDesc);
        // Three distinct ICMS-ST figures, 1.5 on the item, 2.5 in imposto and 0.75 in impostoDare,
        // show which source each total reads.
        it.setVlrIcmsSubs(1.5f);
        it.setImposto(imposto(2.5f));
        it.setImpostoDare(imposto(0.75f));
        if (dare != null) {
            ParametroImposto p = new ParametroImposto();
            p.setOrigemTribDare(dare);
            Tributacao t = new Tributacao();
            t.setParamImposto(p);
            it.setTributacao(t);
        }
        return it;
    }

    @Test
    void totaisDosItensEIcmsSubstituicao() {
        NotaFiscal nf = new NotaFiscal();
        // The first item's tributacao takes the normal tax, the second takes DARE, the third has
        // none.
        nf.setItens(List.of(item(0.33333f, 1f, false), item(0.33333f, 0.5f, true), item(0.33334f, 0f, null)));

        NotaFiscalItemTotal total = nf.getNotaFiscalItemTotal();
        assertEquals(0.9999f, total.getVlrTotalItem()); // arredondado a 4 casas a cada item
        assertEquals(1.5f, total.getVlrTotalDescontoItem());
        // 4.5 = 3 × 1.5 from each item's own field, whatever its tributacao.
        assertEquals(4.5f, total.getVlrTotalIcmsSubsItem());
        assertEquals(3.25f, nf.totalVlrIcmsSubs()); // normal 2,5 + DARE 0,75; sem tributação fica de fora
        nf.setItens(List.of(item(300000f, 0f, null)));
        assertEquals(300000f, nf.getNotaFiscalItemTotal().getVlrTotalItem()); // acima de 214.748,36 não trava
    }

    @Test
    void faturasValidasQuandoBatemComOsDocumentos() {
        PagamentoCredito f1 = new PagamentoCredito(), f2 = new PagamentoCredito();
        // 10.004 + 5.002 = 15.006 is expected as 15.01, so the invoice sum is rounded to two
        // places and matches the single 15.01 document.
        f1.setVlrDp(10.004f);
        f2.setVlrDp(5.002f);
        PagamentoCreditoDocumento d1 = new PagamentoCreditoDocumento(), d2 = new PagamentoCreditoDocumento();
        d1.setVlrNf(15.01f);
        d2.setVlrNf(0.01f);
        Pagamento p = new Pagamento();
        p.setFaturas(List.of(f1, f2));
        p.setDocumentos(List.of(d1));

        assertEquals(15.01f, p.getVlrFaturas());
        assertTrue(p.isFaturasValidas());
        // A second 0.01 document makes 15.02, which no longer matches the invoices.
        p.setDocumentos(List.of(d1, d2));
        assertEquals(15.02f, p.getVlrDocumentos());
        assertFalse(p.isFaturasValidas());
    }
}
