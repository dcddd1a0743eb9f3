/*
 * Holds the shipping data tied to one cdOrc: the cdTransportadora and cdServico codes, a weight,
 * three dimensions, two volume fields and the especie and marca strings. Every accessor copies its
 * value straight through with no validation.
 */
package br.zenrotec.entidades;

public class OrcamentoTransporte extends Entidade {

    private int cdOrc;
    private int cdTransportadora;
    private int cdServico;
    /**
     * peso and the three dimensions are ints, so they hold whole numbers only and any fraction
     * must be rounded before it is set; this class fixes no unit for them.
     */
    private int peso;
    private int altura;
    private int comprimento;
    private int largura;
    /**
     * qtdeVolume and nrVolume are separate fields, and nothing here keeps nrVolume within 1 to
     * qtdeVolume.
     */
    private int qtdeVolume;
    private int nrVolume;
    /**
     * especie and marca stay null until set.
     */
    private String especie;
    private String marca;

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public int getCdTransportadora() {
        return cdTransportadora;
    }

    public void setCdTransportadora(int cdTransportadora) {
        this.cdTransportadora = cdTransportadora;
    }

    public int getCdServico() {
        return cdServico;
    }

    public void setCdServico(int cdServico) {
        this.cdServico = cdServico;
    }

    public int getPeso() {
        return peso;
    }

    public void setPeso(int peso) {
        this.peso = peso;
    }

    public int getAltura() {
        return altura;
    }

    public void setAltura(int altura) {
        this.altura = altura;
    }

    public int getComprimento() {
        return comprimento;
    }

    public void setComprimento(int comprimento) {
        this.comprimento = comprimento;
    }

    public int getLargura() {
        return largura;
    }

    public void setLargura(int largura) {
        this.largura = largura;
    }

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

    public String getEspecie() {
        return especie;
    }

    public void setEspecie(String especie) {
        this.especie = especie;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }
}
