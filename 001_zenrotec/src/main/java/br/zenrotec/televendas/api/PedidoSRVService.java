/*
 * Declares the remote operations of a telesales order service: branch and delivery lookups,
 * payment types, quotes (Orcamento), operator agenda, attendance, product, prescription, agreement
 * and PBM queries, points, CRM checks and pre-invoice creation. Most methods carry javax.jws
 * @WebMethod, which marks a method as a web service operation. Data moves between the operations
 * through shared entity types: for example, the PedidoVenda that parsePreFatura builds from an
 * Orcamento and a Usuario is the type that getCodigoPedidoVinculoTelevendas and addPreFatura take.
 * Methods marked @Override are declared in IServiceBasic or one of its ancestors and are repeated
 * here so they carry @WebMethod.
 */
package br.zenrotec.televendas.api;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.util.LayoutFilipeta;
import br.zenrotec.entidade.pontosExterno.ParNetpoints;
import br.zenrotec.entidade.pontosExterno.PontosExt;
import br.zenrotec.entidades.CRM;
import br.zenrotec.entidades.Cidade;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteCartao;
import br.zenrotec.entidades.ClienteConsignet;
import br.zenrotec.entidades.ClienteConvenioPbm;
import br.zenrotec.entidades.Concorrencia;
import br.zenrotec.entidades.Convenio;
import br.zenrotec.entidades.ConvenioCliente;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.Medico;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoLinxPromo;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.OrcamentoTransporte;
import br.zenrotec.entidades.ParametroImportacaoManipulado;
import br.zenrotec.entidades.Parceiro;
import br.zenrotec.entidades.Produto;
import br.zenrotec.entidades.ProdutoConsulta;
import br.zenrotec.entidades.ProdutoDescLevePague;
import br.zenrotec.entidades.ProdutoLinxPromo;
import br.zenrotec.entidades.Receita;
import br.zenrotec.entidades.ResultConsulta;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.RetornoProdutoQtdeFamilia;
import br.zenrotec.entidades.TipoFidelidadeLinxPromo;
import br.zenrotec.entidades.TipoFormaPagamento;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.entidades.VendaConvenio;
import br.zenrotec.entidades.VendaConvenioMes;
import br.zenrotec.entidades.configuracao.opencashback.ConfiguracaoIntegracaoOpencashback;
import br.zenrotec.entidades.estoque.PedidoVenda;
import br.zenrotec.entidades.integracaosinsolution.Pedido;
import br.zenrotec.entidades.license.MensagemIni;
import br.zenrotec.entidades.license.PrcRegua;
import br.zenrotec.orcamento.entidade.ArrayCombo;
import br.zenrotec.orcamento.entidade.CampanhaPromocionalFamiliaQtde;
import br.zenrotec.orcamento.entidade.CampanhaPromocionalProdutoPontuacao;
import br.zenrotec.orcamento.entidade.CampanhaPromocionalProdutoQtde;
import br.zenrotec.orcamento.entidade.ClienteContinuo;
import br.zenrotec.orcamento.entidade.ClienteReceita;
import br.zenrotec.orcamento.entidade.Empresa;
import br.zenrotec.orcamento.entidade.Filial;
import br.zenrotec.orcamento.entidade.FilialVerba;
import br.zenrotec.orcamento.entidade.OrcamentoServidores;
import br.zenrotec.orcamento.entidade.ProdutoDesconto;
import br.zenrotec.orcamento.entidade.ProdutoDescontoDados;
import br.zenrotec.orcamento.entidade.ProdutoEquivApres;
import br.zenrotec.orcamento.entidade.ProdutoInfo;
import br.zenrotec.orcamento.entidade.ProdutoItem;
import br.zenrotec.orcamento.entidade.ProdutoMerck;
import br.zenrotec.orcamento.entidade.ProdutoPbm;
import br.zenrotec.orcamento.entidade.TipoEntrega;
import br.zenrotec.orcamento.entidade.fatura.PedidoFaturamentoAutomatico;
import br.zenrotec.orcamento.entidade.televendas.Atendimento;
import br.zenrotec.orcamento.entidade.televendas.AtendimentoScript;
import br.zenrotec.orcamento.entidade.televendas.CampanhaCliente;
import br.zenrotec.orcamento.entidade.televendas.CampanhaProdCli;
import br.zenrotec.orcamento.entidade.televendas.CampanhasMarkAtiva;
import br.zenrotec.orcamento.entidade.televendas.Desconto;
import br.zenrotec.orcamento.entidade.televendas.DescontoRetorno;
import br.zenrotec.orcamento.entidade.televendas.EmTransito;
import br.zenrotec.orcamento.entidade.televendas.Endereco;
import br.zenrotec.orcamento.entidade.televendas.Enquete;
import br.zenrotec.orcamento.entidade.televendas.EstatiticaOperador;
import br.zenrotec.orcamento.entidade.televendas.FiliaisInf;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;
import br.zenrotec.orcamento.entidade.televendas.Informacoes;
import br.zenrotec.orcamento.entidade.televendas.InformacoesMsg;
import br.zenrotec.orcamento.entidade.televendas.MotivoAtivo;
import br.zenrotec.orcamento.entidade.televendas.MotivoAtivoCliente;
import br.zenrotec.orcamento.entidade.televendas.MotivoLigacao;
import br.zenrotec.orcamento.entidade.televendas.MotivoUpdate;
import br.zenrotec.orcamento.entidade.televendas.NCC;
import br.zenrotec.orcamento.entidade.televendas.OperadorAgenda;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.ParEntrega;
import br.zenrotec.orcamento.entidade.televendas.ProdutoInformacoes;
import br.zenrotec.orcamento.entidade.televendas.ProdutosVincCampCliente;
import br.zenrotec.orcamento.entidade.televendas.Rota;
import br.zenrotec.orcamento.entidade.televendas.TipoCartao;
import br.zenrotec.orcamento.entidade.televendas.TipoParentesco;
import br.zenrotec.pbm.dermaclub.ProdutoDermaclub;
import br.zenrotec.pbm.dermaclub.TeleOrcPbm;
import br.zenrotec.pbm.epharma.PbmEpharmaCnpjJsonHist;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;

/**
 * Implementations must provide every operation declared here and every operation inherited from
 * IServiceBasic. The codes that identify companies, branches, clients and products are primitive
 * ints, so none of them can arrive as null.
 */
public interface PedidoSRVService extends IServiceBasic {

	/**
	 * Returns a list of branches for a company and client. The single-branch variant below takes a
	 * branch and its delivery branch instead of a client.
	 */
	@WebMethod
	public List<FilialTelevendas> consultaFiliaisEntrega(int cdEmpresa, int cdCliente) throws RetornoException;

	/**
	 * Consulta a Filial de Entrega e retorna suas informacoes básicas
	 * 
	 * @param cdFilial
	 * @param cdFilialEntrega (pai da consolidada)
	 * @return
	 */
	@WebMethod
	public FilialTelevendas consultaFiliaisEntregaByFilialEntrega(int cdFilial, int cdFilialEntrega) throws RetornoException;

	/**
	 * Resolves the payment type for one EMoeda value. The two methods below return lists filtered
	 * by branch, payment form and plan instead.
	 */
	@WebMethod
	public TipoPagamentoMoeda tipoPagamentoMoedafindByMoeda(EMoeda moeda) throws RetornoException;

	/**
	 * Has the same parameters and return type as the PDV variant that follows, so the compiler
	 * cannot catch a call made to the wrong one of the two.
	 */
	@WebMethod
	public List<TipoPagamentoMoeda> getTipoPagamentoMoeda(int cdFilial, int cdForma, int cdPlano) throws RetornoException;

	@WebMethod
	public List<TipoPagamentoMoeda> getTipoPagamentoMoedaPDV(int cdFilial, int cdForma, int cdPlano) throws RetornoException;

	@WebMethod
	public ResultadoConsulta consultaEstoqueFiliais(int cdEmpresa, int cdFilial, int cdProduto) throws RetornoException;

	@WebMethod
	public List<Orcamento> consultaOrcamentoCliente(int cdFilial, int cdCliente) throws RetornoException;

	@WebMethod
	public ResultadoConsulta consultaDezProdCliente(int cdEmpresa, int cdFilial, int cdtCliente) throws RetornoException;

	/**
	 * The two Date parameters are passed as given. Which of them is the start and which is the end
	 * is fixed only by their position, since they have the same type.
	 */
	@WebMethod
	public ResultadoConsulta consultaTotOperador(int cdUsuario, Date ddate, Date dDate1) throws RetornoException;

	/**
	 * Takes the same user and date pair as consultaTotOperador plus a boolean flag, and returns
	 * the generic ResultadoConsulta rather than a typed entity.
	 */
	@WebMethod
	public ResultadoConsulta consultaOperadorAgenda(int cdUsuario, Date ddate, Date dDate1, boolean fl_online) throws RetornoException;

	@WebMethod
	public ResultadoConsulta consultaClienteAgenda(int cdCliente) throws RetornoException;

	@WebMethod
	public EstatiticaOperador consultaTotOperadorEstatistica(int cdUsuario, Date dDate, Date dDate1) throws RetornoException;

	@WebMethod
	public ResultadoConsulta consultaProdVendaCasada(int cdEmpresa, int cdFilial, int cdProduto) throws RetornoException;

	@WebMethod
	public ResultadoConsulta consultaProdTabloide(int cdEmpresa, int cdTabloide) throws RetornoException;

	@WebMethod
	public List<MotivoLigacao> consultaMotivoAtendimento() throws RetornoException;

	@WebMethod
	public List<MotivoUpdate> getMotivoAlteracao() throws RetornoException;

	@WebMethod
	public List<TipoParentesco> getTipoParentesco() throws RetornoException;

	@WebMethod
	public List<TipoCartao> getTipoCartao(int cdTipoCartao, int cdFilial) throws RetornoException;

	/**
	 * Declares no throws clause and returns a plain String array rather than an entity list.
	 */
	@WebMethod
	public String[] getTipoConsulta();

	@WebMethod
	public OrcamentoProduto getOrcamentoProduto(ProdutoConsulta consulta) throws RetornoException;

	@Override
	@WebMethod
	public Medico getMedico(int nRegistro, int cdEmpresa, int cdMedico, String nmCrm, String nmUf) throws RetornoException;

	@Override
	@WebMethod
	public Orcamento getOrc(int nCdOrcamento) throws RetornoException;

	@Override
	@WebMethod
	public List<Receita> getReceitas(int nCdCliente) throws RetornoException;

	/**
	 * addOrc and uptOrc take the whole Orcamento and declare no throws clause. Callers therefore
	 * read the outcome from the returned ResultadoEM, not from a caught RetornoException.
	 */
	@WebMethod
	public ResultadoEM addOrc(Orcamento orc);

	@WebMethod
	public ResultadoEM uptOrc(Orcamento orc);

	/**
	 * Receives every payment line of a quote at once as a Collection of OrcPag, and answers with a
	 * String instead of a boolean.
	 */
	@WebMethod
	public String validaLimiteCheque(Collection<OrcPag> pags) throws RetornoException;

	/**
	 * addAgenda, updAgenda and the get method further down all work with OperadorAgenda.
	 * finalizarAgenda takes only the agenda code.
	 */
	@WebMethod
	public ResultadoEM addAgenda(OperadorAgenda operador);

	@WebMethod
	public ResultadoEM updAgenda(OperadorAgenda operador);

	@WebMethod
	public ResultadoEM finalizarAgenda(int cdOperadorAgenda);

	/**
	 * Takes the acting Usuario together with the Cliente being changed, and reports the result
	 * through ResultadoEM without declaring an exception.
	 */
	@WebMethod
	public ResultadoEM uptCliente(Cliente cliente, Usuario usuario);

	@WebMethod
	public Atendimento getAtendimento(int cdAtendimento) throws RetornoException;

	@WebMethod
	public ResultadoEM addAtendimento(Atendimento atendimento);

	@WebMethod
	public ProdutoInformacoes getProdInformacoes(int cdEmpresa, int cdFilial, int cdProduto) throws RetornoException;

	@WebMethod
	public List<FiliaisInf> getFiliaisInf() throws RetornoException;

	@WebMethod
	public List<Informacoes> getInformacoes() throws RetornoException;

	@WebMethod
	public List<AtendimentoScript> getScriptAtendimento() throws RetornoException;

	/**
	 * Takes a Desconto request object and returns a separate DescontoRetorno type, so the input is
	 * not the carrier of the result.
	 */
	@WebMethod
	public DescontoRetorno calcDesconto(Desconto desconto) throws RetornoException;

	@WebMethod
	public ParEntrega getParEntrega(int cdFilial, int cdEntrega, int nCdTipoEntrega) throws RetornoException;

	@WebMethod
	public List<TipoEntrega> getTipoEntregaByFilial(int cdEmpresa, int cdFilial) throws RetornoException;

	@WebMethod
	public List<OrcamentoServidores> getOrcSrv(int nCdOrcamento) throws RetornoException;

	/**
	 * The discount is a double, and the answer is a plain boolean for the given user code.
	 */
	@WebMethod
	public boolean validaDescontoSupervisor(int nCdUsuario, double nDesconto) throws RetornoException;

	/**
	 * The new password comes before the current one. Both are Strings, so swapping them still
	 * compiles.
	 */
	@WebMethod
	public ResultadoEM uptAlteraSenha(int nCdUsuario, String cSenha, String cSenhaAtual);

	@WebMethod
	public ResultadoEM validaPromocaoCliente(int nCdCliente, String cPromocao, int cdFilial);

	@WebMethod
	public String getSupervisorPedido(int nCdPedido) throws RetornoException;

	@WebMethod
	public ResultadoEM validaOperacao(int nCdUsuario, String cOperacao, int cdFilial);

	@WebMethod
	public ResultadoConsulta consultaAlertas(int cdCliente) throws RetornoException;

	@WebMethod
	public ResultadoEM removeAlerta(int cdAlerta);

	@WebMethod
	public ResultadoConsulta consultaEntidadeDoacao(int cdFilial) throws RetornoException;

	@WebMethod
	public ResultadoEM removeEndereco(int cdEndereco, int tpEndereco, int cdFilial);

	@WebMethod
	public ResultadoConsulta consultaProdutosBrinde(int cdCampanha, int cdFilial) throws RetornoException;

	@WebMethod
	public List<Enquete> getEnqueteValidas(int cdFilial, int nCdCliente, int nCdTipoEndereco) throws RetornoException;

	/**
	 * The generic name get returns the OperadorAgenda that addAgenda and updAgenda write, looked
	 * up by its code.
	 */
	@WebMethod
	public OperadorAgenda get(int nCdOperadorAgenda) throws RetornoException;

	/**
	 * Declared without the public modifier, which changes nothing, because interface methods are
	 * implicitly public and abstract.
	 */
	@WebMethod
	boolean removerTaxaEntregaConvenio(int cdClienteConvenio, int nCdFilial) throws RetornoException;

	@WebMethod
	public List<ResultadoConsulta> getTipoCaptacaoReceita() throws RetornoException;

	@WebMethod
	public List<String> getCodigosDeBarra(int cdProduto) throws RetornoException;

	@WebMethod
	public List<TipoFormaPagamento> getTipoFormaPagamento() throws RetornoException;

	@WebMethod
	public List<TipoPagamentoMoeda> getTipoPagamento(int nCdFormaPagamento, int cdFilial) throws RetornoException;

	@WebMethod
	public List<TipoPagamentoMoeda> getTipoPagamentoPDV(int nCdFormaPagamento, int cdFilial) throws RetornoException;

	@WebMethod
	public List<ProdutoDesconto> getProdutoDesconto(ProdutoDescontoDados produtoDescontoDados) throws RetornoException;

	@WebMethod
	public ClienteContinuo getCliCont(int cdCliente) throws RetornoException;

	@WebMethod
	public boolean addClienteContinuo(ClienteContinuo tbCliCont) throws RetornoException;

	/**
	 * Returns a primitive double, so "no discount" cannot be expressed as null and has to come
	 * back as a number.
	 */
	@WebMethod
	public double getPercDescProdVend(int cdCliente, int cdPromocao, int cdProdutoVendaCasada) throws RetornoException;

	@WebMethod
	public Concorrencia getConcorrencia(int cdTabelaFilial, int cdProduto) throws RetornoException;

	@WebMethod
	public List<ResultConsulta> getConsultaProdutoCampanha(int cdProdutoCampanha) throws RetornoException;

	@WebMethod
	public List<ResultConsulta> getProdutoCampanhaPontuacao() throws RetornoException;

	@WebMethod
	public List<ResultConsulta> getConsultaProdutoBrinde(int cdProdutoBrinde) throws RetornoException;


	//Motor de Rotas

	/**
	 * Metodo que traz as filiais em comum com o Cep e com a Filial passada por parametro
	 */
	@WebMethod
	public List<Rota> consultaVincFiliaisLogradouro(int cdFilial, int cdLogradouro) throws RetornoException;

	@WebMethod
	public List<Rota> consultaVincFiliais(int cdFilial) throws RetornoException;

	/**
	 * Receives the Logradouro object together with a branch and a CEP string, and reports success
	 * as a boolean.
	 */
	@WebMethod
	public boolean addCidLograCepFilial(Logradouro logradouro, int cdFilial, String cep) throws RetornoException;


	@WebMethod
	public List<Lote> getLotesPorProduto(int cdProduto, int cdFilial) throws RetornoException;

	/**
	 * Returns void and takes the whole Orcamento. Batches are read per product and branch through
	 * getLotesPorProduto above.
	 */
	@WebMethod
	public void addLoteProduto(Orcamento orcamento) throws RetornoException;

	@WebMethod
	public ClienteReceita getReceitaById(int cdFilial, int cdCliente, int cdReceita) throws RetornoException;

	/**
	 * Both addReceita and updateReceita take and return ClienteReceita, the same type that
	 * getReceitaById reads by branch, client and prescription codes.
	 */
	@WebMethod
	public ClienteReceita addReceita(ClienteReceita receita) throws RetornoException;

	@WebMethod
	public ClienteReceita updateReceita(ClienteReceita receita) throws RetornoException;

	@WebMethod
	public Empresa getEmpFilial(int cdEmpresa, int cdFilial) throws RetornoException;

	@WebMethod
	public Filial getFilial(int cdFilial) throws RetornoException;

	@WebMethod
	public List<Filial> getListaFilial() throws RetornoException;
	
	@WebMethod
	public List<Filial> getListaFilialSemDadosPbmCredencialFtp(int cdEmpresa) throws RetornoException;

	@WebMethod
	public Informacoes getInfomacaoById(int cdInformacao) throws RetornoException;

	/**
	 * The two trailing booleans are positional and of the same type, so disponivelTV and
	 * manipulado can be swapped without a compile error.
	 */
	@WebMethod
	public List<ProdutoEquivApres> getProdutoEquivApres(int cdProduto, int cdFilial, boolean disponivelTV,boolean manipulado) throws RetornoException;

	/**
	 * Takes the same ProdutoConsulta request object that getOrcamentoProduto takes, instead of
	 * separate codes.
	 */
	@WebMethod
	public List<ProdutoEquivApres> getProdutoEquivApresWithLiquidPrice(ProdutoConsulta consulta) throws RetornoException;

	@WebMethod
	public ProdutoInfo getInfProduto(int cdFilial, int cdProduto) throws RetornoException;

	@WebMethod
	List<Cidade> getCidadeByUf(String uf) throws RetornoException;

	@WebMethod
	public Usuario getUsuById(int cdUsuario) throws RetornoException;

	/**
	 * Metodo que traz um objeto Convenio, baseado na Empresa e código
	 * @param cdEmpresa
	 * @param cdConvenio
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	Convenio getConvenio(int cdEmpresa, int cdConvenio) throws RetornoException;

	/**
	 * Método que traz uma lista de objetos ProdutoPbm, baseado no produto recebido
	 * @param cdFilial
	 * @param cdProduto
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	public List<ProdutoPbm> getPbmsProduto(int cdFilial, int cdProduto) throws RetornoException;
	
	/**
	 * Busca uma lista de produtos através de uma lista de EANs
	 * @param cdFilial
	 * @param eans
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	public List<Produto> getListaProdutoPorListaEan(int cdFilial, List<String> eans) throws RetornoException;
	
	/**
	 * This is the counterpart of the EAN lookup above: it takes integer product codes instead of
	 * barcode strings, for the same branch.
	 */
	@WebMethod
	public List<Produto> getListaProdutoPorListaCdProd(int cdFilial, List<Integer> codigosProdutos) throws RetornoException;

	@WebMethod
	Collection<InformacoesMsg> getInformacoesMsg(int cdInformacoes) throws RetornoException;

	@WebMethod
	Medico getInformaDadosMedico(int cdMedico) throws RetornoException;

	@WebMethod
	OrcamentoItem getInfoItens(int cdOrcamento, int numProduto) throws RetornoException;

	@WebMethod
	Collection<CampanhasMarkAtiva> getCampanhaAtiva() throws RetornoException;

	@WebMethod
	Collection<CampanhaCliente> getCampanhaCliente() throws RetornoException;

	@WebMethod
	Collection<CampanhaProdCli> getCampanhaProdCli(int cdCliente) throws RetornoException;

	@WebMethod
	Collection<ProdutosVincCampCliente> getProdutoRetCamp(int cdCampanha, int cdProduto, int nrSequencia) throws RetornoException;

	@WebMethod
	Collection <MotivoAtivo> getMotivoAtivo() throws RetornoException;

	@WebMethod
	ResultadoEM addMotivoAtivoCliente(MotivoAtivoCliente motivoAtivoCliente) throws RetornoException;

	/**
	 * Metodo que verifica a validade da tabela PBM do produto
	 * @param cdProduto
	 * @param tpDocumento
	 * @param cdFilial
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	boolean isValorTabelaPBMByProduto(int tpDocumento, int cdProduto, int cdFilial) throws RetornoException;

	/**
	 * The credit and debit methods have identical signatures, taking PontosExt and returning a
	 * boolean, so only the method name decides the direction of the adjustment.
	 */
	@WebMethod
	boolean inserirCreditoPontosAjusteExterno(PontosExt pontos) throws RetornoException;
	@WebMethod
	boolean inserirDebitoPontosAjusteExterno(PontosExt pontos) throws RetornoException;
	@WebMethod
	ParNetpoints getParNetpoints() throws RetornoException;

	@WebMethod
	void updateFidelidade(Cliente cliente) throws RetornoException;

	@WebMethod
	Logradouro adicionarEndreco(@WebParam(name = "endereco") Endereco endereco) throws RetornoException;


	/**
	 * Metodo que traz a lista de todas as campanhas validas de uma determinada resumoCsosumo
	 * @param resumoConsumo
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	Collection<CampanhaPromocionalFamiliaQtde> getCampanhasPorFamilia(int resumoConsumo) throws RetornoException;

	@WebMethod
	Collection<CampanhaPromocionalProdutoQtde> getCampanhasPorProduto(int cdProduto) throws RetornoException;

	@WebMethod
	Collection<CampanhaPromocionalProdutoPontuacao> getCampanhasPorProdutoPontuacao(int cdProduto) throws RetornoException;

	/**
	 * Returns raw bytes for the given key string. Unlike the entity-returning operations, it gives
	 * the caller no typed structure to inspect.
	 */
	@WebMethod
	byte[] getDanfeByNota(String chave) throws RetornoException;
	
	@WebMethod
	byte[] getLogo() throws RetornoException;

	@WebMethod
	Collection<NCC> getSaldoNcc(int cdCliente) throws RetornoException;

	@WebMethod
	List<EmTransito> getOperacoesEmTransito(int cdOrigem, int cdMovimento) throws RetornoException;
	
	/**
	 * 
	 * Metodo utilizado para buscar informações dos produtos de uma lista
	 * @param listaProdutos
	 * @param cdEmpresa
	 * @param cdFilial
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	List<ProdutoLinxPromo> getOrcamentoProdutoInfo(List<ProdutoLinxPromo> listaProdutos,int cdEmpresa, int cdFilial) throws RetornoException;

	@WebMethod
	boolean salvarOrcLinxPromo(OrcamentoLinxPromo orcamentoLinxPromo) throws RetornoException;
	
	/**
	 * Busca os parceiros do Hub de Descontos.
	 * @return
	 * @throws RetornoException
	 */
	@WebMethod
	Collection<Parceiro> getParceirosHubDescontos() throws RetornoException;
	
	@WebMethod
	public ClienteConsignet getTitularConvenioByDependente(int cdCliDep,int cdFilial) throws RetornoException;

	@WebMethod
	public OrcamentoTransporte getOrcamentoTransporte(String cepOrigem, String cepDestino) throws RetornoException ;
	
	@WebMethod
	public ProdutoMerck getProdutoMerckByEan(int cdFilial,String cdBarra) throws RetornoException;

	/**
	 * Takes an array of barcodes scoped by company, while the single-barcode lookup above it is
	 * scoped by branch.
	 */
	@WebMethod
	public List<ProdutoMerck> getProdsMerckByEan(int cdEmpresa,String[] cdBarra) throws RetornoException;

	@WebMethod
	List<ClienteConvenioPbm> getClienteConvPBM(int cdCliente) throws RetornoException;

	@WebMethod
	List<VendaConvenio> getVendasConvenio(int nRegistro,int cdFilial,int cdClienteConvenio,String cdBarras) throws RetornoException;
	
	@WebMethod
	List<ConvenioCliente> getConveniosCliente(int cdCliente, int cdEmpresa) throws RetornoException;

	@WebMethod
	VendaConvenioMes getResumoConvenioMes(int cdClienteConvenio,int nRegistro,int cdFilial) throws RetornoException;

	@WebMethod
	boolean putGravaProduto(ProdutoItem produto) throws RetornoException;
	
	@WebMethod
	ParametroImportacaoManipulado getParametroFilial(int cdFilial) throws RetornoException;
	
	@WebMethod
	List<Usuario> getUsuariosTeleFilial(int cdFilial) throws RetornoException;

	@WebMethod
	Collection<TipoFidelidadeLinxPromo> getTipoFidelLinxPromo(int cdEmpresa) throws RetornoException;

	@WebMethod
	void atualizaCartao(ClienteCartao cartao, boolean ativo) throws RetornoException;

	@WebMethod
	public OrcamentoTransporte getOrcamentoTransporteCorreios(String cepOrigem) throws RetornoException ;
	
	@WebMethod
	public int getFilialDotz(int cdFilial, int cdEmpresa) throws RetornoException;
	
	@WebMethod
	public int getFilialIncentivaDotzTelevendas(int cdTeleFilial, int cdEmpresa) throws RetornoException;

	/**
	 * These two operations take a boxed Long. A null argument is therefore representable here,
	 * unlike with the int codes elsewhere.
	 */
	@WebMethod
	Boolean isPedidoIQVIA(Long cdPedidoIqvia) throws RetornoException;

	@WebMethod
	Pedido getPedidoIQVIA(Long cdPedidoIqvia) throws RetornoException;

	/**
	 * The Boolean return type allows null as a third outcome besides true and false.
	 */
	@WebMethod
	Boolean isListaBeneficioCarregado(int cdFilial, Date dtAtualizacao) throws RetornoException;

	@WebMethod
	Boolean addPbmEpharmaCnpjJsonHist(PbmEpharmaCnpjJsonHist pbmEpharmaCnpjJsonHist) throws RetornoException;
	
	@WebMethod
	PbmEpharmaCnpjJsonHist getPbmEpharmaCnpjJsonHist(int cdFilial, Date dtAtualizacao) throws RetornoException;

	/**
	 * The quantity is a boxed Long, so callers can pass null, which the int-based operations
	 * cannot receive.
	 */
	@WebMethod
	List<ProdutoDescLevePague> getProdLevePagueQtdAcima(int cdFilial, Long qtde) throws RetornoException;

	/**
	 * The String parameters come in different orders across this group: existeTelefoneCpf and
	 * insertTelefoneCpf take the phone then the CPF, while updateTelefoneCpf and buscaCdCtr take
	 * the CPF first. Because both are Strings, a swapped call still compiles.
	 */
	@WebMethod
    boolean existeTelefoneCpf(String telefone, String cpf) throws RetornoException;

	@WebMethod
	void updateTelefoneCpf(String cpf, String telefoneNew, int cdFilial) throws RetornoException;

	@WebMethod
	void updateTelefoneCpfLog(int cdCliente,String telefoneCpf) throws RetornoException;

	@WebMethod
    void insertTelefoneCpf(String telefone, String cpf, int cdCliente, int cdEmpresa, int cdFilial) throws RetornoException;

	/**
	 * Returns a primitive int, so a failed match cannot be signalled with null. It can only come
	 * back as a number or through RetornoException.
	 */
	@WebMethod
	int buscaCdCtr(String cpf,String telefone) throws RetornoException;

	@WebMethod
	List<CRM> getCRM(int cdMedico) throws RetornoException;
    @WebMethod
    List<Cliente> getListClientePorCPF(String cpf) throws RetornoException;
	@WebMethod
	boolean existeCRMCadastrado(int nrCrm, int cdMedico) throws RetornoException;

	@WebMethod
	boolean existeCRMCadastradoSemCliente(int nrCrm) throws RetornoException;

	@WebMethod
    LayoutFilipeta getParametersCabecalhoRodapeFilipeta( int cdFilial, int cdEmpresa) throws RetornoException;

    /**
     * Product codes arrive as BigDecimal values in a list, not as int like the other product
     * lookups in this interface.
     */
    @WebMethod
    List<ProdutoDermaclub> getPbmsDermaclub(List<BigDecimal> cdProdutos) throws RetornoException;

    @WebMethod
    void savePbmDermaClubTeleOrcPbm(TeleOrcPbm teleOrcPbm) throws RetornoException;

    @WebMethod
    List<ArrayCombo> getComboTipoDoc() throws RetornoException;

    @Override
    @WebMethod
    List<ArrayCombo> getComboOrgExpedidor() throws RetornoException;

    @WebMethod
    FilialVerba getFilialVerbaByRef(int cdFilial) throws RetornoException;
    
    RetornoProdutoQtdeFamilia getDescontoQtdeFamilia(int cdEmpresa, int cdFilial, int cdCliente, int cdProduto, int qtde) throws RetornoException;

    @WebMethod
    ConfiguracaoIntegracaoOpencashback getConfiguracaoIntegracaoOpencashbackPorCdFilial(int cdFilial) throws RetornoException;

	void insertOrUpdatePrcRegua(List<PrcRegua> prcRegua) throws RetornoException;

	PrcRegua getPrcReguaByCNPJ(String cnpj) throws RetornoException;

	List<PrcRegua> getListaPrcRegua() throws RetornoException;

	List<PrcRegua> getListaPrcReguaPorListaCdStatus(List<Integer> cdStatus) throws RetornoException;

	void insertOrUpdatePrcReguaMsgIni(List<MensagemIni> mensagens) throws RetornoException;

	List<MensagemIni> getListaMensagemIni() throws RetornoException;

	/**
	 * The boolean validaSaldo and bulkInsert flags are positional and of the same type. The
	 * resulting PedidoVenda is the input of the next two methods.
	 */
	PedidoVenda parsePreFatura(Orcamento orcamento, Usuario usuario, boolean validaSaldo, boolean bulkInsert) throws RetornoException;

	/**
	 * Takes the PedidoVenda produced by parsePreFatura and returns a primitive int code.
	 */
	int getCodigoPedidoVinculoTelevendas(PedidoVenda preFatura) throws RetornoException;

	/**
	 * Takes the same bulkInsert flag as parsePreFatura, plus the acting Usuario, and returns an
	 * int.
	 */
	int addPreFatura(PedidoVenda preFatura, Usuario usuario, boolean bulkInsert) throws RetornoException;
	
	/**
	 * Metodo que traz a lista de codigos dos pedidos de faturamento automatico ainda nao faturados
	 * @return
	 * @throws RetornoException
	 */
	List<Integer> getListaCodigoPedidoFaturamentoAutomaticoAindaNaoFaturado() throws RetornoException;
	
	/**
	 * Metodo que atualiza a lista de pedidos do tipo faturamento automatico
	 * @param pedidosTipoFaturamentoAutomatico
	 * @throws RetornoException
	 */
	void updateListaPedidoDoTipoFaturamentoAutomatico(List<PedidoFaturamentoAutomatico> pedidosTipoFaturamentoAutomatico) throws RetornoException;
}
