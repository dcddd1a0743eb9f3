package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.PedidoGalderma;
import br.zenrotec.entidades.integracaosinsolution.Pedido;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PedidoGaldermaTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        Servidor.executar("INSERT INTO GLB_COND_PGTO (CD_EMP, CD_COND_PGTO, DS_COND_PGTO) VALUES (1, 2701, '30/60 DIAS')",
                "INSERT INTO PEDIDO_GALDERMA_STATUS (ID, DESCRICAO) VALUES (1, 'Novo'), (2, 'Aguardando aceite do Galderma'), "
                        + "(3, 'Aceito pelo Galderma'), (4, 'Aguardando faturamento')",
                "INSERT INTO PEDIDO_GALDERMA (CODIGO_PEDIDO, STATUS_PEDIDO_GALDERMA, CD_COND_PGTO, FORNECEDOR, NOME, CPF_CNPJ, CIDADE, UF, "
                        + "VALOR_TOTAL, NOME_MEDICO, CRM_MEDICO) VALUES "
                        + "(2701, 1, 2701, 'GALDERMA', 'CLINICA 2701', '27012701000127', 'CAMPINAS', 'SP', 350.90, 'DRA. ANA', '2701-SP'), "
                        + "(2702, 1, 2701, 'GALDERMA', 'CLINICA 2702', '27022702000127', 'SANTOS', 'SP', 99.00, 'DR. JOSE', '2702-SP')");
    }

    private static Pedido pedido(int codigo) {
        Pedido p = new Pedido(codigo);
        p.setCdFilial(270);
        p.setCodUsu(2701);
        return p;
    }

    @Test
    void pedidoGaldermaAceitoPelaLojaPeloGaldermaEVinculadoAoPedidoTelevendas() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            SinSolutionDAO sin = new SinSolutionDAO(c);
            GaldermaDAO galderma = new GaldermaDAO(c);
            IntegracaoIqviaDAO iqvia = new IntegracaoIqviaDAO(c);
            sin.doSavePedido(pedido(2701));
            c.commit();
            assertEquals(2, sin.getStatusAtualPedido(2701));
            assertEquals(1, sin.getStatusAtualPedido(2702));
            assertEquals(-1, sin.getStatusAtualPedido(2799));
            assertEquals("270|2701", Servidor.consultar("SELECT CONCAT(CD_FILIAL, '|', CD_USU) FROM PEDIDO_GALDERMA WHERE CODIGO_PEDIDO = 2701"));

            PedidoGalderma aguardando = galderma.getGaldermaPedidos(2).stream().filter(p -> p.getCodPedido() == 2701).findFirst().orElseThrow();
            assertEquals("CLINICA 2701", aguardando.getNmCliente());
            assertEquals("30/60 DIAS", aguardando.getDescPagamento());
            assertEquals("Aguardando aceite do Galderma", aguardando.getDsStatusPedidoGalderma());
            assertEquals(0, new BigDecimal("350.90").compareTo(aguardando.getVlrPedido()));
            assertTrue(galderma.getGaldermaPedidos(1).stream().noneMatch(p -> p.getCodPedido() == 2701));

            assertFalse(iqvia.isPedidoIQVIA(2701L));
            Exception semAceite = assertThrows(Exception.class, () -> sin.doSaveOrcamento(pedido(2701), new Orcamento()));
            assertTrue(semAceite.getMessage().contains("2701"));

            Servidor.executar("INSERT INTO PEDIDO_ACEITO_GALDERMA (CODIGO_PEDIDO_GALDERMA) VALUES (2701)");
            sin.returnStatusAceito(pedido(2701));
            c.commit();
            assertEquals(3, sin.getStatusAtualPedido(2701));
            assertTrue(iqvia.isPedidoIQVIA(2701L));

            aguardando.setCodigoTelevendas(27001);
            assertTrue(galderma.confirmarPedidoGalder(aguardando));
            assertEquals(4, sin.getStatusAtualPedido(2701));
            assertEquals(27001, Servidor.consultar("SELECT CODIGO_PEDIDO_TELE_VENDAS FROM PEDIDO_ACEITO_GALDERMA WHERE CODIGO_PEDIDO_GALDERMA = 2701"));

            PedidoGalderma naoAceito = galderma.getGaldermaPedidos(1).stream().filter(p -> p.getCodPedido() == 2702).findFirst().orElseThrow();
            naoAceito.setCodigoTelevendas(27002);
            assertThrows(RetornoException.class, () -> galderma.confirmarPedidoGalder(naoAceito));
            assertEquals(1, sin.getStatusAtualPedido(2702));
        } finally {
            c.fecharConexao();
        }
    }
}
