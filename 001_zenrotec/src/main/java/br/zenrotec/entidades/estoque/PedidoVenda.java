/*
 * Holds the data of one order as a plain mutable bean: numeric codes, dates, BigDecimal totals,
 * status and type enums, carrier and delivery-address strings, package volume data, and two
 * collections of PedidoVendaItem and OrcPagPreFatura entries. Nearly every member is a getter or
 * setter that reads or replaces one field with no checks or derived values. The exceptions are the
 * collection accessors and the derived methods. getPedidoItens and getPagamentos rebuild an empty
 * list when their field is null, and addItem, containsItem, getItem and isItemBonificado all go
 * through getPedidoItens. toTranspEnd joins three carrier address fields into one string.
 */
package br.zenrotec.entidades.estoque;

import br.zenrotec.entidades.Entidade;

import java.beans.Transient;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Fields start from fixed defaults rather than null where it matters: the BigDecimal values begin
 * at zero, the status at PENDENTE and the type at PEDIDO_VENDA. A freshly built instance can
 * therefore be summed or compared before any setter runs. The setters store whatever they get,
 * including null, so these defaults hold only until a caller replaces them.
 */
public class PedidoVenda extends Entidade {

    private int cdOrc;
    private int cdEmp;
    private int cdFilial;
    private int cdPed;
    private int cdCli;
    private int cdVend;
    private int cdNtMov;
    private Date dtEmiPed;
    /**
     * The BigDecimal fields all start at BigDecimal.ZERO, so arithmetic on an unset order adds
     * nothing instead of failing. After a call such as setVlrTotPed(null), the getter returns null
     * again.
     */
    private BigDecimal vlrTotPed = BigDecimal.ZERO;
    private int cdCondPgto;
    private String nmComprador;
    private int frete;
    private String obs;
    private int cdUsu;
    /**
     * Status default for a new order; setStsPed can overwrite it with any constant or with null.
     */
    private ESituacaoPedido stsPed = ESituacaoPedido.PENDENTE;
    private Date dtFat;
    private BigDecimal vlrTotProd = BigDecimal.ZERO;
    private BigDecimal vlrDesc = BigDecimal.ZERO;
    private Date dtValid;
    private Date dtCad;
    private int tpBx;
    private Date horaCad;
    /**
     * Type default for a new order; it is independent of the status field, and setTpPed changes
     * it.
     */
    private ETipoPedido tpPed = ETipoPedido.PEDIDO_VENDA;
    private BigDecimal vlrFrete = BigDecimal.ZERO;
    private String obsNf1;
    private String obsNf2;
    private int przEntrg;
    private int przVld;
    private int cob;
    private Date dtGravacao;
    private int bloqFaturamento;
    private BigDecimal vlrIcmsSubs = BigDecimal.ZERO;
    private BigDecimal vlrIcmsRetido = BigDecimal.ZERO;
    private BigDecimal vlrOutrosIt = BigDecimal.ZERO;
    private boolean flagValidTrib;
    private boolean flagRealizarFat;
    private int TranspCdCtr;
    private String TranspNm;
    private String transpCgcCpf;
    private String transpEnde;
    private String transpBairro;
    private String transpCep;
    private String transpDsCid;
    private String transpUf;
    private String transpInscEst;
    private String transpEmail;
    private String ObsNf9;
    private String destinatarioEnd;
    private String destinatarioBairro;
    private String destinatarioComplPontoRef;
    private String destinatarioNrEnd;
    private String destinatarioCidade;
    private String destinatarioUf;
    private String destinatarioCep;
    private int destinatarioCdCid;    
    private String destCpfCnpjEntrega;

    private String aplicativo;
    private String aplicativoVersao;
    
    /**
     * Both collections are created eagerly, but their setters may replace them with null or with
     * any Collection implementation. The getters recreate an empty ArrayList when they find null.
     * Code that needs positional access, such as getItem, depends on the stored collection being a
     * List.
     */
    private Collection<PedidoVendaItem> pedidoItens = new ArrayList<PedidoVendaItem>();
    private Collection<OrcPagPreFatura> pagamentos = new ArrayList<OrcPagPreFatura>();
    
    // volumes    
    private int qtdeVolume = 0;
    private int nrVolume = 0;
    /**
     * Weights are float values, while the order's value fields are BigDecimal, so these carry
     * binary floating-point precision.
     */
    private float psVolume = 0;
    private float psLiqVolume = 0;
    private String especieVolume = "";
    private String marcaVolume = "" ;
    private String xpedNotaFiscal = "";
    private int altura;
    private int largura;
    private int comprimento;
    private boolean ecommerce;
    
    /**
     * Stored as float, unlike the BigDecimal value fields above, and with no default besides the
     * language's 0.0f.
     */
    private float valorTotalSubsidioRessarcimento;
    
    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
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

    public int getCdPed() {
        return cdPed;
    }

    public void setCdPed(int cdPed) {
        this.cdPed = cdPed;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdVend() {
        return cdVend;
    }

    public void setCdVend(int cdVend) {
        this.cdVend = cdVend;
    }

    public int getCdNtMov() {
        return cdNtMov;
    }

    public void setCdNtMov(int cdNtMov) {
        this.cdNtMov = cdNtMov;
    }

    public Date getDtEmiPed() {
        return dtEmiPed;
    }

    public void setDtEmiPed(Date dtEmiPed) {
        this.dtEmiPed = dtEmiPed;
    }

    public BigDecimal getVlrTotPed() {
        return vlrTotPed;
    }

    /**
     * The setter stores any value, null included, and overwrites the zero default; nothing here
     * recomputes this total from the items.
     */
    public void setVlrTotPed(BigDecimal vlrTotPed) {
        this.vlrTotPed = vlrTotPed;
    }

    public int getCdCondPgto() {
        return cdCondPgto;
    }

    public void setCdCondPgto(int cdCondPgto) {
        this.cdCondPgto = cdCondPgto;
    }

    public String getNmComprador() {
        return nmComprador;
    }

    public void setNmComprador(String nmComprador) {
        this.nmComprador = nmComprador;
    }

    public String getTranspNm() {
        return TranspNm;
    }

    public void setTranspNm(String TranspNm) {
        this.TranspNm = TranspNm;
    }

    public int getFrete() {
        return frete;
    }

    public void setFrete(int frete) {
        this.frete = frete;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public ESituacaoPedido getStsPed() {
        return stsPed;
    }

    public void setStsPed(ESituacaoPedido stsPed) {
        this.stsPed = stsPed;
    }

    public Date getDtFat() {
        return dtFat;
    }

    public void setDtFat(Date dtFat) {
        this.dtFat = dtFat;
    }

    public BigDecimal getVlrTotProd() {
        return vlrTotProd;
    }

    public void setVlrTotProd(BigDecimal vlrTotProd) {
        this.vlrTotProd = vlrTotProd;
    }

    public BigDecimal getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(BigDecimal vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    public Date getDtValid() {
        return dtValid;
    }

    public void setDtValid(Date dtValid) {
        this.dtValid = dtValid;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public int getTpBx() {
        return tpBx;
    }

    public void setTpBx(int tpBx) {
        this.tpBx = tpBx;
    }

    public Date getHoraCad() {
        return horaCad;
    }

    public void setHoraCad(Date horaCad) {
        this.horaCad = horaCad;
    }

    public ETipoPedido getTpPed() {
        return tpPed;
    }

    public void setTpPed(ETipoPedido tpPed) {
        this.tpPed = tpPed;
    }

    public BigDecimal getVlrFrete() {
        return vlrFrete;
    }

    public void setVlrFrete(BigDecimal vlrFrete) {
        this.vlrFrete = vlrFrete;
    }

    public String getObsNf1() {
        return obsNf1;
    }

    public void setObsNf1(String obsNf1) {
        this.obsNf1 = obsNf1;
    }

    public String getObsNf2() {
        return obsNf2;
    }

    public void setObsNf2(String obsNf2) {
        this.obsNf2 = obsNf2;
    }

    public int getPrzEntrg() {
        return przEntrg;
    }

    public void setPrzEntrg(int przEntrg) {
        this.przEntrg = przEntrg;
    }

    public int getPrzVld() {
        return przVld;
    }

    public void setPrzVld(int przVld) {
        this.przVld = przVld;
    }

    public int getCob() {
        return cob;
    }

    public void setCob(int cob) {
        this.cob = cob;
    }

    public Date getDtGravacao() {
        return dtGravacao;
    }

    public void setDtGravacao(Date dtGravacao) {
        this.dtGravacao = dtGravacao;
    }

    public int getBloqFaturamento() {
        return bloqFaturamento;
    }

    public void setBloqFaturamento(int bloqFaturamento) {
        this.bloqFaturamento = bloqFaturamento;
    }

    /**
     * Like the other BigDecimal setters, this replaces the zero default without a null check.
     */
    public BigDecimal getVlrIcmsSubs() {
        return vlrIcmsSubs;
    }

    public void setVlrIcmsSubs(BigDecimal vlrIcmsSubs) {
        this.vlrIcmsSubs = vlrIcmsSubs;
    }

    public BigDecimal getVlrIcmsRetido() {
        return vlrIcmsRetido;
    }

    public void setVlrIcmsRetido(BigDecimal vlrIcmsRetido) {
        this.vlrIcmsRetido = vlrIcmsRetido;
    }

    public BigDecimal getVlrOutrosIt() {
        return vlrOutrosIt;
    }

    public void setVlrOutrosIt(BigDecimal vlrOutrosIt) {
        this.vlrOutrosIt = vlrOutrosIt;
    }

    public boolean isFlagValidTrib() {
        return flagValidTrib;
    }

    public void setFlagValidTrib(boolean flagValidTrib) {
        this.flagValidTrib = flagValidTrib;
    }

    public boolean isFlagRealizarFat() {
        return flagRealizarFat;
    }

    public void setFlagRealizarFat(boolean flagRealizarFat) {
        this.flagRealizarFat = flagRealizarFat;
    }

    public int getTranspCdCtr() {
        return TranspCdCtr;
    }

    public void setTranspCdCtr(int TranspCdCtr) {
        this.TranspCdCtr = TranspCdCtr;
    }

    public String getTranspCgcCpf() {
        return transpCgcCpf;
    }

    public void setTranspCgcCpf(String transpCgcCpf) {
        this.transpCgcCpf = transpCgcCpf;
    }

    public String getTranspEnde() {
        return transpEnde;
    }

    public void setTranspEnde(String transpEnde) {
        this.transpEnde = transpEnde;
    }

    public String getTranspBairro() {
        return transpBairro;
    }

    public void setTranspBairro(String transpBairro) {
        this.transpBairro = transpBairro;
    }

    public String getTranspCep() {
        return transpCep;
    }

    public void setTranspCep(String transpCep) {
        this.transpCep = transpCep;
    }

    public String getTranspDsCid() {
        return transpDsCid;
    }

    public void setTranspDsCid(String transpDsCid) {
        this.transpDsCid = transpDsCid;
    }

    public String getTranspUf() {
        return transpUf;
    }

    public void setTranspUf(String transpUf) {
        this.transpUf = transpUf;
    }

    public String getTranspInscEst() {
        return transpInscEst;
    }

    public void setTranspInscEst(String transpInscEst) {
        this.transpInscEst = transpInscEst;
    }

    public String getTranspEmail() {
        return transpEmail;
    }

    public void setTranspEmail(String transpEmail) {
        this.transpEmail = transpEmail;
    }

    public String getObsNf9() {
        return ObsNf9;
    }

    public void setObsNf9(String ObsNf9) {
        this.ObsNf9 = ObsNf9;
    }

    public String getDestinatarioEnd() {
        return destinatarioEnd;
    }

    public void setDestinatarioEnd(String destinatarioEnd) {
        this.destinatarioEnd = destinatarioEnd;
    }

    public String getDestinatarioBairro() {
        return destinatarioBairro;
    }

    public void setDestinatarioBairro(String destinatarioBairro) {
        this.destinatarioBairro = destinatarioBairro;
    }

    public String getDestinatarioComplPontoRef() {
        return destinatarioComplPontoRef;
    }

    public void setDestinatarioComplPontoRef(String destinatarioComplPontoRef) {
        this.destinatarioComplPontoRef = destinatarioComplPontoRef;
    }

    public String getDestinatarioNrEnd() {
        return destinatarioNrEnd;
    }

    public void setDestinatarioNrEnd(String destinatarioNrEnd) {
        this.destinatarioNrEnd = destinatarioNrEnd;
    }

    public String getDestinatarioCidade() {
        return destinatarioCidade;
    }

    public void setDestinatarioCidade(String destinatarioCidade) {
        this.destinatarioCidade = destinatarioCidade;
    }

    public String getDestinatarioUf() {
        return destinatarioUf;
    }

    public void setDestinatarioUf(String destinatarioUf) {
        this.destinatarioUf = destinatarioUf;
    }

    public String getDestinatarioCep() {
        return destinatarioCep;
    }

    public void setDestinatarioCep(String destinatarioCep) {
        this.destinatarioCep = destinatarioCep;
    }

    public int getDestinatarioCdCid() {
        return destinatarioCdCid;
    }

    public void setDestinatarioCdCid(int destinatarioCdCid) {
        this.destinatarioCdCid = destinatarioCdCid;
    }

    public String getAplicativo() {
        return aplicativo;
    }

    public void setAplicativo(String aplicativo) {
        this.aplicativo = aplicativo;
    }

    public String getAplicativoVersao() {
        return aplicativoVersao;
    }

    public void setAplicativoVersao(String aplicativoVersao) {
        this.aplicativoVersao = aplicativoVersao;
    }
        
    /**
     * Lazily replaces a null collection with a new empty ArrayList, so this getter never returns
     * null. addItem, containsItem, getItem and isItemBonificado all read the items through this
     * method and not through the field, so they also work after setPedidoItens(null).
     */
    public Collection<PedidoVendaItem> getPedidoItens() {
        if (pedidoItens == null) {
            pedidoItens = new ArrayList<PedidoVendaItem>();
        }
        return pedidoItens;
    }

    /**
     * Stores the given collection by reference, so later changes made through getPedidoItens act
     * on the caller's object. Passing a non-List type makes getItem fail with ClassCastException.
     */
    public void setPedidoItens(Collection<PedidoVendaItem> pedidoItens) {
        this.pedidoItens = pedidoItens;
    }

    /**
     * Adds through the getter, so a null field is first replaced by a new list. If the caller
     * installed an unmodifiable collection, add throws UnsupportedOperationException.
     */
    public void addItem(PedidoVendaItem e) {
        getPedidoItens().add(e);
    }

    /**
     * Membership is decided by PedidoVendaItem.equals, via Collection.contains.
     */
    public boolean containsItem(PedidoVendaItem o) {
        return getPedidoItens().contains(o);
    }

    /**
     * Returns the stored element that equals the argument, which may be a different object with
     * fuller data. For example, with items [a, b] and an o equal to b, indexOf gives 1 and the
     * stored b is returned. If nothing matches, indexOf returns -1 and get(-1) throws
     * IndexOutOfBoundsException, so callers check containsItem first.
     */
    public PedidoVendaItem getItem(PedidoVendaItem o) {

        // Unchecked cast of the collection to List; it succeeds only if the stored collection is a
        // List, as the default ArrayList is.
        List<PedidoVendaItem> l = (List) getPedidoItens();

        return l.get(l.indexOf(o));

    }

    /**
     * Same lazy rule as getPedidoItens: a null field becomes a new empty ArrayList, so callers can
     * iterate or add without a null check.
     */
    public Collection<OrcPagPreFatura> getPagamentos() {
        if (pagamentos == null) {
            pagamentos = new ArrayList<OrcPagPreFatura>();
        }
        return pagamentos;
    }

    /**
     * Goes through getPagamentos for the same null protection that addItem gets from
     * getPedidoItens.
     */
    public void addPagamento(OrcPagPreFatura pagamento) {
        this.getPagamentos().add(pagamento);
    }

    /**
     * Keeps the caller's collection by reference; null is allowed, and the getter will replace it
     * with an empty list.
     */
    public void setPagamentos(Collection<OrcPagPreFatura> pagamentos) {
        this.pagamentos = pagamentos;
    }

    /**
     * Volume count and number are plain ints with no range check; zero is both the default and a
     * legal value.
     */
    public int getQtdeVolume() {
        return qtdeVolume;
    }

    public void setQtdeVolume(int qtdeVolume) {
        this.qtdeVolume = qtdeVolume;
    }

    public int getNrVolume() {
        return nrVolume;
    }

    public void setNrVolume(int nrVolume) {
        this.nrVolume = nrVolume;
    }

    public float getPsVolume() {
        return psVolume;
    }

    public void setPsVolume(float psVolume) {
        this.psVolume = psVolume;
    }

    public float getPsLiqVolume() {
        return psLiqVolume;
    }

    public void setPsLiqVolume(float psLiqVolume) {
        this.psLiqVolume = psLiqVolume;
    }
    
    public String getEspecieVolume() {
        return especieVolume;
    }

    public void setEspecieVolume(String especieVolume) {
        this.especieVolume = especieVolume;
    }
    
    public String getMarcaVolume() {
        return marcaVolume;
    }

    public void setMarcaVolume(String marcaVolume) {
        this.marcaVolume = marcaVolume;
    }

    /**
     * Defaults to an empty string like the other volume texts, so it reads as "" until set.
     */
    public String getXpedNotaFiscal() {
        return xpedNotaFiscal;
    }

    public void setXpedNotaFiscal(String xpedNotaFiscal) {
        this.xpedNotaFiscal = xpedNotaFiscal;
    }

    /**
     * Altura, largura and comprimento are unvalidated ints that default to 0 because they have no
     * initializer.
     */
    public int getAltura() {
        return altura;
    }

    public void setAltura(int altura) {
        this.altura = altura;
    }

    public int getLargura() {
        return largura;
    }

    public void setLargura(int largura) {
        this.largura = largura;
    }

    public int getComprimento() {
        return comprimento;
    }

    public void setComprimento(int comprimento) {
        this.comprimento = comprimento;
    }

    public boolean isEcommerce() {
        return ecommerce;
    }

    public void setEcommerce(boolean ecommerce) {
        this.ecommerce = ecommerce;
    }
    
    /**
     * The java.beans Transient annotation marks this derived value as transient for bean
     * introspection, so tools such as XMLEncoder do not treat it as stored state.
     */
    @Transient
    public boolean isItemBonificado(){
        // Returns true at the first item whose vlrIt compares equal to zero, and false for an
        // empty list. compareTo ignores scale, so 0.00 and 0 both match, where equals would treat
        // them as different. An item with a null vlrIt makes the call throw NullPointerException.
        for (PedidoVendaItem pedidoIten : getPedidoItens()) {
            if(pedidoIten.getVlrIt().compareTo(BigDecimal.ZERO) == 0)
                return true;
        }
        return false;
    }    

    /**
     * Returns the float as stored; no rounding or conversion is applied.
     */
    public float getValorTotalSubsidioRessarcimento() {
        return valorTotalSubsidioRessarcimento;
    }

    public void setValorTotalSubsidioRessarcimento(float valorTotalSubsidioRessarcimento) {
        this.valorTotalSubsidioRessarcimento = valorTotalSubsidioRessarcimento;
    }
    
    /**
     * Joins street, district and postal code with ", " in that order. String.format writes the
     * word "null" for any unset field, so a missing district gives "street, null, code".
     */
    public String toTranspEnd() {
        return String.format("%s, %s, %s", transpEnde, transpBairro, transpCep);
    }
    

    /**
     * Has no initializer, so it is null until set, unlike the volume strings.
     */
    public String getDestCpfCnpjEntrega() {
        return destCpfCnpjEntrega;
    }

    public void setDestCpfCnpjEntrega(String destCpfCnpjEntrega) {
        this.destCpfCnpjEntrega = destCpfCnpjEntrega;
    }

        
}
