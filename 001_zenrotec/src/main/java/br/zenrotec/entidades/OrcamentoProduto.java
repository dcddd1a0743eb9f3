/*
 * Holds one product line's data as a mutable bean extending Entidade, with a large set of codes,
 * texts, float values, int flags and BigDecimal rates. Identity rests on cdProd alone: hashCode
 * derives from it and equals compares hash codes, so two instances with the same cdProd are equal
 * whatever their other fields hold. The constructors seed a few defaults, and clone copies through
 * the superclass. The ReceitasControlados list is created lazily on the first add. Every other
 * member is a getter or setter that stores or returns the value unchecked.
 */
package br.zenrotec.entidades;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable lets Object's clone, when the superclass chain reaches it, copy the
 * instance instead of throwing CloneNotSupportedException.
 */
public class OrcamentoProduto extends Entidade implements Cloneable {

    private int cdEmp;
    private int cdFilial;
    /**
     * This is the only field that hashCode and equals depend on, and it forms the first part of
     * toString.
     */
    private int cdProd;
    private int cdItProd;
    private String dsProd;
    /**
     * The float percentages and values are stored exactly as given; this class enforces no range
     * such as 0 to 100 on any of them.
     */
    private float percDesc;
    private float maiorPercDesc;
    private float vlrTabela;
    private float vlrOferta;
    private int percDescFix;
    private int tpDesconto;
    private int cdTblDesc;
    private int tpTblDesc;
    private int tpNivel;
    private String dsDesconto;
    private float qtdePontoFidel;
    private int ctrPmc;
    private String nrNcm;
    private float percDescMax;
    private int promoIndustria;
    /**
     * These int flags accept any int; the class itself gives no meaning to particular values.
     */
    private int flagVerbaDescon;
    private int flagRequerReceit;
    private int flagUsuContinuo;
    private int flagAlterarPreco;
    private int tipoProduto;
    private float limiteDeDesconto;
    private boolean flagDescontoTicketBlq;
    private int liberaVdConv;
    private float vlrCusto;
    private int produtoControlado;
    private int campanha;
    private int qtdeProdCampanha;
    private int cdGrp;
    private float qtdPontoVenda;
    private int apresQtVd;
    private int qtdeProdMaxConv;
    private float lmtProdPontoVenda;
    /**
     * Stays null unless setReceita is called.
     */
    private Receita receita;
    private int cdReceitaControlado;
    private int quantidadeEstoque;
    private float percDescPosPbm;
    private float percDescBase;
    private String nmFabricante;
    private String eanProduto;
    private float vlrPmc;
    private boolean produtoAntibiotico;
    private boolean controleSngpc;
    private String sngpc;
    private boolean flagProdTxEntrega;
    /**
     * Null until the first addReceitasControlados or setReceitasControlados call.
     */
    private List<ReceitasControlados> receitasControlados;
    /**
     * The four BigDecimal rates start null, unlike the float fields, which start at 0.
     */
    private BigDecimal percIcms;
    private BigDecimal percRedIcms;
    private BigDecimal percPis;
    private BigDecimal percCofins;
    private int cdFamilia;
    private String nomeFamilia;
    private int qtdeLimiteVendaFamilia;

    /**
     * Only cdItProd and apresQtVd get 1, and dsProd, dsDesconto, nmFabricante and eanProduto get
     * empty strings. nrNcm, sngpc and nomeFamilia stay null, and every other number or flag starts
     * at 0 or false.
     */
    public OrcamentoProduto() {
        this.cdItProd = 1;
        this.dsProd = "";
        this.dsDesconto = "";
        this.apresQtVd = 1;
        this.nmFabricante = "";
        this.eanProduto = "";
    }

    public OrcamentoProduto(int cdProd) {
        // Chaining to this() first applies the defaults before cdProd is set, so new
        // OrcamentoProduto(10) has cdItProd 1 and an empty dsProd.
        this();
        this.cdProd = cdProd;
    }

    public int getQuantidadeEstoque() {
        return quantidadeEstoque;
    }

    public void setQuantidadeEstoque(int quantidadeEstoque) {
        this.quantidadeEstoque = quantidadeEstoque;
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

    public int getCdProd() {
        return cdProd;
    }

    /**
     * Changing cdProd changes hashCode and equals. An instance already stored as a key in a
     * hash-based set or map would then no longer be found under its new hash.
     */
    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public int getCdItProd() {
        return cdItProd;
    }

    public void setCdItProd(int cdItProd) {
        this.cdItProd = cdItProd;
    }

    public String getDsProd() {
        return dsProd;
    }

    /**
     * dsProd feeds toString, so setting it to null makes toString print "null" after the dash.
     */
    public void setDsProd(String dsProd) {
        this.dsProd = dsProd;
    }

    public float getMaiorPercDesc() {
        return maiorPercDesc;
    }

    public void setMaiorPercDesc(float maiorPercDesc) {
        this.maiorPercDesc = maiorPercDesc;
    }

    public float getVlrTabela() {
        return vlrTabela;
    }

    public void setVlrTabela(float vlrTabela) {
        this.vlrTabela = vlrTabela;
    }

    public float getVlrOferta() {
        return vlrOferta;
    }

    public void setVlrOferta(float vlrOferta) {
        this.vlrOferta = vlrOferta;
    }

    public int getPercDescFix() {
        return percDescFix;
    }

    public void setPercDescFix(int percDescFix) {
        this.percDescFix = percDescFix;
    }

    public int getTpDesconto() {
        return tpDesconto;
    }

    public void setTpDesconto(int tpDesconto) {
        this.tpDesconto = tpDesconto;
    }

    public String getDsDesconto() {
        return dsDesconto;
    }

    public void setDsDesconto(String dsDesconto) {
        this.dsDesconto = dsDesconto;
    }

    public float getQtdePontoFidel() {
        return qtdePontoFidel;
    }

    public void setQtdePontoFidel(float qtdePontoFidel) {
        this.qtdePontoFidel = qtdePontoFidel;
    }

    public int getCtrPmc() {
        return ctrPmc;
    }

    public void setCtrPmc(int ctrPmc) {
        this.ctrPmc = ctrPmc;
    }

    public String getNrNcm() {
        return nrNcm;
    }

    public void setNrNcm(String nrNcm) {
        this.nrNcm = nrNcm;
    }

    public float getPercDescMax() {
        return percDescMax;
    }

    public void setPercDescMax(float percDescMax) {
        this.percDescMax = percDescMax;
    }

    public int getPromoIndustria() {
        return promoIndustria;
    }

    public void setPromoIndustria(int promoIndustria) {
        this.promoIndustria = promoIndustria;
    }

    public int getFlagVerbaDescon() {
        return flagVerbaDescon;
    }

    public void setFlagVerbaDescon(int flagVerbaDescon) {
        this.flagVerbaDescon = flagVerbaDescon;
    }

    public int getFlagRequerReceit() {
        return flagRequerReceit;
    }

    public void setFlagRequerReceit(int flagRequerReceit) {
        this.flagRequerReceit = flagRequerReceit;
    }

    public int getFlagUsuContinuo() {
        return flagUsuContinuo;
    }

    public void setFlagUsuContinuo(int flagUsuContinuo) {
        this.flagUsuContinuo = flagUsuContinuo;
    }

    public int getFlagAlterarPreco() {
        return flagAlterarPreco;
    }

    public void setFlagAlterarPreco(int flagAlterarPreco) {
        this.flagAlterarPreco = flagAlterarPreco;
    }

    public int getTipoProduto() {
        return tipoProduto;
    }

    public void setTipoProduto(int tipoProduto) {
        this.tipoProduto = tipoProduto;
    }

    public float getLimiteDeDesconto() {
        return limiteDeDesconto;
    }

    public void setLimiteDeDesconto(float limiteDeDesconto) {
        this.limiteDeDesconto = limiteDeDesconto;
    }

    public boolean isFlagDescontoTicketBlq() {
        return flagDescontoTicketBlq;
    }

    public void setFlagDescontoTicketBlq(boolean flagDescontoTicketBlq) {
        this.flagDescontoTicketBlq = flagDescontoTicketBlq;
    }

    public int getLiberaVdConv() {
        return liberaVdConv;
    }

    public void setLiberaVdConv(int liberaVdConv) {
        this.liberaVdConv = liberaVdConv;
    }

    public float getVlrCusto() {
        return vlrCusto;
    }

    public void setVlrCusto(float vlrCusto) {
        this.vlrCusto = vlrCusto;
    }

    public int getProdutoControlado() {
        return produtoControlado;
    }

    public void setProdutoControlado(int produtoControlado) {
        this.produtoControlado = produtoControlado;
    }

    public int getCampanha() {
        return campanha;
    }

    public void setCampanha(int campanha) {
        this.campanha = campanha;
    }

    public int getQtdeProdCampanha() {
        return qtdeProdCampanha;
    }

    public void setQtdeProdCampanha(int qtdeProdCampanha) {
        this.qtdeProdCampanha = qtdeProdCampanha;
    }

    public int getCdGrp() {
        return cdGrp;
    }

    public void setCdGrp(int cdGrp) {
        this.cdGrp = cdGrp;
    }

    public float getQtdPontoVenda() {
        return qtdPontoVenda;
    }

    public void setQtdPontoVenda(float qtdPontoVenda) {
        this.qtdPontoVenda = qtdPontoVenda;
    }

    public int getApresQtVd() {
        return apresQtVd;
    }

    public void setApresQtVd(int apresQtVd) {
        this.apresQtVd = apresQtVd;
    }

    public int getQtdeProdMaxConv() {
        return qtdeProdMaxConv;
    }

    public void setQtdeProdMaxConv(int qtdeProdMaxConv) {
        this.qtdeProdMaxConv = qtdeProdMaxConv;
    }

    public float getLmtProdPontoVenda() {
        return lmtProdPontoVenda;
    }

    public void setLmtProdPontoVenda(float lmtProdPontoVenda) {
        this.lmtProdPontoVenda = lmtProdPontoVenda;
    }

    public Receita getReceita() {
        return receita;
    }

    public void setReceita(Receita receita) {
        this.receita = receita;
    }

    public int getCdReceitaControlado() {
        return cdReceitaControlado;
    }

    public void setCdReceitaControlado(int cdReceitaControlado) {
        this.cdReceitaControlado = cdReceitaControlado;
    }

    public float getPercDesc() {
        return percDesc;
    }

    public void setPercDesc(float percDesc) {
        this.percDesc = percDesc;
    }

    public float getPercDescPosPbm() {
        return percDescPosPbm;
    }

    public void setPercDescPosPbm(float percDescPosPbm) {
        this.percDescPosPbm = percDescPosPbm;
    }

    public float getPercDescBase() {
        return percDescBase;
    }

    public void setPercDescBase(float percDescBase) {
        this.percDescBase = percDescBase;
    }

    public String getNmFabricante() {
        return nmFabricante;
    }

    public void setNmFabricante(String nmFabricante) {
        this.nmFabricante = nmFabricante;
    }

    public String getEanProduto() {
        return eanProduto;
    }

    public void setEanProduto(String eanProduto) {
        this.eanProduto = eanProduto;
    }

    public float getVlrPmc() {
        return vlrPmc;
    }

    public void setVlrPmc(float vlrPmc) {
        this.vlrPmc = vlrPmc;
    }

    public int getCdTblDesc() {
        return cdTblDesc;
    }

    public void setCdTblDesc(int cdTblDesc) {
        this.cdTblDesc = cdTblDesc;
    }

    public int getTpNivel() {
        return tpNivel;
    }

    public void setTpNivel(int tpNivel) {
        this.tpNivel = tpNivel;
    }

    public boolean isFlagProdTxEntrega() {
        return flagProdTxEntrega;
    }

    public void setFlagProdTxEntrega(boolean flagProdTxEntrega) {
        this.flagProdTxEntrega = flagProdTxEntrega;
    }

    public int getTpTblDesc() {
        return tpTblDesc;
    }

    public void setTpTblDesc(int tpTblDesc) {
        this.tpTblDesc = tpTblDesc;
    }

    public boolean isProdutoAntibiotico() {
        return produtoAntibiotico;
    }

    public void setProdutoAntibiotico(boolean produtoAntibiotico) {
        this.produtoAntibiotico = produtoAntibiotico;
    }

    public boolean isControleSngpc() {
        return controleSngpc;
    }

    public void setControleSngpc(boolean controleSngpc) {
        this.controleSngpc = controleSngpc;
    }

    public String getSngpc() {
        return sngpc;
    }

    public void setSngpc(String sngpc) {
        this.sngpc = sngpc;
    }
    
    @Override
    public int hashCode() {
        // Starts from 3 and folds in cdProd once: for cdProd 10 the result is 83 * 3 + 10 = 259.
        // The result is always 249 plus cdProd with int wraparound, so distinct cdProd values
        // never share a hash, even when a large cdProd overflows.
        int hash = 3;
        hash = 83 * hash + this.cdProd;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // The same object is equal at once. Null and objects of another runtime class, subclasses
        // included, are never equal.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        // Comparing hash codes amounts to comparing cdProd, because hashCode maps each cdProd to
        // its own value. All other fields are ignored, so two lines for product 10 with different
        // prices are equal.
        return this.hashCode() == obj.hashCode();
    }

    @Override
    public String toString() {
        // Joins code and description with a dash: cdProd 10 and dsProd "X" give "10-X", and a
        // fresh new OrcamentoProduto(10) gives "10-".
        return cdProd + "-" + dsProd;
    }

    @Override
    public OrcamentoProduto clone() throws CloneNotSupportedException {
        // Delegates to the superclass clone; if that is Object's, the copy is shallow. The clone
        // and the original then share the same receita object and receitasControlados list, and an
        // add through one shows up in the other.
        return (OrcamentoProduto) super.clone();
    }

    public List<ReceitasControlados> getReceitasControlados() {
        // Returns the live list, not a copy, or null if nothing was set or added yet.
        return receitasControlados;
    }

    public void setReceitasControlados(List<ReceitasControlados> receitasControlados) {
        // Keeps the caller's list reference, so later add and remove calls change that same list.
        // Passing null makes the next add start a new ArrayList.
        this.receitasControlados = receitasControlados;
    }

    public void addReceitasControlados(ReceitasControlados r) {
        // Creates the list on first use; both branches append r, and a null r is accepted because
        // ArrayList allows null.
        if (receitasControlados == null) {
            receitasControlados = new ArrayList<ReceitasControlados>();
            this.receitasControlados.add(r);
        } else {
            receitasControlados.add(r);
        }
    }

    public void removeReceitasControlados(ReceitasControlados r) {
        // Requires the list to exist through an earlier add or set. contains and remove both match
        // by the elements' equals, and remove drops only the first matching entry, so a duplicate
        // added twice needs two calls.
        if (receitasControlados.contains(r)) {
            this.receitasControlados.remove(r);
        }
    }

    public BigDecimal getPercIcms() {
        return percIcms;
    }

    public void setPercIcms(BigDecimal percIcms) {
        this.percIcms = percIcms;
    }

    public BigDecimal getPercRedIcms() {
        return percRedIcms;
    }

    public void setPercRedIcms(BigDecimal percRedIcms) {
        this.percRedIcms = percRedIcms;
    }

    public BigDecimal getPercPis() {
        return percPis;
    }

    public void setPercPis(BigDecimal percPis) {
        this.percPis = percPis;
    }

    public BigDecimal getPercCofins() {
        return percCofins;
    }

    public void setPercCofins(BigDecimal percCofins) {
        this.percCofins = percCofins;
    }

    public int getCdFamilia() {
        return cdFamilia;
    }

    public void setCdFamilia(int cdFamilia) {
        this.cdFamilia = cdFamilia;
    }

    public String getNomeFamilia() {
        return nomeFamilia;
    }

    public void setNomeFamilia(String nomeFamilia) {
        this.nomeFamilia = nomeFamilia;
    }

    public int getQtdeLimiteVendaFamilia() {
        return qtdeLimiteVendaFamilia;
    }

    public void setQtdeLimiteVendaFamilia(int qtdeLimiteVendaFamilia) {
        this.qtdeLimiteVendaFamilia = qtdeLimiteVendaFamilia;
    }
    
}
