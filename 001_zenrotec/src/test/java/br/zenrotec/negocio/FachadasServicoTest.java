/*
 * Checks that the static facades InicializacaoSistema, ProcessaConsulta and ExecutaComando pass
 * their arguments to the PedidoSRVService they receive and return its answer as is. It also checks
 * which of them turn a RetornoException into null instead of rethrowing it. The service is a
 * dynamic proxy built by servico.
 */
package br.zenrotec.negocio;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.util.LayoutFilipeta;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.AcessoSistema;
import br.zenrotec.orcamento.entidade.Empresa;
import br.zenrotec.orcamento.entidade.televendas.Desconto;
import br.zenrotec.orcamento.entidade.televendas.DescontoRetorno;
import br.zenrotec.televendas.api.PedidoSRVService;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** InicializacaoSistema, ProcessaConsulta e ExecutaComando sobre o serviço que o chamador entrega. */
class FachadasServicoTest {

    /**
     * Keyed by method name, so a later call to the same method replaces the earlier arguments.
     * JUnit's default lifecycle creates a new test instance, so each test starts empty.
     */
    private final Map<String, Object[]> chamadas = new HashMap<>();

    /** Responde pelo nome do método e guarda os argumentos; uma RetornoException na resposta é lançada. */
    private PedidoSRVService servico(Map<String, Object> respostas) {
        return (PedidoSRVService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PedidoSRVService.class},
                (proxy, metodo, args) -> {
                    // Arguments are stored before answering, so even a call that throws is
                    // recorded.
                    chamadas.put(metodo.getName(), args);
                    Object resposta = respostas.get(metodo.getName());
                    if (resposta instanceof RetornoException e)
                        throw e;
                    // Method names without an answer get null.
                    return resposta;
                });
    }

    @Test
    void repassamAoServicoEDevolvemSuaResposta() throws Exception {
        Empresa empresa = new Empresa();
        AcessoSistema acesso = new AcessoSistema();
        LayoutFilipeta layout = new LayoutFilipeta();
        Cliente cliente = new Cliente();
        ResultadoConsulta tabloide = new ResultadoConsulta();
        DescontoRetorno retorno = new DescontoRetorno();
        PedidoSRVService srv = servico(Map.of("getEmpresa", empresa, "login", acesso, "getLayoutFilipeta", layout,
                "getClienteById", cliente, "consultaProdTabloide", tabloide, "calcDesconto", retorno));

        // The numbers 1 and 4 reach getEmpresa unchanged and in order.
        assertSame(empresa, InicializacaoSistema.getDadosEmpresa(srv, 1, 4));
        assertArrayEquals(new Object[] {1, 4}, chamadas.get("getEmpresa"));
        Usuario usuario = new Usuario(55);
        usuario.setSenha("s3nh4");
        AcessoSistema pedido = new AcessoSistema();
        assertSame(acesso, InicializacaoSistema.login(srv, usuario, pedido));
        // login unpacks the Usuario into its code 55 and its password, after the AcessoSistema,
        // with false as fourth argument.
        assertArrayEquals(new Object[] {pedido, 55, "s3nh4", false}, chamadas.get("login"));
        assertSame(layout, InicializacaoSistema.getLayoutFilipeta(srv, 1, 2));
        assertSame(cliente, ProcessaConsulta.getCliente(srv, 1, 900));
        assertArrayEquals(new Object[] {1, 900}, chamadas.get("getClienteById"));
        assertSame(tabloide, ProcessaConsulta.consultaProdTabloide(srv, 1, 4));
        Desconto desconto = new Desconto();
        assertSame(retorno, ExecutaComando.calcDesconto(srv, desconto));
        // The very same Desconto instance reaches the service.
        assertSame(desconto, chamadas.get("calcDesconto")[0]);
    }

    @Test
    void erroDoServicoViraNuloSoOndeOCodigoDiz() {
        RetornoException falha = new RetornoException("servidor fora do ar");
        // getSemafaroByFilial is the service method's own name behind the facade's
        // getSemaforoByFilial.
        PedidoSRVService srv = servico(Map.of("getLayoutFilipeta", falha, "getSemafaroByFilial", falha,
                "getParEmpresa", falha, "calcDesconto", falha));

        // getLayoutFilipeta and getSemaforoByFilial swallow the failure and return null;
        // getParametrosEmpresa and calcDesconto rethrow the same exception instance.
        assertNull(InicializacaoSistema.getLayoutFilipeta(srv, 1, 2));
        assertDoesNotThrow(() -> assertNull(InicializacaoSistema.getSemaforoByFilial(srv, 1, 4)));
        assertSame(falha, assertThrows(RetornoException.class, () -> InicializacaoSistema.getParametrosEmpresa(srv, 1)));
        assertSame(falha, assertThrows(RetornoException.class, () -> ExecutaComando.calcDesconto(srv, new Desconto())));
    }
}
