/*
 * Chooses the IPesquisa implementation that matches a TipoConsulta and exposes its Consulta or
 * Pesquisa. Callers use the static methods, each of which builds a throwaway instance whose
 * constructor picks the implementation and then delegates to it. A ParEmpresa argument can swap
 * the product search for PesquisaProdutoComSemaforo, while every other type follows the same
 * switch. Types the switch does not list raise RetornoException before any instance is returned.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.TipoConsulta;
import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.consultas.IPesquisa;
import br.zenrotec.orcamento.entidade.consultas.PesquisaCaixaOperador;
import br.zenrotec.orcamento.entidade.consultas.PesquisaCep;
import br.zenrotec.orcamento.entidade.consultas.PesquisaCliente;
import br.zenrotec.orcamento.entidade.consultas.PesquisaConcorrentes;
import br.zenrotec.orcamento.entidade.consultas.PesquisaFornecedor;
import br.zenrotec.orcamento.entidade.consultas.PesquisaFuncionario;
import br.zenrotec.orcamento.entidade.consultas.PesquisaMedico;
import br.zenrotec.orcamento.entidade.consultas.PesquisaMotociclista;
import br.zenrotec.orcamento.entidade.consultas.PesquisaOrcamento;
import br.zenrotec.orcamento.entidade.consultas.PesquisaProduto;
import br.zenrotec.orcamento.entidade.consultas.PesquisaProdutoComSemaforo;
import br.zenrotec.orcamento.entidade.consultas.PesquisaTelefone;

public class TipoTelaConsulta {

    private final TipoConsulta tipoConsulta;
    /**
     * Set once during construction, either by setPesquisa or by the semaphore branch; getPesquisa
     * and getConsulta rely on it being non-null, which every constructor path either ensures or
     * aborts with an exception.
     */
    private IPesquisa pesquisa;

    private TipoTelaConsulta(TipoConsulta tipoConsulta) throws RetornoException {
        this.tipoConsulta = tipoConsulta;
        this.setPesquisa();

    }

    private TipoTelaConsulta(TipoConsulta tipoConsulta, ParEmpresa pe) throws RetornoException {
        this.tipoConsulta = tipoConsulta;
        // pe must not be null, since its flag is read first. With the flag on and tipoConsulta
        // PRODUTO the semaphore search is used; with the flag on and, say, CLIENTE, control falls
        // to setPesquisa exactly as when the flag is off.
        if (pe.isEmpUsaSemaforoTelevendas()) {
            if (tipoConsulta == TipoConsulta.PRODUTO) {
                this.pesquisa = new PesquisaProdutoComSemaforo();
            } else {
                this.setPesquisa();
            }
        } else {
            this.setPesquisa();
        }
    }

    private void setPesquisa() throws RetornoException {
        // A null tipoConsulta makes this switch throw NullPointerException; an enum value with no
        // case reaches default and throws RetornoException.
        switch (this.tipoConsulta) {
            case CLIENTE:
                this.pesquisa = new PesquisaCliente();
                break;
            case CEP:
                this.pesquisa = new PesquisaCep();
                break;
            case MEDICO:
                this.pesquisa = new PesquisaMedico();
                break;
            case MOTOQUEIRO:
                this.pesquisa = new PesquisaMotociclista();
                break;
            case ORCAMENTO:
                this.pesquisa = new PesquisaOrcamento();
                break;
            case PRODUTO:
                this.pesquisa = new PesquisaProduto();
                break;
            case FUNCIONARIO:
                this.pesquisa = new PesquisaFuncionario();
                break;
            case TELEFONE:
                this.pesquisa = new PesquisaTelefone();
                break;
            case FORNECEDOR:
                this.pesquisa = new PesquisaFornecedor();
                break;
            case CAIXA_OPERADOR:
                this.pesquisa = new PesquisaCaixaOperador();
                break;
            case CONCORRENTES:
                this.pesquisa = new PesquisaConcorrentes();
                break;
            default:
                throw new RetornoException("Tipo de consulta não implementada");
        }
    }

    public Pesquisa getPesquisa() {
        return this.pesquisa.getPesquisa();
    }

    public Consulta getConsulta() {
        return this.pesquisa.getConsulta();
    }

    public static Consulta getConsulta(TipoConsulta tc) throws RetornoException {
        TipoTelaConsulta telaConsulta = new TipoTelaConsulta(tc);
        return telaConsulta.getConsulta();
    }

    /**
     * Has no ParEmpresa overload, so for PRODUTO it always goes through PesquisaProduto, never the
     * semaphore variant.
     */
    public static Pesquisa getTipoPesquisa(TipoConsulta tc) throws RetornoException {
        TipoTelaConsulta telaConsulta = new TipoTelaConsulta(tc);
        return telaConsulta.getPesquisa();
    }

    public static Consulta getConsulta(TipoConsulta tc, ParEmpresa pe) throws RetornoException {
        TipoTelaConsulta telaConsulta = new TipoTelaConsulta(tc, pe);
        return telaConsulta.getConsulta();
    }

}
