/*
 * Mutable holder built on Entidade with an int codigo and three text fields, descricaoProduto,
 * nomeFabricante and codigoDeBarras, each set and read with no checks.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class ConsultaSeparacaoProduto extends Entidade {

    private int codigo;
    private String descricaoProduto;
    private String nomeFabricante;
    /**
     * codigoDeBarras is a String rather than a number, so leading zeros in a code such as "0789"
     * are preserved.
     */
    private String codigoDeBarras;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    public String getNomeFabricante() {
        return nomeFabricante;
    }

    public void setNomeFabricante(String nomeFabricante) {
        this.nomeFabricante = nomeFabricante;
    }

    public String getCodigoDeBarras() {
        return codigoDeBarras;
    }

    public void setCodigoDeBarras(String codigoDeBarras) {
        this.codigoDeBarras = codigoDeBarras;
    }

}
