/*
 * Holds the state of one OrcamentoTelevendas record as a mutable bean extending Entidade, with
 * private fields reached only through plain getters and setters and no logic linking one field to
 * another. Most reference fields start as freshly built empty objects or empty lists, so their
 * getters return non-null values until a caller passes null to a setter. Five list getters and
 * getLogradouro rebuild an empty value when the field is null, while every other getter returns
 * whatever was stored, null included. Getters hand back the stored lists themselves, so a caller
 * that adds to a returned list changes this object.
 */
package br.zenrotec.entidades;

import br.zenrotec.api.entidade.DebitoFatura;
import br.zenrotec.orcamento.entidade.TipoEntrega;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.Atendimento;
import br.zenrotec.orcamento.entidade.televendas.Doacao;
import br.zenrotec.orcamento.entidade.televendas.EnqueteOrcResposta;
import br.zenrotec.orcamento.entidade.televendas.Entregador;
import br.zenrotec.orcamento.entidade.televendas.EntregadorEntregas;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;
import br.zenrotec.orcamento.entidade.televendas.OrcCancel;
import br.zenrotec.orcamento.entidade.televendas.OrcEstOrc;
import br.zenrotec.orcamento.entidade.televendas.OrcEtapa;
import br.zenrotec.orcamento.entidade.televendas.OrcPdvVd;
import br.zenrotec.orcamento.entidade.televendas.OrcUpt;
import br.zenrotec.orcamento.entidade.televendas.ProdutoSemEstoqueNaFilial;
import br.zenrotec.orcamento.entidade.televendas.Rota;
import br.zenrotec.orcamento.entidade.televendas.Turno;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class OrcamentoTelevendas extends Entidade {

    /**
     * All three Date fields start null and no getter in this class fills them in, so callers must
     * check them before use.
     */
    private Date dthrPedido, entDthr, entDthrPrev;
    /**
     * Built eagerly, like most nested objects below, so getTipoEntrega returns a usable empty
     * instance on a fresh object; setTipoEntrega(null) removes that guarantee because the getter
     * has no fallback.
     */
    private TipoEntrega tipoEntrega = new TipoEntrega();
    private boolean entregaBalcao = false;

    /**
     * These lists start empty; getAtendimentos and getOrcPdvVds have no null fallback, whereas
     * getOrcEtapas, getOrcCancels and getOrcUpts recreate an empty list when the field is null.
     */
    private List<Atendimento> atendimentos = new ArrayList();
    private List<OrcEtapa> orcEtapas = new ArrayList();
    private List<OrcCancel> orcCancels = new ArrayList();
    private List<OrcUpt> orcUpts = new ArrayList();
    /**
     * Pre-built single instance whose getter returns it directly, so it stays non-null only until
     * setOrcEstOrc(null) is called.
     */
    private OrcEstOrc orcEstOrc = new OrcEstOrc();
    private List<OrcPdvVd> orcPdvVds = new ArrayList();

    /**
     * FilialTelevendas and Turno instances are created with the object, and their setters replace
     * them by storing the given reference.
     */
    private FilialTelevendas filialTelevenda = new FilialTelevendas();
    private Turno turno = new Turno();
    /**
     * The two capitalized boolean fields default to false; their setters assign without this.
     * because the lowercase parameter name differs from the field name by case.
     */
    private boolean EnviaNota;
    private String enviaNotaCnpj;
    private boolean EnviaCartao;

    /**
     * Defaults to the string "0" rather than null, so a fresh object reports "0" until setIdPromo
     * is called.
     */
    private String idPromo = "0";

    /**
     * Starts at 0 while the paired String field below starts null, and nothing here keeps the two
     * in step.
     */
    private int cdUsuLibTaxaEntr = 0;
    private String nmUsuLibTaxaEntr;

    /**
     * Unlike most nested objects here, left null until setDoacao is called.
     */
    private Doacao doacao;
    /**
     * Código de origem do pedido.
     */
    private int orgPedido;

    /**
     * Stored as a long, so values beyond the int range fit without truncation.
     */
    private long protAtend;

    /**
     * Cada Pedido tem uma Collection de Respostas que foram dadas pelo cliente
     * para perguntas de Pesquisas.
     */
    private List<EnqueteOrcResposta> enqueteOrcRespostaCollection = new ArrayList();

    /**
     * Informa a rota que o pedido será servido
     */
    private Rota rota = new Rota();

    private int cdOs;

    private String tempoSeparacao;

    private int prazo;

    /**
     * Single OrcEtapa kept apart from the orcEtapas list; nothing in this class adds it to that
     * list or reads it from there, so callers must update both if they need to agree.
     */
    private OrcEtapa orcEtapa = new OrcEtapa();
   
    /**
     * Null until set, and its getter creates nothing.
     */
    private EtapaValidacao etapaPedido;
    /**
     * Lista de produtos que estão sem estoque na filial.
     */
    private List<ProdutoSemEstoqueNaFilial> produtosSemEstoqueNaFilial = new ArrayList();

    private Logradouro logradouro = new Logradouro();
    
    /**
     * Pre-built empty OrcamentoItem; the getter returns it directly with no null fallback.
     */
    private OrcamentoItem taxaEntrega = new OrcamentoItem();
  
    private String versaoTele;
    
    /**
     * Both of these, like infoPagamentoOnline below, stay null until their setters are called.
     */
    private EntregadorEntregas entregas;
    private Entregador entregador;
    
    private String xpedNotaFiscal;
    
    private InfoPagamentoOnline infoPagamentoOnline;
   
    private int flagAcumulaPontosDotz;
   
    private int flagRespostaServicoDotz;
    
    /**
     * Starts empty, but its getter, like getOrcPdvVds, returns null if null was set.
     */
    private List<OrcamentoLinxPromo> teleOrcLinxPromoList = new ArrayList();
    
    /**
     * Declared as a Collection and left null, so getFaturasAbertas returns null on a fresh object,
     * unlike the pre-built lists above.
     */
    private Collection<DebitoFatura> faturasAbertas;

    /**
     * Kept as a float starting at 0, so values stored here carry float rounding.
     */
    private float valorTotalSubsidioRessarcimento;

    /**
     * Field initializers do all the setup; the constructor adds nothing.
     */
    public OrcamentoTelevendas() {
    }

    public EtapaValidacao getEtapaPedido() {
        return etapaPedido;
    }

    public void setEtapaPedido(EtapaValidacao etapaPedido) {
        this.etapaPedido = etapaPedido;
    }
 

    /**
     * Usado para indicar quando um pedido, nas filiais de entrega, será comprado pelo cliente
     * direto na loja, ou seja, ele não será entregue.
     */
    public boolean isEntregaBalcao() {
        return entregaBalcao;
    }

    public void setEntregaBalcao(boolean entregaBalcao) {
        this.entregaBalcao = entregaBalcao;
    }

    public String getTempoSeparacao() {
        return tempoSeparacao;
    }

    public void setTempoSeparacao(String tempoSeparacao) {
        this.tempoSeparacao = tempoSeparacao;
    }

    public int getCdOs() {
        return cdOs;
    }

    public void setCdOs(int cdOs) {
        this.cdOs = cdOs;
    }

    public Date getDthrPedido() {
        return dthrPedido;
    }

    public void setDthrPedido(Date dthrPedido) {
        this.dthrPedido = dthrPedido;
    }

    public Date getEntDthr() {
        return entDthr;
    }

    public void setEntDthr(Date entDthr) {
        this.entDthr = entDthr;
    }

    public Date getEntDthrPrev() {
        return entDthrPrev;
    }

    public void setEntDthrPrev(Date entDthrPrev) {
        this.entDthrPrev = entDthrPrev;
    }

	public OrcEstOrc getOrcEstOrc() {
		return orcEstOrc;
	}

	public void setOrcEstOrc(OrcEstOrc orcEstOrc) {
		this.orcEstOrc = orcEstOrc;
	}

	public FilialTelevendas getFilialTelevenda() {
		return filialTelevenda;
	}

	public void setFilialTelevenda(FilialTelevendas filialTelevenda) {
		this.filialTelevenda = filialTelevenda;
	}

	public Turno getTurno() {
		return turno;
	}

	public void setTurno(Turno turno) {
		this.turno = turno;
	}

	public boolean isEnviaNota() {
		return EnviaNota;
	}

	public void setEnviaNota(boolean enviaNota) {
		// Assigns the capitalized field directly; naming the parameter EnviaNota would shadow the
		// field and leave it unchanged.
		EnviaNota = enviaNota;
	}

	public boolean isEnviaCartao() {
		return EnviaCartao;
	}

	public void setEnviaCartao(boolean enviaCartao) {
		EnviaCartao = enviaCartao;
	}

	public TipoEntrega getTipoEntrega() {
		return tipoEntrega;
	}

	public void setTipoEntrega(TipoEntrega tipoEntrega) {
		this.tipoEntrega = tipoEntrega;
	}

    public String getIdPromo() {
        return idPromo;
    }

    public void setIdPromo(String idPromo) {
        this.idPromo = idPromo;
    }

    public int getCdUsuLibTaxaEntr() {
        return cdUsuLibTaxaEntr;
    }

    public void setCdUsuLibTaxaEntr(int cdUsuLibTaxaEntr) {
        this.cdUsuLibTaxaEntr = cdUsuLibTaxaEntr;
    }

    public String getNmUsuLibTaxaEntr() {
        return nmUsuLibTaxaEntr;
    }

    public void setNmUsuLibTaxaEntr(String nmUsuLibTaxaEntr) {
        this.nmUsuLibTaxaEntr = nmUsuLibTaxaEntr;
    }

    public Doacao getDoacao() {
        return doacao;
    }

    public void setDoacao(Doacao doacao) {
        this.doacao = doacao;
    }

	public int getOrgPedido() {
		return orgPedido;
	}

	public void setOrgPedido(int orgPedido) {
		this.orgPedido = orgPedido;
	}

	public long getProtAtend() {
		return protAtend;
	}

	public void setProtAtend(long protAtend) {
		this.protAtend = protAtend;
	}

	public List<Atendimento> getAtendimentos() {
		return atendimentos;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setAtendimentos(List<Atendimento> atendimentos) {
		this.atendimentos = atendimentos;
	}

	public List<EnqueteOrcResposta> getEnqueteOrcRespostaCollection() {
            // Replaces a null field, for example after setEnqueteOrcRespostaCollection(null), with
            // a new empty ArrayList that is stored and returned, so later calls share the same
            // list.
            if (enqueteOrcRespostaCollection == null) {
            enqueteOrcRespostaCollection = new ArrayList();
        } 
        return enqueteOrcRespostaCollection;
        }

	public void setEnqueteOrcRespostaCollection(
			List<EnqueteOrcResposta> enqueteOrcRespostaCollection) {
		this.enqueteOrcRespostaCollection = enqueteOrcRespostaCollection;
	}

	public List<OrcCancel> getOrcCancels() {
            if (orcCancels == null) {
            orcCancels = new ArrayList();
        } 
        return orcCancels;
        }

	public void setOrcCancels(List<OrcCancel> orcCancels) {
		this.orcCancels = orcCancels;
	}

	public List<OrcEtapa> getOrcEtapas() {
            if (orcEtapas == null) {
            orcEtapas = new ArrayList();
        }
        return orcEtapas;
        }

	public void setOrcEtapas(List<OrcEtapa> orcEtapas) {
		this.orcEtapas = orcEtapas;
	}

	/**
	 * Returns the field as is; a null passed to setOrcPdvVds comes straight back.
	 */
	public List<OrcPdvVd> getOrcPdvVds() {
		return orcPdvVds;
	}

	public void setOrcPdvVds(List<OrcPdvVd> orcPdvVds) {
		this.orcPdvVds = orcPdvVds;
	}

	public List<OrcUpt> getOrcUpts() {
            if (orcUpts == null) {
            orcUpts = new ArrayList();
        } 
        return orcUpts;
        }

	public void setOrcUpts(List<OrcUpt> orcUpts) {
		this.orcUpts = orcUpts;
	}

	public int getPrazo() {
		return prazo;
	}

	public void setPrazo(int prazo) {
		this.prazo = prazo;
	}

	public List<ProdutoSemEstoqueNaFilial> getProdutosSemEstoqueNaFilial() {
            // Recreates the list on null, so callers can add entries to the result without a null
            // check.
            if (produtosSemEstoqueNaFilial == null) {
            produtosSemEstoqueNaFilial = new ArrayList();
        } 
        return produtosSemEstoqueNaFilial;
        }

	public void setProdutosSemEstoqueNaFilial(
			List<ProdutoSemEstoqueNaFilial> produtosSemEstoqueNaFilial) {
		this.produtosSemEstoqueNaFilial = produtosSemEstoqueNaFilial;
	}

	public Rota getRota() {
		return rota;
	}

	public void setRota(Rota rota) {
		this.rota = rota;
	}

	public OrcEtapa getOrcEtapa() {
		return orcEtapa;
	}

	public void setOrcEtapa(OrcEtapa orcEtapa) {
		this.orcEtapa = orcEtapa;
	}

	public Logradouro getLogradouro() {
		// The only non-list getter here with a null fallback; a Logradouro built at this point
		// replaces the null and is kept for later calls.
		if(this.logradouro == null)
			this.logradouro = new Logradouro();
		return this.logradouro;
	}

	public void setLogradouro(Logradouro logradouro) {
		this.logradouro = logradouro;
	}

	public OrcamentoItem getTaxaEntrega() {
		return taxaEntrega;
	}

	public void setTaxaEntrega(OrcamentoItem taxaEntrega) {
		this.taxaEntrega = taxaEntrega;
	}

	public String getVersaoTele() {
		return versaoTele;
	}

	public void setVersaoTele(String versaoTele) {
		this.versaoTele = versaoTele;
	}
	
	public EntregadorEntregas getEntregas() {
		return entregas;
	}

	public void setEntregas(EntregadorEntregas entregas) {
		this.entregas = entregas;
	}

	public Entregador getEntregador() {
		return entregador;
	}

	public void setEntregador(Entregador entregador) {
		this.entregador = entregador;
	}

	public String getEnviaNotaCnpj() {
		return enviaNotaCnpj;
	}

	public void setEnviaNotaCnpj(String enviaNotaCnpj) {
		this.enviaNotaCnpj = enviaNotaCnpj;
	}

	public Collection<DebitoFatura> getFaturasAbertas() {
		return faturasAbertas;
	}

	public void setFaturasAbertas(Collection<DebitoFatura> faturasAbertas) {
		this.faturasAbertas = faturasAbertas;
	}

	public String getXpedNotaFiscal() {
		return xpedNotaFiscal;
	}

	public void setXpedNotaFiscal(String xpedNotaFiscal) {
		this.xpedNotaFiscal = xpedNotaFiscal;
	}

    public float getValorTotalSubsidioRessarcimento() {
        return valorTotalSubsidioRessarcimento;
    }

    public void setValorTotalSubsidioRessarcimento(float valorTotalSubsidioRessarcimento) {
        this.valorTotalSubsidioRessarcimento = valorTotalSubsidioRessarcimento;
    }

	public InfoPagamentoOnline getInfoPagamentoOnline() {
		return infoPagamentoOnline;
	}

	public void setInfoPagamentoOnline(InfoPagamentoOnline infoPagamentoOnline) {
		this.infoPagamentoOnline = infoPagamentoOnline;
	}

	public int getFlagAcumulaPontosDotz() {
		return flagAcumulaPontosDotz;
	}

	public void setFlagAcumulaPontosDotz(int flagAcumulaPontosDotz) {
		this.flagAcumulaPontosDotz = flagAcumulaPontosDotz;
	}

	public int getFlagRespostaServicoDotz() {
		return flagRespostaServicoDotz;
	}

	public void setFlagRespostaServicoDotz(int flagRespostaServicoDotz) {
		this.flagRespostaServicoDotz = flagRespostaServicoDotz;
	}

	public List<OrcamentoLinxPromo> getTeleOrcLinxPromoList() {
		return teleOrcLinxPromoList;
	}

	public void setTeleOrcLinxPromoList(
			List<OrcamentoLinxPromo> teleOrcLinxPromoList) {
		this.teleOrcLinxPromoList = teleOrcLinxPromoList;
	}
}
