/*
 * Checks the sale-validation rules against one valid order built by pedido(). Each refusal case
 * starts from a fresh order, applies a single change and expects the exact RetornoException
 * message. Each aceita case shows that an authorization record lets the same change pass. The
 * rules read company settings, the current order and a service from the registries, so tests
 * register them and limpa removes those keys after every test.
 */
package br.zenrotec.negocio.validacoes;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.interfaces.IValidar;
import br.zenrotec.core.registries.RegistryGlobal;
import br.zenrotec.core.registries.RegistryPedido;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.ClienteCrediario;
import br.zenrotec.entidades.ClienteTelevendas;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.ModeloVenda;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoAutorizacao;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.orcamento.entidade.LogradouroRisco;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCrediario;
import br.zenrotec.orcamento.entidade.televendas.ParEntrega;
import br.zenrotec.televendas.api.PedidoSRVService;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ValidacoesTest {

    private static ModeloVenda modelo(int maxParc) {
        ModeloVenda m = new ModeloVenda();
        m.setQtdeMaxParcVd(maxParc);
        return m;
    }

    /**
     * The installment count goes both into the payment type and into the crediário document, so a
     * rule reading either one sees the same number. The change is always 0.
     */
    private static OrcPag pagamento(EMoeda moeda, int parcelas, float valor) {
        TipoPagamentoMoeda tipo = new TipoPagamentoMoeda();
        tipo.setMoeda(moeda);
        tipo.setQtdeParcela((short) parcelas);
        OrcPag pag = new OrcPag(1, valor, 0);
        pag.setTipoPag(tipo);
        pag.setDocumentoCrediario(new OrcPagCrediario().setQtdeParc(parcelas));
        return pag;
    }

    /** Pedido válido: cliente 1 - ANA no convênio 7 (saldo 80, até 3 parcelas) e no crediário (saldo 400,
     * fatura 200, parcela 150), 1 x 10-DIPIRONA por 30,00, pago em convênio. */
    private static Orcamento pedido() {
        ClienteConvenio cc = new ClienteConvenio(7);
        cc.setDsConv("FARMA");
        cc.setStsAtivo(true);
        cc.setConvHabilitado(true);
        cc.setStsCred(true);
        cc.setTpConv(2);
        // The convenio balance used in the messages is 100 credit - 20 debt = 80.
        cc.setVlrCred(100);
        cc.setVlrDeb(20);
        cc.setModeloVenda(modelo(3));
        ClienteCrediario cred = new ClienteCrediario();
        cred.setStsCred(true);
        cred.setCdMotBloqCli(2);
        cred.setDescMotivoBloqueioCrediario("ATRASO");
        // The crediário balance is 500 limit - 100 debt = 400. The invoice limit (200) and the
        // per-installment limit (150) are checked separately.
        cred.setVlrLimCred(500);
        cred.setVlrDebCred(100);
        cred.setVlrLimFatCred(200);
        cred.setVlrLimParcCred(150);
        cred.setModeloVenda(modelo(3));
        Cliente cliente = new Cliente();
        cliente.setCdCli(1);
        cliente.setNmFant("ANA");
        cliente.setConvenios(new ArrayList<>(List.of(cc)));
        cliente.setCrediario(cred);
        OrcamentoProduto p = new OrcamentoProduto(10);
        p.setDsProd("DIPIRONA");
        p.setLiberaVdConv(1);
        p.setQtdeProdMaxConv(2);
        OrcamentoItem item = new OrcamentoItem();
        item.setOrcamentoProduto(p);
        item.setQtdeItem(1);
        item.setVlrTotIt(30);
        Orcamento o = new Orcamento();
        o.setCliente(cliente);
        o.setCdConv(7);
        o.getOrcamentoItems().add(item);
        o.getOrcPagamentos().add(pagamento(EMoeda.CONVENIO, 1, 30));
        return o;
    }

    private static OrcamentoAutorizacao autorizacao(int cdProc, int cdUsu) {
        OrcamentoAutorizacao a = new OrcamentoAutorizacao(cdProc);
        a.setCdUsu(cdUsu);
        return a;
    }

    /**
     * Building a fresh order on every call keeps changes from piling up between cases.
     * assertThrows fails when no exception is thrown, and the message must match character for
     * character.
     */
    private static void recusa(IValidar<?> regra, String mensagem, Consumer<Orcamento> altera) {
        Orcamento o = pedido();
        altera.accept(o);
        assertEquals(mensagem, assertThrows(RetornoException.class, () -> regra.validar(o)).getMessage());
    }

    /**
     * Passes only if validar returns normally. A RetornoException propagates and fails the test.
     */
    private static void aceita(IValidar<?> regra, Consumer<Orcamento> altera) throws RetornoException {
        Orcamento o = pedido();
        altera.accept(o);
        regra.validar(o);
    }

    private static ClienteConvenio conv(Orcamento o) {
        return o.getCliente().getConvenios().get(0);
    }

    private static OrcPag pag(Orcamento o) {
        return o.getOrcPagamentos().get(0);
    }

    @AfterEach
    void limpa() {
        // An anonymous subclass's instance initializer reaches the inherited map and drops every
        // key the tests register. This keeps settings, the current order and the service proxy
        // from leaking into the next test.
        new RegistryGlobal() { { map.remove("ParEmpresa"); map.remove("Orcamento"); map.remove("PedidoSRVService");
            map.remove(RegistryPedido.KEY_CONFIG_FILIAL_ENTRGA); } };
    }

    @Test
    void pedidoValidoPassaEmTodasAsRegras() throws RetornoException {
        RegistryGlobal.setRegistro("ParEmpresa", new ParEmpresa());
        Orcamento o = pedido();
        o.getOrcamentoAutorizacaos().add(autorizacao(93, 5));
        for (IValidar<?> regra : List.of(new ValidaAutorizacao(), new ValidaConvenio(), new ValidaCrediario()))
            regra.validar(o);
        // A crediário payment of 200 in 2 installments stays within balance 400, invoice 200 and
        // per-installment 150, since 200 / 2 = 100.
        o.getOrcPagamentos().set(0, pagamento(EMoeda.CREDIARIO, 2, 200));
        new ValidaCrediario().validar(o);
    }

    @Test
    void receitaConfereOsItensDoPedidoEmEdicao() {
        // Called first so that no order is registered, and doCRM must still not throw.
        limpa();
        assertDoesNotThrow(ValidaReceita::doCRM);
        // com um pedido em edição, confere os produtos dos seus itens
        RegistryGlobal.setRegistro("ParEmpresa", new ParEmpresa());
        // Registers the order as the one being edited, so doCRM now checks the products of its
        // items.
        RegistryPedido.iniciarPedido(pedido());
        assertDoesNotThrow(ValidaReceita::doCRM);
    }

    @Test
    void convenioRecusaComAMensagemDeCadaRegra() throws RetornoException {
        ValidaConvenio v = new ValidaConvenio();
        // A second convenio payment is refused before any other check.
        recusa(v, "Não é permitido mais de um pagamento em crediário ou convênio no mesmo pedido.",
                o -> o.getOrcPagamentos().add(pagamento(EMoeda.CONVENIO, 1, 1)));
        // Code 8 matches none of the client's convenios.
        recusa(v, "Nenhum convênio selecionado para o cliente.", o -> o.setCdConv(8));
        // The convenio code is zero-padded to five digits and the client is shown as "code -
        // name".
        recusa(v, "Cliente 1 - ANA está inativo no convênio 00007 - FARMA.", o -> conv(o).setStsAtivo(false));
        recusa(v, "Convênio 00007 - FARMA bloqueado.", o -> conv(o).setConvHabilitado(false));
        recusa(v, "Convênio 00007 - FARMA aceita somente venda à vista.", o -> conv(o).setTpConv(1));
        // Type 4 is paired with the debt raised to 100, which leaves a balance of 0.
        recusa(v, "Para concluir a venda utilizando o Convênio Consignet, é obrigatório consultar o saldo previamente!",
                o -> { conv(o).setTpConv(4); conv(o).setVlrDeb(100); });
        recusa(v, "Não informado usuário para a autorização do processo (94)",
                o -> o.getOrcamentoAutorizacaos().add(new OrcamentoAutorizacao(94)));
        recusa(v, "Crédito do cliente 1 - ANA bloqueado no convênio 00007 - FARMA.", o -> conv(o).setStsCred(false));
        // Blocked convenio credit is accepted once process 94 carries user 5.
        aceita(v, o -> { conv(o).setStsCred(false); o.getOrcamentoAutorizacaos().add(autorizacao(94, 5)); });
        // Four installments exceed the sale model's maximum of 3.
        recusa(v, "Número de parcelas excede o permitido pelo modelo de venda.",
                o -> o.getOrcPagamentos().set(0, pagamento(EMoeda.CONVENIO, 4, 30)));
        // 90 exceeds the balance of 80. The expected text uses String.format in the default
        // locale.
        recusa(v, String.format("Valor do convênio excede o saldo disponível de %.2f.", 80f), o -> pag(o).setVlrPag(90));
        recusa(v, "Produto 10-DIPIRONA excede a quantidade máxima de 2 no convênio.",
                o -> o.getOrcamentoItems().get(0).setQtdeItem(3));
        // 40 is within the balance of 80 but above the item total of 30.
        recusa(v, String.format("Valor do pagamento em convênio %.2f excede o valor dos produtos do convênio %.2f.", 40f, 30f),
                o -> pag(o).setVlrPag(40));
        // A value of 90, which breaks both limits, passes once process 93 is authorized.
        aceita(v, o -> { pag(o).setVlrPag(90); o.getOrcamentoAutorizacaos().add(autorizacao(93, 5)); });
    }

    @Test
    void crediarioRecusaComAMensagemDeCadaRegra() throws RetornoException {
        ParEmpresa par = new ParEmpresa();
        RegistryGlobal.setRegistro("ParEmpresa", par);
        ValidaCrediario v = new ValidaCrediario();
        // Replaces the convenio payment with a 100 crediário payment in one installment. andThen
        // layers each case's own change on top.
        Consumer<Orcamento> crediario = o -> o.getOrcPagamentos().set(0, pagamento(EMoeda.CREDIARIO, 1, 100));
        recusa(v, "Não é permitido mais de um pagamento em crediário ou convênio no mesmo pedido.",
                crediario.andThen(o -> o.getOrcPagamentos().add(pagamento(EMoeda.CREDIARIO, 1, 1))));
        recusa(v, "Crediário do cliente bloqueado. Motivo 2 - ATRASO.",
                crediario.andThen(o -> o.getCliente().getCrediario().setStsCred(false)));
        // A blocked crediário is accepted with an authorization for process 91.
        aceita(v, crediario.andThen(o -> { o.getCliente().getCrediario().setStsCred(false);
            o.getOrcamentoAutorizacaos().add(autorizacao(91, 5)); }));
        recusa(v, "Número de parcelas excede o permitido pelo modelo de venda.",
                o -> o.getOrcPagamentos().set(0, pagamento(EMoeda.CREDIARIO, 4, 100)));
        recusa(v, String.format("Valor do crediário excede o saldo disponível de %.2f.", 400f),
                o -> o.getOrcPagamentos().set(0, pagamento(EMoeda.CREDIARIO, 3, 450)));
        aceita(v, o -> { o.getOrcPagamentos().set(0, pagamento(EMoeda.CREDIARIO, 3, 450));
            o.getOrcamentoAutorizacaos().add(autorizacao(90, 5)); });
        recusa(v, String.format("Valor do crediário excede o saldo da fatura de %.2f.", 200f),
                crediario.andThen(o -> pag(o).setVlrPag(300)));
        // 180 in one installment fits the invoice limit of 200 but exceeds the per-installment
        // limit of 150.
        recusa(v, String.format("Valor da parcela excede o saldo por parcela de %.2f.", 150f),
                crediario.andThen(o -> pag(o).setVlrPag(180)));
        par.setLimiteCrediarioPor(true); // saldo = fatura 100 x 3 parcelas
        // With the invoice limit lowered to 100, the balance becomes 100 x 3 = 300 instead of 400,
        // so 350 is refused.
        recusa(v, String.format("Valor do crediário excede o saldo disponível de %.2f.", 300f),
                o -> { o.getCliente().getCrediario().setVlrLimFatCred(100); o.getOrcPagamentos().set(0, pagamento(EMoeda.CREDIARIO, 3, 350)); });
    }

    @Test
    void logradouroDeRiscoEEnderecoDoConvenio() throws Exception {
        ParEntrega par = new ParEntrega();
        LogradouroRisco risco = new LogradouroRisco();
        par.setLogradouroRisco(risco);
        SimpleDateFormat hora = new SimpleDateFormat("HH:mm");
        Orcamento o = pedido();
        // A time-only parse lands on the epoch date, the same day as the window times. This lets
        // the comparisons use clock time only.
        o.getOrcamentoTelevendas().setEntDthr(hora.parse("10:00")); // entrega às 10:00
        ValidaLogradouroRisco v = new ValidaLogradouroRisco();
        // Delivery is at 10:00. 08-12 contains it, 13-18 does not, 22-11 wraps past midnight and
        // contains it, and 20-06 wraps but ends before it.
        String[][] janelas = { { "08:00", "12:00", "true" }, { "13:00", "18:00", "false" }, { "22:00", "11:00", "true" },
                { "20:00", "06:00", "false" } };
        for (String[] j : janelas) {
            risco.setIniRisco(hora.parse(j[0]));
            risco.setFimRisco(hora.parse(j[1]));
            assertEquals(Boolean.parseBoolean(j[2]), v.exist(o, par), j[0] + "-" + j[1]);
        }
        // Settings without a LogradouroRisco report no risk.
        assertFalse(v.exist(o, new ParEntrega()));

        ParEmpresa empresa = new ParEmpresa();
        empresa.setConvenioNaoCobraEntrega(true);
        RegistryGlobal.setRegistro("ParEmpresa", empresa);
        Cliente titular = new Cliente();
        Logradouro endereco = new Logradouro();
        endereco.setCep("01001000");
        titular.setLogradouros(List.of(endereco));
        // A Proxy implements PedidoSRVService. getClienteById(1, 55) returns the holder client,
        // and every other call returns null.
        RegistryGlobal.setRegistro("PedidoSRVService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { PedidoSRVService.class },
                (px, m, a) -> m.getName().equals("getClienteById") && a[0].equals(1) && a[1].equals(55) ? titular : null));
        // Holder code 55 matches the second argument that the proxy expects.
        conv(o).setCdCli(55);
        o.getCliente().setTelevendas(new ClienteTelevendas());
        RegistryPedido.iniciarPedido(o);
        o.getOrcamentoTelevendas().getLogradouro().setCep("01001000");
        ValidaEnderecoConvenio e = new ValidaEnderecoConvenio();
        assertTrue(e.exist(o, null));
        o.getOrcamentoTelevendas().getLogradouro().setCep("20000000");
        assertFalse(e.exist(o, null));
    }
}
