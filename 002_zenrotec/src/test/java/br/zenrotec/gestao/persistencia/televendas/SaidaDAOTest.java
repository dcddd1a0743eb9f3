/*
 * Seeds two supplier firms, two customers with phones, a delivery type, a payment type, a route
 * and a branch setting, and sets the company's limit of orders per dispatch only if none exists.
 * The first test registers a delivery firm, a contact and a courier, starts his shift and
 * dispatches two orders. It then stores tracking labels, reads the dispatch manifest and records
 * one order's return, checking the courier's status and the orders' stages at each step. The
 * second test checks the refusals of addSaida for a courier off shift, for an empty dispatch and
 * for too many orders. The third test checks the grouping of sends to the delivery integrator and
 * the storage of their replies.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.CodigoRastreio;
import br.zenrotec.orcamento.entidade.televendas.Contato;
import br.zenrotec.orcamento.entidade.televendas.EmpresaEntrega;
import br.zenrotec.orcamento.entidade.televendas.EmpresaEntregaTipoEntrega;
import br.zenrotec.orcamento.entidade.televendas.Entregador;
import br.zenrotec.orcamento.entidade.televendas.EntregadorEntregas;
import br.zenrotec.orcamento.entidade.televendas.EntregadorHorario;
import br.zenrotec.orcamento.entidade.televendas.MotivoRetorno;
import br.zenrotec.orcamento.entidade.televendas.OrcLocamotoRetorno;
import br.zenrotec.orcamento.entidade.televendas.OrcXmlEmpresa;
import br.zenrotec.orcamento.entidade.televendas.OrcXmlEnvia;
import br.zenrotec.orcamento.entidade.televendas.Rota;
import br.zenrotec.orcamento.entidade.televendas.Saida;
import br.zenrotec.orcamento.entidade.televendas.SaidaOrc;
import br.zenrotec.orcamento.entidade.televendas.SaidaOrcamentoRastreio;
import br.zenrotec.orcamento.entidade.televendas.SaidaRetorno;
import br.zenrotec.orcamento.entidade.televendas.romaneio.RPedido;
import br.zenrotec.orcamento.entidade.televendas.romaneio.Romaneio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** D09: dispatch and return (branch 1330, suppliers 1330 and 1331, customers 1330 and 1331, users 1330 and 1331). */
class SaidaDAOTest {

    /**
     * Set once in iniciar and used as the operator of every dispatch and return in the three
     * tests.
     */
    private static Usuario usu;

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        CenarioEntrega.fluxoDoPedido();
        CenarioEntrega.filial(1330);
        usu = CenarioEntrega.usuario(1330, 11);
        Servidor.executar("INSERT INTO PG_FORN (CD_FORN, RZ_FORN, CGC_CPF) VALUES (1330, 'MOTOBOYS LTDA', '44.555.666/0001-77'), (1331, 'COLETA LTDA', '44555666000258')",
                "INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI, CD_CID) VALUES (1, 1330, 'ANA', 1330), (1, 1331, 'BRUNO', 1330)",
                "INSERT INTO TELE_TIPO_ENTREGA (DS_TIPO_ENTREGA, PRZ_SEPARACAO, PRZ_CONFERENCIA, PRZ_SAIDA, PRZ_ENTREGA) VALUES ('MOTO D09', 10, 5, 5, 30)",
                "INSERT INTO RC_TELEFONE (CD_TELEFONE, DDDTEL, DS_TELEFONE) VALUES (1330, '19', '988887777'), (1331, '19', '977776666')",
                "INSERT INTO RC_CLIENTE_TELEFONE (CD_EMP, CD_CLI, CD_TELEFONE) VALUES (1, 1330, 1330), (1, 1331, 1331)",
                "INSERT INTO TELE_TIPO_PAG (CD_TIPO_PAG, DS_TIPO_PAG, TIPO) VALUES (1330, 'DINHEIRO', 'DI')",
                "INSERT INTO RC_CLI_ROTA (CD_EMP, CD_ROTA, DS_ROTA) VALUES (1, 1330, 'ROTA 1330')",
                "INSERT INTO PRC_FILIAL_CONFIG VALUES (1, 1330, 'TELEENTREGA_VINCULAR_MOTOQUEIRO_MULT', '0')",
                "IF NOT EXISTS (SELECT 1 FROM PRC_EMP_CONFIG WHERE CD_EMP = 1 AND CD_CHAVE = 'TV_NR_PEDIDOS_SAIDA') INSERT INTO PRC_EMP_CONFIG VALUES (1, 'TV_NR_PEDIDOS_SAIDA', '2')");
    }

    /**
     * Registers a delivery firm for the supplier with one active EXPRESSA type coded "EX" plus the
     * supplier, so 1330 gives "EX1330", and returns the key parsed from the code of the DAO's
     * result.
     */
    private static int empresa(IConexao c, int cdForn, boolean coletaUnica) throws Exception {
        EmpresaEntrega emp = new EmpresaEntrega();
        emp.setCdForn(cdForn);
        emp.setAtivo(true);
        emp.setColetaUnica(coletaUnica);
        emp.setIntgCodIdet("MOTO" + cdForn);
        emp.setUsuario(usu);
        EmpresaEntregaTipoEntrega tipo = new EmpresaEntregaTipoEntrega();
        tipo.setDstipoEntregaEmpresa("EXPRESSA");
        tipo.setCodigoEntregaEmpresa("EX" + cdForn);
        tipo.setAtivo(true);
        emp.getTipoEntregas().add(tipo);
        return Integer.parseInt(new EmpresaEntregaDAO(c).addEmpresaEntrega(emp).getCode());
    }

    /**
     * The courier is inserted and then read back by the returned id, so fields the DAO fills, such
     * as the delivery firm, are present on the result.
     */
    private static Entregador entregador(IConexao c, int cdEmpEntrega, String nome) throws Exception {
        Entregador e = new Entregador();
        e.setCdEmpEntrega(cdEmpEntrega);
        e.setDsEntregador(nome);
        e.setNrRadio("R" + cdEmpEntrega);
        e.setLogradouro(new Logradouro());
        EntregadorDAO dao = new EntregadorDAO(c);
        return dao.EntregadorById(dao.addEntregador(e).getId());
    }

    /** The courier starts his shift at the branch, on the route given. */
    private static void expediente(IConexao c, Entregador e, int cdRota) throws Exception {
        EntregadorHorario h = new EntregadorHorario();
        // The shift carries only the courier's code and a list with one route, given by cdRota.
        h.setEntregador(new Entregador(e.getCdEntregador()));
        h.getEntregador().setExpEntregadorRotas(new ArrayList<>(List.of(new Rota())));
        h.getEntregador().getExpEntregadorRotas().get(0).setCdRota(cdRota);
        h.setCdFilial(1330);
        // Type 1 marks the start of the shift; the test reads expStatus 1 after it, 2 once the
        // courier is out on a dispatch and 1 again after his return.
        h.setTipo(1);
        h.setDescricao("ENTRADA");
        new EntregadorHorarioDAO(c).addEntregadorHorario(h);
    }

    /**
     * Each order is loaded with OrcById and given one tracking code, "BR" plus its number, under
     * service "04162". With no order numbers the dispatch list stays empty, which addSaida refuses
     * with "Nenhum Pedido".
     */
    private static Saida saida(IConexao c, Entregador e, int... pedidos) throws Exception {
        Saida saida = new Saida();
        saida.setCdFilial(1330);
        saida.setEntregador(e);
        for (int cdOrc : pedidos) {
            SaidaOrcamentoRastreio r = new SaidaOrcamentoRastreio(new OrcDAO(c).OrcById(cdOrc, 0, false, false));
            r.getCdRastreio().add(new CodigoRastreio("04162", "BR" + cdOrc));
            saida.getOrcamentoRastreios().add(r);
        }
        return saida;
    }

    @Test
    void saidaDosPedidosComRomaneioERetornoDoEntregador() throws Exception {
        int pedido1 = CenarioEntrega.pedido(1330, 1330, 1330, 3, 2);
        int pedido2 = CenarioEntrega.pedido(1330, 1331, 1330, 3, 2);
        // Order 2 gets two cash payments, 50 with no change and 30 with 5 of change, and both
        // orders get route 1330, a CEP and the 'MOTO D09' delivery type.
        Servidor.executar("INSERT INTO TELE_ORC_PAG (CD_ORC, CD_TIPO_PAG, VLR_PAG, VLR_TROCO) VALUES (" + pedido2 + ", 1330, 50, 0), (" + pedido2 + ", 1330, 30, 5)",
                "UPDATE TELE_ORC SET CD_ROTA = 1330, ENT_CEP = '13010000', CD_TIPO_ENTREGA = (SELECT CD_TIPO_ENTREGA FROM TELE_TIPO_ENTREGA"
                        + " WHERE DS_TIPO_ENTREGA = 'MOTO D09') WHERE CD_ORC IN (" + pedido1 + ", " + pedido2 + ")");
        IConexao c = new ConnectViaServer();
        try {
            int cdEmp = empresa(c, 1330, false);
            EmpresaEntrega emp = new EmpresaEntregaDAO(c).EmpresaEntregaById(cdEmp);
            assertEquals("MOTOBOYS LTDA", emp.getDsEmpEntrega());
            assertEquals("44555666000177", emp.getCnpj());
            assertEquals("EX1330", emp.getTipoEntregas().iterator().next().getCodigoEntregaEmpresa());
            Contato contato = new Contato();
            contato.setCdCont(1330);
            contato.setCdEmpEntega(cdEmp);
            contato.setDsContato("CARLOS");
            new ContatoDAO(c).addContato(contato);
            assertEquals("CARLOS", new ContatoDAO(c).getContato(cdEmp).get(0).getDsContato());

            Entregador e = entregador(c, cdEmp, "JOAO");
            assertEquals("JOAO", e.getDsEntregador());
            assertEquals(cdEmp, e.getCdEmpEntrega());
            assertEquals(cdEmp, e.getEmpresaEntrega().getCdEmpEntrega());
            expediente(c, e, 1330);
            assertEquals(1330, new RotaDAO(c).getRotasEntregador(e.getCdEntregador()).get(0).getCdRota());
            e = new EntregadorDAO(c).EntregadorById(e.getCdEntregador());
            assertEquals(1, e.getExpStatus());

            // The dispatch code comes back as text in the result and is parsed to read the
            // dispatch back.
            int cdSaida = Integer.parseInt(new SaidaDAO(c).addSaida(saida(c, e, pedido1, pedido2), usu).getCode());
            c.commit();
            assertEquals(e.getCdEntregador(), new SaidaDAO(c).SaidaById(cdSaida).getEntregador().getCdEntregador());
            assertEquals(2, new EntregadorDAO(c).EntregadorById(e.getCdEntregador()).getExpStatus());
            assertEquals(EtapaValidacao.SAIDA, new OrcDAO(c).OrcById(pedido1, 0, false, false).getOrcamentoTelevendas().getEtapaPedido());
            // The code set by the saida helper is read back per order, "BR" plus the order number.
            assertEquals("BR" + pedido2, new SaidaDAO(c).getEtiqueta(pedido2).get(0).getCodigoRastreio());
            // the carrier's label: the next free tracking code of the service, kept on the order's dispatch
            SaidaDAO saidas = new SaidaDAO(c);
            saidas.gravaEtiqueta("04162", "AB000001330BR");
            // With one code stored for the service, the lookup for order 1 returns it and the
            // lookup for order 2 returns null.
            assertEquals("AB000001330BR", saidas.getEtiqueta(pedido1, "04162").getCodigoRastreio());
            assertNull(saidas.getEtiqueta(pedido2, "04162"));
            // The first call stores the tracking code; the second stores the image, the text code
            // and the amount on the same order's dispatch.
            new OrcMovEtapasExtDAO(c).updateOrcEtapaSaidaRastreio(pedido1, "AB000001330BR");
            String imagem = "ZXRpcXVldGE=".repeat(200); // a label image of 2,400 characters
            new OrcMovEtapasExtDAO(c).updateOrcEtapaSaidaRastreio(pedido1, imagem, "PST1330", new BigDecimal("23.40"));
            CodigoRastreio etiqueta = saidas.getEtiqueta(pedido1).get(0);
            // Code and image are compared as one string so a failure shows both.
            assertEquals("AB000001330BR " + imagem, etiqueta.getCodigoRastreio() + " " + etiqueta.getEtiquetaBase64());

            Romaneio romaneio = new SaidaDAO(c).getRomaneio(cdSaida);
            assertEquals("JOAO", romaneio.getNmEntregador());
            assertEquals("11.222.333/0001-81", romaneio.getFilial().getCnpjFilial());
            // The manifest's order numbers are sorted before comparing, so the test does not
            // depend on the manifest's order.
            assertEquals(List.of(pedido1, pedido2), romaneio.getPedidos().stream().map(RPedido::getCdPedido).sorted().toList());
            RPedido segundo = romaneio.getPedidos().stream().filter(p -> p.getCdPedido() == pedido2).findFirst().get();
            assertEquals("BRUNO", segundo.getCliente().getNmCliente());
            // DDD 19 and number 977776666 come out formatted as "(19) 97777-6666", with a trailing
            // space.
            assertEquals("(19) 97777-6666 ", segundo.getCliente().getTelefones());
            assertEquals(2, segundo.getPagamentos().size());
            // 50 plus 30 gives 80; the 5 of change is not subtracted.
            assertEquals(80f, segundo.getTotalReceber()); // o segundo pagamento, com troco, soma ao primeiro
            assertEquals("DINHEIRO", segundo.getPagamentos().get(0).getTipoPagamento());

            SaidaRetorno retorno = new SaidaRetorno();
            retorno.setCdOrc(pedido1);
            // The dispatch row of order 1 is found by joining its stage row, since the DAO calls
            // above do not return it.
            int cdSaidaOrc = ((Number) Servidor.consultar("SELECT CD_SAIDA_ORC FROM TELE_ORC_ETAPA_SAIDA S JOIN TELE_ORC_ETAPA E ON E.CD_ORC_ETAPA = S.CD_ORC_ETAPA WHERE E.CD_ORC = " + pedido1)).intValue();
            SaidaOrc saidaOrc = new SaidaOrcDAO(c).SaidaOrcById(cdSaidaOrc);
            assertEquals(cdSaida + " " + pedido1, saidaOrc.getCdSaida().getCdSaida() + " " + saidaOrc.getCdOrc().getCdOrc());
            retorno.setSaidaOrc(new SaidaOrc(cdSaidaOrc));
            retorno.setMotivoRetorno(new MotivoRetorno());
            retorno.getMotivoRetorno().setCdRetorno(2);
            retorno.setDsRetorno("CLIENTE AUSENTE");
            // Only order 1 is returned, by the courier who took the dispatch, at branch 1330.
            new SaidaRetornoDAO(c).addSaidaRetorno(1330, List.of(retorno), usu, e.getCdEntregador());
            c.commit();
            assertEquals("CLIENTE AUSENTE", new SaidaRetornoDAO(c).SaidaretornoById(retorno.getCdSaidaRetorno()).getDsRetorno());
            assertEquals(EtapaValidacao.RETORNO, new OrcDAO(c).OrcById(pedido1, 0, false, false).getOrcamentoTelevendas().getEtapaPedido());
            // Order 2 was not returned and stays in SAIDA.
            assertEquals(EtapaValidacao.SAIDA, new OrcDAO(c).OrcById(pedido2, 0, false, false).getOrcamentoTelevendas().getEtapaPedido());
            // Order 2 is the only order of the courier's last dispatch still not delivered.
            assertEquals(List.of(pedido2), new EntregadorDAO(c).getPedidosUltimaSaidaNaoEntregue(e.getCdEntregador(), 1330).stream().map(SaidaRetorno::getCdOrc).toList());
            // After the return the courier goes back to status 1, the same as after the start of
            // his shift.
            assertEquals(1, new EntregadorDAO(c).EntregadorById(e.getCdEntregador()).getExpStatus());
            // The return is also timed on the dispatch.
            assertNotNull(Servidor.consultar("SELECT DTHR_RETORNO FROM TELE_SAIDA_RETORNO_ENT WHERE CD_SAIDA = " + cdSaida));
            // the second order delivered counts among the courier's deliveries, whatever the branch
            Servidor.executar("INSERT INTO TELE_ORC_ETAPA (CD_ORC, CD_ETAPAS, CD_TIPO, CD_USU, DTHR_ETAPA) VALUES (" + pedido2 + ", 5, 0, 1330, GETDATE())");
            // One order counts as delivered for this courier after the direct stage insert.
            assertEquals(List.of(1), new EntregadorDAO(c).getEntregadoresEntregas(e.getCdEntregador()).stream().map(EntregadorEntregas::getQtdEntrega).toList());
        } finally {
            c.fecharConexao();
        }
    }

    /** The message with which addSaida refuses the dispatch (on a connection of its own, rolled back). */
    private static String recusa(Saida saida) {
        IConexao c = new ConnectViaServer();
        try {
            // Nothing is committed on this connection before it is closed.
            return assertThrows(RetornoException.class, () -> new SaidaDAO(c).addSaida(saida, usu)).getMessage();
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void saidaRecusadaSemExpedienteSemPedidosOuAlemDoLimite() throws Exception {
        // Three orders for branch 1330, one more than the limit of 2 set in iniciar.
        int[] pedidos = { CenarioEntrega.pedido(1330, 1330, 1330, 3, 2), CenarioEntrega.pedido(1330, 1330, 1330, 3, 2),
                CenarioEntrega.pedido(1330, 1331, 1330, 3, 2) };
        // User 1331 is used below as an operator lacking the permission to record a return.
        Usuario semPermissao = CenarioEntrega.usuario(1331);
        IConexao c = new ConnectViaServer();
        try {
            Entregador e = entregador(c, empresa(c, 1330, false), "PEDRO");
            // The courier is committed first because recusa works on a connection of its own.
            c.commit();
            // Without a shift the courier is refused as unavailable.
            assertTrue(recusa(saida(c, e, pedidos[0])).contains("indisponível"));
            expediente(c, e, 1330);
            c.commit();
            Entregador emExpediente = new EntregadorDAO(c).EntregadorById(e.getCdEntregador());
            // A second shift start at branch 1330 for a courier already on shift there is refused.
            assertTrue(assertThrows(RetornoException.class, () -> expediente(c, emExpediente, 1330)).getMessage().contains("em expediente na filial 1330"));
            assertTrue(recusa(saida(c, emExpediente)).contains("Nenhum Pedido"));
            // Three orders against the limit of 2.
            assertTrue(recusa(saida(c, emExpediente, pedidos)).contains("Maximo 2"));

            // A firm marked coletaUnica: its courier never starts a shift, yet addSaida accepts
            // his dispatch.
            Entregador coleta = entregador(c, empresa(c, 1331, true), "COLETA");
            SaidaDAO dao = new SaidaDAO(c);
            int cdSaida = Integer.parseInt(dao.addSaida(saida(c, coleta, pedidos[0]), usu).getCode());
            assertEquals(coleta.getCdEntregador(), dao.SaidaById(cdSaida).getEntregador().getCdEntregador());
            SaidaRetorno retorno = new SaidaRetorno();
            retorno.setCdOrc(pedidos[0]);
            retorno.setSaidaOrc(new SaidaOrc(1));
            retorno.setMotivoRetorno(new MotivoRetorno());
            // The return is refused on user 1331's permission.
            assertTrue(assertThrows(RetornoException.class, () -> new SaidaRetornoDAO(c).addSaidaRetorno(1330, List.of(retorno), semPermissao, coleta.getCdEntregador()))
                    .getMessage().contains("não tem permissão"));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void enviosAoIntegradorDeEntregasEmGrupoPorEmpresaESeusRetornos() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            OrcXmlEnviaDAO dao = new OrcXmlEnviaDAO(c);
            dao.add(List.of(envio(1330, 901330), envio(1330, 901331), envio(1331, 901332)));
            c.commit();
            List<OrcXmlEmpresa> empresas = dao.getList(false);
            OrcXmlEmpresa primeira = empresas.stream().filter(x -> x.getCdEmpresaEntrega() == 1330).findFirst().get();
            assertEquals(List.of(901330, 901331), primeira.getOrcXmlEnvias().stream().map(OrcXmlEnvia::getOsPedOs).toList());
            // A second read with false no longer returns firm 1330's group.
            assertTrue(dao.getList(false).stream().noneMatch(x -> x.getCdEmpresaEntrega() == 1330));
            // A read with true still returns firm 1331's group.
            assertTrue(dao.getList(true).stream().anyMatch(x -> x.getCdEmpresaEntrega() == 1331));

            OrcLocamotoRetorno retorno = new OrcLocamotoRetorno();
            // The reply points at the first send of firm 1330 through its id and carries status 2,
            // which is then read back from the table.
            retorno.setId(primeira.getOrcXmlEnvias().get(0).getOsId());
            retorno.setStsEnvio(2);
            new OrcLocamotoRetornoDao(c).addRetorno(List.of(retorno));
            c.commit();
            assertEquals(2, Servidor.consultar("SELECT STS_ENVIO FROM TELE_ORC_LOCAMOTO_RETORNO WHERE OS_ID = " + retorno.getId()));
        } finally {
            c.fecharConexao();
        }
    }

    private static OrcXmlEnvia envio(int cdEmpresa, int cdPedido) {
        OrcXmlEnvia oxe = new OrcXmlEnvia();
        oxe.setCdEmpresaEntraga(cdEmpresa);
        oxe.setOsPedOs(cdPedido);
        oxe.setOsEnd("RUA DAS FLORES");
        return oxe;
    }
}
