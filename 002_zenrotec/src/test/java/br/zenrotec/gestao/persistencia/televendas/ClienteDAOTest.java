/*
 * Integration tests for client registration: clients with phones, two addresses and a loyalty
 * card; relatives; and the validations that reject a client. iniciar seeds a city with two streets
 * and a CRM message. Each client built by cliente() points its addresses at those streets.
 * cadastrar stores a client on its own connection and commits, so later reads on other connections
 * see it.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.enums.ETipoEndereco;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteCartao;
import br.zenrotec.entidades.ClienteTelefone;
import br.zenrotec.entidades.ClienteTelevendas;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.gestao.persistencia.orcamento.CadastraClienteOrcamento;
import br.zenrotec.orcamento.entidade.televendas.ClienteParentesco;
import br.zenrotec.orcamento.entidade.televendas.TipoParentesco;
import br.zenrotec.orcamento.entidade.televendas.UsuarioFuncao;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClienteDAOTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        Servidor.executar("INSERT INTO GLB_CID (CD_CID, DS_CID, UF) VALUES (10101, 'Campinas', 'SP')",
                "INSERT INTO GLB_CID_LOGRA (CD_CID_LOGRA, CD_CID, CEP, DS_TP_LOGRA, DS_CID_LOGRA, BAIRRO) VALUES (10101, 10101, '13010101', 'Rua', 'das Flores', 'Centro')",
                "INSERT INTO GLB_CID_LOGRA (CD_CID_LOGRA, CD_CID, CEP, DS_TP_LOGRA, DS_CID_LOGRA, BAIRRO) VALUES (10102, 10101, '13010102', 'Avenida', 'Brasil', 'Guanabara')",
                "INSERT INTO RC_CLI_MSG_CRM (CD_EMP, CD_MSG, DS_MSG) VALUES (1, 10101, 'Oferecer a vacina da gripe')");
    }

    private static ClienteTelefone telefone(String ddd, String numero, int tipo) {
        ClienteTelefone t = new ClienteTelefone();
        t.setDdd(ddd);
        t.setTelefone(numero);
        t.setTipo(tipo);
        return t;
    }

    private static Logradouro logradouro(int cdCidLogra, ETipoEndereco tipo, String numero) {
        Logradouro l = new Logradouro();
        l.setCdCidLogra(cdCidLogra);
        l.setCdCid(10101);
        l.setTipoEndereco(tipo);
        l.setNumero(numero);
        return l;
    }

    /**
     * Both addresses reference seeded streets, so street, district, postcode, city and state are
     * filled in on reading.
     */
    private static Cliente cliente(String cpf, ClienteTelefone... telefones) {
        Cliente c = new Cliente();
        c.setCdEmp(1);
        c.setCdFilial(1);
        c.setCdUsu(7);
        c.setRzCli("Maria da Silva");
        c.setCgcCpf(cpf);
        c.setTelevendas(new ClienteTelevendas());
        c.setTelefones(new ArrayList<>(List.of(telefones)));
        c.setLogradouros(new ArrayList<>(List.of(logradouro(10101, ETipoEndereco.RESIDENCIAL, "100"),
                logradouro(10102, ETipoEndereco.COBRANCA, "2000"))));
        return c;
    }

    /**
     * Commits and closes its own connection; the caller gets only the new client code.
     */
    private static int cadastrar(Cliente cliente) throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            int cdCli = new ClienteDAO(c).addCliente(cliente, 7);
            c.commit();
            return cdCli;
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void clienteComTelefonesEEnderecosEhLidoDeVolta() throws Exception {
        Cliente novo = cliente("103.010.001-23", telefone("11", "977776666", 1), telefone("19", "32325555", 2));
        ClienteCartao cartao = new ClienteCartao();
        cartao.setNrCartao("6010101000019");
        novo.setCartao(cartao);
        int cdCli = cadastrar(novo);
        Servidor.executar("INSERT INTO RC_CLI_MSG_CRM_RC_CLI (CD_EMP, CD_CLI, CD_MSG) VALUES (1, " + cdCli + ", 10101)");
        IConexao c = new ConnectViaServer();
        try {
            Cliente lido = new ClienteDAO(c).ClienteById(1, cdCli);
            c.commit();
            // The CPF is stored as digits only.
            assertEquals("10301000123", lido.getCgcCpf());
            // With no trade name given, it is read back as the company name, and the state
            // registration as ISENTO.
            assertEquals("Maria da Silva", lido.getNmFant());
            assertEquals("ISENTO", lido.getInscEstadual());
            // The single phone field is the first phone's DDD and number joined.
            assertEquals("11977776666", lido.getTelefone());
            assertEquals("6010101000019", lido.getCartao().getNrCartao());
            // Lookup by the NR_CARTAO column with the card number finds the same client.
            assertEquals(cdCli, new CadastraClienteOrcamento(c).getClienteById(1, "6010101000019", "NR_CARTAO").getCdCli());
            assertEquals(List.of("11 977776666 1", "19 32325555 2"), lido.getTelefones().stream()
                    .map(t -> t.getDdd() + " " + t.getTelefone() + " " + t.getTipo()).sorted().collect(Collectors.toList()));
            // Each address type prints as code and label, for example 2-Cobrança.
            assertEquals(List.of("Avenida Brasil 2000 Guanabara 13010102 Campinas SP 2-Cobrança",
                    "Rua das Flores 100 Centro 13010101 Campinas SP 1-Residencial"), lido.getLogradouros().stream()
                    .map(l -> String.join(" ", l.getDsTpLogra(), l.getDsCidLogra(), l.getNumero(), l.getBairro(), l.getCep(),
                            l.getDsCid(), l.getUf(), l.getTipoEndereco().toString())).sorted().collect(Collectors.toList()));
            // Reading the client sets the CRM message's display count to 1.
            assertEquals(1, Servidor.consultar("SELECT QT_EXIB_CLI FROM RC_CLI_MSG_CRM_RC_CLI WHERE CD_CLI = " + cdCli));
            assertEquals(List.of("11 977776666", "19 32325555"), new ClienteTelefoneDAO(c).ClienteTelefoneById(cdCli).stream()
                    .map(t -> t.getDdd() + " " + t.getTelefone()).sorted().collect(Collectors.toList()));
            // A code with no client gives null.
            assertNull(new ClienteDAO(c).ClienteById(1, -cdCli));
            // getCEP returns street, district and city separated by commas.
            assertEquals("das Flores, Centro, Campinas", new ClienteDAO(c).getCEP("13010101"));

            // tirar o cartão fidelidade junto com outra alteração: o nome também é gravado
            Cliente semCartao = cliente("103.010.001-23");
            semCartao.setCdCli(cdCli);
            semCartao.setRzCli("Maria da Silva Souza");
            Usuario operador = new Usuario();
            operador.setCdUsu(7);
            operador.setUsuarioFuncao(new UsuarioFuncao());
            assertTrue(new ClienteDAO(c).uptCliente(semCartao, operador));
            assertEquals("Maria da Silva Souza", new ClienteDAO(c).ClienteById(1, cdCli).getRzCli());
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void parentesDoClienteSaoTrocadosPelaListaQueChega() throws Exception {
        Servidor.executar("INSERT INTO RC_CLI (CD_EMP, CD_CLI, NM_FANT, SEXO) VALUES (1, 10111, 'Ana', 2), (1, 10112, 'Bia', 2), (1, 10113, 'Caio', 1)",
                "INSERT INTO TELE_TIPO_PARENTESCO (CD_PARENTESCO, DS_PARENTESCO, ATIVO) VALUES (10111, 'Filha', 1)");
        IConexao c = new ConnectViaServer();
        try {
            ClienteParentescoDAO dao = new ClienteParentescoDAO(c);
            ClienteParentesco filha = new ClienteParentesco();
            filha.setCliente(new Cliente());
            filha.getCliente().setCdCli(10111);
            filha.setClienteP(new Cliente());
            filha.getClienteP().setCdCli(10112);
            filha.setCdParentesco(new TipoParentesco(10111));
            // Each call replaces the client's relatives with the list given: after the second call
            // only Caio is left, and an empty list removes all.
            assertTrue(dao.perClienteParentesco(List.of(filha), 10111).getSucesso());
            filha.getClienteP().setCdCli(10113);
            assertTrue(dao.perClienteParentesco(List.of(filha), 10111).getSucesso());
            assertEquals(List.of("Caio Filha"), dao.ClienteParentescoById(10111).stream()
                    .map(p -> p.getClienteP().getNmFant() + " " + p.getCdParentesco().getDsParentesco()).toList());
            // with every relative removed, none is left
            assertTrue(dao.perClienteParentesco(List.of(), 10111).getSucesso());
            assertEquals(List.of(), dao.ClienteParentescoById(10111));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void cadastroRecusaDocumentoInvalidoOuRepetidoETelefoneIncompleto() throws Exception {
        // The messages are matched by substring, so surrounding text in the exception may change.
        assertRecusa("CPF 12345678900 INVALIDO", cliente("123.456.789-00", telefone("11", "977776666", 1)));
        assertRecusa("DDD não informado", cliente("", telefone("", "977776666", 1)));
        assertRecusa("Telefone não informado", cliente("", telefone("11", null, 1)));
        // An empty CPF is accepted and stored as eleven zeros.
        int semCpf = cadastrar(cliente("", telefone("11", "977776666", 1)));
        assertEquals("00000000000", Servidor.consultar("SELECT CGC_CPF FROM RC_CLI WHERE CD_CLI = " + semCpf));
        cadastrar(cliente("10301000204"));
        // The formatted CPF matches the digits-only one already stored, so formatting is removed
        // before the duplicate check.
        assertRecusa("CPF/CNPJ já cadastrado", cliente("103.010.002-04"));
    }

    /**
     * Passes the actual message as the failure text, so a mismatch shows what was thrown.
     */
    private static void assertRecusa(String motivo, Cliente cliente) throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            RetornoException e = assertThrows(RetornoException.class, () -> new ClienteDAO(c).addCliente(cliente, 7));
            assertTrue(e.getMessage().contains(motivo), e.getMessage());
        } finally {
            c.fecharConexao();
        }
    }
}
