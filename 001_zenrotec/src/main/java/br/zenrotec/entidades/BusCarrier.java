/*
 * Carries delivery data for one order: ids tying it to e-commerce and televendas records,
 * fulfillment and carrier ids, delivery status and the reason for non-delivery, carrier name,
 * freight and discount amounts, delivery days, an estimated date, a method description and
 * tracking code and URL. Identity rests on idEcommerce alone: equals and hashCode ignore every
 * other field. So two objects with the same idEcommerce match each other in sets and maps even
 * when their other fields differ.
 */
package br.zenrotec.entidades;

import java.math.BigDecimal;
import java.util.Date;

public class BusCarrier extends Entidade {

    private long idEcommerce;
    private long idTelevendas;
    /**
     * Several fields start with an upper-case letter, but the accessors still use the usual bean
     * names, for example getIdFulfillment and setIdFulfillment.
     */
    private String IdFulfillment;
    private String IdBusCarrier;
    private String MotivoNaoEntrega;
    private String StatusEntrega;
    private String NomeTransportadora;

    private BigDecimal VlrFrete;
    /**
     * Delivery days are kept as text, not as a number.
     */
    private String DiasEntrega;
    /**
     * The Date is stored and returned by reference, so changing it outside also changes this
     * object.
     */
    private Date DataEstimadaEntrega;
    private BigDecimal VlrDesconto;
    private String DescricaoMetodo;
    private String CdReastreio;
    private String UrlRastreio;

    public long getIdEcommerce() {
        return idEcommerce;
    }

    public void setIdEcommerce(long idEcommerce) {
        this.idEcommerce = idEcommerce;
    }

    public long getIdTelevendas() {
        return idTelevendas;
    }

    public void setIdTelevendas(long idTelevendas) {
        this.idTelevendas = idTelevendas;
    }

    public String getIdFulfillment() {
        return IdFulfillment;
    }

    public void setIdFulfillment(String IdFulfillment) {
        this.IdFulfillment = IdFulfillment;
    }

    public String getIdBusCarrier() {
        return IdBusCarrier;
    }

    public void setIdBusCarrier(String IdBusCarrier) {
        this.IdBusCarrier = IdBusCarrier;
    }

    public String getMotivoNaoEntrega() {
        return MotivoNaoEntrega;
    }

    public void setMotivoNaoEntrega(String MotivoNaoEntrega) {
        this.MotivoNaoEntrega = MotivoNaoEntrega;
    }

    public String getStatusEntrega() {
        return StatusEntrega;
    }

    public void setStatusEntrega(String StatusEntrega) {
        this.StatusEntrega = StatusEntrega;
    }

    public String getNomeTransportadora() {
        return NomeTransportadora;
    }

    public void setNomeTransportadora(String NomeTransportadora) {
        this.NomeTransportadora = NomeTransportadora;
    }

    public BigDecimal getVlrFrete() {
        return VlrFrete;
    }

    public void setVlrFrete(BigDecimal VlrFrete) {
        this.VlrFrete = VlrFrete;
    }

    public String getDiasEntrega() {
        return DiasEntrega;
    }

    public void setDiasEntrega(String DiasEntrega) {
        this.DiasEntrega = DiasEntrega;
    }

    public Date getDataEstimadaEntrega() {
        return DataEstimadaEntrega;
    }

    public void setDataEstimadaEntrega(Date DataEstimadaEntrega) {
        this.DataEstimadaEntrega = DataEstimadaEntrega;
    }

    public BigDecimal getVlrDesconto() {
        return VlrDesconto;
    }

    public void setVlrDesconto(BigDecimal VlrDesconto) {
        this.VlrDesconto = VlrDesconto;
    }

    public String getDescricaoMetodo() {
        return DescricaoMetodo;
    }

    public void setDescricaoMetodo(String DescricaoMetodo) {
        this.DescricaoMetodo = DescricaoMetodo;
    }

    public String getCdReastreio() {
        return CdReastreio;
    }

    public void setCdReastreio(String CdReastreio) {
        this.CdReastreio = CdReastreio;
    }

    public String getUrlRastreio() {
        return UrlRastreio;
    }

    public void setUrlRastreio(String UrlRastreio) {
        this.UrlRastreio = UrlRastreio;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Folds the 64-bit id into an int by xoring its high and low halves, as Long.hashCode
        // does; for idEcommerce 1 the result is 31 * 5 + 1 = 156.
        hash = 31 * hash + (int) (this.idEcommerce ^ (this.idEcommerce >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing getClass means a subclass instance never equals a BusCarrier, even with the
        // same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BusCarrier other = (BusCarrier) obj;
        // The id is the only field compared, which keeps equals consistent with hashCode.
        if (this.idEcommerce != other.idEcommerce) {
            return false;
        }
        return true;
    }

}
