/*
 * Holds one customer record as a mutable bean over Entidade: callers write fields through setters
 * in any order and read them back through getters, with no checks, conversions or links between
 * fields. The constructor gives every String field except dtNascString a non-null value ("" or
 * "0") and every BigDecimal field BigDecimal.ZERO. A freshly built object can therefore be read
 * without null tests, except for the dates, the lists, dtNascString and the nested objects. No
 * method reads one field to derive another, so related fields stay in step only if callers set
 * them together.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.ClienteCrediario;
import br.zenrotec.entidades.ClienteVendaFidelidade;
import br.zenrotec.entidades.Convenio;
import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Adds no equals, hashCode or toString of its own, so comparison and printing behave as Entidade
 * or Object define them.
 */
public class ClienteOrcamento extends Entidade{
	
	
		
	
	/**
	 * cdFilial and cdEmp are ints that the constructor never touches, so they start at 0, unlike
	 * cdCli, which is a String that starts at "0".
	 */
	private int cdFilial;
	private int cdEmp;
	/**
	 * cdCli is a String here, while ClienteReceita and ClienteUsuTerceiro keep cdCli as an int, so
	 * copying a value between them needs a parse or format step; the default "0" parses to 0.
	 */
	private String cdCli;
	private String rzCli;		//STR 
	private String nmFant;		//STR 
	private String cgcCpf;
	private String dddTel;
	private String tel;
	private String telCob;
	/**
	 * consFinal and tpConsFinal are separate ints, not set by the constructor, so both start at 0
	 * and nothing here keeps them consistent.
	 */
	private int consFinal;
	private String endCli;		//STR 
	private String complemento;	//STR 
	private String bairro;		//STR 
	private String cep;
	private String obs;			//STR
	private int stsCli;
	private int flagImpProd;
	/**
	 * senha starts as "" and is stored and returned exactly as given.
	 */
	private String senha;
	private int tpCad;
	private int tpConsFinal;
	private int cdConv;			//INT
	private String matricula;	//STR
	private String email;			//STR
	private int tpConv;			// INT
	private int naoCobrarEntrega; //INT
	/**
	 * dtNasc is not set by the constructor and stays null until setDtNasc is called; it is
	 * independent of dtNascString.
	 */
	private Date dtNasc;
	private String cdCidLogra;
	private int sexo;			//INT
	private String cdCid;			//STR
	private String dsCid;
	private String pontoRef;
	private String instrucoes;		//STR
	private Date dtCad;
	private Date dtUltAlt;
	private int pessoa;			//INT
	private int espCli;			//INT
	private int cdRedePbmScope;	//INT
	private int rotConvExt;		//INT
	private String nrCartao;	//STR
	/**
	 * Set both here and again in the constructor; the field initializer runs first, so the end
	 * value is BigDecimal.ZERO either way.
	 */
	private BigDecimal vlrSaldo = BigDecimal.ZERO;
	
	/**
	 * Left null by the constructor; callers must test for null before using it.
	 */
	private ClienteVendaFidelidade vendaFidelidade;
	private BigDecimal vlrDeb = BigDecimal.ZERO;
	private BigDecimal vlrCred = BigDecimal.ZERO;
	
	/**
	 * qtdePontos is a BigDecimal starting at ZERO, so fractional counts can be stored.
	 */
	private BigDecimal qtdePontos = BigDecimal.ZERO;
	
	/**
	 * These three booleans start false and are separate from the int fields flagCliFidel and
	 * flagCliCrediario; setting one does not change the other.
	 */
	private boolean conveniado;
	private boolean fidelizado;
	private boolean crediario;
	
	private String dsConv;
	/**
	 * stsCred is a String starting at "0", while stsCreCrediario is a boolean starting at false;
	 * they are stored independently.
	 */
	private String stsCred;
	private String uf;
	/**
	 * These three int switches are set to 0 by the constructor and accept any int value.
	 */
	private int descontoValorVendaAtivado;
	private int trocaPontosPremioAtivado;
	private int requerSenhaAtivado;

	private String modalidadeVenda;
	/**
	 * Starts at BigDecimal.ZERO in the constructor, so arithmetic on a new object does not hit a
	 * null.
	 */
	private BigDecimal saldoCrediario;
	private boolean stsCreCrediario;
	

	/**
	 * clienteOcorrencia and listMsgCrm are both set to null by the constructor.
	 */
	private ClienteOcorrencia clienteOcorrencia;
	private List<String> listMsgCrm;
	/**
	 * These four BigDecimal limits all start at ZERO; nothing in this class checks that a minimum
	 * does not exceed its maximum.
	 */
	private BigDecimal convPercRecMinConv;
	private BigDecimal convPercRecMaxConv;
	private BigDecimal cliePercRecMinConv;
	private BigDecimal cliePercRecMaxConv;


	private boolean recebtoVlrSubsidio;

	/**
	 * The int code and its text (descMotivoBloqueioCrediario) start at 0 and "" and are set
	 * separately, so a caller that changes one must update the other.
	 */
	private int motivoBloqueioCrediario;

	private String descMotivoBloqueioCrediario;

	
	/**
	 * Not set by the constructor, so it stays null until setClienteCrediario is called.
	 */
	private ClienteCrediario clienteCrediario;
	

	private int convHabilitado;

	private int convenioQtMaxParc;

	private String numero;

	/**
	 * Starts at 0; the setter takes any int with no range check.
	 */
	private int diaFechamento;

	private boolean exigeSenhaCompra;

	/**
	 * The constructor never touches telefones, so it is null on a new object, just as listMsgCrm
	 * is.
	 */
	private List<Telefone> telefones;

	private String nmPai;

	private String nmMae;

	/**
	 * filialVerba and convenio are set to null by the constructor and hold whatever reference the
	 * setter receives.
	 */
	private FilialVerba filialVerba;

	private Convenio convenio;
	private int stsEnd;
	private int flagImpCompr;
	private int cdPlanoVenda;
	private int cdVend;
	/**
	 * Starts at BigDecimal.ZERO; setVlrMinParcela can replace it with null.
	 */
	private BigDecimal vlrMinParcela;
	private int flagCliFidel;
	private int flagCliCrediario;
	/**
	 * Declared after the other fields, with its accessors placed just below; the constructor
	 * leaves it at 0.
	 */
	private int cdCondPgto;

	public int getCdCondPgto() {
		return cdCondPgto;
	}

	public void setCdCondPgto(int cdCondPgto) {
		this.cdCondPgto = cdCondPgto;
	}



	/**
	 * Initialized to "0" here and again in the constructor, with the same result.
	 */
	private String rg = "0";

	/**
	 * dtNascString is the only String field the constructor leaves null; it is not derived from
	 * dtNasc.
	 */
	private String dtNascString;

	/**
	 * Each assignment sets one field to a constant, so their order has no effect; fields not
	 * listed keep the Java defaults of 0, false or null.
	 */
	public ClienteOrcamento(){
		
		// rg, cdCli, cdCid, cdCidLogra and stsCred default to "0", while the other text fields
		// default to "".
		rg = "0";
		cdCli = "0";
		rzCli = "";
		cgcCpf = "";
		endCli = "";
		dddTel= "";
		tel = "";
		telCob = "";
		endCli = "";
		bairro = "";
		cdCid = "0";
		cdCidLogra = "0";
		dsCid = "";
		uf = "";
		cep = "";
		pontoRef = "";
		nrCartao = "";
		// Because these start at ZERO, calls such as add or compareTo on a new object do not throw
		// NullPointerException.
		vlrSaldo = BigDecimal.ZERO;
		vlrDeb = BigDecimal.ZERO;
		vlrCred = BigDecimal.ZERO;
		dsConv = "";
		stsCred = "0";
		modalidadeVenda = "";
		saldoCrediario = BigDecimal.ZERO;

		convPercRecMinConv = BigDecimal.ZERO;
		convPercRecMaxConv = BigDecimal.ZERO;
		cliePercRecMinConv = BigDecimal.ZERO;
		cliePercRecMaxConv = BigDecimal.ZERO;

		motivoBloqueioCrediario = 0;

		descMotivoBloqueioCrediario = "";

		convenioQtMaxParc = 0;

		numero = "";

		diaFechamento = 0;

		exigeSenhaCompra = false;

		nmPai = "";
		nmMae = "";

		complemento= "";
		obs = "";
		instrucoes = "";

		cdConv = 0;
		convHabilitado = 0;

		stsCli = 0;
		// An explicit null here gives the same value the field would have by default.
		clienteOcorrencia = null;

		descontoValorVendaAtivado = 0;
		trocaPontosPremioAtivado = 0;
		requerSenhaAtivado = 0;
		senha = "";

		flagImpProd = 0;
		tpConv = 0;
		stsEnd = 0;

		listMsgCrm = null;
		flagImpCompr = 0;
		naoCobrarEntrega = 0;
		
		qtdePontos = BigDecimal.ZERO;

		conveniado = false;
		fidelizado = false;
		crediario = false;

		stsCreCrediario = false;

		recebtoVlrSubsidio = false;
		
		exigeSenhaCompra = false;
		
		nmPai = "";

		nmMae = "";
		
		filialVerba = null;
		
		convenio = null;

		nmFant = "";
		matricula = "";
		email = "";
		vlrMinParcela = BigDecimal.ZERO;

	}
	
	
	/**
	 * Stores the text unchanged; it is not parsed into dtNasc, and setDtNasc does not fill this
	 * field.
	 */
	public void setDtNascString(String dt){
		this.dtNascString = dt;
	}
	
	public String getDtNascString(){
		return this.dtNascString;
	}


	/**
	 * Accepts null, which replaces the "0" default.
	 */
	public void setRg(String rg) {
		this.rg = rg;
	}

	public String getRg() {
		return rg;
	}


	public BigDecimal getVlrMinParcela() {
		return vlrMinParcela;
	}


	public void setVlrMinParcela(BigDecimal vlrMinParcela) {
		this.vlrMinParcela = vlrMinParcela;
	}


	public Date getDtUltAlt() {
		return dtUltAlt;
	}


	public void setDtUltAlt(Date dtUltAlt) {
		this.dtUltAlt = dtUltAlt;
	}


	public Date getDtCad() {
		return dtCad;
	}


	/**
	 * The parameter is named date, but it is stored in dtCad as given.
	 */
	public void setDtCad(Date date) {
		this.dtCad = date;
	}


	public Date getDtNasc() {
		return dtNasc;
	}


	/**
	 * Stores the Date reference passed in; getDtNasc returns that same reference.
	 */
	public void setDtNasc(Date date) {
		this.dtNasc = date;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getBairro() {
		return bairro;
	}


	public void setBairro(String bairro) {
		this.bairro = bairro;
	}


	public String getCdCid() {
		return cdCid;
	}


	public void setCdCid(String cdCid) {
		this.cdCid = cdCid;
	}


	public String getCdCidLogra() {
		return cdCidLogra;
	}


	public void setCdCidLogra(String cdCidLogra) {
		this.cdCidLogra = cdCidLogra;
	}

	public String getCdCli() {
		return cdCli;
	}


	/**
	 * Stores any String, including null or non-numeric text, with no validation.
	 */
	public void setCdCli(String cdCli) {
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


	public int getCdFilial() {
		return cdFilial;
	}


	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}


	public int getCdPlanoVenda() {
		return cdPlanoVenda;
	}


	public void setCdPlanoVenda(int cdPlanoVenda) {
		this.cdPlanoVenda = cdPlanoVenda;
	}


	public int getCdRedePbmScope() {
		return cdRedePbmScope;
	}


	public void setCdRedePbmScope(int cdRedePbmScope) {
		this.cdRedePbmScope = cdRedePbmScope;
	}


	public String getCep() {
		return cep;
	}


	public void setCep(String cep) {
		this.cep = cep;
	}


	public String getCgcCpf() {
		return cgcCpf;
	}


	/**
	 * Stores the document text exactly as passed, with no formatting or digit check.
	 */
	public void setCgcCpf(String cgcCPF) {
		this.cgcCpf = cgcCPF;
	}


	public BigDecimal getCliePercRecMaxConv() {
		return cliePercRecMaxConv;
	}


	public void setCliePercRecMaxConv(BigDecimal cliePercRecMaxConv) {
		this.cliePercRecMaxConv = cliePercRecMaxConv;
	}


	public BigDecimal getCliePercRecMinConv() {
		return cliePercRecMinConv;
	}


	public void setCliePercRecMinConv(BigDecimal cliePercRecMinConv) {
		this.cliePercRecMinConv = cliePercRecMinConv;
	}


	public ClienteCrediario getClienteCrediario() {
		return clienteCrediario;
	}


	public void setClienteCrediario(ClienteCrediario clienteCrediario) {
		this.clienteCrediario = clienteCrediario;
	}


	public ClienteOcorrencia getClienteOcorrencia() {
		return clienteOcorrencia;
	}


	public void setClienteOcorrencia(ClienteOcorrencia clienteOcorrencia) {
		this.clienteOcorrencia = clienteOcorrencia;
	}


	public String getComplemento() {
		return complemento;
	}


	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}


	public int getConsFinal() {
		return consFinal;
	}


	public void setConsFinal(int consFinal) {
		this.consFinal = consFinal;
	}


	public int getConvHabilitado() {
		return convHabilitado;
	}


	public void setConvHabilitado(int convHabilitado) {
		this.convHabilitado = convHabilitado;
	}


	public BigDecimal getConvPercRecMaxConv() {
		return convPercRecMaxConv;
	}


	public void setConvPercRecMaxConv(BigDecimal convPercRecMaxConv) {
		this.convPercRecMaxConv = convPercRecMaxConv;
	}


	public BigDecimal getConvPercRecMinConv() {
		return convPercRecMinConv;
	}


	public void setConvPercRecMinConv(BigDecimal convPercRecMinConv) {
		this.convPercRecMinConv = convPercRecMinConv;
	}


	public boolean isConveniado() {
		return conveniado;
	}


	public void setConveniado(boolean conveniado) {
		this.conveniado = conveniado;
	}


	public Convenio getConvenio() {
		return convenio;
	}


	public void setConvenio(Convenio convenio) {
		this.convenio = convenio;
	}


	public int getConvenioQtMaxParc() {
		return convenioQtMaxParc;
	}


	public void setConvenioQtMaxParc(int convenioQtMaxParc) {
		this.convenioQtMaxParc = convenioQtMaxParc;
	}


	public boolean isCrediario() {
		return crediario;
	}


	public void setCrediario(boolean crediario) {
		this.crediario = crediario;
	}


	public String getDddTel() {
		return dddTel;
	}


	public void setDddTel(String dddTel) {
		this.dddTel = dddTel;
	}


	public String getDescMotivoBloqueioCrediario() {
		return descMotivoBloqueioCrediario;
	}


	public void setDescMotivoBloqueioCrediario(String descMotivoBloqueioCrediario) {
		this.descMotivoBloqueioCrediario = descMotivoBloqueioCrediario;
	}


	public int getDescontoValorVendaAtivado() {
		return descontoValorVendaAtivado;
	}


	public void setDescontoValorVendaAtivado(int descontoValorVendaAtivado) {
		this.descontoValorVendaAtivado = descontoValorVendaAtivado;
	}


	public int getDiaFechamento() {
		return diaFechamento;
	}


	public void setDiaFechamento(int diaFechamento) {
		this.diaFechamento = diaFechamento;
	}


	public String getDsCid() {
		return dsCid;
	}


	public void setDsCid(String dsCid) {
		this.dsCid = dsCid;
	}


	public String getDsConv() {
		return dsConv;
	}


	public void setDsConv(String dsConv) {
		this.dsConv = dsConv;
	}


	public String getEndCli() {
		return endCli;
	}


	public void setEndCli(String endCli) {
		this.endCli = endCli;
	}


	public int getEspCli() {
		return espCli;
	}


	public void setEspCli(int espCli) {
		this.espCli = espCli;
	}


	public boolean isExigeSenhaCompra() {
		return exigeSenhaCompra;
	}


	public void setExigeSenhaCompra(boolean exigeSenhaCompra) {
		this.exigeSenhaCompra = exigeSenhaCompra;
	}


	public boolean isFidelizado() {
		return fidelizado;
	}


	public void setFidelizado(boolean fidelizado) {
		this.fidelizado = fidelizado;
	}


	public FilialVerba getFilialVerba() {
		return filialVerba;
	}


	public void setFilialVerba(FilialVerba filialVerba) {
		this.filialVerba = filialVerba;
	}


	public int getFlagImpCompr() {
		return flagImpCompr;
	}


	public void setFlagImpCompr(int flagImpCompr) {
		this.flagImpCompr = flagImpCompr;
	}


	public int getFlagImpProd() {
		return flagImpProd;
	}


	public void setFlagImpProd(int flagImpProd) {
		this.flagImpProd = flagImpProd;
	}


	public String getInstrucoes() {
		return instrucoes;
	}


	public void setInstrucoes(String instrucoes) {
		this.instrucoes = instrucoes;
	}


	/**
	 * Returns the stored list reference, so changes made by the caller are visible through this
	 * object; the result is null unless setListMsgCrm has been called.
	 */
	public List<String> getListMsgCrm() {
		return listMsgCrm;
	}


	/**
	 * Keeps the caller's list reference rather than building a new list.
	 */
	public void setListMsgCrm(List<String> listMsgCrm) {
		this.listMsgCrm = listMsgCrm;
	}


	public String getMatricula() {
		return matricula;
	}


	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}


	public String getModalidadeVenda() {
		return modalidadeVenda;
	}


	public void setModalidadeVenda(String modalidadeVenda) {
		this.modalidadeVenda = modalidadeVenda;
	}


	public int getMotivoBloqueioCrediario() {
		return motivoBloqueioCrediario;
	}


	public void setMotivoBloqueioCrediario(int motivoBloqueioCrediario) {
		this.motivoBloqueioCrediario = motivoBloqueioCrediario;
	}


	public int getNaoCobrarEntrega() {
		return naoCobrarEntrega;
	}


	public void setNaoCobrarEntrega(int naoCobrarEntrega) {
		this.naoCobrarEntrega = naoCobrarEntrega;
	}


	public String getNmFant() {
		return nmFant;
	}


	public void setNmFant(String nmFant) {
		this.nmFant = nmFant;
	}


	public String getNmMae() {
		return nmMae;
	}


	public void setNmMae(String nmMae) {
		this.nmMae = nmMae;
	}


	public String getNmPai() {
		return nmPai;
	}


	public void setNmPai(String nmPai) {
		this.nmPai = nmPai;
	}


	public String getNrCartao() {
		return nrCartao;
	}


	public void setNrCartao(String nrCartao) {
		this.nrCartao = nrCartao;
	}


	public String getNumero() {
		return numero;
	}


	public void setNumero(String numero) {
		this.numero = numero;
	}


	public String getObs() {
		return obs;
	}


	public void setObs(String obs) {
		this.obs = obs;
	}


	public int getPessoa() {
		return pessoa;
	}


	public void setPessoa(int pessoa) {
		this.pessoa = pessoa;
	}


	public String getPontoRef() {
		return pontoRef;
	}


	public void setPontoRef(String pontoRef) {
		this.pontoRef = pontoRef;
	}


	public BigDecimal getQtdePontos() {
		return qtdePontos;
	}


	public void setQtdePontos(BigDecimal qtdePontos) {
		this.qtdePontos = qtdePontos;
	}


	public boolean isRecebtoVlrSubsidio() {
		return recebtoVlrSubsidio;
	}


	public void setRecebtoVlrSubsidio(boolean recebtoVlrSubsidio) {
		this.recebtoVlrSubsidio = recebtoVlrSubsidio;
	}


	public int getRequerSenhaAtivado() {
		return requerSenhaAtivado;
	}


	public void setRequerSenhaAtivado(int requerSenhaAtivado) {
		this.requerSenhaAtivado = requerSenhaAtivado;
	}


	public int getRotConvExt() {
		return rotConvExt;
	}


	public void setRotConvExt(int rotConvExt) {
		this.rotConvExt = rotConvExt;
	}


	public String getRzCli() {
		return rzCli;
	}


	public void setRzCli(String rzCli) {
		this.rzCli = rzCli;
	}


	public BigDecimal getSaldoCrediario() {
		return saldoCrediario;
	}


	public void setSaldoCrediario(BigDecimal saldoCrediario) {
		this.saldoCrediario = saldoCrediario;
	}


	public String getSenha() {
		return senha;
	}


	public void setSenha(String senha) {
		this.senha = senha;
	}


	public int getSexo() {
		return sexo;
	}


	public void setSexo(int sexo) {
		this.sexo = sexo;
	}


	public int getStsCli() {
		return stsCli;
	}


	public void setStsCli(int stsCli) {
		this.stsCli = stsCli;
	}


	public boolean isStsCreCrediario() {
		return stsCreCrediario;
	}


	public void setStsCreCrediario(boolean stsCreCrediario) {
		this.stsCreCrediario = stsCreCrediario;
	}


	public String getStsCred() {
		return stsCred;
	}


	public void setStsCred(String stsCred) {
		this.stsCred = stsCred;
	}


	public int getStsEnd() {
		return stsEnd;
	}


	public void setStsEnd(int stsEnd) {
		this.stsEnd = stsEnd;
	}


	public String getTel() {
		return tel;
	}


	public void setTel(String tel) {
		this.tel = tel;
	}


	public String getTelCob() {
		return telCob;
	}


	public void setTelCob(String telCob) {
		this.telCob = telCob;
	}


	/**
	 * Returns the stored reference, which is null on a new object because the constructor never
	 * assigns telefones.
	 */
	public List<Telefone> getTelefones() {
		return telefones;
	}


	/**
	 * Keeps the caller's list reference rather than building a new list.
	 */
	public void setTelefones(List<Telefone> telefones) {
		this.telefones = telefones;
	}


	public int getTpCad() {
		return tpCad;
	}


	public void setTpCad(int tpCad) {
		this.tpCad = tpCad;
	}


	public int getTpConsFinal() {
		return tpConsFinal;
	}


	public void setTpConsFinal(int tpConsFinal) {
		this.tpConsFinal = tpConsFinal;
	}


	public int getTpConv() {
		return tpConv;
	}


	public void setTpConv(int tpConv) {
		this.tpConv = tpConv;
	}


	public int getTrocaPontosPremioAtivado() {
		return trocaPontosPremioAtivado;
	}


	public void setTrocaPontosPremioAtivado(int trocaPontosPremioAtivado) {
		this.trocaPontosPremioAtivado = trocaPontosPremioAtivado;
	}


	public String getUf() {
		return uf;
	}


	public void setUf(String uf) {
		this.uf = uf;
	}


	public ClienteVendaFidelidade getVendaFidelidade() {
		return vendaFidelidade;
	}


	public void setVendaFidelidade(ClienteVendaFidelidade vendaFidelidade) {
		this.vendaFidelidade = vendaFidelidade;
	}


	public BigDecimal getVlrCred() {
		return vlrCred;
	}


	public void setVlrCred(BigDecimal vlrCred) {
		this.vlrCred = vlrCred;
	}


	public BigDecimal getVlrDeb() {
		return vlrDeb;
	}


	public void setVlrDeb(BigDecimal vlrDeb) {
		this.vlrDeb = vlrDeb;
	}


	/**
	 * Returns the stored value; it is not worked out from vlrDeb and vlrCred, so all three are set
	 * independently.
	 */
	public BigDecimal getVlrSaldo() {
		return vlrSaldo;
	}


	public void setVlrSaldo(BigDecimal vlrSaldo) {
		this.vlrSaldo = vlrSaldo;
	}

	
	public int getCdVend() {
		return cdVend;
	}

	public void setCdVend(int cdVend) {
		this.cdVend = cdVend;
	}
	
	/**
	 * flagCliFidel is an int, separate from the fidelizado boolean; isFidelizado does not read it.
	 */
	public int getFlagCliFidel() {
		return flagCliFidel;
	}
	
	public void setFlagCliFidel(int flagCliFidel) {
		this.flagCliFidel = flagCliFidel;
	}
	
	/**
	 * flagCliCrediario is an int, separate from the crediario boolean; isCrediario does not read
	 * it.
	 */
	public int getFlagCliCrediario() {
		return flagCliCrediario;
	}
	
	public void setFlagCliCrediario(int flagCliCrediario) {
		this.flagCliCrediario = flagCliCrediario;
	}
	
	

}
