/*
 * Integration tests for loyalty features: client cards, purchase vouchers paid in points, external
 * point adjustments, and the Dotz, OpenCashback and LinxPromo configuration and records. Each test
 * seeds its rows through Servidor, works through DAOs on one connection, commits, then checks
 * results through the same DAOs or direct queries.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.core.util.Verificadores;
import br.zenrotec.entidade.pontosExterno.PontosExt;
import br.zenrotec.entidades.ClienteCartao;
import br.zenrotec.entidades.OrcamentoLinxPromo;
import br.zenrotec.gestao.persistencia.orcamento.CadastraValeCompra;
import br.zenrotec.orcamento.entidade.ValeCompra;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FidelidadeTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    private static ClienteCartao cartao(int cdCli, String nrCartao) {
        ClienteCartao cc = new ClienteCartao();
        cc.setCdEmp(1);
        cc.setCdCli(cdCli);
        cc.setCdUsu(7);
        cc.setNrCartao(nrCartao);
        return cc;
    }

    @Test
    void cartaoDoClienteEhAchadoEUmNumeroJaUsadoEhRecusado() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            ClienteCartaoDAO dao = new ClienteCartaoDAO(c);
            assertTrue(dao.addClientecartao(cartao(30301, "6030301000017")).getSucesso());
            c.commit();
            // Returns the card number for a client that has one and an empty string otherwise.
            assertEquals("6030301000017", dao.clienteTemCartao(30301));
            assertEquals("", dao.clienteTemCartao(30399));
            // The same card number under another client is refused with a RetornoException naming
            // the card.
            assertTrue(assertThrows(RetornoException.class, () -> dao.addClientecartao(cartao(30302, "6030301000017")))
                    .getMessage().startsWith("CARTÃO FIDELIDADE: 6030301000017 JÁ EXISTE"));
        } finally {
            c.fecharConexao();
        }
    }

    private static PontosExt pontos(int cdCli, double credito, double debito) {
        PontosExt p = new PontosExt();
        p.setCdCliOrc(cdCli);
        p.setPtsCredito(credito);
        p.setPtsDebito(debito);
        return p;
    }

    @Test
    void valeCompraEAjustesExternosMovemOSaldoDePontos() throws Exception {
        // Company 303 has GERAR_NR_AUT_VALE_CP set to S, the setting under which the authorization
        // number checked below is generated.
        Servidor.executar("INSERT INTO PRC_EMP (CD_EMP, NM_FANT) VALUES (303, 'Rede Pontos')",
                "INSERT INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) VALUES (303, 'GERAR_NR_AUT_VALE_CP', 'S')",
                "INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI, QTDE_PONTOS) VALUES (303, 30303, 'Cliente Vale', 500)",
                "INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI) VALUES (1, 30304, 'Cliente NetPoints')");
        ValeCompra vale = new ValeCompra();
        vale.setCdEmp(303);
        vale.setCdCli(30303);
        vale.setQtdePontos(200);
        vale.setVlrUnPontos(0.05);
        vale.setVlrValeCp(10);
        vale.setCdUsu(7);
        vale.setCdMtPonto(5);
        IConexao c = new ConnectViaServer();
        try {
            String nrAut = new CadastraValeCompra(c).addValeCompra(vale);
            NetPointsDao netPoints = new NetPointsDao(c);
            assertTrue(netPoints.inserirCreditoPontosAjusteExterno(pontos(30304, 500, 0)));
            assertTrue(netPoints.inserirDebitoPontosAjusteExterno(pontos(30304, 0, 120)));
            c.commit();
            // The voucher control code, zero-padded to 8 digits; for example, 42 becomes 00000042.
            String codigo = String.format("%08d", vale.getCdCtrValeCp());
            // The authorization number is the day number, then those 8 digits, then one check
            // digit.
            assertEquals(codigo, nrAut.substring(nrAut.length() - 9, nrAut.length() - 1));
            // before it, the day number (days since 1900-01-01), here from the machine's clock
            assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDate.of(1900, 1, 1), LocalDate.now())), nrAut.substring(0, nrAut.length() - 9));
            // The last digit is Verificadores.modulo10 of every digit before it.
            assertEquals(nrAut, nrAut.substring(0, nrAut.length() - 1) + Verificadores.modulo10(nrAut.substring(0, nrAut.length() - 1)));
            assertEquals(nrAut, Servidor.consultar("SELECT NR_AUTORIZADOR FROM RC_CLI_FIDELI_VALE_COMPRA WHERE CD_CTR_VALE_CP = " + vale.getCdCtrValeCp()));
            // The voucher's 200 points are stored as a debit linked to the voucher.
            assertEquals(200, ((Number) Servidor.consultar("SELECT D.QTDE_PONTOS FROM RC_CLI_FIDELI_PONTOS_DEBITO D JOIN "
                    + "RC_CLI_FIDELI_PONTOS_DEBITO_RC_CLI_FIDELI_VALE_COMPRA V ON V.CD_CTR_PONTOS = D.CD_CTR_PONTOS WHERE V.CD_CTR_VALE_CP = "
                    + vale.getCdCtrValeCp())).intValue());
            // An external credit of 500 minus a debit of 120 leaves 380.
            assertEquals(380, ((Number) Servidor.consultar("SELECT (SELECT SUM(QTDE_PONTOS) FROM RC_CLI_FIDELI_PONTOS_CREDITO WHERE CD_CLI = 30304)"
                    + " - (SELECT SUM(QTDE_PONTOS) FROM RC_CLI_FIDELI_PONTOS_DEBITO WHERE CD_CLI = 30304)")).intValue());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void integracoesDeFidelidadeLeemSuaConfiguracaoEGuardamOLinxPromo() throws Exception {
        Servidor.executar("INSERT INTO EST_FIDELIDADE_DOTZ_CONF (CD_EMP, CD_DOTZ, TIPO_DOTZ_TLV) VALUES (1, 303, 2)",
                "INSERT INTO EST_FIDELIDADE_DOTZ_CONF_FILIAL (CD_EMP, CD_FILIAL, CD_DOTZ) VALUES (1, 303, 303)",
                "INSERT INTO GLB_INTEGRACAO_OPENCASHBACK (CD_FILIAL, EMAIL, TOKEN, URL_COMUNICACAO, CD_USU) "
                        + "VALUES (303, 'loja303@rede.com', 'tk303', 'https://opencashback.local', 7)");
        OrcamentoLinxPromo promo = new OrcamentoLinxPromo(30301, 1, 303, "7000303", "6030301000017", 4);
        promo.setVlrLinxPromo(new BigDecimal("12.50"));
        ConnectViaServer c = new ConnectViaServer();
        try {
            DotzTelevendasDAO dotz = new DotzTelevendasDAO(c);
            // Branch 303 maps to Dotz code 303; an unconfigured branch gives -1.
            assertEquals(303, dotz.getFilialDotz(1, 303));
            assertEquals(2, dotz.getFilialIncentivaDotzTelevendas(1, 303));
            assertEquals(-1, dotz.getFilialDotz(1, 304));
            ConfiguracaoIntegracaoOpencashbackDAO opencashback = new ConfiguracaoIntegracaoOpencashbackDAO(c);
            // The OpenCashback config is found by branch and is null when absent.
            assertNotNull(opencashback.selectConfiguraIntegracaoOpencashbackPorCdFilial(303));
            assertNull(opencashback.selectConfiguraIntegracaoOpencashbackPorCdFilial(304));
            OrcLinxPromoDAO linxPromo = new OrcLinxPromoDAO(c);
            assertTrue(linxPromo.inserirOrcamentoLinxPromo(promo));
            c.commit();
            OrcamentoLinxPromo lido = linxPromo.orcLinxPromoByCdOrc(30301).get(0);
            assertEquals("7000303", lido.getNrCartaoLinxPromo());
            assertEquals(4, lido.getCdCtrGlbTpFidelLinxpromo());
            // BigDecimal.equals also compares scale, so these checks require the value to keep two
            // decimals, 12.50.
            assertEquals(new BigDecimal("12.50"), lido.getVlrLinxPromo());
            assertEquals(new BigDecimal("12.50"), Servidor.consultar("SELECT VLR_LINX_PROMO FROM TELE_ORC_LINX_PROMO WHERE CD_ORC = 30301"));
        } finally {
            c.fecharConexao();
        }
    }
}
