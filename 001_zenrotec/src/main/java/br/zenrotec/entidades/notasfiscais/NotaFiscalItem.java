/*
 * Holds, in a mutable object, a product code and description with a quantity and many price,
 * discount and tax figures, filled and read through plain getters and setters. Only a few members
 * do more than store a value: setTributacao pushes the item's product code into the given
 * Tributacao, getVlrTotalPmc multiplies quantity by a unit figure on each call, and getImpostoItem
 * picks between two Imposto objects using a flag read from the Tributacao. Equality, hashing and
 * the text form all rest on cdProd, so that code should be set before the item goes into a hashed
 * collection or is linked to a Tributacao.
 */
package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.estoque.ProdutoComplFilial;
import br.zenrotec.entidades.notasfiscais.impostos.Imposto;

import java.util.Collection;
import java.util.Date;

/**
 * Every field starts at Java's default (0, 0.0f, false or null), and the setters store values
 * without checking range or sign; nothing here recomputes a stored total when one of its parts
 * changes, so callers must keep the figures consistent themselves.
 */
public class NotaFiscalItem extends Entidade {

	private int cdEmp;
	private int cdFilial;
	private int cdNf;
	private int cdProd;
	private String dsProd;
	private float vlrIt; 
	private float qtIt; 
	private float vlrIcmsIt; 
	private float aliqIcms;
	/**
	 * Linked tax rules: setTributacao writes this item's cdProd into it, and getImpostoItem reads
	 * its param flag to choose between imposto and impostoDare.
	 */
	private Tributacao tributacao;
	private String un;
	private float percIpi;
	private float vlrPrcCusto;
	private float vlrBaseIcms;
	private float vlrIcmsSubs;
	private float vlrBaseSubs;
	private float vlrPrcCustoAnt;
	private int qtEstAnt;
	private int cdNtOp;
	private float vlrIpi;
	private float percDesc;
	private float vlrDesc;
	private int seqItem;
	private float vlrIsento;
	private float vlrOutros;
	private float vlrTotIt;
	private int cdSigla;
	private float percIva;
	private float qtEmb;
	private float vlrFreteIt;
	private int pisCofins;
	private float percDescFinan;
	private int cdCtrCotVigente;
	private float percReduBaseSubs;
	private float percReduBaseIcms;
	private float vlrProdFrete;
	private int listaProd;
	private float vlrBasePis;
	private float vlrPis;
	private float percAliqPis;
	private float vlrBaseCofins;
	private float vlrCofins;
	private float percAliqCofins;
	private float vlrBaseIcmsRet;
	private float vlrIcmsRet;
	private float vlrOutrasDespesas; 
	private float vlrProdPmc;
	private int cdSitOperaSimplesNacio;
	private int modaliBaseIcmsSubst;
	private int modaliBaseIcms;
	private float vlrCredBaseSn;
	private float vlrCredIcmsSn;
	private int pisCofinsRecalculado;
	private int cstPis;
	private int cstCofins;
	private float vlrImpostoRea;
	private int cdUsuLiberouValidadeLote;
	private float aliqIcmsInterno;
	private Date dtEnt;
	/**
	 * Held by reference: setLotes stores the caller's collection itself, so changes made through
	 * either reference are seen by both. It is null until set.
	 */
	private Collection<Lote> lotes;
	private ProdutoComplFilial produtoCompl;
	private boolean prodLiberado;
	private boolean flagNaoCreditarImposto;
	private float apresEmbCp;
	private float apresQtCp;
	private boolean ctrPmc;
	private boolean flagIgnorarPmcSubst;
	private boolean flagNGerarDar;
	private boolean subsTrib;
	private boolean subsTribAnt;
	
	/**
	 * Two alternative Imposto objects. getImpostoItem returns impostoDare when the Tributacao's
	 * param reports isOrigemTribDare, and imposto otherwise; both may be filled, but only one is
	 * returned.
	 */
	private Imposto imposto;
	private Imposto impostoDare;
	
	/**
	 * Sets only the product code, which alone decides equals and hashCode; every other field keeps
	 * its default.
	 */
	public NotaFiscalItem(int cdProd) {
		super();
		this.cdProd = cdProd;
	}
	
	/**
	 * Leaves cdProd at 0, so any two items built this way and never given a product code compare
	 * equal and share a hash.
	 */
	public NotaFiscalItem() {
		super();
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

	public int getCdNf() {
		return cdNf;
	}

	public void setCdNf(int cdNf) {
		this.cdNf = cdNf;
	}

	public int getCdProd() {
		return cdProd;
	}

	/**
	 * Changing this changes equality and hash, so an item already inside a HashSet or used as a
	 * HashMap key can no longer be found by lookup. It also does not update a Tributacao already
	 * attached, which keeps the code copied when setTributacao ran.
	 */
	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}

	public String getDsProd() {
		return dsProd;
	}

	public void setDsProd(String dsProd) {
		this.dsProd = dsProd;
	}

	public float getVlrIt() {
		return vlrIt;
	}

	public void setVlrIt(float vlrIt) {
		this.vlrIt = vlrIt;
	}

	public float getQtIt() {
		return qtIt;
	}

	public void setQtIt(float qtIt) {
		this.qtIt = qtIt;
	}

	public float getVlrIcmsIt() {
		return vlrIcmsIt;
	}

	public void setVlrIcmsIt(float vlrIcmsIt) {
		this.vlrIcmsIt = vlrIcmsIt;
	}

	public float getAliqIcms() {
		return aliqIcms;
	}

	public void setAliqIcms(float aliqIcms) {
		this.aliqIcms = aliqIcms;
	}

	public Tributacao getTributacao() {
		return tributacao;
	}

	/**
	 * Copies the current cdProd into the Tributacao at call time, so setCdProd should run first.
	 * The reference is shared, not copied: if one Tributacao is attached to two items, it ends up
	 * holding the code of whichever item attached it last.
	 */
	public void setTributacao(Tributacao tributacao) {
		this.tributacao = tributacao;
		// Null is accepted and clears the link; the guard skips the copy, and getImpostoItem then
		// returns null.
		if (this.tributacao != null) {
			this.tributacao.setCdProd(this.cdProd);
		}
	}

	public String getUn() {
		return un;
	}

	public void setUn(String un) {
		this.un = un;
	}

	public float getPercIpi() {
		return percIpi;
	}

	public void setPercIpi(float percIpi) {
		this.percIpi = percIpi;
	}

	public float getVlrPrcCusto() {
		return vlrPrcCusto;
	}

	public void setVlrPrcCusto(float vlrPrcCusto) {
		this.vlrPrcCusto = vlrPrcCusto;
	}

	public float getVlrBaseIcms() {
		return vlrBaseIcms;
	}

	public void setVlrBaseIcms(float vlrBaseIcms) {
		this.vlrBaseIcms = vlrBaseIcms;
	}

	public float getVlrIcmsSubs() {
		return vlrIcmsSubs;
	}

	public void setVlrIcmsSubs(float vlrIcmsSubs) {
		this.vlrIcmsSubs = vlrIcmsSubs;
	}

	public float getVlrBaseSubs() {
		return vlrBaseSubs;
	}

	public void setVlrBaseSubs(float vlrBaseSubs) {
		this.vlrBaseSubs = vlrBaseSubs;
	}

	public float getVlrPrcCustoAnt() {
		return vlrPrcCustoAnt;
	}

	public void setVlrPrcCustoAnt(float vlrPrcCustoAnt) {
		this.vlrPrcCustoAnt = vlrPrcCustoAnt;
	}

	public int getQtEstAnt() {
		return qtEstAnt;
	}

	public void setQtEstAnt(int qtEstAnt) {
		this.qtEstAnt = qtEstAnt;
	}

	public int getCdNtOp() {
		return cdNtOp;
	}

	public void setCdNtOp(int cdNtOp) {
		this.cdNtOp = cdNtOp;
	}

	public float getVlrIpi() {
		return vlrIpi;
	}

	public void setVlrIpi(float vlrIpi) {
		this.vlrIpi = vlrIpi;
	}

	public float getPercDesc() {
		return percDesc;
	}

	public void setPercDesc(float percDesc) {
		this.percDesc = percDesc;
	}

	public float getVlrDesc() {
		return vlrDesc;
	}

	public void setVlrDesc(float vlrDesc) {
		this.vlrDesc = vlrDesc;
	}

	public int getSeqItem() {
		return seqItem;
	}

	public void setSeqItem(int seqItem) {
		this.seqItem = seqItem;
	}

	public float getVlrIsento() {
		return vlrIsento;
	}

	public void setVlrIsento(float vlrIsento) {
		this.vlrIsento = vlrIsento;
	}

	public float getVlrOutros() {
		return vlrOutros;
	}

	public void setVlrOutros(float vlrOutros) {
		this.vlrOutros = vlrOutros;
	}

	public float getVlrTotIt() {
		return vlrTotIt;
	}

	public void setVlrTotIt(float vlrTotIt) {
		this.vlrTotIt = vlrTotIt;
	}

	public int getCdSigla() {
		return cdSigla;
	}

	public void setCdSigla(int cdSigla) {
		this.cdSigla = cdSigla;
	}

	public float getPercIva() {
		return percIva;
	}

	public void setPercIva(float percIva) {
		this.percIva = percIva;
	}

	public float getQtEmb() {
		return qtEmb;
	}

	public void setQtEmb(float qtEmb) {
		this.qtEmb = qtEmb;
	}

	public float getVlrFreteIt() {
		return vlrFreteIt;
	}

	public void setVlrFreteIt(float vlrFreteIt) {
		this.vlrFreteIt = vlrFreteIt;
	}

	public int getPisCofins() {
		return pisCofins;
	}

	public void setPisCofins(int pisCofins) {
		this.pisCofins = pisCofins;
	}

	public float getPercDescFinan() {
		return percDescFinan;
	}

	public void setPercDescFinan(float percDescFinan) {
		this.percDescFinan = percDescFinan;
	}

	public int getCdCtrCotVigente() {
		return cdCtrCotVigente;
	}

	public void setCdCtrCotVigente(int cdCtrCotVigente) {
		this.cdCtrCotVigente = cdCtrCotVigente;
	}

	public float getPercReduBaseSubs() {
		return percReduBaseSubs;
	}

	public void setPercReduBaseSubs(float percReduBaseSubs) {
		this.percReduBaseSubs = percReduBaseSubs;
	}

	public float getPercReduBaseIcms() {
		return percReduBaseIcms;
	}

	public void setPercReduBaseIcms(float percReduBaseIcms) {
		this.percReduBaseIcms = percReduBaseIcms;
	}

	public float getVlrProdFrete() {
		return vlrProdFrete;
	}

	public void setVlrProdFrete(float vlrProdFrete) {
		this.vlrProdFrete = vlrProdFrete;
	}

	public int getListaProd() {
		return listaProd;
	}

	public void setListaProd(int listaProd) {
		this.listaProd = listaProd;
	}

	public float getVlrBasePis() {
		return vlrBasePis;
	}

	public void setVlrBasePis(float vlrBasePis) {
		this.vlrBasePis = vlrBasePis;
	}

	public float getVlrPis() {
		return vlrPis;
	}

	public void setVlrPis(float vlrPis) {
		this.vlrPis = vlrPis;
	}

	public float getPercAliqPis() {
		return percAliqPis;
	}

	public void setPercAliqPis(float percAliqPis) {
		this.percAliqPis = percAliqPis;
	}

	public float getVlrBaseCofins() {
		return vlrBaseCofins;
	}

	public void setVlrBaseCofins(float vlrBaseCofins) {
		this.vlrBaseCofins = vlrBaseCofins;
	}

	public float getVlrCofins() {
		return vlrCofins;
	}

	public void setVlrCofins(float vlrCofins) {
		this.vlrCofins = vlrCofins;
	}

	public float getPercAliqCofins() {
		return percAliqCofins;
	}

	public void setPercAliqCofins(float percAliqCofins) {
		this.percAliqCofins = percAliqCofins;
	}

	public float getVlrBaseIcmsRet() {
		return vlrBaseIcmsRet;
	}

	public void setVlrBaseIcmsRet(float vlrBaseIcmsRet) {
		this.vlrBaseIcmsRet = vlrBaseIcmsRet;
	}

	public float getVlrIcmsRet() {
		return vlrIcmsRet;
	}

	public void setVlrIcmsRet(float vlrIcmsRet) {
		this.vlrIcmsRet = vlrIcmsRet;
	}

	public float getVlrOutrasDespesas() {
		return vlrOutrasDespesas;
	}

	public void setVlrOutrasDespesas(float vlrOutrasDespesas) {
		this.vlrOutrasDespesas = vlrOutrasDespesas;
	}

	public float getVlrProdPmc() {
		return vlrProdPmc;
	}

	public void setVlrProdPmc(float vlrProdPmc) {
		this.vlrProdPmc = vlrProdPmc;
	}

	public int getCdSitOperaSimplesNacio() {
		return cdSitOperaSimplesNacio;
	}

	public void setCdSitOperaSimplesNacio(int cdSitOperaSimplesNacio) {
		this.cdSitOperaSimplesNacio = cdSitOperaSimplesNacio;
	}

	public int getModaliBaseIcmsSubst() {
		return modaliBaseIcmsSubst;
	}

	public void setModaliBaseIcmsSubst(int modaliBaseIcmsSubst) {
		this.modaliBaseIcmsSubst = modaliBaseIcmsSubst;
	}

	public int getModaliBaseIcms() {
		return modaliBaseIcms;
	}

	public void setModaliBaseIcms(int modaliBaseIcms) {
		this.modaliBaseIcms = modaliBaseIcms;
	}

	public float getVlrCredBaseSn() {
		return vlrCredBaseSn;
	}

	public void setVlrCredBaseSn(float vlrCredBaseSn) {
		this.vlrCredBaseSn = vlrCredBaseSn;
	}

	public float getVlrCredIcmsSn() {
		return vlrCredIcmsSn;
	}

	public void setVlrCredIcmsSn(float vlrCredIcmsSn) {
		this.vlrCredIcmsSn = vlrCredIcmsSn;
	}

	public int getPisCofinsRecalculado() {
		return pisCofinsRecalculado;
	}

	public void setPisCofinsRecalculado(int pisCofinsRecalculado) {
		this.pisCofinsRecalculado = pisCofinsRecalculado;
	}

	public int getCstPis() {
		return cstPis;
	}

	public void setCstPis(int cstPis) {
		this.cstPis = cstPis;
	}

	public int getCstCofins() {
		return cstCofins;
	}

	public void setCstCofins(int cstCofins) {
		this.cstCofins = cstCofins;
	}

	public float getVlrImpostoRea() {
		return vlrImpostoRea;
	}

	public void setVlrImpostoRea(float vlrImpostoRea) {
		this.vlrImpostoRea = vlrImpostoRea;
	}

	public int getCdUsuLiberouValidadeLote() {
		return cdUsuLiberouValidadeLote;
	}

	public void setCdUsuLiberouValidadeLote(int cdUsuLiberouValidadeLote) {
		this.cdUsuLiberouValidadeLote = cdUsuLiberouValidadeLote;
	}

	public float getAliqIcmsInterno() {
		return aliqIcmsInterno;
	}

	public void setAliqIcmsInterno(float aliqIcmsInterno) {
		this.aliqIcmsInterno = aliqIcmsInterno;
	}

	public Date getDtEnt() {
		return dtEnt;
	}

	public void setDtEnt(Date dtEnt) {
		this.dtEnt = dtEnt;
	}

	public Collection<Lote> getLotes() {
		return lotes;
	}

	public void setLotes(Collection<Lote> lotes) {
		this.lotes = lotes;
	}

	public ProdutoComplFilial getProdutoCompl() {
		return produtoCompl;
	}

	public void setProdutoCompl(ProdutoComplFilial produtoCompl) {
		this.produtoCompl = produtoCompl;
	}

	public boolean isProdLiberado() {
		return prodLiberado;
	}

	public void setProdLiberado(boolean prodLiberado) {
		this.prodLiberado = prodLiberado;
	}
	
	public boolean isFlagNaoCreditarImposto() {
		return flagNaoCreditarImposto;
	}

	public void setFlagNaoCreditarImposto(boolean flagNaoCreditarImposto) {
		this.flagNaoCreditarImposto = flagNaoCreditarImposto;
	}

	public float getApresEmbCp() {
		return apresEmbCp;
	}

	public void setApresEmbCp(float apresEmbCp) {
		this.apresEmbCp = apresEmbCp;
	}

	public float getApresQtCp() {
		return apresQtCp;
	}

	public void setApresQtCp(float apresQtCp) {
		this.apresQtCp = apresQtCp;
	}

	public Imposto getImposto() {
		return imposto;
	}

	public void setImposto(Imposto imposto) {
		this.imposto = imposto;
	}

	public Imposto getImpostoDare() {
		return impostoDare;
	}

	public void setImpostoDare(Imposto impostoDare) {
		this.impostoDare = impostoDare;
	}
	
	public boolean isCtrPmc() {
		return ctrPmc;
	}

	public void setCtrPmc(boolean ctrPmc) {
		this.ctrPmc = ctrPmc;
	}

	/**
	 * Derived on each call, not stored: for example, qtIt 3 and vlrProdPmc 12.5 give 37.5.
	 */
	public float getVlrTotalPmc() {
		return qtIt * this.vlrProdPmc;
	}
	
	public boolean isFlagIgnorarPmcSubst() {
		return flagIgnorarPmcSubst;
	}

	public void setFlagIgnorarPmcSubst(boolean flagIgnorarPmcSubst) {
		this.flagIgnorarPmcSubst = flagIgnorarPmcSubst;
	}

	public boolean isFlagNGerarDar() {
		return flagNGerarDar;
	}

	public void setFlagNGerarDar(boolean flagNGerarDar) {
		this.flagNGerarDar = flagNGerarDar;
	}

	/**
	 * Returns the Imposto that applies to this item under its Tributacao's param setting.
	 */
	public Imposto getImpostoItem() {
		
		// Without a Tributacao no choice can be made, so null is returned even if imposto or
		// impostoDare is set.
		if (this.tributacao==null) {
			return null;
		}
		
		// The chosen field may itself be null if it was never set; the result is returned as is.
		return this.tributacao.getParamImposto().isOrigemTribDare() ? this.impostoDare : this.imposto;
	}

	public boolean isSubsTrib() {
		return subsTrib;
	}

	public void setSubsTrib(boolean subsTrib) {
		this.subsTrib = subsTrib;
	}

	public boolean isSubsTribAnt() {
		return subsTribAnt;
	}

	public void setSubsTribAnt(boolean subsTribAnt) {
		this.subsTribAnt = subsTribAnt;
	}

	/**
	 * Mixes only cdProd, matching equals: 23 * 7 + cdProd, so cdProd 10 gives 171. Int overflow
	 * for very large codes wraps around, and equal items still get equal hashes.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 23 * hash + this.cdProd;
		return hash;
	}

	/**
	 * Two items are equal when they are of the exact same class and carry the same cdProd.
	 * Description, values, cdNf and seqItem are ignored, so a HashSet keeps only one item per
	 * product code.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// NotaFiscalItem, and equals stays symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final NotaFiscalItem other = (NotaFiscalItem) obj;
		if (this.cdProd == other.cdProd) {
			return true;
		}
		return false;
	}

	/**
	 * Joins the product code and description with a hyphen: 10 and "Soap" give "10-Soap", and a
	 * null description yields "10-null".
	 */
	@Override
	public String toString() {
		return this.cdProd + "-" + this.dsProd;
	}
	
}
