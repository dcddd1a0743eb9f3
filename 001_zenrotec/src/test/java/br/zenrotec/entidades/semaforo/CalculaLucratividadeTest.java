/*
 * Checks CalculaLucratividade.montaSemaforo and SemaforoController.montaSemaforoCompra against a
 * Semaforo and a ParAplicacao in RegistryGlobal. The margin over the sale, after PIS, COFINS and
 * ICMS when abateImpostoSemaforo is 1, is divided by percLucratividade. The level is the first
 * band whose percMax that ratio reaches or stays under, and 5 lies above every band. Registry
 * entries are removed after each test.
 */
package br.zenrotec.entidades.semaforo;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.registries.RegistryGlobal;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.ParAplicacao;
import br.zenrotec.negocio.semaforo.SemaforoController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CalculaLucratividadeTest {

    /** Semáforo da filial: lucratividade 40 %, faixas (1,25) (2,50) (3,75) (4,100). */
    private static void registra(String perc, int abateImposto) {
        Semaforo s = new Semaforo();
        s.setPercLucratividade(new BigDecimal(perc));
        List<Lucratividade> faixas = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            Lucratividade l = new Lucratividade();
            l.setCdSeq(i);
            l.setPercMax(BigDecimal.valueOf(25 * i));
            faixas.add(l);
        }
        s.setLucratividades(faixas);
        ParAplicacao par = new ParAplicacao();
        par.setAbateImpostoSemaforo(abateImposto);
        RegistryGlobal.setRegistro(Semaforo.class.getSimpleName(), s);
        RegistryGlobal.setRegistro(ParAplicacao.class.getSimpleName(), par);
    }

    /**
     * PIS 1.65 and COFINS 7.60 are fixed; only total, quantity, ICMS, ICMS reduction and cost
     * vary.
     */
    private static int semaforo(String total, int qtde, String icms, String red, String custo) {
        return new CalculaLucratividade(new BigDecimal(total), qtde, new BigDecimal("1.65"), new BigDecimal("7.60"),
                new BigDecimal(icms), new BigDecimal(red), new BigDecimal(custo)).montaSemaforo();
    }

    @AfterEach
    void limpa() {
        // An anonymous subclass reaches the map of RegistryGlobal to remove both entries, so the
        // next test starts without a semáforo.
        new RegistryGlobal() { { map.remove("Semaforo"); map.remove("ParAplicacao"); } };
    }

    @Test
    void nivelComESemAbaterImpostos() {
        registra("40", 0);
        // 75 % equals band 3's percMax and still lands in band 3, so a band's upper bound is
        // inclusive.
        assertEquals(3, semaforo("10.00", 1, "18", "0", "7.00")); // 0,30 -> 75 % -> faixa 3
        assertEquals(3, semaforo("10.0", 1, "18", "0", "7.5")); // 0,25 (não 0,2) -> 62,5 % -> faixa 3
        registra("40", 1);
        assertEquals(1, semaforo("10.00", 1, "18", "0", "7.00")); // PIS 0,165 + COFINS 0,76 + ICMS 1,80 -> 6,875 %
        assertEquals(2, semaforo("10.00", 1, "18", "50", "7.00")); // ICMS reduzido a 9 %: 0,90 -> 29,375 %
        assertEquals(1, new CalculaLucratividade(new BigDecimal("10.00"), 1, new BigDecimal("1.65"), new BigDecimal("7.60"),
                new BigDecimal("18"), null, new BigDecimal("7.00")).montaSemaforo()); // sem redução (null): ICMS cheio
    }

    @Test
    void semSemaforoSemQtdeSemCustoOuSemPercentual() {
        // With no Semaforo registered the level is 0.
        assertEquals(0, semaforo("10.00", 1, "0", "0", "7.00"));
        registra("40", 0);
        // Quantity 0 also gives 0, while cost 0 gives level 1.
        assertEquals(0, semaforo("10.00", 0, "0", "0", "7.00"));
        assertEquals(1, semaforo("10.00", 1, "0", "0", "0"));
        assertEquals(5, semaforo("20.00", 2, "0", "0", "3.00")); // 70 % / 40 -> 175 %
        registra("0", 0);
        // percLucratividade 0 gives 5 whatever the margin.
        assertEquals(5, semaforo("10.00", 1, "0", "0", "9.99"));
    }

    /**
     * Each product carries PIS 1.65, COFINS 7.60 and ICMS 18 reduced by 50 %, so with abatement
     * the 10/7 item reaches 29.375 %.
     */
    private static OrcamentoItem item(double vlrTotIt, float custo, boolean taxaEntrega) {
        OrcamentoProduto p = new OrcamentoProduto();
        p.setVlrCusto(custo);
        p.setFlagProdTxEntrega(taxaEntrega);
        p.setPercPis(new BigDecimal("1.65"));
        p.setPercCofins(new BigDecimal("7.60"));
        p.setPercIcms(new BigDecimal("18"));
        p.setPercRedIcms(new BigDecimal("50"));
        OrcamentoItem oi = new OrcamentoItem();
        oi.setOrcamentoProduto(p);
        oi.setQtdeItem(1);
        oi.setVlrIt((float) vlrTotIt);
        oi.setVlrTotIt(vlrTotIt);
        return oi;
    }

    @Test
    void montaSemaforoCompraDaOIconeDoNivelDoPedido() {
        List<OrcamentoItem> itens = List.of(item(10, 7, false), item(5, 0, true));
        SemaforoController controller = new SemaforoController();
        registra("40", 0);
        // Adding the delivery-fee item of 5 at cost 0 leaves the order at level 3, the same as the
        // 10/7 item alone.
        assertTrue(controller.montaSemaforoCompra(itens, null).getDescription().endsWith("/imageG3.png"));
        assertTrue(controller.montaSemaforoCompra(List.of(item(10, 7.5f, false)), null).getDescription().endsWith("/imageG3.png"));
        registra("40", 1);
        // With taxes abated the 10/7 item falls to band 2, as in the reduced-ICMS case above; an
        // empty list gives icon G0.
        assertTrue(controller.montaSemaforoCompra(itens, null).getDescription().endsWith("/imageG2.png"));
        assertTrue(controller.montaSemaforoCompra(List.of(), null).getDescription().endsWith("/imageG0.png"));
    }
}
