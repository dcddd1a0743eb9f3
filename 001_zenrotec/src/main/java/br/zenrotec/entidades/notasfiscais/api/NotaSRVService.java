package br.zenrotec.entidades.notasfiscais.api;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.entidades.ParAplicacao;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.notasfiscais.ChaveNfe;
import br.zenrotec.entidades.notasfiscais.CheckOutItem;
import br.zenrotec.entidades.notasfiscais.DanfeProvisorioEtapa;
import br.zenrotec.entidades.notasfiscais.MovimentoOperacao;
import br.zenrotec.entidades.notasfiscais.NotaFiscalPedido;
import br.zenrotec.entidades.notasfiscais.PendenciaEntrada;
import br.zenrotec.entidades.notasfiscais.Pessoa;
import br.zenrotec.entidades.notasfiscais.SerieNotaFiscal;
import br.zenrotec.orcamento.entidade.AcessoSistema;
import br.zenrotec.orcamento.entidade.Empresa;
import br.zenrotec.orcamento.entidade.Filial;

import java.util.List;

import javax.jws.WebMethod;

public interface NotaSRVService {

    @WebMethod
    String upper(String valor);

    @WebMethod
    String getVersao();

    @WebMethod
    String getVersaoAplicativo();

    //EMPRESA
    @WebMethod
    Empresa getEmpresa(int cnpj, int cpf) throws RetornoException;

    @WebMethod
    ParAplicacao getParAplicacao(Filial f) throws RetornoException;

    @WebMethod
    ParEmpresa getParEmpresa(int codigoEmpresa) throws RetornoException;

    //AcessoSistema
    @WebMethod
    AcessoSistema login(AcessoSistema as, int codigoCnpjCpf,
            String senha, boolean confirmar) throws RetornoException;

    @WebMethod
    void logout(AcessoSistema as) throws RetornoException;



    //SOMENTE RETIRADA MERCADORIA
    @WebMethod            
    Filial getFilialUsuario(int codigoUsuario) throws RetornoException;

    @WebMethod
    Pessoa getFornecedor(int codigopessoa) throws RetornoException;

    @WebMethod
    List<DanfeProvisorioEtapa> getDanfeByFornecedor(int codigo,
            int loja, boolean chave) throws RetornoException;

    @WebMethod
    List<CheckOutItem> getDadosXmlDanfe(DanfeProvisorioEtapa danfeetapa) throws RetornoException;

    @WebMethod
    NotaFiscalPedido getDadosPedido(DanfeProvisorioEtapa dfe) throws RetornoException;

    @WebMethod

    List<CheckOutItem> getItensPedido(DanfeProvisorioEtapa dfe) throws RetornoException;

    @WebMethod
    CheckOutItem getProdutoByCdProd(CheckOutItem checkout) throws RetornoException;

    @WebMethod
    CheckOutItem getProdutoByCdBarra(CheckOutItem checkout) throws RetornoException;

    @WebMethod
    List<CheckOutItem> getProdCheckTemp(DanfeProvisorioEtapa dfe) throws RetornoException;

    @WebMethod
    boolean addCheckinTemp(DanfeProvisorioEtapa dfe) throws RetornoException;

    @WebMethod
    List<MovimentoOperacao> getNaturezaOperacaoAll(int empresa) throws RetornoException;

    @WebMethod
    MovimentoOperacao getNaturezaOperacaoByID(DanfeProvisorioEtapa dfp) throws RetornoException;

    @WebMethod
    boolean ValidarCheckInEntrada(DanfeProvisorioEtapa dfe) throws RetornoException;

    @WebMethod
    boolean addProdutosCheckIn(List<CheckOutItem> lista) throws RetornoException;

    @WebMethod
    boolean zerarCheckInItemTemp(DanfeProvisorioEtapa dfe) throws RetornoException;


	//----------------RETIRADA MERCADORIA


    @WebMethod
    //Retorna entrada Danfe/NF a partir da chave
    public DanfeProvisorioEtapa getChaveNfe(String chave) throws RetornoException;

    @WebMethod
    // Atualiza todas as naotas fiscais computando check out todos OK.
    boolean checkOutTodosProd(List<CheckOutItem> listaCheckOut, DanfeProvisorioEtapa dfp) throws RetornoException;

    @WebMethod
    //Retorna Lista de Notas Para Check-in
    public List<PendenciaEntrada> getPendenciaEntrada(int tipoentrada) throws RetornoException;


    //CHECK IN TRANSFERENCIA
    @WebMethod
    //Passa c´digo do usuário
    public List<Filial> getFiliaisUsu(int user) throws RetornoException;

    @WebMethod
    public List<SerieNotaFiscal> getSerieNotaFiscal() throws RetornoException;

    @WebMethod
    //Pega dados da nota de transferencia pela chave
    public PendenciaEntrada getDadosNotaCheckInTransf(PendenciaEntrada pe) throws RetornoException;

    @WebMethod
    //Pega dados da nota de transferencia pela chave
    public List<CheckOutItem> getNotaFiscalTrans(PendenciaEntrada pe) throws RetornoException;

    @WebMethod
    //Retorna a lista de itens (produto+qtd+vlrunit)
    public List<CheckOutItem> getProdCheckTempTransf(PendenciaEntrada pe) throws RetornoException;

    @WebMethod
    //Adiciona itens (produto+qtd) para a tabela temp
    public boolean addCheckinTransfTemp(PendenciaEntrada pe) throws RetornoException;

    //CHECK IN TRANSFERENCIA
    @WebMethod
    //zera itens compar transf
    public boolean zerarCheckInItemTransfTemp(PendenciaEntrada pe) throws RetornoException;

    @WebMethod
    // Atualiza todas as naotas fiscais computando check out todos OK.
    public boolean checkInTransfTodosProd(List<CheckOutItem> listaItensCheckIn, PendenciaEntrada pe) throws RetornoException;

    @WebMethod
    //Busca por notas de ressuprimento Banco-filial e Banco-Matriz
    public List<PendenciaEntrada> BuscaNotasRessuprimento(PendenciaEntrada pe) throws RetornoException;

    // GRAVA NOTA FISCAL PENDENTE DE ENTRADA
    @WebMethod
    //Grava notas fiscais de ressuprimento banco-filial e banco-matriz
    public boolean GravarNotaFiscalTransf(List<PendenciaEntrada> listaNotaPendencia, int codigoFilial) throws RetornoException;

    @WebMethod
    // salva todos os itens checkin tem para produtos
    public boolean addProdutosCheckInTransf(PendenciaEntrada pe) throws RetornoException;

    @WebMethod
    // nota de ressuprimento
    public List<PendenciaEntrada> getNotasRessuprimento(PendenciaEntrada pe) throws RetornoException;

    @WebMethod
    public Filial getFilial(int loja) throws RetornoException;


    @WebMethod
    //Passa lista dos itens da nota de saída
    public List<CheckOutItem> getItensNotaFiscalSaida(DanfeProvisorioEtapa dfe) throws RetornoException;

    @WebMethod
    public boolean GravarDanfeNaoEncontrada(ChaveNfe chave) throws RetornoException;

    @WebMethod
    //Passa CNPJ da filial
    public boolean BuscaCodigoFilialByCnpj(String cnpj) throws RetornoException;

    @WebMethod
    //Grava Filial Retirada, Placa e CPF Responsável Retirada
    public void GravarConfirmacaoDanfeRecebimento(DanfeProvisorioEtapa dfp) throws RetornoException;

    @WebMethod
    //VERIFICA NOTA FISCAL SE É VENDA E VALIDA O PEDIDO
    public boolean ValidaPedidoVendas(CheckOutItem items) throws RetornoException;

    @WebMethod
    // CHECK OUT DA SAÍDA PARA VENDA E TRANSFERENCIA
    public boolean GravaItensCheckOut(List<CheckOutItem> listaCheckout) throws RetornoException;

    @WebMethod
            //     retorna lista de pré-faturas pendentes de impressão comprovante de pesagem.
    public List<CheckOutItem> getPreFaturasPendentes(int empresa) throws RetornoException;

    @WebMethod
    // Retorna entrada NF Transf Lacre pelo número da nota fiscal
    public List<PendenciaEntrada> buscaNotaTransfLacre(String notaFiscal, int cnpj) throws RetornoException;

    @WebMethod
    public List<CheckOutItem> getItensNotaFiscalTransfLacre(PendenciaEntrada pendenciaEntrada) throws RetornoException;

    @WebMethod
    // Retorna os itens da nota scaneados no check in pois estão gravados na tabela temporária
    public List<CheckOutItem> getProdCheckLacreTemp(PendenciaEntrada pendenciaEntrada) throws RetornoException;

    @WebMethod
    // Grava itens checkin lacre na tabela temporária
    public boolean addCheckinLacreTemp(PendenciaEntrada pendenciaEntrada) throws RetornoException;

    @WebMethod
    // Grava a qtde de volumes por tabela temporária
    public boolean addCheckinItensVolumeTemp(PendenciaEntrada pendenciaEntrada) throws RetornoException;

    @WebMethod
    // Grava as informações conferidas da nota de lacre
    public boolean GravarNotaLacreTransf(List<PendenciaEntrada> pendenciaEntrada) throws RetornoException;

    @WebMethod
    public boolean addProdutosCheckInVolume(List<PendenciaEntrada> pendenciaEntrada) throws RetornoException;


}
