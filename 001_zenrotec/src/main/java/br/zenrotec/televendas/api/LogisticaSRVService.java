/*
 * Declares a remote service contract in which every operation except uptDthrEntOs carries
 * @WebMethod, so a JAX-WS runtime can publish them to clients. Most queries take an int branch or
 * record code and return typed lists or a ResultadoConsulta container. Many state changes take a
 * record code plus the acting Usuario and report through a ResultadoEM. The interface extends
 * IServiceBasic, and the members marked @Override redeclare operations inherited from that side.
 * An interface holds neither state nor call order, so any sequencing between operations belongs to
 * the implementing class.
 */
package br.zenrotec.televendas.api;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.enums.EStatusEtiquetaTransporteImpressao;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.entidades.AlertaSonoro;
import br.zenrotec.entidades.ClienteCartao;
import br.zenrotec.entidades.DocumentoFiscalPedido;
import br.zenrotec.entidades.FilialFiltro;
import br.zenrotec.entidades.FiltroConsulta;
import br.zenrotec.entidades.InfoDanfe;
import br.zenrotec.entidades.LinxIOConfig;
import br.zenrotec.entidades.LinxIOFilial;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoGestaoDePedidos;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoTransporte;
import br.zenrotec.entidades.OrcamentoTransporteTransacao;
import br.zenrotec.entidades.PedidoEtapa;
import br.zenrotec.entidades.PedidoGalderma;
import br.zenrotec.entidades.PedidoGaldermaDocumento;
import br.zenrotec.entidades.PedidoGaldermaProduto;
import br.zenrotec.entidades.PedidoGaldermaRejeicao;
import br.zenrotec.entidades.PesquisaValores;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.entidades.ecommerce.EventoErro;
import br.zenrotec.entidades.ecommerce.EventoEstoque;
import br.zenrotec.entidades.ecommerce.EventoPedido;
import br.zenrotec.entidades.ecommerce.EventoPreco;
import br.zenrotec.entidades.ecommerce.EventoProduto;
import br.zenrotec.entidades.estoque.PedidoVenda;
import br.zenrotec.entidades.estoque.PedidoVendaItem;
import br.zenrotec.entidades.integracaosinsolution.Pedido;
import br.zenrotec.entidades.integracaosinsolution.PedidoDocumento;
import br.zenrotec.entidades.integracaosinsolution.PedidoMotivoRejeitado;
import br.zenrotec.entidades.integracaosinsolution.PedidoProduto;
import br.zenrotec.entidades.notasfiscais.ImpressaoAutomatica;
import br.zenrotec.entidades.posconnect.configuracao.ConfiguracaoPOSConnect;
import br.zenrotec.entidades.posconnect.enums.EStatusPedidoPOSConnect;
import br.zenrotec.entidades.posconnect.pedido.PagamentoPOSConnect;
import br.zenrotec.entidades.posconnect.pedido.PedidoPOSConnect;
import br.zenrotec.entidades.posconnect.terminal.TerminalPOS;
import br.zenrotec.logistica.robo.model.ProdutoRobo;
import br.zenrotec.orcamento.entidade.ItemCheckOut;
import br.zenrotec.orcamento.entidade.OrcamentoServidores;
import br.zenrotec.orcamento.entidade.TipoEntrega;
import br.zenrotec.orcamento.entidade.TransfEstoque;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.AdministradoraCartao;
import br.zenrotec.orcamento.entidade.televendas.CodigoRastreio;
import br.zenrotec.orcamento.entidade.televendas.ConsultaSeparacaoProduto;
import br.zenrotec.orcamento.entidade.televendas.EmpresaEntrega;
import br.zenrotec.orcamento.entidade.televendas.Entregador;
import br.zenrotec.orcamento.entidade.televendas.EntregadorHorario;
import br.zenrotec.orcamento.entidade.televendas.EntregadorSaidas;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;
import br.zenrotec.orcamento.entidade.televendas.MotivoDevolucao;
import br.zenrotec.orcamento.entidade.televendas.MotivoRetorno;
import br.zenrotec.orcamento.entidade.televendas.MotivoUpdate;
import br.zenrotec.orcamento.entidade.televendas.OrcDev;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcRetorno;
import br.zenrotec.orcamento.entidade.televendas.Os;
import br.zenrotec.orcamento.entidade.televendas.Pendencia;
import br.zenrotec.orcamento.entidade.televendas.PendenciaFinalizar;
import br.zenrotec.orcamento.entidade.televendas.PendenciaItem;
import br.zenrotec.orcamento.entidade.televendas.PendenciaRepasse;
import br.zenrotec.orcamento.entidade.televendas.Rota;
import br.zenrotec.orcamento.entidade.televendas.Saida;
import br.zenrotec.orcamento.entidade.televendas.SaidaRetorno;
import br.zenrotec.orcamento.entidade.televendas.TipoOS;
import br.zenrotec.orcamento.entidade.televendas.TipoPendencia;
import br.zenrotec.orcamento.entidade.televendas.TipoPendenciaAcao;
import br.zenrotec.orcamento.entidade.televendas.TipoSaida;
import br.zenrotec.orcamento.entidade.televendas.romaneio.Romaneio;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.jws.WebMethod;

/***
 * Serviço de Televendas
 * 
 *
 */

public interface LogisticaSRVService extends IServiceBasic {

	/**
	 * Every panel query in this run takes the branch code as a primitive int, so a caller cannot
	 * pass null and must supply a real code. The declared element type shows whether rows come
	 * back as Os or as Orcamento records.
	 */
	@WebMethod
	public List<Os> consultaPnlAguardImpressaoOS(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlAguardSeparacao(int codigoFilial) throws RetornoException;

	/**
	 * Same result type and branch code as the preceding query, plus a FiltroConsulta object whose
	 * fields carry the extra criteria. How those fields are read is decided by the implementation.
	 */
	@WebMethod
	public List<Orcamento> consultaPnlAguardSeparacaoComFiltro(int codigoFilial, FiltroConsulta filtro)
			throws RetornoException;

	/**
	 * The product is identified by two String arguments, a code and a description, rather than an
	 * int code. Whether either may be null or empty, and how the two combine, is left to the
	 * implementation.
	 */
	@WebMethod
	public List<Orcamento> consultaPnlAguardSeparacaoConsultaProduto(int codigoFilial, String codigoProduto,
			String descricaoProduto) throws RetornoException;

	/**
	 * The payment status arrives as a free String rather than an enum, so the accepted values are
	 * fixed by the implementing class and a mistyped value is not caught by the compiler.
	 */
	@WebMethod
	public List<Orcamento> consultaPnlAguardSeparacaoByStatusPagamento(int codigoFilial, String statusPagamento)
			throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlEmSeparacao(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlEmSeparacaoConsultaProduto(int codigoFilial, String codigoProduto,
			String descricaoProduto) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlEmCheckOut(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlEmCheckOutConsultaProduto(int codigoFilial, String codigoProduto,
			String descricaoProduto) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlSeparado(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlAguardandoRetirada(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlAguardandoRecebimento(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlAguardandoEntregaLoja(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlConferido(int codigoFilial) throws RetornoException;

	/**
	 * Returns Os rather than Orcamento, unlike its neighbours, so a caller that shows both lists
	 * must handle two different entity types.
	 */
	@WebMethod
	public List<Os> consultaPnlConferidoOs(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlCancelado(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlAlterado(int codigoFilial) throws RetornoException;

	/**
	 * The boolean tipo is the only argument in this group besides the branch code. Its meaning is
	 * set entirely by the implementation, so pass the value existing callers use.
	 */
	@WebMethod
	public List<Entregador> consultaPnlEntDisponivel(int codigoFilial, boolean tipo) throws RetornoException;

	@WebMethod
	public List<Entregador> consultaPnlEntExpediente(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Entregador> consultaPnlMotTransito(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlTransito(int codigoFilial) throws RetornoException;

	/**
	 * Keyed by a company code rather than a branch code, unlike the panel queries around it. Both
	 * are plain ints, so the compiler cannot catch one passed in place of the other.
	 */
	@WebMethod
	public List<LinxIOConfig> consultaLinxConfig(int codigoEmpresa) throws RetornoException;

	@WebMethod
	public List<LinxIOFilial> consultaLinxFilial(int codigoFilial) throws RetornoException;

	/**
	 * Takes three int codes in a row. The third is a status code whose accepted values are defined
	 * outside this contract, and swapped arguments still compile.
	 */
	@WebMethod
	public List<Orcamento> consultaPnlTransitoByEntregadorAndStatusPOS(int codigoFilial, int codigoEntregador,
			int codigoStatusPedido) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlTransitoSemVinculoPedidoPOSConnect(int codigoFilial) throws RetornoException;

	/**
	 * Takes a list of order codes together with the branch code. The contract does not say how an
	 * empty or null list is treated, so callers with nothing to look up can simply skip the call.
	 */
	@WebMethod
	public List<Orcamento> consultaListaPedidoPorListaCodigoOrcamento(int codigoFilial,
			List<Integer> listaCodigoOrcamento) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaOrcEntregues(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlEntregue(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlRetorno(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlDevolucao(int codigoFilial) throws RetornoException;

	/**
	 * These three queries return a ResultadoConsulta container instead of a typed list, so callers
	 * read rows through that type's own accessors.
	 */
	@WebMethod
	public ResultadoConsulta consultaPnlEstoque(int codigoFilial) throws RetornoException;

	@WebMethod
	public ResultadoConsulta consultaPnlPrevisaoEntrega(int codigoFilial) throws RetornoException;

	@WebMethod
	public ResultadoConsulta consultaPnlVisaoGeral(int codigoFilial) throws RetornoException;

	/**
	 * From here through OrcEnviaAlteradoSeparacao, each operation returns a ResultadoEM, declares
	 * no checked exception and takes the acting Usuario. Any failure that is not an unchecked
	 * exception therefore comes back inside the returned object, which callers must inspect after
	 * every call.
	 */
	@WebMethod
	public ResultadoEM OrcEnviaOSCancelado(int codigoOrcamento, Usuario usuario);

	@WebMethod
	public ResultadoEM OrcEnviaSeparacao(int codigoOrcamento, int codigoFilial, Usuario usuario);

	@WebMethod
	public ResultadoEM OsEnviaAguardeSaida(int codigoOrcamento, Usuario usuario);

	/**
	 * The only call in this group that also takes a ClienteCartao. Whether it may be null is
	 * decided by the implementation.
	 */
	@WebMethod
	public ResultadoEM OrcEnviaSeparado(int codigoOrcamento, int codigoFilial, Usuario usuario,
			ClienteCartao clienteCartao);

	@WebMethod
	public ResultadoEM OrcEnviaCheckOut(int codigoOrcamento, int codigoFilial, Usuario usuario);

	@WebMethod
	public ResultadoEM OrcEnviaNovaEntrega(int codigoOrcamento, int codigoFilial, Date dataEntrega, Usuario usuario);

	/**
	 * Takes a whole Saida object instead of separate order and branch codes, so the identifiers
	 * travel inside that object.
	 */
	@WebMethod
	public ResultadoEM OrcEnviaSaida(Saida saida, Usuario usuario);

	@WebMethod
	public ResultadoEM OrcEnviaEntregue(int codigoOrcamento, int codigoFilial, String observacao, Usuario usuario);

	/**
	 * Carries a list of SaidaRetorno entries and an int reason code. The next declaration takes
	 * the same arguments plus a list of Os.
	 */
	@WebMethod
	public ResultadoEM OrcEnviaRetorno(int codigoOrcamento, List<SaidaRetorno> produtos, Usuario usuario,
			int codigoMotivo);

	@WebMethod
	public ResultadoEM OrcOsEnviaRetorno(int codigoOrcamento, List<SaidaRetorno> produtos, List<Os> ordensServico,
			Usuario usuario, int codigoMotivo);

	/**
	 * The return details travel in an OrcDev object, with the reason passed as a separate int
	 * code.
	 */
	@WebMethod
	public ResultadoEM OrcEnviaDevolucao(int codigoOrcamento, OrcDev orcDev, Usuario usuario, int codigoMotivo);

	@WebMethod
	public ResultadoEM OrcEnviaPendenciaResolucao(int codigoOrcamento, int codigoFilial, Usuario usuario);

	@WebMethod
	public ResultadoEM OrcEnviaAlteradoSeparacao(int codigoOrcamento, int codigoFilial, Usuario usuario);

	/**
	 * Here the branch code comes second, after the PesquisaValores criteria object, instead of
	 * first as in the panel queries.
	 */
	@WebMethod
	public ResultadoConsulta formConsultaMotociclista(PesquisaValores pesquisa, int codigoFilial)
			throws RetornoException;

	/**
	 * These lookups take no arguments, so their results depend only on stored data and not on the
	 * caller.
	 */
	@WebMethod
	public List<TipoOS> getTipoOS() throws RetornoException;

	@WebMethod
	public List<TipoSaida> getTipoSaida() throws RetornoException;

	@WebMethod
	public List<TipoPendencia> getTipoPendencia() throws RetornoException;

	@WebMethod
	public List<Rota> getRotasEntregador(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Entregador> getEntregadorByPedidos(int codigoPedido) throws RetornoException;

	@WebMethod
	public List<MotivoRetorno> getMotivoRetorno() throws RetornoException;

	@WebMethod
	public List<MotivoDevolucao> getMotivoDevolucao() throws RetornoException;

	@WebMethod
	public List<TipoPendenciaAcao> getTipoPendenciaAcao() throws RetornoException;

	@WebMethod
	public OrcRetorno getOrcRetorno(int codigoOrcamento) throws RetornoException;

	@Override
	@WebMethod
	public Date getDateTime() throws RetornoException;

	@WebMethod
	public Os getOS(int codigoOrcamento) throws RetornoException;

	/**
	 * Unlike the group above, addOS and cancelaOs both return a ResultadoEM and also declare
	 * RetornoException. Callers must handle a thrown failure and still check the returned result.
	 */
	@WebMethod
	public ResultadoEM addOS(Os os, Usuario usuario) throws RetornoException;

	@WebMethod
	public ResultadoEM cancelaOs(Os os, Usuario usuario) throws RetornoException;

	@WebMethod
	public ResultadoEM addEntregadorHorario(EntregadorHorario entregadorHorario) throws RetornoException;

	/**
	 * The destination branch code is a separate argument next to the Pendencia. No checked
	 * exception is declared, so problems come back in the ResultadoEM.
	 */
	@WebMethod
	public ResultadoEM addPendencia(Pendencia pendencia, int codigoFilialDestino, Usuario usuario);

	@WebMethod
	public ResultadoEM addPendenciaItem(PendenciaItem pendenciaItem);

	@WebMethod
	public ResultadoEM addPendenciaFinalizar(PendenciaFinalizar pendenciaFinalizar);

	@WebMethod
	public List<PendenciaItem> getPendenciaItem(int codigoPendencia) throws RetornoException;

	@WebMethod
	public ResultadoEM addPendenciaRepasse(PendenciaRepasse pendenciaRepasse);

	@WebMethod
	public Orcamento getInfChk(int codigoOrcamento) throws RetornoException;

	/**
	 * Declared without the public modifier. Interface methods are implicitly public, so it is
	 * exposed exactly like its neighbours.
	 */
	@WebMethod
	Orcamento getOrcNoItemPagEtapa(int codigoOrcamento) throws RetornoException;

	@WebMethod
	public ResultadoConsulta ConsultaEstoquePedido(int codigoPedido, int codigoFilial) throws RetornoException;

	/**
	 * Returns a boxed Boolean. A caller that unboxes it directly gets a NullPointerException if
	 * the implementation returns null, whereas validaUsuarioTelaRegistro below reports through a
	 * ResultadoEM instead.
	 */
	@WebMethod
	public Boolean validaUsuario(Usuario usuario) throws RetornoException;

	@WebMethod
	public ResultadoEM validaUsuarioTelaRegistro(Usuario usuario);

	@WebMethod
	public ResultadoConsulta getProdutoTransferencia(int codigoOrcamento, int codigoProduto, int codigoFilial,
			int codigoEstoque) throws RetornoException;

	@WebMethod
	public ResultadoConsulta getConsultaCurvaEstoque(int codigoProduto) throws RetornoException;

	@WebMethod
	public ResultadoConsulta getConsultaPagCartao(int codigoOrcamento) throws RetornoException;

	/**
	 * Takes the full list of TransfEstoque records in one call, reports through a single
	 * ResultadoEM and declares no checked exception.
	 */
	@WebMethod
	public ResultadoEM addTransferencia(List<TransfEstoque> listTransfEstoque);

	@WebMethod
	public Pendencia getPendencia(int codigoPendencia) throws RetornoException;

	/**
	 * The delivery time arrives as java.util.Date here, while getSaidasMotoqueiro and several
	 * later queries pass dates as Strings, so date handling differs between operations.
	 */
	@WebMethod
	public ResultadoEM uptDthrEntOrc(int codigoOrcamento, Date dthrEntrega, Usuario usuario);

	public ResultadoEM uptDthrEntOs(int codigoOs, Date dthrEntrega, Usuario usuario);

	@WebMethod
	public List<OrcamentoServidores> getOrcSrv(int codigoFilial) throws RetornoException;

	/**
	 * The old and new passwords are String arguments next to the user code, and the outcome of the
	 * check comes back in the ResultadoEM.
	 */
	@WebMethod
	public ResultadoEM uptAlteraSenha(int codigoUsuario, String senhaAnterior, String senhaNova);

	@WebMethod
	public boolean isProdutoValidoTransferencia(int codigoOrcamento, int codigoProduto, int codigoFilialOrcamento)
			throws RetornoException;

	@WebMethod
	public List<TipoEntrega> getTipoEntrega(int codigoTipoEntrega, int codigoEmpresa) throws RetornoException;

	/**
	 * Both parameter lookups are inherited from the IServiceBasic side and return the value as a
	 * String, so converting it to a number or flag is the caller's job.
	 */
	@Override
	@WebMethod
	public String getParamFilialByChave(int codigoEmpresa, int codigoFilial, String parametro) throws RetornoException;

	@Override
	@WebMethod
	public String getParamEmpresaByChave(int codigoEmpresa, String parametro) throws RetornoException;

	/**
	 * The date range comes as two Strings, so the accepted format is fixed by the implementation
	 * and not checked by the compiler.
	 */
	@WebMethod
	public List<EntregadorSaidas> getSaidasMotoqueiro(int codigoEntregador, String dataInicial, String dataFinal)
			throws RetornoException;

	/**
	 * Returns a String rather than a ResultadoEM and also declares RetornoException.
	 */
	@WebMethod
	public String addCartaoFidelidade(ClienteCartao cartao) throws RetornoException;

	@WebMethod
	public ResultadoEM OsEnviaFinalizado(int codigoOs, Date data, Usuario usuario);

	@WebMethod
	public ResultadoEM OsEnviaRetorno(int codigoOs, Usuario usuario);

	@WebMethod
	public ResultadoEM updateDataEtapa(int codigoEtapa, Usuario usuario);

	@WebMethod
	public List<MotivoUpdate> getMotivoAlteracao() throws RetornoException;

	@WebMethod
	public boolean isEtapaInicializada(int codigoOrcamento) throws RetornoException;

	@WebMethod
	public Romaneio getRomaneio(int codigoRomaneio) throws RetornoException;

	@WebMethod
	public Romaneio getRomaneioByPedido(int codigoPedido) throws RetornoException;

	@WebMethod
	public ResultadoEM validaUsuarioOperacaoFuncao(Usuario usuario, int codigoFuncao);

	@WebMethod
	public ResultadoEM validaUsuarioCaixa(Usuario usuario);

	/**
	 * moverEtapa and addEtapa take the same four arguments. In the contract they differ only in
	 * that addEtapa declares RetornoException, while moverEtapa reports only through its
	 * ResultadoEM.
	 */
	@WebMethod
	public ResultadoEM moverEtapa(int codigoOrcamento, int codigoFilial, Usuario usuario,
			EtapaValidacao etapaValidacao);

	/**
	 * The branch code is a boxed Integer here, unlike the int used in the panel queries above, so
	 * null can be passed and its handling is up to the implementation.
	 */
	@WebMethod
	public List<Os> consultaPnlEmTransitoOS(Integer codigoFilial) throws RetornoException;

	@WebMethod
	public List<Os> consultaPnlEmTransitoOSPorEntregador(Integer codigoFilial, int codigoEntregador)
			throws RetornoException;

	@WebMethod
	public Usuario getVinculoCaixaOperador(int codigoUsuario, int codigoFilial) throws RetornoException;

	@WebMethod
	public Usuario getUsuarioById(int codigoUsuario) throws RetornoException;

	/**
	 * Takes and returns an Orcamento. The contract does not say whether the returned object is the
	 * argument itself or a new instance.
	 */
	@WebMethod
	Orcamento toOrcamento(Orcamento orcamento) throws RetornoException;

	/**
	 * Declared void, so success is signalled only by the absence of a RetornoException.
	 */
	@WebMethod
	public void addReceitaCapitacaoOrc(OrcamentoItem orcamentoItem) throws RetornoException;

	/**
	 * The boolean isOs is passed alongside the int code and affects how the implementation reads
	 * that code. The contract gives no other cue.
	 */
	@WebMethod
	public boolean isDarRetornoEntregador(int codigoPedido, boolean isOs) throws RetornoException;

	@WebMethod
	public Entregador getCodigoEntregadorPedido(int codigoPedido) throws RetornoException;

	@WebMethod
	public Entregador getCodigoEntregadorOs(int codigoOS) throws RetornoException;

	@WebMethod
	public List<SaidaRetorno> getPedidosUltimaSaidaNaoEntregue(int codigoFilial, int codigoEntregador)
			throws RetornoException;

	@WebMethod
	public List<Os> getOsUltimaSaidaNaoEntregue(int codigoFilial) throws RetornoException;

	@WebMethod
	Pendencia getPendenciaByOrcamento(int codigoOrcamento) throws RetornoException;

	@WebMethod
	public List<Rota> consultaPnlRotasSaida(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Rota> getRotasDisponiveis() throws RetornoException;

	/**
	 * Declared void and takes a whole List of Rota. How a null or empty list affects the stored
	 * routes is decided by the implementation.
	 */
	@WebMethod
	public void setRotasEntregador(int codigoEntregador, List<Rota> rotas) throws RetornoException;

	@WebMethod
	public List<Entregador> consultaPnlEntForaExpediente(int codigoFilial) throws RetornoException;

	@WebMethod
	public List<Lote> getLotesPorProduto(int codigoFilial, int codigoProduto) throws RetornoException;

	@WebMethod
	public String getServidorAplicacao(int codigoEmpresa) throws RetornoException;

	@WebMethod
	public void addLoteProduto(Orcamento orcamento) throws RetornoException;

	@WebMethod
	public ResultadoEM addEtapa(int codigoOrcamento, int codigoFilial, Usuario usuario,
			EtapaValidacao etapaValidacao) throws RetornoException;

	@WebMethod
	public MotivoRetorno getMotivoOrcRetorno(int codigoOrcamento) throws RetornoException;

	@WebMethod
	public boolean isOrcEtpata(int codigoOrcamento, EtapaValidacao etapaValidacao) throws RetornoException;

	/**
	 * Returns a List of Integer. The contract does not tie its size or order to the input list of
	 * PedidoVenda, so callers should not assume one entry per input.
	 */
	@WebMethod
	public List<Integer> addPreFatura(List<PedidoVenda> prefaturas, Usuario usuario) throws RetornoException;

	@WebMethod
	public List<AdministradoraCartao> getAdministradoraCartoes(int codigoAdmCartao, int codigoFilial)
			throws RetornoException;

	@WebMethod
	Boolean liberaPedValidaNfe(int codigoPedido) throws RetornoException;

	@WebMethod
	int getStatusPedidoGalderma(int codigoOrcamento) throws RetornoException;

	/**
	 * Declares the broad Exception instead of RetornoException, so callers must catch Exception.
	 * doSaveOrcTeleToGalderma and addValorProdBonificacao below do the same.
	 */
	@WebMethod
	List<OrcamentoItem> getProdutosToOrcamento(List<PedidoProduto> pedidoProdutos, int codigoFilial) throws Exception;

	/**
	 * The date range is a pair of Strings, followed by an int status and a String supplier. All of
	 * them are interpreted by the implementation.
	 */
	@WebMethod
	List<Pedido> getAllPedidosGaldermaByFilter(int codigoFilial, String dataInicial, String dataFinal, int status,
			String fornecedor) throws RetornoException;

	@WebMethod
	List<Pedido> getPedidosGaldermaByStatus(int codigoFilial, String fornecedor) throws RetornoException;

	@WebMethod
	List<PedidoMotivoRejeitado> getAllMotivoToRejeicao() throws RetornoException;

    @WebMethod
    ResultadoEM doSavePedidoGalderma(Pedido pedido) throws RetornoException;

	@WebMethod
	ResultadoEM doRejeitaPedidoGalderma(Pedido pedido, PedidoMotivoRejeitado motivoRejeitado) throws RetornoException;

	@WebMethod
	ResultadoEM doConfirmaEntregaPedidoGalderma(Pedido pedido) throws RetornoException;

	/**
	 * Takes the Pedido plus two separate lists of PedidoDocumento, so the caller keeps the two
	 * document groups apart in the arguments.
	 */
	@WebMethod
	ResultadoEM doSaveNotaXmlPedidoGalderma(Pedido pedido, List<PedidoDocumento> pedidoDocumentos, List<PedidoDocumento> pedidoDocumentoEntregaRejeitado) throws RetornoException;

	@WebMethod
	List<PedidoDocumento> getEntregaRejeitadaByGalderma(int codigoPedido) throws RetornoException;

	@WebMethod
	List<PedidoDocumento> getAllNotaRejeitaGalderma(int codigoPedido) throws RetornoException;

	@WebMethod
	List<PedidoProduto> getAllProdutosPedidoGalderma(int codigoPedido) throws RetornoException;

	/**
	 * Declared void, so completion is signalled only by returning without a RetornoException.
	 */
	@WebMethod
	void doDeletePedidoGalderma(Pedido pedido) throws RetornoException;

	@WebMethod
    int doSaveOrcTeleToGalderma(Pedido pedido, Orcamento orcamento) throws Exception;

    @WebMethod
    Pedido getPedidoGaldermaByCodigo(int codigoPedido) throws RetornoException;

	@WebMethod
	List<String> getFornecedores() throws RetornoException;

	@WebMethod
	List<PedidoVendaItem> addValorProdBonificacao(List<PedidoVendaItem> produtos, int codigoEmpresa) throws Exception;

	@WebMethod
	public void updateStatusPedidoSinSolution(int codigoPedido) throws RetornoException;

	@WebMethod
	public ResultadoEM returnStatusPedidoAceitoBySinSolution(Pedido pedidoGalderma) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlAguardandoProduto(int codigoFilial) throws RetornoException;

	@WebMethod
	DocumentoFiscalPedido getDocFiscalPedido(int codigoEmpresa, int codigoFilial, int codigoPedido)
			throws RetornoException;

	/**
	 * The branch code is a String here, while nearly every other operation takes it as an int, so
	 * callers must convert it before the call.
	 */
	@WebMethod
	CodigoRastreio getCodigoRastreio(int codigoEmpresa, String  codigoFilial) throws RetornoException;

	@WebMethod
	void gravaEtiqueta(String codigoEtiqueta, String dadosEtiqueta) throws RetornoException;

	/**
	 * The weight travels as a BigDecimal, keeping exact decimal values, while the volume is passed
	 * as a String.
	 */
	@WebMethod
	void updateOrcEtapaSaidaRastreio(int codigoOrcamento, String codigoEtiqueta, String volumeNota, BigDecimal pesoNota) throws RetornoException;

	@WebMethod
	FilialTelevendas getFilialTelevendas(int codigoFilial) throws RetornoException;

    @WebMethod
    List<CodigoRastreio> getEtiquetaEntrega(int codigoPedido) throws RetornoException;

    @WebMethod
    InfoDanfe getNrDanfeNfe(int codigoEmpresa, int codigoFilial) throws RetornoException;

    @WebMethod
    InfoDanfe getNrDanfeNfeByCdOrc(int codigoEmpresa, int codigoOrcamento) throws RetornoException;

    @WebMethod
    EmpresaEntrega getEmpresaEntregaById(int codigoEmpresaEntrega) throws RetornoException;

    @WebMethod
    void addTransportadoraOrc(OrcamentoTransporte orcamentoTransporte) throws RetornoException;

    @WebMethod
    void upTransportadoraOrc(OrcamentoTransporte orcamentoTransporte) throws RetornoException;

    @WebMethod
    void addResponseTransportadoraEmTransito(OrcamentoTransporteTransacao orcTrnsTranacao) throws RetornoException;

    @WebMethod
    boolean isTransportadoraEmTransito(int codigoOrcamento) throws RetornoException;

    @WebMethod
    void updateOrcEtapaSaidaRastreioRastreio(int codigoPedido, String codigoFrete) throws RetornoException;

    /**
     * Takes the Orcamento, a Collection of ItemCheckOut and the acting Usuario, and returns an
     * Orcamento. A Collection rather than a List means the contract promises no item order.
     */
    @WebMethod
    Orcamento dividirPedido(Orcamento orcamento, Collection<ItemCheckOut> listItemCheckOuts, Usuario usuario) throws RetornoException;

    @WebMethod
    List<Orcamento> getOrcEcommerceEtapaConferido() throws RetornoException;

    @WebMethod
    EmpresaEntrega getEmpresaEntregaByServico(int codigoServico) throws RetornoException;

    /**
     * The four leading arguments are all ints, so the compiler cannot catch a swapped company,
     * branch, order or note code; the order must follow the declaration.
     */
    @WebMethod
    void gravaErroEtiquetaDanfe(int codigoEmpresa, int codigoFilial, int codigoOrcamento, int codigoNota, String erro, String codigoRastreio) throws RetornoException;

    @WebMethod
    List<ImpressaoAutomatica> getAllToImpressaoAutomatica(int codigoFilial, String chave) throws RetornoException;

    @WebMethod
    void gravaEitquetaDanfeAuto(ImpressaoAutomatica impressaoAutomatica) throws RetornoException;

    @WebMethod
    void updateEitquetaDanfeAuto(ImpressaoAutomatica impressaoAutomatica) throws RetornoException;

    @WebMethod
    List<PedidoGalderma> consultaPnlGaldermaFiltros(int codigoFilial, String dataInicial, String dataFinal) throws RetornoException;

    /**
     * The order code is a long here, while the related lookups such as
     * consultaPnlGaldermaDetalheItens and getConsultarPedidoGalderma take an int.
     */
    @WebMethod
    List<PedidoGaldermaDocumento> consultapnlGaldermaNotaRejeita(long codigoPedidoGalderma) throws RetornoException;

    @WebMethod
    List<PedidoGaldermaDocumento> consultapnlGaldermaEntregaRejeitada(long codigoPedidoGalderma) throws RetornoException;

    /**
     * Returns a boxed Boolean, so a caller that unboxes it gets a NullPointerException if the
     * implementation returns null.
     */
    @WebMethod
    Boolean deleteGaldermaNotaRejeita(List<PedidoGaldermaDocumento> listPedidoGaldermaDocumentos) throws RetornoException;

    @WebMethod
    List<PedidoGalderma> consultaPedidosGalderma(int codigoFilial) throws RetornoException;

    @WebMethod
    List<PedidoGalderma> consultaPnlGaldermaEntrega(int codigoFilial) throws RetornoException;

    @WebMethod
    List<PedidoGaldermaProduto> consultaPnlGaldermaDetalheItens(int codigoPedidoGalderma) throws RetornoException;

    @WebMethod
    Boolean salvarEtapaXmlGalder(PedidoGalderma pedidoGalderma)throws  RetornoException;

    @WebMethod
    int salvarPedidoGalderma(PedidoGalderma pedidoGalderma) throws RetornoException;

    @WebMethod
    Boolean recusarPedidoGalderma(PedidoGalderma pedidoGalderma) throws RetornoException;

    @WebMethod
    Boolean confirmarPedidoGalderma(PedidoGalderma pedidoGalderma) throws RetornoException;

    @WebMethod
    Boolean confirEntregaPedidoGalderma(PedidoGalderma pedidoGalderma) throws RetornoException;

    @WebMethod
    List<PedidoGaldermaRejeicao> consultListRejeitado() throws RetornoException;

    @WebMethod
    PedidoGalderma consultaStatusAtualPedidoGalderma(PedidoGalderma pedidoGalderma) throws RetornoException;

    @WebMethod
    PedidoGaldermaDocumento getConsultChaveNotaGalderma(String chaveNota) throws RetornoException;

    @WebMethod
    void excluirPedidoGalderma(PedidoGalderma pedidoGalderma) throws RetornoException;

    @WebMethod
    PedidoGalderma getConsultarPedidoGalderma(int codigoPedidoGalderma) throws RetornoException;

    /**
     * Declared void with no throws clause, so callers receive neither a result nor a checked
     * exception from it.
     */
    @WebMethod
    void consultaPnlGaldermaAceite(int codigoFilial);

	/**
	 * Each of the five event queries takes the same String timestamp argument. Its format is
	 * defined by the implementation and not checked by the compiler.
	 */
	@WebMethod
	List<EventoErro> getEventosErros(String timestamp) throws RetornoException;

	@WebMethod
	List<EventoEstoque> getEventosEstoque(String timestamp) throws RetornoException;

	@WebMethod
	List<EventoPedido> getEventosPedido(String timestamp) throws RetornoException;

	@WebMethod
	List<EventoPreco> getEventosPreco(String timestamp) throws RetornoException;

	@WebMethod
	List<EventoProduto> getEventosProduto(String timestamp) throws RetornoException;

	/**
	 * The int tipo is a further argument whose accepted values the implementation sets. Apart from
	 * a thrown RetornoException, the boolean result is the only outcome the caller sees.
	 */
	@WebMethod
	public boolean executaCarga(String timestamp, int tipo, int codigoFilial, int codigoProduto) throws RetornoException;

	@WebMethod
	List<ProdutoRobo> listaProdOrcRobo(int codigoOrcamento) throws RetornoException;

	@WebMethod
	void addTransacaoProdutoRobo(ProdutoRobo produto) throws RetornoException;

	@WebMethod
	boolean validarSolicitacaoCancelamento(int codigoOrcamento) throws RetornoException;

	@WebMethod
	AdministradoraCartao getAdministradoraCartao(int codigoAdmCartao) throws RetornoException;

    /**
     * The freight value is a boxed Double and may be null, while both weights are primitive floats
     * and cannot be. Most of the ten arguments are ints, so a positional mistake still compiles.
     */
    @WebMethod
    ResultadoEM setOrcInfoEntregar(Orcamento orcamento, int codigoFilial, int horario, int codigoEntregador,
                                   int codigoRota, int codigoTipoEntrega, Double valorFrete, List<OrcPag> listOrcPags,
                                   float peso, float pesoCubado);

	/**
	 * Takes an order code instead of an Orcamento and leaves out horario, the delivery type code
	 * and both weights that setOrcInfoEntregar accepts.
	 */
	@WebMethod
	ResultadoEM setOrcInfoEntrega(int codigoOrc, int codigoFilial, int codigoEntregador, int codigoRota, Double valorFrete, List<OrcPag> listOrcPags);

	/**
	 * Takes an EMoeda enum constant, so only values declared in that enum can be passed.
	 */
	@WebMethod
	List<TipoPagamentoMoeda> tiposPagamentoMoeda(EMoeda moeda) throws RetornoException;

	/**
	 * Seven arguments mix int codes with String filters and dates, and the int supplier and status
	 * codes sit among the Strings, so argument order must follow the declaration.
	 */
	@WebMethod
	List<PedidoEtapa> getPedidosEtapa(int codigoTipoBusca, int codigoFilial, String filtro, int codigoFornecedor, String dataInicial, String dataFinal, int status) throws RetornoException;

	@WebMethod
	List<FilialFiltro> getFiliais(int codigoEmpresa) throws RetornoException;

	@WebMethod
	List<ConsultaSeparacaoProduto> listarProdutosGeral(String dataInicial, int codFornecedor, int status) throws RetornoException;

	@WebMethod
	boolean validaTransportadoraOrc(int codigoOrcamento) throws RetornoException;

	@WebMethod
	void atualizaVolumeTransportadoraOrc(int codigoOrcamento, int voluem ) throws RetornoException;

	@WebMethod
	int getVolumePorEtiqueta(int codigoCodigoEtiqueta ) throws RetornoException;

	@WebMethod
	void atualizarTerminalImpressaoOrcamento(int codigoOrcamento, String terminal) throws RetornoException;

    @WebMethod
    void atualizaStatusImpressoDanfeAutomatico(int codigoOrcamento, int statusImpresso) throws RetornoException;

	@Override
	@WebMethod
	List<AlertaSonoro> getAllAlertaSonoroByFilial(int codigoFilial) throws RetornoException;

	/**
	 * Paging arrives as an Integer page number and a String page size, and either can be null.
	 * Converting the size and supplying defaults is left to the implementation.
	 */
	@WebMethod
	List<Orcamento> getAllOrcamentos(String dataInicial, Integer codigoFornecedor, String dataFinal, String filtro, Integer toPage, String toAmountByPage) throws RetornoException;

	@WebMethod
	List<TerminalPOS> carregarListaTerminalPOS(Integer codigoFilial, Integer codigoEmpresa) throws RetornoException;

	@WebMethod
	ConfiguracaoPOSConnect carregarConfiguracaoPOSConnect(Integer codigoFilial) throws RetornoException;

	/**
	 * This lookup takes a String order id, while the one below looks up by a boxed Integer order
	 * code.
	 */
	@WebMethod
	PedidoPOSConnect carregarPedidoPOSConnectDiferenteDeCanceladoBaixadoPorIdPedidoPOSConnect(String idPedido) throws RetornoException;

	@WebMethod
	PedidoPOSConnect carregarPedidoPOSConnectDiferenteDeCanceladoBaixadoPorCdOrc(Integer cdOrc) throws RetornoException;

	@WebMethod
	Integer carregarQtdPedidoPOSNoTerminal(Integer codigoFilial, String serial) throws RetornoException;

    @WebMethod
    List<PagamentoPOSConnect> carregarListaPagamentoPOSConnect(String idPedido) throws RetornoException;

    @WebMethod
    void registrarPedidoPOSConnect(PedidoPOSConnect pedidoPOSConnect) throws RetornoException;

    @WebMethod
    void atualizarPedidoPOSConnect(PedidoPOSConnect pedidoPOSConnect) throws RetornoException;

    @WebMethod
    void registrarOuAtualizarPagamentoPOSConnect(List<PagamentoPOSConnect> pagamentos) throws RetornoException;

    @WebMethod
    Orcamento carregarOrcResumidoDetalhesPedidoPOSConnect(Integer cdOrc) throws RetornoException;

    @WebMethod
    List<AdministradoraCartao> carregarListaAdministradoraCartaoPOSConnect(String pesquisa, Integer codigoFilial, Integer codigoEmpresa) throws RetornoException;

    /**
     * Statuses come as a list of EStatusPedidoPOSConnect constants and the dates as Strings.
     */
    @WebMethod
    List<PedidoPOSConnect> carregarListaPedidoPOSConnect(List<EStatusPedidoPOSConnect> listStatus, String dataInicio, String dataFim, String notificacao) throws RetornoException;

	@WebMethod
	PedidoVenda parsePreFatura(Orcamento orcamento, Usuario usuario) throws RetornoException;

	@WebMethod
	public List<OrcamentoGestaoDePedidos> carregarListaOrcamentoGestaoDePedidos(FiltroConsulta filtro) throws RetornoException;

	/**
	 * Both reprocessing calls are void and take whole lists, so any progress or partial failure is
	 * visible to callers only through a thrown RetornoException.
	 */
	@WebMethod
	public void reprocessarPrefaturas(List<PedidoVenda> pedidos) throws RetornoException;

	@WebMethod
	public void reprocessarNFes(List<OrcamentoGestaoDePedidos> pedidos) throws RetornoException;

	/**
	 * The DANFe status is a plain int, while the next declaration takes the label status as an
	 * EStatusEtiquetaTransporteImpressao enum. Only the latter limits callers to declared values.
	 */
	@WebMethod
	void atualizarStatusImpressaoDANFe(int codigoOrcamento, int status, int codigoEmpresa, int codigoFilial) throws RetornoException;

	@WebMethod
	void atualizarStatusImpressaoEtiquetaTransporte(int codigoOrcamento, EStatusEtiquetaTransporteImpressao status) throws RetornoException;

	@WebMethod
	List<String> carregarListaTipoDeEntregaMetodo() throws RetornoException;

	/**
	 * Returns a plain String for a single order code and declares RetornoException for failures.
	 */
	@WebMethod
	String carregarUrlEtiquetaTransporteIntegradorLinxCommerce(int codigoOrcamento) throws RetornoException;
}
