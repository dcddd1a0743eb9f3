/*
 * Describes one product by an int code, a barcode, classification strings (categoria,
 * subCategoria, departamento, familia, linha), brand and maker, stock, an offer value, a lot
 * number and a validity date. All fields are mutable and reached only through plain getters and
 * setters.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class ProdutoLinxPromo extends Entidade {

    /**
     * An int, while the barcode beside it is text, so a barcode with leading zeros keeps them.
     */
    private int cdProd;
    private String codigoBarras;
    private String categoria;
    private String subCategoria;
    private String departamento;
    private String familia;
    private String linha;
    private String marca;
    private String fabricante;
    /**
     * Plain int with no bound; negative stock is kept as given.
     */
    private int estoque;
    /**
     * Stored as a float, not BigDecimal as in the order classes, so a price like 19.90 is held as
     * the nearest binary float value.
     */
    private float vlrOferta;
    private String nrLote;
    /**
     * The getter hands back this same Date instance, so changing it from outside also changes the
     * value held here.
     */
    private Date dtValid;

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getSubCategoria() {
        return subCategoria;
    }

    public void setSubCategoria(String subCategoria) {
        this.subCategoria = subCategoria;
    }

    public String getDepartamento() {
        return departamento;
    }

    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public String getFamilia() {
        return familia;
    }

    public void setFamilia(String familia) {
        this.familia = familia;
    }

    public String getLinha() {
        return linha;
    }

    public void setLinha(String linha) {
        this.linha = linha;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getFabricante() {
        return fabricante;
    }

    public void setFabricante(String fabricante) {
        this.fabricante = fabricante;
    }

    public int getEstoque() {
        return estoque;
    }

    public void setEstoque(int estoque) {
        this.estoque = estoque;
    }

    public float getVlrOferta() {
        return vlrOferta;
    }

    public void setVlrOferta(float vlrOferta) {
        this.vlrOferta = vlrOferta;
    }

    public String getNrLote() {
        return nrLote;
    }

    public void setNrLote(String nrLote) {
        this.nrLote = nrLote;
    }

    public Date getDtValid() {
        return dtValid;
    }

    public void setDtValid(Date dtValid) {
        this.dtValid = dtValid;
    }
}
