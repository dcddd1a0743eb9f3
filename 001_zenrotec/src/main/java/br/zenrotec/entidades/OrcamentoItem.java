/*
 * Holds one line of an Orcamento: its quantity, its unit and total values, its discount data and
 * seller codes, its lot and barcode collections, and the nested product, PBM and Verba objects.
 * Reading the product, PBM or Verba part creates an empty one when none is set, so callers can
 * chain through those getters without null checks. Stock shortage is derived by comparing qtdeItem
 * with the product's stock quantity. Items compare equal by product code and product discount
 * type, or by a shared barcode with differing item discount types. clone gives the copy its own
 * PBM and product objects.
 */
package br.zenrotec.entidades;

import br.zenrotec.core.enums.TipoDescontoAtivoEnum;
import br.zenrotec.orcamento.entidade.OrcamentoConcorrencia;
import br.zenrotec.orcamento.entidade.televendas.LoteDisponivel;
import br.zenrotec.orcamento.entidade.televendas.ProdutoCdBarra;
import br.zenrotec.orcamento.entidade.televendas.TeleOrcItemGblMedico;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Jackson skips JSON properties that have no matching field instead of failing, so payloads with
 * extra keys still deserialize into this item.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrcamentoItem extends Entidade implements Cloneable {

    private int cdEmp;
    private int cdFilial;
    private int cdOrc;
    private int cdOrcItem;
    private int cdItem;
    private int qtdeItem;
    private float vlrIt;
    private double vlrTotIt;
    private float vlrDesc;
    private float percDesc;
    private int tpDesconto;
    private int tpTblDesc;
    private int cdTblDesc;
    private String dsDesconto;
    private int cdVend;
    private int cdVendLib;
    private float percDescTotal;
    /**
     * Starts at 1 rather than the int default 0, so every new item carries 1 until a setter or
     * payload changes it. This includes items built through the no-argument constructor during
     * deserialization.
     */
    private int liberaVdConv = 1;

    private String numeroProtocoloManipulado;

    private String lotesDisponiveis;
    private List<LoteDisponivel> lotesDisponiveisNaFilial;
    private List<Lote> lotes;
    private OrcamentoItemPBM itemPBM;
    private OrcamentoItemVerba itemVerba;
    private Enderecamento enderecamento;
    private Collection<ProdutoCdBarra> produtoCdBarra;
    private OrcamentoProduto orcamentoProduto;
    private boolean controlaLote;
    /**
     * Stored as a double on the item, apart from the float fields of itemVerba; nothing in this
     * class copies values between the two, so changing one leaves the other as it was.
     */
    private double vlrDescVerba;
    private double percDescVerba;
    private float vlrFreteRat;
    private String msgRetornoPbm;
    private boolean produtoPbm;
    private String xpedItem;
    private boolean termoLabel;
    private int flagPresente;
    private TipoDescontoAtivoEnum tipoDescontoAtivoPromo;
    private boolean isencaoLancamentoLote;
    private String motivoRejeicao;
    private List<TeleOrcItemGblMedico> receitasOrcItemGblMedico;

    private OrcamentoConcorrencia concorrente;

    private boolean selected;

    public OrcamentoItem() {
    }

    /**
     * Attaches a new OrcamentoProduto built from cdProd, which is the value equals and hashCode
     * read; every other field keeps its default.
     */
    public OrcamentoItem(int cdProd) {
        this.orcamentoProduto = new OrcamentoProduto(cdProd);
    }

    /**
     * Same as the cdProd constructor, but also sets the flag read by isSelected.
     */
    public OrcamentoItem(boolean selected, int cdProd) {
        this.selected = selected;
        this.orcamentoProduto = new OrcamentoProduto(cdProd);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isProdutoPbm() {
        return this.produtoPbm;
    }

    public void setProdutoPbm(boolean produtoPbm) {
        this.produtoPbm = produtoPbm;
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

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public int getCdOrcItem() {
        return cdOrcItem;
    }

    public void setCdOrcItem(int cdOrcItem) {
        this.cdOrcItem = cdOrcItem;
    }

    public int getQtdeItem() {
        return qtdeItem;
    }

    public void setQtdeItem(int qtdeItem) {
        this.qtdeItem = qtdeItem;
    }

    public float getVlrIt() {
        return vlrIt;
    }

    public void setVlrIt(float vlrIt) {
        this.vlrIt = vlrIt;
    }

    public double getVlrTotIt() {
        return vlrTotIt;
    }

    public void setVlrTotIt(double vlrTotIt) {
        this.vlrTotIt = vlrTotIt;
    }

    public float getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(float vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    public float getPercDesc() {
        return percDesc;
    }

    public void setPercDesc(float percDesc) {
        this.percDesc = percDesc;
    }

    public int getCdVend() {
        return cdVend;
    }

    public void setCdVend(int cdVend) {
        this.cdVend = cdVend;
    }

    public int getCdVendLib() {
        return cdVendLib;
    }

    public void setCdVendLib(int cdVendLib) {
        this.cdVendLib = cdVendLib;
    }

    public float getPercDescTotal() {
        return percDescTotal;
    }

    public void setPercDescTotal(float percDescTotal) {
        this.percDescTotal = percDescTotal;
    }

    /**
     * Creates and stores an empty OrcamentoProduto when none is set, so this never returns null. A
     * read on a fresh item therefore changes its state, and a setOrcamentoProduto(null) is undone
     * by the next read.
     */
    public OrcamentoProduto getOrcamentoProduto() {
        if (this.orcamentoProduto == null) {
            this.orcamentoProduto = new OrcamentoProduto();
        }
        return orcamentoProduto;
    }

    public void setOrcamentoProduto(OrcamentoProduto orcamentoProduto) {
        this.orcamentoProduto = orcamentoProduto;
    }

    public int getLiberaVdConv() {
        return liberaVdConv;
    }

    public void setLiberaVdConv(int liberaVdConv) {
        this.liberaVdConv = liberaVdConv;
    }

    public String getNumeroProtocoloManipulado() {
        return numeroProtocoloManipulado;
    }

    public void setNumeroProtocoloManipulado(String numeroProtocoloManipulado) {
        this.numeroProtocoloManipulado = numeroProtocoloManipulado;
    }

    public List<Lote> getLotes() {
        return lotes;
    }

    public void setLotes(List<Lote> lotes) {
        this.lotes = lotes;
    }

    /**
     * Creates the PBM object on first read. clone reads the field directly, so a copy of an item
     * whose PBM was never read also has none.
     */
    public OrcamentoItemPBM getItemPBM() {

        if (this.itemPBM == null) {
            this.itemPBM = new OrcamentoItemPBM();
        }

        return itemPBM;
    }

    public void setItemPBM(OrcamentoItemPBM itemPBM) {
        this.itemPBM = itemPBM;
    }

    /**
     * Creates the Verba object on first read; clone does not replace it, so a copy shares it with
     * the original.
     */
    public OrcamentoItemVerba getItemVerba() {

        if (this.itemVerba == null) {
            this.itemVerba = new OrcamentoItemVerba();
        }

        return itemVerba;
    }

    public void setItemVerba(OrcamentoItemVerba itemVerba) {
        this.itemVerba = itemVerba;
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

    public Enderecamento getEnderecamento() {
        return enderecamento;
    }

    public void setEnderecamento(Enderecamento enderecamento) {
        this.enderecamento = enderecamento;
    }

    public String getLotesDisponiveis() {
        return lotesDisponiveis;
    }

    public void setLotesDisponiveis(String lotesDisponiveis) {
        this.lotesDisponiveis = lotesDisponiveis;
    }

    public List<LoteDisponivel> getLotesDisponiveisNaFilial() {
        return lotesDisponiveisNaFilial;
    }

    public void setLotesDisponiveisNaFilial(
            List<LoteDisponivel> lotesDisponiveisNaFilial) {
        this.lotesDisponiveisNaFilial = lotesDisponiveisNaFilial;
    }

    public Collection<ProdutoCdBarra> getProdutoCdBarra() {
        return produtoCdBarra;
    }

    public void setProdutoCdBarra(
            Collection<ProdutoCdBarra> produtoCdBarra) {
        this.produtoCdBarra = produtoCdBarra;
    }

    public boolean isControlaLote() {
        return controlaLote;
    }

    public void setControlaLote(boolean controlaLote) {
        this.controlaLote = controlaLote;
    }

    /**
     * Computed rather than stored, so it is kept out of JAXB binding. True only when qtdeItem
     * exceeds the product's stock: 5 against stock 3 gives true, and 3 against 3 gives false.
     */
    @XmlTransient
    public boolean isFaltaEstoque() {
        if (this.getOrcamentoProduto() != null) {
            return this.getQtdeItem() > this.getOrcamentoProduto().getQuantidadeEstoque();
        }
        return false;

    }

    /**
     * Returns qtdeItem minus stock, so the result is positive only when isFaltaEstoque is true.
     * For example, 5 against stock 3 gives 2, while 2 against stock 5 gives -3.
     */
    @XmlTransient
    public int getQtdeFaltaEstoque() {
        if (this.getOrcamentoProduto() != null) {
            return this.getQtdeItem() - this.getOrcamentoProduto().getQuantidadeEstoque();
        }
        return 0;
    }

    public int getCdItem() {
        return cdItem;
    }

    public void setCdItem(int cdItem) {
        this.cdItem = cdItem;
    }

    public double getPercDescVerba() {
        return percDescVerba;
    }

    public void setPercDescVerba(double percDescVerba) {
        this.percDescVerba = percDescVerba;
    }

    public double getVlrDescVerba() {
        return vlrDescVerba;
    }

    public void setVlrDescVerba(double vlrDescVerba) {
        this.vlrDescVerba = vlrDescVerba;
    }

    public float getVlrFreteRat() {
        return vlrFreteRat;
    }

    public void setVlrFreteRat(float vlrFreteRat) {
        this.vlrFreteRat = vlrFreteRat;
    }

    public String getXpedItem() {
        return xpedItem;
    }

    public void setXpedItem(String xpedItem) {
        this.xpedItem = xpedItem;
    }

    public boolean isTermoLabel() {
        return termoLabel;
    }

    public void setTermoLabel(boolean termoLabel) {
        this.termoLabel = termoLabel;
    }

    public String getMsgRetornoPbm() {
        return msgRetornoPbm;
    }

    public void setMsgRetornoPbm(String msgRetornoPbm) {
        this.msgRetornoPbm = msgRetornoPbm;
    }

    public int getTpTblDesc() {
        return tpTblDesc;
    }

    public void setTpTblDesc(int tpTblDesc) {
        this.tpTblDesc = tpTblDesc;
    }

    public int getCdTblDesc() {
        return cdTblDesc;
    }

    public void setCdTblDesc(int cdTblDesc) {
        this.cdTblDesc = cdTblDesc;
    }

    public int getFlagPresente() {
        return flagPresente;
    }

    public void setFlagPresente(int flagPresente) {
        this.flagPresente = flagPresente;
    }

    public TipoDescontoAtivoEnum getTipoDescontoAtivoPromo() {
        return tipoDescontoAtivoPromo;
    }

    public void setTipoDescontoAtivoPromo(TipoDescontoAtivoEnum tipoDescontoAtivoPromo) {
        this.tipoDescontoAtivoPromo = tipoDescontoAtivoPromo;
    }

    /**
     * Items match in one of two ways. The first is when both products have the same cdProd and the
     * same product-level tpDesconto. The second is when this item has a non-empty barcode
     * collection, the other has one too, the other's contains one of this item's barcodes, and the
     * two items' own tpDesconto values differ. Both items are read through getOrcamentoProduto, so
     * a comparison can attach empty products to either one.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof OrcamentoItem)) {
            return false;
        }
        OrcamentoItem other = (OrcamentoItem) object;
        if (this.getOrcamentoProduto().getCdProd() == other.getOrcamentoProduto().getCdProd()
                && this.getOrcamentoProduto().getTpDesconto() == other.getOrcamentoProduto().getTpDesconto()) {
            return true;
        } else if (produtoCdBarra != null && !produtoCdBarra.isEmpty() && other.getProdutoCdBarra() != null) {
            // mesmo código de barras com tipo de desconto diferente
            for (ProdutoCdBarra barra : produtoCdBarra) {
                // contains relies on ProdutoCdBarra's equals. A shared barcode with the same
                // item-level tpDesconto does not end the loop; the remaining barcodes are still
                // checked before false is returned.
                if (other.getProdutoCdBarra().contains(barra)) {
                    if (this.getTpDesconto() != other.getTpDesconto()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses only the product's cdProd, computing 97 * 3 + cdProd, so cdProd 10 hashes to 301. Items
     * with the same product share a hash whatever their discount types.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 97 * hash + this.getOrcamentoProduto().getCdProd();
        return hash;
    }

    /**
     * Starts from the field copy made by super.clone, then swaps in clones of itemPBM and
     * orcamentoProduto, so editing those on the copy leaves the original untouched. Other
     * reference fields, such as lotes, itemVerba, enderecamento and produtoCdBarra, are not
     * replaced, so the copy points at the same objects as the original.
     */
    @Override
    public OrcamentoItem clone() throws CloneNotSupportedException {
        OrcamentoItem orcamentoItem = (OrcamentoItem) super.clone();
        if (this.itemPBM != null) {
            orcamentoItem.itemPBM = this.itemPBM.clone();
        }
        if (this.orcamentoProduto != null) {
            orcamentoItem.orcamentoProduto = this.orcamentoProduto.clone();
        }
        return orcamentoItem;
    }

    public boolean isIsencaoLancamentoLote() {
        return isencaoLancamentoLote;
    }

    public void setIsencaoLancamentoLote(boolean isencaoLancamentoLote) {
        this.isencaoLancamentoLote = isencaoLancamentoLote;
    }

    public String getMotivoRejeicao() {
        return motivoRejeicao;
    }

    public void setMotivoRejeicao(String motivoRejeicao) {
        this.motivoRejeicao = motivoRejeicao;
    }

    public List<TeleOrcItemGblMedico> getReceitasOrcItemGblMedico() {
        return receitasOrcItemGblMedico;
    }

    public void setReceitasOrcItemGblMedico(List<TeleOrcItemGblMedico> receitasOrcItemGblMedico) {
        this.receitasOrcItemGblMedico = receitasOrcItemGblMedico;
    }

    /**
     * Starts at 0, and only its getter and setter touch it in this class.
     */
    private int lucrativaIndex = 0;

    public int getLucrativaIndex() {
        return lucrativaIndex;
    }

    public void setLucrativaIndex(int lucrativaIndex) {
        this.lucrativaIndex = lucrativaIndex;
    }
    
    public OrcamentoConcorrencia getConcorrente() {
        return concorrente;
    }

    public void setConcorrente(OrcamentoConcorrencia concorrente) {
        this.concorrente = concorrente;
    }

}
