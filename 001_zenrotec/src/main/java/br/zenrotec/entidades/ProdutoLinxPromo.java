package br.zenrotec.entidades;

import java.util.Date;

public class ProdutoLinxPromo extends Entidade {

    private int cdProd;
    private String codigoBarras;
    private String categoria;
    private String subCategoria;
    private String departamento;
    private String familia;
    private String linha;
    private String marca;
    private String fabricante;
    private int estoque;
    private float vlrOferta;
    private String nrLote;
    private Date dtValid;

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public void setSubCategoria(String subCategoria) {
        this.subCategoria = subCategoria;
    }

    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public void setFamilia(String familia) {
        this.familia = familia;
    }

    public void setLinha(String linha) {
        this.linha = linha;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setFabricante(String fabricante) {
        this.fabricante = fabricante;
    }

    public void setEstoque(int estoque) {
        this.estoque = estoque;
    }

    public void setVlrOferta(float vlrOferta) {
        this.vlrOferta = vlrOferta;
    }

    public void setNrLote(String nrLote) {
        this.nrLote = nrLote;
    }

    public void setDtValid(Date dtValid) {
        this.dtValid = dtValid;
    }
}
