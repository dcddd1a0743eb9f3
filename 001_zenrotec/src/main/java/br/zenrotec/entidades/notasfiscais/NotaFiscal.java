/*
 * Holds the header of one fiscal note as mutable getter/setter state: many float amounts, int
 * codes and flags, dates and text, plus references to related objects such as the order, the two
 * Pessoa parties, the carrier, the item collection and the fatura collection. Only getPedido and
 * the two summing methods do more than store and return a field. Both summing methods walk the
 * itens collection, so setItens must be called before either. They recompute on every call and
 * keep no cached total, so changes to items show up at once.
 */
package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.entidades.notasfiscais.impostos.Imposto;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Inherits from PagamentoCreditoNotaFiscal; toString below hands its text to that superclass, so
 * the fields declared in this class are not added to it there.
 */
public class NotaFiscal extends PagamentoCreditoNotaFiscal{

    /**
     * Amounts here are float, so sums built from them carry binary rounding in the low digits;
     * compare them with a tolerance rather than with ==.
     */
    private float vlrIcms;
    private float vlrFrete;
    private float vlrOutros;
    private float vlrBaseIcms;
    private float aliqIicms;
    private float vlrTotProd;
    private int cdNtOp;
    /**
     * Reference fields like this one start null and have no lazy default, unlike pedido, so
     * callers of the getter must handle null.
     */
    private MovimentoOperacao movimentoOperacao;
    private float vlrDesc;
    private float vlrBaseIcmsSubs;
    private float vlrIcmsSubs;
    private float vlrIpi;
    private float vrlIsentas;
    private float vlrEstorno;
    private int nrConhTransp;
    /**
     * dev, cob and stsNf, like the other int codes and flags in this class, are stored exactly as
     * given; nothing here checks their range.
     */
    private int dev;
    private int cob;
    private int stsNf;
    private String hist;
    private String hist2;
    private int cdVal;
    private float vlrProdIcmsSubs;
    private int tpNf;
    private int cdNfSaida;
    private int tpDevNf;
    private int impNf;
    private int origLanc;
    private int cdNfProd;
    private int cdUsu;
    private Date dtCad;
    private Date dtUltAlt;
    private int tpSubsTrib;
    private float nfIpiBaseCalc;
    private float vlrEncgFin;
    private float percIcmsEncgFin;
    private int encgTrib;
    private int tpLanc;
    /**
     * Starts null; getPedido creates an empty NotaFiscalPedido on first read, so this field is
     * filled lazily rather than at construction.
     */
    private NotaFiscalPedido pedido;
    /**
     * Kept as text, separate from the Date fields; nothing in this class parses or validates it.
     */
    private String hrEmiNf;
    private int cdNfSerie;
    private float vlrDescCab;
    private String infDesconto;
    private String obs4;
    private String obs5;
    private Date dtEntradaEst;
    /**
     * Held as an int, so it takes whole numbers only, while vlrPercIpiFrete beside it is a float.
     */
    private int percIpiFrete;
    private float vlrPercIpiFrete;
    private int calcSubsPmc;
    private float percReduSubsPmc;
    private float pgtoVistaPrazo;
    private int flagRateioDif;
    private int nrSeloSaida;
    private int nrFormulario;
    private int cdMtCancel;
    private int flagNGerarDar;
    /**
     * A long, wider than the int code fields; a value such as 3,000,000,000 fits here but would
     * overflow an int.
     */
    private long nrPedForn;
    private int ignorarGeracaoFinan;
    private int flagDesacordo;
    private int cdUsuLiberouDesacordo;
    private int cdUsuLiberouCustoVariacao;
    private int flagNfProdTotalBruto;
    private int cdMtDevVd;
    private Date dtContabilizar;
    private int freteIncideBaseIcms;
    /**
     * destinatario and emitente share the type Pessoa, so the compiler cannot catch the two being
     * swapped in a setter call; both start null.
     */
    private Pessoa destinatario;
    private Pessoa emitente;
    private Transportadora transportadora;
    private String aplicativo;
    private String versaoAplicativo;
    private long cdCtrDanfeProvisorio;
    private long cdCtrPreEntrada;
    /**
     * A long, while the other code fields in this class are int; its accessors are spelled
     * getcdFilialNfSai and setcdFilialNfSai with a lowercase c, and anything that looks them up by
     * name must use that spelling.
     */
    private long cdFilialNfSai;
    /**
     * Null until setItens is called; totalVlrIcmsSubs and getNotaFiscalItemTotal iterate it
     * directly and throw NullPointerException while it is null. An empty collection gives zero
     * totals.
     */
    private Collection<NotaFiscalItem> itens;
    /**
     * Starts null; the class keeps whatever collection is set and never builds one itself.
     */
    private Collection<PagamentoCredito> faturas;   
    private boolean danfe;
    private boolean geraDare;
    /**
     * Starts at 0.009f rather than zero, so a fresh instance reports that value from
     * getVlrTotalDifEntrada until setVlrTotalDifEntrada replaces it.
     */
    private float vlrTotalDifEntrada = 0.009f;
    
    /**
     * The boolean fields danfe and geraDare use is-prefixed getters, so bean-style tools see them
     * as properties named danfe and geraDare.
     */
    public boolean isDanfe() {
        return danfe;
    }

    public void setDanfe(boolean danfe) {
        this.danfe = danfe;
    }
    
    
    public float getVlrIcms() {
        return vlrIcms;
    }

    public void setVlrIcms(float vlrIcms) {
        this.vlrIcms = vlrIcms;
    }

    public float getVlrFrete() {
        return vlrFrete;
    }

    public void setVlrFrete(float vlrFrete) {
        this.vlrFrete = vlrFrete;
    }

    public float getVlrOutros() {
        return vlrOutros;
    }

    public void setVlrOutros(float vlrOutros) {
        this.vlrOutros = vlrOutros;
    }

    public float getVlrBaseIcms() {
        return vlrBaseIcms;
    }

    public void setVlrBaseIcms(float vlrBaseIcms) {
        this.vlrBaseIcms = vlrBaseIcms;
    }

    public float getAliqIicms() {
        return aliqIicms;
    }

    public void setAliqIicms(float aliqIicms) {
        this.aliqIicms = aliqIicms;
    }

    public float getVlrTotProd() {
        return vlrTotProd;
    }

    public void setVlrTotProd(float vlrTotProd) {
        this.vlrTotProd = vlrTotProd;
    }

    public int getCdNtOp() {
        return cdNtOp;
    }

    public void setCdNtOp(int cdNtOp) {
        this.cdNtOp = cdNtOp;
    }

    public MovimentoOperacao getMovimentoOperacao() {
        return movimentoOperacao;
    }

    /**
     * Stores the given reference itself, so later changes made to that object through other
     * references are seen here.
     */
    public void setMovimentoOperacao(MovimentoOperacao movimentoOperacao) {
        this.movimentoOperacao = movimentoOperacao;
    }

    public float getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(float vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    public float getVlrBaseIcmsSubs() {
        return vlrBaseIcmsSubs;
    }

    public void setVlrBaseIcmsSubs(float vlrBaseIcmsSubs) {
        this.vlrBaseIcmsSubs = vlrBaseIcmsSubs;
    }

    public float getVlrIcmsSubs() {
        return vlrIcmsSubs;
    }

    public void setVlrIcmsSubs(float vlrIcmsSubs) {
        this.vlrIcmsSubs = vlrIcmsSubs;
    }

    public float getVlrIpi() {
        return vlrIpi;
    }

    public void setVlrIpi(float vlrIpi) {
        this.vlrIpi = vlrIpi;
    }

    public float getVrlIsentas() {
        return vrlIsentas;
    }

    public void setVrlIsentas(float vrlIsentas) {
        this.vrlIsentas = vrlIsentas;
    }

    public float getVlrEstorno() {
        return vlrEstorno;
    }

    public void setVlrEstorno(float vlrEstorno) {
        this.vlrEstorno = vlrEstorno;
    }

    public int getNrConhTransp() {
        return nrConhTransp;
    }

    public void setNrConhTransp(int nrConhTransp) {
        this.nrConhTransp = nrConhTransp;
    }

    public int getDev() {
        return dev;
    }

    public void setDev(int dev) {
        this.dev = dev;
    }

    public int getCob() {
        return cob;
    }

    public void setCob(int cob) {
        this.cob = cob;
    }

    public int getStsNf() {
        return stsNf;
    }

    public void setStsNf(int stsNf) {
        this.stsNf = stsNf;
    }

    public String getHist() {
        return hist;
    }

    public void setHist(String hist) {
        this.hist = hist;
    }

    public String getHist2() {
        return hist2;
    }

    public void setHist2(String hist2) {
        this.hist2 = hist2;
    }

    public int getCdVal() {
        return cdVal;
    }

    public void setCdVal(int cdVal) {
        this.cdVal = cdVal;
    }

    public float getVlrProdIcmsSubs() {
        return vlrProdIcmsSubs;
    }

    public void setVlrProdIcmsSubs(float vlrProdIcmsSubs) {
        this.vlrProdIcmsSubs = vlrProdIcmsSubs;
    }

    public int getTpNf() {
        return tpNf;
    }

    public void setTpNf(int tpNf) {
        this.tpNf = tpNf;
    }

    public int getCdNfSaida() {
        return cdNfSaida;
    }

    public void setCdNfSaida(int cdNfSaida) {
        this.cdNfSaida = cdNfSaida;
    }

    public int getTpDevNf() {
        return tpDevNf;
    }

    public void setTpDevNf(int tpDevNf) {
        this.tpDevNf = tpDevNf;
    }

    public int getImpNf() {
        return impNf;
    }

    public void setImpNf(int impNf) {
        this.impNf = impNf;
    }

    public int getOrigLanc() {
        return origLanc;
    }

    public void setOrigLanc(int origLanc) {
        this.origLanc = origLanc;
    }

    public int getCdNfProd() {
        return cdNfProd;
    }

    public void setCdNfProd(int cdNfProd) {
        this.cdNfProd = cdNfProd;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtCad() {
        return dtCad;
    }

    /**
     * Date is mutable and the setter keeps the caller's instance, so changing that Date afterwards
     * also changes dtCad; the same holds for the other Date setters in this class.
     */
    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public int getTpSubsTrib() {
        return tpSubsTrib;
    }

    public void setTpSubsTrib(int tpSubsTrib) {
        this.tpSubsTrib = tpSubsTrib;
    }

    public float getNfIpiBaseCalc() {
        return nfIpiBaseCalc;
    }

    public void setNfIpiBaseCalc(float nfIpiBaseCalc) {
        this.nfIpiBaseCalc = nfIpiBaseCalc;
    }

    public float getVlrEncgFin() {
        return vlrEncgFin;
    }

    public void setVlrEncgFin(float vlrEncgFin) {
        this.vlrEncgFin = vlrEncgFin;
    }

    public float getPercIcmsEncgFin() {
        return percIcmsEncgFin;
    }

    public void setPercIcmsEncgFin(float percIcmsEncgFin) {
        this.percIcmsEncgFin = percIcmsEncgFin;
    }

    public int getEncgTrib() {
        return encgTrib;
    }

    public void setEncgTrib(int encgTrib) {
        this.encgTrib = encgTrib;
    }

    public int getTpLanc() {
        return tpLanc;
    }

    public void setTpLanc(int tpLanc) {
        this.tpLanc = tpLanc;
    }

    /**
     * Never returns null: when pedido is null a new NotaFiscalPedido is built, stored and
     * returned, so callers can chain setters on the result and the changes stay on this note.
     * Repeated calls return the same instance until setPedido replaces it.
     */
    public NotaFiscalPedido getPedido() {
        if(pedido==null) {
            pedido = new NotaFiscalPedido();
        }
        return pedido;
    }

    /**
     * Accepts null; after setPedido(null) the next getPedido builds a fresh empty NotaFiscalPedido
     * instead of returning null.
     */
    public void setPedido(NotaFiscalPedido pedido) {
        this.pedido = pedido;
    }

    public String getHrEmiNf() {
        return hrEmiNf;
    }

    public void setHrEmiNf(String hrEmiNf) {
        this.hrEmiNf = hrEmiNf;
    }

    public int getCdNfSerie() {
        return cdNfSerie;
    }

    public void setCdNfSerie(int cdNfSerie) {
        this.cdNfSerie = cdNfSerie;
    }

    public float getVlrDescCab() {
        return vlrDescCab;
    }

    public void setVlrDescCab(float vlrDescCab) {
        this.vlrDescCab = vlrDescCab;
    }

    public String getInfDesconto() {
        return infDesconto;
    }

    public void setInfDesconto(String infDesconto) {
        this.infDesconto = infDesconto;
    }

    public String getObs4() {
        return obs4;
    }

    public void setObs4(String obs4) {
        this.obs4 = obs4;
    }

    public String getObs5() {
        return obs5;
    }

    public void setObs5(String obs5) {
        this.obs5 = obs5;
    }

    public Date getDtEntradaEst() {
        return dtEntradaEst;
    }

    public void setDtEntradaEst(Date dtEntradaEst) {
        this.dtEntradaEst = dtEntradaEst;
    }

    public int getPercIpiFrete() {
        return percIpiFrete;
    }

    public void setPercIpiFrete(int percIpiFrete) {
        this.percIpiFrete = percIpiFrete;
    }

    public float getVlrPercIpiFrete() {
        return vlrPercIpiFrete;
    }

    public void setVlrPercIpiFrete(float vlrPercIpiFrete) {
        this.vlrPercIpiFrete = vlrPercIpiFrete;
    }

    public int getCalcSubsPmc() {
        return calcSubsPmc;
    }

    public void setCalcSubsPmc(int calcSubsPmc) {
        this.calcSubsPmc = calcSubsPmc;
    }

    public float getPercReduSubsPmc() {
        return percReduSubsPmc;
    }

    public void setPercReduSubsPmc(float percReduSubsPmc) {
        this.percReduSubsPmc = percReduSubsPmc;
    }

    public float getPgtoVistaPrazo() {
        return pgtoVistaPrazo;
    }

    public void setPgtoVistaPrazo(float pgtoVistaPrazo) {
        this.pgtoVistaPrazo = pgtoVistaPrazo;
    }

    public int getFlagRateioDif() {
        return flagRateioDif;
    }

    public void setFlagRateioDif(int flagRateioDif) {
        this.flagRateioDif = flagRateioDif;
    }

    public int getNrSeloSaida() {
        return nrSeloSaida;
    }

    public void setNrSeloSaida(int nrSeloSaida) {
        this.nrSeloSaida = nrSeloSaida;
    }

    public int getNrFormulario() {
        return nrFormulario;
    }

    public void setNrFormulario(int nrFormulario) {
        this.nrFormulario = nrFormulario;
    }

    public int getCdMtCancel() {
        return cdMtCancel;
    }

    public void setCdMtCancel(int cdMtCancel) {
        this.cdMtCancel = cdMtCancel;
    }

    public int getFlagNGerarDar() {
        return flagNGerarDar;
    }

    public void setFlagNGerarDar(int flagNGerarDar) {
        this.flagNGerarDar = flagNGerarDar;
    }

    public long getNrPedForn() {
        return nrPedForn;
    }

    public void setNrPedForn(long nrPedForn) {
        this.nrPedForn = nrPedForn;
    }

    public int getIgnorarGeracaoFinan() {
        return ignorarGeracaoFinan;
    }

    public void setIgnorarGeracaoFinan(int ignorarGeracaoFinan) {
        this.ignorarGeracaoFinan = ignorarGeracaoFinan;
    }

    public int getFlagDesacordo() {
        return flagDesacordo;
    }

    public void setFlagDesacordo(int flagDesacordo) {
        this.flagDesacordo = flagDesacordo;
    }

    public int getCdUsuLiberouDesacordo() {
        return cdUsuLiberouDesacordo;
    }

    public void setCdUsuLiberouDesacordo(int cdUsuLiberouDesacordo) {
        this.cdUsuLiberouDesacordo = cdUsuLiberouDesacordo;
    }

    public int getCdUsuLiberouCustoVariacao() {
        return cdUsuLiberouCustoVariacao;
    }

    public void setCdUsuLiberouCustoVariacao(int cdUsuLiberouCustoVariacao) {
        this.cdUsuLiberouCustoVariacao = cdUsuLiberouCustoVariacao;
    }

    public int getFlagNfProdTotalBruto() {
        return flagNfProdTotalBruto;
    }

    public void setFlagNfProdTotalBruto(int flagNfProdTotalBruto) {
        this.flagNfProdTotalBruto = flagNfProdTotalBruto;
    }

    public int getCdMtDevVd() {
        return cdMtDevVd;
    }

    public void setCdMtDevVd(int cdMtDevVd) {
        this.cdMtDevVd = cdMtDevVd;
    }

    public Date getDtContabilizar() {
        return dtContabilizar;
    }

    public void setDtContabilizar(Date dtContabilizar) {
        this.dtContabilizar = dtContabilizar;
    }

    public int getFreteIncideBaseIcms() {
        return freteIncideBaseIcms;
    }

    public void setFreteIncideBaseIcms(int freteIncideBaseIcms) {
        this.freteIncideBaseIcms = freteIncideBaseIcms;
    }

    public Pessoa getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(Pessoa destinatario) {
        this.destinatario = destinatario;
    }

    public Pessoa getEmitente() {
        return emitente;
    }

    public void setEmitente(Pessoa emitente) {
        this.emitente = emitente;
    }

    public Transportadora getTransportadora() {
        return transportadora;
    }

    public void setTransportadora(Transportadora transportadora) {
        this.transportadora = transportadora;
    }

    public String getAplicativo() {
        return aplicativo;
    }

    public void setAplicativo(String aplicativo) {
        this.aplicativo = aplicativo;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    public long getCdCtrDanfeProvisorio() {
        return cdCtrDanfeProvisorio;
    }

    public void setCdCtrDanfeProvisorio(long cdCtrDanfeProvisorio) {
        this.cdCtrDanfeProvisorio = cdCtrDanfeProvisorio;
    }

    public long getCdCtrPreEntrada() {
        return cdCtrPreEntrada;
    }

    public void setCdCtrPreEntrada(long cdCtrPreEntrada) {
        this.cdCtrPreEntrada = cdCtrPreEntrada;
    }

    public long getcdFilialNfSai() {
        return cdFilialNfSai;
    }

    public void setcdFilialNfSai(long cdFilialNfSai) {
        this.cdFilialNfSai = cdFilialNfSai;
    }

    /**
     * Returns the stored collection itself, not a copy, so adding or removing items through it
     * changes what the summing methods below total.
     */
    public Collection<NotaFiscalItem> getItens() {
        return itens;
    }

    /**
     * Keeps the caller's collection by reference; passing null makes both summing methods throw
     * until a collection is set again.
     */
    public void setItens(Collection<NotaFiscalItem> itens) {
        this.itens = itens;
    }

    /**
     * Returns null until setFaturas has been called.
     */
    public Collection<PagamentoCredito> getFaturas() {
        return faturas;
    }

    public void setFaturas(Collection<PagamentoCredito> faturas) {
        this.faturas = faturas;
    }

    public boolean isGeraDare() {
        return geraDare;
    }

    public void setGeraDare(boolean geraDare) {
        this.geraDare = geraDare;
    }

    public float getVlrTotalDifEntrada() {
        return vlrTotalDifEntrada;
    }

    public void setVlrTotalDifEntrada(float vlrTotalDifEntrada) {
        this.vlrTotalDifEntrada = vlrTotalDifEntrada;
    }

    /**
     * Adds getVlrIcmsSubs from each item's Imposto, skipping items whose getImpostoItem is null.
     * For items with Imposto values 1.50 and 2.25 plus a third without an Imposto, the result is
     * 3.75; with no items it is 0. This reads the Imposto object, whereas getNotaFiscalItemTotal
     * reads the item's own getVlrIcmsSubs, so the two totals can differ.
     */
    public float totalVlrIcmsSubs() {
        float total = 0;
        for (NotaFiscalItem item : itens) {
            if (item.getImpostoItem() != null) {
                Imposto i = item.getImpostoItem();
                // Each addition rounds to float precision, so a long item list can drift in the
                // last digits.
                total = total + i.getVlrIcmsSubs();
            }
        }
        return total;
    }

    /**
     * Builds a new NotaFiscalItemTotal on every call and feeds it nine values from each item, one
     * add call per item getter, in the collection's iteration order. The result is a snapshot:
     * later item changes are not reflected until this is called again. With an empty collection
     * the returned object has received no add calls.
     */
    public NotaFiscalItemTotal getNotaFiscalItemTotal() {
        NotaFiscalItemTotal total = new NotaFiscalItemTotal();
        // Uses an explicit Iterator but never calls remove; if itens is an ArrayList or another
        // fail-fast collection, changing it while this loop runs makes the iterator throw
        // ConcurrentModificationException.
        for (Iterator<NotaFiscalItem> it = itens.iterator(); it.hasNext();) {
            NotaFiscalItem nfi = it.next();
            total.addVlrTotalItem(nfi.getVlrTotIt());
            total.addVlrTotalDescontoItem(nfi.getVlrDesc());
            total.addVlrTotalBaseIcmsItem(nfi.getVlrBaseIcms());
            total.addVlrTotalIcmsItItem(nfi.getVlrIcmsIt());
            total.addVlrTotalBaseSubsItem(nfi.getVlrBaseSubs());
            total.addVlrTotalIcmsSubsItem(nfi.getVlrIcmsSubs());
            total.addVlrTotalFreteItItem(nfi.getVlrFreteIt());
            total.addVlrTotalOutrasDespesasItem(nfi.getVlrOutrasDespesas());
            total.addVlrTotalIpiItem(nfi.getVlrIpi());
        }
        return total;
    }

    /**
     * Delegates to the superclass, so to inspect this note's own values use the getters or its
     * fields directly.
     */
    @Override
    public String toString() {
        return super.toString();
    }
    
    

}
