/*
 * Checks the Swing TableModel classes by building entity objects with small factory helpers,
 * loading them into each model, and reading the rows back cell by cell. The tests compare column
 * names, formatted cell values, row counts, sort order and listener events after add, remove,
 * clear and sort calls. One test puts a Semaforo into RegistryGlobal and removes it in a finally
 * block, so the other tests never see it. Apart from that registry entry, the tests share no
 * state.
 */
package br.zenrotec.core.tablemodels;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.registries.RegistryGlobal;
import br.zenrotec.core.tablemodels.ecommerce.TableEventosPedidos;
import br.zenrotec.core.tablemodels.entregadores.TableEntregadorEmTransito;
import br.zenrotec.core.tablemodels.entregadores.TableEntregadorExpediente;
import br.zenrotec.core.tablemodels.orcamentos.TableEmtransitoMot;
import br.zenrotec.core.tablemodels.orcamentos.TableOrcamentoItemGalderma;
import br.zenrotec.core.tablemodels.orcamentos.TablePendencia;
import br.zenrotec.core.tablemodels.orcamentos.TableRetorno;
import br.zenrotec.core.tablemodels.ordemservicos.TableSaidaOs;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.entidades.Parceiro;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.entidades.ecommerce.EventoPedido;
import br.zenrotec.entidades.notasfiscais.CheckOutItem;
import br.zenrotec.entidades.notasfiscais.PendenciaEntrada;
import br.zenrotec.entidades.semaforo.Lucratividade;
import br.zenrotec.entidades.semaforo.Semaforo;
import br.zenrotec.orcamento.entidade.televendas.CampanhaCliente;
import br.zenrotec.orcamento.entidade.televendas.Entregador;
import br.zenrotec.orcamento.entidade.televendas.OrcEtapa;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCartao;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDocumento;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicata;
import br.zenrotec.orcamento.entidade.televendas.Os;
import br.zenrotec.orcamento.entidade.televendas.Saida;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class TableModelsTest {

    /**
     * Collects every column of one row, in column order, so a whole row can be checked with one
     * assertEquals. Stream.toList() returns an unmodifiable list, so callers that edit a row copy
     * it first.
     */
    static List<Object> linha(TableModel t, int row) {
        return IntStream.range(0, t.getColumnCount()).mapToObj(c -> t.getValueAt(row, c)).toList();
    }

    /**
     * A new SimpleDateFormat is built on each call because instances of that class are not
     * thread-safe. A bad string throws ParseException, which is why the calling tests declare
     * throws Exception.
     */
    static Date data(String s) throws Exception {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(s);
    }

    /**
     * Builds a payment whose type carries the description and the currency. The first OrcPag
     * argument is always 0 here, and the document may be null, an OrcPagDuplicata or an
     * OrcPagCartao.
     */
    static OrcPag pag(EMoeda moeda, String ds, float vlr, float troco, OrcPagDocumento doc) {
        TipoPagamentoMoeda tp = new TipoPagamentoMoeda();
        tp.setDsTipoPag(ds);
        tp.setMoeda(moeda);
        OrcPag p = new OrcPag(0, vlr, troco);
        p.setTipoPag(tp);
        p.setDocumento(doc);
        return p;
    }

    /**
     * Every item gets the same SNGPC flag "S", discount text "Oferta" and 12.5 percent. The total
     * is passed in rather than computed, so callers must keep it consistent, e.g. 3 x 12.50 - 3 x
     * 1.25 = 33.75.
     */
    static OrcamentoItem item(int cdProd, String ds, int qtde, float tabela, float desc, double total) {
        OrcamentoItem oi = new OrcamentoItem(cdProd);
        OrcamentoProduto op = oi.getOrcamentoProduto();
        op.setDsProd(ds);
        op.setSngpc("S");
        op.setVlrTabela(tabela);
        op.setDsDesconto("Oferta");
        oi.setQtdeItem(qtde);
        oi.setVlrDesc(desc);
        oi.setPercDesc(12.5f);
        oi.setVlrTotIt(total);
        return oi;
    }

    @Test
    void pagamentosEItensDoPedido() {
        OrcPagDuplicata dup = new OrcPagDuplicata();
        dup.setDsCondPgto("30/60 dias");
        OrcPag dinheiro = pag(EMoeda.DINHEIRO, "Dinheiro", 1234.5f, 15.5f, null);
        TablePagamentos pags = new TablePagamentos(new ArrayList<>(List.of(dinheiro, pag(EMoeda.DUPLICATA, "Boleto", 80f, 0, dup))));
        pags.add(pag(EMoeda.CARTAO, "Visa", 20f, 0, new OrcPagCartao()));
        assertEquals(3, pags.getRowCount());
        assertEquals("Troco", pags.getColumnName(2));
        // Amounts use Brazilian formatting, with a dot for thousands and a comma for decimals:
        // 1234.5 shows as "1.234,50" and a change of 15.5 as "15,50".
        assertEquals(List.of("Dinheiro", "1.234,50", "15,50"), linha(pags, 0));
        // For a duplicata, the payment condition is appended to the type description after a
        // space.
        assertEquals(List.of("Boleto 30/60 dias", "80,00", "0,00"), linha(pags, 1));
        assertEquals("Visa", pags.getValueAt(2, 0));
        // The total adds up the paid values only, without subtracting change: 1234.5 + 80 + 20 =
        // 1334.5, compared with a float tolerance.
        assertEquals(1334.5f, pags.getValorTotal(), 0.001f);
        pags.add(pag(null, "Outro", 5f, 0, null)); // tipo sem moeda (código desconhecido): fica fora da soma por moeda
        // Only the card row counts toward CARTAO, giving 20. The row without a currency, added
        // just before, does not break the sum.
        assertEquals(20f, pags.getValorTotalByMoeda(EMoeda.CARTAO));
        assertSame(dinheiro, pags.getFistByMoeda(EMoeda.DINHEIRO));
        // Removing row 0 shifts the remaining payments up by one.
        pags.remove(0);
        assertEquals(List.of("Boleto 30/60 dias", "Visa"), List.of(pags.getValueAt(0, 0), pags.getValueAt(1, 0)));

        // itens: a sequência (coluna 0) é renumerada 1..n a cada inclusão/exclusão
        TableItensPedido itens = new TableItensPedido(new ArrayList<>(), false);
        itens.add(item(10, "Dipirona", 1, 5f, 0f, 5d));
        itens.add(item(20, "Losartana", 3, 12.5f, 1.25f, 33.75d));
        itens.remove(0);
        assertEquals(10, itens.getColumnCount());
        List<Object> l = new ArrayList<>(linha(itens, 0));
        // Column 5 is a text whose decimal mark is normalised to a dot before checking "12.50". It
        // is then set to null so the rest of the row compares by equals.
        assertEquals("12.50", ((String) l.set(5, null)).replace(',', '.'));
        // Losartana is renumbered to 1 after the removal. The discount value is the unit discount
        // times the quantity, 1.25 x 3 = 3.75. The BigDecimal values are compared with scale, so
        // "12.50" would not equal 12.5.
        assertEquals(Arrays.asList(1, "S", 20, "Losartana", 3, null, new BigDecimal("12.50"), new BigDecimal("3.75"),
                new BigDecimal("33.75"), "Oferta"), l);
        OrcamentoItem semBarra = item(30, "Creme", 1, 9f, 0f, 9d);
        // With an empty barcode list, the row is still built and column 0 shows product code 30.
        // The second constructor argument is null here.
        semBarra.setProdutoCdBarra(new ArrayList<>()); // produto sem código de barras: a linha ainda aparece
        assertEquals(30, new TableOrcamentoItemGalderma(List.of(semBarra), null).getValueAt(0, 0));

        // com semáforo: coluna 4 é a imagem do nível de lucratividade (taxa de entrega: sempre image0)
        Semaforo s = new Semaforo();
        s.setPercLucratividade(BigDecimal.ZERO);
        Lucratividade luc = new Lucratividade();
        luc.setCdSeq(2);
        luc.setPercMax(BigDecimal.TEN);
        s.setLucratividades(List.of(luc));
        // The semaphore has one profitability level (sequence 2, maximum 10) and is registered
        // under the class's simple name. The finally block below resets that key.
        RegistryGlobal.setRegistro(Semaforo.class.getSimpleName(), s);
        try {
            OrcamentoItem taxa = item(99, "Taxa de entrega", 1, 7f, 0f, 7d);
            taxa.getOrcamentoProduto().setFlagProdTxEntrega(true);
            // The table is seeded with the Losartana item taken from the first table, and the
            // delivery-fee item is added after it.
            TableItensPedido comSemaforo = new TableItensPedido(new ArrayList<>(List.of(itens.get(0))), true);
            comSemaforo.add(taxa);
            assertEquals("Semáforo", comSemaforo.getColumnName(4));
            assertTrue(comSemaforo.getValueAt(0, 4).toString().endsWith("/image3.png"));
            assertTrue(comSemaforo.getValueAt(1, 4).toString().endsWith("/image0.png"));
            // The extra semaphore column shifts the later columns right by one: quantity moves
            // from 4 to 5, total from 8 to 9, and discount text from 9 to 10.
            assertEquals(List.of(3, new BigDecimal("33.75"), "Oferta"),
                    List.of(comSemaforo.getValueAt(0, 5), comSemaforo.getValueAt(0, 9), comSemaforo.getValueAt(0, 10)));
        } finally {
            RegistryGlobal.setRegistro(Semaforo.class.getSimpleName(), null);
        }
    }

    /**
     * Every check-out item has packaging 1 and quantity per package 20, so column 4 reads "1.0 x
     * 20.0".
     */
    static CheckOutItem checkOut(int cdProd, String barra, int qt, int checkIn, float vinc) {
        CheckOutItem c = new CheckOutItem();
        c.setCdProd(cdProd);
        c.setDsProd("Produto " + cdProd);
        c.setCdBarra(barra);
        c.setQtProd(qt);
        c.setCheckIn(checkIn);
        c.setApresEmbCp(1);
        c.setApresQtCp(20);
        c.setProdVinc(vinc);
        return c;
    }

    @Test
    void checkInConfereOsItensDaLista() {
        TableCheckIn t = new TableCheckIn(List.of(checkOut(7, "7891234", 3, 3, 0f), checkOut(8, "", 2, 1, 5f)));
        // A product with a barcode shows "****" instead of its code, and quantity is shown as
        // text. Check-in 3 of 3 gives true, and a linked-product value of 0 gives "NAO".
        assertEquals(List.of("****", "Produto 7", "3", true, "1.0 x 20.0", "NAO"), linha(t, 0));
        // Product 8 has an empty barcode, so its code 8 is shown. Check-in 1 of 2 gives false, and
        // a linked value of 5 gives "SIM".
        assertEquals(List.of(8, false, "SIM"), List.of(t.getValueAt(1, 0), t.getValueAt(1, 3), t.getValueAt(1, 5)));
        // a leitura de um item da lista atualiza a sua linha; um produto fora da lista não entra
        t.add(checkOut(8, "", 2, 2, 5f));
        t.add(checkOut(9, "", 1, 1, 0f));
        assertEquals(2, t.getRowCount());
        // The repeated read of product 8 updated its row in place to check-in "2" of 2, so the row
        // is now true. Product 9 added no row.
        assertEquals(List.of("2", true), List.of(t.getValueAt(1, 2), t.getValueAt(1, 3)));
    }

    @Test
    void parceirosENotasDeRessuprimentoEntramESaemDaTabela() {
        Parceiro p1 = new Parceiro(), p2 = new Parceiro();
        p1.setCodigoParceiro(1);
        p2.setCodigoParceiro(2);
        TableParceiro parceiros = new TableParceiro(List.of(p1));
        parceiros.add(p2);
        assertEquals(List.of(p1, p2), parceiros.getAll());
        parceiros.remove(0);
        assertEquals(List.of(p2), parceiros.getAll());
        PendenciaEntrada n1 = new PendenciaEntrada(), n2 = new PendenciaEntrada();
        TableNotaFiscalRessuprimento notas = new TableNotaFiscalRessuprimento(List.of(n1));
        notas.add(n2);
        notas.remove(0);
        assertEquals(List.of(n2), notas.getAll());
        // the listener given to the marketing table hears its changes
        List<TableModelEvent> eventos = new ArrayList<>();
        // The listener is passed to the constructor rather than added later, and one add fires
        // exactly one event.
        TableMktAtivo ativos = new TableMktAtivo(eventos::add);
        ativos.add(new CampanhaCliente());
        assertEquals(1, eventos.size());
        // emptying the card payments or the equivalents tells the view
        TablePagCartao cartoes = new TablePagCartao(new ArrayList<>(List.of(new OrcPagCartao())));
        TableItensEquivalentesEMesmaApresentacao equivalentes = new TableItensEquivalentesEMesmaApresentacao(new ArrayList<>(), false, false);
        cartoes.addTableModelListener(eventos::add);
        equivalentes.addTableModelListener(eventos::add);
        cartoes.clear();
        equivalentes.clear();
        // The three events are 1 from the marketing add, 1 from clearing the card payments, and 1
        // from clearing the equivalents table, which was already empty.
        assertEquals(3, eventos.size());
    }

    @Test
    void pedidosPorEtapaEOrigem() throws Exception {
        Orcamento o = new Orcamento(1, 501);
        OrcamentoTelevendas ot = o.getOrcamentoTelevendas();
        ot.setDthrPedido(data("05/03/2024 14:30:00"));
        ot.setPrazo(90);
        ot.setOrgPedido(2);
        ot.setEntregaBalcao(true);
        OrcEtapa etapa = new OrcEtapa();
        etapa.setObsEtapa("Falta troco");
        etapa.setMotivo("Cliente ausente");
        ot.setOrcEtapa(etapa);
        TablePendencia t = new TablePendencia(List.of(o));
        assertEquals("Motivo", t.getColumnName(6));
        // With counter pickup on, column 4 shows "Compre&Retire" in place of the origin name. The
        // date column drops the seconds, and the third column is empty.
        assertEquals(List.of(501, "05/03/2024 14:30", "", 90, "Compre&Retire", "Falta troco", "Cliente ausente"), linha(t, 0));

        // origem por orgPedido; uma origem sem nome (ex.: 6, IQVIA em ETipoOrigem) fica em branco
        List<String> origens = new ArrayList<>();
        // Counter pickup is switched off so that column 4 shows the origin derived from orgPedido.
        ot.setEntregaBalcao(false);
        for (int org : new int[]{0, 1, 2, 3, 6}) {
            ot.setOrgPedido(org);
            origens.add((String) t.getValueAt(0, 4));
        }
        // Codes 0 to 3 each map to a name, and code 6 gives an empty string.
        assertEquals(List.of("Call Center", "Loja", "E-commerce", "IQVIA", ""), origens);
        assertEquals("", new TableRetorno(List.of(o)).getValueAt(0, 4));
        // em trânsito: a coluna "Motoqueiro" mostra o entregador, não o operador da etapa
        Entregador carlos = new Entregador(7);
        carlos.setDsEntregador("Carlos");
        ot.setEntregador(carlos);
        TableEmtransitoMot mot = new TableEmtransitoMot(List.of(o)) {};
        // Column 7 is read from the delivery person set on the order's televendas data.
        assertEquals(List.of("Motoqueiro", "Carlos"), List.of(mot.getColumnName(7), mot.getValueAt(0, 7)));
        // sorting puts an order without the date last, and one without a route as route 0, as the columns show them
        Orcamento outro = new Orcamento(1, 502);
        outro.getOrcamentoTelevendas().setEntDthr(data("06/03/2024 10:00:00"));
        outro.getOrcamentoTelevendas().getRota().setCdRota(3);
        // The second order has a delivery date and route 3. The first has no delivery date and a
        // null route.
        ot.setRota(null);
        mot.add(outro);
        List<Object> primeiros = new ArrayList<>();
        // Each sort is run in turn and the first row's order code is recorded. By delivery date,
        // 502 comes first because the dateless order goes last. By order date, 501 comes first
        // because 502 has no order date. Delivery date again gives 502. By route, the null route
        // counts as 0, which is below 3, so 501 comes first.
        for (Runnable ordem : List.<Runnable>of(mot::orderDthrEntrega, mot::orderDthrPedido, mot::orderDthrEntrega, mot::orderRota)) {
            ordem.run();
            primeiros.add(mot.getValueAt(0, 0));
        }
        assertEquals(List.of(502, 501, 502, 501), primeiros);
    }

    @Test
    void eventosEcommerceEntregadoresEOrdensDeServico() throws Exception {
        EventoPedido ev = new EventoPedido();
        ev.setDataCadastro(data("01/02/2024 08:05:09"));
        ev.setCdFilial(3);
        ev.setPedidoGestao(77);
        ev.setPedidoSite("SITE-1");
        ev.setCliente("Ana");
        TableEventosPedidos eventos = new TableEventosPedidos();
        eventos.add(ev);
        eventos.add(new EventoPedido());
        assertEquals(12, eventos.getColumnCount());
        // The event date keeps its seconds. Columns 1 to 3 hold branch, management order and site
        // order, and column 7 holds the customer.
        assertEquals(List.of("01/02/2024 08:05:09", 3, 77, "SITE-1", "Ana"),
                List.of(eventos.getValueAt(0, 0), eventos.getValueAt(0, 1), eventos.getValueAt(0, 2), eventos.getValueAt(0, 3), eventos.getValueAt(0, 7)));
        // An event without a date shows an empty string, not null.
        assertEquals("", eventos.getValueAt(1, 0));
        // Removal here takes the event object, not a row index.
        eventos.remove(ev);
        assertEquals(1, eventos.getRowCount());

        Entregador joao = new Entregador(5);
        joao.setDsEntregador("João");
        joao.setExpData(data("01/02/2024 17:45:00"));
        joao.setCdEmpEntrega(12);
        joao.setEntregadorSaida(List.of(new Saida(), new Saida()));
        // The row shows code, name, the expedient time as HH:mm, and the count of exits, which is
        // 2 from the two Saida objects.
        assertEquals(List.of(5, "João", "17:45", 2), linha(new TableEntregadorEmTransito(List.of(joao)), 0));
        Entregador ana = new Entregador(3);
        ana.setDsEntregador("Ana");
        TableEntregadorExpediente expediente = new TableEntregadorExpediente(new ArrayList<>(List.of(joao, ana)));
        expediente.orderName();
        // orderName puts code 3 first. A delivery person without an expedient date shows
        // "INDEFINIDO".
        assertEquals(List.of(3, "Ana", "INDEFINIDO"), linha(expediente, 0));

        Os os = new Os(40);
        os.setDthr(data("02/02/2024 09:00:00"));
        os.setDthrOs(data("02/02/2024 11:30:00"));
        os.setCdOrc(501);
        os.setEndereco("Rua A, 1");
        Os semRota = new Os(41);
        semRota.setDthr(os.getDthr());
        semRota.setDthrOs(os.getDthrOs());
        semRota.setCdOrc(400);
        TableSaidaOs saida = new TableSaidaOs(List.of(os));
        // The route is set after the Os is already in the table, yet row 1 shows "3-Centro", so
        // cells are read from the object when displayed.
        os.setCdRota(3);
        os.setDsRota("Centro");
        saida.add(semRota);
        // Sorting by order code puts 400 before 501, which moves the first Os to row 1.
        saida.orderIdPedido();
        List<Object> l = new ArrayList<>(linha(saida, 1));
        // Column 3 is dropped before comparing the rest of the row.
        l.remove(3);
        assertEquals(List.of(40, "02/02/2024 09:00", "02/02/2024 11:30", 501, "3-Centro", "Rua A, 1"), l);
        // An Os with no route shows "0-Não definido" in column 5.
        assertEquals(List.of(41, "0-Não definido"), List.of(saida.getValueAt(0, 0), saida.getValueAt(0, 5)));
    }
}
