/*
 * Holds one quote's header data, its line items, payments, authorizations and attached
 * sub-records, and derives monetary totals from the items on demand. Jackson binds it from JSON
 * and skips keys it does not know. Several collection getters create an empty list when the field
 * is null, so the totals and lookups can loop without checking for null. Each total walks the same
 * item list through BigDecimal and rounds to two decimals. Equality and hashing rest only on
 * cdOrc.
 */
package br.zenrotec.entidades;

import br.zenrotec.core.enums.TipoDescontoAtivoEnum;
import br.zenrotec.entidades.posconnect.pedido.PedidoPOSConnect;
import br.zenrotec.orcamento.entidade.OrcamentoConcorrencia;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.ProdutoCdBarra;
import br.zenrotec.pbm.dermaclub.TeleOrcPbm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Jackson ignores JSON keys with no matching property instead of failing, so a payload with extra
 * fields still binds; this also discards computed values such as vlrTot if they are written out
 * and read back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Orcamento extends Entidade {

    /**
     * Boxed, unlike most codes here, so it can be null and callers must check before unboxing; the
     * int codes below default to 0 instead.
     */
    private Integer cdVendedor;
    
    private int cdEmp;

    private int cdFilial;

    private int cdFilialOrig;

    private int cdOrc;

    private int cdConv;

    private int cdCli;

    private Date dtEmi;

    /**
     * Stored header discount, kept apart from getVlrDescGeral, which recomputes from the items;
     * setting one does not change the other.
     */
    private float vlrDesc;

    private String obs;

    private String mensagem;

    /**
     * This field and the other String codes up to origOrc start as "0" or "", so their getters
     * return that value until a setter replaces it.
     */
    private String stsOrc = "0";

    private String cdNtMov = "0";

    private String cdVendLib = "0";

    private int condPgto;

    private String nrReceita = "0";

    private String nmVen = "";

    private int cdVen;

    private String origOrc = "0";

    private Date hrEmi;

    private String nrCartaoFidelidade;

    private int trocaFidelidade;

    /**
     * Starts at -1, a value an int field never holds unless set, so code can tell "not chosen"
     * apart from 0.
     */
    private int pagamentoAVista = -1;

    /**
     * Starts as an empty list; setOrcamentoItems may store null, but getOrcamentoItems then
     * recreates an empty list.
     */
    private List<OrcamentoItem> orcamentoItems = new ArrayList<>();

    /**
     * Starts null and its getter does not create a list, so callers must handle null.
     */
    private List<OrcamentoConcorrencia> orcamentoConcorrencias;

    /**
     * Created eagerly, so isOrcamentoTelevenda is true for a new instance until
     * setOrcamentoTelevendas(null) is called.
     */
    private OrcamentoTelevendas orcamentoTelevendas = new OrcamentoTelevendas();

    private List<OrcamentoAutorizacao> orcamentoAutorizacaos = new ArrayList<>();

    private Usuario usuario = new Usuario();

    /**
     * Created eagerly, which makes isSelectedCliente true for a new instance until
     * setCliente(null) is called.
     */
    private Cliente cliente = new Cliente();

    private int nrPedTelevd;

    private int cdUsuLibVdFidel;

    private int cdFrmPgto;

    private int tpPercRecConv;

    private float percRecConv;

    private String nmComprador;

    private String dadosAdicionais;

    private int qtParcConv;

    private String senhaFarmaciaPopular;

    private String usuarioFarmaciaPopular;

    private List<OrcPag> orcPagamentos = new ArrayList<>();

    private boolean orcamentoControlado;

    /**
     * Created eagerly, but its getter does not recreate it, so it stays null after
     * setOrcamentoPBM(null).
     */
    private OrcamentoPBM orcamentoPBM = new OrcamentoPBM();

    /**
     * Stored PBM amount, separate from getVlrTotalPbm, which sums the items; this field and
     * vlrCliente are not updated by those sums.
     */
    private double vlrPbm;

    private double vlrCliente;

    private String versaoTele;

    private boolean pesquisa;

    private int cloneOrigem;
    
    /**
     * Stored quote value, independent of getVlrTot; nothing here keeps the two in step.
     */
    private double vlrOrcamento; 
    
    private float vlrTroco;

    private int frete;

    private int tpOrcEntg = 0;

    /**
     * Defaults to 0 and is not added into any of the item totals computed below.
     */
    private float vlrFreteTot = 0;
    
    private boolean aguardarRecebimento;
    
    private boolean recebimentoFinanceiro;
    
    private boolean permiteEntregaParcial;
    
    private boolean permitePagtoTotal;
    
    private boolean naoValidarPgtoDividido;
    
    private String motivoAlteracao;

    private Parceiro parceiro;

    private List<TipoFormaPagamento> formaPagamentoList;
    
    private String senhaServidorConsignet;
    
    private int vendaSemComunicacaoConsignet;
    
    private OrcamentoTransporte orcamentoTransporte;
    
    private String orderIdExterno;

    private String protocoloMerck;
    
    private Date validadeMerck;
    
    private int cdCliPbm;//tabela CAD_CLI_PBM

    private int comunicaApiParceiro;

    private String cpfDescontoParceiro;
    
    private String nomeDescontoParceiro;
    
    private int aplicaDescontoParceiro;

    private boolean selecionado;

    private boolean flagIntegracaoRobo;

    private int cdCxRet;

    private int cdUsuRet;

    /**
     * Boxed Double, so it is null until set.
     */
    private Double vlrTransito;

    private TipoDescontoAtivoEnum tipoDescontoAtivoPromo;

    private Integer cdCtrGlbTpFidelLinxpromo;
    
    private String TipoCanal;
    
    private float outrasTaxas = 0f;
    
    /**
     * Starts null; getDocumentosRelacionados creates an ArrayList on first call.
     */
    private Collection<br.zenrotec.televendas.Documento> documentosRelacionados;
    
    private int flagSolicCRM = 0; 
    
    private int utilizaDescPropz = 0;
    
    private TeleOrcPbm teleOrcPbm;

    private PedidoPOSConnect pedidoPOSConnect;

    // Variavel usada para faturar o pedido que o usuario esta logado usando a chave de outra filial
    private boolean faturamentoExterno = false;

    /**
     * Its accessor is named ehClonagemPedidos rather than isEhClonagemPedidos, so Jackson's
     * default detection finds the setter but no getter: the flag can be read from JSON but is not
     * written out.
     */
    private boolean ehClonagemPedidos = false;

    /**
     * @return the cdVen
     */
    public int getCdVen() {
        return cdVen;
    }

    /**
     * @param cdVen the cdVen to set
     */
    public void setCdVen(int cdVen) {
        this.cdVen = cdVen;
    }

    /**
     * @return the tpOrcEntg
     */
    public int getTpOrcEntg() {
        return tpOrcEntg;
    }

    /**
     * @param tpOrcEntg the tpOrcEntg to set
     */
    public void setTpOrcEntg(int tpOrcEntg) {
        this.tpOrcEntg = tpOrcEntg;
    }

    /**
     * @return the frete
     */
    public int getFrete() {
        return frete;
    }

    /**
     * @param frete the frete to set
     */
    public void setFrete(int frete) {
        this.frete = frete;
    }

    /**
     * @return the vlrTroco
     */
    public float getVlrTroco() {
        return vlrTroco;
    }

    /**
     * @param vlrTroco the vlrTroco to set
     */
    public void setVlrTroco(float vlrTroco) {
        this.vlrTroco = vlrTroco;
    }

    /**
     * @return the nmVen
     */
    public String getNmVen() {
        return nmVen;
    }

    /**
     * @param nmVen the nmVen to set
     */
    public void setNmVen(String nmVen) {
        this.nmVen = nmVen;
    }

    public String getNrReceita() {
        return nrReceita;
    }

    public void setNrReceita(String nrReceita) {
        this.nrReceita = nrReceita;
    }

    public Orcamento() {
    }

    /**
     * Sets only the origin branch, branch and quote codes; every other field keeps its declared
     * default.
     */
    public Orcamento(int cdFilialOrig, int cdFilial, int cdOrc) {
        this.cdFilialOrig = cdFilialOrig;
        this.cdFilial = cdFilial;
        this.cdOrc = cdOrc;
    }

    /**
     * Leaves cdFilialOrig at 0, the only difference from the three-argument constructor.
     */
    public Orcamento(int cdFilial, int cdOrc) {
        this.cdFilial = cdFilial;
        this.cdOrc = cdOrc;
    }

    /**
     * @return the cloneOrigem
     */
    public int getCloneOrigem() {
        return cloneOrigem;
    }

    /**
     * @param cloneOrigem the cloneOrigem to set
     */
    public void setCloneOrigem(int cloneOrigem) {
        this.cloneOrigem = cloneOrigem;

    }

    /**
     * @return the cdFilialOrig
     */
    public int getCdFilialOrig() {
        return cdFilialOrig;
    }

    /**
     * @param cdFilialOrig the cdFilialOrig to set
     */
    public void setCdFilialOrig(int cdFilialOrig) {
        this.cdFilialOrig = cdFilialOrig;

    }

    /**
     * @return the pesquisa
     */
    public boolean isPesquisa() {
        return pesquisa;
    }

    /**
     * @param pesquisa the pesquisa to set
     */
    public void setPesquisa(boolean pesquisa) {
        this.pesquisa = pesquisa;
    }

    /**
     * @return the versaoTele
     */
    public String getVersaoTele() {
        return versaoTele;
    }

    /**
     * @param versaoTele the versaoTele to set
     */
    public void setVersaoTele(String versaoTele) {
        this.versaoTele = versaoTele;
    }

    public float getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(float vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    /**
     * Replaces a null list with an empty one and stores it, so callers get a live list they can
     * add to, and all totals below never see null.
     */
    public List<OrcamentoItem> getOrcamentoItems() {
        if (orcamentoItems == null) {
            orcamentoItems = new ArrayList<OrcamentoItem>();
        }
        return orcamentoItems;
    }

    public void setOrcamentoItems(List<OrcamentoItem> orcamentoItems) {
        this.orcamentoItems = orcamentoItems;
    }

    public List<OrcamentoConcorrencia> getOrcamentoConcorrencias() {
        return orcamentoConcorrencias;
    }

    public void setOrcamentoConcorrencias(List<OrcamentoConcorrencia> orcamentoConcorrencias) {
        this.orcamentoConcorrencias = orcamentoConcorrencias;
    }

    /**
     * Recreates the object when the field is null, which as a side effect makes
     * isOrcamentoTelevenda true again after setOrcamentoTelevendas(null).
     */
    public OrcamentoTelevendas getOrcamentoTelevendas() {
        if (orcamentoTelevendas == null) {
            orcamentoTelevendas = new OrcamentoTelevendas();
        }
        return orcamentoTelevendas;
    }

    public void setOrcamentoTelevendas(OrcamentoTelevendas orcamentoTelevendas) {
        this.orcamentoTelevendas = orcamentoTelevendas;
    }

    public List<OrcamentoAutorizacao> getOrcamentoAutorizacaos() {
        if (orcamentoAutorizacaos == null) {
            orcamentoAutorizacaos = new ArrayList<OrcamentoAutorizacao>();
        }
        return orcamentoAutorizacaos;
    }

    public void setOrcamentoAutorizacaos(List<OrcamentoAutorizacao> orcamentoAutorizacaos) {
        this.orcamentoAutorizacaos = orcamentoAutorizacaos;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdConv() {
        return cdConv;
    }

    public void setCdConv(int cdConv) {
        this.cdConv = cdConv;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public Integer getCdVendedor() {
        return cdVendedor;
    }

    public void setCdVendedor(Integer cdVendedor) {
        this.cdVendedor = cdVendedor;
    }

    /**
     * Returns the int field boxed, so the result is never null; compare two results with equals,
     * because == on Integer compares references.
     */
    public Integer getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdFrmPgto() {
        return cdFrmPgto;
    }

    public void setCdFrmPgto(int cdFrmPgto) {
        this.cdFrmPgto = cdFrmPgto;
    }

    public String getCdNtMov() {
        return cdNtMov;
    }

    public void setCdNtMov(String cdNtMov) {
        this.cdNtMov = cdNtMov;
    }

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public int getCdUsuLibVdFidel() {
        return cdUsuLibVdFidel;
    }

    public void setCdUsuLibVdFidel(int cdUsuLibVdFidel) {
        this.cdUsuLibVdFidel = cdUsuLibVdFidel;
    }

    public String getCdVendLib() {
        return cdVendLib;
    }

    public void setCdVendLib(String cdVendLib) {
        this.cdVendLib = cdVendLib;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public int getCondPgto() {
        return condPgto;
    }

    public void setCondPgto(int condPgto) {
        this.condPgto = condPgto;
    }

    public String getDadosAdicionais() {
        return dadosAdicionais;
    }

    public void setDadosAdicionais(String dadosAdicionais) {
        this.dadosAdicionais = dadosAdicionais;
    }

    public Date getDtEmi() {
        return dtEmi;
    }

    public void setDtEmi(Date dtEmi) {
        this.dtEmi = dtEmi;
    }

    public Date getHrEmi() {
        return hrEmi;
    }

    public void setHrEmi(Date hrEmi) {
        this.hrEmi = hrEmi;
    }

    public String getNmComprador() {
        return nmComprador;
    }

    public void setNmComprador(String nmComprador) {
        this.nmComprador = nmComprador;
    }

    public String getNrCartaoFidelidade() {
        return nrCartaoFidelidade;
    }

    public void setNrCartaoFidelidade(String nrCartaoFidelidade) {
        this.nrCartaoFidelidade = nrCartaoFidelidade;
    }

    public int getNrPedTelevd() {
        return nrPedTelevd;
    }

    public void setNrPedTelevd(int nrPedTelevd) {
        this.nrPedTelevd = nrPedTelevd;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getOrigOrc() {
        return origOrc;
    }

    public void setOrigOrc(String origOrc) {
        this.origOrc = origOrc;
    }

    public int getPagamentoAVista() {
        return pagamentoAVista;
    }

    public void setPagamentoAVista(int pagamentoAVista) {
        this.pagamentoAVista = pagamentoAVista;
    }

    public float getPercRecConv() {
        return percRecConv;
    }

    public void setPercRecConv(float percRecConv) {
        this.percRecConv = percRecConv;
    }

    public double getVlrOrcamento() {
        return vlrOrcamento;
    }

    public void setVlrOrcamento(double vlrOrcamento) {
        this.vlrOrcamento = vlrOrcamento;
    }

    public double getVlrPbm() {
        return vlrPbm;
    }

    public void setVlrPbm(double VlrPbm) {
        this.vlrPbm = VlrPbm;
    }

    public double getVlrCliente() {
        return vlrCliente;
    }

    public void setVlrCliente(double vlrCliente) {
        this.vlrCliente = vlrCliente;
    }

    public int getQtParcConv() {
        return qtParcConv;
    }

    public void setQtParcConv(int qtParcConv) {
        this.qtParcConv = qtParcConv;
    }

    public String getSenhaFarmaciaPopular() {
        return senhaFarmaciaPopular;
    }

    public void setSenhaFarmaciaPopular(String senhaFarmaciaPopular) {
        this.senhaFarmaciaPopular = senhaFarmaciaPopular;
    }

    public String getStsOrc() {
        return stsOrc;
    }

    public void setStsOrc(String stsOrc) {
        this.stsOrc = stsOrc;
    }

    public int getTpPercRecConv() {
        return tpPercRecConv;
    }

    public void setTpPercRecConv(int tpPercRecConv) {
        this.tpPercRecConv = tpPercRecConv;
    }

    public int getTrocaFidelidade() {
        return trocaFidelidade;
    }

    public void setTrocaFidelidade(int trocaFidelidade) {
        this.trocaFidelidade = trocaFidelidade;
    }

    public String getUsuarioFarmaciaPopular() {
        return usuarioFarmaciaPopular;
    }

    public void setUsuarioFarmaciaPopular(String usuarioFarmaciaPopular) {
        this.usuarioFarmaciaPopular = usuarioFarmaciaPopular;
    }

    /**
     * Adds each item's discount times its quantity; the product is computed before it enters
     * BigDecimal, and only the final sum is rounded to two places. For example, 1.5 x 2 plus 0.25
     * x 3 gives 3.75.
     */
    public float getVlrDescGeral() {
        BigDecimal valorTotal = new BigDecimal("0");
        if (getOrcamentoItems() != null) {
            for (OrcamentoItem item : getOrcamentoItems()) {
                valorTotal = valorTotal.add(new BigDecimal((item.getVlrDesc() * item.getQtdeItem())));
            }
        }
        // HALF_EVEN sends an exact tie to the even digit: a sum of 0.125 becomes 0.12, where
        // HALF_UP would give 0.13.
        return valorTotal.setScale(2, RoundingMode.HALF_EVEN).floatValue();
    }

    /**
     * Adds list price times quantity for each item, read through getOrcamentoProduto, so every
     * item must carry a product or a NullPointerException is thrown.
     */
    public float getVlrProd() {
        BigDecimal valorTotal = new BigDecimal("0");
        if (getOrcamentoItems() != null) {
            for (OrcamentoItem item : getOrcamentoItems()) {
                valorTotal = valorTotal.add(new BigDecimal(item.getOrcamentoProduto().getVlrTabela() * item.getQtdeItem()));
            }
        }
        return valorTotal.setScale(2, RoundingMode.HALF_EVEN).floatValue();
    }

    /**
     * Each line total is rounded to two places before it is added, so the result matches the sum
     * of the rounded line values. Three items of 0.125 become 0.12 each, giving 0.36, while
     * rounding the raw sum 0.375 would give 0.38.
     */
    public float getVlrTot() {
        BigDecimal valorTotal = new BigDecimal("0");
        if (getOrcamentoItems() != null) {
            for (OrcamentoItem item : getOrcamentoItems()) {
                BigDecimal vlrIt = new BigDecimal(item.getVlrTotIt()).setScale(2, RoundingMode.HALF_EVEN);
                valorTotal = (valorTotal.add(vlrIt));
            }
        }
        return valorTotal.setScale(2, RoundingMode.HALF_EVEN).floatValue();
    }

    /**
     * Like getVlrTot but leaves out the delivery-fee item and rounds differently. Each line is
     * kept at four places HALF_UP and only the sum is rounded to two, so two items of 0.125 give
     * 0.25 here but 0.24 in getVlrTot.
     */
    public float getVlrTotSemTxEntrega() {
        BigDecimal valorTotal = new BigDecimal("0");
        if (getOrcamentoItems() != null) {
            for (OrcamentoItem item : getOrcamentoItems()) {
                // getProdutoTaxaEntrega is called again for every item and its result is matched
                // with its equals method, so it must not be null while items exist. Whatever
                // OrcamentoItem.equals compares decides which lines are skipped.
                if (!getProdutoTaxaEntrega().equals(item)) {
                    valorTotal = valorTotal.add(new BigDecimal(item.getVlrTotIt()).setScale(4, RoundingMode.HALF_UP));
                }
            }
        }
        return valorTotal.setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Only checks for null; because cliente is created eagerly, this is true even when no client
     * data was filled in.
     */
    public boolean isSelectedCliente() {
        return cliente != null;
    }

    /**
     * @return the usuario
     */
    public Usuario getUsuario() {
        return usuario;
    }

    /**
     * @param usuario the usuario to set
     */
    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public boolean isOrcamentoControlado() {
        return orcamentoControlado;
    }

    public void setOrcamentoControlado(boolean orcamentoControlado) {
        this.orcamentoControlado = orcamentoControlado;
    }

    public OrcamentoPBM getOrcamentoPBM() {
        return orcamentoPBM;
    }

    public void setOrcamentoPBM(OrcamentoPBM orcamentoPBM) {
        this.orcamentoPBM = orcamentoPBM;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public float getVlrFreteTot() {
        return vlrFreteTot;
    }

    public void setVlrFreteTot(float vlrFreteTot) {
        this.vlrFreteTot = vlrFreteTot;
    }

    public List<OrcPag> getOrcPagamentos() {
        if (orcPagamentos == null) {
            orcPagamentos = new ArrayList<OrcPag>();
        }
        return orcPagamentos;
    }

    /**
     * Looks up the client's agreement whose identity matches cdConv by building a probe
     * ClienteConvenio and using indexOf, which relies on ClienteConvenio.equals. It returns the
     * first match, or null when there is no client, the list is empty or nothing matches.
     */
    public ClienteConvenio getConvenioSelecionado() {
        ClienteConvenio cc = null;
        if (this.cliente != null && !this.cliente.getConvenios().isEmpty()) {
            List<ClienteConvenio> convenios = this.cliente.getConvenios();
            int indexOf = convenios.indexOf(new ClienteConvenio(cdConv));
            if (indexOf > -1) {
                return convenios.get(indexOf);
            }
        }
        return cc;
    }

    public void setOrcPagamentos(List<OrcPag> orcPagamentos) {
        this.orcPagamentos = orcPagamentos;
    }

    /**
     * Reads the field directly rather than the lazy getter. When the field is null it returns a
     * new, unattached item on every call, which getVlrTotSemTxEntrega then compares against each
     * line.
     */
    public OrcamentoItem getProdutoTaxaEntrega() {
        if (orcamentoTelevendas != null) {
            return orcamentoTelevendas.getTaxaEntrega();
        } else {
            return new OrcamentoItem();
        }
    }

    /**
     * True whenever the field is non-null, which includes a new instance because of the eager
     * default.
     */
    public boolean isOrcamentoTelevenda() {
        return orcamentoTelevendas != null;
    }

    public boolean isAguardarRecebimento() {
        return aguardarRecebimento;
    }

    public void setAguardarRecebimento(boolean aguardarRecebimento) {
        this.aguardarRecebimento = aguardarRecebimento;
    }     

    public boolean isRecebimentoFinanceiro() {
        return recebimentoFinanceiro;
    }

    public void setRecebimentoFinanceiro(boolean recebimentoFinanceiro) {
        this.recebimentoFinanceiro = recebimentoFinanceiro;
    }
    
     public boolean isPermiteEntregaParcial() {
        return permiteEntregaParcial;
    }

    public void setPermiteEntregaParcial(boolean permiteEntregaParcial) {
        this.permiteEntregaParcial = permiteEntregaParcial;
    }
    
     public boolean isPermitePagtoTotal() {
        return permitePagtoTotal;
    }

    public void setPermitePagtoTotal(boolean permitePagtoTotal) {
        this.permitePagtoTotal = permitePagtoTotal;
    }
    
    public boolean isNaoValidarPgtoDividido() {
        return naoValidarPgtoDividido;
    }

    public void setNaoValidarPgtoDividido(boolean naoValidarPgtoDividido) {
        this.naoValidarPgtoDividido = naoValidarPgtoDividido;
    } 
    
    public String getCpfDescontoParceiro() {
        return cpfDescontoParceiro;
    }

    public void setCpfDescontoParceiro(String cpfDescontoParceiro) {
        this.cpfDescontoParceiro = cpfDescontoParceiro;
    }    
    

    public String getMotivoAlteracao() {
        return motivoAlteracao;
    }

    public void setMotivoAlteracao(String motivoAlteracao) {
        this.motivoAlteracao = motivoAlteracao;
    }        

    public OrcamentoTransporte getOrcamentoTransporte() {
        return orcamentoTransporte;
    }

    public void setOrcamentoTransporte(OrcamentoTransporte orcamentoTransporte) {
        this.orcamentoTransporte = orcamentoTransporte;
    }

    public String getOrderIdExterno() {
        return orderIdExterno;
    }

    public void setOrderIdExterno(String orderIdExterno) {
        this.orderIdExterno = orderIdExterno;
    }

    public Parceiro getParceiro() {
        return parceiro;
    }

    public void setParceiro(Parceiro parceiro) {
        this.parceiro = parceiro;
    }

    public int getComunicaApiParceiro() {
        return comunicaApiParceiro;
    }

    public void setComunicaApiParceiro(int comunicaApiParceiro) {
        this.comunicaApiParceiro = comunicaApiParceiro;
    }

    public String getNomeDescontoParceiro() {
        return nomeDescontoParceiro;
    }

    public void setNomeDescontoParceiro(String nomeDescontoParceiro) {
        this.nomeDescontoParceiro = nomeDescontoParceiro;
    }

    public int getAplicaDescontoParceiro() {
        return aplicaDescontoParceiro;
    }

    public void setAplicaDescontoParceiro(int aplicaDescontoParceiro) {
        this.aplicaDescontoParceiro = aplicaDescontoParceiro;
    }

    public String getSenhaServidorConsignet() {
        return senhaServidorConsignet;
    }

    public void setSenhaServidorConsignet(String senhaServidorConsignet) {
        this.senhaServidorConsignet = senhaServidorConsignet;
    }

    public int getVendaSemComunicacaoConsignet() {
        return vendaSemComunicacaoConsignet;
    }

    public void setVendaSemComunicacaoConsignet(int vendaSemComunicacaoConsignet) {
        this.vendaSemComunicacaoConsignet = vendaSemComunicacaoConsignet;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    public String getTipoCanal() {
        return TipoCanal;
    }

    public void setTipoCanal(String TipoCanal) {
        this.TipoCanal = TipoCanal;
    }
    
    /**
     * Walks the field directly, not getOrcamentoItems, so it throws NullPointerException after
     * setOrcamentoItems(null); otherwise it stops at the first item whose isTermoLabel is true and
     * returns false for an empty list.
     */
    public boolean orcamentoIsTermoLabe() {
        for (OrcamentoItem orcamentoItem : orcamentoItems) {
            if (orcamentoItem.isTermoLabel()) {
                return true;
            }
        }
        return false;
    }

    public String getProtocoloMerck() {
        return protocoloMerck;
    }

    public void setProtocoloMerck(String protocoloMerck) {
        this.protocoloMerck = protocoloMerck;
    }

    public Date getValidadeMerck() {
        return validadeMerck;
    }

    public void setValidadeMerck(Date validadeMerck) {
        this.validadeMerck = validadeMerck;
    }

    public int getCdCliPbm() {
        return cdCliPbm;
    }

    public void setCdCliPbm(int cdCliPbm) {
        this.cdCliPbm = cdCliPbm;
    }

    /**
     * @return the flagIntegracaoRobo
     */
    public boolean isFlagIntegracaoRobo() {
        return flagIntegracaoRobo;
    }

    /**
     * @param flagIntegracaoRobo the flagIntegracaoRobo to set
     */
    public void setFlagIntegracaoRobo(boolean flagIntegracaoRobo) {
        this.flagIntegracaoRobo = flagIntegracaoRobo;
    }

    public float getOutrasTaxas() {
        return outrasTaxas;
    }

    public void setOutrasTaxas(float outrasTaxas) {
        this.outrasTaxas = outrasTaxas;
    }

    public int getCdCxRet() {
        return cdCxRet;
    }

    public void setCdCxRet(int cdCxRet) {
        this.cdCxRet = cdCxRet;
    }

    public int getCdUsuRet() {
        return cdUsuRet;
    }

    public void setCdUsuRet(int cdUsuRet) {
        this.cdUsuRet = cdUsuRet;
    }

    public Double getVlrTransito() {
        return vlrTransito;
    }

    public void setVlrTransito(Double vlrTransito) {
        this.vlrTransito = vlrTransito;
    }

    /**
     * Sums each item's PBM value as given, without multiplying by quantity, so every item needs a
     * non-null getItemPBM. HALF_UP rounds a tie such as 0.125 to 0.13, and the result comes back
     * as a double rather than a float.
     */
    public double getVlrTotalPbm() {
        BigDecimal valorTotal = new BigDecimal("0");

        if (getOrcamentoItems() != null) {
            for (OrcamentoItem item : getOrcamentoItems()) {
                valorTotal = valorTotal.add(new BigDecimal(item.getItemPBM().getVlrPbm()));
            }
        }

        return valorTotal.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Same walk as getVlrTotalPbm but over the client share of each item, with the same rounding
     * and the same need for a non-null PBM record.
     */
    public double getVlrTotalCliente() {
        BigDecimal valorTotal = new BigDecimal("0");

        if (getOrcamentoItems() != null) {
            for (OrcamentoItem item : getOrcamentoItems()) {
                valorTotal = valorTotal.add(new BigDecimal(item.getItemPBM().getVlrCliente()));
            }
        }

        return valorTotal.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
    
    /**
     * Returns the first item whose barcode collection contains a ProdutoCdBarra built from ean,
     * matched by that class's equals. Items without barcodes are skipped, and the result is null
     * when nothing matches.
     */
    public OrcamentoItem getItemFromEan(String ean){
        for(OrcamentoItem oi : getOrcamentoItems()){
            if(null != oi.getProdutoCdBarra() && oi.getProdutoCdBarra().contains(new ProdutoCdBarra(ean))){
                return oi;
            }
        }
        return null;
    }
    
    /**
     * Returns the first item, in list order, whose product code equals cdProd, so a duplicated
     * product yields only its earliest line. Items without a product are skipped, and the result
     * is null when nothing matches.
     */
    public OrcamentoItem getItemFromCdProd(int cdProd){
        for(OrcamentoItem oi : getOrcamentoItems()){
            if( null != oi.getOrcamentoProduto() && oi.getOrcamentoProduto().getCdProd() == cdProd){
                return oi;
            }
        }
        return null;
    }

    public Collection<br.zenrotec.televendas.Documento> getDocumentosRelacionados() {
        if(documentosRelacionados == null){
            documentosRelacionados = new ArrayList<>();
        }
        return documentosRelacionados;
    }

    public void setDocumentosRelacionados(Collection<br.zenrotec.televendas.Documento> documentosRelacionados) {
        this.documentosRelacionados = documentosRelacionados;
    }
    
    /**
     * Goes through the lazy getter, so it never throws on a null field but does leave an empty
     * list stored afterwards.
     */
    public boolean isEmptyDocumentosRelacionados(){
        return getDocumentosRelacionados().isEmpty();
    }

    public int getFlagSolicCRM() {
        return flagSolicCRM;
    }

    public void setFlagSolicCRM(int flagSolicCRM) {
        this.flagSolicCRM = flagSolicCRM;
    }

    public List<TipoFormaPagamento> getFormaPagamentoList() {
        return formaPagamentoList;
    }

    public void setFormaPagamentoList(List<TipoFormaPagamento> formaPagamentoList) {
        this.formaPagamentoList = formaPagamentoList;
    }

    public TipoDescontoAtivoEnum getTipoDescontoAtivoPromo() {
        return tipoDescontoAtivoPromo;
    }

    public void setTipoDescontoAtivoPromo(TipoDescontoAtivoEnum tipoDescontoAtivoPromo) {
        this.tipoDescontoAtivoPromo = tipoDescontoAtivoPromo;
    }

    public Integer getCdCtrGlbTpFidelLinxpromo() {
        return cdCtrGlbTpFidelLinxpromo;
    }

    public void setCdCtrGlbTpFidelLinxpromo(Integer cdCtrGlbTpFidelLinxpromo) {
        this.cdCtrGlbTpFidelLinxpromo = cdCtrGlbTpFidelLinxpromo;
    }

    /**
     * Depends only on cdOrc, matching equals: cdOrc 7 gives 41 * 3 + 7 = 130. Because cdOrc is
     * mutable, changing it after the quote is put in a hash-based set or map leaves the entry
     * under the wrong bucket.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 41 * hash + this.cdOrc;
        return hash;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * Orcamento. Only cdOrc is compared, so quotes from different branches with the same number
     * count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Orcamento other = (Orcamento) obj;
        // The branch codes are left out of this comparison, in line with hashCode above.
        return this.cdOrc == other.cdOrc;
    }
    

    public int getUtilizaDescPropz() {
        return utilizaDescPropz;
    }

    public void setUtilizaDescPropz(int utilizaDescPropz) {
        this.utilizaDescPropz = utilizaDescPropz;
    }
    
    public void setTeleOrcPbm(TeleOrcPbm teleOrcPbm){ this.teleOrcPbm = teleOrcPbm; };
    
    public TeleOrcPbm getTeleOrcPbm(){ return this.teleOrcPbm; };

    // Para controlar qual pedido do Pos_connect esta sendo trabalhando
    public PedidoPOSConnect getPedidoPOSConnect() {
        return pedidoPOSConnect;
    }

    public void setPedidoPOSConnect(PedidoPOSConnect pedidoPOSConnect) {
        this.pedidoPOSConnect = pedidoPOSConnect;
    }

    public boolean isFaturamentoExterno() {
        return faturamentoExterno;
    }

    public void setFaturamentoExterno(boolean faturamentoExterno) {
        this.faturamentoExterno = faturamentoExterno;
    }  
    

    public boolean ehClonagemPedidos() {
        return ehClonagemPedidos;
    }
    
    public void setEhClonagemPedidos(boolean ehClonagemPedidos) {
        this.ehClonagemPedidos = ehClonagemPedidos;
    }

    
}
