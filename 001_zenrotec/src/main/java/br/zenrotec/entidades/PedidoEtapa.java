/*
 * Flat bean extending Entidade with eight fields, each read and written only through its own
 * getter and setter; numeric fields start at 0 and strings at null.
 */
package br.zenrotec.entidades;

public class PedidoEtapa extends Entidade {

    private int cdOrc;
    private String filial;
    private String vendedor;
    /**
     * Stored as a float, so values carry float rounding.
     */
    private float vlrOrcamento;
    private String cliente;
    private String endereco;
    /**
     * codigoEtapa and etapa are set independently, and nothing in this class keeps the int and the
     * String consistent with each other.
     */
    private int codigoEtapa;
    private String etapa;

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public String getVendedor() {
        return vendedor;
    }

    public void setVendedor(String vendedor) {
        this.vendedor = vendedor;
    }

    public float getVlrOrcamento() {
        return vlrOrcamento;
    }

    public void setVlrOrcamento(float vlrOrcamento) {
        this.vlrOrcamento = vlrOrcamento;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public int getCodigoEtapa() {
        return codigoEtapa;
    }

    public void setCodigoEtapa(int codigoEtapa) {
        this.codigoEtapa = codigoEtapa;
    }

    public String getEtapa() {
        return etapa;
    }

    public void setEtapa(String etapa) {
        this.etapa = etapa;
    }

}
