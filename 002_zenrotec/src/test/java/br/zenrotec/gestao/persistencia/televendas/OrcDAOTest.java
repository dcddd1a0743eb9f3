/*
 * Checks tele-sales order entry against a database that the class starts and seeds once. The seed
 * holds products, stock, taxes, a doctor, a customer, and a user whose password is encrypted with
 * UtilCrypt. It also grants the separation operation and upserts, with MERGE ... KEY, the stage
 * entries and allowed moves. pedido() builds a two-item order worth 28, and adicionar saves it and
 * returns its code. Most tests use one uncommitted connection and read it back through the DAOs or
 * a statement on that same connection, so nothing needs committing. The discount test calls
 * DescontoDAO.ValidaDesconto with no connection at all.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.ClienteDaReceita;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.Medico;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoItemControlado;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.OrcamentoTransporte;
import br.zenrotec.entidades.Receita;
import br.zenrotec.entidades.ReceitasControlados;
import br.zenrotec.core.util.UtilCrypt;
import br.zenrotec.orcamento.entidade.ItemCheckOut;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.OrcEtapa;
import br.zenrotec.orcamento.entidade.televendas.Desconto;
import br.zenrotec.orcamento.entidade.televendas.DescontoRetorno;

import java.sql.Statement;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * D06: tele-sales order entry. Branch 1161, products 11061/11062, doctor, customer and user 1161 are this test's.
 */
class OrcDAOTest {

    /**
     * Now plus 86,400,000 ms, which is exactly 24 hours.
     */
    private static final Date AMANHA = new Date(System.currentTimeMillis() + 86_400_000L);

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        // Product 11062 has CTR_LOTE 1, which makes it lot-controlled. Only 11061 has a tax row,
        // which supplies the PIS 1.65 and COFINS 7.6 checked later. MERGE keyed on its columns
        // keeps the stage rows from duplicating when they already exist.
        Servidor.executar("INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD, NR_REG_MS, CTR_LOTE) VALUES (1, 11061, 'DIPIRONA D06', 'MS1', 0), (1, 11062, 'CLONAZEPAM D06', 'MS2', 1)",
                "INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST, VLR_CUSTO) VALUES (1, 1161, 11061, 10, 2), (1, 1161, 11062, 5, 3)",
                "INSERT INTO EST_PROD_CPL_TRIB_EST (CD_EMP, CD_FILIAL, CD_PROD, CD_TRIB, TP_MOV, TP_TRANSA, PERC_ICMS_EST, PERC_PIS, PERC_COFINS) VALUES (1, 1161, 11061, 1, 1, 1, 18, 1.65, 7.6)",
                "INSERT INTO GLB_MEDICOS (CD_EMP, CD_CTR, NM_MEDICO, CD_TP_DOC, NR_DOC, UF_DOC) VALUES (1, 1161, 'DRA D06', 1, 'CRM1161', 'SP')",
                "INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI) VALUES (1, 1161, 'CLIENTE D06')",
                // the split moves the orders on: its user may separate (operation 1) and the stage table allows the moves
                "INSERT INTO GLB_USU (CD_USU, NM_USU, SENHA, SIT) VALUES (1161, 'VENDEDOR D06', '" + UtilCrypt.Crypt("d06") + "', 0)",
                "INSERT INTO TELE_GLB_USU (CD_USU, CD_FUNCAO, SENHA, DT_ULT_SENHA, STATUS) VALUES (1161, 1161, '" + UtilCrypt.Crypt("d06") + "', GETDATE(), 0)",
                "INSERT INTO TELE_SISTEMA_OPERACAO_FUNCAO (CD_OPERACAO, CD_FUNCAO) VALUES (1, 1161)",
                "MERGE INTO TELE_ETAPA_VALIDACAO (CD_ETAPA, CD_TIPO, DS_ETAPA_VALIDACAO) KEY (CD_ETAPA, CD_TIPO) VALUES (2, 0, 'AGUARDANDO SEPARACAO'), "
                        + "(2, 3, 'EM SEPARACAO'), (2, 1, 'EM CHECKOUT'), (2, 5, 'AGUARDANDO PRODUTO'), (7, 2, 'ALTERADO ATENDIMENTO PARCIAL')",
                "MERGE INTO TELE_ETAPA_VALIDACAO_MOV KEY (CD_ETAPA_ATUAL, CD_TIPO_ATUAL, CD_ETAPA, CD_TIPO) VALUES (2, 0, 2, 3), (2, 3, 2, 1), (2, 1, 2, 5), (2, 0, 7, 2)");
    }

    /**
     * The table price is fixed at 10, so the discount value is percDesc / 10. For example, 10%
     * gives 1 off, a unit price of 9 and, at quantity 2, a total of 18.
     */
    private static OrcamentoItem item(int cdProd, int qtde, float percDesc) {
        OrcamentoItem it = new OrcamentoItem(cdProd);
        it.setQtdeItem(qtde);
        it.getOrcamentoProduto().setVlrTabela(10f);
        it.setPercDesc(percDesc);
        it.setVlrDesc(percDesc / 10f);
        it.setVlrIt(10f - it.getVlrDesc());
        it.setVlrTotIt(it.getVlrIt() * qtde);
        return it;
    }

    /** An order of two items: 11061 with its prescription, 11062 controlled, with its SNGPC prescription and lot. */
    private static Orcamento pedido() {
        Orcamento orc = new Orcamento();
        orc.setCdEmp(1);
        orc.getOrcamentoTelevendas().getFilialTelevenda().setCdFilial(1161);
        orc.getCliente().setCdCli(1161);
        orc.getUsuario().setCdUsu(1161);
        orc.setObs("PORTARIA D06");
        Medico medico = new Medico();
        medico.setCdCtr(1161);
        OrcamentoItem dipirona = item(11061, 2, 10f);
        Receita receita = new Receita();
        receita.setMedicoReceita(medico);
        receita.setQtdeReceitada(2);
        receita.setTipoCaptacaoReceita("M");
        dipirona.getOrcamentoProduto().setReceita(receita);
        OrcamentoItem controlado = item(11062, 1, 0f);
        controlado.getOrcamentoProduto().setProdutoControlado(1);
        ClienteDaReceita paciente = new ClienteDaReceita();
        paciente.setNrReceita(555);
        paciente.setDtReceita(new Date());
        // The document has a trailing space; the count query after the item change expects it
        // stored without it.
        paciente.setNrDocCli("12345678900 ");
        paciente.setNmPaciente("PACIENTE D06");
        OrcamentoItemControlado prescrito = new OrcamentoItemControlado();
        prescrito.setOi(controlado);
        prescrito.setQtdeReceita(1);
        ReceitasControlados sngpc = new ReceitasControlados();
        sngpc.setMedicoReceita(medico);
        sngpc.setClienteReceita(paciente);
        sngpc.setOrcamentoItemControlado(List.of(prescrito));
        controlado.getOrcamentoProduto().setReceitasControlados(List.of(sngpc));
        orc.getOrcamentoItems().add(dipirona);
        orc.getOrcamentoItems().add(controlado);
        // 28 is dipirona 2 × 9 plus the undiscounted controlled item 1 × 10.
        orc.setVlrOrcamento(28);
        return orc;
    }

    /**
     * addOrc is expected to set the order's code and return the same value as its result code.
     */
    private static int adicionar(IConexao c, Orcamento orc) throws RetornoException {
        String codigo = new OrcDAO(c).addOrc(orc).getCode();
        assertEquals(String.valueOf(orc.getCdOrc()), codigo);
        return orc.getCdOrc();
    }

    @Test
    void pedidoNovoGravaCabecalhoEItensComReceitasQueOrcByIdLeDeVolta() throws Exception {
        IConexao c = new ConnectViaServer();
        // The statement shares the main connection, so its queries see this test's uncommitted
        // rows.
        try (Statement st = c.getConexaoPrincipal().createStatement()) {
            // semáforo on for this transaction only (never committed): the items carry their taxes
            st.execute("MERGE INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) KEY (CD_EMP, CD_CHAVE) VALUES (1, 'EMP_USA_SEMAFORO_TELEVENDAS', '1')");
            int cdOrc = adicionar(c, pedido());
            Orcamento lido = new OrcDAO(c).OrcById(cdOrc);
            assertEquals(1161, lido.getOrcamentoTelevendas().getFilialTelevenda().getCdFilial());
            assertEquals("CLIENTE D06", lido.getCliente().getRzCli());
            assertEquals("PORTARIA D06", lido.getObs());
            assertEquals(28.0, lido.getVlrOrcamento());
            List<OrcamentoItem> itens = lido.getOrcamentoItems();
            assertEquals(2, itens.size());
            OrcamentoItem dipirona = itens.stream().filter(i -> i.getOrcamentoProduto().getCdProd() == 11061).findFirst().get();
            assertEquals(2, dipirona.getQtdeItem());
            // 2 units at 9 after the 10% discount make 18.
            assertEquals(18f, dipirona.getVlrTotIt(), 0.001);
            assertEquals("DIPIRONA D06", dipirona.getOrcamentoProduto().getDsProd());
            assertEquals("DRA D06", dipirona.getOrcamentoProduto().getReceita().getMedicoReceita().getNmMedico());
            assertEquals(7.6, dipirona.getOrcamentoProduto().getPercCofins().doubleValue(), 1e-9);
            assertEquals(1.65, dipirona.getOrcamentoProduto().getPercPis().doubleValue(), 1e-9);

            Orcamento alterado = pedido();
            alterado.setCdOrc(cdOrc);
            // Dropping dipirona leaves the controlled item at index 0, which is raised to 3 units.
            alterado.getOrcamentoItems().remove(0);
            alterado.getOrcamentoItems().get(0).setQtdeItem(3);
            new OrcItemDAO(c).alterarItem(alterado);
            itens = new OrcItemDAO(c).OrcItemById(cdOrc, 1161, false);
            assertEquals(1, itens.size());
            assertEquals(3, itens.get(0).getQtdeItem());
            // The controlled item keeps its prescription link with number 555 and the trimmed
            // document.
            assertEquals(1, ((Number) consultar(st, "SELECT COUNT(*) FROM TELE_ORC_ITEM_GLB_MEDICO WHERE CD_ORC = " + cdOrc
                    + " AND CD_ORC_ITEM = " + itens.get(0).getCdOrcItem() + " AND NR_RECEITA = 555 AND NR_DOC_CLI = '12345678900'")).intValue());
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * Every lot is for product 11062 at branch 1161 of company 1.
     */
    private static Lote lote(String numero, Date validade, int qtde) {
        Lote l = new Lote();
        l.setCodigoEmp(1);
        l.setCodigoFilial(1161);
        l.setCodigoItem(11062);
        l.setNumeroLote(numero);
        l.setValidadeLote(validade);
        l.setFabricacaoLote(new Date());
        l.setQuantidade(qtde);
        return l;
    }

    @Test
    void lotesCopiaETransporteDoPedido() throws Exception {
        IConexao c = new ConnectViaServer();
        try (Statement st = c.getConexaoPrincipal().createStatement()) {
            LoteDAO lotes = new LoteDAO(c);
            Lote novo = lote("L1", AMANHA, 5), mais = lote("L1", AMANHA, 3);
            // Adding "L1" twice with the same validity is expected to reuse the lot code and sum
            // the quantities, 5 + 3 = 8.
            lotes.add(novo);
            lotes.add(mais);
            // A lot that expired yesterday must not appear among the available lots.
            lotes.add(lote("VENCIDO", new Date(System.currentTimeMillis() - 86_400_000L), 4));
            List<Lote> disponiveis = lotes.getLotePorProduto(11062, 1161);
            assertEquals(1, disponiveis.size());
            assertEquals(novo.getCodigoLote(), mais.getCodigoLote());
            assertEquals(novo.getCodigoLote(), disponiveis.get(0).getCodigoLote());
            assertEquals(8, disponiveis.get(0).getQuantidade());
            // The MS registration comes from the product row, not from the lot.
            assertEquals("MS2", disponiveis.get(0).getRegistroMs());

            Orcamento orc = pedido();
            int cdOrc = adicionar(c, orc);
            orc.getOrcamentoItems().forEach(i -> i.setLotes(disponiveis)); // only the controlled item's lots are kept
            lotes.addLoteProduto(orc);
            // One lot row is expected, for the controlled item, with all 8 units.
            assertEquals(1, ((Number) consultar(st, "SELECT COUNT(*) FROM TELE_ORC_ITEM_LOTE L JOIN TELE_ORC_ITEM I ON I.CD_ORC_ITEM = L.CD_ORC_ITEM"
                    + " WHERE I.CD_ORC = " + cdOrc + " AND I.CD_PROD = 11062 AND L.LOTE = 'L1' AND L.QTDE = 8")).intValue());

            // The backup copies the header, checked by its notes, and both items.
            new OrcBkpDAO(c).addOrc(cdOrc);
            assertEquals("PORTARIA D06", consultar(st, "SELECT OBSERVACOES FROM TELE_ORC_BKP WHERE CD_ORC = " + cdOrc));
            assertEquals(2, ((Number) consultar(st, "SELECT COUNT(*) FROM TELE_ORC_ITEM_BKP WHERE CD_ORC = " + cdOrc)).intValue());

            OrcTransporteDao transportes = new OrcTransporteDao(c);
            OrcamentoTransporte transporte = new OrcamentoTransporte();
            transporte.setCdOrc(cdOrc);
            transporte.setCdTransportadora(7);
            transporte.setPeso(2);
            transportes.add(transporte);
            transporte.setPeso(5);
            transporte.setEspecie("CAIXA");
            transporte.setCdTransportadora(9);
            transporte.setCdServico(3);
            // The update replaces carrier, service, weight and species, and the read below sees
            // all four new values.
            transportes.up(transporte);
            OrcamentoTransporte lido = transportes.get(cdOrc);
            assertEquals(9, lido.getCdTransportadora());
            assertEquals(3, lido.getCdServico());
            assertEquals(5, lido.getPeso());
            assertEquals("CAIXA", lido.getEspecie());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void divisaoDoPedidoGravaAParteAtendidaComoCloneDoOriginal() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            int cdOrc = adicionar(c, pedido());
            Orcamento principal = new OrcDAO(c).OrcById(cdOrc);
            // The PBM authorization number is set to "0" before the split.
            principal.getOrcamentoPBM().setNrAutrPbm("0");
            // 11061 gets 1 of its 2 units and 11062 none of its 1, so the order splits into a
            // served part and a waiting part.
            ItemCheckOut parcial = new ItemCheckOut(11061, false), nenhum = new ItemCheckOut(11062, false);
            parcial.setQtdSolicitada(2);
            parcial.setQtdAtendida(1);
            nenhum.setQtdSolicitada(1);
            // The plain password "d06" matches the seeded encrypted one.
            principal.getUsuario().setSenha("d06");
            new DividirPedidoDAO(c).processarPedidos(principal, List.of(parcial, nenhum), principal.getUsuario());
            OrcMovEtapasDAO etapas = new OrcMovEtapasDAO(c);
            // The original moves to partial service, and the next two codes hold the served part,
            // now in checkout, and the part waiting for product. This assumes the split creates
            // them consecutively.
            assertEquals(EtapaValidacao.ALTERADO_ATENDIMENTO_PARCIAL, etapa(etapas, cdOrc));
            assertEquals(EtapaValidacao.EM_CHECKOUT, etapa(etapas, cdOrc + 1));
            assertEquals(EtapaValidacao.AGUARDANDO_PRODUTO, etapa(etapas, cdOrc + 2));
            Orcamento atendido = new OrcDAO(c).OrcById(cdOrc + 1);
            assertEquals(cdOrc, atendido.getCloneOrigem());
            // The served part is 1 unit of 11061 at 9, so the clone is worth 9.0.
            assertEquals(9.0, atendido.getVlrOrcamento(), 0.001);
            assertEquals(1, atendido.getOrcamentoItems().size());
            assertEquals(1, atendido.getOrcamentoItems().get(0).getQtdeItem());
            assertEquals(11061, atendido.getOrcamentoItems().get(0).getOrcamentoProduto().getCdProd());
        } finally {
            c.fecharConexao();
        }
    }

    /**
     * Turns the order's stored stage and type pair into the EtapaValidacao value.
     */
    private static EtapaValidacao etapa(OrcMovEtapasDAO etapas, int cdOrc) throws RetornoException {
        OrcEtapa e = etapas.OrcGetEtapa(cdOrc);
        return EtapaValidacao.getEtapaPedido(e.getCdOrcEtapa(), e.getCdTipo());
    }

    /**
     * Fixes a product at 20 with highest discount 5%, limit 30% and base 2%, quantity 2; the
     * arguments vary the requested, seller and supervisor percentages.
     */
    private static DescontoRetorno desconto(float percDesc, float percVend, float percAut) throws RetornoException {
        OrcamentoProduto produto = new OrcamentoProduto();
        produto.setVlrTabela(20f);
        produto.setTpDesconto(1);
        produto.setMaiorPercDesc(5f);
        produto.setLimiteDeDesconto(30f);
        produto.setPercDescBase(2f);
        Desconto d = new Desconto();
        d.setOrcamentoProduto(produto);
        d.setQtd(2);
        d.setPercDesc(percDesc);
        d.setPercVend(percVend);
        d.setPercAut(percAut);
        return new DescontoDAO(null).ValidaDesconto(d);
    }

    @Test
    void descontoConcedidoConformeAsPermissoesDoVendedorESupervisor() throws Exception {
        DescontoRetorno loja = desconto(10f, 10f, 0f);
        assertTrue(loja.isSucesso());
        assertEquals("DESCONTO LOJA", loja.getDsDesconto());
        assertEquals(2, loja.getTipoDesconto());
        // 10% within the seller's 10% gives 20 × 0.9 × 2 = 36.
        assertEquals(36f, loja.getVlrTotal(), 0.001);
        // 15% exceeds the seller's 10% but not the supervisor's 20%, so it is granted as a
        // supervisor discount.
        assertEquals("DESCONTO LOJA SUPERVISOR", desconto(15f, 10f, 20f).getDsDesconto());
        DescontoRetorno semPermissao = desconto(15f, 10f, 12f);
        assertFalse(semPermissao.isSucesso());
        // 15% exceeds both 10% and 12%, so it fails and asks for authorization.
        assertTrue(semPermissao.isSolicitaAutoriazacao());
        DescontoRetorno acimaDoLimite = desconto(35f, 40f, 40f);
        assertFalse(acimaDoLimite.isSucesso());
        // 35% is above the product's 30% limit and fails without asking for authorization, even
        // with 40% permissions.
        assertFalse(acimaDoLimite.isSolicitaAutoriazacao());
        // A 1% request is also refused, although 1% is within both permissions.
        assertFalse(desconto(1f, 10f, 10f).isSucesso());
    }

    /**
     * Returns the first column of the first row, or null when there is no row, through the
     * caller's statement and so on its connection.
     */
    private static Object consultar(Statement st, String sql) throws Exception {
        try (var rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }
}
