/*
 * Declares the web-service operations of the televendas backend. They cover company, branch and
 * parameter lookups; login and logout; clients, products, prices and doctors; orders (Orcamento)
 * and Os records moved or listed by EtapaValidacao; PBM transactions and authorizations; and
 * server time. Most operations are marked @WebMethod and signal failure through the checked
 * RetornoException. A few declare no exception and report their outcome in a returned ResultadoEM
 * or return plain values. The AcessoSistema that login returns is the same type logout accepts, so
 * a caller can hand that session object back when it finishes.
 */
package br.zenrotec.televendas.api;

import br.zenrotec.core.enums.ETipoAdminBandeira;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.util.LayoutFilipeta;
import br.zenrotec.entidades.AlertaSonoro;
import br.zenrotec.entidades.BusCarrier;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteEstatisticaCompra;
import br.zenrotec.entidades.ConsultaAutorizacaoFuncionalCard;
import br.zenrotec.entidades.ConsultaCnpjFilial;
import br.zenrotec.entidades.ConsultaPrecoProduto;
import br.zenrotec.entidades.ConsultaProdutoByCodBarra;
import br.zenrotec.entidades.DestinatarioEntrega;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Medico;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.ParAplicacao;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.PesquisaValores;
import br.zenrotec.entidades.ProdutoConsulta;
import br.zenrotec.entidades.Receita;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.TipoConsulta;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.entidades.notasfiscais.Pessoa;
import br.zenrotec.entidades.pgonline.LinkPagamento;
import br.zenrotec.entidades.semaforo.Semaforo;
import br.zenrotec.orcamento.entidade.AcessoSistema;
import br.zenrotec.orcamento.entidade.ArrayCombo;
import br.zenrotec.orcamento.entidade.Bandeira;
import br.zenrotec.orcamento.entidade.Empresa;
import br.zenrotec.orcamento.entidade.Filial;
import br.zenrotec.orcamento.entidade.NotaBasicaTelevendas;
import br.zenrotec.orcamento.entidade.Telefone;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.CondicaoPagamento;
import br.zenrotec.orcamento.entidade.televendas.Entregador;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;
import br.zenrotec.orcamento.entidade.televendas.MotivoCancelamento;
import br.zenrotec.orcamento.entidade.televendas.OrcCancel;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicata;
import br.zenrotec.orcamento.entidade.televendas.Os;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;
import br.zenrotec.pbm.AutorizacaoPbmNotaFiscal;
import br.zenrotec.pbm.PbmCredencial;
import br.zenrotec.pbm.TipoPbm;
import br.zenrotec.pbm.TransacaoAutorizacaoPBM;
import br.zenrotec.pbm.TransacaoPbm;
import br.zenrotec.pbm.TransacaoPbmEpharma;
import br.zenrotec.pbm.TransacaoPbmFilial;
import br.zenrotec.pbm.TransacaoPbmNotaFiscal;
import br.zenrotec.pbm.TransacaoPendenteTRN;
import br.zenrotec.televendas.Paginacao;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.jws.WebMethod;

/**
 * Only abstract operations are declared here, so every behaviour, including any database access or
 * validation, lives in the implementing classes.
 */
public interface IServiceBasic {

	/**
	 * Takes and returns one String and declares no checked exception, so callers need no
	 * RetornoException handling.
	 */
	@WebMethod
	public String upper(String upper);

	/**
	 * First of three version getters; all return plain Strings and none declares RetornoException.
	 */
	@WebMethod
	public String getVersao();

	@WebMethod
	public String getVersaoAplicativo();

	@WebMethod
	public String getVersaoOrcamento();

	/**
	 * Função para carregar Empresa
	 * 
	 * @param cdEmpresa
	 * @return Empresa
	 * @throws RetornoException
	 */
	@WebMethod
	public Empresa getEmpresa(int cdEmpresa, int ModuloID) throws RetornoException;

	/**
	 * Função para carregar ParAplicacao
	 * 
	 * @param filial
	 * @return ParAplicacao
	 * @throws RetornoException
	 */
	@WebMethod
	public ParAplicacao getParAplicacao(Filial filial) throws RetornoException;

	/**
	 * Função para carregar ParEmpresa
	 * 
	 * @param cdEmpresa
	 * @return ParEmpresa
	 * @throws RetornoException
	 */
	@WebMethod
	public ParEmpresa getParEmpresa(int cdEmpresa) throws RetornoException;

	/**
	 * Função de Login
	 * 
	 * @param dadosLogin
	 * @param cdEmpresa
	 * @return Modulo Habilitados, Usuario, Sessao
	 * @throws RetornoException
	 */
	@WebMethod
	public AcessoSistema login(AcessoSistema dadosLogin, int cdEmpresa, String isWeb, boolean contabil) throws RetornoException;

	/**
	 * Looks a user up by company code plus login text, unlike login, which takes a whole
	 * AcessoSistema.
	 */
	@WebMethod
	public Usuario getUsuario(int cdEmpresa, String login) throws RetornoException;

	/**
	 * Função para montar consulta passando o tipo
	 * 
	 * @param tp
	 * @return Pesquisa
	 * @throws RetornoException
	 */
	@WebMethod
	public Pesquisa getConsulta(TipoConsulta tp) throws RetornoException;

	/**
	 * Função para consultar aprtir das opções Consulta, Valores, etc.
	 * 
	 * @param pesquisa
	 * @return ResultadoConsulta
	 * @throws RetornoException
	 */
	@WebMethod
	public ResultadoConsulta formConsulta(PesquisaValores pesquisa) throws RetornoException;

	/**
	 * Função para consultar aprtir das opções Consulta, Valores, etc.
	 * 
	 * @param pesquisa
	 * @param parEmpresa
	 * @return ResultadoConsulta
	 * @throws RetornoException
	 */
	@WebMethod
	public ResultadoConsulta formConsultaComParEmpresa(PesquisaValores pesquisa, ParEmpresa parEmpresa) throws RetornoException;

	/**
	 * Função para consultar Preço Líquido do Produto
	 * 
	 * @param pesquisa
	 * @param cpfCliente
	 * @return ResultadoConsulta
	 * @throws RetornoException
	 */
	@WebMethod
	public ResultadoConsulta formConsultaPrecoLiquido(ProdutoConsulta pesquisa, String cpfCliente)
			throws RetornoException;

	/**
	 * Função para carregar Cliente
	 * 
	 * @param cbEmpresa
	 * @param id
	 * @return Cliente
	 * @throws RetornoException
	 */
	@WebMethod
	public Cliente getClienteById(int cbEmpresa, int id) throws RetornoException;

	/**
	 * Função para executar SNGPC
	 * 
	 * @param produtos
	 * @return ResultadoConsulta
	 * @throws RetornoException
	 */
	@WebMethod
	public ResultadoConsulta pesquisaSNGPC(List<BigDecimal> produtos) throws RetornoException;

	/**
	 * Função para consultar um CPF ou CNPJ Cliente ou Funcionário
	 * 
	 * @param cpfCnpj
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	public ResultadoEM existeCPFCNPJ(String cpfCnpj) throws RetornoException;

	/**
	 * Função getParamFilialByChave
	 * 
	 * @param cdEmpresa
	 * @param cdFilial
	 * @param chave
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	public String getParamFilialByChave(int cdEmpresa, int cdFilial, String chave) throws RetornoException;

	/**
	 * Company-level counterpart of getParamFilialByChave, which additionally needs cdFilial. Both
	 * return the parameter as a String, so any numeric or boolean conversion is up to the caller.
	 */
	@WebMethod
	public String getParamEmpresaByChave(int cdEmpresa, String chave) throws RetornoException;

	/**
	 * Returns nothing, so a failed logout is visible to the caller only as a RetornoException.
	 */
	@WebMethod
	public void logout(AcessoSistema acesso) throws RetornoException;

	/**
	 * Função para consultar Logradouro by ID
	 * 
	 * @param id
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	public Logradouro getLogradouroById(int id) throws RetornoException;

	/**
	 * Função para consultar Cliente by CPF
	 * 
	 * @param cdEmpresa
	 * @param cpf
	 * @return Objeto Cliente
	 * @throws RetornoException
	 */
	@WebMethod
	public Cliente getClienteByCpf(int cdEmpresa, String cpf) throws RetornoException;

	/**
	 * Scoped by cdEmpresa like getClienteByCpf, but the order identifier is passed as text rather
	 * than as an int.
	 */
	@WebMethod
	public Cliente getClienteByOrderId(int cdEmpresa, String orderId) throws RetornoException;

	/**
	 * Order number is an int while company and product codes are Strings; the price comes back as
	 * a boxed Double rather than a primitive.
	 */
	@WebMethod
	public Double getPrecoProdutoOrc(int nrOrcamento, String codEmpresa, String codProduto) throws RetornoException;

	/**
	 * Método utilizado para mover um pedido para a etapa Entregue.
	 * @param nrOrcamento
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	public ResultadoEM moverEtapaEntregue(Integer nrOrcamento, String nrCelular) throws RetornoException;

	/**
	 * Método utilizado para mover um pedido para a etapa Saída.
	 * @param nrOrcamento
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	public ResultadoEM moverEtapaSaida(Integer nrOrcamento, String nrCelular) throws RetornoException;
	
	/**
	 * Declares no RetornoException; success or failure of the insert must be read from the
	 * returned ResultadoEM. The Usuario argument identifies who performs it.
	 */
	@WebMethod
	public ResultadoEM addCliente(Cliente cliente, Usuario usuario);
	
	/**
	 * Takes the client and a list of Logradouro and returns nothing, so only a thrown
	 * RetornoException tells the caller it failed.
	 */
	@WebMethod
	public void inserirTelefoneLogradouro(Cliente cliente, List<Logradouro> logradouros) throws RetornoException;

	@WebMethod
	public ClienteEstatisticaCompra consultaEstCliente(int idCliente) throws RetornoException;

	/**
	 * Takes no filter and returns the whole list of FilialTelevendas the implementation selects.
	 */
	@WebMethod
	public List<FilialTelevendas> consultaFiliaisPolos() throws RetornoException;

	@WebMethod
	public Entregador getEntregadorById(int idEntregador) throws RetornoException;
	
	@WebMethod
	public List<MotivoCancelamento> getMotivoCancel() throws RetornoException;

	/**
	 * getOrc and getOrcForUpdate share the same int-id signature; any difference between them is
	 * decided by the implementation.
	 */
	@WebMethod
	public Orcamento getOrc(int id) throws RetornoException;
	
	@WebMethod
	public List<ArrayCombo> getComboOrgExpedidor() throws RetornoException;
	
	@WebMethod
	public List<Receita> getReceitas(int idOrcamento) throws RetornoException;
	
	@WebMethod
	public Orcamento getOrcForUpdate(int id) throws RetornoException;
	
	@WebMethod
	public OrcPagDuplicata getOrcPagDuplicataByIdOrcPag(int id) throws RetornoException;
	
	/**
	 * Like addCliente, reports its result through ResultadoEM instead of a checked exception; the
	 * cancellation data travels in OrcCancel.
	 */
	@WebMethod
	public ResultadoEM OrcEnviaCancelado(OrcCancel orcCancelado, Usuario user);
	
	@WebMethod
	public List<FilialTelevendas> getFiliaisCentralAll() throws RetornoException;

	/**
	 * This and consultaPnlPendenciaResolucao have identical signatures, each listing orders for
	 * one branch code.
	 */
	@WebMethod
	public List<Orcamento> consultaPnlPendencia(int cdFilial) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaPnlPendenciaResolucao(int cdFilial) throws RetornoException;

	/**
	 * Despite searching by phone text, the declared result type is Telefone, not Cliente.
	 */
	@WebMethod
	public Telefone getClienteByTelefone(String telefone) throws RetornoException;

	@WebMethod
	public boolean isProdutoPbm(int cdEmpresa, int idProduto) throws RetornoException;

	/**
	 * The delivery fee for a company and branch is returned as an OrcamentoProduto, so it can be
	 * handled like an order item.
	 */
	@WebMethod
	public OrcamentoProduto getTaxaEntrega(int cdEmpresa, int cdFilial) throws RetornoException;

	@WebMethod
	public List<CondicaoPagamento> getAllCondicaoPagamento() throws RetornoException;

    /**
     * Suppliers are returned as Pessoa, looked up here by id and in the next method by CNPJ text.
     */
    @WebMethod
    public Pessoa getFornecedor(int idPessoa) throws RetornoException;
    
    @WebMethod
    public Pessoa getFornecedorByCnpj(String cnpj) throws RetornoException;
    
    /**
     * The NF-e document is handed back as a String holding the XML.
     */
    @WebMethod
    public String getXmlNfe(int idNotasFiscais) throws RetornoException;
    
    @WebMethod
    public boolean isAcessoOutrosProcedimentos(int idAcessoSis, int idPedido, String procedimento, int Modulo) throws RetornoException;

    /**
     * Four time sources follow: getDateTime, getDate, getDateDBTIME per company, and getDBToLong
     * returning a primitive long.
     */
    @WebMethod
    public Date getDateTime() throws RetornoException;
    
    @WebMethod
    public Date getDate() throws RetornoException;
    
    @WebMethod
    public Date getDateDBTIME(int cdEmpresa) throws RetornoException;
    
    @WebMethod
    public long getDBToLong() throws RetornoException;
    
    @WebMethod
	public EtapaValidacao getEtapaOrc(int idOrcamento) throws RetornoException;
    
	/**
	 * Takes both the order id and an Orcamento object and, declaring no exception, reports its
	 * outcome in ResultadoEM.
	 */
	@WebMethod
	public ResultadoEM OrcEnviaAguardeSeparacao(int idOrcamento, Orcamento orc);
    
    @WebMethod
    public String getCodigoRastreioByOrc(int idOrcamento) throws RetornoException;
    
    /**
     * Returns one page inside a Paginacao wrapper, selected by the pagina argument. The parameter
     * named EtapaValidacao has the same name as its type, so inside implementations that name
     * refers to the argument.
     */
    @WebMethod
    public Paginacao<Orcamento> consultaPedidosByEtapaPaginado(int idModulo, int cdFilial, int pagina, EtapaValidacao EtapaValidacao) throws RetornoException;
    
    /**
     * The doctor can be identified by several fields at once: person id, CRM number and state, and
     * name.
     */
    @WebMethod
    public Medico getMedico(int cdEmpresa, int idPessoa, int numeroCrm, String ufCrm, String nomeMedico) throws RetornoException;
    
    /**
     * Pending PBM transactions for a single branch; the next method takes no branch and lists
     * those awaiting confirmation.
     */
    @WebMethod
    public List<TransacaoPbmFilial> getTransacaoPbmPendente(int cdFilial) throws RetornoException;
    
    @WebMethod
    public List<TransacaoPbmFilial> getTransacaoPbmPendenteConfirmacao() throws RetornoException;
    
    /**
     * Both the PBM type and the period are passed as Strings, not as TipoPbm or Date.
     */
    @WebMethod
    public List<TransacaoPbmEpharma> getTransacaoPbmEpharma(String tipoPbm, String dataYyyymmMxporObter) throws RetornoException;
    
    @WebMethod
    public TransacaoPbmNotaFiscal getChaveNotaFiscalPbm(int idNotasFiscais) throws RetornoException;
    
    /**
     * Four update methods follow, for the send, return, error and reprocess stages. Each takes a
     * TransacaoPbm and returns nothing.
     */
    @WebMethod
    public void updateTransacaoEnvio(TransacaoPbm tnEnvio) throws RetornoException;
    
    @WebMethod
    public void updateTransacaoRetorno(TransacaoPbm tnRetorno) throws RetornoException;

    @WebMethod
    public void updateTransacaoErro(TransacaoPbm tErro) throws RetornoException;
    
    @WebMethod
    public void updateTransacaoReprocessar(TransacaoPbm tReprocessar) throws RetornoException;
    
    /**
     * Links a transaction, identified by its long sequence number, to a nota fiscal of a given
     * company and branch.
     */
    @WebMethod
    public void addTransacaoVincNotaFiscal(long seqTransacao, int cdEmpresa, int cdFilial, int idNotasFiscais) throws RetornoException;
    
    @WebMethod
    public TransacaoPbm getTransacaoPbmByOrc(int idOrcamento) throws RetornoException;
    
    /**
     * Unlike consultaPedidosByEtapaPaginado, returns every matching order in one Collection with
     * no page argument.
     */
    @WebMethod
    public Collection<Orcamento> consultaPedidosByEtapaIntegracao(int idModulo) throws RetornoException;
    
    /**
     * Os listing in three forms: paginated per branch, full collection per etapa, and filtered by
     * entregador.
     */
    @WebMethod
    public Paginacao<Os> getOsByEtapaPaginado(int idModulo, int cdFilial, int pagina, EtapaValidacao EtapaValidacao) throws RetornoException;
    
    @WebMethod
    public Collection<Os> getOsByEtapa(int idModulo, EtapaValidacao etapaValidacao) throws RetornoException;
    
    @WebMethod
    public Collection<Os> getOsByEtapaPorEntregador(int idModulo, int idEntregador, EtapaValidacao etapaValidacao) throws RetornoException;
    
    @WebMethod
    public NotaBasicaTelevendas getChaveNFeNota(int idNotasFiscais) throws RetornoException;
    
    @WebMethod
    public int getCdAdmCartaoNaoDefinido() throws RetornoException;
    
    /**
     * Returns the system time zone as a String and declares no checked exception.
     */
    @WebMethod
    public String getTimeZoneSistema();
    
    /**
     * Card brands are filtered by the ETipoAdminBandeira enum value passed in.
     */
    @WebMethod
    public List<Bandeira> getBandeiras(ETipoAdminBandeira tipo) throws RetornoException;
    
    /**
     * Creates a payment link for the order identified by idOrcamento and returns it as a
     * LinkPagamento.
     */
    @WebMethod
    public LinkPagamento addOrcCriarLinkPagamento(int idOrcamento) throws RetornoException;
    
    @WebMethod
    public Orcamento getOrcCodigoExterno(String codigoExterno) throws RetornoException;
    
	@WebMethod
	public PbmCredencial getPbmCredencial(int cdEmpresa, int cdFilial) throws RetornoException;
	
	/**
	 * Rewrites the FTP fields of the PBM credential for one company and branch: host, login,
	 * password and separate send and return directories.
	 */
	@WebMethod
	public ResultadoEM uptDadosFtpPbmCredencial(int cdEmpresa, int cdFilial, String host, String login, String senha, String diretorioEnvio, String diretorioRetorno)
			throws RetornoException;
	
	@WebMethod
	public ConsultaProdutoByCodBarra getProdutoByCodBarra(String codigoBarra, int cdEmpresa) throws RetornoException;
	
	@WebMethod
	public ConsultaPrecoProduto getPrecoProduto(int idProduto, int cdEmpresa) throws RetornoException;
	
	public double getProdutoDescontoPbm(int idProduto, int idTipoPbm) throws RetornoException;

	public ConsultaCnpjFilial getCnpjFilial(int cdFilial) throws RetornoException;
	
	public List<TransacaoPendenteTRN> getTransacaoPbmPendenteConfirmacaoTRN() throws RetornoException;
	
	/**
	 * Receives a TransacaoPendenteTRN, such as one listed by
	 * getTransacaoPbmPendenteConfirmacaoTRN, and returns nothing.
	 */
	@WebMethod
	public void updateStatusTransacaoTRN(TransacaoPendenteTRN transacao) throws RetornoException;
	
	@WebMethod
	public void updateStatusAutorizacaoPBM(TransacaoAutorizacaoPBM transacao) throws RetornoException;
	
	/**
	 * Three FuncionalCard authorization lists follow: general, with errors, and pending. None of
	 * them takes a filter.
	 */
	@WebMethod
	public List<ConsultaAutorizacaoFuncionalCard> getConsultaAutorizacaoFuncionalCard() throws RetornoException;
	
	@WebMethod
	public List<ConsultaAutorizacaoFuncionalCard> getConsultaAutorizacaoFuncionalCardComErro() throws RetornoException;
	
	@WebMethod
	public List<ConsultaAutorizacaoFuncionalCard> getConsultaAutorizacaoFuncionalCardPendente() throws RetornoException;
	
	
	/**
	 * The two methods that follow are filtered by TipoPbm; the second returns only the
	 * authorizations marked with errors.
	 */
	@WebMethod
	public List<AutorizacaoPbmNotaFiscal> getAutorizacaoPbmNotaFiscal(TipoPbm tipoPbm) throws RetornoException;
	
	@WebMethod
	public List<AutorizacaoPbmNotaFiscal> getAutorizacaoPbmNotaFiscalComErro(TipoPbm tipoPbm) throws RetornoException;
	
	@WebMethod
	public Cliente getClienteByMarketplaceId(int cdEmpresa, String marketplaceId) throws RetornoException;
	
	@WebMethod
	public DestinatarioEntrega getDestinatarioEntrega(int id) throws RetornoException;
	
	@WebMethod
	public CondicaoPagamento getCondicaoPagamentoByCdCond(int cdEmpresa) throws RetornoException;
	
	@WebMethod
	public BusCarrier getBusCarrier(int nrOrcamento) throws RetornoException;
	
	/**
	 * The filipeta layout is chosen by an int type code together with the company code.
	 */
	@WebMethod
	public LayoutFilipeta getLayoutFilipeta(int fnTipoLayoutFilipeta, int cdEmpresa) throws RetornoException;
	
	@WebMethod
	public List<AlertaSonoro> getAllAlertaSonoroByFilial(int cdFilial) throws RetornoException;
	
	@WebMethod
	public Semaforo getSemafaroByFilial(int cdEmpresa, int cdFilial) throws RetornoException;
	
	/**
	 * Takes five Strings, returns nothing and declares no checked exception, so the caller
	 * receives no signal of whether the log was written.
	 */
	@WebMethod
	public void emiteLogDeAcesso(String usuario, String computador, String limite, String declaracao, String where);
	
	/**
	 * Returns a ResultadoEM but can also throw RetornoException, so callers must handle both
	 * channels.
	 */
	@WebMethod
	public ResultadoEM atualizaClienteCadastradoOpencashback(Cliente cli) throws RetornoException;
}
